/*
 * onError carries no cause, so this interface cannot tell which task failed.
 */
package com.tordalia.tordalia.callback;

import java.util.Map;

/**
 * AsyncBarrier 的全部任务成功时收到各任务的结果（按标签），有任务失败时收到 onError
 */
public interface CompleteCallback {
    void onSuccess(Map<String, Object> results);

    void onError();
}
