/*
 * Exposes click records as a read-only recipient row set whose rows are ClickDTO objects. The
 * constructor hands the first batch of rows, the row count and the remote reference id from a
 * ClickRowSetData to the base class. Every accessor reads from currentObject only after
 * checkExists has run. Further rows come from the DataAccess3Service through doFetch, and
 * getSending resolves the row's sending id through the ClickDataImpl passed in at construction.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.recipient.AbstractReadOnlyRecipientRowSet;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.dataaccess3.ClickDTO;
import com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;

import java.rmi.RemoteException;
import java.util.Date;

public class ClickDataRowSetImpl extends
		AbstractReadOnlyRecipientRowSet<ClickDTO> implements ClickDataRowSet {

	private final DataAccess3Service service;
	private final ClickDataImpl cd;

	protected ClickDataRowSetImpl(SessionContext sc,
			RecipientContext recipientManager, Attribute[] attrs,
			ClickRowSetData result, ClickDataImpl cd) {
		// Passes the result's remote reference id, total row count, initial rows and typed indices
		// together with the "click" label, so result must not be null here.
		super(sc, result.getRemoteRefId(), result.getRowCount(), result
				.getData(), "click", recipientManager, attrs, result
				.getTypedIndices(), ClickDataAttributeGetter.getFactory());
		this.service = (DataAccess3Service) sc
				.getService("DataAccess3Service");
		this.cd = cd;
	}

	public int getClickId() throws DataException {
		checkExists();
		return currentObject.getClickId();
	}

	public Date getClickTimestamp() throws DataException {
		checkExists();
		return TConvert.convert(currentObject.getClickTimestamp());
	}

	public String getRemoteHost() throws DataException {
		checkExists();
		return TConvert.convert(currentObject.getRemoteHost());
	}

	public String getUserAgent() throws DataException {
		checkExists();
		return TConvert.convert(currentObject.getUserAgent());
	}

	public int getLinkId() throws DataException {
		checkExists();
		return currentObject.getLinkId();
	}

	public int getRecipientId() throws DataException {
		checkExists();
		return currentObject.getRecipientId();
	}

	public int getRecipientState() throws DataException {
		checkExists();
		return currentObject.getRecipientState();
	}

	/**
	 * Recipient checks requested by the base class are mapped onto the same current-row check that
	 * the other getters use.
	 */
	@Override
	protected void checkRecipientExists() throws DataException {
		checkExists();
	}

	@Override
	protected ClickDTO[] doFetch(SessionCxt sc, String remoteRefId, int index,
			int direction) throws RemoteException {
		return service.fetchClick(sc, remoteRefId, index, direction);
	}

	public Long getSendingId() throws DataException {
		checkExists();
		return TConvert.convert(currentObject.getSendingId());
	}

	public Sending getSending() throws DataException {
		// A null sending id yields null without any lookup. Otherwise getSendingId runs twice, so
		// the current-row check also runs twice before the ClickDataImpl lookup.
		return getSendingId() == null ? null : cd
				.findSendingBySendingId(getSendingId());
	}

}
