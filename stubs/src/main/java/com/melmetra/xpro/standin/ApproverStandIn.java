package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.approver.ApproverData;
import com.melmetra.xpro.apiservice.approver.ApproverDataHolder;
import com.melmetra.xpro.apiservice.approver.ApproverService;
import com.melmetra.xpro.apiservice.approver.ResultSetData;

import java.rmi.RemoteException;

/**
 * Stand-in for the xpro server: its {@link ApproverService} port, the approvers (name, email,
 * comment, the lists they approve for). The client sends whole approvers, so an update writes every
 * field; a select by list answers the approvers of that list, in id order.
 */
public class ApproverStandIn implements ApproverService {

    private static final String[] FIELDS = {"name", "email", "comment", "listIds"};

    private static final TBoolean[] ALL = {TBoolean.TRUE, TBoolean.TRUE, TBoolean.TRUE, TBoolean.TRUE};

    private final SessionStore sessions;

    private final Entries<ApproverData> approvers = new Entries<ApproverData>();

    public ApproverStandIn(SessionStore sessions) {
        this.sessions = sessions;
    }

    public ApproverData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return approvers.get(id);
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return approvers.remove(id);
    }

    public ApproverDataHolder update(SessionCxt cxt, ApproverData data) throws RemoteException {
        sessions.get(cxt);
        return Entries.holder(ApproverDataHolder.class, approvers.update(data, ALL, FIELDS));
    }

    /** Called as (cxt, listContextId). */
    public ResultSetData selectApprover(SessionCxt cxt, int listId) throws RemoteException {
        return approvers.select(sessions.get(cxt), ResultSetData.class, ApproverData.class, a -> contains(a.getListIds(), listId));
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return approvers.select(sessions.get(cxt), ResultSetData.class, ApproverData.class, a -> true);
    }

    /** Called as (cxt, result set ref, index, direction). */
    public ApproverData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    /** Called as (cxt, result set ref, index ranges): removes those approvers. */
    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return approvers.removeSelection(sessions.get(cxt), ref, ranges);
    }

    private static boolean contains(int[] ids, int id) {
        for (int i = 0; ids != null && i < ids.length; i++) {
            if (ids[i] == id) {
                return true;
            }
        }
        return false;
    }
}
