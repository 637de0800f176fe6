package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean describing a refused mailing operation: type, message and the mailing's current state and lock.
 */
public class MailingExcDesc {
	/**
	 * type and currentState are plain ints with no values defined here.
	 */
	private int type;
	private String msg;
	private int currentState;
	/**
	 * A primitive, so it reads false when unset.
	 */
	private boolean currentLock;

	public MailingExcDesc() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	public boolean isCurrentLock() {
		return currentLock;
	}

	public void setCurrentLock(boolean currentLock) {
		this.currentLock = currentLock;
	}
}
