/*
 * Renders each reply to a comment as one line of styled text whose user names can be tapped to
 * open that user's PersonalHomepageActivity. A reply of type 2 reads as commenter, the fixed " 回复
 * " marker, the target user's name, a colon and the content, with a span on each of the two names.
 * Any other type reads as the commenter's name, a colon and the content, with one span on the
 * name. Taps on the spans are dispatched by MyLinkMovementMethod, and toPersonalHomepage starts
 * the activity with the chosen user id under the "uid" extra.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ArticleCommentModel;
import com.tordalia.tordalia.ui.activity.PersonalHomepageActivity;
import com.tordalia.tordalia.util.MyLinkMovementMethod;

import java.util.List;

/**
 * 文章评论的子评论适配器
 */
public class ArticleCommentReplyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * A null list counts as empty in getCount and getItem.
     */
    private List<ArticleCommentModel.Reply> mDataSet;
    private LayoutInflater mLayoutInflater;

    public ArticleCommentReplyAdapter(Context context, List<ArticleCommentModel.Reply> dataSet) {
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

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_* attributes on the XML root are not applied to the
            // row.
            convertView = mLayoutInflater.inflate(R.layout.item_dynamic_comment, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the span click handlers can still read this reply when they are tapped, long
        // after getView has returned.
        final ArticleCommentModel.Reply model = mDataSet.get(position);

        // Type 2 gets the two-name form; every other type value falls through to the single-name
        // branch.
        if (model.getType() == 2) {
            SpannableString ss = new SpannableString(model.getUname() + " 回复 " + model.getReply_user_name() + "：" + model.getContent());

            // 点击评论人的clickableSpan
            ClickableSpan commentSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    toPersonalHomepage(model.getUid());
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    // Overriding without calling super skips the default link color and underline,
                    // so the name shows only in this color.
                    textPaint.setColor(Color.parseColor("#6b799d"));
                }
            };

            // 点击回复人的clickableSpan
            ClickableSpan replySpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    toPersonalHomepage(model.getReply_user_id());
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setColor(Color.parseColor("#6b799d"));
                }
            };

            // Covers characters 0 up to, but not including, the commenter name's length.
            ss.setSpan(commentSpan, 0, model.getUname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The 4 is the length of " 回复 " (a space, two characters, a space). For a 3-character
            // commenter name the target name starts at 7 and ends at 7 plus its own length; the
            // colon after it stays outside the span.
            ss.setSpan(replySpan, model.getUname().length() + 4, model.getUname().length() + 4 + model.getReply_user_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tvTitle.setText(ss);
            // A highlight color of 0 is fully transparent, so a tapped name gets no colored block
            // behind it.
            viewHolder.tvTitle.setHighlightColor(0);
            viewHolder.tvTitle.setMovementMethod(MyLinkMovementMethod.getInstance());
            // setMovementMethod switches focus and click handling on for the TextView; these three
            // calls switch them back off afterwards, leaving the row's own taps to the surrounding
            // list.
            viewHolder.tvTitle.setFocusable(false);
            viewHolder.tvTitle.setClickable(false);
            viewHolder.tvTitle.setLongClickable(false);
        } else {
            String name = model.getUname();
            String title = model.getContent();
            SpannableString ss = new SpannableString(name + "：" + title);

            int start = 0;
            // The span ends at the name's length, so the colon after the name is not clickable.
            int end = model.getUname().length();

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    toPersonalHomepage(model.getUid());
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setColor(Color.parseColor("#6b799d"));
                }
            };

            ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tvTitle.setText(ss);
            viewHolder.tvTitle.setHighlightColor(0);
            viewHolder.tvTitle.setMovementMethod(MyLinkMovementMethod.getInstance());
            viewHolder.tvTitle.setFocusable(false);
            viewHolder.tvTitle.setClickable(false);
            viewHolder.tvTitle.setLongClickable(false);
        }


        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
    }

    // 跳转到个人主页
    private void toPersonalHomepage(String id) {
        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
        intent.putExtra("uid", id);
        mContext.startActivity(intent);
    }

}
