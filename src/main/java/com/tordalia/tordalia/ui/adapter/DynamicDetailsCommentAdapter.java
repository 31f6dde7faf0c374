/*
 * Renders the full comment list on a post's detail screen: avatar, username line, professional
 * field, body text and a like count with its icon. The avatar and the username spans both go
 * through toPersonalHomepage. That method opens PersonalHomepageActivity unless the adapter was
 * built with isDisable true and the tapped uid equals the uid given to the constructor. Taps on
 * the like count go through MyClick to the OnZanClickListener, which must be set with
 * setOnZanClickListener before any like is tapped. setDataSet replaces the list and refreshes the
 * view.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicCommentModel;
import com.tordalia.tordalia.ui.activity.PersonalHomepageActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class DynamicDetailsCommentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DynamicCommentModel> mDataSet;
    private OnZanClickListener mOnZanClickListener;
    /**
     * When true, toPersonalHomepage ignores taps on the user whose uid is in mDisableUid, and that
     * uid must then be non-null.
     */
    private boolean mIsDisable;
    private String mDisableUid;

    public DynamicDetailsCommentAdapter(Context context, List<DynamicCommentModel> dataSet, String uid, boolean isDisable) {
        this.mContext = context;
        this.mDataSet = dataSet;
        this.mIsDisable = isDisable;
        this.mDisableUid = uid;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list reference is kept as is and not copied, and notifyDataSetChanged makes the attached
     * list view rebind its rows.
     */
    public void setDataSet(List<DynamicCommentModel> dataSet) {
        this.mDataSet = dataSet;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_dynamic_details_comment, null);

            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tvProfessional = (TextView) convertView.findViewById(R.id.tv_professional);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DynamicCommentModel model = mDataSet.get(position);

        // The default header image is shown while the avatar loads and stays there if loading
        // fails.
        Glide.with(mContext).load(model.getFrom_thumb()).placeholder(R.drawable.default_header_photo).error(R.drawable.default_header_photo).into(viewHolder.ivThumb);
        viewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPersonalHomepage(model.getFrom_uid());
            }
        });

        if (model.getType() == 2) {
            // Unlike the short comment list, the username line holds only the two names. The body
            // text goes to tvTitle. Span offsets follow the same rule: the from name runs from 0
            // to its length, and the to name starts 4 characters later, after " 回复 ".
            SpannableString ss = new SpannableString(model.getFrom_username() + " 回复 " + model.getTo_username());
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

            viewHolder.tvUsername.setHighlightColor(0);
            // LinkMovementMethod sends touches on the spans to their onClick methods.
            viewHolder.tvUsername.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tvUsername.setText(ss);
        } else {
            SpannableString ss = new SpannableString(model.getFrom_username());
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

            viewHolder.tvUsername.setHighlightColor(0);
            viewHolder.tvUsername.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tvUsername.setText(ss);
        }

        viewHolder.tvProfessional.setText(model.getFrom_professional());
        viewHolder.tvTitle.setText(model.getTitle());
        // Concatenation makes the count a String, so the CharSequence overload of setText is used.
        viewHolder.tvZan.setText(model.getZan_num() + "");

        // Called on every bind so a recycled row does not keep the previous row's icon or enabled
        // state.
        setZanDrawable(viewHolder.tvZan, model.getIs_zan());
        // A new listener is made on each bind so that it holds this row's current position and not
        // the position of a recycled view.
        viewHolder.tvZan.setOnClickListener(new MyClick(position, 0));

        return convertView;
    }

    class MyClick implements View.OnClickListener {

        int position;
        int type;

        public MyClick(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Only type 0, which getView uses for the like count, is sent to the listener; any
            // other type does nothing.
            switch (type) {
                case 0:
                    mOnZanClickListener.onZan(position, v);
                    break;
            }
        }
    }

    class ViewHolder {
        ImageView ivThumb;
        TextView tvUsername;
        TextView tvProfessional;
        TextView tvTitle;
        TextView tvZan;
    }

    /**
     * A zan state of 0 gives the normal icon and a tappable view. Any other value gives the
     * checked icon and disables the view, so a liked comment cannot be liked again from this row.
     */
    private void setZanDrawable(TextView tv, int zanState) {
        Drawable drawable = null;

        if (zanState == 0) {
            tv.setEnabled(true);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_normal);
        } else {
            tv.setEnabled(false);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_checked);
        }

        // setCompoundDrawables draws a drawable at its bounds, so without these bounds the icon
        // would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 设置图片在文字的哪个方向
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.mOnZanClickListener = onZanClickListener;
    }

    private void toPersonalHomepage(String uid) {
        // If the adapter is disabled and the tapped uid matches mDisableUid, the tap does nothing;
        // any other uid opens the homepage.
        if (mIsDisable && mDisableUid.equals(uid)) {
            //disable 或者 disable项再点击
        } else {
            Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
            intent.putExtra("uid", uid);
            mContext.startActivity(intent);
        }
    }

    public interface OnZanClickListener {
        void onZan(int position, View v);
    }

}
