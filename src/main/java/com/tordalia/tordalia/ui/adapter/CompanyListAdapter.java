/*
 * Shows CompanyModel items in a ListView with the same item_company layout and binding as the
 * RecyclerView adapter, through CompanyAdapter.bind.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CompanyModel;

import java.util.List;

/**
 * 更多公司列表适配器(ListView)
 */
public class CompanyListAdapter extends BaseAdapter {

    private List<CompanyModel> mDataSet;
    private LayoutInflater mLayoutInflater;

    public CompanyListAdapter(Context context, List<CompanyModel> dataSet) {
        mDataSet = dataSet;
        mLayoutInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; no tag is stored, because bind looks up its views by
        // id on each call.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_company, parent, false);
        }
        // bind sets both name and logo every time, so a recycled row keeps nothing from its
        // earlier item.
        CompanyAdapter.bind(convertView, mDataSet.get(position));
        return convertView;
    }
}
