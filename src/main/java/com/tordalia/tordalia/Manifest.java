package com.tordalia.tordalia;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /** 极光推送 */
    public static final String JPUSH_MESSAGE="com.tordalia.tordalia.permission.JPUSH_MESSAGE";
  }
}
