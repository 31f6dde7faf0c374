/*
 * Builds the rows of a feed list where each entry uses one of three layouts: one large image, a
 * grid of images, or a video player. getItemViewType maps the model's type code to a layout index.
 * getView inflates or reuses the matching holder. setCommonViewData fills the avatar, name, time,
 * text, like and comment views that all three layouts share. Image taps open
 * PicturePreviewActivity directly, while taps on the avatar, name, like count, comment count and
 * single comments go to the two listeners set by the host, with the row position attached.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.LiveModel;
import com.tordalia.tordalia.ui.activity.PicturePreviewActivity;
import com.tordalia.tordalia.ui.widget.AdjustGridView;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.util.DateUtils;
import com.tordalia.tordalia.util.DensityUtils;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * Each layout has its own view holder subclass, so a recycled row keeps its child view lookups
 * instead of searching the view tree again on every bind.
 */
public class LiveAdapter extends BaseAdapter {
    /**
     * Layout indices returned by getItemViewType; ListView requires them to lie between 0 and
     * VIEW_TYPE_COUNT - 1.
     */
    public final static int VIEW_TYPE_SINGLE_IMG = 0;
    public final static int VIEW_TYPE_MULTI_IMG = 1;
    public final static int VIEW_TYPE_VIDEO = 2;
    public final static int VIEW_TYPE_COUNT = 3;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, so the host can change this list and then call notifyDataSetChanged; a
     * null list makes getCount return 0.
     */
    private List<LiveModel> mDataSet;

    /**
     * Either listener may stay unset; the click wrappers below then drop the tap.
     */
    private OnSingleClickListener mOnSingleClickListener;
    private OnCommentItemClickListener mOnCommentItemClickListener;

    public LiveAdapter(Context context, List<LiveModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    /**
     * The item id is just the row position, so an id changes when entries are inserted or removed
     * above it.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Model type codes are 1 for a single image, 2 for multiple images and 3 for video; any
        // other code falls back to the single-image layout. For example, type 3 gives
        // VIEW_TYPE_VIDEO (2).
        int type = mDataSet.get(position).getType();
        int itemViewType = VIEW_TYPE_SINGLE_IMG;
        if (type == 1) {
            itemViewType = VIEW_TYPE_SINGLE_IMG;
        } else if (type == 2) {
            itemViewType = VIEW_TYPE_MULTI_IMG;
        } else if (type == 3) {
            itemViewType = VIEW_TYPE_VIDEO;
        }
        return itemViewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveModel liveModel = mDataSet.get(position);
        ViewHolderSingle viewHolderSingle = null;
        ViewHolderMulti viewHolderMulti = null;
        ViewHolderVideo viewHolderVideo = null;
        int type = getItemViewType(position);
        // ListView keeps a separate recycle pool for each getItemViewType value, so a reused row
        // always has the same type as this one; that is what makes the holder casts in the else
        // branch valid.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_SINGLE_IMG:
                    // For a fresh row the code inflates the type's layout, binds the shared views
                    // through findCommonView, binds the type-specific view, and stores the holder
                    // as the row tag. After either branch, only the holder variable that matches
                    // the type is non-null, and the binding switch below reads only that one.
                    convertView = mLayoutInflater.inflate(R.layout.item_live_single, null);
                    viewHolderSingle = new ViewHolderSingle();
                    findCommonView(convertView, viewHolderSingle);
                    viewHolderSingle.ivBigimg = (ImageView) convertView.findViewById(R.id.iv_bigimg);
                    convertView.setTag(viewHolderSingle);
                    break;

                case VIEW_TYPE_MULTI_IMG:
                    convertView = mLayoutInflater.inflate(R.layout.item_live_multi, null);
                    viewHolderMulti = new ViewHolderMulti();
                    findCommonView(convertView, viewHolderMulti);
                    viewHolderMulti.agvImg = (AdjustGridView) convertView.findViewById(R.id.agv_img);
                    convertView.setTag(viewHolderMulti);
                    break;

                case VIEW_TYPE_VIDEO:
                    convertView = mLayoutInflater.inflate(R.layout.item_live_video, null);
                    viewHolderVideo = new ViewHolderVideo();
                    findCommonView(convertView, viewHolderVideo);
                    viewHolderVideo.videoPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
                    convertView.setTag(viewHolderVideo);
                    break;
            }
        } else {
            switch (type) {
                case VIEW_TYPE_SINGLE_IMG:
                    viewHolderSingle = (ViewHolderSingle) convertView.getTag();
                    break;
                case VIEW_TYPE_MULTI_IMG:
                    viewHolderMulti = (ViewHolderMulti) convertView.getTag();
                    break;
                case VIEW_TYPE_VIDEO:
                    viewHolderVideo = (ViewHolderVideo) convertView.getTag();
                    break;
            }
        }

        // set view data
        switch (type) {
            case VIEW_TYPE_SINGLE_IMG:
                setCommonViewData(position, liveModel, viewHolderSingle);

                // Only the first URL is shown. A null or empty list hides the image, so a recycled
                // row does not keep a stale picture.
                if (liveModel.getImg_url() != null && liveModel.getImg_url().size() > 0) {
                    viewHolderSingle.ivBigimg.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(liveModel.getImg_url().get(0))
                            .placeholder(R.color.app_background_color)
                            .error(R.color.app_background_color)
                            .into(viewHolderSingle.ivBigimg);
                } else {
                    viewHolderSingle.ivBigimg.setVisibility(View.GONE);
                }

                // Opens the preview at the first image and passes the whole URL list so the
                // preview can page through the others. The Serializable cast depends on the list's
                // runtime class being serializable.
                viewHolderSingle.ivBigimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                        intent.putExtra("url", liveModel.getImg_url().get(0));
                        intent.putExtra("pics", (java.io.Serializable) liveModel.getImg_url());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case VIEW_TYPE_MULTI_IMG:
                setCommonViewData(position, liveModel, viewHolderMulti);

                // Grid size depends on the image count. Exactly 4 images give a 161dp-wide grid
                // with 2 columns (2×2). Any other count gives a 244dp grid with 3 columns, so 9
                // images make 3×3 and 5 make rows of 3 and 2. The width is converted from dp to
                // pixels. The 12dp top margin is set here because these new params replace the
                // ones from the layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewHolderMulti.agvImg.getLayoutParams());
                int width = liveModel.getImg_url().size() == 4 ? 161 : 244;
                params.width = DensityUtils.dp2px(mContext, width);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.setMargins(0, DensityUtils.dp2px(mContext, 12), 0, 0);
                viewHolderMulti.agvImg.setLayoutParams(params);
                viewHolderMulti.agvImg.setNumColumns(liveModel.getImg_url().size() == 4 ? 2 : 3);
                // A new NinePhotoAdapter is set on every bind, so a recycled grid never shows the
                // previous row's images.
                viewHolderMulti.agvImg.setAdapter(new NinePhotoAdapter(mContext, liveModel.getImg_url()));
                viewHolderMulti.agvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                        intent.putExtra("url", liveModel.getImg_url().get(position));
                        intent.putExtra("pics", (java.io.Serializable) liveModel.getImg_url());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case VIEW_TYPE_VIDEO:
                setCommonViewData(position, liveModel, viewHolderVideo);

                // Passes the video URL, mode 1 and an empty title to the player. The thumbnail
                // comes from the model's first image URL, so video entries are expected to carry
                // at least one.
                viewHolderVideo.videoPlayer.setUp(liveModel.getVideo_url(), 1, "");
                Glide.with(mContext)
                        .load(liveModel.getImg_url().get(0))
                        .into(viewHolderVideo.videoPlayer.thumbImageView);
                break;
        }

        return convertView;
    }

    /**
     * Looks up the views found in all three layouts, so each layout file must define these ids.
     */
    private void findCommonView(View convertView, ViewHolder viewHolder) {
        viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
        viewHolder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
        viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
        viewHolder.alvComment = (AdjustListView) convertView.findViewById(R.id.alv_comment);
    }

    /**
     * Rebinds every shared view and listener on each call, overwriting whatever the recycled row
     * showed. Click type codes sent to OnSingleClickListener are 0 for the like count, 1 for the
     * comment count, and 2 for the avatar or name.
     */
    private void setCommonViewData(int position, LiveModel liveModel, ViewHolder viewHolder) {
        // thumb
        Glide.with(mContext)
                .load(liveModel.getLogo())
                .placeholder(R.drawable.default_header_photo)
                .error(R.drawable.default_header_photo)
                .into(viewHolder.ivThumb);
        viewHolder.ivThumb.setOnClickListener(new OnClickListenerImpl(position, 2));

        // title
        viewHolder.tvUsername.setText(liveModel.getTitle());
        viewHolder.tvUsername.setOnClickListener(new OnClickListenerImpl(position, 2));

        // created_at goes from a timestamp to a Date and then, through DateUtils, to a relative
        // display string.
        viewHolder.tvTime.setText(DateUtils.toDynamicDate(DateUtils.timestamp2Date(liveModel.getCreated_at())));

        // Long text is shortened by subContent, and empty text hides the view.
        viewHolder.tvTitle.setText(subContent(liveModel.getContent()));
        viewHolder.tvTitle.setVisibility(TextUtils.isEmpty(liveModel.getContent()) ? View.GONE : View.VISIBLE);

        viewHolder.tvZan.setText(liveModel.getSupport() + "");
        viewHolder.tvZan.setOnClickListener(new OnClickListenerImpl(position, 0));
        setZanDrawable(viewHolder.tvZan, liveModel.getIs_support());

        // The count shown is the size of the comment list in the model, and the inline comment
        // list is hidden when that list is empty.
        viewHolder.tvComment.setText(liveModel.getComments().size() + "");
        viewHolder.tvComment.setOnClickListener(new OnClickListenerImpl(position, 1));

        viewHolder.alvComment.setAdapter(new DynamicCommentAdapter(mContext, liveModel.getComments()));
        viewHolder.alvComment.setVisibility(liveModel.getComments().size() > 0 ? View.VISIBLE : View.GONE);
        // A tap on a comment reports this feed row's position plus the comment's index within its
        // list.
        viewHolder.alvComment.setOnItemClickListener(new OnItemClickListenerImpl(position));
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        mOnSingleClickListener = onSingleClickListener;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        mOnCommentItemClickListener = onCommentItemClickListener;
    }

    public interface OnSingleClickListener {
        public void OnSingleClick(View v, int position, int type);
    }

    public interface OnCommentItemClickListener {
        public void onCommentItemClick(View v, int livePosition, int commentPosition);
    }

    /**
     * Captures the row position and click type at bind time; the tap is dropped if no
     * OnSingleClickListener has been set.
     */
    class OnClickListenerImpl implements View.OnClickListener {

        int position;
        int type;

        public OnClickListenerImpl(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (mOnSingleClickListener != null) {
                mOnSingleClickListener.OnSingleClick(v, position, type);
            }
        }
    }

    /**
     * Ties comment-list taps to one feed row position; which is the index of the tapped comment.
     */
    class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

        int livePosition;

        public OnItemClickListenerImpl(int livePosition) {
            this.livePosition = livePosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onCommentItemClick(view, livePosition, which);
            }
        }
    }

    /**
     * 设置点赞drawable
     */
    private void setZanDrawable(TextView tvZan, int isZan) {
        // A value of 0 means not yet liked: the like view stays clickable and shows the normal
        // icon. Any other value disables the view and shows the checked icon, so an already liked
        // entry cannot be liked again here.
        Drawable drawable = null;
        if (isZan == 0) {
            tvZan.setEnabled(true);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_normal);
        } else {
            tvZan.setEnabled(false);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_checked);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
        // from its minimum size first; the icon sits left of the count.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvZan.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 缩略文本处理
     */
    private CharSequence subContent(String context) {
        // Text of 150 characters or fewer is returned unchanged. Longer text is cut to its first
        // 150 characters, followed by an ellipsis, two spaces and a four-character label; only
        // those last four characters are colored. For example, 200 characters become 159, with the
        // span covering 155 to 159.
        CharSequence result = context;
        if (context.length() > 150) {
            String res = context.substring(0, 150) + "...  查看全文";
            SpannableString span = new SpannableString(res);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#6b799d")),
                    res.length() - 4, res.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = span;
        }
        return result;
    }

    /**
     * Holds the views shared by all three layouts; each subclass adds the one view specific to its
     * layout.
     */
    class ViewHolder {
        ImageView ivThumb;
        TextView tvUsername;
        TextView tvTime;
        TextView tvTitle;
        TextView tvZan;
        TextView tvComment;
        AdjustListView alvComment;
    }

    class ViewHolderSingle extends ViewHolder {
        ImageView ivBigimg;
    }

    class ViewHolderMulti extends ViewHolder {
        AdjustGridView agvImg;
    }

    class ViewHolderVideo extends ViewHolder {
        JCVideoPlayerStandard videoPlayer;
    }
}
