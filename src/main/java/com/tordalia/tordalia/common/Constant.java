/*
 * Shared integer codes for activity request and result pairs, collection types and actions, list
 * size caps, dynamic post kinds and poll types. Each result code is one above its request code,
 * for example 1001 to choose a city and 1002 as its result.
 */
package com.tordalia.tordalia.common;

/**
 * 常量池
 */

public interface Constant {

  /**
   * 相机相册访问权限获取请求码
   */
  int REQ_STORAGE_READ_ACCESS_PERMISSION = 101;

  /*========================================*/

  /**
   * 选择图片
   */
  int REQ_IMAGE = 2;

  /*========================================*/

  int REQ_CHOOSE_CITY = 1001;

  int RES_CHOOSE_CITY = 1002;

  int REQ_LOGIN = 1003;

  int RES_LOGIN = 1004;

  int REQ_LOGOUT = 1005;

  int RES_LOGOUT = 1006;

  int REQ_PERSONAL_SETTINGS = 1007;

  int RES_PERSONAL_SETTINGS = 1008;

  int REQ_NEW_PASSWORD = 1009;

  int RES_NEW_PASSWORD = 1010;

  int REQ_PUBLISH_VOTE = 1011;

  int RES_PUBLISH_VOTE = 1012;

  int REQ_CASE_SCORE = 1013;

  int RES_CASE_SCORE = 1014;

  /*========================================*/

  /**
   * 收藏类型与操作
   */
  int COLLECTION_TYPE_ARTICLE = 1;

  int COLLECTION_TYPE_CASE = 2;

  int COLLECTION_TYPE_JOB = 3;

  int COLLECTION_ACTION_ADD = 1;

  /**
   * Delete is 0 and add is 1, so the action reads as an on or off flag.
   */
  int COLLECTION_ACTION_DELETE = 0;

  /**
   * Jobs
   */
  int JOB_HISTORY_RECORDS_MAX_COUNT = 3;

  int COMPANY_DETAILS_RECRUIT_ITEM_MAX_COUNT = 3;

  /*========================================*/

  /**
   * 动态类型
   */
  int DYNAMIC_TYPE_ONLY_TEXT = 0x01;

  int DYNAMIC_TYPE_ONLY_SINGLE = 0x02;

  int DYNAMIC_TYPE_TEXT_WITH_SINGLE = 0x03;

  int DYNAMIC_TYPE_ONLY_MULTI = 0x04;

  int DYNAMIC_TYPE_TEXT_WITH_MULTI = 0x05;

  /**
   * Codes 0x01 to 0x05 cover mixes of text and pictures, 0x06 is video, and 0x07 to 0x0B are
   * forwarded content of different kinds.
   */
  int DYNAMIC_TYPE_VIDEO = 0x06;

  int DYNAMIC_TYPE_FORWARD = 0x07;

  int DYNAMIC_TYPE_FORWARD_JOB = 0x08;

  int DYNAMIC_TYPE_FORWARD_URL = 0x09;

  int DYNAMIC_TYPE_FORWARD_VOTE = 0x0A;

  int DYNAMIC_TYPE_FORWARD_POLL = 0x0B;

  int MAX_SELECT_PHOTO_COUNT = 9;

  /**
   * A radio list allows one choice and a check list allows several, coded 1 and 2.
   */
  int POLL_TYPE_RADIO_LIST = 1;

  int POLL_TYPE_CHECK_LIST = 2;
}
