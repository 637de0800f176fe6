/*
 * Reports a refused trigger mailing operation with a type code and a message, together with the
 * mailing state, the trigger state and the lock flag that the service sends with it. It travels in
 * TriggerMailingDataHolder and ResultSetDataHolder's sibling UpdExcDesc is a separate type.
 */
package com.melmetra.xpro.apiservice.triggermailing;

/**
 * Transfer bean describing a refused trigger mailing operation: type, message and the mailing's current states and lock.
 */
public class MailingExcDesc {
	private int type;
	private String msg;
	private int currentMailingState;
	private int currentTriggerState;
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

	public int getCurrentMailingState() {
		return currentMailingState;
	}

	public void setCurrentMailingState(int currentMailingState) {
		this.currentMailingState = currentMailingState;
	}

	public int getCurrentTriggerState() {
		return currentTriggerState;
	}

	public void setCurrentTriggerState(int currentTriggerState) {
		this.currentTriggerState = currentTriggerState;
	}

	public boolean isCurrentLock() {
		return currentLock;
	}

	public void setCurrentLock(boolean currentLock) {
		this.currentLock = currentLock;
	}
}
