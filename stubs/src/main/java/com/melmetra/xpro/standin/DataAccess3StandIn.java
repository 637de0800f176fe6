package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.dataaccess.LinkDataRowSet;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.dataaccess3.ClickDTO;
import com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;
import com.melmetra.xpro.apiservice.dataaccess3.ExcDesc;
import com.melmetra.xpro.apiservice.dataaccess3.ExtendedLinkRowSetData;
import com.melmetra.xpro.apiservice.dataaccess3.LinkDTO;
import com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.stream.LongStream;

/**
 * Stand-in for the xpro server: its {@link DataAccess3Service} port, the links and clicks of the
 * data file {@code clicks.properties} (its form is described at its top), read at start.
 * <p>
 * The link selects all go through one private select, the click selects through
 * {@link #selectClickGeneric}; a null filter matches all. Links are ordered by id; a link's
 * recipients are those of a click on a link of its mailing and those of a sending of its mailing in
 * the store. The plain link requests answer the newer link types (above 7) as redirect links, the
 * "new" ones and the generic select as they are. The clicks' recipients are created in the store
 * on the first select where absent. Clicks are ordered by the requested recipient attributes, then
 * by id, and carry their values; date bounds count inclusively. The recipient context's ref arrives
 * in the {@code filter} argument: every recipient of the store fulfils it.
 */
public class DataAccess3StandIn implements DataAccess3Service {

    /** A link of the data file. */
    private static class Link {
        int id, mailingId, type;
        boolean permanent;
        String name, url;
    }

    /** A click of the data file; its recipient's id is fixed by {@link #createRecipients}. */
    private static class Click {
        int id, recipientId;
        Link link;
        Date time;
        Long sendingId;
        String email, remoteHost, userAgent;
    }

    private final SessionStore sessions;

    private final Store store;

    private final Map<Integer, Link> links = new LinkedHashMap<Integer, Link>();

    private final List<Click> clicks = new ArrayList<Click>();

    private boolean recipientsCreated;

    /**
     * @param settings {@code server.timezone}: the time zone of the data file's click times
     *            (default: that of this JVM)
     */
    public DataAccess3StandIn(SessionStore sessions, Properties settings, Store store) {
        this.sessions = sessions;
        this.store = store;
        Properties data = DataFile.properties("clicks.properties");
        for (int id : ids(data, "link.")) {
            String[] f = data.getProperty("link." + id).split(",", 5);
            Link l = new Link();
            l.id = id;
            l.mailingId = Integer.parseInt(f[0].trim());
            l.type = Integer.parseInt(f[1].trim());
            l.permanent = f[2].trim().equals("permanent");
            l.name = f[3].trim().isEmpty() ? null : f[3].trim();
            l.url = f[4].trim();
            links.put(id, l);
        }
        for (int id : ids(data, "click.")) {
            String[] f = data.getProperty("click." + id).split(",", 6);
            Click c = new Click();
            c.id = id;
            c.link = links.get(Integer.parseInt(f[0].trim()));
            if (c.link == null) {
                throw new IllegalArgumentException("clicks.properties: click " + id + " names no link");
            }
            c.email = f[1].trim();
            c.time = Entries.serverDate(settings, "clicks.properties", f[2]);
            c.sendingId = f[3].trim().isEmpty() ? null : Long.valueOf(f[3].trim());
            c.remoteHost = f[4].trim();
            c.userAgent = f[5].trim();
            clicks.add(c);
        }
    }

    /** The ids of the keys {@code <prefix><id>}, ascending. */
    private static TreeSet<Integer> ids(Properties data, String prefix) {
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                ids.add(Integer.parseInt(key.substring(prefix.length())));
            }
        }
        return ids;
    }

    /**
     * Creates the recipients of the clicks in the store where absent, on the port's first select
     * (not at start: a store whose clicks nobody reads keeps only what its users put in).
     */
    private void createRecipients() {
        synchronized (store) {
            if (!recipientsCreated) {
                for (Click c : clicks) {
                    c.recipientId = store.sampleRecipient(c.email).getId();
                }
                recipientsCreated = true;
            }
        }
    }

    // --- links

    public LinkRowSetData selectLinkByMailingRequest(SessionCxt cxt, int mailingId) throws RemoteException {
        return links(cxt, false, ints(mailingId), null, null, null, null, null, false);
    }

    public LinkRowSetData selectPermanentLinkByMailingRequest(SessionCxt cxt, int mailingId) throws RemoteException {
        return links(cxt, false, ints(mailingId), null, null, null, null, null, true);
    }

    public LinkRowSetData selectLinkByLinkRequest(SessionCxt cxt, int linkId) throws RemoteException {
        return links(cxt, false, null, ints(linkId), null, null, null, null, false);
    }

    public LinkRowSetData selectLinkByRecipientRequest(SessionCxt cxt, int recipientId) throws RemoteException {
        return links(cxt, false, null, null, ints(recipientId), null, null, null, false);
    }

    public ExtendedLinkRowSetData selectLinkByLinkNameRequest(SessionCxt cxt, String linkName) throws RemoteException {
        return linksByName(cxt, linkName, false);
    }

    public ExtendedLinkRowSetData selectPermanentLinkByLinkNameRequest(SessionCxt cxt, String linkName) throws RemoteException {
        return linksByName(cxt, linkName, true);
    }

    public LinkRowSetData selectNewLinkByMailingRequest(SessionCxt cxt, int mailingId) throws RemoteException {
        return links(cxt, true, ints(mailingId), null, null, null, null, null, false);
    }

    public LinkRowSetData selectNewPermanentLinkByMailingRequest(SessionCxt cxt, int mailingId) throws RemoteException {
        return links(cxt, true, ints(mailingId), null, null, null, null, null, true);
    }

    public LinkRowSetData selectNewLinkByLinkRequest(SessionCxt cxt, int linkId) throws RemoteException {
        return links(cxt, true, null, ints(linkId), null, null, null, null, false);
    }

    public LinkRowSetData selectNewLinkByRecipientRequest(SessionCxt cxt, int recipientId) throws RemoteException {
        return links(cxt, true, null, null, ints(recipientId), null, null, null, false);
    }

    public LinkRowSetData selectLinkGeneric(SessionCxt cxt, int[] mailingId, int[] linkId, int[] recipientId, String[] linkName,
            int[] linkType, TBoolean linkNameSet, boolean permanentLinksOnly) throws RemoteException {
        return links(cxt, true, mailingId, linkId, recipientId, linkName, linkType, linkNameSet, permanentLinksOnly);
    }

    /** Called as (cxt, remote ref id, index, direction). */
    public LinkDTO[] fetchLink(SessionCxt cxt, String refId, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), refId, index, direction);
    }

    /** Links of that name; none answers the excDesc the client turns into IllegalArgumentException. */
    private ExtendedLinkRowSetData linksByName(SessionCxt cxt, String name, boolean permanentOnly) throws RemoteException {
        ExtendedLinkRowSetData result = new ExtendedLinkRowSetData();
        LinkRowSetData data = links(cxt, false, null, null, null, new String[] {name}, null, null, permanentOnly);
        if (data.getRowCount() > 0) {
            result.setData(data);
        } else {
            sessions.get(cxt).remove(data.getRemoteRefId());
            ExcDesc exc = new ExcDesc();
            exc.setMsg("no " + (permanentOnly ? "permanent " : "") + "link named " + name);
            result.setExcDesc(exc);
        }
        return result;
    }

    private LinkRowSetData links(SessionCxt cxt, boolean newTypes, int[] mailingIds, int[] linkIds, int[] recipientIds,
            String[] names, int[] types, TBoolean nameSet, boolean permanentOnly) throws RemoteException {
        SessionStore.ApiSession session = sessions.get(cxt);
        createRecipients();
        List<LinkDTO> rows = new ArrayList<LinkDTO>();
        for (Link l : links.values()) {
            if (Entries.in(mailingIds, l.mailingId) && Entries.in(linkIds, l.id) && (recipientIds == null || received(recipientIds, l.mailingId))
                    && (names == null || l.name != null && Arrays.asList(names).contains(l.name)) && Entries.in(types, l.type)
                    && (nameSet == null || nameSet.isValue() == (l.name != null)) && (l.permanent || !permanentOnly)) {
                LinkDTO dto = new LinkDTO();
                dto.setLinkId(l.id);
                dto.setLinkName(TConvert.convert(l.name));
                dto.setLinkUrl(TConvert.convert(l.url));
                dto.setLinkType(newTypes || l.type <= LinkDataRowSet.LINK_TYPE_OPENING_COUNT ? l.type : LinkDataRowSet.LINK_TYPE_REDIRECT);
                dto.setPermanent(l.permanent);
                dto.setMailing(l.mailingId);
                rows.add(dto);
            }
        }
        Selection<LinkDTO> selection = new Selection<LinkDTO>(LinkDTO.class, rows);
        LinkRowSetData data = new LinkRowSetData();
        data.setRemoteRefId(session.put(selection));
        data.setRowCount(selection.size());
        data.setData(selection.first());
        return data;
    }

    /** Whether one of the recipients clicked one of the mailing's links or was sent the mailing. */
    private boolean received(int[] recipientIds, int mailingId) {
        for (Click c : clicks) {
            if (c.link.mailingId == mailingId && Entries.in(recipientIds, c.recipientId)) {
                return true;
            }
        }
        synchronized (store) {
            store.createSampleRecipients();
            for (Sending s : store.sendings) {
                if (s.mailingId == mailingId && s.recipientIds.stream().anyMatch(id -> Entries.in(recipientIds, id))) {
                    return true;
                }
            }
        }
        return false;
    }

    // --- clicks; the client passes the recipient context's ref as filter, the requested attributes as columnIds

    public ClickRowSetData selectClickByMailingRequest(SessionCxt cxt, int mailingId, String filter, int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, null, null, null, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByLinkRequest(SessionCxt cxt, int linkId, String filter, int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, null, ints(linkId), null, null, null, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientRequest(SessionCxt cxt, int recipientId, String filter, int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, null, null, ints(recipientId), null, null, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientMailingRequest(SessionCxt cxt, int recipientId, int mailingId, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, ints(recipientId), null, null, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByMailingBetweenRequest(SessionCxt cxt, int mailingId, TDatetime from, TDatetime to, String filter,
            int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, null, null, from, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByMailingBeforeRequest(SessionCxt cxt, int mailingId, TDatetime to, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, null, null, null, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByMailingAfterRequest(SessionCxt cxt, int mailingId, TDatetime from, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, null, null, from, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByLinkBetweenRequest(SessionCxt cxt, int linkId, TDatetime from, TDatetime to, String filter,
            int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, null, ints(linkId), null, null, from, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByLinkBeforeRequest(SessionCxt cxt, int linkId, TDatetime to, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, null, ints(linkId), null, null, null, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByLinkAfterRequest(SessionCxt cxt, int linkId, TDatetime from, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, null, ints(linkId), null, null, from, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientBetweenRequest(SessionCxt cxt, int recipientId, TDatetime from, TDatetime to, String filter,
            int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, null, null, ints(recipientId), null, from, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientBeforeRequest(SessionCxt cxt, int recipientId, TDatetime to, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, null, null, ints(recipientId), null, null, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientAfterRequest(SessionCxt cxt, int recipientId, TDatetime from, String filter, int[] columnIds)
            throws RemoteException {
        return selectClickGeneric(cxt, null, null, ints(recipientId), null, from, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientMailingBetweenRequest(SessionCxt cxt, int recipientId, int mailingId, TDatetime from,
            TDatetime to, String filter, int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, ints(recipientId), null, from, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientMailingBeforeRequest(SessionCxt cxt, int recipientId, int mailingId, TDatetime to,
            String filter, int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, ints(recipientId), null, null, to, null, filter, columnIds);
    }

    public ClickRowSetData selectClickByRecipientMailingAfterRequest(SessionCxt cxt, int recipientId, int mailingId, TDatetime from,
            String filter, int[] columnIds) throws RemoteException {
        return selectClickGeneric(cxt, ints(mailingId), null, ints(recipientId), null, from, null, null, filter, columnIds);
    }

    public ClickRowSetData selectClickGeneric(SessionCxt cxt, int[] mailingId, int[] linkId, int[] recipientId, int[] linkType,
            TDatetime from, TDatetime to, long[] sendingId, String filter, int[] columnIds) throws RemoteException {
        SessionStore.ApiSession session = sessions.get(cxt);
        createRecipients();
        Date after = TConvert.convert(from), before = TConvert.convert(to);
        List<ClickDTO> rows = new ArrayList<ClickDTO>();
        synchronized (store) {
            List<Click> selected = new ArrayList<Click>();
            for (Click c : clicks) {
                if (Entries.in(mailingId, c.link.mailingId) && Entries.in(linkId, c.link.id) && Entries.in(recipientId, c.recipientId) && Entries.in(linkType, c.link.type)
                        && (after == null || !c.time.before(after)) && (before == null || !c.time.after(before))
                        && (sendingId == null || c.sendingId != null && LongStream.of(sendingId).anyMatch(s -> s == c.sendingId))) {
                    selected.add(c);
                }
            }
            selected.sort((a, b) -> compare(a, b, columnIds));
            for (Click c : selected) {
                Recipient r = store.getRecipient(c.recipientId);
                ClickDTO dto = TypedRow.of(store, r, columnIds).applyTo(new ClickDTO());
                dto.setClickId(c.id);
                dto.setClickTimestamp(TConvert.convertDT(c.time));
                dto.setRemoteHost(TConvert.convert(c.remoteHost));
                dto.setUserAgent(TConvert.convert(c.userAgent));
                dto.setLinkId(c.link.id);
                dto.setRecipientId(c.recipientId);
                dto.setRecipientState(r != null ? ClickDataRowSet.RECIPIENT_STATE_EXISTENT : ClickDataRowSet.RECIPIENT_STATE_DELETED);
                dto.setSendingId(TConvert.convert(c.sendingId));
                rows.add(dto);
            }
        }
        Selection<ClickDTO> selection = new Selection<ClickDTO>(ClickDTO.class, rows);
        ClickRowSetData data = new ClickRowSetData();
        data.setRemoteRefId(session.put(selection));
        data.setRowCount(selection.size());
        data.setData(selection.first());
        data.setTypedIndices(TypedRow.typedIndices(store, columnIds));
        return data;
    }

    /** Called as (cxt, remote ref id, index, direction). */
    public ClickDTO[] fetchClick(SessionCxt cxt, String refId, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), refId, index, direction);
    }

    /** Order of clicks: by the values of the attributes of their recipients (unset first), then by id. */
    private int compare(Click a, Click b, int[] attrIds) {
        int c = TypedRow.compare(store, store.getRecipient(a.recipientId), store.getRecipient(b.recipientId), attrIds);
        return c != 0 ? c : Integer.compare(a.id, b.id);
    }

    // --- helpers

    private static int[] ints(int id) {
        return new int[] {id};
    }
}
