package com.melmetra.xpro.apiservice;

/**
 * A string value that may be null as a whole.
 */
public class TString {
	private String value;

	/**
	 * Needed by bean deserializers; value stays null until it is set.
	 */
	public TString() {
	}

	public TString(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
