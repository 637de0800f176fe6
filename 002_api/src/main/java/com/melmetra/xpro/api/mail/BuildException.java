package com.melmetra.xpro.api.mail;

/**
 *
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public class BuildException extends com.melmetra.xpro.api.rendering.BuildException {

	private static final long serialVersionUID = -3900123361316638750L;

	/**
	 * contains the error
	 */
	protected RenderError error;


	/**
	 * creates a new instance of <code>BuildException</code>
	 * 
	 * @param emailAddress	e-mail address of the recipient who caused the error
	 * @param error			the error
	 */
	public BuildException(String emailAddress, RenderError error) {
		super(emailAddress, error);
		// The error is kept in this package's RenderError type so getError can hand it back
		// without a cast; the superclass also receives it.
		this.error = error;
	}


	/**
	 * Returns the reference held in this class's own field.
	 */
	@Override
	public RenderError getError() {
		return this.error;
	}
}
