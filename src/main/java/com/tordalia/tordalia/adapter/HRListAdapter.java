/*
 * Headhunter rows read straight from HRBean fields, removed as favourites with type 4 and the item
 * id.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.HRBean;
import com.tordalia.tordalia.utils.NetDataChange;

import java.util.List;

/**
 * 猎头列表：每行名字和职位，下面是公司、城市和薪资档；收藏页中可删除（删除后从列表中去掉，通知 HRAdapterListener）
 */
public class HRListAdapter extends CollectRowsAdapter<HRBean> {

    HRAdapterListener listener;

    public HRListAdapter(Context context, List<HRBean> hrs) {
        super(context, hrs);
    }

    @Override
    String title(HRBean item) {
        return item.name + " · " + item.position;
    }

    @Override
    String detail(HRBean item) {
        // The salary value goes through NetDataChange.changeHrSalary before display.
        return item.company + " · " + item.city + " · " + NetDataChange.changeHrSalary(item.salary);
    }

    public void setListener(HRAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    String favouriteId(HRBean item) {
        return item.itemId;
    }

    @Override
    int favouriteType(HRBean item) {
        return 4;
    }

    @Override
    void onDeleted(int position) {
        // The row is removed from the list before notifying; setListener must have been called
        // first.
        items.remove(position);
        listener.notifyDataChanged();
    }
}
