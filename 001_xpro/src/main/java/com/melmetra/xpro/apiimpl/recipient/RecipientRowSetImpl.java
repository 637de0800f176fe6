/*
 * Presents a server-side recipient result set as a row set whose rows are fetched, updated and
 * deleted through the remote RecipientService. The overridden hooks supply the fetch, copy,
 * update, delete and buffer steps for the inherited row-set logic. An update is built from the
 * current row and its changed-attribute flags, sent with updateRecipient, and the returned row is
 * written back into the buffer. Bulk attribute writes go straight to the service, either for a
 * selection or without one, and then empty the local buffer. Attributes are accepted only when
 * they belong to the same recipient context this row set was built with.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.BlackListException;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.api.recipient.RecipientRowSet;
import com.melmetra.xpro.apiimpl.util.IndexedBuffer;
import com.melmetra.xpro.apiimpl.util.SelectionUtils;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.RecipientDataHolder;
import com.melmetra.xpro.apiservice.recipient.RecipientService;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.RowSetData;
import com.melmetra.xpro.apiservice.recipient.UpdExcDesc;

import java.rmi.RemoteException;

public class RecipientRowSetImpl
        extends AbstractRecipientManipulationRowSet<RecipientData>
        implements RecipientRowSet {

    /**
     * Looked up by name from the remote reference; the fetch, update, delete and bulk-set calls in
     * this class all go through it.
     */
    protected final RecipientService service;

    protected RecipientRowSetImpl(
            RecipientContextImpl recipientManager,
            RowSetData rowSet) {
        // The row count and the first block of rows come from the RowSetData the server returned,
        // and its remote reference id identifies this result set to the server.
        super(recipientManager._remoteRef(),
                rowSet.getRemoteRefId(),
                rowSet.getRowCount(),
                rowSet.getData(),
                "recipient",
                recipientManager);

        // The cast requires that the service registered under this name implements
        // RecipientService; otherwise construction fails with ClassCastException.
        this.service = (RecipientService) recipientManager
                ._remoteRef()
                .getService("RecipientService");
    }

    public int getId() throws DataException {
        // The existence check runs before currentObject is read.
        this.checkRecipientExists();
        return this.currentObject.getId();
    }

    public boolean setAttributeValue(final Attribute attr,
            final Object newValue,
            final IndexSelection selection) {

        try {
            // The attribute itself turns newValue into the update, so an attr that is not a
            // ContextAttribute fails the cast; SelectionUtils turns the selection into the array
            // form the service takes.
            return this.service.setAttributeValue2(
                    this._sessionId(),
                    this._refId(),
                    ((ContextAttribute) attr)
                            .createAttrUpdate(newValue),
                    SelectionUtils.convertToArray(selection));
        } catch (final RemoteException x) {
            // A remote failure goes to _notify and is reported as false instead of being thrown.
            this._notify(x);
            return false;
        } finally {
            // Runs on success and on failure alike, so rows cached before the bulk write are not
            // kept with values the server may since have changed.
            this.buffer.clear();
        }
    }

    public boolean setAttributeValue(final Attribute attr,
            final Object newValue) {
        try {
            // Same as the selection variant, but no selection argument is sent.
            return this.service.setAttributeValue1(
                    this._sessionId(),
                    this._refId(),
                    ((ContextAttribute) attr)
                            .createAttrUpdate(newValue));
        } catch (final RemoteException x) {
            this._notify(x);
            return false;
        } finally {
            this.buffer.clear();
        }
    }

    @Override
    protected void checkRecipientExists() throws DataException {
        this.checkExists();
    }

    @Override
    protected AttributeGetter<RecipientData> getAttributeGetter
            (final Attribute attr) {
        final ContextAttribute a = (ContextAttribute) attr;
        // This is a reference comparison, so an attribute obtained from any other context object
        // is rejected.
        if (a.getContext() == this.recipientContext)
            return a;
        throw new IllegalStateException("wrong context");
    }

    @Override
    protected AttributeWriter<RecipientData> getAttributeWriter
            (final Attribute attr) {
        final ContextAttribute a = (ContextAttribute) attr;
        if (a.getContext() == this.recipientContext)
            return a;
        throw new IllegalStateException("wrong context");
    }

    @Override
    protected RecipientData createWriteCopy(
            final RecipientData originRecipient) {
        // Copies the id and clones each typed value array, so replacing an element in the copy
        // leaves the original's arrays unchanged. Array clones are shallow, so the value objects
        // themselves are shared. A null array in the original stays unset in the copy.
        final RecipientData writeCopy = new RecipientData();
        writeCopy.setId(originRecipient.getId());

        final TString[] sa = originRecipient.getStringData();
        if (sa != null)
            writeCopy.setStringData(sa.clone());

        final TBoolean[] ba = originRecipient.getBooleanData();
        if (ba != null)
            writeCopy.setBooleanData(ba.clone());

        final TInteger[] ia = originRecipient.getIntegerData();
        if (ia != null)
            writeCopy.setIntegerData(ia.clone());

        final TDouble[] da = originRecipient.getDoubleData();
        if (da != null)
            writeCopy.setDoubleData(da.clone());

        final TDatetime[] dta = originRecipient.getDatetimeData();
        if (dta != null)
            writeCopy.setDatetimeData(dta.clone());

        final TDate[] ta = originRecipient.getDateData();
        if (ta != null)
            writeCopy.setDateData(ta.clone());

        final TTime[] tta = originRecipient.getTimeData();
        if (tta != null)
            writeCopy.setTimeData(tta.clone());

        return writeCopy;
    }


    @Override
    protected RecipientData[] doFetch(
            final SessionCxt cxt,
            final String remoteRefId,
            final int index,
            final int direction)
            throws RemoteException {
        return this.service.fetchRecipients(
                cxt.getSessionId(),
                remoteRefId,
                index,
                direction);
    }

    @Override
    protected RecipientData createNewObject() {
        // New row objects come from the recipient context, not from this class.
        return recipientContext.createNewRecipientData();
    }


    @Override
    protected int doDelete(
            final SessionCxt sc,
            final String remoteRefId,
            final TInteger[] indices)
            throws RemoteException {
        // Returns the count the service reports.
        return this.service.deleteRecipients(sc.getSessionId(), remoteRefId, indices);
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
        // With no failure descriptor the returned row is used. A type outside 101 to 104 throws
        // nothing and also reaches h.getValue(). For example, 103 becomes a DuplicateKeyException
        // carrying the server message, while 101 drops the message and reports the recipient as
        // deleted.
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
    protected void updateBufferAfterUpdate(
            final IndexedBuffer<RecipientData> buffer,
            final RecipientData updatedRecipient,
            final int currentRow,
            final boolean isNewRecipient) {

        // A saved new recipient adds one row, so a rowCount of 10 becomes 11. The row is passed to
        // the array form of setBuffer at currentRow, while an existing row is replaced through the
        // single-object form.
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
    protected RecipientUpdate createRecipientUpdate(
            final RecipientData currentRecipient,
            final boolean[] changedAttrs) {
        // The context builds the update from the current row and the changedAttrs flags.
        return recipientContext.createRecipientUpdate(currentRecipient, changedAttrs);
    }


}
