/*
 * Lists the educational entries of a resume, parsed from the JSON string in its
 * educationalExperience field, and lets the user enter an edit mode or add a new entry. The resume
 * arrives through the intent on creation and is re-read from ResumeDao on each restart, after
 * which loadEducationList rebuilds the list and setEducationList pushes it into EducationAdapter2.
 * updateEditButton keeps the edit toggle usable only while there are entries. enterEditMode and
 * exitEditMode switch the adapter's edit mode and remove or restore the row click listener, so
 * rows cannot be opened while editing.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.EducationAdapter2;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育背景列表
 */
public class EducationActivity extends BaseActivity {

	@ViewInject(R.id.education_add_btn)
	Button addButton;

	@ViewInject(R.id.education_lv)
	ListView listView;

	@ViewInject(R.id.back_rl)
	RelativeLayout backLayout;

	@ViewInject(R.id.back_image_view)
	ImageView backImage;

	@ViewInject(R.id.title_tv)
	TextView titleText;

	ResumeBean resumeBean;

	@ViewInject(R.id.eidt_lv_tv)
	TextView editButton;

	List<EducationBean> educationList;
	EducationAdapter2 adapter;

	String educationJson;

	/**
	 * True while browsing; false while the toggle shows 取消 and row clicks are off.
	 */
	boolean normalMode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education);
		ViewUtils.inject(this);
		resumeBean = getIntent().getParcelableExtra("resume_bean");
		initView();
		initAdapter();
		initItemListener();
	}

	void initView() {
		backImage.setImageResource(R.drawable.toffywhite_topnageshow01);
		titleText.setText("教育背景");
		addButton.setText("+添加教育背景");

		backImage.setOnClickListener(new BackClickListener(this));
		backLayout.setOnClickListener(new BackLayoutClickListener(this));
		addButton.setOnClickListener(new AddEducationClickListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloaded from the stored copy under key 1 instead of the intent's, so entries stored
		// while another screen was open appear here.
		resumeBean = ResumeDao.getResumeDao().getResumeBean(this, 1);
		loadEducationList();
		Log.i("EducationActivity", "mResumeBean>>>" + resumeBean.toString());
		setEducationList(educationList);
	}

	void initAdapter() {

		// The list must be loaded before updateEditButton, which reads its size, and before the
		// adapter is built on it.
		loadEducationList();
		updateEditButton();

		adapter = new EducationAdapter2(this, educationList);
		adapter.setResume(resumeBean);
		listView.setAdapter(adapter);
	}

	void updateEditButton() {
		// Only a non-empty list enables the toggle; the label is reset only in normal mode, so an
		// active 取消 label survives a list update.
		if (educationList.size() > 0) {
			editButton.setOnClickListener(new EditToggleClickListener(this));
			if (normalMode) {
				editButton.setText("编辑");
				editButton.setTextColor(Color.WHITE);
			}
		} else {
			// An empty list forces normal mode and restores row clicks, so the screen cannot stay
			// in edit mode with nothing to edit.
			normalMode = true;
			editButton.setText("编辑");
			editButton.setOnClickListener(null);
			editButton.setTextColor(Color.GRAY);
			initItemListener();
		}
	}

	public void setEducationList(List<EducationBean> list) {
		educationList = list;
		updateEditButton();
		adapter.setItems(educationList);
		adapter.setResume(resumeBean);
		adapter.notifyDataSetChanged();
	}

	void loadEducationList() {
		educationJson = resumeBean.getEducationalExperience();
		// Missing, empty or the text null all mean no entries.
		if (educationJson == null || educationJson.equals("")
				|| educationJson.equals("null")) {
			educationList = new ArrayList<EducationBean>();
		} else {
			// 有数据
			educationList = JSON.parseArray(educationJson,
					EducationBean.class);
		}

		// The parse result is guarded too, so educationList is never null after this method.
		if (educationList == null) {
			educationList = new ArrayList<EducationBean>();
		}
	}

	void exitEditMode() {
		normalMode = true;
		editButton.setText("编辑");

		adapter.setEditMode(false);
		adapter.notifyDataSetChanged();

		initItemListener();
	}

	void enterEditMode() {
		normalMode = false;
		editButton.setText("取消");

		adapter.setEditMode(true);
		adapter.notifyDataSetChanged();

		// Row clicks stay off while editing until exitEditMode restores them.
		listView.setOnItemClickListener(null);
	}

	void initItemListener() {
		listView.setOnItemClickListener(new EducationItemClickListener(this));
	}

	void openEducationDetail() {
		EducationBean educationBean = new EducationBean();
		Intent intent = new Intent(this, EducationDetailActivity.class);
		intent.putExtra("resume_bean", resumeBean);
		intent.putExtra("educationBean", educationBean);
		// Integer.MAX_VALUE lies beyond any list index, so it cannot match an existing entry's
		// position.
		intent.putExtra("position", Integer.MAX_VALUE);// 添加的
		startActivity(intent);
	}
}
