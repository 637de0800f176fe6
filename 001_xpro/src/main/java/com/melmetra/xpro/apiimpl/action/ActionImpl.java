/*
 * Wraps one action record from the remote action service and tracks local edits until they are
 * committed. Each update method flags its attribute slot through writeAccess before changing the
 * record. commitUpdate then sends the record with those flags to the service, swaps in the
 * returned record and clears the flags. Commands are converted into wrapper objects lazily and
 * cached, and reload refetches the record and drops both the flags and the cache. Remote failures
 * are passed to the session context instead of being thrown.
 */
package com.melmetra.xpro.apiimpl.action;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.action.Action;
import com.melmetra.xpro.api.action.Command;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.action.ActionData;
import com.melmetra.xpro.apiservice.action.ActionDataHolder;
import com.melmetra.xpro.apiservice.action.ActionService;

import java.rmi.RemoteException;

/**
 * @exclude
 */
public class ActionImpl implements Action {

	protected SessionContext sc;
	
	protected ActionData data;
	
	/**
	 * One flag per attribute: 0 name, 1 event type, 2 list context, 3 commands. It is null while
	 * nothing has changed since the last commit or reload.
	 */
	protected boolean[] changedAttrs;
	
	protected Command[] cmds;

	
	public ActionImpl(SessionContext sc, ActionData data)
	{
		this.sc = sc;
		this.data = data;
	}
	
	public int getId() {
		return data.getId();
	}
	
	public String getName() {
		return TConvert.convert(data.getName());
	}
	
	public void updateName(String name) {
		writeAccess(0); 
		data.setName(TConvert.convert(name));
	}

	public int getListContextId() {
		return data.getListContextId();
	}
	
	protected void updateListContextId(int listContextId)
	{
		writeAccess(2);
		data.setListContextId(listContextId);
	}

	public int getEventType() {
		return data.getEventType();
	}

	public void updateEventType(int eventType) {
		writeAccess(1);
		data.setEventType(eventType);
	}

	/**
	 * The converted commands are cached on first call, so later changes to data are not seen until
	 * updateCommands replaces the cache or reload clears it.
	 */
	public Command[] getCommands() {
		if (cmds == null)
			cmds = CommandImpl.convert(data.getCmds());
		return cmds;
	}
	
	/**
	 * Caches the caller's array as given and stores its CommandData in the record, so each element
	 * must be a CommandImpl.
	 */
	public void updateCommands(Command[] cmds) {
		this.cmds = cmds;
		writeAccess(3);
		data.setCmds(CommandImpl.convert(cmds));
	}	
		
	public void commitUpdate() throws UpdateException, DataException {
		try {
			ActionService service =
				(ActionService) sc.getService("ActionService");
			ActionDataHolder r = service.update(sc.createCxt(),
												data, TConvert.convertArray(changedAttrs));
			// Thrown before data and flags are replaced, so a rejected update keeps the local
			// edits and their flags for another attempt.
			if (r.getExcDesc() != null)
				throw new UpdateException(r.getExcDesc().getType(),
										r.getExcDesc().getSource(),
										r.getExcDesc().getMsg());
			data = r.getValue();
			changedAttrs = null;
			if (data == null)
				throw new DataException("action is deleted");
		} catch (RemoteException x) {
			// After a remote failure the record and flags stay as they were.
			sc.notify(x);
		}
	}

	public void reload() throws DataException {
		try {
			ActionService service =
				(ActionService) sc.getService("ActionService");
			data = service.get(sc.createCxt(), data.getId());
			changedAttrs = null;
			// Cleared so the next getCommands converts the freshly loaded commands instead of
			// returning the old cache.
			cmds = null;
			if (data == null)
				throw new DataException("action is deleted");
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}
	
	/**
	* Changed attributes must be marked at the corresponding field so that
	* when saving changes with "commitUpdate()" only these marked fields
	* are changed
	*/
	protected void writeAccess(int attrIndex)
	{
		if (changedAttrs == null) {
			changedAttrs = new boolean[4];
		}
		changedAttrs[attrIndex] = true;
		
	}
	
	
	
	protected static Action convert(SessionContext sc, ActionData data)
	{
		if (data == null)
			return null;
		return new ActionImpl(sc, data);
	}

	/**
	 * Null entries stay null at the same index; null or empty input gives an empty array rather
	 * than null.
	 */
	protected static Action[] convert(SessionContext sc, ActionData[] data)
	{
		if (data == null || data.length == 0)
			return new Action[0];
		Action[] rs = new Action[data.length];
		for (int i = 0; i < rs.length; i++) {
			if (data[i] != null)
				rs[i] = new ActionImpl(sc, data[i]);
		}
		return rs;
	}
	
	
}
