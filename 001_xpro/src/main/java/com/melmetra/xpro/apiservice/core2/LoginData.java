/*
 * Plain bean holding a login outcome; all four fields start as null and each setter stores its
 * argument as given, with no checks between fields.
 */
package com.melmetra.xpro.apiservice.core2;

import com.melmetra.xpro.apiservice.TInteger;

/**
 * Result of a login: the session id and the session properties, or an error description.
 */
public class LoginData {
	private ExcDesc excDesc;
	private String sessionId;
	/**
	 * Nothing in this class checks that propKeys and propValues have equal length; both arrays are
	 * kept by reference, not copied.
	 */
	private String[] propKeys;
	private TInteger[] propValues;

	public LoginData() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String[] getPropKeys() {
		return propKeys;
	}

	public void setPropKeys(String[] propKeys) {
		this.propKeys = propKeys;
	}

	public TInteger[] getPropValues() {
		return propValues;
	}

	public void setPropValues(TInteger[] propValues) {
		this.propValues = propValues;
	}
}
