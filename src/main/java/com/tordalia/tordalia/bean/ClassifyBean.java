/*
 * Holder for one home-page category: a name plus the task list kept as raw JSON text, which
 * callers must parse into ClassifyItemBean objects themselves.
 */
package com.tordalia.tordalia.bean;

/**
 * 首页的一个分类栏目：名称和其中任务的 JSON 文本（ClassifyItemBean 的数组）
 */
public class ClassifyBean {
    private String cateName;
    private String taskList;

    public String getCateName() { return cateName; }
    public void setCateName(String cateName) { this.cateName = cateName; }
    public String getTaskList() { return taskList; }
    public void setTaskList(String taskList) { this.taskList = taskList; }
}
