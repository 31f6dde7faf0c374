/*
 * Supplies the rows of an AdapterView with recommendation cards, choosing one of six layouts from
 * each model's category: information, case, order, a rotating banner, a time-and-image card, and a
 * horizontal strip. getItemViewType packs the six category codes into the dense range 0 to 5 that
 * BaseAdapter needs, and getView turns that range back into category codes before it inflates and
 * binds a card. Taps in the banner and the strip go through jump, which picks the screen to open
 * from the prefix of the tapped URL. When the strip is scrolled to its end, it hands its own
 * SpecialAdapter to the OnLoadMoreListener set through setOnLoadMoreListener.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ActiveModel;
import com.tordalia.tordalia.model.BannerModel;
import com.tordalia.tordalia.model.RecommendModel;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity2;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.util.DateUtils;
import com.tordalia.tordalia.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private Context                                     mContext;
    /**
     * Held by reference and not copied. getCount and getItem treat null as empty, but
     * getItemViewType and getView index it directly.
     */
    private List<RecommendModel>                        mDataSet;
    private LayoutInflater                              mLayoutInflater;
    /** 卡片类型数量 */
    public static final int                             VIEW_TYPE_COUNT        = 6;
    /** 资讯卡片 */
    public static final int                             VIEW_TYPE_INFORMATION  = 0;
    /** 案例卡片 */
    public static final int                             VIEW_TYPE_CASE         = 1;
    /**
     * Order card. Categories 0 to 2 keep their own code as their view type.
     */
    public static final int                             VIEW_TYPE_ORDER        = 2;
    /** 活动卡片 */
    public static final int                             VIEW_TYPE_ACTIVE       = 99;
    /**
     * Category code 98, which getItemViewType maps to view type 4.
     */
    public static final int                             VIEW_TYPE_XIAOHEISHU   = 98;
    /**
     * Category code 97 is the lowest of the high codes. The remap subtracts it, so codes 97 to 99
     * land on view types 3 to 5.
     */
    public static final int                             VIEW_TYPE_SPECIAL      = 97; //特刊

    /**
     * Pixel height of the empty-star bitmap, read once in the constructor. It stays -1 if decoding
     * throws.
     */
    private int                                         mStarHeight            = -1;
    /**
     * The strip card's scroll listener calls this without a null check, so it must be set before
     * any strip can be scrolled to its last item.
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    public RecommendAdapter(Context context, List<RecommendModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
        try{
            // Decoding the resource is done only to learn its height. The exception is printed and
            // then swallowed, so construction still succeeds.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.case_list_star_empty);
            mStarHeight = bmp.getHeight();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list by reference and redraws. Passing null shows an empty list, because
     * getCount then returns 0.
     */
    public void setDataSet(List<RecommendModel> datas) {
        mDataSet = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    /**
     * Called with a row position. The row's category is mapped to a type from 0 to 5, and any
     * category other than the six constants falls back to the information card.
     */
    @Override
    public int getItemViewType(int viewType) {
        int type = VIEW_TYPE_INFORMATION;
        switch (mDataSet.get(viewType).getCategory()) {
            case VIEW_TYPE_INFORMATION:
                type = VIEW_TYPE_INFORMATION;
                break;
            case VIEW_TYPE_CASE:
                type = VIEW_TYPE_CASE;
                break;
            case VIEW_TYPE_ORDER:
                type = VIEW_TYPE_ORDER;
                break;
            case VIEW_TYPE_ACTIVE:
                type = VIEW_TYPE_ACTIVE;
                break;
            case VIEW_TYPE_XIAOHEISHU:
                type = VIEW_TYPE_XIAOHEISHU;
                break;
            case VIEW_TYPE_SPECIAL:
                type = VIEW_TYPE_SPECIAL;
                break;
        }
        // The low types pass through unchanged. The high ones shift down, for example 97 becomes
        // 97 - 97 + 2 + 1 = 3, 98 becomes 4 and 99 becomes 5, so every result falls within the
        // count that getViewTypeCount reports.
        return type > VIEW_TYPE_ORDER ? type - VIEW_TYPE_SPECIAL + VIEW_TYPE_ORDER + 1 : type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0 to 5.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecommendModel recommendModel = mDataSet.get(position);
        ViewHolderInformation viewHolderInformation = null;
        ViewHolderCase viewHolderCase = null;
        ViewHolderOrder viewHolderOrder = null;
        ViewHolderActive viewHolderActive = null;
        ViewHolderSpecial viewHolderSpecial = null;
        ViewHolderXiaoheishu viewHolderXiaoheishu = null;
        int type = getItemViewType(position);
        // This reverses the packing in getItemViewType, for example 3 becomes 3 - 2 - 1 + 97 = 97
        // and 5 becomes 99, so the cases below can match the category constants.
        if (type > VIEW_TYPE_ORDER) {
            type = type - VIEW_TYPE_ORDER - 1 + VIEW_TYPE_SPECIAL;
        }
        // Each call inflates a new layout and holder for the type. convertView is overwritten
        // instead of reused and no tag is set, so the holder lives only for this call.
        switch (type) {
            case VIEW_TYPE_INFORMATION:
                convertView = mLayoutInflater.inflate(R.layout.item_information_recommend, null);
                viewHolderInformation = new ViewHolderInformation();
                viewHolderInformation.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolderInformation.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
                viewHolderInformation.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                viewHolderInformation.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolderInformation.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                break;
            case VIEW_TYPE_CASE:
                convertView = mLayoutInflater.inflate(R.layout.item_case_recommend, null);
                viewHolderCase = new ViewHolderCase();
                viewHolderCase.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolderCase.rbScore = (RatingBar) convertView.findViewById(R.id.rb_score);
                viewHolderCase.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                viewHolderCase.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolderCase.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                break;
            case VIEW_TYPE_ORDER:
                convertView = mLayoutInflater.inflate(R.layout.item_order_recommend, null);
                viewHolderOrder = new ViewHolderOrder();
                viewHolderOrder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolderOrder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                viewHolderOrder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolderOrder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                break;
            case VIEW_TYPE_ACTIVE:
                convertView = mLayoutInflater.inflate(R.layout.item_active_recommend, null);
                viewHolderActive = new ViewHolderActive();
                viewHolderActive.rollPagerView = (RollPagerView) convertView.findViewById(R.id.roll_pager_view);
                break;
            case VIEW_TYPE_XIAOHEISHU:
                convertView = mLayoutInflater.inflate(R.layout.item_xiaoheishu_recommend, null);
                viewHolderXiaoheishu = new ViewHolderXiaoheishu();
                viewHolderXiaoheishu.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolderXiaoheishu.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                break;
            case VIEW_TYPE_SPECIAL:
                convertView = mLayoutInflater.inflate(R.layout.item_special_recommend, null);
                viewHolderSpecial = new ViewHolderSpecial();
                viewHolderSpecial.recyclerView = (RecyclerView) convertView.findViewById(R.id.listview);
                break;
        }

        switch (type) {
            case VIEW_TYPE_INFORMATION:
                viewHolderInformation.tvTime.setText(DateUtils.toWordsDate(recommendModel.getPostTime()));
                viewHolderInformation.tvZan.setText(recommendModel.getZan());
                // The like count is shown as text and also parsed as an int. It is hidden when the
                // value is zero or negative, and a non-numeric string makes parseInt throw.
                viewHolderInformation.tvZan.setVisibility(Integer.parseInt(recommendModel.getZan()) > 0 ? View.VISIBLE : View.GONE);
                Glide.with(mContext).load(recommendModel.getThumb()).placeholder(R.drawable.placeholder).into(viewHolderInformation.ivThumb);
                viewHolderInformation.tvTitle.setText(recommendModel.getTitle());
                viewHolderInformation.tvDesc.setText(recommendModel.getShortDesc());
                break;
            case VIEW_TYPE_CASE:
                viewHolderCase.tvTime.setText(DateUtils.toWordsDate(recommendModel.getPostTime()));
                viewHolderCase.rbScore.setRating(recommendModel.getScore());
                Glide.with(mContext).load(recommendModel.getThumb()).placeholder(R.drawable.placeholder).into(viewHolderCase.ivThumb);
                viewHolderCase.tvTitle.setText(recommendModel.getTitle());
                viewHolderCase.tvDesc.setText(recommendModel.getShortDesc());
                // Gives the rating bar the star bitmap's height and a wrap-content width. The cast
                // requires the bar's parent to be a RelativeLayout.
                if(mStarHeight != 0){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolderCase.rbScore.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = mStarHeight;
                    viewHolderCase.rbScore.setLayoutParams(layoutParams);
                }
                break;
            case VIEW_TYPE_ORDER:
                Drawable drawable;
                // Only a value of exactly 1 counts as ongoing and shows the days left in red. Any
                // other value, including 0, shows the ended label in gray.
                if (recommendModel.getRemain() == 1) {
                    viewHolderOrder.tvStatus.setText("进行中 - 仅剩" + recommendModel.getLefttime() + "天");
                    viewHolderOrder.tvStatus.setTextColor(Color.parseColor("#fc5855"));
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_order_ongoing);
                } else {
                    viewHolderOrder.tvStatus.setText("已结束");
                    viewHolderOrder.tvStatus.setTextColor(Color.parseColor("#999999"));
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_order_ended);
                }
                // 两个0的作用: 用于调整图片与文字的相对位置.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws with the bounds already on the drawable, so setBounds
                // has to run first or the icon has no size.
                viewHolderOrder.tvStatus.setCompoundDrawables(drawable, null, null, null);
                Glide.with(mContext).load(recommendModel.getThumb()).placeholder(R.drawable.placeholder).into(viewHolderOrder.ivThumb);
                viewHolderOrder.tvTitle.setText(recommendModel.getTitle());
                viewHolderOrder.tvDesc.setText(recommendModel.getShortDesc());
                break;
            case VIEW_TYPE_ACTIVE:
                // Each active item becomes a BannerModel that keeps its thumbnail, stores its URL
                // in url2, and has an empty title. The list is final so that the click listener
                // below can read it.
                final List<BannerModel> list = new ArrayList<>();
                for (int i = 0; i < recommendModel.getItems().size(); i++) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setThumb(recommendModel.getItems().get(i).getThumb());
                    bannerModel.setUrl2(recommendModel.getItems().get(i).getUrl());
                    bannerModel.setTitle("");
                    list.add(bannerModel);
                }
                BannerAdapter bannerAdapter = new BannerAdapter(mContext, list, viewHolderActive.rollPagerView);
                viewHolderActive.rollPagerView.setAdapter(bannerAdapter);
                viewHolderActive.rollPagerView.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.LTGRAY));
                viewHolderActive.rollPagerView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The pager position indexes the same list that was given to
                        // BannerAdapter, so banner i opens the URL of item i.
                        String url = list.get(position).getUrl2();
                        jump(url);
                    }
                });
                break;
            case VIEW_TYPE_XIAOHEISHU:
                // The post time is shown as stored, without the DateUtils formatting used by the
                // other cards. The font is loaded from assets again on every bind, and the image
                // is loaded with no placeholder.
                viewHolderXiaoheishu.tvTime.setText(recommendModel.getPostTime());
                Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/fzltcxhjt.ttf");
                viewHolderXiaoheishu.tvTime.setTypeface(tf);
                Glide.with(mContext).load(recommendModel.getThumb()).into(viewHolderXiaoheishu.ivThumb);
                break;
            case VIEW_TYPE_SPECIAL:
                // A horizontal LinearLayoutManager makes the strip scroll sideways.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolderSpecial.recyclerView.setLayoutManager(linearLayoutManager);
                final SpecialAdapter adapter = new SpecialAdapter(mContext, recommendModel.getItems());
                adapter.setOnItemClickListener(new SpecialAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads the URL from the same items list that was given to SpecialAdapter,
                        // so the reported position lines up with the tapped item.
                        String url = recommendModel.getItems().get(position).getUrl();
                        jump(url);
                    }
                });
                viewHolderSpecial.recyclerView.setAdapter(adapter);
                // Each strip gets its own listener, so isSlidingToLast is tracked per card.
                // Setting this listener replaces any scroll listener set earlier on the view.
                viewHolderSpecial.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    //标记是否是向最后一项滑动
                    boolean isSlidingToLast = false;
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        //得到LinearLayoutManager，准备用来获取item位置
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        //获取滑动状态
                        int state = newState;
                        //如果滑动状态是停止滑动
                        if (state==RecyclerView.SCROLL_STATE_IDLE){
                            //获取最后一个完全显示的位置
                            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                            //获取全部的条数
                            int totalItemCount = manager.getItemCount();

                            // For example, with 10 items, the load-more callback fires only when
                            // the scroll stops with item 9 fully visible and the last onScrolled
                            // had dx > 0. A stop after scrolling back toward the start does not
                            // trigger it.
                            if (lastVisibleItem==(totalItemCount-1)&& isSlidingToLast){
                                // 加载数据的回调
                                mOnLoadMoreListener.onLoadMore(adapter);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //对手势进行判断，如果dx>0时，手势从右向左滑动，否则从左向右滑动。
                        if (dx>0){
                            isSlidingToLast = true;
                        }else {
                            isSlidingToLast = false;
                        }

                    }
                });
                break;
        }
        return convertView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        mOnLoadMoreListener = onLoadMoreListener;
    }

    class ViewHolderInformation {
        TextView tvTime;
        TextView tvZan;
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvDesc;
    }

    class ViewHolderCase {
        TextView tvTime;
        RatingBar rbScore;
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvDesc;
    }

    class ViewHolderOrder {
        TextView tvStatus;
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvDesc;
    }

    class ViewHolderActive {
        RollPagerView rollPagerView;
    }

    class ViewHolderXiaoheishu {
        TextView tvTime;
        ImageView ivThumb;
    }

    class ViewHolderSpecial{
        RecyclerView recyclerView;
    }


    /**
     * 加载更多的接口
     */
    public interface OnLoadMoreListener{
        void onLoadMore(SpecialAdapter adapter);
    }

    /**
     * Prefixes are tested in a fixed order: job, company, an all-numeric value, votes, and
     * anything else opens a web view. A null URL throws at the first startsWith.
     */
    private void jump(String url) {
        Intent intent ;
        if (url.startsWith("job")) {
            intent = new Intent(mContext, JobDetailsActivity.class);
            // replace removes every occurrence of "job", not only the prefix. For example, "job42"
            // gives the extra "42".
            intent.putExtra("jobId", url.replace("job", ""));
        } else if (url.startsWith("company")) {
            intent = new Intent(mContext, CompanyDetailsActivity.class);
            intent.putExtra("companyId", url.replace("company", ""));
        } else if (RegexUtils.isNumber(url)){
            intent = new Intent(mContext, VoteCommentActivity2.class);
            intent.putExtra("topic_id",url);
        } else if (url.startsWith("votes")){
            intent = new Intent(mContext, PollActivity.class);
            // As with the job and company cases, every occurrence of the prefix is stripped, so
            // "votes7" gives the id "7".
            intent.putExtra("id",url.replace("votes",""));
        }
        else {
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
        }
        mContext.startActivity(intent);
    }
}
