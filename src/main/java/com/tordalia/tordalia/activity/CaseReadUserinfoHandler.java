/*
 * Bridge handler passing the page's data and reply function to handleReadUserinfo on the case
 * activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 readUserinfo：保存页面传来的用户信息
 */
class CaseReadUserinfoHandler extends PageCallHandler {

    CaseReadUserinfoHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.handleReadUserinfo(function, data));
    }
}
