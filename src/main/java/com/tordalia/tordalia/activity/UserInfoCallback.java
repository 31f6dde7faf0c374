/*
 * Fills SetActivity's settings rows from the server's user record and stores a few of its fields
 * locally. On success the data string is parsed as JSON and each text row is set from its key. A
 * failure code shows the server's message, and a network error shows an error state instead.
 */
package com.tordalia.tordalia.activity;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.ToastUtils;

/**
 * 个人设置的用户信息（/api/getinfo）：填入各行，记下昵称、头像、性别和职业；没有选新头像时显示服务器上的头像
 */
class UserInfoCallback extends JSONResponseHandler {
    private final SetActivity activity;

    UserInfoCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        // Loading layouts are hidden before the status check, so they go away on both the success
        // and the failure path.
        activity.hideAllLayouts();
        if (statusCode != 0) {
            ToastUtils.getToast(activity, body == null ? "获取信息失败" : body.getInfo()).show();
            return;
        }
        JSONObject user = JSON.parseObject(body.getData());
        // A missing gender becomes an empty string before conversion, and the converted text, not
        // the raw value, is what saveUserPrefs stores below.
        String gender = NetDataChange.netSexData(user.getString("gender") == null ? "" : user.getString("gender"));
        activity.nicknameText.setText(user.getString("nickname"));
        activity.genderText.setText(gender);
        activity.birthdayText.setText(user.getString("birthday"));
        activity.phoneText.setText(user.getString("mobile"));
        activity.emailText.setText(user.getString("email"));
        activity.jobText.setText(user.getString("work"));
        activity.companyText.setText(user.getString("company"));
        activity.saveUserPrefs(user.getString("nickname"), user.getString("headimg"), gender, user.getString("work"));
        // picturePath must be non-null here; a non-empty path means the user picked a new avatar,
        // and that picture stays on screen instead of the server's.
        if (activity.picturePath.isEmpty() && user.getString("headimg") != null) {
            BitmapHelp.getHeadBitmapUtils(activity).display(activity.avatarImage, user.getString("headimg"));
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.showErrorState(0, true, "网络连接失败");
    }
}
