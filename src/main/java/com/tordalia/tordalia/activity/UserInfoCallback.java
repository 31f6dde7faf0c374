package com.tordalia.tordalia.activity;


import com.a.a.a_2;
import com.a.a.e;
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
        activity.hideAllLayouts();
        if (statusCode != 0) {
            ToastUtils.getToast(activity, body == null ? "获取信息失败" : body.getInfo()).show();
            return;
        }
        e user = a_2.b(body.getData());
        String gender = NetDataChange.netSexData(user.g("gender") == null ? "" : user.g("gender"));
        activity.nicknameText.setText(user.g("nickname"));
        activity.genderText.setText(gender);
        activity.birthdayText.setText(user.g("birthday"));
        activity.phoneText.setText(user.g("mobile"));
        activity.emailText.setText(user.g("email"));
        activity.jobText.setText(user.g("work"));
        activity.companyText.setText(user.g("company"));
        activity.saveUserPrefs(user.g("nickname"), user.g("headimg"), gender, user.g("work"));
        if (activity.picturePath.isEmpty() && user.g("headimg") != null) {
            BitmapHelp.getHeadBitmapUtils(activity).a(activity.avatarImage, user.g("headimg"));
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        activity.showErrorState(0, true, "网络连接失败");
    }
}
