/*
 * Binds poll options to rows that show a title plus either a radio button (when the value given to
 * setType is 1) or a check box (any other value, including the default 0). Each bind sets the
 * visible button from the option's isChecked() and then reports user toggles to the registered
 * listener by row position; the adapter itself never writes the new state back into the option.
 * The type is read on every bind, so setType affects rows as they are next rebound.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PollModel;

import java.util.List;

/**
 * 投票选项适配器: 单选(type 为 1)显示单选按钮, 其他显示复选框
 */
public class PollListAdapter extends BaseAdapter {

    private List<PollModel.Option> mDataSet;
    private LayoutInflater mLayoutInflater;
    /**
     * 1 selects radio buttons; every other value, including the default 0, selects check boxes.
     */
    private int mType;
    /**
     * Optional; while null, toggles are not reported anywhere.
     */
    private OnCompoundButtonCheckedChangeListener mListener;

    public PollListAdapter(Context context, List<PollModel.Option> dataSet) {
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOnCompoundButtonCheckedChangeListener(OnCompoundButtonCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCompoundButtonCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_poll_option, parent, false);
            viewHolder.rbOption = (RadioButton) convertView.findViewById(R.id.rb_option);
            viewHolder.cbOption = (CheckBox) convertView.findViewById(R.id.cb_option);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind restores the button from option.isChecked(), so a toggle that the listener
        // does not record in the option is undone when this row is rebound.
        PollModel.Option option = mDataSet.get(position);
        viewHolder.tvTitle.setText(option.getTitle());
        viewHolder.rbOption.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        viewHolder.cbOption.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        CompoundButton button = mType == 1 ? viewHolder.rbOption : viewHolder.cbOption;
        // 先去掉监听再设置选中状态, 以免绑定数据时回调
        button.setOnCheckedChangeListener(null);
        button.setChecked(option.isChecked());
        // A new listener per bind captures this row's final position, because a recycled view may
        // now stand for a different option.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mListener != null) {
                    mListener.onCheckedChanged(position, isChecked);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds both buttons so a recycled row can switch between radio and check-box mode by
     * visibility alone.
     */
    class ViewHolder {
        RadioButton rbOption;
        CheckBox cbOption;
        TextView tvTitle;
    }
}
