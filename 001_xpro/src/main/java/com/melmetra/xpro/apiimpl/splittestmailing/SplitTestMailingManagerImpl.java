/*
 * Loads split test mailings through SplitTestMailingService in the same pattern as the split test
 * manager. get returns a single mailing. selectAll wraps a server-side result set in a
 * DelegateBOResultSet, and this manager acts as the delegate whose fetchBOs supplies further rows
 * by remote reference id, index and direction. Each call creates a new context from the session. A
 * remote failure in get or selectAll goes to session.notify, and null is returned. The two remove
 * methods throw UnsupportedOperationException.
 */
package com.melmetra.xpro.apiimpl.splittestmailing;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailing;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailingManager;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.splittestmailing.ResultSetData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingService;

import java.rmi.RemoteException;

public class SplitTestMailingManagerImpl implements SplitTestMailingManager,
        BOResultSetDelegate<SplitTestMailing> {
    private final AbstractSession session;
    private final SplitTestMailingService service;

    public SplitTestMailingManagerImpl(AbstractSession session) {
        this.session = session;
        this.service = (SplitTestMailingService) session.getService("SplitTestMailingService");
    }

    public SplitTestMailing get(int id) throws DataException {
        try {
            SplitTestMailingData data = service.get(this.session.createCxt(), id);
            // An unknown id gives a DataException, while a transport failure gives null after
            // notification; callers should handle both.
            if (data == null) {
                throw new DataException("No Mailing found for id: " + id);
            } else {
                return new SplitTestMailingImpl(this.session, data);
            }
        } catch (RemoteException e) {
            this.session.notify(e);
            return null;
        }
    }

    public BOResultSet<SplitTestMailing> selectAll() {
        try {
            ResultSetData result = service.selectAll(this.session.createCxt());
            // The rows that came with the first reply are converted at once, and the remote
            // reference id lets later pages be requested through fetchBOs.
            return new DelegateBOResultSet<SplitTestMailing>(this.session, this,
                    result.getRemoteRefId(), result.getSize(), SplitTestMailingImpl.convert(this.session,
                            result.getData()));
        } catch (RemoteException e) {
            this.session.notify(e);
            return null;
        }
    }

    public SplitTestMailing[] fetchBOs(RemoteRef resultSetRef, int index, int direction)
            throws RemoteException {
        // A RemoteException propagates here instead of being passed to notify, so the calling
        // result set sees the failure.
        return SplitTestMailingImpl.convert(this.session, this.service.fetchBOs(
                this.session.createCxt(), resultSetRef.refId(), index, direction));
    }

    /**
     * Removal by id and removal by index ranges both throw at once, so nothing is sent to the
     * service.
     */
    public boolean remove(int id) {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }

    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges)
            throws RemoteException {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }
}
