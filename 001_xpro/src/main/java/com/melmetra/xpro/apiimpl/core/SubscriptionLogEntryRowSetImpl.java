/*
 * Read-only row set over subscription log entries. Rows come in chunks from
 * Core2Service.fetchSubscriptionLog, and attribute values are read with the getters made by
 * SubscriptionLogEntryAttributeGetter's factory. Each public accessor calls checkExists first and
 * then returns one field of the inherited currentObject.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.subscription.SubscriptionLogEntryRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.recipient.AbstractReadOnlyRecipientRowSet;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryDTO;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryRowSetData;

import java.rmi.RemoteException;
import java.util.Date;

public class SubscriptionLogEntryRowSetImpl extends
		AbstractReadOnlyRecipientRowSet<SubscriptionEntryDTO> implements
		SubscriptionLogEntryRowSet {

	private final Core2Service service;

	protected SubscriptionLogEntryRowSetImpl(SessionContext sc,
			RecipientContext rc, Attribute[] attrs,
			SubscriptionEntryRowSetData result) {

		// Passes the server's remote reference id, total row count, first rows and typed attribute
		// indices to the superclass. It also passes the label "log entry" and the getter factory
		// that matches the DTO type.
		super(sc, result.getRemoteRefId(), result.getRowCount(), result.getData(), "log entry", rc, attrs,
				result.getTypedIndices(), SubscriptionLogEntryAttributeGetter.getFactory());
		// Fetches the same Core2Service through the session context, because doFetch needs it for
		// every later chunk.
		service = (Core2Service) sc.getService("Core2Service");
	}

	public String getLogMessage() throws DataException {
		checkExists();
		return currentObject.getLogMsg();
	}

	public int getListId() throws DataException {
		checkExists();
		return currentObject.getListId();
	}

	public int getType() throws DataException {
		checkExists();
		return currentObject.getType();
	}

	public Date getDatetime() throws DataException {
		checkExists();
		// The log date field is turned into a Date with TConvert.convert, not returned as the raw
		// transfer value.
		return TConvert.convert(currentObject.getLogDate());
	}
	
	public String getEmailAddress() throws DataException {
		checkExists();
		return currentObject.getEmail();
	}
	
	public int getRecipientId() throws DataException {
		checkExists();
		return currentObject.getRecipientId();
	}
	
	public int getRecipientState() throws DataException {
		checkExists();
		return currentObject.getRecipientState();
	}
	
	@Override
	protected void checkRecipientExists() throws DataException {
		checkExists();
	}
	
	@Override
	protected SubscriptionEntryDTO[] doFetch(SessionCxt sc, String remoteRefId, int index, int direction) throws RemoteException {
		return service.fetchSubscriptionLog(sc, remoteRefId, index, direction);
	}

	public long getSendingId() throws DataException {
		checkExists();
		return this.currentObject.getSendingId();
	}
}
