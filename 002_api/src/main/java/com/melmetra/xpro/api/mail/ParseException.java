package com.melmetra.xpro.api.mail;

/**
 *
 * @deprecated use the classes from the package com.melmetra.xpro.api.rendering in order to build the content of mails
 */
@Deprecated
public class ParseException extends com.melmetra.xpro.api.rendering.ParseException {

	
	private static final long serialVersionUID = 132382891442713608L;
	
	
	/**
	 * contains an array of the found errors
	 */
	protected RenderError[] errors;
	

	/**
	 * creates a new instance of <code>ParseException</code>
	 * 
	 * @param errors	an array of found errors
	 */
	public ParseException(RenderError[] errors) {
		super(errors);
		// The array is stored as passed, not copied, so later changes by the caller show through
		// getError.
		this.errors = errors;
	}


	/**
	 * Returns detailed information about an error. 
	 * 
	 * @param idx	index of the error (0..getErrorCount()-1)
	 * @return		detailed information about the specified error
	 */
	@Override
	public RenderError getError(int idx) {
		// An idx outside 0..getErrorCount()-1 throws ArrayIndexOutOfBoundsException.
		return errors[idx];
	}
	
	
	/**
	 * Returns the number of errors which have occured.
	 * 
	 * @return	number of errors
	 */
	@Override
	public int getErrorCount() {
		// Throws NullPointerException if the exception was built with a null array.
		return errors.length;
	}
}
