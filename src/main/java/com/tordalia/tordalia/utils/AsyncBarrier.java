/*
 * Runs a set of named tasks and reports once they have all finished. setTask registers each tag as
 * unfinished, start executes the tasks in registration order, and each task reports back through
 * checkStatus. After every report all statuses are rescanned: a failure fires onError at most once
 * per barrier, and onSuccess fires with the shared result map whenever a report finds every task
 * succeeded. The completion callback must be set before any task reports, because checkStatus
 * calls it directly.
 */
package com.tordalia.tordalia.utils;

import android.util.Log;

import com.tordalia.tordalia.callback.CompleteCallback;
import com.tordalia.tordalia.callback.Task;
import com.tordalia.tordalia.callback.TaskStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncBarrier implements TaskStatusListener {

    private static final String TAG = "AsyncBarrier";

    public static final int TASK_UNFINISHED = 1;
    public static final int TASK_SUCCESS = 2;
    public static final int TASK_FAILED = 3;


    private Map<String, Integer> mTaskStatus = new HashMap<>();

    private Map<String, Task> mTasks = new HashMap<>();

    public Map<String, Object> mTaskResults = new HashMap<>();

    private List<String> mTaskNames = new ArrayList<>();


    private CompleteCallback mCompleteCallback;

    private boolean mErrorReported = false;

    public AsyncBarrier() {
    }

    public void setTaskCompleteCallback(CompleteCallback callback) {
        mCompleteCallback = callback;
    }

    public void setTask(String taskTag, Task task) {
        mTasks.put(taskTag, task);
        mTaskStatus.put(taskTag, TASK_UNFINISHED);
        // Registering the same tag twice lists it twice, so start runs the latest task for that
        // tag twice.
        mTaskNames.add(taskTag);
    }

    public void start() {
        for (String taskTag: mTaskNames) {
            Task task = mTasks.get(taskTag);
            task.execute(this);
        }
    }

    @Override
    public void checkStatus(String taskTag, int status, Object ret) {
        mTaskStatus.put(taskTag, status);
        mTaskResults.put(taskTag, ret);
        boolean isAllSuccess = true;
        // Only registered tags are scanned; a status value other than the three constants changes
        // nothing and so counts as success.
        for (String tag: mTaskNames) {
            int taskStatus = mTaskStatus.get(tag);
            switch (taskStatus) {
                case TASK_SUCCESS:
                    break;
                case TASK_FAILED:
                    isAllSuccess = false;
                    if (!mErrorReported) {
                        mErrorReported = true;
                        Log.i(TAG, "mCompleteCallback.onError");
                        mCompleteCallback.onError();
                    }
                    break;
                case TASK_UNFINISHED:
                    isAllSuccess = false;
                    break;
            }
        }
        if (isAllSuccess) {
            Log.i(TAG, "mCompleteCallback.onSuccess");
            mCompleteCallback.onSuccess(mTaskResults);
        }
    }
}
