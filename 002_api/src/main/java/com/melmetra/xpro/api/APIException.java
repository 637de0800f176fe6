package com.melmetra.xpro.api;

/**
 * Unchecked exception for failures of the API that the caller is not expected to handle:
 * communication problems, illegal session states and errors reported by the server.
 */
public class APIException extends RuntimeException {
	private static final long serialVersionUID = -2385316750618512360L;

	public APIException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the cause, so the underlying failure stays in the stack trace.
	 */
	public APIException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
