/*
 * Backs a horizontal RecyclerView of rounded thumbnails that RecommendAdapter places inside its
 * strip card. Each row binds its image with Glide. The last row also shows a loading indicator
 * while mShowProgressBar is true. A tap on an image is reported with its adapter position through
 * the OnItemClickListener, and RecommendAdapter's load-more listener receives this adapter when
 * the strip reaches its end.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ActiveModel;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.ViewHolder> {

    private List<ActiveModel> mDataSet;
    /**
     * Starts as true, so the last item shows the indicator until the flag is cleared.
     */
    private boolean mShowProgressBar = true;
    private Context mContext;

    public SpecialAdapter(Context context, List<ActiveModel> dataSet) {
        this.mDataSet = dataSet;
        this.mContext = context;
    }

    /**
     * 设置是否在列表项的尾部显示加载更多的loading样式
     */
    public void setShowProgressBar(boolean show) {
        // Only stores the flag. Rows that are already bound keep their indicator visibility until
        // they are bound again.
        this.mShowProgressBar = show;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    @Override
    public SpecialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_special, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(mDataSet.get(position).getThumb()).placeholder(R.color.app_background_color).dontAnimate().into(holder.imageView);
        // For example, with 5 items, only position 4 shows the progress bar, and only while the
        // flag is true. Every other row hides it explicitly, so recycled holders never carry a
        // stale bar.
        if (position == mDataSet.size() - 1 && mShowProgressBar) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the data items. The loading indicator lives inside the last item and adds no
        // row of its own.
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RoundedImageView imageView;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.imageview);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            // Only the image takes clicks, so taps on the rest of the item are not reported.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null){
                // getPosition gives the holder's current position in the adapter, which the
                // listener in RecommendAdapter uses to index the same items list.
                mOnItemClickListener.onItemClick(v,getPosition());
            }
        }
    }
}
