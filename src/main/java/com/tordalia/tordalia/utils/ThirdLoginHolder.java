/*
 * Holds the instance ThirdLoginUtils.getInstance returns, built when the class loads.
 */
package com.tordalia.tordalia.utils;

class ThirdLoginHolder {
    public static ThirdLoginUtils thirdLoginUtils = new ThirdLoginUtils();
    private ThirdLoginHolder(){}
}
