/*
 * Holds one RemoteRef, created from the session context for the given id when the object is
 * constructed. Every protected helper delegates to that ref, so the ref id, session id, call
 * context, error notification and release state all come from it.
 */
package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.RemoteException;

/**
 * Base of the client objects that stand for an object held by the server.
 */
public abstract class RemoteObject {
	private final RemoteRef remoteRef;

	protected RemoteObject(SessionContext sc, String remoteRefId) {
		this.remoteRef = sc.createRemoteRef(remoteRefId);
	}

	public RemoteRef _remoteRef() {
		return remoteRef;
	}

	protected String _refId() {
		return remoteRef.refId();
	}

	protected String _sessionId() {
		return remoteRef.sessionId();
	}

	protected SessionCxt _createCxt() {
		return remoteRef.createCxt();
	}

	protected void _notify(RemoteException x) {
		remoteRef.notify(x);
	}

	protected void _release(boolean immediate) {
		remoteRef.release(immediate);
	}

	protected boolean _isReleased() {
		return remoteRef.isReleased();
	}
}
