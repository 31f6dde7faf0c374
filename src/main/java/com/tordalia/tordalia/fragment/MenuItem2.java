/*
 * Holds one side-menu row: a text resource id, an icon resource id and the class that is opened
 * when the row is tapped.
 */
package com.tordalia.tordalia.fragment;

/**
 * 侧边菜单的一行：文字、图标和点击后打开的页面
 */
public class MenuItem2 {
    final int textRes;
    final int iconRes;
    final Class<?> targetClass;

    MenuItem2(int textRes, int iconRes, Class<?> targetClass) {
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.targetClass = targetClass;
    }
}
