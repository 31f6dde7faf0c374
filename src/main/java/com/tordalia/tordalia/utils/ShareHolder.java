/*
 * Holds the one ShareUtils instance that getShareUtils returns, built when the class loads.
 */
package com.tordalia.tordalia.utils;

class ShareHolder {
    public static ShareUtils shareUtils = new ShareUtils();
    private ShareHolder(){}
}
