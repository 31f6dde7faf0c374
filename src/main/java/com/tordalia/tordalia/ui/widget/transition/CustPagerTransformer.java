/*
 * Scales and fades pages by their distance from center, capped at one page, and shifts side pages
 * toward the middle by up to 20dp.
 */
package com.tordalia.tordalia.ui.widget.transition;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordalia.tordalia.util.DensityUtils;

/**
 * 卡片翻页效果:两侧的页面缩小、变淡,并向中间靠拢
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private final int mMaxTranslateX;

    public CustPagerTransformer(Context context) {
        mMaxTranslateX = DensityUtils.dp2px(context, 20);
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
        // At position 1 this gives scale 0.85, alpha 0.5 and a shift of minus 20dp; at -0.5 it
        // gives 0.925, 0.75 and plus 10dp.
        page.setTranslationX(-Math.signum(position) * offset * mMaxTranslateX);
    }
}
