package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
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
public class ApproverStandIn extends ListBeanPort<ApproverData, ResultSetData, ApproverDataHolder> implements ApproverService {

    private static final TBoolean[] ALL = {TBoolean.TRUE, TBoolean.TRUE, TBoolean.TRUE, TBoolean.TRUE};

    public ApproverStandIn(SessionStore sessions) {
        super(sessions, ApproverData.class, ResultSetData.class, ApproverDataHolder.class, "name", "email", "comment", "listIds");
    }

    public ApproverDataHolder update(SessionCxt cxt, ApproverData data) throws RemoteException {
        return update(cxt, data, ALL);
    }

    /** Called as (cxt, listContextId). */
    public ResultSetData selectApprover(SessionCxt cxt, int listId) throws RemoteException {
        return select(cxt, a -> a.getListIds() != null && Entries.in(a.getListIds(), listId));
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return select(cxt, a -> true);
    }
}
