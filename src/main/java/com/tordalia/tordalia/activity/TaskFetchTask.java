/*
 * JsonFetchTask tagged GET_TASK that requests a task's details as a TaskDetailsBean, sending the
 * task id as the taskId parameter.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.TaskDetailsBean;

/**
 * 取竞标所对的任务（"GET_TASK"）
 */
class TaskFetchTask extends JsonFetchTask {
    TaskFetchTask(BidDetailActivity activity, int taskId) {
        super(activity, "GET_TASK", "http://tasks.example/api/missiondetail", TaskDetailsBean.class);
        // params belongs to JsonFetchTask and can only be filled after the super call.
        params.put("taskId", taskId);
    }
}
