package com.melmetra.xpro.api;

/**
 * Thrown when the server refuses a name, for example an attribute name that is already taken.
 */
public class NameException extends Exception {
	private static final long serialVersionUID = 5318843367215466020L;

	/**
	 * Type of the refusal as reported by the server; subclasses may set it.
	 */
	protected int type;

	public NameException(int type, String msg) {
		super(msg);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
