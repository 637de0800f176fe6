/*
 * A split test object on the client side that holds a SplitTestData snapshot together with the
 * session it came from. reload asks SplitTestService for the same id again and swaps the snapshot
 * in. The static convert turns a server array into these objects, and SplitTestManagerImpl uses it
 * for both get-all and paging.
 */
package com.melmetra.xpro.apiimpl.splittest;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.splittest.SplitTest;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.splittest.SplitTestData;
import com.melmetra.xpro.apiservice.splittest.SplitTestService;

import java.rmi.RemoteException;

public class SplitTestImpl implements SplitTest {

    private final AbstractSession session;
    private final SplitTestService service;
    /**
     * Not final because reload replaces it, and getId and getName always read whichever snapshot
     * is current.
     */
    private SplitTestData data;

    public SplitTestImpl(AbstractSession sc, SplitTestData data) {
        this.session = sc;
        this.data = data;
        this.service = (SplitTestService) sc.getService("SplitTestService");
    }

    public int getId() {
        return data.getId();
    }

    public void commitUpdate() throws UpdateException, DataException {
        throw new UnsupportedOperationException("the object does not support this method yet");
    }

    public void reload() throws DataException {
        try {
            SplitTestData resultData = service.get(session.createCxt(),
                    data.getId());
            // A null reply means the server no longer has this id, so the old snapshot is kept and
            // the caller gets a DataException.
            if (resultData == null) {
                throw new DataException("Split test with id " + data.getId()
                        + " has been deleted!");
            } else {
                data = resultData;
            }
        } catch (RemoteException e) {
            // Remote failures go to the session; reload then returns normally and the snapshot
            // stays unchanged.
            session.notify(e);
        }
    }

    public String getName() {
        // Turns the service-layer name value into a plain String.
        return TConvert.convert(data.getName());
    }

    protected static SplitTest[] convert(AbstractSession session, SplitTestData[] data) {
        // Null or empty input returns an empty array, never null, so callers can loop over the
        // result without a check.
        if (data == null || data.length == 0) {
            return new SplitTest[0];
        }

        SplitTest[] splitTest = new SplitTest[data.length];
        for (int i = 0; i < splitTest.length; i++) {
            splitTest[i] = new SplitTestImpl(session, data[i]);
        }
        return splitTest;
    }

}
