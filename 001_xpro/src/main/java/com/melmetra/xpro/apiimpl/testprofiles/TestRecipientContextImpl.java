/*
 * Creates test-recipient row sets for a session by calling the remote TestrecipientService with
 * the session id and the remote reference id of the wrapped recipient context. The four select
 * overloads all funnel into findInList. It normalises missing list, filter and statement
 * arguments, turns an error description in the reply into a SelectException, and wraps the reply
 * data in a TestRecipientRowSetImpl. A RemoteException is reported to the session context and
 * yields null instead of being thrown. close releases the remote reference of the recipient
 * context.
 */
package com.melmetra.xpro.apiimpl.testprofiles;

import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.recipient.SelectException;
import com.melmetra.xpro.api.testprofiles.TestRecipientContext;
import com.melmetra.xpro.api.testprofiles.TestRecipientRowSet;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.recipient.RecipientContextImpl;
import com.melmetra.xpro.apiservice.testrecipient.RowSetData;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientService;

import java.rmi.RemoteException;

/**
 * Implementation of the <code>TestRecipientContext</code> interface.
 */
public class TestRecipientContextImpl implements TestRecipientContext {

    /**
     * Looked up once by name from the session context; if that name maps to a service of another
     * type, the cast fails with ClassCastException in the constructor.
     */
    protected final TestrecipientService service;
    private SessionContext sc;
    /**
     * Must also be a RemoteObject, since createRowSet, findInList and close cast it to reach its
     * remote reference.
     */
    private RecipientContextImpl rc;

    public TestRecipientContextImpl(SessionContext sc, RecipientContextImpl rc) {
        this.sc = sc;
        service = (TestrecipientService) sc.getService("TestrecipientService");
        this.rc = rc;
    }

    @Override
    public TestRecipientRowSet createRowSet(ListContext lc) {
        try {
            // The recipient context's remote reference id and the list id tell the service which
            // list the new row set belongs to. Callers must handle null, which is returned when
            // the remote call fails.
            return new TestRecipientRowSetImpl(sc, rc, service.createRowSet(
                    sc.sessionId(), ((RemoteObject) rc)._remoteRef().refId(), lc.getId()));
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    @Override
    public TestRecipientRowSet select(ListContext list) throws SelectException {
        return findInList(list, null, null);
    }

    @Override
    public TestRecipientRowSet select(ListContext list, String filterStmt) throws SelectException {
        return findInList(list, null, filterStmt);
    }

    @Override
    public TestRecipientRowSet select(ListContext list, Filter filter, String filterStmt) throws SelectException {
        return findInList(list, filter, filterStmt);
    }

    @Override
    public TestRecipientRowSet select(ListContext list, Filter filter)throws SelectException {
        return findInList(list, filter, null);
    }

    /**
     * @param filter may be null
     * @param filterStmt may be null
     */
    private TestRecipientRowSet findInList(final ListContext list, final Filter filter, String filterStmt)
            throws SelectException {
        try {
            // Zero stands for no list and no filter. For example, select(list, filter) with a null
            // filter sends filterId 0 and the empty statement "".
            final int listContextId = list != null ? list.getId() : 0;
            final int filterId = filter != null ? filter.getId() : 0;
            filterStmt = filterStmt != null ? filterStmt : "";

            RowSetData data = service.selectTestrecipients(sc.sessionId(),
                    ((RemoteObject) rc)._remoteRef().refId(), listContextId, filterId, filterStmt);
            // A non-null error description means the server rejected the selection; its type and
            // message are carried into the checked SelectException.
            if (data.getSelectExcDesc() != null)
                throw new SelectException(data.getSelectExcDesc().getType(), data.getSelectExcDesc().getMsg());
            return new TestRecipientRowSetImpl(sc, rc, data);

        } catch (RemoteException x) {
            // The failure goes to the session's notify hook rather than to the caller, who only
            // sees null.
            sc.notify(x);
            return null;
        }
    }

    /**
     * Releases the remote reference of the shared recipient context, not that of any row set
     * created here.
     */
    public void close() {
        ((RemoteObject) rc)._remoteRef().release(true);
    }
}
