package com.tordalia.tordalia.callback;

/**
 * AsyncBarrier 中的一个任务：完成时调用 listener.checkStatus(标签, 状态, 结果)
 */
public interface Task {
    void execute(TaskStatusListener listener);
}
