/*
 * Callback contract that lets a result set remove ranges of business objects from, and fetch
 * chunks of them out of, the server list named by a remote reference.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.RemoteException;

public interface BOResultSetDelegate<T extends BusinessObject> {

	public int removeBOs(RemoteRef rref, TInteger[] selection) throws RemoteException;

	public T[] fetchBOs(RemoteRef rref, int index, int direction) throws RemoteException;

}
