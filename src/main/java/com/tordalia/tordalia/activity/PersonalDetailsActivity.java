/*
 * Form for editing a resume's personal details: name, gender, mobile, birthday, education and
 * photo. Values are merged from the parcelable resume and from SharePreferenceUtils. fillData
 * paints them, and onRestart repaints them while keeping the name the user has typed. Saving
 * writes the name and birthday to the resume through ResumeDao and closes the screen. A gallery
 * pick stores the chosen file path in preferences and shows the image. Any touch-down hides the
 * soft keyboard.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class PersonalDetailsActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.back_image) ImageView backImage;
	@ViewInject(R.id.back_layout) RelativeLayout backLayout;
	@ViewInject(R.id.title_text) TextView titleText;
	@ViewInject(R.id.save_text) TextView saveText;
	@ViewInject(R.id.photo_img) ImageView photoImage;
	@ViewInject(R.id.name_edit) EditText nameEdit;
	@ViewInject(R.id.gender_layout) LinearLayout genderLayout;
	@ViewInject(R.id.fm_male_text) TextView maleText;
	@ViewInject(R.id.fm_female_text) TextView femaleText;
	@ViewInject(R.id.other_text) TextView otherText;
	@ViewInject(R.id.mobile_edit) EditText mobileEdit;
	@ViewInject(R.id.birth_layout) RelativeLayout birthLayout;
	@ViewInject(R.id.birth_text) TextView birthText;
	@ViewInject(R.id.education_layout) RelativeLayout educationLayout;
	@ViewInject(R.id.education_text) TextView educationText;

	/**
	 * Request code for the gallery pick, matched by case 1 in onActivityResult.
	 */
	private static int REQUEST_PICK_PHOTO = 1;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		ViewUtils.inject(this);
		context = this;
		// Precondition: the extra "resume_bean" must be present, because fillData and saveResume
		// dereference resume.
		resume = getIntent().getParcelableExtra("resume_bean");
		Log.i("PersonalDetailsActivity", "mResumeBean==" + resume);
		initListeners();
		fillData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The typed name is captured before fillData overwrites nameEdit from the resume, then
		// restored. Other fields are reloaded, so a mobile or birthday saved to preferences while
		// away now appears.
		String name = nameEdit.getText() + "";
		fillData();
		nameEdit.setText(name);
	}

	void initListeners() {
		backImage.setOnClickListener(this);
		saveText.setText("保存");
		saveText.setOnClickListener(this);
		photoImage.setOnClickListener(this);
		backImage.setImageResource(R.drawable.back);
		backLayout.setOnClickListener(this);
		titleText.setText("个人信息");
		saveText.setTextColor(0xFFFFFFFF);
		educationLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (UIUtils.isFastClick())
			return;
		switch (v.getId()) {
		case R.id.back_layout:
		case R.id.back_image:
			finish();
			break;
		case R.id.save_text:
			saveResume();
			break;
		case R.id.photo_img:
			pickPhoto();
			break;
		case R.id.education_layout:
			showEducationDialog();
			break;
		}
	}

	private void showEducationDialog() {
		new MaterialDialog.Builder(this).title("请选择学历").items(R.array.educations_text).itemsCallback(new EducationSelectCallback(this)).build().show();
	}

	public void fillData() {
		// Concatenating with "" turns a null name into the text "null".
		String nickName = resume.getName() + "";
		String mobile = SharePreferenceUtils.getMobile(this);
		String birthday = SharePreferenceUtils.getBirth(this);
		// Because of the "" concatenation, headImg is never null, and a missing value arrives as
		// "null", which the check below catches.
		String headImg = resume.getHeadimg() + "";
		String gender = resume.getGender();
		String photopath = SharePreferenceUtils.getUserPhoto(this);

		//更改选择性别界面的文字颜色
		updateGenderColors(gender);
		//个人界面的出生日期管理
		if (birthday == null || birthday.equals("") || birthday.equals("null")) {
			// The birth row only becomes clickable while no birthday is stored; once set, no
			// listener is attached here.
			birthText.setText("");
			birthLayout.setOnClickListener(new BirthClickListener(this));
		} else {
			birthText.setText(birthday);
		}
		//个人界面的手机号管理
		if (mobile == null || mobile.equals("")) {
			// The tap-to-edit listener is only attached while no mobile is stored.
			mobileEdit.setOnClickListener(new MobileClickListener(this));
		} else {
			mobileEdit.setText(mobile);
		}

		nameEdit.setText(nickName);

		//个人界面的显示头像管理
		if (null != photopath && !"".equals(photopath) && !"null".equals(photopath)) {
			BitmapHelp.getBitmapUtils(this).display(photoImage, photopath);
		} else if (headImg == null || headImg.equals("") || headImg.equals("null")) {
		} else {
			BitmapHelp.getBitmapUtils(this).display(photoImage, headImg);
		}
	}

	/**
	 * Precondition: gender is non-null, since equals is called on it. "1" highlights male, "2"
	 * female and "0" other; any other value leaves colours alone and makes the row clickable.
	 */
	public void updateGenderColors(String gender) {
		if (gender.equals("1")) {
			maleText.setTextColor(0xFFFF0000);
			femaleText.setTextColor(0xFF000000);
			otherText.setTextColor(0xFF000000);
		} else if (gender.equals("2")) {
			otherText.setTextColor(0xFF000000);
			maleText.setTextColor(0xFF000000);
			femaleText.setTextColor(0xFFFF0000);
		} else if (gender.equals("0")) {
			otherText.setTextColor(0xFFFF0000);
			maleText.setTextColor(0xFF000000);
			femaleText.setTextColor(0xFF000000);
			// For "0" the male and female labels are also disabled.
			maleText.setEnabled(false);
			femaleText.setEnabled(false);
		} else {
			genderLayout.setOnClickListener(new GenderClickListener(this));
		}
	}

	/**
	 * Only the name and birthday are copied into the resume here; the mobile and photo stay in
	 * preferences.
	 */
	public void saveResume() {
		String name = nameEdit.getText() + "";
		String birthday = birthText.getText() + "";
		resume.setName(name);
		resume.setBirthday(birthday);
		ResumeDao.getResumeDao().alter(this, resume);
		finish();
	}

	ResumeBean resume;

	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
				if (data != null) {
					Uri selectImageUri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Resolves the picked content URI to a file path through the media store's
					// DATA column.
					Cursor cursor = getContentResolver().query(selectImageUri, filePathColumn, null, null, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
								// getColumnIndex returns -1 when the column is absent, so this
								// guard skips that case.
								if (columnIndex >= 0) {
									String picturePath = cursor.getString(columnIndex);
									Log.i("PersonalDetailsActivity", "picturePath==" + picturePath);
									// The path is stored before decoding so that fillData shows
									// the same photo after a restart.
									SharePreferenceUtils.setUserPhoto(this, picturePath);
									Bitmap photoUri = BitmapFactory.decodeFile(picturePath);
									photoImage.setImageBitmap(photoUri);
								}
							}
						} finally {
							// Closed in finally so the cursor is released even if reading or
							// decoding throws.
							cursor.close();
						}
					}
				}
			}
			break;
		}
	}

	//按下时隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down, the keyboard is hidden for whichever view has focus, and the event is
		// then dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
}
