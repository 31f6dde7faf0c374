/*
 * One page of the user's posted tasks plus the total page count, with snake_case accessors that
 * mirror the field names.
 */
package com.tordalia.tordalia.bean;

import java.util.List;

/**
 * 一页我发布的任务：总页数和本页的任务
 */
public class TaskData {
    private int page_total;
    private List<TaskItemBean> tasks;

    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public List<TaskItemBean> getTasks() { return tasks; }
    public void setTasks(List<TaskItemBean> tasks) { this.tasks = tasks; }
}
