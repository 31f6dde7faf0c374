/*
 * App settings screen: font size, cache cleanup and version updates. On creation it reads the
 * installed version into versionText and prepares a progress notification; every resume reloads
 * the font-size label from preferences. The update check shows a loading dialog and requests
 * version info with type 1. VersionCallback receives this activity, and promptUpdate compares
 * remoteVersionCode with the installed code and asks for confirmation. downloadUpdate saves the
 * file named in downloadUrl into the app cache dir. The notification uses id 0, which onDestroy
 * cancels.
 */
package com.tordalia.tordalia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.DataCleanManager;
import com.tordalia.tordalia.utils.FileUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.SizeUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.HashMap;

public class SetAppActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.cache_clear_icon)
	ImageView cacheClearIcon;
	@ViewInject(R.id.app_update_row)
	LinearLayout updateRow;

	@ViewInject(R.id.app_update_arrow)
	ImageView updateArrow;

	Vibrator vibrator;
	String versionName;

	/**
	 * 字号选择单行布局和箭头按钮
	 */
	@ViewInject(R.id.text_size_row)
	LinearLayout textSizeRow;
	@ViewInject(R.id.text_size_arrow)
	ImageView textSizeArrow;
	@ViewInject(R.id.text_size_text)
	TextView textSizeText;

	@ViewInject(R.id.app_cache_row)
	LinearLayout cacheRow;

	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.toolbar_back_layout)
	RelativeLayout backLayout;
	Notification progressNotification;
	@ViewInject(R.id.toolbar_back_btn)
	ImageView backIcon;

	@ViewInject(R.id.cache_size_text)
	TextView cacheSizeText;
	@ViewInject(R.id.version_text)
	TextView versionText;
	String downloadUrl;
	String releaseNotes;
	/**
	 * Compared against the installed code in promptUpdate; it is 0 until assigned.
	 */
	double remoteVersionCode;
	String cacheDirPath;
	Context context;
	Dialog loadingDialog;
	RemoteViews progressView;
	Message updateMessage;
	NotificationManager notificationManager;
	String fileName;
	long timestamp;
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new MessageHandler(this);
	/**
	 * Default label; onResume replaces the shown text from stored preferences.
	 */
	String textSizeLabel = "中";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_app);
		ViewUtils.inject(this);

		context = this;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the icon and ticker are set here; showProgressNotification adds the progress
		// content view later.
		progressNotification = new Notification(R.drawable.ic_launcher,
				"下载进度条...", System.currentTimeMillis());
		// Must follow ViewUtils.inject because readVersionCode writes into versionText.
		readVersionCode();
		Log.i("SetAppActivity", "当前===" + readVersionCode());
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		initViews();
	}

	protected void onResume() {
		super.onResume();
		String text_size = SharePreferenceUtils.getTextSize(SetAppActivity.this);
		// Runs on every resume, so a size chosen in the dialog or elsewhere is reflected on
		// return.
		textSizeText.setText(SizeUtils.getFontSizeLabel(context, text_size));
	}

	public void initViews() {
		try {
			// A failure computing the cache size is only printed, leaving the label at its layout
			// default.
			cacheSizeText.setText(DataCleanManager
					.getTotalCacheSize(SetAppActivity.this)); // 获取缓存大小
		} catch (Exception e) {
			e.printStackTrace();
		}
		backIcon.setImageResource(R.drawable.toolbar_back_btn_default);
		titleText.setText("设置");
		backIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		cacheClearIcon.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		updateArrow.setOnClickListener(this);

		cacheRow.setOnClickListener(this);
		textSizeRow.setOnClickListener(this);
		textSizeArrow.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (!UIUtils.isFastClick()) {// 防止快速多次点击弹出多个页面
			switch (view.getId()) {

			case R.id.text_size_row: // 选择字号
			case R.id.text_size_arrow: // 字号箭头
				showTextSizeDialog();
				break;
			case R.id.app_cache_row: // 清理缓存
			case R.id.cache_clear_icon: // 清理缓存图标
				showClearCacheDialog();
				break;

			case R.id.app_update_row: // 版本更新
			case R.id.app_update_arrow: // 更新箭头
				// Created before checkVersion because checkVersion calls show() on it.
				loadingDialog = CircularProgressMask.getInstance()
						.getLoadingDialog(context);
				checkVersion(); // 检测服务器端版本信息，并作相应提示
				break;

			case R.id.toolbar_back_layout:
			case R.id.toolbar_back_btn: // 返回键
				finish();
				break;
			}
		}

	}

	private void showTextSizeDialog() {
		int sizeIndex = SharePreferenceUtils.getTextSizeIndex(context);
		// Converts the stored index to the dialog's zero-based selection, e.g. a stored 2
		// preselects the second item.
		int select = (sizeIndex -1);
		Log.i("SetAppActivity", "textColor===" + select);
		new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title("字体大小").items(R.array.pref_textSize)
				.itemsCallbackSingleChoice(select, new TextSizeChoiceCallback(this)).build()
				.show();

	}

	private void showClearCacheDialog() {
		new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title("清理缓存")
				.content("你确定要清理缓存吗？").positiveText("确定").negativeText("取消")
				.onPositive(new ClearCacheCallback(this)).build().show();
	}

	public double readVersionCode() {
		// Stays -1 if the package lookup throws, and that -1 is what gets returned.
		double versionCodeValues = -1;
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager
					.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
			versionText.setText("当前版本:" + versionName); // 更新文本
			Log.i("SetAppActivity", "当前版本号：" + versionName);
			double versionCode = info.versionCode;
			versionCodeValues = versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCodeValues;
	}

	private void checkVersion() {
		loadingDialog.show();

		VersionCallback callback = new VersionCallback(this);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("type", 1);
		NetWorkUtils.getInstance().get(
				"https://passport.service.example/api/version", hashMap, callback,
				this);
	}

	final void promptUpdate() {
		double versionCodeValue = readVersionCode(); // 获取本地版本号

		// Example: remote 12 against local 11 shows the dialog with releaseNotes; an equal or
		// lower remote code only shows the up-to-date toast.
		if (remoteVersionCode > versionCodeValue) {
			Log.i("SetAppActivity", "版本更新");
			new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title("版本更新").content(releaseNotes)
					.positiveText("确定").negativeText("取消")
					.onPositive(new UpdateConfirmCallback(this)).build().show();
		} else {
			Toast toast = ToastUtils.getToast(context, "当前为最新版本，不需要更新");
			toast.show();
		}
	}

	/** 显示下载进度通知 */
	public void showProgressNotification() {

		progressView = new RemoteViews(getPackageName(),
				R.layout.notify_progress);

		// Starts the bar at 0 of 100 in determinate mode.
		progressView.setProgressBar(R.id.upgrade_pb, 100, 0, false);

		progressNotification.contentView = progressView;

		// Id 0 is the same id that onDestroy cancels.
		notificationManager.notify(0, progressNotification);

	}

	final void downloadUpdate() {

		String url = downloadUrl;
		Log.i("SetAppActivity", "url==" + url);
		cacheDirPath = FileUtils.getFileUtils()
				.getDir("cache", context).getAbsolutePath();
		StringBuilder sb = new StringBuilder();
		sb.append(cacheDirPath);
		sb.append("/");
		String[] arrayList = downloadUrl.split("/");
		Log.i("SetAppActivity", "arrayList===" + arrayList);
		// The last "/" segment becomes the local name, e.g. a URL ending in "/app-v2.apk" saves to
		// cacheDirPath + "/app-v2.apk".
		fileName = arrayList[arrayList.length - 1];
		Log.i("SetAppActivity", "str===" + fileName);
		sb.append(fileName);
		File file = new File(sb.toString());
		// Any earlier file at the target path is deleted, so the download starts from an empty
		// file.
		if (file.exists()) {
			boolean boo = file.exists();
			Log.i("SetAppActivity", "boo==" + boo);
			file.delete();
		}
		Log.i("SetAppActivity", "sb==" + sb.toString());
		new HttpUtils().download(url, sb.toString(), true, true, new DownloadCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Removes the id-0 download notification when the screen goes away.
		notificationManager.cancel(0);
		super.onDestroy();

	}
}
