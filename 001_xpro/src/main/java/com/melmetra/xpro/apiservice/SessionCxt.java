package com.melmetra.xpro.apiservice;

/**
 * The session context sent with a remote call: the session id and the remote refs released
 * since the last request.
 */
public class SessionCxt {
	private String sessionId;
	private String[] releasedRefIds;

	/**
	 * The no-arg constructor and the setters let the Axis bean deserializer build this as a bean.
	 */
	public SessionCxt() {
	}

	public SessionCxt(String sessionId, String[] releasedRefIds) {
		this.sessionId = sessionId;
		this.releasedRefIds = releasedRefIds;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String[] getReleasedRefIds() {
		return releasedRefIds;
	}

	public void setReleasedRefIds(String[] releasedRefIds) {
		this.releasedRefIds = releasedRefIds;
	}
}
