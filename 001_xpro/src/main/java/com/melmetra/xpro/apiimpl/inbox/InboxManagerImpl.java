/*
 * Gives access to inbox messages held by the remote InboxService: selecting all messages or those
 * dated after, before or between given dates, reading one message by id, and removing messages
 * singly or by index ranges. Each select resolves the optional recipient context to its remote
 * reference id, turns the requested attributes into ids, sends both to the service and wraps the
 * reply in an InboxMessageDelegateResultSet along with the same context and attributes. That
 * result set later calls back into fetchInboxMessages and removeBOs with its remote reference to
 * page through or delete rows. Remote failures in the public methods are reported to the session
 * and answered with null or false.
 */
package com.melmetra.xpro.apiimpl.inbox;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.inbox.InboxManager;
import com.melmetra.xpro.api.inbox.InboxMessage;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.inbox.InboxMessageData;
import com.melmetra.xpro.apiservice.inbox.InboxService;
import com.melmetra.xpro.apiservice.inbox.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;

public class InboxManagerImpl implements InboxManager, BOResultSetDelegate<InboxMessage> {
	private SessionContext sc;
	private InboxService service;

	public InboxManagerImpl(SessionContext sc) {
		this.sc = sc;
		this.service = (InboxService) sc.getService("InboxService");
	}

	public BOResultSet<InboxMessage> selectAfter(Date searchDate, RecipientContext rc, Attribute[] attrs) {
		try {
			// With no recipient context, the literal "-1" is sent in place of a reference id. A
			// non-null context must implement RemoteObject, or the cast fails with
			// ClassCastException.
			String rcId = "-1";
			if (rc != null)
				rcId = ((RemoteObject) rc)._remoteRef().refId();
			int[] attrIds = convertAttributesToIds(attrs);
			ResultSetData rs = this.service.selectAfter(this.sc.createCxt(), TConvert.convertDT(searchDate), rcId,
					attrIds);
			// The same rc and attrs go to the result set so it can map the typed attribute values
			// in each reply back to the requested attributes. They must be the same array whose
			// ids were sent.
			return new InboxMessageDelegateResultSet(this.sc, this, rs, rc, attrs);
		} catch (RemoteException x) {
			this.sc.notify(x);
			return null;
		}
	}

	public BOResultSet<InboxMessage> selectBefore(Date searchDate, RecipientContext rc, Attribute[] attrs) {
		try {
			String rcId = "-1";
			if (rc != null)
				rcId = ((RemoteObject) rc)._remoteRef().refId();
			int[] attrIds = convertAttributesToIds(attrs);
			ResultSetData rs = this.service.selectBefore(this.sc.createCxt(), TConvert.convertDT(searchDate), rcId,
					attrIds);
			return new InboxMessageDelegateResultSet(this.sc, this, rs, rc, attrs);
		} catch (RemoteException x) {
			this.sc.notify(x);
			return null;
		}
	}

	public BOResultSet<InboxMessage> selectBetween(Date startDate, Date stopDate, RecipientContext rc, Attribute[] attrs) {
		try {
			String rcId = "-1";
			if (rc != null)
				rcId = ((RemoteObject) rc)._remoteRef().refId();
			int[] attrIds = convertAttributesToIds(attrs);
			ResultSetData rs = this.service.selectBetween(this.sc.createCxt(), TConvert.convertDT(startDate),
					TConvert.convertDT(stopDate), rcId, attrIds);
			return new InboxMessageDelegateResultSet(this.sc, this, rs, rc, attrs);
		} catch (RemoteException x) {
			this.sc.notify(x);
			return null;
		}
	}

	public InboxMessage get(int id) throws DataException {
		try {
			// A null message after conversion is reported as DataException. A RemoteException
			// instead ends in null after session.notify.
			InboxMessage message = InboxMessageImpl.convert(this.sc, this.service.get(this.sc.createCxt(), id));
			if (message == null) {
				throw new DataException("inbox message deleted");
			}
			return message;
		} catch (RemoteException x) {
			this.sc.notify(x);
			return null;
		}
	}

	public boolean remove(int id) {
		try {
			// False can come either from the service itself or from a failed remote call that was
			// reported to the session.
			return this.service.remove(this.sc.createCxt(), id);
		} catch (RemoteException x) {
			this.sc.notify(x);
			return false;
		}
	}

	@Override
	public BOResultSet<InboxMessage> selectAll() {
		// Selects without a recipient context or attributes, so the service receives "-1" and an
		// empty id array.
		return selectAll(null, null);
	}

	public BOResultSet<InboxMessage> selectAll(RecipientContext rc, Attribute[] attrs) {
		try {
			String rcId = "-1";
			if (rc != null)
				rcId = ((RemoteObject) rc)._remoteRef().refId();
			int[] attrIds = convertAttributesToIds(attrs);
			ResultSetData rs = this.service.selectAll(this.sc.createCxt(), rcId, attrIds);
			return new InboxMessageDelegateResultSet(this.sc, this, rs, rc, attrs);
		} catch (RemoteException x) {
			this.sc.notify(x);
			return null;
		}
	}

	public InboxMessageData[] fetchInboxMessages(RemoteRef resultSetRef, int index, int direction)
			throws RemoteException {
		// The call context is created from the result set's remote reference rather than from sc.
		// Exceptions propagate to the result set that asked for the page.
		return this.service.fetch(resultSetRef.createCxt(), resultSetRef.refId(), index, direction);
	}

	@Override
	public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) throws RemoteException {
		return this.service.removeSelection(resultSetRef.createCxt(), resultSetRef.refId(), indexRanges);
	}

	private int[] convertAttributesToIds(Attribute[] attrs) {
		// Null yields an empty array, never null. A null element in a non-null array throws
		// NullPointerException.
		if (attrs == null) {
			return new int[0];
		}

		int[] attrIds = new int[attrs.length];
		for (int i = 0; i < attrs.length; i++) {
			// The ids keep the order of attrs, which the result set relies on to match each
			// attribute with its typed index.
			attrIds[i] = attrs[i].getId();
		}

		return attrIds;
	}

	@Override
	public InboxMessage[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
		// InboxMessageDelegateResultSet overrides its own fetchBOs to call fetchInboxMessages,
		// because building messages needs the recipient context and attribute getters held by that
		// result set, not by this manager.
		throw new UnsupportedOperationException("method can not be used!");
	}
}
