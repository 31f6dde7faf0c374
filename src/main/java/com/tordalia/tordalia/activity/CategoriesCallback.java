/*
 * Handles the project-type list response for ProjectTypesActivity. Status 0 parses the data as a
 * DcFeverBean list, hands it to setCategories and hides the loading layouts.
 */
package com.tordalia.tordalia.activity;

import com.google.gson.reflect.TypeToken;
import com.tordalia.tordalia.bean.DcFeverBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.SerializeUtils;

import java.util.List;

/**
 * 项目类型取到后显示；失败时显示出错（点击重试）
 */
class CategoriesCallback extends JSONResponseHandler {
    private final ProjectTypesActivity activity;

    CategoriesCallback(ProjectTypesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int statusCode, JSONResponseBean body) {
        if (statusCode == 0) {
            // The anonymous TypeToken subclass keeps the generic List type available at runtime,
            // so the parser can produce DcFeverBean elements.
            activity.setCategories(SerializeUtils.parseJson(body.getData(), new TypeToken<List<DcFeverBean>>() {
            }));
            activity.hideAllLayouts();
        } else {
            // A non-zero status and a network error both lead to the same error layout.
            activity.showContentWithErrors(0, false, "no_exist_transparency");
        }
    }

    @Override
    public void onError(int statusCode, Throwable error, String errorMessage) {
        super.onError(statusCode, error, errorMessage);
        activity.showContentWithErrors(0, false, "no_exist_transparency");
    }
}
