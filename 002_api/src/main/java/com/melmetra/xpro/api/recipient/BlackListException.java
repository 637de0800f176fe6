/*
 * Checked exception with only a message, used when a black list entry blocks a row commit.
 */
package com.melmetra.xpro.api.recipient;

public class BlackListException extends Exception {
	
	private static final long serialVersionUID = -2779491632677410980L;


	public BlackListException(String msg) {
		super(msg);
	}
}
