/*
 * Serves as the entry point for action records: it looks up the action service once, then creates,
 * fetches, removes and lists actions through it, wrapping results in ActionImpl objects. A listing
 * returns a delegate result set that holds the first page plus a remote reference id and size.
 * That result set calls back into fetchBOs and removeBOs for further pages and bulk removal.
 * Remote failures go to the session context, after which get and select return null and remove
 * returns false.
 */
package com.melmetra.xpro.apiimpl.action;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.action.Action;
import com.melmetra.xpro.api.action.ActionManager;
import com.melmetra.xpro.api.action.CommandFactory;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.action.ActionData;
import com.melmetra.xpro.apiservice.action.ActionService;
import com.melmetra.xpro.apiservice.action.ResultSetData;

import java.rmi.RemoteException;

/**
 * @exclude
 */
public class ActionManagerImpl implements ActionManager, BOResultSetDelegate<Action> {

	protected SessionContext sc;
	
	protected ActionService service;
	
	protected CommandFactory cmdFactory;


	public ActionManagerImpl(SessionContext sc)
	{
		this.sc = sc;
		this.service = (ActionService) sc.getService("ActionService");
	}

	public Action createAction(ListContext listContext) {
		// Setting the list context through the update method flags slot 2, so the first
		// commitUpdate sends it to the service.
		ActionImpl a = new ActionImpl(sc, new ActionData());
		a.updateListContextId(listContext.getId());
		return a;		
	}
	
	public Action get(int id) throws DataException {
		try {
			Action bo = ActionImpl.convert(sc, service.get(sc.createCxt(), id));
			if (bo == null)
				throw new DataException("action is deleted");
			return bo;
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}
	
	public boolean remove(int id) {
		try {
			return service.remove(sc.createCxt(), id);
		} catch (RemoteException x) {
			sc.notify(x);
			return false;
		}
	}
	
	public BOResultSet<Action> selectAll() {
		// Passes list context 0 and -1 for both ordering arguments; the overloads below also pass
		// -1 when no order is given.
		return select(0, -1, -1);
	}

	public BOResultSet<Action> select(ListContext listContext) {
		return select(listContext.getId(), -1, -1);
	}

	public BOResultSet<Action> select(ListContext listContext, int orderAttribute,
											int orderType) {
		return select(listContext.getId(), orderAttribute, orderType);
	}

	protected BOResultSet<Action> select(int listContextId, int orderAttribute,
											int orderType) {
		try {
			ResultSetData rs = service.select(
				sc.createCxt(), listContextId,orderAttribute, orderType);
			// This manager is handed over as the delegate, so later paging and removal on the
			// result set come back to fetchBOs and removeBOs.
			return new DelegateBOResultSet<Action>(
				sc, this, rs.getRemoteRefId(), rs.getSize(),
				ActionImpl.convert(sc, rs.getData()));
		} catch (RemoteException x) {
			sc.notify(x);
			return null;
		}
	}
	

	public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges)
		throws RemoteException {
		return service.removeSelection(
			resultSetRef.createCxt(), resultSetRef.refId(), indexRanges);
	}

	public Action[] fetchBOs(
		RemoteRef resultSetRef, int index, int direction)
		throws RemoteException {
		// The result-set reference doubles as the session context of the fetched actions.
		return ActionImpl.convert(resultSetRef, service.fetch(
			resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
	}
	
	public CommandFactory getCommandFactory() {
		// Created once and reused; the factory holds no fields, so sharing it is harmless.
		if (cmdFactory == null)
			cmdFactory = new CommandFactoryImpl();
		return cmdFactory;
	}
}
