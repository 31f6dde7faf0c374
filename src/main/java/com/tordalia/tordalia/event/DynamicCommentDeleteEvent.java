/*
 * Carries two strings naming a dynamic and one of its comments for a comment deletion; they can be
 * set through the constructor or the setters.
 */
package com.tordalia.tordalia.event;

/**
 * 动态评论删除事件
 */
public class DynamicCommentDeleteEvent {
  private String dynamic;
  private String comment;

  public DynamicCommentDeleteEvent() {
  }

  public DynamicCommentDeleteEvent(String dynamic, String comment) {
    this.dynamic = dynamic;
    this.comment = comment;
  }

  public String getDynamic() {
    return dynamic;
  }

  public void setDynamic(String dynamic) {
    this.dynamic = dynamic;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }
}
