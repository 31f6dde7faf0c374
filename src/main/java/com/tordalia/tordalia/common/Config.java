/*
 * Holds app-wide switches: logging follows the build's debug flag, while toasts are always on.
 */
package com.tordalia.tordalia.common;

import com.tordalia.tordalia.BuildConfig;

/*
*
* 程序配置类
* */
public interface Config {

  boolean LOG_IS_SHOW = BuildConfig.DEBUG;
  // 这里直接读取BuildConfig变量,以Debug模式为依据选择是否显示Log

  boolean TOAST_IS_SHOW = true;

  boolean JPUSH_DEBUGMODE = false;
}
