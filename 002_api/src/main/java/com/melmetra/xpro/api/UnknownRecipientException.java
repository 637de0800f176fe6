package com.melmetra.xpro.api;

/**
 * This exception is thrown when a recipient is selected that does not exist.
 */
public class UnknownRecipientException extends RuntimeException {

	private static final long serialVersionUID = -8663982735697481033L;

	/**
	 * Unchecked, so it can be thrown from methods that do not declare it.
	 */
	public UnknownRecipientException() {
		super();
	}

	public UnknownRecipientException(String message) {
		super(message);
	}

	/**
	 * Keeps the given cause, so the underlying failure stays visible in the stack trace.
	 */
	public UnknownRecipientException(Throwable cause) {
		super(cause);
	}

	public UnknownRecipientException(String message, Throwable cause) {
		super(message, cause);
	}

}
