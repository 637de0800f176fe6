package com.melmetra.xpro.api.triggermail;

/**
 * Thrown when the parsing of a trigger mailing found errors.
 */
public class ParseException extends com.melmetra.xpro.api.rendering.ParseException {

	private static final long serialVersionUID = 1L;

	/**
	 * One parse reports all the errors it found together, not only the first.
	 */
	public ParseException(RenderError[] errors) {
		super(errors);
	}
}
