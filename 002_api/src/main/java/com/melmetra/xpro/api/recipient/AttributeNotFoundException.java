/*
 * Checked exception with only a message, thrown when an attribute lookup by name, list or index
 * finds nothing.
 */
package com.melmetra.xpro.api.recipient;

public class AttributeNotFoundException extends Exception {

	private static final long serialVersionUID = -1147638252826270538L;

	public AttributeNotFoundException(String msg) {
		super(msg);
	}
}
