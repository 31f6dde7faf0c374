/*
 * Renders poll results, one row per option, showing the option title, its percentage text and a
 * bar whose width is that percentage of 200dp. The option the user chose gets a different bar
 * background and number color. The percentage text is parsed on every bind, so each option's num
 * must be numeric once any "%" is removed.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PollModel;
import com.tordalia.tordalia.util.DensityUtils;

import java.util.List;

public class PollResultAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PollModel.Option> mDataSet;

    public PollResultAdapter(Context mContext, List<PollModel.Option> mDataSet) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
        this.mLayoutInflater = LayoutInflater.from(mContext);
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
            convertView = mLayoutInflater.inflate(R.layout.item_poll_result, null);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.viewProgress = convertView.findViewById(R.id.view_progress);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PollModel.Option option = mDataSet.get(position);
        viewHolder.tvTitle.setText(option.getTitle());
        viewHolder.tvNum.setText(option.getNum());

        // Worked example: "37.5%" becomes "37.5", which gives d = 0.375. If dp2px(200) returns
        // 400, the bar width is (int)150.0 = 150 px. Text that is not numeric makes parseDouble
        // throw a NumberFormatException.
        String num = option.getNum().replace("%", "");

        // This cast requires the progress view's parent in item_poll_result to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.viewProgress.getLayoutParams();
        double d = Double.parseDouble(num) / 100f;

        int w = (int) (DensityUtils.dp2px(mContext, 200) * d);
        // The width is set on every bind, so a recycled row never keeps the bar length of another
        // option.
        layoutParams.width = w;

        viewHolder.viewProgress.setLayoutParams(layoutParams);

        // Both branches set the background and the text color, so recycled rows always get the
        // look for their own chosen state.
        if(option.isChoiced()){
            viewHolder.viewProgress.setBackgroundResource(R.drawable.btn_blue_small);
            viewHolder.tvNum.setTextColor(Color.parseColor("#65B4F2"));
        } else {
            viewHolder.viewProgress.setBackgroundResource(R.drawable.btn_gray_dark_small);
            viewHolder.tvNum.setTextColor(Color.parseColor("#ABABAB"));
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvNum;
        View viewProgress;
    }

}
