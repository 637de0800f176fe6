/*
 * Concrete business-object result set that forwards fetchBOs and removeBOs to a supplied delegate.
 * It adds its own remote reference from _remoteRef() to each call, so the delegate needs no state
 * of its own.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.RemoteException;

public class DelegateBOResultSet<T extends BusinessObject> extends
		AbstractBOResultSet<T> {

	private BOResultSetDelegate<T> delegate;

	public DelegateBOResultSet(SessionContext sc,
			BOResultSetDelegate<T> delegate, String remoteRefId, int size,
			T[] firstChunk) {
		super(sc, remoteRefId, size, firstChunk);
		// Setting the delegate after super is enough, because the superclass constructor only
		// stores the first chunk and never fetches.
		this.delegate = delegate;
	}

	@Override
	protected int removeBOs(TInteger[] indexRanges) throws RemoteException {
		return delegate.removeBOs(_remoteRef(), indexRanges);
	}

	@Override
	protected T[] fetchBOs(int index, int direction) throws RemoteException {
		return delegate.fetchBOs(_remoteRef(), index, direction);
	}
}
