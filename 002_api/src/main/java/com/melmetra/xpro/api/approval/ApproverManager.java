package com.melmetra.xpro.api.approval;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.list.ListContext;

/**
 * An ApproverManager manages all {@link Approver} of a xpressMaster
 * installation.
 * <p>
 * {@link #select(ListContext)} selects all {@link Approver} that are assigned
 * to a XPro Manager with access to the provided {@link ListContext}.
 * </p>
 */
public interface ApproverManager extends BOManager {

    /**
     * Given a {@link ListContext} this method selects all {@link Approver}
     * which are assigned to XPro Managers with access to the specified
     * {@link ListContext}.
     *
     * @param listContext
     *            the {@link ListContext} to be selected.
     * @return the specified {@link Approver}.
     */
    public BOResultSet select(final ListContext listContext);

    /**
     * Creates an empty {@link Approver} bound to the manager.
     *
     * <p>
     * This method does not modify or create anything on the server. The
     * returned BO-instance must be persisted by using the
     * {@link Approver#apply()} operation.
     * </p>
     *
     * @return an empty {@link Approver} not yet persisted.
     */
    public Approver createApprover();

}
