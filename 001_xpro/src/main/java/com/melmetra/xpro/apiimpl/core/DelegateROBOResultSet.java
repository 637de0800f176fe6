/*
 * Concrete read-only result set whose chunk fetching is forwarded to a supplied delegate together
 * with this object's own remote reference from _remoteRef().
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.ReadOnlyBusinessObject;
import com.melmetra.xpro.apiimpl.SessionContext;

import java.rmi.RemoteException;

public class DelegateROBOResultSet<T extends ReadOnlyBusinessObject> extends
		AbstractROBOResultSet<T> {

	private ROBOResultSetDelegate<T> delegate;

	public DelegateROBOResultSet(SessionContext sc,
			ROBOResultSetDelegate<T> delegate, String remoteRefId, int size,
			T[] firstChunk) {
		super(sc, remoteRefId, size, firstChunk);
		this.delegate = delegate;
	}

	@Override
	protected T[] fetchBOs(int index, int direction) throws RemoteException {
		return delegate.fetchBOs(_remoteRef(), index, direction);
	}
}
