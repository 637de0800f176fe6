/*
 * Gives a session access to blacklist entries through the remote blacklist service. It supports
 * lookup by id or pattern, removal by id, creation of unsaved entries, and selections of all
 * entries or of entries before, after or between dates. Each selection returns a
 * DelegateBOResultSet built from the server's result-set id, total size and first batch of
 * entries. This manager is the delegate that fetches further batches and removes index ranges on
 * the server. Dates go through TConvert.convertDT before each call. A RemoteException is reported
 * to the session context, after which the method returns null or false.
 */
package com.melmetra.xpro.apiimpl.blacklist;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.blacklist.BlacklistEntry;
import com.melmetra.xpro.api.blacklist.BlacklistManager;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.blacklist.BlacklistData;
import com.melmetra.xpro.apiservice.blacklist.BlacklistService;
import com.melmetra.xpro.apiservice.blacklist.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Implementation of <code>BlacklistManager</code> interface.
 *
 */
public class BlacklistManagerImpl implements BlacklistManager, BOResultSetDelegate<BlacklistEntry> {
    public BlacklistManagerImpl(SessionContext sc) {
        this.sc = sc;
        service = (BlacklistService) sc.getService("BlacklistService");
    }

    public BlacklistEntry createBlacklistEntry() {
        // The entry starts from an empty BlacklistData and reaches the server only when
        // commitUpdate is called on it.
        return new BlacklistEntryImpl(sc, new BlacklistData());
    }

    public BlacklistEntry get(int id) throws DataException {
        try {
            BlacklistEntry entry = BlacklistEntryImpl.convert(sc, service.get(sc.createCxt(), id));
            // Unlike findByPattern, a missing entry here is an error rather than a null result.
            if (entry == null) throw new DataException("blacklist entry deleted");
            return entry;
        } catch (RemoteException x) {
            sc.notify(x);
        }
        return null;
    }

    public boolean remove(int id) {
        try {
            return (service.remove(sc.createCxt(), id));
        } catch (RemoteException x) {
            sc.notify(x);
        }
        return false;
    }

    public BOResultSet<BlacklistEntry> selectAll() {
        try {
            // Passes -1 for both the order attribute and the order type, making this the same
            // service call as selectAll(-1, -1).
            ResultSetData rs = service.selectAll(sc.createCxt(), -1, -1);
            return new DelegateBOResultSet<BlacklistEntry>(sc, this, rs.getRemoteRefId(),
                    rs.getSize(), BlacklistEntryImpl.convert(sc, rs.getData()));
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    public BOResultSet<BlacklistEntry> selectAll(int orderAttribute, int orderType) {
        try {
            ResultSetData rs = service.selectAll(sc.createCxt(), orderAttribute, orderType);
            return new DelegateBOResultSet<BlacklistEntry>(sc, this, rs.getRemoteRefId(),
                    rs.getSize(), BlacklistEntryImpl.convert(sc, rs.getData()));
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    public BlacklistEntry findByPattern(String pattern) {
        try {
            // Returns null both when no entry matches and after a RemoteException, so a null
            // result alone does not show which of the two happened.
            return BlacklistEntryImpl.convert(sc, service.findByPattern(sc.createCxt(), pattern));
        } catch (RemoteException x) {
            sc.notify(x);
        }
        return null;
    }

    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) throws RemoteException {
        // Works on the server-side result set named by resultSetRef rather than on this manager's
        // session, and the int result comes straight from the service.
        return service.removeSelection(resultSetRef.createCxt(), resultSetRef.refId(), indexRanges);
    }

    public BlacklistEntry[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
        // Fetched entries are bound to the result-set reference, which is passed where a session
        // context is expected.
        return BlacklistEntryImpl.convert(resultSetRef,
                service.fetch(resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
    }

    public BOResultSet<BlacklistEntry> selectAfter(Date searchDate) {
        try {
            ResultSetData rs = service.selectAfter(sc.createCxt(), TConvert.convertDT(searchDate));
            return new DelegateBOResultSet<BlacklistEntry>(sc, this, rs.getRemoteRefId(),
                    rs.getSize(), BlacklistEntryImpl.convert(sc, rs.getData()));
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    public BOResultSet<BlacklistEntry> selectBefore(Date searchDate) {
        try {
            ResultSetData rs = service.selectBefore(sc.createCxt(), TConvert.convertDT(searchDate));
            return new DelegateBOResultSet<BlacklistEntry>(sc, this, rs.getRemoteRefId(),
                    rs.getSize(), BlacklistEntryImpl.convert(sc, rs.getData()));
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    public BOResultSet<BlacklistEntry> selectBetween(Date startDate, Date stopDate) {
        try {
            // Each bound is converted separately, and the service decides whether the bounds are
            // inclusive.
            ResultSetData rs = service.selectBetween(sc.createCxt(), TConvert.convertDT(startDate), TConvert.convertDT(stopDate));
            return new DelegateBOResultSet<BlacklistEntry>(sc, this, rs.getRemoteRefId(),
                    rs.getSize(), BlacklistEntryImpl.convert(sc, rs.getData()));
        } catch (RemoteException x) {
            sc.notify(x);
            return null;
        }
    }

    protected SessionContext sc;
    protected BlacklistService service;
}
