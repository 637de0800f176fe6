package com.melmetra.xpro.api.triggermailing;

/**
 * Thrown when the state of a trigger mailing does not allow the requested operation; it carries the
 * states and lock of the mailing at that moment.
 */
public class TriggerMailingStateException extends Exception {

	private static final long serialVersionUID = 1L;

	private final TriggerMailingState mailingState;

	private final TriggerState triggerState;

	private final boolean locked;


	/**
	 * The fields are final, so they keep the states and the lock as they were when the operation
	 * was refused, even if the mailing changes later.
	 */
	public TriggerMailingStateException(String msg, TriggerMailingState mailingState, TriggerState triggerState, boolean locked) {
		super(msg);
		this.mailingState = mailingState;
		this.triggerState = triggerState;
		this.locked = locked;
	}


	public TriggerMailingState getMailingState() {
		return mailingState;
	}


	public TriggerState getTriggerState() {
		return triggerState;
	}


	public boolean isLocked() {
		return locked;
	}
}
