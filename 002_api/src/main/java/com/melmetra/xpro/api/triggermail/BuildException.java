package com.melmetra.xpro.api.triggermail;

/**
 * Thrown when building a trigger mail for a recipient failed.
 */
public class BuildException extends com.melmetra.xpro.api.rendering.BuildException {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries the address of the recipient whose mail failed, together with the error.
	 */
	public BuildException(String emailAddress, RenderError error) {
		super(emailAddress, error);
	}
}
