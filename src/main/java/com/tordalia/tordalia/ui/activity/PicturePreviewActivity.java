/*
 * Shows a swipeable set of images passed in the intent as the "pics" list and a starting "url".
 * ScanPicture builds the pager adapter and works out the start index, and a single tap on an image
 * closes the screen. The save button takes the URL at the pager's current position. After making
 * sure write access to storage is granted, it loads that image as a bitmap through Glide and
 * writes it with FileUtils.
 */
package com.tordalia.tordalia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.HackyViewPager;
import com.tordalia.tordalia.ui.widget.ScanPicture;
import com.tordalia.tordalia.util.FileUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * Des: 预览图片 可以左右滑动 下方button保存图片
 */
public class PicturePreviewActivity extends BaseActivity implements ScanPicture.OnSingleClickListener, ScanPicture.OnLongClickListener {
    HackyViewPager mHackyViewPager;
    SmartTabLayout mSmartTabLayout;
    /**
     * Kept in a field so a permission retry can save the same image.
     */
    private String mDownloadImageUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initViews() {
        //获取控件
        mHackyViewPager = (HackyViewPager) findViewById(R.id.hackyviewpager);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);


        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            ArrayList<String> pics = intent.getStringArrayListExtra("pics");
            // This activity is passed twice, as the single-click and the long-click listener.
            ScanPicture scanPicture = new ScanPicture(PicturePreviewActivity.this, pics, url, this, this);
            final int index = scanPicture.getIndex();
            mHackyViewPager.setAdapter(scanPicture.mScanPicturePagerAdapter);
            //当前索引
            mHackyViewPager.setCurrent(index);
            //最下方的图片索引
            mSmartTabLayout.setViewPager(mHackyViewPager);
        }
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        //保存当前显示的图片
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前索引切换之后 获取url 串
                mDownloadImageUrl = getIntent().getStringArrayListExtra("pics").get(mHackyViewPager.getCurrentItem());
                saveImage();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onMyClick(View v) {

    }


    @Override
    public void singleClickFinish() {
        finish();
    }

    @Override
    public void longClick(int position) {
    }

    private void saveImage() {
        // WRITE_EXTERNAL_STORAGE is only checked from Jelly Bean on; code 100 comes back in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有访问文件的权限，则动态申请，弹出权限申请框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            // The file is written only once the bitmap is ready, and the toast reports whether
            // FileUtils succeeded.
            Glide.with(mContext).load(mDownloadImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                    boolean success = FileUtils.saveImage(mContext, bitmap);
                    ToastUtils.showShort(mContext, success ? "保存成功" : "保存失败");
                }
            });
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, saveImage runs again with the URL already in mDownloadImageUrl; a denial
        // does nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            }
        }
    }
}
