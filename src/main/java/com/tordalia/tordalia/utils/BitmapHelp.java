package com.tordalia.tordalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.b.a.a.b.g;
import com.b.a.a_2;
import com.tordalia.tordalia.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each getter creates one shared instance per kind on first call and keeps it. The context from
 * that first call is kept, and later contexts are ignored.
 */
public class BitmapHelp {
    private static a_2 bitmapUtils = null;
    private static a_2 caseBitmapUtils = null;
    private static a_2 stylistBitmapUtils = null;
    private static a_2 wekieHomeBitmapUtils = null;
    private static a_2 headBitmapUtils = null;
    private static a_2 cuboidSmallBitmapUtils = null;
    private static a_2 circumferenceBitmapUtils = null;
    private static a_2 wekieBitmapUtils = null;

    /**
     * 加载本地图片
     *
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null for a missing file, and also when the stream cannot be decoded.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }


    /**
     * BitmapToBytes
     *
     * @param bitmap
     * @return
     */
    public byte[] BitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * bytesToBimap
     *
     * @param b
     * @return
     */
    public Bitmap BytesToBimap(byte[] b) {
        // An empty array gives null without decoding; a null array throws NullPointerException.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The float cast matters: integer division would give 0 when shrinking. Each axis is
        // scaled on its own, so aspect ratio is not kept. For example, 200x100 to 100x100 gives
        // 0.5 by 1.0.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * 把字节数组写入文件
     */
    public File getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Null bytes do nothing. An existing file is deleted first, and IOException goes to the
     * caller.
     */
    public static void saveFile(String file, byte[] bytes) throws IOException {
        if (bytes != null) {
            File saveFile = new File(file);
            if (saveFile.exists()) {
                saveFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(saveFile);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            fos.close();
        }
    }

    public static a_2 getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new a_2(context);
            bitmapUtils.a(R.drawable.image_default);
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
            // areas are not kept.
            bitmapUtils.a(Bitmap.Config.RGB_565);
            bitmapUtils.b(R.drawable.image_default);
        }
        return bitmapUtils;
    }

    /**
     * Unlike the other getters, this one also applies a(600, 600) and a g(100, 100) config with
     * a(2.0f). Its field, newBitmapUtils, is declared below.
     */
    public static a_2 bitmap(Context context) {
        if (newBitmapUtils == null) {
            newBitmapUtils = new a_2(context);
            newBitmapUtils.b(R.drawable.image_default_large);
            newBitmapUtils.a(Bitmap.Config.RGB_565);
            newBitmapUtils.a(R.drawable.image_default_large);
            newBitmapUtils.a(600, 600);
            g conf = new g(100, 100);
            conf.a(2.0f);
            newBitmapUtils.a(conf);
        }
        return newBitmapUtils;
    }


    /**
     * Backs bitmap(). Unlike the other fields it is package-private.
     */
    static a_2 newBitmapUtils;


    public static a_2 getCaseBitmapUtils(Context context) {
        if (caseBitmapUtils == null) {
            caseBitmapUtils = new a_2(context);
            caseBitmapUtils.a(R.mipmap.image_default_case);
            caseBitmapUtils.a(Bitmap.Config.RGB_565);
            caseBitmapUtils.b(R.mipmap.image_default_case);
        }
        return caseBitmapUtils;
    }

    public static a_2 getStylistBitmapUtils(Context context) {
        if (stylistBitmapUtils == null) {
            stylistBitmapUtils = new a_2(context);
            stylistBitmapUtils.a(R.mipmap.image_default_stylist);
            stylistBitmapUtils.a(Bitmap.Config.RGB_565);
            stylistBitmapUtils.b(R.mipmap.image_default_stylist);
        }
        return stylistBitmapUtils;
    }

    public static a_2 getWekieHomeBitmapUtils(Context context) {
        if (wekieHomeBitmapUtils == null) {
            wekieHomeBitmapUtils = new a_2(context);
            wekieHomeBitmapUtils.a(R.mipmap.image_default_weike_home);
            wekieHomeBitmapUtils.a(Bitmap.Config.RGB_565);
            wekieHomeBitmapUtils.b(R.mipmap.image_default_weike_home);
        }
        return wekieHomeBitmapUtils;
    }

    // 头像
    public static a_2 getHeadBitmapUtils(Context context) {
        if (headBitmapUtils == null) {
            headBitmapUtils = new a_2(context);
            headBitmapUtils.a(R.mipmap.head_default);
            headBitmapUtils.a(Bitmap.Config.RGB_565);
            headBitmapUtils.b(R.mipmap.head_default);
        }
        return headBitmapUtils;
    }

    public static a_2 getCuboidSmallBitmapUtils(Context context) {
        if (cuboidSmallBitmapUtils == null) {
            cuboidSmallBitmapUtils = new a_2(context);
            cuboidSmallBitmapUtils.a(R.mipmap.image_default_cuboid_small);
            cuboidSmallBitmapUtils.a(Bitmap.Config.RGB_565);
            cuboidSmallBitmapUtils.b(R.mipmap.image_default_cuboid_small);
        }
        return cuboidSmallBitmapUtils;
    }

    public static a_2 getCircumferenceBitmapUtils(Context context) {
        if (circumferenceBitmapUtils == null) {
            circumferenceBitmapUtils = new a_2(context);
            circumferenceBitmapUtils.a(R.mipmap.image_default_circle);
            circumferenceBitmapUtils.a(Bitmap.Config.RGB_565);
            circumferenceBitmapUtils.b(R.mipmap.image_default_circle);
        }
        return circumferenceBitmapUtils;
    }

    public static a_2 getWekieBitmapUtils(Context context) {
        if (wekieBitmapUtils == null) {
            wekieBitmapUtils = new a_2(context);
            wekieBitmapUtils.a(R.mipmap.image_default_weike);
            wekieBitmapUtils.a(Bitmap.Config.RGB_565);
            wekieBitmapUtils.b(R.mipmap.image_default_weike);
        }
        return wekieBitmapUtils;
    }

}
