package com.tordalia.tordalia.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 旧版首页（“今日”）的类型：引导页结束后打开，猎头页的搜索按钮关闭后切回它的第一个标签。
 * 带标签的首页继承它并在 setCurrentTabIndex 中切换标签。
 */
public class TodayActivity extends FragmentActivity {

    /** 切换到第 index 个标签；没有标签时不做事 */
    public void setCurrentTabIndex(int index) {
    }
}
