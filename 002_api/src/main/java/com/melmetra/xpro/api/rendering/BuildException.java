package com.melmetra.xpro.api.rendering;

/**
 * Thrown when building a mail for a recipient failed.
 */
public class BuildException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String emailAddress;

	private final RenderError error;


	/**
	 * @param emailAddress	e-mail address of the recipient who caused the error
	 * @param error			the error
	 */
	public BuildException(String emailAddress, RenderError error) {
		// No message goes to the superclass, so getMessage() returns null. The details are in the
		// error.
		this.emailAddress = emailAddress;
		this.error = error;
	}


	/**
	 * Returns the e-mail address of the recipient who caused the error.
	 */
	public String getEmailAddress() {
		return emailAddress;
	}


	public RenderError getError() {
		return error;
	}
}
