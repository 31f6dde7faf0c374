/*
 * Builds the rows of a short comment list shown under a post, showing at most five comments and
 * then one summary row that gives the total number of replies. getCount chooses the row count and
 * records in mShow whether that summary row exists. getView reads the flag only after calling
 * getCount itself, so the flag always matches the current list. In each comment row the usernames
 * are clickable spans, and tapping one opens PersonalHomepageActivity with that user's uid as the
 * "uid" extra.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicCommentModel;
import com.tordalia.tordalia.ui.activity.PersonalHomepageActivity;
import com.tordalia.tordalia.util.MyLinkMovementMethod;

import java.util.List;

public class DynamicCommentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DynamicCommentModel> mDataSet;
    /**
     * Set as a side effect of getCount, and true only when the list holds more than five comments,
     * which means the last row is the summary row and not a comment.
     */
    private boolean mShow;

    public DynamicCommentAdapter(Context mContext, List<DynamicCommentModel> mDataSet) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        // Worked example: 3 comments give a count of 3 and mShow false. 8 comments give a count of
        // 6 and mShow true, so positions 0 to 4 show comments and position 5 shows the total of 8.
        int count = 0;

        if(mDataSet == null || mDataSet.size() <= 5) {
            count = mDataSet == null ? 0 : mDataSet.size();
            mShow = false;
        } else {
            count = 6;
            mShow = true;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root layout_ attributes of the row layout are not applied.
            convertView = mLayoutInflater.inflate(R.layout.item_dynamic_comment, null);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The summary row is the last position, and only when mShow is true; its text includes the
        // full list size rather than the visible count.
        if(position == getCount() - 1 && mShow){
            viewHolder.tvTitle.setText("<查看全部" + mDataSet.size() + "条回复>");
            viewHolder.tvTitle.setTextColor(Color.parseColor("#6b799d"));
        } else {

            // The color is reset on every bind because a recycled view may last have been the
            // summary row, which uses a different text color.
            viewHolder.tvTitle.setTextColor(Color.parseColor("#333333"));

            final DynamicCommentModel model = mDataSet.get(position);

            if (model.getType() == 2) {

                // The span offsets depend on the separator " 回复 " being 4 characters long. For
                // from "Ann" and to "Bo", the first span covers 0 to 3 and the second covers 3+4=7
                // to 7+2=9.
                SpannableString ss = new SpannableString(model.getFrom_username() + " 回复 " + model.getTo_username() + "：" + model.getTitle());
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        toPersonalHomepage(model.getFrom_uid());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#6b799d"));
                    }
                }, 0, model.getFrom_username().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        toPersonalHomepage(model.getTo_uid());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#6b799d"));
                    }

                }, model.getFrom_username().length() + 4, model.getFrom_username().length() + 4 + model.getTo_username().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.tvTitle.setText(ss);
                // A highlight color of 0 is transparent, so tapping a name leaves no colored
                // background behind.
                viewHolder.tvTitle.setHighlightColor(0);
                viewHolder.tvTitle.setMovementMethod(MyLinkMovementMethod.getInstance());
                // setMovementMethod turns focusable and clickable on for the TextView, so these
                // calls must come after it; they hand taps outside the spans back to the list row.
                viewHolder.tvTitle.setFocusable(false);
                viewHolder.tvTitle.setClickable(false);
                viewHolder.tvTitle.setLongClickable(false);
            } else {

                String name = model.getFrom_username();
                String title = model.getTitle();

                SpannableString ss = new SpannableString(name + "：" + title);
                int start = 0;
                // Only the sender's name is clickable here. The colon and the comment body that
                // follow it stay plain text.
                int end = model.getFrom_username().length();
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        toPersonalHomepage(model.getFrom_uid());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#6b799d"));
                    }

                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.tvTitle.setText(ss);
                viewHolder.tvTitle.setHighlightColor(0);
                viewHolder.tvTitle.setMovementMethod(MyLinkMovementMethod.getInstance());
                viewHolder.tvTitle.setFocusable(false);
                viewHolder.tvTitle.setClickable(false);
                viewHolder.tvTitle.setLongClickable(false);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
    }

    /**
     * The context must be able to start activities. The uid is passed through unchanged.
     */
    private void toPersonalHomepage(String uid) {
        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

}
