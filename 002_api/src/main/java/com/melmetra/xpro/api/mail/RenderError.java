package com.melmetra.xpro.api.mail;

/**
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public class RenderError extends com.melmetra.xpro.api.rendering.RenderError {
	
	
	/**
	 * Adds no state; every argument goes unchanged to the superclass constructor.
	 */
	public RenderError(int errorType, int mailPart, int beginLine, int endLine, int beginColumn, int endColumn, String[] msgArgs) {
		super(errorType, mailPart, beginLine, endLine, beginColumn, endColumn, msgArgs);
	}
}
