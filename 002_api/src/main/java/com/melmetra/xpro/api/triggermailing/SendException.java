package com.melmetra.xpro.api.triggermailing;

/**
 * Thrown when sending a test mail of a trigger mailing failed.
 */
public class SendException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; no cause is attached.
	 */
	public SendException(String msg) {
		super(msg);
	}
}
