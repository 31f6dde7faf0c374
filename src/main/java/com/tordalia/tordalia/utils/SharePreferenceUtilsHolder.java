/*
 * Holds the instance getIntances returns, built when the class loads.
 */
package com.tordalia.tordalia.utils;

class SharePreferenceUtilsHolder {
    public static SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils();
    private SharePreferenceUtilsHolder(){}
}
