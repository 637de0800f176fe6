/*
 * Wraps one WebpageData record from Webpage2Service together with the session that produced it,
 * and answers every read from the record held in the data field. reload swaps that record for a
 * fresh copy fetched by its id, so getters called afterwards see the server's current values. The
 * static convert methods turn single records or arrays of records into these wrappers for
 * WebpageManagerImpl.
 */
package com.melmetra.xpro.apiimpl.webpage;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.webpage.Webpage;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.webpage2.Webpage2Service;
import com.melmetra.xpro.apiservice.webpage2.WebpageData;

import java.rmi.RemoteException;
import java.util.Date;

public class WebpageImpl implements Webpage {

    // ==========================================================================
    // instance fields
    // ==========================================================================

    protected SessionContext sc;
    protected WebpageData data;

    // ==========================================================================
    // constructors
    // ==========================================================================
    
    public WebpageImpl(SessionContext sc, WebpageData data) {
        this.sc = sc;
        this.data = data;
    }

    // ==========================================================================
    // implementation of Webpage
    // ==========================================================================

    public void commitUpdate() 
        throws UpdateException, DataException {}
    
    public void reload() throws DataException {
        try {
            Webpage2Service service = (Webpage2Service)sc.getService("Webpage2Service");
            // The lookup uses the id of the record being replaced, and the result is stored before
            // the null check, so when the service returns null the field already holds null as the
            // exception is thrown.
            this.data = service.get(sc.createCxt(), this.data.getId());
            if (this.data == null) {
                throw new DataException("webpage is deleted");
            }
        } catch (RemoteException x) {
            // A failed remote call skips the assignment above, so the old record stays and the
            // failure is only passed to the session, not thrown.
            sc.notify(x);
        }
    }
    
    public Date getCreationDate() {
        return TConvert.convert(this.data.getCreationDate());
    }
    
    public int getId() {
        return this.data.getId();
    }
    
    public String getName() {
        return this.data.getName();
    }
    
    public String getServerUrl() {
        return this.data.getServerUrl();
    }
    
    public String getSubType() {
        return this.data.getSubType();
    }
    
    public int getType() {
        return this.data.getType();
    }
    
    // ==========================================================================
    // class methods
    // ==========================================================================
    
    protected static Webpage convert(SessionContext sc, WebpageData data) {
        if (data == null) return null;
        return new WebpageImpl(sc, data);
    }    
 
    protected static Webpage[] convert(SessionContext sc, WebpageData[] data) {
        // Callers always get an array back: a null or empty input gives a zero-length one.
        if (data == null || data.length == 0) return new Webpage[0];
        Webpage[] rs = new Webpage[data.length];
        // Null slots stay at the same index, so [a, null, b] gives [wrapper of a, null, wrapper of
        // b].
        for (int i = 0; i < rs.length; i++) if (data[i] != null) rs[i] = new WebpageImpl(sc, data[i]);
        return rs;
    }

}
