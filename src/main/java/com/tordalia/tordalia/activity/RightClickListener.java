/*
 * Click listener that calls CompanyDetailsActivity.loadCompanyDetails again, acting as the retry
 * for a failed company detail load.
 */
package com.tordalia.tordalia.activity;

import android.view.View;

/**
 * 公司详情出错时点重试：重新读取
 */
class RightClickListener implements View.OnClickListener {
    private final CompanyDetailsActivity activity;

    RightClickListener(CompanyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCompanyDetails();
    }
}
