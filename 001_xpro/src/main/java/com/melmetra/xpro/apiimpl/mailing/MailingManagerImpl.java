/*
 * Gives client code access to mailings held by the remote Mailing7Service: loading, removing,
 * listing, filtering, cloning and sending temporary mails. Each remote call builds a fresh call
 * context from the session. Each RemoteException is handed to session.notify, and the method then
 * returns null or false instead of throwing, so callers must check for those values. Service data
 * comes back wrapped in MailingImpl or MailingResultSet together with this manager, and sending
 * history lookups are forwarded to the session's sending history manager.
 */
package com.melmetra.xpro.apiimpl.mailing;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FilterStmtException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.mail.MailingRenderer;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.mailing.MailingManager;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.util.TemporaryMail;
import com.melmetra.xpro.api.util.TemporaryMailSender;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.mailing7.MailingData;
import com.melmetra.xpro.apiservice.mailing7.MailingDataHolder;
import com.melmetra.xpro.apiservice.mailing7.MailingExcDesc;
import com.melmetra.xpro.apiservice.mailing7.ResultSetDataHolder;

import java.rmi.RemoteException;

public class MailingManagerImpl implements MailingManager,
        TemporaryMailSender {

    /**
     * Supplies call contexts, service lookup and error notification to every method here.
     */
    protected AbstractSession session;

    /**
     * Looked up once by name in the constructor; every remote call below goes through this
     * reference.
     */
    protected Mailing7Service mService;

    public MailingManagerImpl(AbstractSession session) {
        this.session = session;
        this.mService = (Mailing7Service) session.getService("Mailing7Service");
    }

    @Override
    public Mailing get(int id) throws DataException {
        try {
            MailingData md = mService.get(session.createCxt(), id);
            // A missing record is reported as a DataException, while a transport failure ends in
            // null from the catch below.
            if (md == null) {
                throw new DataException("mailing is orphaned");
            }
            return new MailingImpl(this.session, md, this);
        } catch (RemoteException x) {
            session.notify(x);
            return null;
        }
    }

    public boolean remove(int id) {
        try {
            return mService.remove(session.createCxt(), id);
        } catch (RemoteException x) {
            session.notify(x);
            return false;
        }
    }

    public BOResultSet<Mailing> selectAll() {
        try {
            return new MailingResultSet(session, mService
                    .selectAll(session.createCxt()), this);
        } catch (RemoteException x) {
            session.notify(x);
            return null;
        }
    }

    /**
     * Only the id of listContext reaches the service; the state filter and ordering values are
     * passed through unchanged.
     */
    public BOResultSet<Mailing> select(ListContext listContext, int stateFilter,
            int orderAttribute, int orderType) {
        try {
            return new MailingResultSet(session, mService.select(session
                    .createCxt(), listContext.getId(), stateFilter,
                    orderAttribute, orderType), this);
        } catch (RemoteException x) {
            session.notify(x);
            return null;
        }
    }

    public BOResultSet<Mailing> select(ListContext listContext, int stateFilter,
            String filter, int orderAttribute, int orderType)
            throws FilterStmtException {
        try {
            // The filter string is converted with TConvert before sending, and the service reports
            // a rejected filter inside the holder rather than by throwing.
            ResultSetDataHolder holder = mService.selectWithFilter(session
                    .createCxt(), listContext.getId(), stateFilter, TConvert
                    .convert(filter), orderAttribute, orderType);
            // A non-null error description becomes a FilterStmtException carrying its type and
            // message, so no result set is built for that filter.
            if (holder.getUpdExcDesc() != null) {
                throw new FilterStmtException(
                        holder.getUpdExcDesc().getType(), holder
                                .getUpdExcDesc().getMsg());
            }
            return new MailingResultSet(session, holder.getReultSet(), this);
        } catch (RemoteException x) {
            session.notify(x);
            return null;
        }

    }

    /**
     * Same call as the ordered select, but passes -1 for both orderAttribute and orderType.
     */
    public BOResultSet<Mailing> select(ListContext listContext, int stateFilter) {
        try {
            return new MailingResultSet(session, mService.select(session
                    .createCxt(), listContext.getId(), stateFilter, -1, -1),
                    this);
        } catch (RemoteException x) {
            session.notify(x);
            return null;
        }
    }

    public MailingRenderer createRenderer() {
        return new MailingRendererImpl(this.session);
    }

    public MailingRenderer createRendererForTestRecipient() {
        return new MailingRendererTestRecipientImpl(this.session);
    }

    /**
     * Differs from createTemporaryMail only in the third constructor argument, 10001 here against
     * -1 there.
     */
    public Mailing createMailing(ListContext listContext) {
        return new MailingImpl(this.session, listContext.getId(), 10001, this);
    }

    public TemporaryMail createTemporaryMail(ListContext listContext) {
        return new MailingImpl(this.session, listContext.getId(), -1, this);
    }

    /**
     * The mail must be a MailingImpl, as returned by createTemporaryMail, because its data field
     * is read directly after the cast; any other implementation throws ClassCastException.
     */
    public boolean sendTemporaryMail(TemporaryMail mail, int recipientId) {
        try {
            return mService.sendTempMail(session.createCxt(),
                    ((MailingImpl) mail).data, recipientId);
        } catch (RemoteException x) {
            session.notify(x);
            return false;
        }
    }

    /**
     * Delegates with recipientId set to -2.
     */
    public boolean sendTemporaryMail(TemporaryMail mail) {
        return sendTemporaryMail(mail, -2);
    }

    public Mailing cloneMailing(int mailingId, ListContext lc)
        throws DataException {
        try {
            // Clones into the list given by lc; a non-null exception description in the holder
            // becomes a DataException with its message, otherwise the cloned data is wrapped.
            MailingDataHolder h = mService.cloneMailing(session.createCxt(),
                    mailingId, lc.getId());
            MailingExcDesc desc = h.getMailingExcDesc();
            if (desc != null) {
                throw new DataException(desc.getMsg());
            }
            return new MailingImpl(this.session, h.getValue(), this);
        } catch (RemoteException x) {
            session.notify(x);
            return null;
        }
    }

    /**
     * Both sending lookups are forwarded unchanged to the session's sending history manager.
     */
    protected ROBOResultSet<Sending> findSendingsByMailing(int mailingId) {
        return session.getSendingHistoryManager().findSendingsByMailing(
                mailingId);
    }

    protected Sending findLastSendingForMailing(int mailingId) {
        return session.getSendingHistoryManager()
                .findLastSendingForMailing(mailingId);
    }

}
