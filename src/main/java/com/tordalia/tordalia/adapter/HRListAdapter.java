package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.HRBean;
import com.tordalia.tordalia.utils.NetDataChange;

import java.util.List;

/**
 * 猎头列表：每行名字和职位，下面是公司、城市和薪资档
 */
public class HRListAdapter extends TextRowsAdapter<HRBean> {

    public HRListAdapter(Context context, List<HRBean> hrs) {
        super(context, hrs);
    }

    @Override
    String line1(HRBean item) {
        return item.name + " · " + item.position;
    }

    @Override
    String line2(HRBean item) {
        return item.company + " · " + item.city + " · " + NetDataChange.changeHrSalary(item.salary);
    }
}
