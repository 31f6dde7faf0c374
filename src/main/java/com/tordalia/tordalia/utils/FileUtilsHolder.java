/*
 * Holds the one FileUtils instance returned by getFileUtils, created when this holder class is
 * first initialized.
 */
package com.tordalia.tordalia.utils;

class FileUtilsHolder {
    public static FileUtils fileUtils = new FileUtils();
    private FileUtilsHolder() {

    }

}
