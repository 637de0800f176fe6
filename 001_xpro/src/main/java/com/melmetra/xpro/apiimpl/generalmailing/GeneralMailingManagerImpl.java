/*
 * Entry point for general mailings: it looks up single mailings, lists all of them, builds query
 * and renderer objects, and serves later pages of result sets. Every result set it creates,
 * directly in selectAll or through a query, names this manager as its delegate, so once the first
 * page sent with the service reply is used up, further pages are requested through fetchBOs.
 * Remote failures in the public lookups are reported to the session and turned into a null result
 * instead of being thrown.
 */
package com.melmetra.xpro.apiimpl.generalmailing;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.generalmailing.GeneralMailingManager;
import com.melmetra.xpro.api.generalmailing.GeneralMailingQuery;
import com.melmetra.xpro.api.rendering.GeneralMailingRenderer;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.core.DelegateROBOResultSet;
import com.melmetra.xpro.apiimpl.core.ROBOResultSetDelegate;
import com.melmetra.xpro.apiimpl.rendering.GeneralMailingRendererImpl;
import com.melmetra.xpro.apiimpl.rendering.GeneralMailingRendererTestRecipientImpl;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingData;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;
import com.melmetra.xpro.apiservice.generalmailing.ResultSetData;

import java.rmi.RemoteException;

public class GeneralMailingManagerImpl implements GeneralMailingManager, ROBOResultSetDelegate<GeneralMailing> {

    private final AbstractSession session;

    private final GeneralMailingService service;

    public GeneralMailingManagerImpl(AbstractSession session) {
        this.session = session;
        this.service = (GeneralMailingService) session.getService("GeneralMailingService");
    }

    @Override
    public GeneralMailing get(long id) throws DataException {
        try {
            // A null reply means no mailing with that id exists and is reported as DataException.
            // A RemoteException is passed to session.notify and ends in null, so callers must
            // handle both outcomes.
            GeneralMailingData data = this.service.get(session.createCxt(), id);

            if (data == null) {
                throw new DataException("No Mailing found for id: " + id);
            }
            return new GeneralMailingImpl(session, data);
        } catch (RemoteException e) {
            session.notify(e);
            return null;
        }
    }

    @Override
    public ROBOResultSet<GeneralMailing> selectAll() {
        try {
            ResultSetData result = this.service.selectAll(session.createCxt());

            // The reply carries a server-side reference id, the total size and only the first page
            // of data. Passing this as delegate lets the result set fetch the remaining pages
            // later.
            return new DelegateROBOResultSet<>(session, this, result.getRemoteRefId(), result.getSize(),
                GeneralMailingImpl.convert(session, result.getData()));
        } catch (RemoteException e) {
            session.notify(e);
            return null;
        }
    }

    @Override
    public GeneralMailingQuery createQuery() {
        // The query gets this manager as its delegate so that its results page through the same
        // fetchBOs.
        return new GeneralMailingQueryImpl(session, this, service);
    }

    @Override
    public GeneralMailingRenderer createRenderer() {
        return new GeneralMailingRendererImpl(session);
    }

    @Override
    public GeneralMailingRenderer createRendererForTestRecipient() {
        return new GeneralMailingRendererTestRecipientImpl(session);
    }

    @Override
    public GeneralMailing[] fetchBOs(RemoteRef resultSetRef, int index, int direction) throws RemoteException {
        // Unlike the other methods, a RemoteException here is not caught but propagates to the
        // result set that asked for the page.
        return GeneralMailingImpl.convert(session,
            service.fetchBOs(session.createCxt(), resultSetRef.refId(), index, direction));
    }

}
