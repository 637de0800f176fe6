/*
 * Serves webpage lookups and queries for one session through Webpage2Service, which the
 * constructor resolves once and every method reuses, and each call builds a fresh service context
 * with sc.createCxt(). Every query method follows the same path: the service returns a
 * ResultSetData carrying a remote reference id, a size and an array of records, and these are
 * wrapped into a DelegateBOResultSet with the records already converted to WebpageImpl objects.
 * That result set gets this manager as its delegate, so further records are pulled through
 * fetchBOs. A RemoteException in a lookup or query is reported to the session and the method
 * returns null.
 */
package com.melmetra.xpro.apiimpl.webpage;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.webpage.Webpage;
import com.melmetra.xpro.api.webpage.WebpageManager;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.webpage2.ResultSetData;
import com.melmetra.xpro.apiservice.webpage2.Webpage2Service;

import java.rmi.RemoteException;

public class WebpageManagerImpl implements WebpageManager, BOResultSetDelegate<Webpage> {

    // ==========================================================================
    // instance fields
    // ==========================================================================

    protected SessionContext sc;
    protected Webpage2Service service;
    
    // ==========================================================================
    // constructors
    // ==========================================================================
    
    public WebpageManagerImpl(SessionContext sc) {
        this.sc = sc;
        // The cast throws ClassCastException at construction if the name resolves to an object of
        // another type, so a mismatch shows up here rather than on first use.
        this.service = (Webpage2Service)sc.getService("Webpage2Service");
    }
    
    // ==========================================================================
    // implementation of WebpageManager
    // ==========================================================================

    public Webpage get(int id) throws DataException {
        try {
            // A null record from the service becomes a null wrapper through WebpageImpl.convert,
            // which is turned into DataException below, so a successful remote call never yields
            // null.
            Webpage bo = WebpageImpl.convert(this.sc, this.service.get(this.sc.createCxt(), id));
            if (bo == null) {
                throw new DataException("webpage is deleted");
            }
            return bo;
        } catch (RemoteException x) {
            this.sc.notify(x);
            // Only a remote failure returns null here, after the session has been notified.
            return null;
        }
    }
    
    public BOResultSet<Webpage> selectAll() {
        try {
            ResultSetData rs = this.service.selectAll(this.sc.createCxt());
            // The record array goes through the array form of WebpageImpl.convert, so a null or
            // empty array becomes a zero-length array while the size is passed on unchanged.
            return new DelegateBOResultSet<Webpage>(
                this.sc,
                this,
                rs.getRemoteRefId(),
                rs.getSize(),
                WebpageImpl.convert(this.sc, rs.getData())
                );
        } catch (RemoteException x) {
            this.sc.notify(x);
            return null;
        }
    }
    
    public BOResultSet<Webpage> selectBySubType(String subType) {
        try {
            // The sub type is sent as given, with no null or blank check on this side.
            ResultSetData rs = this.service.selectBySubType(this.sc.createCxt(), subType);
            return new DelegateBOResultSet<Webpage>(
                this.sc,
                this,
                rs.getRemoteRefId(),
                rs.getSize(),
                WebpageImpl.convert(this.sc, rs.getData())
                );
        } catch (RemoteException x) {
            this.sc.notify(x);
            return null;
        }
    }
    
    public BOResultSet<Webpage> selectAllForms() {
        try {
            ResultSetData rs = this.service.selectAllForms(this.sc.createCxt());
            return new DelegateBOResultSet<Webpage>(
                this.sc,
                this,
                rs.getRemoteRefId(),
                rs.getSize(),
                WebpageImpl.convert(this.sc, rs.getData())
                );
        } catch (RemoteException x) {
            this.sc.notify(x);
            return null;
        }
    }
    
    public BOResultSet<Webpage> selectAllJsps() {
        try {
            ResultSetData rs = this.service.selectAllJsps(this.sc.createCxt());
            return new DelegateBOResultSet<Webpage>(
                this.sc,
                this,
                rs.getRemoteRefId(),
                rs.getSize(),
                WebpageImpl.convert(this.sc, rs.getData())
                );
        } catch (RemoteException x) {
            this.sc.notify(x);
            return null;
        }
    }
    
    public BOResultSet<Webpage> selectFormsBySubType(String subType) {
        try {
            ResultSetData rs = this.service.selectFormsBySubType(this.sc.createCxt(), subType);
            return new DelegateBOResultSet<Webpage>(
                this.sc,
                this,
                rs.getRemoteRefId(),
                rs.getSize(),
                WebpageImpl.convert(this.sc, rs.getData())
                );
        } catch (RemoteException x) {
            this.sc.notify(x);
            return null;
        }
    }
        
    public BOResultSet<Webpage> selectJspsBySubType(String subType) {
        try {
            ResultSetData rs = this.service.selectJspsBySubType(this.sc.createCxt(), subType);
            return new DelegateBOResultSet<Webpage>(
                this.sc,
                this,
                rs.getRemoteRefId(),
                rs.getSize(),
                WebpageImpl.convert(this.sc, rs.getData())
                );
        } catch (RemoteException x) {
            this.sc.notify(x);
            return null;
        }
    }

    // ==========================================================================
    // implementation of Delegate
    // ==========================================================================
    
    @Override
    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) {
        // Answers -1 without calling the service, whatever ranges are passed.
        return -1;
    }
    
    @Override
    public Webpage[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
        // Unlike the query methods, a RemoteException here propagates to the caller. The result
        // set's reference supplies both the service context and the session given to each new
        // wrapper, and index and direction are forwarded untouched; Constants defines 1 and -1 as
        // the forward and backward direction values.
        return WebpageImpl.convert(resultSetRef, this.service.fetch(resultSetRef.createCxt(), resultSetRef.refId(), index, direction));
    }

}
