/*
 * Inherits all WeChat callback handling from Umeng's WXCallbackActivity.
 */
package com.tordalia.tordalia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
