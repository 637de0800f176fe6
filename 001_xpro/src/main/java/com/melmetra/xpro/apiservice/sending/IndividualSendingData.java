package com.melmetra.xpro.apiservice.sending;

/**
 * Transfer bean of one recipient's outcome in a sending: bounced, opened and clicked flags and the
 * individual sending state.
 */
public class IndividualSendingData {
	/**
	 * recipientId is 0 until set.
	 */
	private int recipientId;
	private boolean bounced;
	private boolean opened;
	private boolean clicked;
	/**
	 * state is a plain int. Nothing here stops bounced from being set together with opened or
	 * clicked.
	 */
	private int state;

	public IndividualSendingData() {
	}

	public int getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(int recipientId) {
		this.recipientId = recipientId;
	}

	public boolean isBounced() {
		return bounced;
	}

	public void setBounced(boolean bounced) {
		this.bounced = bounced;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
