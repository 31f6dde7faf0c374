/*
 * Chat contact for a robot: the username and nick accessors are overridden to use this class's own
 * accountName and nickName fields, and robotId and robotType hold robot details, with a getter
 * only for robotId.
 */
package com.tordalia.tordalia.controller.domain;

import com.easemob.chat.EMContact;

public class RobotUser extends EMContact {

	private  String accountName;
	private  String nickName;
	private  String robotId;

	private String robotType;


	@Override
	public String getUsername() {
		return accountName;
	}

	@Override
	public void setUsername(String username) {
		this.accountName = username;
	}

	@Override
	public String getNick() {
		return nickName;
	}

	@Override
	public void setNick(String nick) {
		this.nickName = nick;
	}



	public String getRobotId() {
		return robotId;
	}

	public void setRobotId(String robotId) {
		this.robotId = robotId;
	}

	public void setRobotType(String robotType) {
		this.robotType = robotType;
	}
}
