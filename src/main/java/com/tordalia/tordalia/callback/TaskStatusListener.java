/*
 * Receives a finished task's tag, its success or failure status, and its result object.
 */
package com.tordalia.tordalia.callback;

/**
 * 任务完成时报告状态（AsyncBarrier.TASK_SUCCESS 或 TASK_FAILED）和结果
 */
public interface TaskStatusListener {
    void checkStatus(String taskTag, int status, Object result);
}
