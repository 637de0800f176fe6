/*
 * Wraps one blacklist entry for a client session and tracks which attributes have changed since
 * the last commit or reload. The update methods flag an attribute in changedAttrs and change the
 * local data. commitUpdate sends the data with that change mask to the blacklist service, takes
 * the server's returned copy and clears the mask. Descriptions pass through TConvert in both
 * directions. A RemoteException goes to the session context's notify, and the call returns without
 * changing the local state.
 */
package com.melmetra.xpro.apiimpl.blacklist;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.blacklist.BlacklistEntry;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.blacklist.BlacklistData;
import com.melmetra.xpro.apiservice.blacklist.BlacklistDataHolder;
import com.melmetra.xpro.apiservice.blacklist.BlacklistService;

import java.rmi.RemoteException;

/**
 * Implementation of <code>BlacklistEntry</code> interface.
 *
 */
public class BlacklistEntryImpl implements BlacklistEntry {
    public BlacklistEntryImpl( SessionContext sc, BlacklistData data ) {
        this.sc = sc;
        this.data = data;
    }

       // implementation of BlacklistEntry interface
       public int getId() { return (data.getId()); }
       public String getPattern() { return (data.getPattern()); }
    public String getDescription() {
        return (TConvert.convert(data.getDescription()));
    }
    public int getHitCount() {
        return (data.getHitCount());
    }
    public void updatePattern( String pattern ) {
        // Index 0 in changedAttrs stands for the pattern; updateDescription uses index 1.
        writeAccess(0);
        data.setPattern(pattern);
    }

    public void updateDescription( String desc ) {
        writeAccess(1);
        data.setDescription(TConvert.convert(desc));
    }

    public void commitUpdate() throws UpdateException, DataException {
        try {
            BlacklistService service = (BlacklistService)sc.getService("BlacklistService");
            // Sends the full data plus the change mask in its converted form, so the service
            // receives which attributes were edited along with their values.
            BlacklistDataHolder r = service.update( sc.createCxt(), data, TConvert.convertArray( changedAttrs ) );
            if (r.getExcDesc() != null) throw new UpdateException( r.getExcDesc().getType(), r.getExcDesc().getSource(), r.getExcDesc().getMsg() );
            data = r.getValue();
            // The mask is cleared before the null check, so an entry found deleted still leaves no
            // pending changes behind.
            changedAttrs = null;
            if (data == null) throw new DataException( "blacklist entry deleted" );
        }
        catch (RemoteException x) { sc.notify(x); }
    }

    public void reload() throws DataException {
        try {
            BlacklistService service = (BlacklistService)sc.getService("BlacklistService");
            data = service.get( sc.createCxt(), data.getId() );
            changedAttrs = null;
            if (data == null) throw new DataException( "blacklist entry deleted" );
        }
        catch (RemoteException x) { sc.notify(x); }

    }

    protected void writeAccess( int attrIndex ) {
        // The mask is created on the first write, with room for three attribute flags, and stays
        // null while nothing has changed.
        if( changedAttrs == null ) changedAttrs = new boolean [3];
        changedAttrs[attrIndex] = true;
    }

    protected static BlacklistEntry convert( SessionContext sc, BlacklistData data ) {
        if( data == null ) return null;
        return new BlacklistEntryImpl(sc,data);
    }
    protected static BlacklistEntry[] convert( SessionContext sc, BlacklistData[] data ) {
        if( data == null || data.length == 0 ) return (new BlacklistEntry[0]);
        BlacklistEntry[] rs = new BlacklistEntry[data.length];
        for ( int i=0; i< rs.length; i++ ) {
            if ( data[i] != null ) {
                rs[i] = new BlacklistEntryImpl(sc,data[i]);
            }
        }
        return rs;
    }

    protected SessionContext    sc;
       protected BlacklistData data;
    /**
     * Null when no attribute has changed since construction, the last commit or the last reload.
     */
    protected boolean[]         changedAttrs;
}
