package com.melmetra.xpro.api;

/**
 * Thrown when the server cannot initialise a filter statement.
 */
public class FilterStmtException extends Exception {
	private static final long serialVersionUID = -1768924187390365544L;

	/**
	 * Type reported by the server; protected, so subclasses can set it.
	 */
	protected int type;

	public FilterStmtException(int type, String msg) {
		super(msg);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
