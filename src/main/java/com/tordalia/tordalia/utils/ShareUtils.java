/*
 * Shows the one-key share dialog with a title, text, link and image, first making sure a local
 * fallback image exists. showShare starts the share SDK, then initImagePath sets the static
 * TEST_IMAGE path and writes the bundled ic_desk picture there if it is missing. The dialog then
 * gets the given image URL, that local file, or both. TEST_IMAGE is null when preparing the file
 * throws.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.tordalia.tordalia.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享工具类
 */
public class ShareUtils {
    /**
     * 自定义分享图片
     */
    private static final String FILE_NAME = "/ic_desk.png";
    /**
     * TAG
     */
    private static final String TAG = "ShareUtils";
    /**
     * 自定义分享图片路径
     */
    public static String TEST_IMAGE;
    ShareUtils(){

    }
    public static ShareUtils getShareUtils(){
        return ShareHolder.shareUtils;
    }

    /**
     * 弹出分享列表
     *
     * @param context      上下文
     * @param title        标题
     * @param text         内容
     * @param url          网址
     * @param titleUrl     图片网址
     */
    public void showShare(Context context,String title,String text,String url,String titleUrl){
        ShareSDK.initSDK(context);
        initImagePath(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setText(text);
        oks.setTitle(title);
        // url becomes both the title link and the share link. titleUrl is used only as the image
        // address.
        oks.setTitleUrl(url);
        // Compares the Weibo platform's own name with the Weibo constant. On a match both the
        // image URL and the local file are set; otherwise the local file is used only when
        // titleUrl is null or empty.
        if (ShareSDK.getPlatform(SinaWeibo.NAME).getName().equals(SinaWeibo.NAME)){
            Log.i(TAG, "if");
            oks.setImageUrl(titleUrl);
            oks.setImagePath(TEST_IMAGE);
        }else {
            Log.i(TAG, "else");
            if(titleUrl!=null && !titleUrl.equals("")){
                oks.setImageUrl(titleUrl);
            }else{
                oks.setImagePath(TEST_IMAGE);
            }
        }
        oks.setUrl(url);
        oks.setSilent(true);// 是否直接显示操作界面，还是直接分享。
        oks.show(context);
    }
    /**
     * 设置自定义分享图片的路径
     *
     * @param context 上下文
     */
    private void initImagePath(Context context) {
        try {
            // Falls back to the app's internal files directory when external storage is not
            // mounted or its root is missing, giving a path like that directory plus
            // "/ic_desk.png".
            if (!"mounted".equals(Environment.getExternalStorageState())
                    || !Environment.getExternalStorageDirectory().exists()) {
                TEST_IMAGE = context.getFilesDir().getAbsolutePath() + FILE_NAME;
            } else {
                TEST_IMAGE = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + FILE_NAME;
            }
            // 检测ic_desk.png文件是否存在，如果不存在的话，把资源中的图片写入到TEST_IMAGE中
            File file = new File(TEST_IMAGE);
            // Written only when missing, so an existing file at that path is reused as it is.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.ic_desk);
                FileOutputStream fos = new FileOutputStream(file);
                // The quality value of 100 is ignored for PNG, which is lossless.
                pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure, including decoding or writing, sets the path to null, so showShare then
            // passes null as the image path.
            TEST_IMAGE = null;
        }
    }
}
