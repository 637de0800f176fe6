/*
 * Checked exception with only a message, used when a row commit meets a duplicate key.
 */
package com.melmetra.xpro.api.recipient;

public class DuplicateKeyException extends Exception {
	
	private static final long serialVersionUID = 1712425578655392584L;


	public DuplicateKeyException(String msg) {
		super(msg);
	}
}
