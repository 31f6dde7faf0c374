/*
 * Lists the work-experience entries stored as a JSON array inside a ResumeBean, and opens
 * WorkExperienceDetailActivity to add or update one. The resume arrives as the "resume_bean"
 * parcel on creation and is reloaded from ResumeDao on every restart. refreshList then re-parses
 * the array and pushes the list and resume into WorkAdapter2. editMode true is the normal state,
 * in which tapping an item opens it. The edit text toggles to the other state, where the adapter
 * is editable and item clicks are removed.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.WorkAdapter2;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkExpericeActivity extends BaseActivity {

    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image_01)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.work_list_view)
    ListView listView;
    @ViewInject(R.id.add_work_button)
    Button addButton;
    @ViewInject(R.id.edit_text_view)
    TextView editText;
    WorkAdapter2 workAdapter;
    ResumeBean resume;
    List<WorkBean> workList;
    String workExperienceJson = "";
    /**
     * true while the list is in its normal state with item clicks active. false while the adapter
     * is editable and the label shows "取消".
     */
    boolean editMode = true;//非编辑模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_expericence_list_act);
        ViewUtils.inject(this);
        resume = (ResumeBean) getIntent().getParcelableExtra("resume_bean");
        initViews();
        setupList();
        onClick();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On each restart, such as returning from the detail screen, the resume is read from
        // ResumeDao with argument 1. The list is then rebuilt from the stored data rather than
        // from the parcel.
        resume = ResumeDao.getResumeDao().getResumeBean(this, 1);
        refreshList();
    }

    void initViews() {
        backImage.setImageResource(R.drawable.new_back);
        titleText.setText("工作经历");
        addButton.setText("添加工作经历");
    }

    void setupList() {
        loadWorkList();
        updateEditButton();

        // The adapter is created once here. refreshList later swaps its data with setWorkList
        // instead of creating a new adapter.
        workAdapter = new WorkAdapter2(this, workList);
        workAdapter.setResume(resume);
        listView.setAdapter(workAdapter);
    }

    void refreshList() {
        loadWorkList();
        updateEditButton();
        workAdapter.setWorkList(workList);
        workAdapter.setResume(resume);
        workAdapter.notifyDataSetChanged();
    }

    void loadWorkList() {
        workExperienceJson = resume.getWorkExperience();
        // The array is parsed only when the text is non-empty and not the literal "null".
        // Otherwise the list starts empty.
        if (workExperienceJson != null && !workExperienceJson.equals("") && !workExperienceJson.equals("null")) {
            workList = JSON.parseArray(workExperienceJson, WorkBean.class);
        } else {
            workList = new ArrayList<WorkBean>();
        }

        // A null parse result is also replaced by an empty list, so workList is never null when
        // updateEditButton reads its size.
        if (workList == null) {
            workList = new ArrayList<WorkBean>();
        }
    }

    void onClick() {
        setItemClickListener();

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(com.tordalia.tordalia.activity.WorkExpericeActivity.this, WorkExperienceDetailActivity.class);
                intent.putExtra(WorkExperienceDetailActivity.KEY_IS_INTENT_UPDATE, false);
                // Adding passes update=false, a new empty WorkBean, and the current resume.
                intent.putExtra(WorkExperienceDetailActivity.KEY_WORK_BEAN, new WorkBean());
                intent.putExtra("resume_bean", resume);
                startActivity(intent);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void setItemClickListener() {

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WorkBean workBean = workAdapter.getItem(position);

                    // Items open only in the normal state, and rapid repeated taps are ignored.
                    if (editMode && !UIUtils.isFastClick()) {
                        Intent intent = new Intent(com.tordalia.tordalia.activity.WorkExpericeActivity.this, WorkExperienceDetailActivity.class);
                        intent.putExtra(WorkExperienceDetailActivity.KEY_IS_INTENT_UPDATE, true);
                        intent.putExtra(WorkExperienceDetailActivity.KEY_WORK_BEAN, workBean);
                        intent.putExtra("resume_bean", resume);
                        // Update mode also passes the row position next to the entry itself.
                        intent.putExtra("position", position);

                        startActivity(intent);
                    }
                }


            });

    }

    //退出编辑模式，文本框变更为"编辑"
    void exitEditMode() {
        editMode = true;
        editText.setText("编辑");
        workAdapter.setEditable(false);
        workAdapter.notifyDataSetChanged();
        // The item listener is registered again because enterEditMode removed it.
        setItemClickListener();
    }

    //进入编辑模式，文本框变更为"取消"
    void enterEditMode() {
        editMode = false;
        editText.setText("取消");
        workAdapter.setEditable(true);
        workAdapter.notifyDataSetChanged();
        // Removing the item listener means taps on rows do nothing while the adapter is editable.
        listView.setOnItemClickListener(null);
    }

    void updateEditButton() {
        // With entries, the edit text toggles between the two modes. With none, editMode is forced
        // back to true, the label is greyed, and its listener is removed.
        if (workList.size() > 0) {
            editText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (editMode) {
                        enterEditMode();
                    } else {
                        exitEditMode();
                    }
                }
            });

            // The label is reset only in the normal state, so a "取消" label in the other state
            // survives a refresh.
            if (editMode) {
                editText.setText("编辑");
                editText.setTextColor(Color.WHITE);
            }
        } else {
            editMode = true;
            editText.setText("编辑");
            editText.setOnClickListener(null);
            editText.setTextColor(Color.GRAY);
        }
    }
}
