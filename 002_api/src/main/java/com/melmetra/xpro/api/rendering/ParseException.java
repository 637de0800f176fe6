package com.melmetra.xpro.api.rendering;

/**
 * Thrown when the parsing of a mailing found errors.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final RenderError[] errors;


	/**
	 * @param errors	the errors found
	 */
	public ParseException(RenderError[] errors) {
		// Keeps the caller's array itself, not a copy. No message is set, so getMessage() returns
		// null.
		this.errors = errors;
	}


	/**
	 * Returns the error with the given index (0..getErrorCount()-1).
	 */
	public RenderError getError(int idx) {
		// An index outside 0 to getErrorCount() - 1 throws ArrayIndexOutOfBoundsException.
		return errors[idx];
	}


	/**
	 * Returns the number of errors found.
	 */
	public int getErrorCount() {
		return errors.length;
	}
}
