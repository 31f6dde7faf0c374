/*
 * Lists sub-category names parsed from a JSON string in the PositionOptionsBean extra, and acts on
 * the tapped name according to the "profession" source tag. For "Job_Intension", the name becomes
 * the resume's job category, the resume is stored through ResumeDao, and the job-intension screen
 * opens. For "square_publish", the name is cached with SquarePublishCache and
 * SquarePublishActivity starts. For "resume_type", it becomes the job title, the resume is stored,
 * and ResumeActivity opens.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CityAdapter;
import com.tordalia.tordalia.bean.PositionOptionsBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.manager.SquarePublishCache;
import com.tordalia.tordalia.utils.ResumeSkipUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesActivity extends Activity implements View.OnClickListener{

    @ViewInject(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.city_list)
    ListView categoryList;
    CityAdapter adapter;
    List<String> categories;
    PositionOptionsBean optionsBean;
    ResumeBean resumeBean;
    /**
     * The calling screen's tag, read from the "profession" extra; onCategorySelected calls equals
     * on it, so the extra must be present.
     */
    String source;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);
        // Injection follows setContentView. readIntent must run before loadCategories and before
        // any click, since those use optionsBean, resumeBean and source.
        ViewUtils.inject(this);
        readIntent();
        initTitleBar();
        initList();
        loadCategories();
        initItemClick();
    }

    public void readIntent(){
        Intent intent = getIntent();
        optionsBean = intent.getParcelableExtra("profession_sub_categories");
        resumeBean = intent.getParcelableExtra("resume_bean");
        source = intent.getStringExtra("profession");
        // Calling toString here requires the "resume_bean" extra to be present.
        Log.i("SubCategoriesActivity", "mResumeBean.toString" + resumeBean.toString());
    }

    void initTitleBar(){
        backIcon.setImageResource(R.drawable.back_icon);
        backIcon.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        titleText.setText("职位");
    }

    /**
     * Starts the adapter on an empty list so the ListView has data before loadCategories replaces
     * it.
     */
    void initList(){
        adapter = new CityAdapter();
        adapter.setContext(this);
        categories = new ArrayList<>();
        adapter.setData(categories);
        categoryList.setAdapter(adapter);
    }

    /**
     * Replaces the list reference, hands the new list to the adapter and redraws the rows.
     */
    public void setCategories(List<String> categories){
        this.categories  = categories;
        adapter.setData(this.categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.title_back_layout:
                case R.id.back_icon:
                    finish();
                    break;
            }
        }
    }

    public void loadCategories(){
        // getSubCategories holds JSON array text that fastjson parses, for example ["A","B"] into
        // a list of two strings; the raw cast to List applies no element type check.
        categories = (List) JSON.parse(optionsBean.getSubCategories() + "");
        setCategories(categories);
    }

    public void setJobCategory(String category){
        resumeBean.setJob_category(category);
    }


    public void initItemClick(){
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped adapter item is turned into a string by concatenation before it is
                // handled.
                onCategorySelected("" + parent.getAdapter().getItem(position));
            }
        });
    }

    public void onCategorySelected(String name){
        // Comparisons are exact and case-sensitive; a tag that matches none of the three branches
        // does nothing.
        if(source.equals("Job_Intension")){
            setJobCategory(name);
            ResumeDao.getResumeDao().alter(this, resumeBean);
            ResumeSkipUtils.getResumeSkipUtils().jumpJobIntensionActivity(this,resumeBean);
        }else if(source.equals("square_publish")){
            // SquarePublishActivity reads this cache in onResume, so the newly started instance
            // shows the job.
            SquarePublishCache.saveJob(this, name);
            startActivity(new Intent(this, SquarePublishActivity.class));
        }else if(source.equals("resume_type")){
            // Here the name is stored as the job title, not the job category as in the first
            // branch.
            resumeBean.setJob_title(name);
            ResumeDao.getResumeDao().alter(this, resumeBean);
            startActivity(new Intent(this, ResumeActivity.class));
        }

    }
}
