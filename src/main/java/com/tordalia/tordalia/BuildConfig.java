package com.tordalia.tordalia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

  public static final String APPLICATION_ID = "com.tordalia.tordalia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 20102;
  public static final String VERSION_NAME = "2.1.2";
  public static final boolean DEBUG = false;
}
