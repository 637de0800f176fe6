/*
 * Checked exception for failed selections; only the message is kept, and the reason code is not
 * stored.
 */
package com.melmetra.xpro.api.recipient;

public class SelectException extends Exception {

	private static final long serialVersionUID = -3424594770219604698L;
	
	
	
	public SelectException(int reason, String msg) {
		super(msg);
	}
}
