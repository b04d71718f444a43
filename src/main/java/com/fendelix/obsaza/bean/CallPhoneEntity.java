package com.fendelix.obsaza.bean;

/**
 * 免费电话列表的一条信息：msgType为true时是提示，false时是拨打的号码
 */
public class CallPhoneEntity {
	private String message;
	private boolean msgType;
	private String userName;
	private boolean pro;
	private boolean call = true;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isPro() {
		return pro;
	}

	public void setPro(boolean pro) {
		this.pro = pro;
	}

	public boolean isCall() {
		return call;
	}

	public void setCall(boolean call) {
		this.call = call;
	}
}
