/*
 * Chat contact with avatar and remark fields whose equals and hashCode rest only on the username,
 * so Users with the same username are interchangeable in sets and maps; toString shows nick, else
 * username.
 */
package com.tordalia.tordalia.controller.domain;

import com.easemob.chat.EMContact;

public class User extends EMContact {

	private String avatar;
	private String remark;

    public User(){

    }

    public User(String username){
        this.username = username;
    }

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public int hashCode() {
		// A null getUsername() result throws NullPointerException here and in equals.
		return 17 * getUsername().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return o == null ? false : o instanceof User ? getUsername().equals(((User)o).getUsername()) : false;
	}

    @Override
    public String toString() {
        return nick == null ? username : nick;
    }
}
