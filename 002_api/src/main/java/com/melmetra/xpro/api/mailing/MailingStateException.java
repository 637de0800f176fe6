package com.melmetra.xpro.api.mailing;

/**
 * This class represents an exception which is thrown by methods of the Mailing object.
 * The exception is thrown if a state change in the mailing isn't possible, e.g. if a 
 * mailing gets delete-locked while it is beeing held as a root joined object for a new mailing.
 * 
 */
public class MailingStateException extends Exception {
	
	
	private static final long serialVersionUID = 1097845804687434070L;
	
	
	/**
	 * contains current state of the mailing
	 */
	private int currentState;
	
	
	/**
	 * contains the current lock state of the mailing
	 */
	private boolean locked;
	
	
	/**
	 * creates a new instance of <code>MailingStateException</code>
	 * 
	 * @param msg			error message
	 * @param currentState	current state of the mailing
	 * @param locked		current lock state of the mailing
	 */
	public MailingStateException(String msg, int currentState, boolean locked) {
		super(msg);
		// State and lock flag are fixed at construction, so they describe the mailing when the
		// exception was thrown, not afterwards.
		this.currentState = currentState;
		this.locked = locked;
	}
	
	
	/**
	 * Returns the current state of the mailing
	 */
	public int getCurrentState() {
		// Nothing here checks that this is a Mailing state constant.
		return currentState;
	}
	
	
	/**
	 * Returns the current lock state of the mailing
	 */
	public boolean isLocked() {
		return locked;
	}
}
