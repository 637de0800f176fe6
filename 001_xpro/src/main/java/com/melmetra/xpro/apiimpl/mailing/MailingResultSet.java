/*
 * Presents a remote list of mailings as a business object result set: the first rows arrive inside
 * the ResultSetData, and later pages and removals go back to Mailing7Service under this set's
 * remote reference id.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.AbstractBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.mailing7.ResultSetData;

import java.rmi.RemoteException;

public class MailingResultSet extends AbstractBOResultSet<Mailing> {

    protected Mailing7Service service;
    protected final MailingManagerImpl mailingManager;

    public MailingResultSet(SessionContext sc,
            ResultSetData resultSet, MailingManagerImpl mailingManager) {
        // The superclass receives the remote reference id, the total size and the initial rows
        // already converted to mailings.
        super(sc, resultSet.getRemoteRefId(), resultSet.getSize(),
                MailingImpl.convert(sc, resultSet.getData(), mailingManager));
        this.service = (Mailing7Service) sc.getService("Mailing7Service");
        this.mailingManager = mailingManager;
    }

    @Override
    protected int removeBOs(TInteger[] indexRanges) throws RemoteException {
        // Forwards the index ranges under this set's reference id and returns the count the
        // service reports.
        return service.removeBOs(_createCxt(), _refId(), indexRanges);
    }

    @Override
    protected Mailing[] fetchBOs(int index, int direction)
            throws RemoteException {
        // Each fetched page is converted with this set's remote reference and with the same
        // manager used for the first rows.
        return MailingImpl.convert(_remoteRef(), service.fetchBOs(
                _createCxt(), _refId(), index, direction), mailingManager);
    }

}
