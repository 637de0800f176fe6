/*
 * Checked exception carrying only a message, declared by get and reload.
 */
package com.melmetra.xpro.api;

public class DataException extends Exception {

	private static final long serialVersionUID = 823770809708425329L;

	public DataException(String msg) {
		super(msg);
	}
}
