/*
 * One-method hook through which InputDialogCallback reports a confirmed dialog value to its owner.
 */
package com.tordalia.tordalia.activity;

/**
 * 输入框对话框确定后的结果：value 是目标文字显示的值，name 是输入的文字
 */
public interface InputCallback {
    void result(String value, String name);
}
