/*
 * Binds a list of VoteModel entries to RecyclerView rows built from item_vote_comment, loading the
 * picture, avatar and zan icon through Glide. Position 0 is a special row. Its zan icon, zan count
 * and share icon are hidden, and tapping its picture goes to the item-click listener instead of
 * opening a preview. Zan and share taps pass through MyClickListener to listeners the host
 * registers with the setters. The host should set those listeners before rows are tapped.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.VoteModel;
import com.tordalia.tordalia.ui.activity.PicturePreviewActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VoteCommentAdapter extends RecyclerView.Adapter<VoteCommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is stored as given, not copied. Binding and getItemCount read it directly, so the
     * host must notify the adapter after changing it.
     */
    private List<VoteModel> mData;
    public OnItemClickListener mOnItemClickListener;
    private OnZanClickListener mOnZanClickListener;
    private OnShareClickListener mOnShareClickListener;

    public VoteCommentAdapter(Context context, List<VoteModel> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public VoteCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vote_comment, parent, false);
        return new VoteCommentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VoteCommentAdapter.ViewHolder holder, final int position) {
        // position is captured as final, so the listeners created below report the position the
        // row had when it was bound. ViewHolder.onClick instead asks the holder for its position
        // at tap time.
        final VoteModel model = mData.get(position);

        // A null or empty image URL falls back to the select-photo drawable. The background color
        // shows while loading and on failure.
        Glide.with(mContext).load(TextUtils.isEmpty(model.getImage()) ? R.drawable.btn_select_photo_vote : model.getImage())
                .placeholder(R.color.app_background_color).error(R.color.app_background_color).into(holder.ivImage);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows other than 0 open the preview screen, passing the one image both as the
                // "url" extra and as a one-element "pics" list. Row 0 instead reports position 1
                // to the item-click listener.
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

        holder.tvContent.setText(model.getContent());
        // The text view is hidden when there is no content, so empty rows take no space for it.
        holder.tvContent.setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);

        Glide.with(mContext).load(model.getThumb()).dontAnimate()
                .placeholder(R.drawable.default_header_photo)
                .error(R.drawable.default_header_photo)
                .into(holder.ivThumb);

        holder.tvNickname.setText(model.getNickname());

        // The icon is chosen by is_zan: 0 loads the before icon, and any other value loads the
        // after icon. It changes only when the row is rebound.
        Glide.with(mContext)
                .load(model.getIs_zan() == 0 ? model.getBefore_icon() : model.getAfter_icon())
                .into(holder.ivZan);
        holder.ivZan.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.ivZan.setOnClickListener(new MyClickListener(0, position));
        // A disabled view delivers no clicks, so onZan can fire from this icon only while is_zan
        // is 0.
        holder.ivZan.setEnabled(model.getIs_zan() == 0);

        // The zan count is inserted into a fixed label, so a zan_num of 3 shows 3 inside that
        // sentence.
        holder.tvZanNum.setText("有" + model.getZan_num() + "人觉得辣眼睛");
        holder.tvZanNum.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.tvZanNum.setOnClickListener(new MyClickListener(0, position));
        holder.tvZanNum.setEnabled(model.getIs_zan() == 0);

        holder.ivShare.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Every row gets a share listener, but it can only be tapped where the icon is visible,
        // which excludes row 0.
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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout linearLayout;
        ImageView ivImage, ivThumb, ivZan, ivShare;
        TextView tvContent, tvNickname, tvZanNum;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.parent);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_zan);
            tvZanNum = (TextView) itemView.findViewById(R.id.tv_zan_num);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
        }

        @Override
        public void onClick(View v) {
            // The item listener may be unset here, so it is checked before use.
            if (mOnItemClickListener != null)
            {
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Pairs a click type with the bound position: 0 calls onZan, 1 calls onShare, and any other
     * type does nothing.
     */
    class MyClickListener implements View.OnClickListener {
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
     * Row taps report the holder's current position, while a picture tap on row 0 reports 1.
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
