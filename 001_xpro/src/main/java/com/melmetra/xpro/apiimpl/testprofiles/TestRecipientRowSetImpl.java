/*
 * Row set over test recipients that reuses the generic recipient row-set base class, with
 * TestRecipientHolder as the row type. Rows arrive from TestrecipientService as TestrecipientData
 * arrays and convert wraps each one in a holder. Attribute reads and writes go through
 * TestRecipientAttributeAccessor against each holder's RecipientData view, while the profile name
 * lives in the holder's TestrecipientData. The overridden hooks give the base class new rows,
 * write copies, updates and buffer upkeep. doRecipientUpdate adds the profile name, sends the
 * update and maps reply error codes to exceptions. Blacklist rejections on commit are swallowed.
 */
package com.melmetra.xpro.apiimpl.testprofiles;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.BlackListException;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.api.testprofiles.TestRecipientRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.recipient.AbstractRecipientManipulationRowSet;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetter;
import com.melmetra.xpro.apiimpl.recipient.AttributeWriter;
import com.melmetra.xpro.apiimpl.recipient.ContextAttribute;
import com.melmetra.xpro.apiimpl.recipient.RecipientContextImpl;
import com.melmetra.xpro.apiimpl.util.IndexedBuffer;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;
import com.melmetra.xpro.apiservice.recipient.UpdExcDesc;
import com.melmetra.xpro.apiservice.testrecipient.RowSetData;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientData;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientDataHolder;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientService;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientUpdate;

import java.rmi.RemoteException;

/**
 * Implementation of the <code>TestRecipientRowSet</code> interface.
 */
public class TestRecipientRowSetImpl extends AbstractRecipientManipulationRowSet<TestRecipientHolder>
        implements TestRecipientRowSet {

    private final TestrecipientService service;

    /**
     * The initial rows, the row count and the remote ref id all come from the same RowSetData. A
     * null data array is passed on to the base class as null by convert.
     */
    protected TestRecipientRowSetImpl(SessionContext sc, RecipientContextImpl rc, RowSetData data) {
        super(sc, data.getRemoteRefId(), data.getRowCount(), convert(data.getData()), "recipient", rc);
        service = (TestrecipientService) sc.getService("TestrecipientService");
    }

    @Override
    public int getId() throws DataException {
        // The id is read from the RecipientData view, which is also where createWriteCopy places
        // it, not from the TestrecipientData.
        return currentObject.getRecipient().getId();
    }

    @Override
    public String getName() throws DataException {
        checkExists();
        return currentObject.getTestrecipientData().getProfileDescr();
    }

    /**
     * Changes only the in-memory profile description of the current row. createTestrecipientUpdate
     * later reads it from currentObject when an update is sent.
     */
    @Override
    public void updateName(final String name) throws DataException {
        checkExists();
        if (name == null) {
            throw new IllegalArgumentException("name can not null");
        }
        currentObject.getTestrecipientData().setProfileDescr(name);
    }

    /**
     * Existence is checked before a getter is handed out, and each call builds a new accessor for
     * the attribute.
     */
    @Override
    protected AttributeGetter<TestRecipientHolder> checkReadAccess(Attribute attr)
            throws DataException {
        checkRecipientExists();
        return getAttributeGetter(attr);
    }

    @Override
    public void commitRowUpdate() throws IllegalValueException,
            DuplicateKeyException, DataException {
        // Exceptions from the base commit other than BlackListException still propagate to the
        // caller.
        try {
            // blacklist exceptions are ignored for test recipients
            super.commitRowUpdate();
        } catch (BlackListException x) {
        }
    }

    @Override
    protected void checkRecipientExists() throws DataException {
        checkExists();
    }

    /**
     * The getter and the writer are the same accessor class. attr must be a ContextAttribute, or
     * the cast throws ClassCastException.
     */
    @Override
    protected AttributeGetter<TestRecipientHolder> getAttributeGetter(
            Attribute attr) {
        return new TestRecipientAttributeAccessor((ContextAttribute) attr);
    }

    @Override
    protected AttributeWriter<TestRecipientHolder> getAttributeWriter(
            Attribute attr) {
        return new TestRecipientAttributeAccessor((ContextAttribute) attr);
    }

    /**
     * Builds a detached copy so that edits to it leave the original row's arrays untouched. Each
     * non-null typed array is cloned, which copies the array but shares its elements: a 3-element
     * TString array becomes a new array holding the same 3 TString objects. A null array leaves
     * the copy with whatever the constructor took from the empty TestrecipientData.
     */
    @Override
    protected TestRecipientHolder createWriteCopy(
            TestRecipientHolder originRecipient) {
        // create write copy
        TestRecipientHolder writeCopy = new TestRecipientHolder(new TestrecipientData());
        // copy recipient
        writeCopy.getRecipient().setId(originRecipient.getRecipient().getId());
        // The profile name is kept on the test-data side, apart from the attribute arrays, so it
        // is copied separately.
        writeCopy.getTestrecipientData().setProfileDescr(originRecipient.getTestrecipientData().getProfileDescr());
        TString[] sa = originRecipient.getRecipient().getStringData();
        if (sa != null)
            writeCopy.getRecipient().setStringData(sa.clone());
        TBoolean[] ba = originRecipient.getRecipient().getBooleanData();
        if (ba != null)
            writeCopy.getRecipient().setBooleanData(ba.clone());
        TInteger[] ia = originRecipient.getRecipient().getIntegerData();
        if (ia != null)
            writeCopy.getRecipient().setIntegerData(ia.clone());
        TDouble[] da = originRecipient.getRecipient().getDoubleData();
        if (da != null)
            writeCopy.getRecipient().setDoubleData(da.clone());
        TDatetime[] dta = originRecipient.getRecipient().getDatetimeData();
        if (dta != null)
            writeCopy.getRecipient().setDatetimeData(dta.clone());
        TDate[] ta = originRecipient.getRecipient().getDateData();
        if (ta != null)
            writeCopy.getRecipient().setDateData(ta.clone());
        TTime[] tta = originRecipient.getRecipient().getTimeData();
        if (tta != null)
            writeCopy.getRecipient().setTimeData(tta.clone());
        return writeCopy;
    }

    @Override
    protected RecipientUpdate createRecipientUpdate(
            TestRecipientHolder currentRecipient, boolean[] changedAttrs) {
        // Built from the RecipientData view only; the profile name is not part of this update and
        // is added later by createTestrecipientUpdate.
        return recipientContext.createRecipientUpdate(currentRecipient.getRecipient(), changedAttrs);
    }

    @Override
    protected void updateBufferAfterUpdate(IndexedBuffer<TestRecipientHolder> buffer,
                                           TestRecipientHolder updatedRecipient, int currentRow,
                                           boolean isNewRecipient) {
        // A new recipient raises rowCount and is stored as a fresh holder built from its
        // TestrecipientData, which rebuilds the RecipientData view from that data. An existing row
        // is replaced by the updated holder as is.
        if (isNewRecipient) {
            ++rowCount;
            buffer.setBuffer(currentRow, new TestRecipientHolder(updatedRecipient.getTestrecipientData()));
        } else {
            buffer.setBuffer(currentRow, updatedRecipient);
        }
    }

    @Override
    protected TestRecipientHolder doRecipientUpdate(SessionCxt sc, String remoteRefId, RecipientUpdate ru)
            throws BlackListException, IllegalValueException, DuplicateKeyException, DataException, RemoteException {

        // The generic RecipientUpdate is first turned into a TestrecipientUpdate carrying the
        // profile name, then sent with this row set's own session and ref ids.
        TestrecipientDataHolder h = service.updateRecipient(_sessionId(), _refId(), createTestrecipientUpdate(ru));

        if (h.getUpdExcDesc() != null) {
            UpdExcDesc x = h.getUpdExcDesc();
            // Only types 101, 102 and 103 raise an exception; any other type leaves the switch,
            // and the returned value is wrapped as a normal result.
            switch (x.getType()) {
                case 102:
                    throw new IllegalValueException(x.getSource(), x.getMsg());
                case 103:
                    throw new DuplicateKeyException(x.getMsg());
                case 101:
                    throw new DataException("recipient deleted");
            }
        }
        return new TestRecipientHolder(h.getValue());
    }

    @Override
    protected TestRecipientHolder createNewObject() {
        // New rows start from a RecipientData supplied by the recipient context and an empty
        // TestrecipientData.
        return new TestRecipientHolder(recipientContext.createNewRecipientData());
    }

    @Override
    protected int doDelete(SessionCxt sc, String remoteRefId,
                           TInteger[] indices) throws RemoteException {
        // The server's result is returned unchanged; indices name the rows to delete.
        return service.deleteRecipients(sc.getSessionId(), remoteRefId, indices);
    }

    @Override
    protected TestRecipientHolder[] doFetch(SessionCxt cxt, String remoteRefId,
                                            int index, int direction) throws RemoteException {
        // Fetched rows are wrapped through convert, so a null reply stays null.
        return convert(service.fetchRecipients(cxt.getSessionId(), remoteRefId, index, direction));
    }

    /**
     * @param data may be null
     * @return null if data is null
     */
    private static TestRecipientHolder[] convert(
            TestrecipientData[] data) {
        if (data == null)
            return null;
        // For example, an array of 2 TestrecipientData yields 2 holders, each with its own
        // RecipientData view built by the holder constructor.
        TestRecipientHolder[] trh = new TestRecipientHolder[data.length];
        for (int i = 0; i < trh.length; ++i) {
            trh[i] = new TestRecipientHolder(data[i]);
        }
        return trh;
    }


    /**
     * Merges the generic attribute update with test-specific data. The id, every typed array and
     * both index arrays come from ru, while the profile description comes from currentObject, so a
     * name set by updateName is sent along with any attribute change.
     */
    private TestrecipientUpdate createTestrecipientUpdate(RecipientUpdate ru) {
        TestrecipientUpdate tru = new TestrecipientUpdate();
        tru.setProfileDescr(currentObject.getTestrecipientData().getProfileDescr());
        tru.setAttrIndices(ru.getAttrIndices());
        tru.setBooleanData(ru.getBooleanData());
        tru.setDateData(ru.getDateData());
        tru.setDatetimeData(ru.getDatetimeData());
        tru.setDoubleData(ru.getDoubleData());
        tru.setId(ru.getId());
        tru.setIntegerData(ru.getIntegerData());
        tru.setTimeData(ru.getTimeData());
        tru.setStringData(ru.getStringData());
        tru.setTypeArrayIndices(ru.getTypeArrayIndices());
        return tru;
    }
}
