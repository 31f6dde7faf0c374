/*
 * Holds the one AssetsUtils instance, created when this holder class is first initialized.
 */
package com.tordalia.tordalia.utils;

class AssetsUtilsHolder {
    public static AssetsUtils assetsUtils = new AssetsUtils();
    private AssetsUtilsHolder() {

    }


}
