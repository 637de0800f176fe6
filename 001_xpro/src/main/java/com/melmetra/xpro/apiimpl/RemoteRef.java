package com.melmetra.xpro.apiimpl;

/**
 * A reference to an object held by the server for this session, such as a result set. It is a
 * session context of its own, so it can be handed on wherever one is needed.
 */
public interface RemoteRef extends SessionContext {
	/**
	 * Returns the id of the remote object.
	 */
	String refId();

	/**
	 * Releases the remote object, at once or with the next request.
	 */
	void release(boolean immediate);

	/**
	 * Tells whether this ref has been released; RemoteObject exposes it as _isReleased.
	 */
	boolean isReleased();
}
