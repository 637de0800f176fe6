/*
 * A split test mailing object on the client side that wraps a SplitTestMailingData snapshot. Plain
 * fields come straight from the snapshot. The linked split test and the sendings are looked up
 * through managers that the session provides, keyed by this mailing's current id. reload swaps in
 * a fresh snapshot from SplitTestMailingService. The static convert builds object arrays for
 * SplitTestMailingManagerImpl.
 */
package com.melmetra.xpro.apiimpl.splittestmailing;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.splittest.SplitTest;
import com.melmetra.xpro.api.splittestmailing.SplitTestMailing;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingService;

import java.rmi.RemoteException;
import java.util.Date;

public class SplitTestMailingImpl implements SplitTestMailing {

    private final AbstractSession session;
    private final SplitTestMailingService service;
    /**
     * Not final because reload replaces it; each getter reads the current snapshot, so values can
     * change after a reload.
     */
    private SplitTestMailingData data;

    public SplitTestMailingImpl(AbstractSession sc, SplitTestMailingData data) {
        this.session = sc;
        this.data = data;
        this.service = (SplitTestMailingService) sc.getService("SplitTestMailingService");
    }

    public int getId() {
        return data.getId();
    }

    public void commitUpdate() throws UpdateException, DataException {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }

    public void reload() throws DataException {
        try {
            SplitTestMailingData resultData = service.get(session.createCxt(),
                    data.getId());
            // A null reply means the mailing has been removed on the server. The old snapshot
            // stays and a DataException is thrown.
            if (resultData == null) {
                throw new DataException("Mailing with id " + data.getId()
                        + " has been deleted!");
            } else {
                data = resultData;
            }
        } catch (RemoteException e) {
            // A remote failure is reported to the session, and reload then returns with the data
            // unchanged.
            session.notify(e);
        }
    }

    public String getName() {
        return TConvert.convert(data.getName());
    }

    public String getSubject() {
        return TConvert.convert(data.getSubject());
    }

    public int getListContextId() {
        return data.getListId();
    }

    public SplitTest getSplitTest() {
        // The split test id can be absent, and convert then yields null, meaning that this mailing
        // belongs to no split test.
        Integer splitTestId = TConvert.convert(data.getSplitTestId());
        try {
            if (splitTestId == null) {
                return null;
            }
            // The Integer is unboxed to match get(int). That get can itself return null after a
            // remote failure.
            return session.getSplitTestManager().get(splitTestId);
        } catch (DataException e) {
            return null;
        }

    }

    public Date getCreationDatetime() {
        return TConvert.convert(data.getCreationDatetime());
    }

    public Date getModificationDatetime() {
        return TConvert.convert(data.getModificationDatetime());
    }

    public ROBOResultSet<Sending> findSendings() {
        // Both sending lookups use the id from the current snapshot and delegate entirely to the
        // sending history manager.
        return session.getSendingHistoryManager().findSendingsByMailing(this.getId());
    }

    public Sending findLastSending() {
        return session.getSendingHistoryManager().findLastSendingForMailing(this.getId());
    }

    protected static SplitTestMailing[] convert(AbstractSession session,
            SplitTestMailingData[] data) {

        // Null or empty input returns an empty array, never null.
        if (data == null || data.length == 0) {
            return new SplitTestMailing[0];
        }
        SplitTestMailing[] mailings = new SplitTestMailing[data.length];
        for (int i = 0; i < mailings.length; i++) {
            mailings[i] = new SplitTestMailingImpl(session, data[i]);
        }
        return mailings;
    }

}
