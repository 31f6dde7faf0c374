/*
 * PageParseCallback that sends the job seeker's resume response to GroupDetail.parseResume and
 * keeps PageParseCallback's failure handling.
 */
package com.tordalia.tordalia.activity;

/**
 * 求职者简历的网络回调：返回交给 GroupDetail.parseResume，失败时显示出错
 */
class ResumeCallback extends PageParseCallback {

    ResumeCallback(GroupDetail activity) {
        super(activity, activity::parseResume);
    }
}
