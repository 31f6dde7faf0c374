/*
 * Supplies the pages of a looping RollPagerView banner from a list of BannerModel entries. Each
 * page shows its entry's thumbnail, loaded through Glide, and its title. getRealCount reports the
 * list size as the number of distinct pages. The list is held by reference, so later changes to it
 * show through here.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.BannerModel;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BannerModel> mBannerModels;

    public BannerAdapter(Context context, List<BannerModel> bannerModels, RollPagerView rollPagerView) {
        super(rollPagerView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mBannerModels = bannerModels;
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // A fresh view is inflated for every page with no recycling, and with a null parent, so
        // the item root's own layout attributes are not applied.
        View view = mLayoutInflater.inflate(R.layout.item_banner, null);

        // 背景图片
        ImageView ivBanner = (ImageView) view.findViewById(R.id.banner_img);
        Glide.with(mContext).load(mBannerModels.get(position).getThumb()).into(ivBanner);

        TextView tvTitle = (TextView) view.findViewById(R.id.banner_txt);
        tvTitle.setText(mBannerModels.get(position).getTitle());

        return view;
    }

    @Override
    public int getRealCount() {
        return mBannerModels.size();
    }

}
