/*
 * Callback contract that fetches a chunk of read-only business objects for a remote reference, a
 * start index and a direction.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.ReadOnlyBusinessObject;
import com.melmetra.xpro.apiimpl.RemoteRef;

import java.rmi.RemoteException;

public interface ROBOResultSetDelegate<T extends ReadOnlyBusinessObject> {

	public T[] fetchBOs(RemoteRef rref, int index, int direction) throws RemoteException;

}
