/*
 * Carries what importITC reports: a flag telling whether anything went wrong, an int type code,
 * separate arrays of warning, error and fatal messages, and the imported design collection as
 * returnValue.
 */
package com.melmetra.xpro.apiservice.designtemplate2;

/**
 * Transfer bean of an import result: the imported collection, or the type and messages of what went wrong.
 */
public class ErrorsAndWarnings {
	/**
	 * Set on its own; the bean keeps no rule tying this flag to whether the three message arrays
	 * are null or empty.
	 */
	private boolean hasErrorsOrWarnings;
	private int type;
	private String[] warning;
	private String[] error;
	private String[] fatal;
	private DesignCollectionInformationData returnValue;

	public ErrorsAndWarnings() {
	}

	public boolean isHasErrorsOrWarnings() {
		return hasErrorsOrWarnings;
	}

	public void setHasErrorsOrWarnings(boolean hasErrorsOrWarnings) {
		this.hasErrorsOrWarnings = hasErrorsOrWarnings;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String[] getWarning() {
		return warning;
	}

	public void setWarning(String[] warning) {
		this.warning = warning;
	}

	public String[] getError() {
		return error;
	}

	public void setError(String[] error) {
		this.error = error;
	}

	public String[] getFatal() {
		return fatal;
	}

	public void setFatal(String[] fatal) {
		this.fatal = fatal;
	}

	public DesignCollectionInformationData getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(DesignCollectionInformationData returnValue) {
		this.returnValue = returnValue;
	}
}
