/*
 * Shows the signed-in user's resume and routes each section to its own editor screen. onResume
 * loads the resume from the server whenever mIsNeedRefresh is set, and setData copies the loaded
 * ResumeModel into the header views and the list-backed sections. Tapping the avatar runs a chain
 * of permission check, image picker, square crop and upload, and the flag is held false for the
 * whole chain so the return from those screens does not trigger a reload. onStop checks whether
 * the required fields are filled and reports a complete resume to the server. Scrolling fades the
 * title bar from transparent to opaque over the height of the header image.
 */
package com.tordalia.tordalia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ResumeBasicInfoModel;
import com.tordalia.tordalia.model.ResumeEducationModel;
import com.tordalia.tordalia.model.ResumeExpectModel;
import com.tordalia.tordalia.model.ResumeModel;
import com.tordalia.tordalia.model.ResumeProjectModel;
import com.tordalia.tordalia.model.ResumeSkillModel;
import com.tordalia.tordalia.model.ResumeWorkModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.ResumeBasicInfoAdapter;
import com.tordalia.tordalia.ui.adapter.ResumeEducationAdapter;
import com.tordalia.tordalia.ui.adapter.ResumeProjectAdapter;
import com.tordalia.tordalia.ui.adapter.ResumeSkillAdapter;
import com.tordalia.tordalia.ui.adapter.ResumeWorkAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.ObservableScrollView;
import com.tordalia.tordalia.util.TordaliaUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.tordalia.tordalia.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 简历页面
 */
public class MyResumeActivity extends BaseActivity implements ObservableScrollView.OnScrollChangedListener {

    private ImageView mIvHeadimg;
    private TextView mTvName;
    private AdjustListView mBasicInfoListView;
    private ResumeBasicInfoAdapter mBasicInfoAdapter;
    /**
     * Holds one ready-made label-and-value line per row. setData rebuilds it on each load.
     */
    private List<String> mBasicInfoModels;
    private TextView mBasicInfoEmptyView;
    private TextView mBasicInfoEdit;
    private AdjustListView mWorkListView;
    private ResumeWorkAdapter mWorkAdapter;
    private List<ResumeWorkModel> mWorkModels;
    private TextView mWorkEmptyView;
    private TextView mWorkEdit;
    private AdjustListView mEducationListView;
    private ResumeEducationAdapter mEducationAdapter;
    private List<ResumeEducationModel> mEducationModels;
    private TextView mEducationEmptyView;
    private TextView mEducationEdit;
    private TextView mTvJob;
    private TextView mTvSalary;
    private TextView mTvDescription;
    private TextView mExpectEdit;
    private AdjustListView mProjectListView;
    private ResumeProjectAdapter mProjectAdapter;
    private List<ResumeProjectModel> mProjectModels;
    private TextView mProjectEmptyView;
    private TextView mProjectEdit;
    private AdjustListView mSkillListView;
    private ResumeSkillAdapter mSkillAdapter;
    private List<ResumeSkillModel> mSkillModels;
    private TextView mSkillEmptyView;
    private TextView mSkillEdit;
    private TextView mIntroduceTextView;
    private TextView mIntroduceEdit;
    private ObservableScrollView mScrollView;
    private LinearLayout mBigImage;
    /**
     * Stays 0 until the first layout pass measures the header block. The scroll listener is
     * attached only after that, so onScrollChanged always sees the measured value.
     */
    private int mImageHeight;
    private View mTitleBarDivider;

    /**
     * Stays null until the first successful query. The editors that copy fields from it, and
     * checkResume, return early while it is null.
     */
    private ResumeModel mResumeModel;
    /**
     * Starts true so the first onResume loads the resume. The avatar flow clears it while the
     * picker, crop and upload screens are in front.
     */
    private boolean mIsNeedRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_resume;
    }

    @Override
    protected void initViews() {
        // Each list gets a separate text view as its empty view, so a section with no entries
        // shows that text instead of an empty list.
        mIvHeadimg = (ImageView) findViewById(R.id.iv_headimg);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mBasicInfoListView = (AdjustListView) findViewById(R.id.alv_basicinfo);
        mBasicInfoEmptyView = (TextView) findViewById(R.id.tv_basicinfo);
        mBasicInfoListView.setEmptyView(mBasicInfoEmptyView);
        mBasicInfoEdit = (TextView) findViewById(R.id.tv_basicinfo_edit);
        mWorkListView = (AdjustListView) findViewById(R.id.alv_work);
        mWorkEmptyView = (TextView) findViewById(R.id.tv_work);
        mWorkListView.setEmptyView(mWorkEmptyView);
        mWorkEdit = (TextView) findViewById(R.id.tv_work_edit);
        mEducationListView = (AdjustListView) findViewById(R.id.alv_education);
        mEducationEmptyView = (TextView) findViewById(R.id.tv_education);
        mEducationListView.setEmptyView(mEducationEmptyView);
        mEducationEdit = (TextView) findViewById(R.id.tv_education_edit);
        mTvJob = (TextView) findViewById(R.id.tv_job);
        mTvSalary = (TextView) findViewById(R.id.tv_salary);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mExpectEdit = (TextView) findViewById(R.id.tv_expect_edit);
        mProjectListView = (AdjustListView) findViewById(R.id.alv_project);
        mProjectEmptyView = (TextView) findViewById(R.id.tv_project);
        mProjectListView.setEmptyView(mProjectEmptyView);
        mProjectEdit = (TextView) findViewById(R.id.tv_project_edit);
        mSkillListView = (AdjustListView) findViewById(R.id.alv_skill);
        mSkillEmptyView = (TextView) findViewById(R.id.tv_skill);
        mSkillListView.setEmptyView(mSkillEmptyView);
        mSkillEdit = (TextView) findViewById(R.id.tv_skill_edit);
        mIntroduceTextView = (TextView) findViewById(R.id.tv_introduce);
        mIntroduceEdit = (TextView) findViewById(R.id.tv_introduce_edit);
        mScrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        mBigImage = (LinearLayout) findViewById(R.id.bigimage);
        mTitleBarDivider = findViewById(R.id.title_bar_divider);
    }

    /**
     * Each adapter is bound to a list object created here. setData later clears and refills these
     * same lists in place, so the fields must not be reassigned or the adapters would keep showing
     * the old lists.
     */
    @Override
    protected void initData() {
        //基本信息
        mBasicInfoModels = new ArrayList<>();
        mBasicInfoAdapter = new ResumeBasicInfoAdapter(this, mBasicInfoModels);
        mBasicInfoListView.setAdapter(mBasicInfoAdapter);

        //工作经历
        mWorkModels = new ArrayList<>();
        mWorkAdapter = new ResumeWorkAdapter(this, mWorkModels);
        mWorkListView.setAdapter(mWorkAdapter);

        //教育经历
        mEducationModels = new ArrayList<>();
        mEducationAdapter = new ResumeEducationAdapter(this, mEducationModels);
        mEducationListView.setAdapter(mEducationAdapter);

        //项目经历
        mProjectModels = new ArrayList<>();
        mProjectAdapter = new ResumeProjectAdapter(this, mProjectModels);
        mProjectListView.setAdapter(mProjectAdapter);

        mSkillModels = new ArrayList<>();
        mSkillAdapter = new ResumeSkillAdapter(this, mSkillModels);
        mSkillListView.setAdapter(mSkillAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from any editor screen passes through here with the flag still true, so edits
        // made there show up after a fresh query.
        if (mIsNeedRefresh) {
            query();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when this screen opens an editor or the picker.
        // Completeness can therefore be reported several times in one session.
        checkResume();
    }

    @Override
    protected void initEvents() {
        mIvHeadimg.setOnClickListener(this);
        mBasicInfoEdit.setOnClickListener(this);
        mIntroduceEdit.setOnClickListener(this);
        mWorkEdit.setOnClickListener(this);
        mEducationEdit.setOnClickListener(this);
        mExpectEdit.setOnClickListener(this);
        mProjectEdit.setOnClickListener(this);
        mSkillEdit.setOnClickListener(this);
        // The click position indexes the model list directly, because each adapter was built over
        // that same list and its positions match.
        mWorkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                toEditWork(mWorkModels.get(position));
            }
        });

        mEducationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                toEditEducation(mEducationModels.get(position));
            }
        });

        mProjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                toEditProject(mProjectModels.get(position));
            }
        });

        mSkillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                toEditSkill(mSkillModels.get(position));
            }
        });

        // The header height is not known until layout. The listener removes itself on its first
        // call, so the height is read once and the scroll listener is attached once.
        ViewTreeObserver vto = mBigImage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBigImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mImageHeight = mBigImage.getHeight();
                mScrollView.setOnScrollChangedListener(MyResumeActivity.this);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_headimg:
                // The flag is cleared before leaving for the picker so that the onResume on return
                // does not reload the resume while the image is being chosen and cropped. It is
                // set back to true once the upload finishes, or when the pick or crop is
                // cancelled.
                mIsNeedRefresh = false;
                pickImage();
                break;
            case R.id.tv_basicinfo_edit:
                // The edit buttons for the list sections pass null, which opens the editor with no
                // existing entry. A row tap passes that row's model instead.
                toEditBasicinfo();
                break;
            case R.id.tv_work_edit:
                toEditWork(null);
                break;
            case R.id.tv_education_edit:
                toEditEducation(null);
                break;
            case R.id.tv_expect_edit:
                toEditExpect();
                break;
            case R.id.tv_project_edit:
                toEditProject(null);
                break;
            case R.id.tv_skill_edit:
                toEditSkill(null);
                break;
            case R.id.tv_introduce_edit:
                toEditIntroduce();
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // If mImageHeight were 0, no positive y could satisfy the middle band, so the division
        // below never runs with a zero height.
        if (y <= 0) {
            mTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mTitleBar.setTitleTextColor(Color.argb(255, 255, 255, 255));
            mTitleBar.setLeftIcon(getResources().getDrawable(R.drawable.nav_back_arrow_white));
            mTitleBarDivider.setVisibility(View.GONE);
        } else if (y > 0 && y <= mImageHeight) {
            // Fade the title bar in while the header image scrolls away
            float s = (float) y / mImageHeight;
            float alpha = 255.0F * s;
            mTitleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            mTitleBar.setTitleTextColor(Color.argb(255, 255, 255, 255));
            mTitleBar.setLeftIcon(getResources().getDrawable(R.drawable.nav_back_arrow_white));
            mTitleBarDivider.setVisibility(View.GONE);
        } else {
            mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mTitleBar.setTitleTextColor(Color.argb(255, 51, 51, 51));
            mTitleBar.setLeftIcon(getResources().getDrawable(R.drawable.nav_back_arrow));
            mTitleBarDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Below Jelly Bean the storage permission is not checked, so the picker opens at once. From
     * Jelly Bean on it opens only once READ_EXTERNAL_STORAGE is granted. Otherwise the permission
     * is requested under code 101, and onRequestPermissionsResult picks up from there.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        101);
            } else {
                // Single-selection mode with a camera entry. Request code 2 is the code
                // onActivityResult matches when the picker returns.
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.showCamera(true);
                selector.single();
                selector.start(this, 2);
            }
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.single();
            selector.start(this, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code-101 request is handled here. Any other code is passed to the superclass.
        if (requestCode == 101) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, pickImage runs again and now reaches the picker. A
                // denial restores the reload on return.
                pickImage();
            } else {
                mIsNeedRefresh = true;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result starts cropping. Single mode means the first path is the
        // one chosen. Cancelled picker or crop results restore the reload on return.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Uri.fromFile builds a file URI from the absolute path the picker returned.
            beginCrop(Uri.fromFile(new File(mSelectPath.get(0))));
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            handleCrop(data);
        } else if (resultCode != Activity.RESULT_OK) {
            mIsNeedRefresh = true;
        }
    }


    /**
     * The crop output goes to the app's cache directory under a name that includes the current
     * time in milliseconds, so crops started at different moments write to different files.
     * asSquare fixes the crop frame at a 1:1 ratio.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(Intent result) {
        // The crop library returns a URI. UriUtils turns it into a file-system path, because
        // updateHeadimg uploads the image as a File built from that path.
        Uri uri = Crop.getOutput(result);
        updateHeadimg(UriUtils.getPath(this, uri));
    }


    /**
     * Loads the whole resume for the stored token, which falls back to an empty string if none is
     * saved. The request is tagged with this activity and skips the HTTP cache, so each call goes
     * to the server.
     */
    private void query() {
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        OkHttpUtils.get("https://passport.resume-app.example/api/getResume_206").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE)
                .params(httpParams).execute(new JsonCallback<ResumeModel>(ResumeModel.class) {
            @Override
            public void onSuccess(Result<ResumeModel> result, Call call, Response response) {
                // A status of 0 is treated as success. Any other status shows the server's info
                // text and leaves the previous model and views untouched.
                if (result.getStatus() == 0) {
                    mResumeModel = result.getData();
                    setData();
                } else {
                    ToastUtils.showShort(mContext, result.getInfo());
                }
                // The dialog is hidden on both the success path and the error path, so it never
                // outlives the request.
                hideProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    private void setData() {
        // Both Glide caches are skipped, so the avatar is fetched again on every load rather than
        // reused from an earlier copy. A missing or failing image falls back to the default header
        // photo.
        Glide.with(this)
                .load(mResumeModel.getHeadimg())
                .dontAnimate()
                .error(R.drawable.default_header_photo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvHeadimg);
        mTvName.setText(mResumeModel.getTitle());
        // Seven label lines are built in a fixed order. Null text fields are turned into empty
        // strings, while gender, degree and salary codes go through TordaliaUtils for their
        // display text.
        mBasicInfoModels.clear();
        mBasicInfoModels.add("姓        名：" + (mResumeModel.getTitle() != null ? mResumeModel.getTitle() : ""));
        mBasicInfoModels.add("性        别：" + TordaliaUtils.getGenderStr(mResumeModel.getGender()));
        mBasicInfoModels.add("最高学历：" + TordaliaUtils.getEducationStr(mResumeModel.getDegree()));
        mBasicInfoModels.add("工作年限：" + (mResumeModel.getWorking_life() != null ? mResumeModel.getWorking_life() : ""));
        mBasicInfoModels.add("所在城市：" + (mResumeModel.getLocation_city() != null ? mResumeModel.getLocation_city() : ""));
        mBasicInfoModels.add("联系电话：" + (mResumeModel.getMobile() != null ? mResumeModel.getMobile() : ""));
        mBasicInfoModels.add("联系邮箱：" + (mResumeModel.getEmail() != null ? mResumeModel.getEmail() : ""));
        mBasicInfoAdapter.notifyDataSetChanged();

        mWorkModels.clear();
        // The list is cleared before addAll so that a reload replaces the rows rather than
        // appending to them. notifyDataSetChanged then redraws the list, or switches it to its
        // empty view.
        mWorkModels.addAll(mResumeModel.getWorkExperience());
        mWorkAdapter.notifyDataSetChanged();

        mEducationModels.clear();
        mEducationModels.addAll(mResumeModel.getEducationalExperience());
        mEducationAdapter.notifyDataSetChanged();

        mProjectModels.clear();
        mProjectModels.addAll(mResumeModel.getProjectExperience());
        mProjectAdapter.notifyDataSetChanged();

        mSkillModels.clear();
        mSkillModels.addAll(mResumeModel.getSoftware());
        mSkillAdapter.notifyDataSetChanged();

        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the fallback
        // text.
        mIntroduceTextView.setText(!TextUtils.isEmpty(mResumeModel.getIntroduce()) ? mResumeModel.getIntroduce() : "无");
        mTvJob.setText(mResumeModel.getJob_c1());
        // The city is concatenated directly into the text, so a null city shows as the text "null"
        // before the separator.
        mTvSalary.setText(mResumeModel.getCity() + " / " + TordaliaUtils.getSalaryStr(mResumeModel.getSalary()));
        mTvDescription.setText(mResumeModel.getJob_introduce());
    }

    /**
     * Uploads the cropped image as a multipart file field alongside the token.
     */
    private void updateHeadimg(final String path) {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("headimg", new File(path));
        OkHttpUtils.post("https://passport.resume-app.example/api/updateImg_206").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE)
                .params(httpParams).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(Result<String> result, Call call, Response response) {
                hideProgressDialog();
                if (result.getStatus() == 0) {
                    // On success the avatar is loaded from the local cropped file rather than from
                    // a new query, with both caches skipped as in setData.
                    Glide.with(mContext).load(path).dontAnimate()
                            .error(R.drawable.default_header_photo)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mIvHeadimg);
                    // Every outcome of the upload, whether success, server error or network error,
                    // sets the flag back to true, so the next onResume reloads the full resume.
                    mIsNeedRefresh = true;
                } else {
                    mIsNeedRefresh = true;
                    ToastUtils.showShort(mContext, result.getInfo());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mIsNeedRefresh = true;
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    /**
     * Copies the basic-info fields, plus the introduction, into a separate model and passes it to
     * the editor under the key "model". Nothing happens before the first successful load.
     */
    private void toEditBasicinfo() {
        if (mResumeModel == null) {
            return;
        }
        ResumeBasicInfoModel resumeBasicInfoModel = new ResumeBasicInfoModel();
        resumeBasicInfoModel.setName(mResumeModel.getTitle());
        resumeBasicInfoModel.setGender(mResumeModel.getGender());
        resumeBasicInfoModel.setEducation(mResumeModel.getDegree());
        resumeBasicInfoModel.setWorking_life(mResumeModel.getWorking_life());
        resumeBasicInfoModel.setLocation_city(mResumeModel.getLocation_city());
        resumeBasicInfoModel.setMobile(mResumeModel.getMobile());
        resumeBasicInfoModel.setEmail(mResumeModel.getEmail());
        resumeBasicInfoModel.setIntroduce(mResumeModel.getIntroduce());
        Intent intent = new Intent(mContext, ResumeBasicInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", resumeBasicInfoModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Passes only the introduction text as a plain string extra.
     */
    private void toEditIntroduce() {
        if (mResumeModel == null) {
            return;
        }
        Intent intent = new Intent(this, ResumeIntroduceActivity.class);
        intent.putExtra("introduce", mResumeModel.getIntroduce());
        startActivity(intent);
    }

    /**
     * A null model is put into the bundle as-is. The same editor is used both to add an entry,
     * from the edit button, and to edit one, from a row tap.
     */
    private void toEditWork(ResumeWorkModel workModel) {
        Intent intent = new Intent(this, ResumeWorkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", workModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toEditEducation(ResumeEducationModel educationModel) {
        Intent intent = new Intent(this, ResumeEducationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", educationModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends only the job, salary, city and job-description fields. Like the basic-info editor, it
     * does nothing until a resume has been loaded.
     */
    private void toEditExpect() {
        if (mResumeModel == null) {
            return;
        }
        ResumeExpectModel resumeExpectModel = new ResumeExpectModel();
        resumeExpectModel.setJob_c1(mResumeModel.getJob_c1());
        resumeExpectModel.setSalary(mResumeModel.getSalary());
        resumeExpectModel.setCity(mResumeModel.getCity());
        resumeExpectModel.setJob_introduce(mResumeModel.getJob_introduce());
        Intent intent = new Intent(this, ResumeExpectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", resumeExpectModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toEditProject(ResumeProjectModel projectModel) {
        Intent intent = new Intent(this, ResumeProjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", projectModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toEditSkill(ResumeSkillModel skillModel) {
        Intent intent = new Intent(this, ResumeSkillActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", skillModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Checks completeness against the model from the last successful query, not against edits made
     * since then on other screens.
     */
    private void checkResume() {
        if (mResumeModel == null) {
            return;
        }
        // Report a complete resume once all required fields are filled in
        if (!TextUtils.isEmpty(mResumeModel.getTitle())
                && !TextUtils.isEmpty(mResumeModel.getWorking_life())
                && !TextUtils.isEmpty(mResumeModel.getLocation_city())
                && !TextUtils.isEmpty(mResumeModel.getMobile())
                && !TextUtils.isEmpty(mResumeModel.getEmail())
                && !TextUtils.isEmpty(mResumeModel.getJob_c1())
                && !TextUtils.isEmpty(mResumeModel.getCity())
                && mResumeModel.getWorkExperience().size() > 0
                && mResumeModel.getEducationalExperience().size() > 0) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
            // Sends the completion flag as the integer 1 with the token. The flag is written to
            // local preferences only when the server replies with status 0.
            httpParams.put("has_resume_app", 1);
            OkHttpUtils.post("https://passport.resume-app.example/api/updateinfo_206").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE)
                    .params(httpParams).execute(new JsonCallback<String>(String.class) {
                @Override
                public void onSuccess(Result<String> result, Call call, Response response) {
                    if (result.getStatus() == 0) {
                        SPUtils.put(mContext, "has_resume_app", 1);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {

                }
            });
        }
    }

}
