/*
 * Serializable bean holding a user's security mobile number and email; both stay null until their
 * setters run.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;

/**
 * 用户安全信息
 */
public class UserSecurityModel implements Serializable {

  private String safe_mobile;
  private String safe_email;

  public String getSafe_mobile() {
    return safe_mobile;
  }

  public void setSafe_mobile(String safe_mobile) {
    this.safe_mobile = safe_mobile;
  }

  public String getSafe_email() {
    return safe_email;
  }

  public void setSafe_email(String safe_email) {
    this.safe_email = safe_email;
  }
}
