/*
 * Loads split tests through SplitTestService, with a fresh context from the session for each call.
 * get fetches one test by id. selectAll opens a result set on the server and wraps it in a
 * DelegateBOResultSet. That result set calls back into fetchBOs, with this class acting as its
 * delegate, whenever it needs more rows. A remote failure in get or selectAll is passed to
 * session.notify, and the method then returns null.
 */
package com.melmetra.xpro.apiimpl.splittest;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.splittest.SplitTest;
import com.melmetra.xpro.api.splittest.SplitTestManager;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.splittest.ResultSetData;
import com.melmetra.xpro.apiservice.splittest.SplitTestData;
import com.melmetra.xpro.apiservice.splittest.SplitTestService;

import java.rmi.RemoteException;

public class SplitTestManagerImpl implements SplitTestManager, BOResultSetDelegate<SplitTest> {

    private final AbstractSession session;
    private final SplitTestService service;

    public SplitTestManagerImpl(AbstractSession session) {
        this.session = session;
        this.service = (SplitTestService) session.getService("SplitTestService");
    }

    public SplitTest get(int id) throws DataException {
        try {
            SplitTestData data = service.get(this.session.createCxt(), id);
            // A null from the service means that no split test has this id. That case is a
            // DataException, unlike a remote failure, which ends in null.
            if (data == null) {
                throw new DataException("No split test found for id: " + id);
            } else {
                return new SplitTestImpl(this.session, data);
            }
        } catch (RemoteException e) {
            this.session.notify(e);
            // Reached only if notify returns without throwing, so callers of get must be prepared
            // for null.
            return null;
        }
    }

    public boolean remove(int id) {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }

    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges)
            throws RemoteException {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }

    public BOResultSet<SplitTest> selectAll() {
        try {
            ResultSetData result = service.selectAll(this.session.createCxt());
            // The wrapper receives the remote reference id, the total size and the rows already
            // returned, converted to objects. Later rows reach it through fetchBOs on this
            // manager.
            return new DelegateBOResultSet<SplitTest>(this.session, this, result.getRemoteRefId(),
                    result.getSize(), SplitTestImpl.convert(this.session, result.getData()));
        } catch (RemoteException e) {
            this.session.notify(e);
            return null;
        }
    }

    public SplitTest[] fetchBOs(RemoteRef resultSetRef, int index, int direction)
            throws RemoteException {
        // Unlike get and selectAll, a RemoteException here is not caught; it passes to the result
        // set that asked for the rows.
        return SplitTestImpl.convert(session, this.service.fetchBOs(this.session.createCxt(),
                resultSetRef.refId(), index, direction));
    }
}
