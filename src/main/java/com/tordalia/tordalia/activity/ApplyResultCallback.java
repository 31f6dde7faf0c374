/*
 * Result handling for the apply form, left wholly to FormResultCallback with a success message.
 */
package com.tordalia.tordalia.activity;

/**
 * 申请微客的结果（见 FormResultCallback）
 */
class ApplyResultCallback extends FormResultCallback {
    ApplyResultCallback(ApplySimpleWeike activity) {
        super(activity, "申请成功");
    }
}
