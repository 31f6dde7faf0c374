/*
 * Shows a fixed list of job postings handed over in the launching intent under "list", with no
 * network loading; tapping a row opens job details for that posting's job id.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CompanyRecruitModel;
import com.tordalia.tordalia.ui.adapter.CompanyRecruitAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;

import java.util.ArrayList;

public class ViewMoreJobActivity extends BaseActivity {
    private ListView mListView;

    private CompanyRecruitAdapter mCompanyRecruitAdapter;
    /**
     * Filled from the intent extra in initData and also read by the click handler, so row
     * positions index it directly.
     */
    private ArrayList<CompanyRecruitModel> mCompanyRecruitModels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_more_job;
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        // The cast requires the extra to have been put as a Serializable ArrayList of
        // CompanyRecruitModel.
        mCompanyRecruitModels = (ArrayList<CompanyRecruitModel>) getIntent().getSerializableExtra("list");
        mCompanyRecruitAdapter = new CompanyRecruitAdapter(ViewMoreJobActivity.this, mCompanyRecruitModels);
        mListView.setAdapter(mCompanyRecruitAdapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                intent.putExtra("jobId", mCompanyRecruitModels.get(position).getJobId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }
}
