package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.generalmailing.BuildResult;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingData;
import com.melmetra.xpro.apiservice.generalmailing.GeneralMailingService;
import com.melmetra.xpro.apiservice.generalmailing.ParseResult;
import com.melmetra.xpro.apiservice.generalmailing.ResultSetData;
import com.melmetra.xpro.apiservice.mailing7.MailingData;
import com.melmetra.xpro.apiservice.splittestmailing.SplitTestMailingData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the xpro server: its {@link GeneralMailingService} port, a read-only view over every
 * mailing bean of the {@link Store} (mailings: type 0; trigger mailings: type 1 for an action
 * trigger, else 2; split test mailings: type 4), rendered by the same {@link Rendering} as the
 * mailing port.
 */
public class GeneralMailingStandIn implements GeneralMailingService {

    private final SessionStore sessions;

    private final Store store;

    private final Rendering rendering;

    public GeneralMailingStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
        this.rendering = new Rendering(store);
    }

    /** The general view of a mailing bean, or null for another object. */
    static GeneralMailingData view(Object bean) {
        GeneralMailingData g = new GeneralMailingData();
        if (bean instanceof MailingData) {
            MailingData d = (MailingData) bean;
            g.setId(d.getId());
            g.setType(0);
            g.setListId(d.getListContextId());
            g.setName(d.getName());
            g.setSubject(d.getSubject());
            g.setCreationDatetime(d.getCreateDatetime());
            g.setModificationDatetime(d.getModDatetime());
        } else if (bean instanceof TriggerMailingData) {
            TriggerMailingData d = (TriggerMailingData) bean;
            g.setId(d.getId());
            g.setType(d.getTriggerDescriptor() == null || d.getTriggerDescriptor().getType() == 1 ? 1 : 2);
            g.setListId(d.getListContextId());
            g.setName(d.getName());
            g.setSubject(d.getSubject());
            g.setCreationDatetime(d.getCreateDatetime());
            g.setModificationDatetime(d.getModDatetime());
        } else if (bean instanceof SplitTestMailingData) {
            SplitTestMailingData d = (SplitTestMailingData) bean;
            g.setId(d.getId());
            g.setType(4);
            g.setListId(d.getListId());
            g.setName(d.getName());
            g.setSubject(d.getSubject());
            g.setCreationDatetime(d.getCreationDatetime());
            g.setModificationDatetime(d.getModificationDatetime());
        } else {
            return null;
        }
        return g;
    }

    private Object bean(long mailingId) {
        synchronized (store) {
            return store.mailings.get((int) mailingId);
        }
    }

    public GeneralMailingData get(SessionCxt cxt, long mailingId) throws RemoteException {
        sessions.get(cxt);
        return view(bean(mailingId));
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return find(cxt, null, null, null, null, null, null, null, null, null, 0, 0);
    }

    /**
     * Empty or null criteria select all; names and subjects match exactly; date ranges include
     * their bounds. Order attributes: 0 id, 1 type, 2 list, 3 name, 4 subject, 5 created, 6 modified.
     */
    public ResultSetData find(SessionCxt cxt, int[] types, int[] listIds, long[] ids, String[] names, String[] subjects,
            TDatetime createdStart, TDatetime createdEnd, TDatetime modifiedStart, TDatetime modifiedEnd, int orderAttribute, int orderType)
            throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        List<GeneralMailingData> rows = new ArrayList<GeneralMailingData>();
        synchronized (store) {
            for (Object bean : store.mailings.values()) {
                GeneralMailingData g = view(bean);
                if (g != null && in(types, g.getType()) && in(listIds, g.getListId()) && (ids == null || ids.length == 0 || Arrays.stream(ids).anyMatch(id -> id == g.getId()))
                        && in(names, TConvert.convert(g.getName())) && in(subjects, TConvert.convert(g.getSubject()))
                        && between(g.getCreationDatetime(), createdStart, createdEnd) && between(g.getModificationDatetime(), modifiedStart, modifiedEnd)) {
                    rows.add(g);
                }
            }
        }
        switch (orderAttribute) {
        case 1:
            rows.sort(Mailing7StandIn.order(g -> g.getType(), orderType));
            break;
        case 2:
            rows.sort(Mailing7StandIn.order(g -> g.getListId(), orderType));
            break;
        case 3:
            rows.sort(Mailing7StandIn.order(g -> TConvert.convert(g.getName()), orderType));
            break;
        case 4:
            rows.sort(Mailing7StandIn.order(g -> TConvert.convert(g.getSubject()), orderType));
            break;
        case 5:
            rows.sort(Mailing7StandIn.order(g -> TConvert.convert(g.getCreationDatetime()), orderType));
            break;
        case 6:
            rows.sort(Mailing7StandIn.order(g -> TConvert.convert(g.getModificationDatetime()), orderType));
            break;
        default:
            rows.sort(Mailing7StandIn.order(g -> g.getId(), orderType));
        }
        return Entries.select(s, ResultSetData.class, GeneralMailingData.class, rows, r -> r);
    }

    private static boolean in(int[] values, int value) {
        return values == null || values.length == 0 || Arrays.stream(values).anyMatch(v -> v == value);
    }

    private static boolean in(String[] values, String value) {
        return values == null || values.length == 0 || Arrays.asList(values).contains(value);
    }

    private static boolean between(TDatetime value, TDatetime start, TDatetime end) {
        Date d = TConvert.convert(value);
        return (start == null || d != null && !d.before(TConvert.convert(start))) && (end == null || d != null && !d.after(TConvert.convert(end)));
    }

    /** Called as (result set ref, index, direction). */
    public GeneralMailingData[] fetchBOs(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    // --- rendering, shared with the mailing port

    public ParseResult parseMail(SessionCxt cxt, long mailingId, int buildMode) throws RemoteException {
        return parseMailWithSendingId(cxt, mailingId, buildMode, -1);
    }

    public ParseResult parseMailWithSendingId(SessionCxt cxt, long mailingId, int buildMode, long sendingId) throws RemoteException {
        return rendering.parse(sessions.get(cxt), bean(mailingId), mailingId, sendingId);
    }

    public BuildResult buildMail(SessionCxt cxt, String rendererRef, int recipientId, int preferredType) throws RemoteException {
        return rendering.build(sessions.get(cxt), rendererRef, recipientId, false, preferredType);
    }

    public BuildResult buildMailForTestRecipient(SessionCxt cxt, String rendererRef, int testRecipientId, int preferredType) throws RemoteException {
        return rendering.build(sessions.get(cxt), rendererRef, testRecipientId, true, preferredType);
    }

    public String getInputStream(SessionCxt cxt, String rendererRef, String streamId) throws RemoteException {
        return rendering.attachment(sessions.get(cxt), rendererRef, streamId);
    }
}
