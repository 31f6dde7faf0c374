/*
 * Side menu with a user header, five menu entries, and settings and feedback entries with an
 * unread badge dot. Login state is read from TokenManager, both when the view is built and on
 * every resume. That way, logging in or out on other screens shows up here. The fragment registers
 * itself as a push callback so incoming feedback can show the badge. Every menu entry except the
 * action entry sends a user who is not logged in to the login screen.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ActionActivity;
import com.tordalia.tordalia.activity.CollectActivity;
import com.tordalia.tordalia.activity.FeedActivity;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.MessageActivity;
import com.tordalia.tordalia.activity.ResumeActivity;
import com.tordalia.tordalia.activity.SetAppActivity;
import com.tordalia.tordalia.activity.TaskActivity;
import com.tordalia.tordalia.activity.UserInfoActivity;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.prefs.AppPreferences;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.receiver.GCMPushBroadCast;
import com.tordalia.tordalia.receiver.JpushBroadcast;
import com.tordalia.tordalia.receiver.NotifyCallback;
import com.tordalia.tordalia.receiver.PushCallback;
import com.tordalia.tordalia.ui.BadgeView;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.DensityUtil;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LeftFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PushCallback,NotifyCallback {

	@ViewInject(R.id.user_info)
	LinearLayout userInfoLayout;
	@ViewInject(R.id.avatar)
	CircleImageView avatar;
	@ViewInject(R.id.user_name)
	TextView userNameText;
	@ViewInject(R.id.menu_list)
	ListView menuList;
	@ViewInject(R.id.settings_layout)
	LinearLayout settingsLayout;
	@ViewInject(R.id.notifications_layout)
	LinearLayout feedLayout;
	@ViewInject(R.id.settings_icon)
	ImageView settingsIcon;
	@ViewInject(R.id.notifications_icon)
	ImageView feedIcon;
	@ViewInject(R.id.settings_text)
	TextView settingsText;
	@ViewInject(R.id.notifications_text)
	TextView feedText;

	MenuAdapter menuAdapter;

	BadgeView feedBadge ;
	BadgeView messageBadge ;

	/**
	 * Array order must match the list positions used by onItemClick. Index 4 is the action entry,
	 * which is handled specially there.
	 */
	static final MenuItem2[] menuItems = {
			new MenuItem2(
					R.string.menu_task,
					R.mipmap.menu_task_icon,
					TaskActivity.class),
			new MenuItem2(
					R.string.menu_message,
					R.mipmap.menu_message_icon,
					MessageActivity.class),
			new MenuItem2(
					R.string.menu_collect,
					R.mipmap.menu_collect_icon,
					CollectActivity.class),
			new MenuItem2(
					R.string.menu_resume,
					R.mipmap.menu_resume_icon,
					ResumeActivity.class),
			new MenuItem2(R.string.menu_action,
					R.mipmap.menu_action_icon, ActionActivity.class), };

	String imgPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sharing SDK is set up in onCreate, before any view is built.
        ShareSDK.initSDK(activity);
    }

    @Override
	public View createContentView(LayoutInflater mInflater) {
        Log.i("LeftFragment","initView()");
		View view = View.inflate(activity, R.layout.fragment_left, null);
		initViews(view);
		ViewUtils.inject(this, view);
        // Registers for push callbacks. The notify callback is registered separately in onResume.
        GCMPushBroadCast.setCallback(this);
        refreshUserInfo();
        menuList.setOnItemClickListener(this);
        menuAdapter = new MenuAdapter(this,activity);
        menuList.setAdapter(menuAdapter);
        // createBadge builds a badge only when the field is still null. Otherwise it returns the
        // existing one.
        feedBadge = createBadge(feedIcon, feedBadge);
		bindClicks();
        return view;
	}

    private void bindClicks(){
        avatar.setOnClickListener(this);
		userNameText.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		settingsText.setOnClickListener(this);
		feedLayout.setOnClickListener(this);
		feedText.setOnClickListener(this);
		feedIcon.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
    }

    /**
     * Handles three cases. With a token and a stored username, it shows the name and also the
     * avatar if a path is stored. With a token but no usable username, it hides the header.
     * Without a token, it shows the login prompt and the default avatar. A stored literal "null"
     * counts as missing.
     */
    void refreshUserInfo(){

        String token = TokenManager.getInstance().getToken(activity);
        if(token!=null&&!token.equals("")){
			userInfoLayout.setVisibility(View.VISIBLE);
			imgPath = SharePreferenceUtils.getIntances().getPicPath(activity);
            Log.i("LeftFragment", "imgPath==" + imgPath);
			if (imgPath != null && (!imgPath.equals("")) && !imgPath.equals("null")) {
				BitmapHelp.getHeadBitmapUtils(activity).display(avatar, imgPath);
			}
			String username = SharePreferenceUtils.getUserName(activity);
            Log.i("LeftFragment", "username ===" + username);
			if (username != null && (!username.equals("")) && !username.equals("null")) {
				userNameText.setText(username);
			} else {
				userInfoLayout.setVisibility(View.GONE);
			}
        } else {
			userInfoLayout.setVisibility(View.VISIBLE);
			userNameText.setText(R.string.old_login);
			avatar.setImageResource(R.mipmap.head_default);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.avatar:
		case R.id.user_name:
			// A token counts as valid only if it is non-null, non-empty and not the literal
			// "null". Logged-in users see their profile, and others see the login screen.
			String checkInfo = TokenManager.getInstance().getToken(getActivity());
			if (checkInfo != null && (!checkInfo.equals(""))&& !checkInfo.equals("null")) {
				Intent intent = new Intent();
				intent.setClass(activity, UserInfoActivity.class);
				intent.putExtra("loginType", "normalLogin");
				startActivity(intent);
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		case R.id.settings_layout:
		case R.id.settings_text:
		case R.id.settings_icon:
            startActivity(new Intent(activity, SetAppActivity.class));
			// 跳转设置
			break;
		case R.id.notifications_layout:
		case R.id.notifications_icon:
		case R.id.notifications_text:
			startActivity(new Intent(activity, FeedActivity.class));
			break;
		default:
			break;
        }
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.i("LeftFragment",">onItemClick>>>>>"+position);
        // Opening the action entry clears its unread flag. It also opens without a login check,
        // unlike the other four entries.
        if(position==4){
            Log.i("LeftFragment",">onItemClick>>>>>2.."+position);
            if(AppPreferences.isActionUnread(getActivity())){
                Log.i("LeftFragment",">onItemClick>>>>>3.."+position);
                AppPreferences.setActionUnread(getActivity(), false);
            }
        }
        if (position != 4) {
            String checkInfo = TokenManager.getInstance().getToken(activity);
            if (checkInfo != null && (!checkInfo.equals(""))&& !checkInfo.equals("null")) {
                Intent tempIntent = new Intent(activity, menuItems[position].targetClass);
                startActivity(tempIntent);
            } else {
                LoginActivity.launch(getActivity());
            }
        }else{
            Intent tempIntent = new Intent(activity, menuItems[position].targetClass);
            startActivity(tempIntent);
        }
	}

    @Override
    public void onResume() {
        super.onResume();
        Log.i("LeftFragment", "onResume");
        refreshUserInfo();
        JpushBroadcast.setNotifyCallback(this);
        if (messageBadge != null) {
            if(AppPreferences.isActionUnread(getActivity())){
                messageBadge.show();
            }else{
                messageBadge.hide();
            }
        }
        if (feedBadge != null) {
            if(AppPreferences.isFeedUnread(getActivity())) {
                feedBadge.show();
            }else {
                feedBadge.hide();
            }
        }
    }

    @Override
	public void onMessageStateChanged(int position) {
		if (position == 2) {
            messageBadge.show();
		} else {
            messageBadge.hide();
		}

	}

	/**
	 * 为指定视图创建提醒标记，已存在时直接返回
	 */
	public BadgeView createBadge(View view, BadgeView badge) {
		if (null == badge) {
            badge = new BadgeView(activity, view);
			// Converts 40px to dp; at density 2, px2dip turns 40 into about 20, and that number is
			// then used as the badge size.
			float dpWidth = DensityUtil.px2dip(activity, 40);
			float dpHeight = DensityUtil.px2dip(activity, 40);
			badge.setWidth((int) dpWidth);
			badge.setHeight((int) dpHeight);
			badge.setBadgePosition(2);
			badge.setBackgroundResource(R.mipmap.badge_dot);
		}
		return badge;
	}

	@Override
	public void onFeedReceived() {
		feedBadge.show();
	}
}
