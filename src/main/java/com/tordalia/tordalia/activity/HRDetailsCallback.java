/*
 * Fills the resume detail screen from the response. On status 0 it parses the data into
 * HRDetailsBean and fills the avatar, name, position, company, salary band, city, education and
 * intro. Other statuses show the error state with the server's info, and network failures show the
 * empty state and a toast.
 */
package com.tordalia.tordalia.activity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.bean.HRDetailsBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 简历详情的网络回调：显示头像、名字、职位、公司、薪资档、城市、学历和介绍；被拒时显示服务器的说明
 */
class HRDetailsCallback extends RequestCallBack<String> {
    private final HRDetails activity;

    HRDetailsCallback(HRDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
        if (response.getStatus() != 0) {
            activity.showErrorState(0, true, response.getInfo());
            return;
        }
        HRDetailsBean item = JSON.parseObject(response.getData(), HRDetailsBean.class);
        // The string concatenation turns a null headimg into the text "null" rather than passing
        // null to the image loader.
        BitmapHelp.getHeadBitmapUtils(activity).display(activity.avatar, "" + item.headimg);
        activity.nameView.setText(item.name);
        activity.positionView.setText(item.position);
        activity.companyView.setText(item.company);
        // Salary is converted through NetDataChange.changeHrSalary rather than shown raw.
        activity.salaryView.setText(NetDataChange.changeHrSalary(item.salary));
        activity.cityView.setText(item.city);
        activity.educationView.setText(item.education);
        activity.showIntro(item);
        // Layouts are hidden last, after every view is filled.
        activity.hideAllLayouts();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showEmptyState(0, true);
        ToastUtils.getToast(activity, "网络不给力").show();
    }
}
