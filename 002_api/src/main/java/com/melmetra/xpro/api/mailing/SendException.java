package com.melmetra.xpro.api.mailing;

/**
 * Exception to be thrown when a send operation has failed.
 * 
 *
 */
public class SendException extends Exception {


	private static final long serialVersionUID = 3003666621767159354L;


	/**
	 * Only a message is kept; no cause is set here.
	 */
	public SendException(String msg) {
		super(msg);
	}
	
}
