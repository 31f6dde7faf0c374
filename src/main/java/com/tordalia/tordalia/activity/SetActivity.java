/*
 * Shows and edits the signed-in user's profile: nickname, avatar, gender, birthday, phone, email,
 * job, company and location. On first resume it fetches the profile by token and shows the stored
 * avatar; on every resume it reloads the location from preferences. Each row opens a picker, a
 * gender list or a text dialog, and the dialog callbacks receive this activity. Saving checks
 * phone and email, then posts every field plus the picked image path to the update endpoint.
 * Logout goes through AccountController, then performLogout, then a message to logoutHandler.
 */
package com.tordalia.tordalia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.UserBean;
import com.tordalia.tordalia.controller.account.AccountController;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.tordalia.tordalia.wheel.widget.dialog.BirthdayPickerDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Empty until an image is picked in onActivityResult, so saveProfile sends an empty "headimg"
	 * path unless the avatar was changed.
	 */
	String picturePath = "";
	/**
	 * Comes from the "set_type_state" intent extra; "resume_type" hides the logout button in
	 * onCreate.
	 */
	String setType = "";

	/**
	 * Passed to startActivityForResult for the gallery pick and checked in onActivityResult; the
	 * two must stay equal.
	 */
	private static int pickRequestCode = 1;

	@ViewInject(R.id.birthday_arrow)
	ImageView birthdayArrow;
	@ViewInject(R.id.job_arrow)
	ImageView jobArrow;

	@ViewInject(R.id.company_arrow)
	ImageView companyArrow;
	@ViewInject(R.id.avatar_arrow)
	ImageView avatarArrow;

	@ViewInject(R.id.nickname_arrow)
	ImageView nicknameArrow;
	@ViewInject(R.id.bt_logout)
	Button logoutButton;

	EditText dialogEditText;
	View positiveButton;

	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.toolbar_back_layout)
	RelativeLayout backLayout;
	@ViewInject(R.id.toolbar_back_btn)
	ImageView backIcon;
	@ViewInject(R.id.toolbar_right_text)
	TextView saveText;

	@ViewInject(R.id.nickname_row)
	RelativeLayout nicknameRow;
	@ViewInject(R.id.avatar_row)
	RelativeLayout avatarRow;
	@ViewInject(R.id.gender_row)
	RelativeLayout genderRow;
	@ViewInject(R.id.birthday_row)
	RelativeLayout birthdayRow;
	@ViewInject(R.id.phone_row)
	RelativeLayout phoneRow;
	@ViewInject(R.id.email_row)
	RelativeLayout emailRow;
	@ViewInject(R.id.job_row)
	RelativeLayout jobRow;
	@ViewInject(R.id.company_row)
	RelativeLayout companyRow;
	@ViewInject(R.id.location_row)
	RelativeLayout locationRow;

	@ViewInject(R.id.nickname_text)
	TextView nicknameText;
	@ViewInject(R.id.avatar_image)
	CircleImageView avatarImage;
	@ViewInject(R.id.gender_text)
	TextView genderText;
	@ViewInject(R.id.company_text)
	TextView companyText;
	@ViewInject(R.id.phone_text)
	TextView phoneText;
	@ViewInject(R.id.email_text)
	TextView emailText;
	@ViewInject(R.id.location_text)
	TextView locationText;
	@ViewInject(R.id.birthday_text)
	TextView birthdayText;

	@ViewInject(R.id.job_text)
	TextView jobText;
	@ViewInject(R.id.gender_arrow)
	ImageView genderArrow;

	@ViewInject(R.id.phone_arrow)
	ImageView phoneArrow;

	@ViewInject(R.id.location_arrow)
	ImageView locationArrow;
	@ViewInject(R.id.email_arrow)
	ImageView emailArrow;
	Bitmap avatarBitmap;
	Context context;
	/**
	 * Receives the what=100 message that performLogout sends on both its success and failure
	 * paths.
	 */
	private Handler logoutHandler = new LogoutHandler(this);
	String nicknameValue = "";
	String genderValue = "";
	String jobValue = "";
	/**
	 * Makes onResume load the profile and avatar only once, so coming back from another screen
	 * does not overwrite unsaved edits with server data.
	 */
	private boolean userInfoLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("SetActivity", "onCreate()");
		View view = View.inflate(this, R.layout.activity_set, null);
		setContentView(view);
		// Injection must run before initViews, because the @ViewInject fields stay null until
		// ViewUtils.inject fills them.
		initToLoad(view);
		ViewUtils.inject(SetActivity.this);
		setType = getIntent().getStringExtra("set_type_state");
		context = this;
		initViews();
		errorImage.setOnClickListener(new ToolbarClickListener(this));
		// The constant is written first, so a missing extra (null setType) simply leaves the
		// logout button visible.
		if ("resume_type".equals(setType)) {
			logoutButton.setVisibility(View.GONE);
		} // 如果是点击进入简历，就只显示保存按钮，隐藏掉退出登录按钮
	}

	/**
	 * Rows and their arrows share one listener, so tapping either one reaches the same case in
	 * onClick.
	 */
	public void initViews() {
		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		backIcon.setImageResource(R.drawable.toolbar_back_btn_default);
		saveText.setText("保存");
		saveText.setOnClickListener(this);
		titleText.setText("个人设置");
		birthdayArrow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		companyArrow.setOnClickListener(this);
		companyRow.setOnClickListener(this);

		emailArrow.setOnClickListener(this);
		emailRow.setOnClickListener(this);

		avatarArrow.setOnClickListener(this);
		avatarRow.setOnClickListener(this);

		jobArrow.setOnClickListener(this);
		jobRow.setOnClickListener(this);

		locationArrow.setOnClickListener(this);
		locationRow.setOnClickListener(this);

		phoneArrow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);

		nicknameArrow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);

		genderArrow.setOnClickListener(this);
		genderRow.setOnClickListener(this);

		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks inside the throttle window are dropped entirely rather than queued.
		if (!UIUtils.isFastClick()) {// 防止快速多次点击弹出多个页面
			switch (view.getId()) {
			case R.id.avatar_row:
			case R.id.avatar_arrow:
				// 获取系统共享图片
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						pickRequestCode);
				break;
			case R.id.nickname_row: // 用户名
			case R.id.nickname_arrow:
				showInputDialog("用户名", "请输入用户名", nicknameText,
						new NicknameCallback(this));
				break;
			case R.id.gender_row: // 性别
			case R.id.gender_arrow:
				showGenderDialog(genderText, new GenderCallback(this));
				break;
			case R.id.birthday_row: // 生日
			case R.id.birthday_arrow:
				BirthdayPickerDialog dialog = new BirthdayPickerDialog(this);
				dialog.setTargetText(birthdayText);
				Log.i("SetActivity", "birth===" + birthdayText.getText().toString());
				dialog.show(birthdayRow);
				break;
			case R.id.phone_row: // 手机号码
			case R.id.phone_arrow:
				showInputDialog("手机号", "请输入手机号", phoneText, new PhoneCallback(
						this));
				break;
			case R.id.email_row: // 邮箱
			case R.id.email_arrow: // 邮箱
				showInputDialog("邮箱", "请输入邮箱", emailText, new EmailCallback(
						this));
				break;
			case R.id.job_row: // 职业
			case R.id.job_arrow: // 职业箭头
				showInputDialog("职业", "请输入职业", jobText, new JobCallback(this));
				break;
			case R.id.company_row: // 公司
			case R.id.company_arrow: // 公司箭头
				showInputDialog("所在公司", "请输入公司名称", companyText,
						new CompanyCallback(this));
				break;

			case R.id.location_row: // 所在省市
			case R.id.location_arrow: // 省市箭头
				Intent intent = new Intent(this, ProvinceActivity.class);
				// The "0" extra is read by ProvinceActivity; the chosen location is shown through
				// refreshLocation when this screen resumes.
				intent.putExtra("come_who", "0");
				startActivity(intent);
				break;
			case R.id.bt_logout: // 退出登录
				logout();
				break;
			case R.id.toolbar_back_layout: // toolbar返回按钮，响应元素扩大
			case R.id.toolbar_back_btn:
				finish();
				break;
			case R.id.toolbar_right_text: // toolbar保存按钮
				saveProfile();
				break;
			}
		}
	}

	/**
	 * The dialog cannot be dismissed by an outside tap; it is handed to LogoutCallback, and
	 * performLogout receives one to dismiss.
	 */
	void logout() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在退出");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		AccountController.getInstance()
				.logout(true, new LogoutCallback(this, progressDialog));
	}

	/**
	 * The catch branch repeats the dismiss and the what=100 message, so the dialog closes and
	 * logout proceeds even if the ShareSDK lookup or removeAccount throws.
	 */
	void performLogout(final ProgressDialog progressDialog) {
		try {
			String platName = SharePreferenceUtils.getPlatFormName(SetActivity.this);
			/*
			 * 判断是否是第三方登陆，如果是，退出账户
			 */
			Log.i("SetActivity", "platName==" + platName);
			// A stored platform name marks a third-party login, whose ShareSDK account is removed;
			// a null name skips that step.
			if (platName != null) {
				Platform platform = ShareSDK.getPlatform(SetActivity.this,
						platName);
				platform.removeAccount();
			}
			progressDialog.dismiss();
			Message msg = new Message();
			msg.what = 100;
			logoutHandler.sendMessage(msg);
			Log.i("SetActivity", ">>>>>>>>>logoutThis");
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			Message msg = new Message();
			msg.what = 100;
			logoutHandler.sendMessage(msg);
		}
	}

	private void refreshLocation() {
		locationText.setText(SharePreferenceUtils.getLocation(SetActivity.this));
	}

	/**
	 * 获取返回值的方法
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data leave picturePath and the avatar unchanged.
		if (requestCode == pickRequestCode && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Resolves the picked content URI to a file path through the MediaStore DATA column.
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor == null) {
				return;
			}
			// The early returns inside try still close the cursor in finally, and they skip the
			// bitmap decode below.
			try {
				if (!cursor.moveToFirst()) {
					return;
				}
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex < 0) {
					return;
				}
				picturePath = cursor.getString(columnIndex);
				Log.i("SetActivity", "picturePath===" + picturePath);
			} finally {
				cursor.close();
			}
			// Runs only after a path was read; the decoded bitmap is shown immediately, and upload
			// happens later from picturePath in saveProfile.
			avatarBitmap = BitmapFactory.decodeFile(picturePath);
			avatarImage.setImageBitmap(avatarBitmap);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("SetActivity", "onResume");
		if (!userInfoLoaded) {
			userInfoLoaded = true;
			loadUserInfo(); // 获取网络上的用户信息，填充控件
			String imgHpoto = SharePreferenceUtils.getIntances().getPicPath(context);
			Log.i("SetActivity", "imgHpoto===" + imgHpoto);
			BitmapHelp.getHeadBitmapUtils(context).display(avatarImage, "" + imgHpoto); // 显示用户头像
		}
		/**
		 * 更新所在城市数据
		 */
		refreshLocation();
	}

	/**
	 * 提交用户修改后的个人资料
	 */
	public void saveProfile() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String nameStr = nicknameText.getText().toString();
		// An empty nickname falls back to the user name stored in preferences, so the server never
		// receives a blank nickname.
		if (null != nameStr && !nameStr.equals("")) {
			hashMap.put("nickname", nameStr);
		} else {
			hashMap.put("nickname", SharePreferenceUtils.getUserName(SetActivity.this));
		}
		String phoneStr = "" + phoneText.getText();
		String emailStr = "" + emailText.getText();
		String companyStr = "" + companyText.getText();
		String jobStr = "" + jobText.getText();
		String addrStr = "" + locationText.getText();
		String gender = "" + genderText.getText();
		// Converts the displayed gender text to the upload form; the unconverted text is what goes
		// to SaveProfileCallback.
		String genderStr = NetDataChange.uploadingSexData(gender); // 转换性别为字符串

		hashMap.put("gender", genderStr);
		String birthdayStr = "" + birthdayText.getText();
		String token = TokenManager.getInstance()
				.getToken(SetActivity.this);
		hashMap.put("token", token);
		// Example: "13812345678" is sent as mobile; "12345" shows a toast and aborts before any
		// request; empty or the text "null" sends an empty mobile.
		if (isValidPhone(phoneStr)) {
			hashMap.put("mobile", phoneStr);
		} else {
			if (!phoneStr.equals("null") && !phoneStr.equals("")) {
				Toast toast = ToastUtils.getToast(context, "手机号输入错误，请重新输入");
				toast.show();
				return;
			} else {
				hashMap.put("mobile", "");
			}
		}
		// Same three outcomes as phone: a valid address is sent, a non-empty invalid one aborts
		// with a toast, and empty or "null" is sent as "".
		if (isValidEmail(emailStr)) {
			hashMap.put("email", emailStr);
		} else {
			if (!emailStr.equals("null") && !emailStr.equals("")) {
				Toast toast = ToastUtils.getToast(context, "邮箱格式不正确，请重新输入");
				toast.show();
				return;
			} else {
				hashMap.put("email", "");
			}
		}
		hashMap.put("company", companyStr);
		hashMap.put("work", jobStr);
		hashMap.put("addr", addrStr);
		hashMap.put("birthday", birthdayStr); // 根据对应的参数名，依次添加参数

		// The overlay is shown only after both checks pass, so a validation failure never leaves
		// it up.
		showContent(0, true, "exist_transparency");// 半透明等待页面

		if (hashMap != null) {
			// 只记录参数名，避免令牌写入日志
			Log.i("SetActivity", "hashMap==" + hashMap.keySet());
			// The callback receives nameStr (possibly empty) and the display gender, not the
			// fallback name or converted gender.
			SaveProfileCallback callback = new SaveProfileCallback(this, nameStr,
					gender, jobStr);
			Map<String, String> pathMap = new HashMap<String, String>();
			if (picturePath != null) {
				Log.i("SetActivity", "patchPath==" + picturePath);
				pathMap.put("headimg", picturePath);
			} else {
				pathMap.put("headimg", "");
			}
			// A multipart post: hashMap carries the text fields and token, pathMap carries the
			// file path under "headimg".
			NetWorkUtils.getInstance().postFile(
					"https://passport.service.example/api/updateinfo", hashMap,
					pathMap, callback, this);
		}
	}

	/**
	 * 联网获取用户信息，通过Token获取，也就意味着无需用户名和密码
	 */
	final void loadUserInfo() {
		Log.i("SetActivity", "getUserInfo()");
		showContent(0, true, "no_exist_transparency");
		// Only the token identifies the user; no name or password is sent.
		String token = TokenManager.getInstance().getToken(SetActivity.this);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		UserInfoCallback callback = new UserInfoCallback(this);
		NetWorkUtils.getInstance().get(
				"https://passport.service.example/api/getinfo", hashMap, callback,
				this);
	}

	/**
	 * 更新本地保存用户偏好设置 性别，昵称等等
	 */
	void saveUserPrefs(String _name, String _avatar, String _gender, String _job) {
		// Name, gender and job are always overwritten, even with empty values.
		SharePreferenceUtils.setUserName(SetActivity.this, _name);
		SharePreferenceUtils.setGender(SetActivity.this, _gender);
		SharePreferenceUtils.setJob(SetActivity.this, _job);
		// The avatar path is kept unless a non-empty value other than the text "null" arrives, so
		// a missing avatar does not erase the stored one.
		if ((!TextUtils.isEmpty(_avatar)) && (!_avatar.equals("null"))) {
			SharePreferenceUtils.getIntances().setPicPath(SetActivity.this, _avatar);
		}
	}

	/**
	 * Points at the callback of the most recent input or gender dialog; each new dialog replaces
	 * it.
	 */
	InputCallback pendingCallback;

	/**
	 * 弹窗获取用户输入的信息
	 */
	private void showInputDialog(String title, String hint, TextView targetView,
			InputCallback callback) {
		pendingCallback = callback;

		com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(title)
				.customView(R.layout.dialog_input, false).positiveText("确定")
				.negativeText("取消")
				.onPositive(new InputDialogCallback(SetActivity.this, targetView, callback))
				.build();
		// Kept in a field with dialogEditText so the text watcher, which gets this activity, can
		// reach both.
		positiveButton = dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE);

		View customView = dialog.getCustomView();

		dialogEditText = (EditText) customView.findViewById(R.id.et_input);

		dialogEditText.setHint(hint);
		dialogEditText.addTextChangedListener(new InputTextWatcher(this));
		dialog.show();
		// Disabled after show, so the dialog cannot be confirmed until something re-enables the
		// button.
		positiveButton.setEnabled(false); // Disabled by default.

	}

	/**
	 * 显示性别视图
	 */
	private void showGenderDialog(final TextView targetView,
			final InputCallback callback) {
		pendingCallback = callback;
		// Preselects the first entry of pref_gender; the choice callback gets the target view and
		// the callback.
		new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title("选择性别").items(R.array.pref_gender)
				.itemsCallbackSingleChoice(0, new GenderChoiceCallback(this, targetView, callback))
				.build().show();

	}

	/**
	 * 转换性别显示，通过参数确认用户性别
	 */
	private String convertGender(UserBean userBean) {
		// Maps the server gender value to display text, the reverse of the uploadingSexData
		// conversion in saveProfile.
		String gender = NetDataChange.netSexData(userBean.getGender());
		return gender;
	}

	/**
	 * 验证邮箱是否合法
	 */
	public boolean isValidEmail(String email) {
		boolean isValid = false;
		String pattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(email);
		if (m.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 验证手机号是否合法
	 */
	public boolean isValidPhone(String phone) {
		boolean isValid = false;
		// Eleven digits in all: 13x, 15x except 154, or 180 and 185 to 189, then 8 digits;
		// "13812345678" matches, while "15412345678" and "18112345678" fail.
		String pattern = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phone);
		if (m.matches()) {
			isValid = true;
		}
		return isValid;
	}

}
