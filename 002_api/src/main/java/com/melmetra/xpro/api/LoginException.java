/*
 * Checked exception pairing a message with an int reason code, which getReason returns.
 */
package com.melmetra.xpro.api;

public class LoginException extends Exception {

	private static final long serialVersionUID = 3052643230392271809L;
	
	/**
	 * Reason codes run from 1000 to 1004, then 1010 and 1011.
	 */
	public static final int SYSTEM_EXCEPTION = 1000;
	public static final int ILLEGAL_USERNAME_OR_PASSWORD = 1001;
	public static final int USER_EXCEPTION = 1002;
    public static final int PWD_VALIDITY_EXPIRATION = 1003;
	public static final int PWD_FORCED_CHANGE = 1004;
	
	public static final int MISSING_PERMISSIONS = 1010;
	public static final int MISSING_PLUGIN = 1011;
	
	/**
	 * Protected and not final, so subclasses may reassign it; the constructor does not check it
	 * against the constants.
	 */
	protected int reason;

	public LoginException(int reason, String msg) {
		super(msg);
		this.reason = reason;
	}
	
	public int getReason() {
		return reason;
	}
}
