/*
 * A pager of article thumbnails. context and articles must be set by code in this package before
 * use. Each page is a bare ImageView that doubles as the page key: instantiateItem adds it to the
 * container, isViewFromObject compares by identity, and destroyItem removes it.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.utils.BitmapHelp;

import java.util.List;

public class TopNewsAdapter extends PagerAdapter {

    Context		context;
    List<ArticleItemBean> articles;
    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The placeholder image shows until BitmapHelp's loader fills in the thumb, and FIT_XY
        // stretches the image to the page size.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.default_image_article);
        imageView.setScaleType(ScaleType.FIT_XY);
        BitmapHelp.getBitmapUtils(context).display(imageView, articles.get(position).getThumb());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
