/*
 * Gives row-set access to an unsubscription result set backed by the remote UnsubscriberService,
 * and centres on one list's subscription datetime attribute. Reading and resubscribing find that
 * attribute through the metadata for the list context given at construction, then use the
 * inherited datetime getter and updater on the current row. Bulk resubscription sends a converted
 * datetime, either for a selection or without one, and then empties the local buffer. The other
 * hooks fetch, copy, update and delete rows much as the plain recipient row set does, but
 * createNewObject supplies no object.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.AttributeNotFoundException;
import com.melmetra.xpro.api.recipient.BlackListException;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.api.recipient.UnsubscriptionRecipientRowSet;
import com.melmetra.xpro.apiimpl.util.IndexedBuffer;
import com.melmetra.xpro.apiimpl.util.SelectionUtils;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientDataHolder;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;
import com.melmetra.xpro.apiservice.recipient.UpdExcDesc;
import com.melmetra.xpro.apiservice.unsubscriber.UnsubscriberService;

import java.rmi.RemoteException;
import java.util.Date;

public class UnsubscriptionRecipientRowSetImpl
        extends AbstractRecipientManipulationRowSet<RecipientData>
        implements UnsubscriptionRecipientRowSet {

    /**
     * Looked up by name and cast; the fetch, update, delete and bulk resubscribe calls all use it.
     */
    protected final UnsubscriberService service;

    /**
     * The list whose subscription attribute is read and written; it is fixed for the lifetime of
     * the row set.
     */
    protected final ListContext listContext;

    protected UnsubscriptionRecipientRowSetImpl(
            final RecipientContextImpl recipientManager,
            final RowSetData rowSet,
            final ListContext listContext) {

        // Set up from the server's RowSetData in the same way as the plain recipient row set; only
        // the service and the list context differ.
        super(recipientManager._remoteRef(),
                rowSet.getRemoteRefId(),
                rowSet.getRowCount(),
                rowSet.getData(),
                "recipient",
                recipientManager);

        this.service = (UnsubscriberService) recipientManager
                ._remoteRef()
                .getService("UnsubscriberService");

        this.listContext = listContext;
    }

    public int getId() throws DataException {
        // Reads the current row directly, without calling checkRecipientExists first.
        return this.currentObject.getId();
    }


    public Date getUnsubscriptionDate() throws DataException {
        try {
            // If the list has no subscription attribute, the result is null rather than an
            // exception.
            final Attribute attr = recipientContext.getMetaData().getSubscriptionAttribute(listContext);
            return getDatetime(attr);
        } catch (AttributeNotFoundException e) {
            return null;
        }
    }

    public void resubscribe(Date subscriptionDate) throws DataException {
        try {
            Attribute attr = getMetaData().getSubscriptionAttribute(listContext);
            // A null date rewrites the attribute with its current value: if it holds D,
            // updateDatetime(attr, D) is called. Any other date replaces that value.
            updateDatetime(attr, subscriptionDate == null ? getDatetime(attr) : subscriptionDate);
        } catch (AttributeNotFoundException e) {
            // Unlike getUnsubscriptionDate, a missing attribute is an error here.
            throw new DataException("list deleted?!");
        }
    }

    public boolean setResubscribe(Date subscriptionDate, IndexSelection selection) {
        try {
            // Unlike the recipient row set's setAttributeValue2, no attribute is passed; only the
            // converted datetime and the selection array go to the server.
            return service.setAttributeValue2(
                    _sessionId(),
                    _refId(),
                    TConvert.convertDT(subscriptionDate),
                    SelectionUtils.convertToArray(selection));
        } catch (RemoteException x) {
            // A remote failure goes to _notify and yields false.
            _notify(x);
            return false;
        } finally {
            // Cleared whether or not the call succeeded, so cached rows are not kept after a bulk
            // change.
            buffer.clear();
        }
    }

    public boolean setResubscribe(Date subscriptionDate) {
        try {
            // Same as the selection variant, but no selection argument is sent.
            return service.setAttributeValue1(
                    _sessionId(),
                    _refId(),
                    TConvert.convertDT(subscriptionDate));
        } catch (RemoteException x) {
            _notify(x);
            return false;
        } finally {
            buffer.clear();
        }
    }

    @Override
    protected void checkRecipientExists() throws DataException {
        // Existence is checked by the inherited checkExists.
        this.checkExists();

    }

    @Override
    protected AttributeGetter<RecipientData> getAttributeGetter(
            final Attribute attr) {
        final ContextAttribute a = (ContextAttribute) attr;
        // This is a reference comparison, so attributes from any other context object are rejected
        // with IllegalStateException.
        if (a.getContext() == this.recipientContext)
            return a;
        throw new IllegalStateException("wrong context");
    }

    @Override
    protected AttributeWriter<RecipientData> getAttributeWriter(
            final Attribute attr) {
        final ContextAttribute a = (ContextAttribute) attr;
        if (a.getContext() == this.recipientContext)
            return a;
        throw new IllegalStateException("wrong context");
    }

    @Override
    protected RecipientData createWriteCopy(final RecipientData originObject) {
        // Copies the id and clones each non-null typed array, so replacing an element in the copy
        // leaves the original's arrays unchanged. The clones are shallow, so the value objects are
        // shared. Null arrays stay unset.
        final RecipientData writeCopy = new RecipientData();
        writeCopy.setId(originObject.getId());

        final TString[] sa = originObject.getStringData();
        if (sa != null)
            writeCopy.setStringData(sa.clone());

        final TBoolean[] ba = originObject.getBooleanData();
        if (ba != null)
            writeCopy.setBooleanData(ba.clone());

        final TInteger[] ia = originObject.getIntegerData();
        if (ia != null)
            writeCopy.setIntegerData(ia.clone());

        final TDouble[] da = originObject.getDoubleData();
        if (da != null)
            writeCopy.setDoubleData(da.clone());

        final TDatetime[] dta = originObject.getDatetimeData();
        if (dta != null)
            writeCopy.setDatetimeData(dta.clone());

        final TDate[] ta = originObject.getDateData();
        if (ta != null)
            writeCopy.setDateData(ta.clone());

        final TTime[] tta = originObject.getTimeData();
        if (tta != null)
            writeCopy.setTimeData(tta.clone());

        return writeCopy;
    }

    @Override
    protected RecipientUpdate createRecipientUpdate(
            final RecipientData currentRecipient,
            final boolean[] changedAttrs) {
        // The context builds the update from the current row and the changedAttrs flags.
        return recipientContext.createRecipientUpdate(currentRecipient, changedAttrs);
    }

    @Override
    protected void updateBufferAfterUpdate(
            final IndexedBuffer<RecipientData> buffer,
            final RecipientData updatedRecipient,
            final int currentRow,
            final boolean isNewRecipient) {
        
        // A saved new row raises rowCount by one, for example from 5 to 6, and goes through the
        // array form of setBuffer; an existing row is replaced in place.
        if (isNewRecipient) {
            this.rowCount++;
            buffer.setBuffer(
                    currentRow,
                    new RecipientData[]{updatedRecipient});
        } else {
            buffer.setBuffer(currentRow, updatedRecipient);
        }
    }

    @Override
    protected RecipientData doRecipientUpdate(
            final SessionCxt sc,
            final String remoteRefId,
            final RecipientUpdate ru)
            throws BlackListException, IllegalValueException, DuplicateKeyException, DataException,
            RemoteException {
        final RecipientDataHolder h = this.service.updateRecipient(
                sc.getSessionId(),
                remoteRefId,
                ru);
        // A failure type outside 101 to 104 throws nothing and falls through to h.getValue(). For
        // example, 102 becomes an IllegalValueException naming the source field from the
        // descriptor.
        if (h.getUpdExcDesc() != null) {
            final UpdExcDesc x = h.getUpdExcDesc();
            // translate the server-side failure type into the matching exception
            switch (x.getType()) {
                case 104:
                    throw new BlackListException(x.getMsg());
                case 103:
                    throw new DuplicateKeyException(x.getMsg());
                case 102:
                    throw new IllegalValueException(x.getSource(), x.getMsg());
                case 101:
                    throw new DataException("recipient deleted");
            }
        }
        return h.getValue();
    }

    @Override
    protected RecipientData createNewObject() {
        // Returns null, so this row set supplies no fresh object for a new row.
        return null;
    }

    @Override
    protected int doDelete(
            final SessionCxt sc,
            final String remoteRefId,
            final TInteger[] indices)
            throws RemoteException {
        // The session and reference ids come from the row set itself; the sc and remoteRefId
        // arguments are not used.
        return this.service.deleteRecipients(
                this._sessionId(),
                this._refId(),
                indices);
    }

    @Override
    protected RecipientData[] doFetch(
            final SessionCxt sc,
            final String remoteRefId,
            final int index,
            final int direction)
            throws RemoteException {
        // Unlike doDelete, this uses the session and reference id passed in.
        return this.service.fetchRecipients(
                sc.getSessionId(),
                remoteRefId,
                index,
                direction);
    }

}
