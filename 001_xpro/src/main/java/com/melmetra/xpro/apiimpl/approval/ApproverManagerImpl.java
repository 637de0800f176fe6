/*
 * Gives a session access to approvers through the remote approver service: lookups and removals by
 * id, creation of unsaved records, and selections returned as result sets. Each selection wraps
 * the server's result-set id, total size and first batch of converted records in a
 * DelegateBOResultSet. This manager is that result set's delegate, and its fetchBOs and removeBOs
 * work on the server-side set. On a RemoteException the methods report it to the session context
 * and return null or false.
 */
package com.melmetra.xpro.apiimpl.approval;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.approval.Approver;
import com.melmetra.xpro.api.approval.ApproverManager;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.approver.ApproverData;
import com.melmetra.xpro.apiservice.approver.ApproverService;
import com.melmetra.xpro.apiservice.approver.ResultSetData;

import java.rmi.RemoteException;

public class ApproverManagerImpl implements ApproverManager, BOResultSetDelegate<Approver>  {
    private SessionContext sc;
    private ApproverService service;

    public ApproverManagerImpl( SessionContext sc ) {
        this.sc = sc;
        service = (ApproverService)sc.getService( "ApproverService" );
    }
	public BOResultSet<Approver> select( ListContext listContext ) {
        try {
            ResultSetData rs = service.selectApprover( sc.createCxt(), listContext.getId());
            return new DelegateBOResultSet<Approver>( sc, this, rs.getRemoteRefId(), rs.getSize(), ApproverImpl.convert( sc, rs.getData()));
        }
        catch( RemoteException x ) { sc.notify(x);}
        return null;
    }

	public Approver get(int id) throws DataException {
		try {
			Approver approver = ApproverImpl.convert( sc, service.get( sc.createCxt(), id ) );
			// Convert returns null for a missing approver, and that null becomes a DataException
			// here rather than being returned.
			if (approver == null) throw new DataException( "approver mail deleted" );
			return approver;
		}
		catch (RemoteException x) { sc.notify(x); }
		return (null);
	}
	public boolean remove(int id) {
		try {
			return (service.remove( sc.createCxt(), id ));
		}
		catch (RemoteException x) { sc.notify(x); }
		return (false);
	}
    public Approver[] fetchBOs( RemoteRef resultSetRef, int index, int direction ) throws RemoteException {
        // The result-set reference is passed where a session context is expected, so the fetched
        // records are bound to it rather than to this manager's session.
        return ApproverImpl.convert( resultSetRef, service.fetch( resultSetRef.createCxt(), resultSetRef.refId(), index, direction ));
    }
    public int removeBOs(RemoteRef resultSetRef, TInteger[] indexRanges) throws RemoteException {
        return service.removeSelection( resultSetRef.createCxt(), resultSetRef.refId(), indexRanges );
    }
	public Approver createApprover() {
		// The new record exists only locally until commitUpdate is called on it, and its list ids
		// start as an empty array rather than null.
		return new ApproverImpl(sc, new ApproverData(0, null, new int[0], null, null));
	}
	public BOResultSet<Approver> selectAll() {
		try {
			ResultSetData rs = service.selectAll(sc.createCxt());
			return new DelegateBOResultSet<Approver>(sc, this, rs
					.getRemoteRefId(), rs.getSize(), ApproverImpl.convert(sc,
					rs.getData()));
		} catch (RemoteException x) {
			sc.notify(x);
		}
		return null;
	}
}
