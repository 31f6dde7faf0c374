package com.tordalia.tordalia.config;

import com.tordalia.tordalia.utils.ImageDownloaderUtil;

/**
 * 应用常量
 */
public class AppConstants {

    /** 活动图片的默认链接 */
    public static final String DEFAULT_URL = "http://passport.portal.example/";

    /** 活动图片保存的本地目录 */
    public static final String IMAGE_PATH = ImageDownloaderUtil.SDCARD_ROOT + "/" + ImageDownloaderUtil.FOLDER_NAME + "/action";
}
