/*
 * Reads and edits the current recipient row and commits edits through a dedicated remote update.
 * Edits use copy-on-write: the first write keeps the fetched object as originObject, replaces
 * currentObject with a copy from createWriteCopy and clears changedAttrs. Each writer then changes
 * the copy and flags the attribute it changed. commitRowUpdate packs the copy and the flags into a
 * RecipientUpdate and sends it through doRecipientUpdate. It then stores the returned object in
 * the buffer and ends the edit with rollbackRowUpdate. Subclasses supply the row-type-specific
 * getters, writers, copying, update building and buffer handling.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.BlackListException;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientManipulationRowSet;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.AbstractInsertionRowSet;
import com.melmetra.xpro.apiimpl.util.IndexedBuffer;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;

public abstract class AbstractRecipientManipulationRowSet<T>
        extends AbstractInsertionRowSet<T>
        implements RecipientManipulationRowSet  {

    protected final RecipientContextImpl recipientContext;

    protected AbstractRecipientManipulationRowSet(  SessionContext sc,
                                                    String remoteRefId,
                                                    int rowCount,
                                                    T[] initialBulk,
                                                    String typeName,
                                                    RecipientContextImpl recipientManager ) {
        // recipientManager is dereferenced here before the field is set, so it must not be null.
        super(sc, remoteRefId, rowCount, initialBulk, typeName, recipientManager.getUpdateableAttributeCount());
        this.recipientContext = recipientManager;
    }

    /**
     * Reads use currentObject, which becomes the write copy after the first update call, so
     * uncommitted edits are visible to the getters.
     */
    @Override
    public Boolean getBoolean(Attribute attr) throws DataException {
        return checkReadAccess(attr).getBoolean(currentObject);
    }

    @Override
    public Integer getInteger(Attribute attr) throws DataException {
        return checkReadAccess(attr).getInteger(currentObject);
    }

    @Override
    public Double getDouble(Attribute attr) throws DataException {
        return checkReadAccess(attr).getDouble(currentObject);
    }

    @Override
    public Date getDate(Attribute attr) throws DataException {
        return checkReadAccess(attr).getDate(currentObject);
    }

    @Override
    public Date getTime(Attribute attr) throws DataException {
        return checkReadAccess(attr).getTime(currentObject);
    }

    @Override
    public Date getDatetime(Attribute attr) throws DataException {
        return checkReadAccess(attr).getDatetime(currentObject);
    }

    @Override
    public String getString(Attribute attr) throws DataException {
        return checkReadAccess(attr).getString(currentObject);
    }

    @Override
    public Object getObject(Attribute attr) throws DataException {
        return checkReadAccess(attr).getObject(currentObject);
    }

    /**
     * The writer changes the write copy prepared by checkWriteAccess and marks the attribute in
     * changedAttrs. Those flags later tell createRecipientUpdate which values to send.
     */
    @Override
    public void updateBoolean(Attribute attr, Boolean value)
            throws DataException {
        checkWriteAccess(attr).updateBoolean(currentObject, changedAttrs, value);
    }

    @Override
    public void updateInteger(Attribute attr, Integer value)
            throws DataException {
        checkWriteAccess(attr).updateInteger(currentObject, changedAttrs, value);
    }

    @Override
    public void updateDouble(Attribute attr, Double value)
            throws DataException {
        checkWriteAccess(attr).updateDouble(currentObject, changedAttrs, value);
    }

    @Override
    public void updateDate(Attribute attr, Date value) throws DataException {
        checkWriteAccess(attr).updateDate(currentObject, changedAttrs, value);
    }

    @Override
    public void updateTime(Attribute attr, Date value) throws DataException {
        checkWriteAccess(attr).updateTime(currentObject, changedAttrs, value);
    }

    @Override
    public void updateDatetime(Attribute attr, Date value)
            throws DataException {
        checkWriteAccess(attr).updateDatetime(currentObject, changedAttrs, value);
    }

    @Override
    public void updateString(Attribute attr, String value)
            throws DataException {
        checkWriteAccess(attr).updateString(currentObject, changedAttrs, value);
    }

    @Override
    public void updateObject(Attribute attr, Object value)
            throws DataException {
        checkWriteAccess(attr).updateObject(currentObject, changedAttrs, value);
    }

    public RecipientContext getContext() {
        return recipientContext;
    }

    public RecipientMetaData getMetaData() {
        return recipientContext.getMetaData();
    }

    protected abstract void checkRecipientExists() throws DataException;

    protected abstract AttributeGetter<T> getAttributeGetter(Attribute attr);

    protected abstract AttributeWriter<T> getAttributeWriter(Attribute attr);

    protected abstract T createWriteCopy(T object);

    /**
     * Receives the edited copy and the flags of the attributes changed since the edit began.
     */
    protected abstract RecipientUpdate createRecipientUpdate(T object,
            boolean[] changedAttrs);

    /**
     * isNew is true when the committed update carried id 0, meaning the recipient had no stored id
     * yet.
     */
    protected abstract void updateBufferAfterUpdate(IndexedBuffer<T> buffer,
            T object, int row, boolean isNew);

    /**
     * Unlike the read-only row set, no fetch-profile check is made here; getAttributeGetter alone
     * decides how an unknown attribute is handled.
     */
    protected AttributeGetter<T> checkReadAccess(Attribute attr)
            throws DataException {
        checkRecipientExists();

        ContextAttribute contextAttribute = (ContextAttribute) attr;

        if (contextAttribute.getContext() == recipientContext) {
            return getAttributeGetter(attr);
        } else {
            throw new IllegalStateException("wrong context");
        }
    }

    /**
     * A null originObject means no edit is pending, so only the first write of an edit makes the
     * copy and resets the flags. Later writes reuse the same copy, and their flags accumulate
     * until commit or rollback.
     */
    protected AttributeWriter<T> checkWriteAccess(Attribute attr)
            throws DataException {
        checkRecipientExists();
        if (originObject == null) {
            originObject = currentObject;
            currentObject = createWriteCopy(originObject);
            Arrays.fill(changedAttrs, false);
        }
        return getAttributeWriter(attr);
    }

    /**
     * The update is built before the remote call. If doRecipientUpdate throws one of the declared
     * exceptions, currentObject and originObject keep the pending edit, which can then be changed
     * and committed again or rolled back. A RemoteException goes to _notify and also leaves the
     * edit pending. On success, originObject is cleared before the buffer is updated and
     * rollbackRowUpdate runs.
     */
    @Override
    public void commitRowUpdate() throws BlackListException,
            IllegalValueException, DuplicateKeyException, DataException {
        checkExists();
        RecipientUpdate ru = createRecipientUpdate(currentObject, changedAttrs);
        try {
            currentObject = doRecipientUpdate(_createCxt(), _refId(), ru);
            originObject = null;
            updateBufferAfterUpdate(buffer, currentObject, currentRow, ru.getId() == 0);
            rollbackRowUpdate();
        } catch (RemoteException x) {
            _notify(x);
        }
    }

    @Override
    protected T doUpdate( SessionCxt sc, String remoteRefId,
                                T data, boolean[] changedAttrs )
                throws BlackListException, IllegalValueException,
                DuplicateKeyException, DataException, RemoteException {
        return null;     // updates are sent via doRecipientUpdate
    }

    /**
     * The returned object becomes the new current row and is stored in the buffer by
     * commitRowUpdate.
     */
    protected abstract T doRecipientUpdate(SessionCxt sc, String remoteRefId,
            RecipientUpdate ru) throws BlackListException, IllegalValueException,
            DuplicateKeyException, DataException, RemoteException;
}
