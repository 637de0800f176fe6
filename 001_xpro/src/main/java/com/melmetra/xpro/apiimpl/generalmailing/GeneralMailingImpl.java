/*
 * Wraps one mailing record fetched from the remote GeneralMailingService and exposes its fields
 * through the GeneralMailing interface, converting service-side values with TConvert on each read.
 * The record is held in a mutable field that reload swaps for a freshly fetched copy, so every
 * getter reflects the latest successful reload. Sending lookups are not stored here but forwarded
 * by id to the session's sending history manager. The static convert helper turns a service array
 * into wrapper objects and is shared by the manager and query classes.
 */
package com.melmetra.xpro.apiimpl.generalmailing;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.generalmailing.GeneralMailing;
import com.melmetra.xpro.api.generalmailing.MailingType;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingData;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;

import java.rmi.RemoteException;
import java.util.Date;

public class GeneralMailingImpl implements GeneralMailing {

    private final AbstractSession session;
    private final GeneralMailingService service;

    /**
     * Replaced only by reload; the id used for the next reload is read from the current record.
     */
    private GeneralMailingData data;

    public GeneralMailingImpl(AbstractSession sc, GeneralMailingData data) {
        this.session = sc;
        this.data = data;
        this.service = (GeneralMailingService) sc.getService("GeneralMailingService");
    }

    @Override
    public long getId() {
        return this.data.getId();
    }

    @Override
    public void reload() throws DataException {
        try {
            // A null reply means the mailing no longer exists and raises DataException. On
            // RemoteException the session is notified and the old record is kept, so callers keep
            // seeing the earlier data.
            GeneralMailingData resultData = service.get(session.createCxt(), data.getId());
            if (resultData == null) {
                throw new DataException("Mailing with id " + data.getId() + " has been deleted!");
            }
            this.data = resultData;
        } catch (RemoteException e) {
            session.notify(e);
        }

    }

    @Override
    public String getName() {
        return TConvert.convert(this.data.getName());
    }

    @Override
    public String getSubject() {
        return TConvert.convert(this.data.getSubject());
    }

    @Override
    public int getListContextId() {
        return this.data.getListId();
    }

    @Override
    public MailingType getMailingType() {
        return MailingType.byId(this.data.getType());
    }

    @Override
    public Date getCreationDatetime() {
        return TConvert.convert(this.data.getCreationDatetime());
    }

    @Override
    public Date getModificationDatetime() {
        return TConvert.convert(this.data.getModificationDatetime());
    }

    @Override
    public ROBOResultSet<Sending> findSendings() {
        // Sending data lives outside this record, so each call queries the history manager again
        // rather than caching a result.
        return this.session.getSendingHistoryManager().findSendingsByMailing((int) this.getId());
    }

    @Override
    public Sending findLastSending() {
        return this.session.getSendingHistoryManager().findLastSendingForMailing((int) this.getId());
    }

    protected static GeneralMailing[] convert(AbstractSession session, GeneralMailingData[] data) {
        // Null and empty input both yield a new zero-length array, so callers never get null back.
        // Otherwise each element gets its own wrapper, and all wrappers share the same session.
        if ((data == null) || (data.length == 0)) {
            return new GeneralMailing[0];
        }

        GeneralMailing[] mailings = new GeneralMailing[data.length];
        for (int i = 0; i < mailings.length; i++) {
            mailings[i] = new GeneralMailingImpl(session, data[i]);
        }

        return mailings;
    }

}
