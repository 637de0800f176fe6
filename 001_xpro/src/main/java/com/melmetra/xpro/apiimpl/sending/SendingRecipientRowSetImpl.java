/*
 * Presents the recipients of one sending as a read-only row set, where each row carries the
 * recipient id, the bounced, opened and clicked flags, and two state codes. The constructor gives
 * the base row set the rows already delivered, the total row count, a remote reference id and
 * typed indices, and keeps the sending id. Whenever the base class needs more rows it calls
 * doFetch, which asks SendingService for them. Each accessor checks that the cursor is on a row
 * and then reads currentObject, the row the base class currently points at.
 */
package com.melmetra.xpro.apiimpl.sending;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientState;
import com.melmetra.xpro.api.sending.IndividualSendingState;
import com.melmetra.xpro.api.sending.SendingRecipientRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.recipient.AbstractReadOnlyRecipientRowSet;
import com.melmetra.xpro.apiimpl.recipient.RecipientContextImpl;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.sending.SendingRecipientData;
import com.melmetra.xpro.apiservice.sending.SendingRecipientRowSetData;
import com.melmetra.xpro.apiservice.sending.SendingService;

import java.rmi.RemoteException;

public class SendingRecipientRowSetImpl extends AbstractReadOnlyRecipientRowSet<SendingRecipientData> implements SendingRecipientRowSet {
    private final SendingService service;
    private final long sendingId;
    
    protected SendingRecipientRowSetImpl(SessionContext sc, RecipientContextImpl recipientManager, SendingRecipientRowSetData result, Attribute[] attrs) {
        super(sc, result.getRemoteRefId(), result.getRowCount(), result.getData(),
              "sending recipient data", recipientManager, attrs,
              result.getTypedIndices(),
              SendingRecipientAttributeGetter.getFactory());
        // The service is looked up once here so that doFetch can reach the server on every later
        // fetch without going back to the session context.
        service = (SendingService)sc.getService("SendingService");
        // Kept because each fetch must send it along with the remote reference id; the result set
        // alone does not identify the sending to the service.
        sendingId = result.getSendingId();
    }
    
    @Override
    public int getRecipientId() throws DataException {
        checkExists();
        return currentObject.getRecipientId();
    }
    @Override
    public boolean hasBounced() throws DataException {
        checkExists();
        return currentObject.isBounced();
    }
    @Override
    public boolean hasOpened() throws DataException {
        checkExists();
        return currentObject.isOpened();
    }
    @Override
    public boolean hasClicked() throws DataException {
        checkExists();
        return currentObject.isClicked();
    }
    @Override
    public IndividualSendingState getState() throws DataException {
        checkExists();
        // The row stores only a numeric state code, and byId turns it into the enum.
        return IndividualSendingState.byId(currentObject.getState());
    }
    @Override
    public RecipientState getRecipientState() throws DataException {
        // Uses the recipient check, not the plain row check, so the override below decides when
        // the recipient state can be read.
        checkRecipientExists();
        return RecipientState.byId(currentObject.getRecipientState());
    }
    
    @Override
    protected SendingRecipientData[] doFetch(SessionCxt cxt, String remoteRefId, int index, int direction) throws RemoteException {
        return service.fetchSendingRecipientData(cxt,remoteRefId,sendingId, index, direction);
    }
    
    @Override
    protected void checkRecipientExists() throws DataException {
        checkExists();
    }

}
