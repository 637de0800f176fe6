package com.melmetra.xpro.api.triggermail;

/**
 * One error found while parsing or building a trigger mail.
 */
public class RenderError extends com.melmetra.xpro.api.rendering.RenderError {

	/**
	 * The begin and end line and column locate the error within the given mail part; msgArgs fill
	 * in the message.
	 */
	public RenderError(int errorType, int mailPart, int beginLine, int endLine, int beginColumn, int endColumn, String[] msgArgs) {
		super(errorType, mailPart, beginLine, endLine, beginColumn, endColumn, msgArgs);
	}
}
