/*
 * Wraps one approver's data record for a client session. Getters read the local ApproverData, and
 * the update methods change it only locally. commitUpdate sends the whole record to the approver
 * service and replaces it with the server's returned copy, while reload fetches a fresh copy by
 * id. A RemoteException goes to the session context's notify, and the call then returns normally
 * with the local data unchanged.
 */
package com.melmetra.xpro.apiimpl.approval;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.approval.Approver;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.approver.ApproverData;
import com.melmetra.xpro.apiservice.approver.ApproverDataHolder;
import com.melmetra.xpro.apiservice.approver.ApproverService;

import java.rmi.RemoteException;

public class ApproverImpl implements Approver {
	
	private SessionContext sc;
	/**
	 * Local copy that the update methods modify; a successful commit or reload replaces it.
	 */
	private ApproverData data;
	private ApproverService service;

	public ApproverImpl( SessionContext sc, ApproverData adata ) {
    	this.sc = sc;
    	data =adata;
    	service = (ApproverService)sc.getService( "ApproverService" );
	}
	public void commitUpdate () throws UpdateException, DataException {
		// Committing is refused unless comment, email, list ids and name are all non-null, and
		// this check runs locally before any remote call.
		if ( ( data.getComment() != null )&&( data.getEmail() != null )&&( data.getListIds() != null )&&( data.getName() != null )) {
	        try {
				ApproverDataHolder adh = service.update( sc.createCxt(), data );
		        // The server's error descriptor is checked before the returned value, so a failed
		        // update surfaces as UpdateException. A null value after that means the approver
		        // no longer exists.
		        if ( adh.getExcDesc() != null )  {
		        	throw new UpdateException( adh.getExcDesc().getType(), adh.getExcDesc().getSource(), adh.getExcDesc().getMsg() );
		        }
		        if ( adh.getValue() == null  ) {
		        	throw new DataException( "deleted object" );
		        }
		        data = adh.getValue();
	        }
	        catch( RemoteException x ) { sc.notify( x ); }
		}
		else {
			// incomplete data: type -2, source -1000
			throw new UpdateException( -2, -1000, "Commiting wrong values" );
		}
	}
	public int getId() {
		return data.getId();
	}

	public void reload() throws DataException {
		try {
			data = service.get( sc.createCxt(), data.getId() );
			if ( data == null ) throw new DataException( "approver deleted" );
		}
		catch( RemoteException x ) { sc.notify( x ); }
	}
    protected static Approver convert( SessionContext sc, ApproverData adata ) {
        if ( adata == null ) return null;
        return new ApproverImpl(sc,adata);
    }
    /**
     * Keeps positions: a null element in the input leaves a null at the same index, and a null or
     * empty input yields a zero-length array.
     */
    protected static Approver[] convert( SessionContext sc, ApproverData[] data ) {
        if( data == null || data.length == 0 ) return (new ApproverImpl[0]);
        Approver[] rs = new Approver[data.length];
        for ( int i=0; i< rs.length; i++ ) {
            if ( data[i] != null ) {
                rs[i] = new ApproverImpl(sc,data[i]);
            }
        }
        return rs;
    }
	public String getComment()  {
		return( data.getComment() );
	}
	public String getEmail()  {
		return( data.getEmail() );
	}
	public int[] getLists()  {
		return( data.getListIds() );
	}
	public String getName()  {
		return( data.getName() );
	}
	public void updateComment(String comment) {
		data.setComment( comment );
	}
	public void updateEmail(String email) {
		data.setEmail( email );
	}
	public void updateLists(int[] lists) {
		data.setListIds( lists );
	}
	public void updateName(String name) {
		data.setName( name );
	}
}
