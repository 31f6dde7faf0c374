/*
 * Binds VoteModel entries to RecyclerView rows built from item_vote_comment2, following the same
 * flow as VoteCommentAdapter. Rows without a picture show their text centered over a background
 * image in a larger white style. Rows with a picture show plain left-aligned text. The zan label
 * comes from a per-model template. Position 0 again hides the zan and share controls and sends
 * picture taps to the item-click listener as position 1. Zan and share taps reach the host's
 * listeners through MyClickListener.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.VoteModel;
import com.tordalia.tordalia.ui.activity.PicturePreviewActivity;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VoteCommentAdapter2 extends RecyclerView.Adapter<VoteCommentAdapter2.ViewHolder> {
    private Context mContext;
    private List<VoteModel> mData;
    public OnItemClickListener mOnItemClickListener;
    private OnZanClickListener mOnZanClickListener;
    private OnShareClickListener mOnShareClickListener;

    public VoteCommentAdapter2(Context context, List<VoteModel> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public VoteCommentAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vote_comment2, parent, false);
        return new VoteCommentAdapter2.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VoteCommentAdapter2.ViewHolder holder, final int position) {
        // Captured as final, so every listener below reports the position from bind time.
        final VoteModel model = mData.get(position);

        // A null or empty image falls back to the select-photo drawable, loaded without animation.
        Glide.with(mContext).load(TextUtils.isEmpty(model.getImage()) ? R.drawable.btn_select_photo_vote : model.getImage())
                .placeholder(R.color.app_background_color)
                .error(R.color.app_background_color).dontAnimate()
                .into(holder.ivImage);

        // Rows other than 0 open the preview with the single image. Row 0 reports position 1 to
        // the item listener.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 0) {
                    Intent it = new Intent(mContext, PicturePreviewActivity.class);
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(model.getImage());
                    it.putExtra("url", model.getImage());
                    it.putExtra("pics", pics);
                    mContext.startActivity(it);
                    return;
                }
                mOnItemClickListener.onItemClick(v, position + 1);
            }
        });
        // A row from 1 upward with no picture hides the image view. Row 0 keeps it visible so the
        // fallback drawable acts as its tap target. For example, an empty image hides the view at
        // position 2 but shows the select-photo drawable at position 0.
        holder.ivImage.setVisibility(TextUtils.isEmpty(model.getImage()) && position != 0 ? View.GONE : View.VISIBLE);

        holder.tvContent.setText(model.getContent());
        // The whole content frame, including its background, is hidden when there is no text.
        holder.flContent.setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);

        // A background is requested only for rows with no picture. For rows with a picture, the
        // background view is hidden just below.
        Glide.with(mContext).load(TextUtils.isEmpty(model.getImage()) ? model.getBackground() : "").into(holder.ivContentBackground);
        // Both branches set gravity, margins, size and color every time because holders are
        // recycled. A row styled for one case must be fully reset when it is rebound for the
        // other.
        if (!TextUtils.isEmpty(model.getImage())) {
            holder.ivContentBackground.setVisibility(View.GONE);
            // The new params copy width and height from the current ones, so only gravity and
            // margins change.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.tvContent.getLayoutParams());
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.setMargins(0, 0, 0, 0);
            holder.tvContent.setLayoutParams(layoutParams);
            holder.tvContent.setTextSize(14);
            holder.tvContent.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.ivContentBackground.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.tvContent.getLayoutParams());
            layoutParams.gravity = Gravity.CENTER;
            // Margins are in pixels and keep the centered text off the edges of the background
            // image.
            layoutParams.setMargins(40, 0, 40, 0);
            holder.tvContent.setLayoutParams(layoutParams);
            // Text of 6 characters or fewer is shown at 30sp and longer text at 14sp. For example,
            // "Yes" gets 30 and "Absolutely not" gets 14.
            holder.tvContent.setTextSize(model.getContent().length() > 6 ? 14 : 30);
            holder.tvContent.setTextColor(Color.parseColor("#FFFFFF"));
            // Adds 5 pixels of extra line spacing with a multiplier of 1 for text wrapped over the
            // background.
            holder.tvContent.setLineSpacing(5,1);
        }

        Glide.with(mContext).load(model.getThumb()).dontAnimate()
                .placeholder(R.drawable.default_header_photo)
                .error(R.drawable.default_header_photo)
                .into(holder.ivThumb);

        holder.tvNickname.setText(model.getNickname());

        // The icon comes from the model: before_icon while is_zan is 0, after_icon otherwise.
        Glide.with(mContext)
                .load(model.getIs_zan() == 0 ? model.getBefore_icon() : model.getAfter_icon())
                .into(holder.ivZan);
        holder.ivZan.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.ivZan.setOnClickListener(new MyClickListener(0, position));
        holder.ivZan.setEnabled(model.getIs_zan() == 0);

        // zan_remark is a template in which each "@" is replaced by zan_num. For example, "@
        // likes" with zan_num 12 gives "12 likes". Row 0 gets empty text and the template is not
        // read.
        holder.tvZanNum.setText(position == 0 ? "" : model.getZan_remark().replace("@","" + model.getZan_num()));
        holder.tvZanNum.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.tvZanNum.setOnClickListener(new MyClickListener(0, position));
        // A disabled view delivers no clicks, so zan taps reach the listener only while is_zan is
        // 0.
        holder.tvZanNum.setEnabled(model.getIs_zan() == 0);

        holder.ivShare.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Row 0 also gets a share listener, but its icon is hidden.
        holder.ivShare.setOnClickListener(new MyClickListener(1, position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        mOnZanClickListener = onZanClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }

    /**
     * ivImage is a RoundedImageView, and flContent wraps tvContent together with its background
     * image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout linearLayout;
        RoundedImageView ivImage;
        FrameLayout flContent;
        TextView tvContent;
        ImageView ivContentBackground;
        ImageView ivThumb;
        TextView tvNickname;
        ImageView ivZan;
        TextView tvZanNum;
        ImageView ivShare;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.parent);
            ivImage = (RoundedImageView) itemView.findViewById(R.id.iv_image);
            flContent = (FrameLayout) itemView.findViewById(R.id.fl_content);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivContentBackground = (ImageView) itemView.findViewById(R.id.iv_content_background);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_zan);
            tvZanNum = (TextView) itemView.findViewById(R.id.tv_zan_num);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
        }

        @Override
        public void onClick(View v) {
            // The item listener may be unset here, so it is checked before use; getPosition gives
            // the holder's position at tap time.
            if (mOnItemClickListener != null)
            {
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Type 0 routes to onZan and type 1 to onShare. Other values are ignored.
     */
    class MyClickListener implements 			View.OnClickListener {
        int type;
        int position;

        public MyClickListener(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 0:
                    mOnZanClickListener.onZan(position);
                    break;
                case 1:
                    mOnShareClickListener.onShare(position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row taps report the holder position, while a picture tap on row 0 reports 1.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnZanClickListener {
        public void onZan(int position);
    }

    public interface OnShareClickListener {
        public void onShare(int position);
    }
}
