/*
 * Entry point for lists: it fetches, finds, removes and pages them through the list service. Every
 * returned ListData is turned into the matching ListImpl subclass by ListImpl.convert. Creating a
 * list only builds a local object, which reaches the server on its own commitUpdate. The class
 * also serves as the delegate of the result sets it returns: selectAll passes itself in, along
 * with the server's result reference, the total size and the first batch, and the result set later
 * calls fetchBOs and removeBOs for further pages. Outside those two methods, remote failures go to
 * notify and yield null or false.
 */
package com.melmetra.xpro.apiimpl.list;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.list.FilterListContext;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.ListContextManager;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.list.ListService;
import com.melmetra.xpro.apiservice.list.ResultSetData;

import java.rmi.RemoteException;

public class ListManagerImpl implements 
	ListContextManager,BOResultSetDelegate<ListContext>
{
	protected ListService service;
	protected SessionContext sc;

	public ListManagerImpl(SessionContext sc)
	{
		this.sc = sc;
		this.service = (ListService) sc.getService("ListService");
	}

	public ListContext get(int id) throws DataException {
		try
		{
			// A null record from the server becomes a DataException; a remote failure returns null
			// after notify.
			ListImpl list =	ListImpl.convert(sc,service.get(sc.sessionId(), id));
			if (list == null) { throw new DataException("list deleted"); }	
			return list;
		}
		catch(RemoteException x)
		{
			sc.notify(x);
			return null;
		}
	}
	
	public boolean remove(int id) {
		try
		{
			return service.remove(sc.sessionId(), id);
		}
		catch(RemoteException x)
		{
			sc.notify(x);
			return false;
		}
	}
	
	public StandardListContext createStandardList() {
		// No remote call happens here; the list is saved by its commitUpdate.
		return new ListImpl.StandardListImpl(sc);
	}
	
	public FilterListContext createFilterList() {
		return new ListImpl.FilterListImpl(sc);
	}
	
	public BOResultSet<ListContext> selectAll() {
		try
		{
			ResultSetData rs = service.selectAll(sc.sessionId());
			// The first batch is converted now; later batches come through fetchBOs.
			return new DelegateBOResultSet<ListContext>(sc, this, 
				rs.getRemoteRefId(), rs.getSize(),
				ListImpl.convert(sc,rs.getData()));
		}
		catch(RemoteException x)
		{
			sc.notify(x);
			return null;
		}
	}

	public ListContext findByName(String listName) {
		try
		{
			// An unknown name gives null here, unlike get, which throws.
			return ListImpl.convert(sc,service.findByName(sc.sessionId(),listName));
		}
		catch(RemoteException x)
		{
			sc.notify(x);
			return null;
		}
	}

	public int removeBOs(RemoteRef resultSetRef, TInteger[ ] indexRanges) throws RemoteException {
		// The session id is taken from the result set's reference, not from sc.
		return service.removeSelection(resultSetRef.sessionId(), resultSetRef.refId(), indexRanges); 
	}

	public ListContext[ ] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
		return ListImpl.convert(sc, service.fetch(resultSetRef.sessionId(), resultSetRef.refId(), index, direction));
	}
}
