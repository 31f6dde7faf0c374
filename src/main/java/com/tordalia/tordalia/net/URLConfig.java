/*
 * Builds a full request URL by putting the root selected by PRODUCT_TYPE in front of a path.
 */
package com.tordalia.tordalia.net;

/**
 * URL配置
 */
public class URLConfig {

  public static final int TEST = 0;

  public static final String ROOT_URL_TEST = "";

  public static final int PRODUCT = 1;

  public static final String ROOT_URL_PRODUCT = "http://mapi.portal.example";

  public static final int PRODUCT_TYPE = PRODUCT;

  public static String getUrl(String func) {

    String root;

    switch (PRODUCT_TYPE) {

      case TEST:
        root = ROOT_URL_TEST;
        break;
      case PRODUCT:
        root = ROOT_URL_PRODUCT;
        break;
      default:
        root = ROOT_URL_TEST;

    }

    // With PRODUCT selected, getUrl("/api/x") returns the production root followed by "/api/x",
    // and func is appended unchanged.
    return root + func;
  }
}
