/*
 * Gathers bitmap helpers: decoding a file or byte array into a Bitmap, PNG encoding, stretching to
 * a target size, writing bytes to a file, and a set of lazily created xUtils BitmapUtils loaders.
 * Each loader getter creates its instance on the first call and configures the loading and
 * load-failed placeholders and the RGB_565 bitmap config. Every later call returns that same
 * instance. The loaders share no state with each other or with the file and byte helpers.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.BitmapUtils;
import com.tordalia.tordalia.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelp {
    /**
     * One loader per placeholder style; each stays null until its getter first runs and is then
     * kept in this static field.
     */
    private static BitmapUtils bitmapUtils = null;
    private static BitmapUtils caseBitmapUtils = null;
    private static BitmapUtils stylistBitmapUtils = null;
    private static BitmapUtils wekieHomeBitmapUtils = null;
    private static BitmapUtils headBitmapUtils = null;
    private static BitmapUtils cuboidSmallBitmapUtils = null;
    private static BitmapUtils circumferenceBitmapUtils = null;
    private static BitmapUtils wekieBitmapUtils = null;

    /**
     * 加载本地图片
     *
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        // A missing file returns null; a file that exists but cannot be decoded also gives null,
        // because decodeStream returns null then.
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
        // PNG is lossless, so the quality argument 100 has no effect on the output.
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
        // An empty array returns null instead of being decoded; b itself must not be null.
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
        // Width and height scale independently, so aspect ratio is not kept: a 200x100 bitmap
        // zoomed to 100x100 uses factors 0.5 and 1.0. The final true argument turns on filtering
        // for smoother scaling.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * 把字节数组写入文件；打开或写入失败时返回 null
     */
    public File getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        try {
            // An existing file is overwritten; a missing parent directory makes the stream
            // constructor throw, so null is returned.
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    // A failure while closing also counts as failure, since the buffered bytes may
                    // not have reached the file.
                    file = null;
                }
            }
        }
        return file;
    }

    public static void saveFile(String file, byte[] bytes) throws IOException {
        // Null bytes leave the file untouched; otherwise any existing file is deleted and
        // rewritten, and IOExceptions propagate to the caller.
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

    public static BitmapUtils getBitmapUtils(Context context) {
        // The context from the first call is the one kept; later calls return the existing loader
        // and ignore their context.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadingImage(R.drawable.image_default);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory at the
            // cost of alpha.
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.image_default);
        }
        return bitmapUtils;
    }

    /**
     * Unlike the other getters, this one also applies configDefaultBitmapMaxSize(600, 600) and a BitmapSize(100, 100) config with
     * scale(2.0f). Its field, newBitmapUtils, is declared below.
     */
    public static BitmapUtils bitmap(Context context) {
        if (newBitmapUtils == null) {
            newBitmapUtils = new BitmapUtils(context);
            // Uses the large default drawable for both the loading and failed states, unlike
            // getBitmapUtils.
            newBitmapUtils.configDefaultLoadFailedImage(R.drawable.image_default_large);
            newBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            newBitmapUtils.configDefaultLoadingImage(R.drawable.image_default_large);
            newBitmapUtils.configDefaultBitmapMaxSize(600, 600);
            BitmapSize conf = new BitmapSize(100, 100);
            conf.scale(2.0f);
            newBitmapUtils.configDefaultBitmapMaxSize(conf);
        }
        return newBitmapUtils;
    }


    /**
     * Backs bitmap(); package-private, and null until bitmap() first runs.
     */
    static BitmapUtils newBitmapUtils;


    public static BitmapUtils getCaseBitmapUtils(Context context) {
        if (caseBitmapUtils == null) {
            caseBitmapUtils = new BitmapUtils(context);
            // Same pattern as getBitmapUtils, differing only in the placeholder drawable, which
            // serves both the loading and failed states.
            caseBitmapUtils.configDefaultLoadingImage(R.mipmap.image_default_case);
            caseBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            caseBitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_default_case);
        }
        return caseBitmapUtils;
    }

    public static BitmapUtils getStylistBitmapUtils(Context context) {
        if (stylistBitmapUtils == null) {
            stylistBitmapUtils = new BitmapUtils(context);
            // Created once like the others; image_default_stylist shows while loading and after a
            // failed load.
            stylistBitmapUtils.configDefaultLoadingImage(R.mipmap.image_default_stylist);
            stylistBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            stylistBitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_default_stylist);
        }
        return stylistBitmapUtils;
    }

    public static BitmapUtils getWekieHomeBitmapUtils(Context context) {
        if (wekieHomeBitmapUtils == null) {
            wekieHomeBitmapUtils = new BitmapUtils(context);
            // Created once like the others; image_default_weike_home covers both the loading and
            // failed states.
            wekieHomeBitmapUtils.configDefaultLoadingImage(R.mipmap.image_default_weike_home);
            wekieHomeBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            wekieHomeBitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_default_weike_home);
        }
        return wekieHomeBitmapUtils;
    }

    // 头像
    public static BitmapUtils getHeadBitmapUtils(Context context) {
        if (headBitmapUtils == null) {
            headBitmapUtils = new BitmapUtils(context);
            // Created once like the others; head_default covers both the loading and failed
            // states.
            headBitmapUtils.configDefaultLoadingImage(R.mipmap.head_default);
            headBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            headBitmapUtils.configDefaultLoadFailedImage(R.mipmap.head_default);
        }
        return headBitmapUtils;
    }

    public static BitmapUtils getCuboidSmallBitmapUtils(Context context) {
        if (cuboidSmallBitmapUtils == null) {
            cuboidSmallBitmapUtils = new BitmapUtils(context);
            // Created once like the others; image_default_cuboid_small covers both the loading and
            // failed states.
            cuboidSmallBitmapUtils.configDefaultLoadingImage(R.mipmap.image_default_cuboid_small);
            cuboidSmallBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            cuboidSmallBitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_default_cuboid_small);
        }
        return cuboidSmallBitmapUtils;
    }

    public static BitmapUtils getCircumferenceBitmapUtils(Context context) {
        if (circumferenceBitmapUtils == null) {
            circumferenceBitmapUtils = new BitmapUtils(context);
            // Created once like the others; image_default_circle covers both the loading and
            // failed states.
            circumferenceBitmapUtils.configDefaultLoadingImage(R.mipmap.image_default_circle);
            circumferenceBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            circumferenceBitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_default_circle);
        }
        return circumferenceBitmapUtils;
    }

    public static BitmapUtils getWekieBitmapUtils(Context context) {
        if (wekieBitmapUtils == null) {
            wekieBitmapUtils = new BitmapUtils(context);
            // Created once like the others; image_default_weike covers both the loading and failed
            // states.
            wekieBitmapUtils.configDefaultLoadingImage(R.mipmap.image_default_weike);
            wekieBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            wekieBitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_default_weike);
        }
        return wekieBitmapUtils;
    }

}
