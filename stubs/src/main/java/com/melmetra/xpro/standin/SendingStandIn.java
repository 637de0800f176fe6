package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.sending.IndividualSendingState;
import com.melmetra.xpro.api.sending.SendingState;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.sending.IndividualSendingData;
import com.melmetra.xpro.apiservice.sending.IndividualSendingRowSetData;
import com.melmetra.xpro.apiservice.sending.ResultSetData;
import com.melmetra.xpro.apiservice.sending.SendingData;
import com.melmetra.xpro.apiservice.sending.SendingRecipientData;
import com.melmetra.xpro.apiservice.sending.SendingRecipientRowSetData;
import com.melmetra.xpro.apiservice.sending.SendingReportData;
import com.melmetra.xpro.apiservice.sending.SendingService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Stand-in for the xpro server: its {@link SendingService} port, the sending history over the
 * sendings of the {@link Store} (those the mailing ports record and the past ones of the data file)
 * with the reactions of their recipients from the data file {@code reactions.properties}:
 * <ul>
 * <li>{@code sending.<id>=<mailing id>;<list id>;<type>;<state>;<start>;<end>;<recipient emails>}:
 * a sending added to the store at start under that id (type a {@code SendingMailingType} id, state a
 * {@code SendingState} id, dates {@code yyyy-MM-dd HH:mm}, recipient emails comma separated; the
 * recipients join it on first use, see {@link Store#createSampleRecipients()});</li>
 * <li>{@code <opened|clicked|bounced>.<sending id>.<recipient email>=<date>}: a reaction of a
 * recipient to that sending.</li>
 * </ul>
 * A sending is past when its start date is before now and future when it is scheduled and starts after now.
 * A recipient's mail counts as sent once its sending started, unless the sending is scheduled or
 * failed.
 */
public class SendingStandIn implements SendingService {

    static final String OPENED = "opened", CLICKED = "clicked", BOUNCED = "bounced";

    /** A reaction (opened, clicked, bounced) of a recipient (by email) to a sending. */
    private static class Reaction {
        final long sendingId;
        final String email;
        final String kind;
        final Date date;

        Reaction(long sendingId, String email, String kind, Date date) {
            this.sendingId = sendingId;
            this.email = email;
            this.kind = kind;
            this.date = date;
        }
    }

    private final SessionStore sessions;

    private final Store store;

    private final List<Reaction> reactions = new ArrayList<Reaction>();

    public SendingStandIn(SessionStore sessions, Properties settings, Store store) {
        this.sessions = sessions;
        this.store = store;
        Properties data = DataFile.properties("reactions.properties");
        Set<Long> ids = new TreeSet<Long>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("sending.")) {
                ids.add(Long.valueOf(key.substring("sending.".length())));
            }
        }
        for (long id : ids) {
            String[] f = data.getProperty("sending." + id).split(";", -1);
            Sending s = store.addSending(id, Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()),
                    Entries.serverDate(settings, "reactions.properties", f[4]), emails(f[6]));
            s.state = Integer.parseInt(f[3].trim());
            s.endDate = Entries.serverDate(settings, "reactions.properties", f[5]);
        }
        for (String key : data.stringPropertyNames()) {
            String[] k = key.split("\\.", 3);
            if (k[0].equals("sending")) {
                continue;
            }
            if (k.length != 3 || !ids.contains(Long.valueOf(k[1])) || !Arrays.asList(OPENED, CLICKED, BOUNCED).contains(k[0])) {
                throw new IllegalArgumentException("reactions.properties: " + key + " is no reaction to a sending of the file");
            }
            reactions.add(new Reaction(Long.parseLong(k[1]), k[2], k[0],
                    Entries.serverDate(settings, "reactions.properties", data.getProperty(key))));
        }
    }

    // --- sendings

    public SendingData get(SessionCxt cxt, long sendingId) throws RemoteException {
        sessions.get(cxt);
        Sending s = sending(sendingId);
        return s != null ? data(s) : null;
    }

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return select(cxt, s -> true);
    }

    public ResultSetData findByMailing(SessionCxt cxt, int mailingId) throws RemoteException {
        return select(cxt, s -> s.mailingId == mailingId);
    }

    public ResultSetData findByRecipient(SessionCxt cxt, int recipientId) throws RemoteException {
        return select(cxt, s -> s.recipientIds.contains(recipientId));
    }

    public ResultSetData findByDate(SessionCxt cxt, TDatetime from, TDatetime to) throws RemoteException {
        return select(cxt, s -> Entries.within(s.startDate, from, to));
    }

    public ResultSetData findPastByMailing(SessionCxt cxt, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
        return select(cxt, s -> s.mailingId == mailingId && past(s) && Entries.within(s.startDate, from, to));
    }

    public ResultSetData findPastByRecipient(SessionCxt cxt, int recipientId, TDatetime from, TDatetime to) throws RemoteException {
        return select(cxt, s -> s.recipientIds.contains(recipientId) && past(s) && Entries.within(s.startDate, from, to));
    }

    public ResultSetData findModified(SessionCxt cxt, TDatetime modifiedSince) throws RemoteException {
        return select(cxt, s -> Entries.within(s.modified, modifiedSince, null));
    }

    public SendingData[] fetchBOs(SessionCxt cxt, String remoteRefId, int index, int direction) throws RemoteException {
        return (SendingData[]) sessions.get(cxt).get(remoteRefId, Selection.class).chunk(index, direction);
    }

    public TDatetime[] findFutureByDate(SessionCxt cxt, TDatetime from, TDatetime to) throws RemoteException {
        return futureDates(cxt, s -> Entries.within(s.startDate, from, to));
    }

    public TDatetime[] findFutureByMailing(SessionCxt cxt, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
        return futureDates(cxt, s -> s.mailingId == mailingId && Entries.within(s.startDate, from, to));
    }

    /** The earliest future start date of the mailing, or null. */
    public TDatetime findNext(SessionCxt cxt, int mailingId) throws RemoteException {
        TDatetime[] dates = futureDates(cxt, s -> s.mailingId == mailingId);
        return dates.length > 0 ? dates[0] : null;
    }

    public SendingData findLast(SessionCxt cxt) throws RemoteException {
        return last(cxt, s -> true);
    }

    public SendingData findLastByMailing(SessionCxt cxt, int mailingId) throws RemoteException {
        return last(cxt, s -> s.mailingId == mailingId);
    }

    public SendingData findLastByRecipient(SessionCxt cxt, int recipientId) throws RemoteException {
        return last(cxt, s -> s.recipientIds.contains(recipientId));
    }

    // --- reactions by mailing; called as (mailingId, recipientId), the *Between ones as (recipientId, mailingId, ...)

    public boolean hasOpened(SessionCxt cxt, int mailingId, int recipientId) throws RemoteException {
        return reacted(cxt, OPENED, recipientId, mailingId, null, null);
    }

    public boolean hasClicked(SessionCxt cxt, int mailingId, int recipientId) throws RemoteException {
        return reacted(cxt, CLICKED, recipientId, mailingId, null, null);
    }

    public boolean hasBounced(SessionCxt cxt, int mailingId, int recipientId) throws RemoteException {
        return reacted(cxt, BOUNCED, recipientId, mailingId, null, null);
    }

    public boolean hasOpenedBetween(SessionCxt cxt, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
        return reacted(cxt, OPENED, recipientId, mailingId, from, to);
    }

    public boolean hasClickedBetween(SessionCxt cxt, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
        return reacted(cxt, CLICKED, recipientId, mailingId, from, to);
    }

    public boolean hasBouncedBetween(SessionCxt cxt, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
        return reacted(cxt, BOUNCED, recipientId, mailingId, from, to);
    }

    // --- the recipients of one sending

    public IndividualSendingRowSetData findIndividualSendings(SessionCxt cxt, long sendingId) throws RemoteException {
        SessionStore.ApiSession session = sessions.get(cxt);
        Sending s = existing(sendingId);
        List<IndividualSendingData> rows = new ArrayList<IndividualSendingData>();
        for (int recipientId : recipientIds(s)) {
            rows.add(individual(s, recipientId));
        }
        Selection<IndividualSendingData> sel = new Selection<IndividualSendingData>(IndividualSendingData.class, rows);
        IndividualSendingRowSetData result = new IndividualSendingRowSetData();
        result.setRemoteRefId(session.put(sel));
        result.setRowCount(sel.size());
        result.setData(sel.first());
        result.setSendingId(sendingId);
        return result;
    }

    /** Called as (cxt, ref, sendingId, index, direction). */
    public IndividualSendingData[] fetchIndividualSendingData(SessionCxt cxt, String remoteRefId, long sendingId, int index, int direction) throws RemoteException {
        return (IndividualSendingData[]) sessions.get(cxt).get(remoteRefId, Selection.class).chunk(index, direction);
    }

    /** Called as (cxt, sendingId, the recipient context's ref, attribute ids). */
    public SendingRecipientRowSetData findSendingRecipients(SessionCxt cxt, long sendingId, String contextRefId, int[] attrIds) throws RemoteException {
        SessionStore.ApiSession session = sessions.get(cxt);
        session.get(contextRefId, Object.class);
        Sending s = existing(sendingId);
        List<SendingRecipientData> rows = new ArrayList<SendingRecipientData>();
        for (int recipientId : recipientIds(s)) {
            IndividualSendingData i = individual(s, recipientId);
            Recipient r = store.getRecipient(recipientId);
            SendingRecipientData row = TypedRow.of(store, r, attrIds).applyTo(new SendingRecipientData());
            row.setRecipientId(recipientId);
            row.setBounced(i.isBounced());
            row.setOpened(i.isOpened());
            row.setClicked(i.isClicked());
            row.setState(i.getState());
            row.setRecipientState(r != null ? 1 : 2);
            rows.add(row);
        }
        Selection<SendingRecipientData> sel = new Selection<SendingRecipientData>(SendingRecipientData.class, rows);
        SendingRecipientRowSetData result = new SendingRecipientRowSetData();
        result.setRemoteRefId(session.put(sel));
        result.setRowCount(sel.size());
        result.setData(sel.first());
        result.setTypedIndices(TypedRow.typedIndices(store, attrIds));
        result.setSendingId(sendingId);
        return result;
    }

    /** Called as (cxt, ref, sendingId, index, direction). */
    public SendingRecipientData[] fetchSendingRecipientData(SessionCxt cxt, String remoteRefId, long sendingId, int index, int direction) throws RemoteException {
        return (SendingRecipientData[]) sessions.get(cxt).get(remoteRefId, Selection.class).chunk(index, direction);
    }

    /** Counts over the sending's recipients: sent (with and without bounces), bounced, not sent, opened, clicked. */
    public SendingReportData fetchSendingReportData(SessionCxt cxt, long sendingId) throws RemoteException {
        sessions.get(cxt);
        Sending s = existing(sendingId);
        SendingReportData report = new SendingReportData();
        int recipients = 0, sent = 0, bounced = 0, opened = 0, clicked = 0;
        for (int recipientId : recipientIds(s)) {
            IndividualSendingData i = individual(s, recipientId);
            recipients++;
            sent += i.getState() == IndividualSendingState.SENT.getId() ? 1 : 0;
            bounced += i.isBounced() ? 1 : 0;
            opened += i.isOpened() ? 1 : 0;
            clicked += i.isClicked() ? 1 : 0;
        }
        report.setSentIncludingBounces(sent);
        report.setSentExcludingBounces(sent - bounced);
        report.setBounced(bounced);
        report.setNotSent(recipients - sent);
        report.setOpened(opened);
        report.setClicked(clicked);
        return report;
    }

    // --- helpers

    private Sending sending(long id) {
        synchronized (store) {
            for (Sending s : store.sendings) {
                if (s.id == id) {
                    return s;
                }
            }
        }
        return null;
    }

    private Sending existing(long id) throws RemoteException {
        Sending s = sending(id);
        if (s == null) {
            throw new RemoteException("no sending " + id);
        }
        return s;
    }

    private List<Sending> sendings(Predicate<Sending> filter) {
        List<Sending> result = new ArrayList<Sending>();
        synchronized (store) {
            store.createSampleRecipients();
            for (Sending s : store.sendings) {
                if (filter.test(s)) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    private List<Integer> recipientIds(Sending s) {
        synchronized (store) {
            store.createSampleRecipients();
            return new ArrayList<Integer>(s.recipientIds);
        }
    }

    private ResultSetData select(SessionCxt cxt, Predicate<Sending> filter) throws RemoteException {
        SessionStore.ApiSession session = sessions.get(cxt);
        List<SendingData> rows = new ArrayList<SendingData>();
        for (Sending s : sendings(filter)) {
            rows.add(data(s));
        }
        return Entries.select(session, ResultSetData.class, SendingData.class, rows, r -> r);
    }

    /** The start dates of the future (scheduled, starting after now) sendings the filter takes, in order. */
    private TDatetime[] futureDates(SessionCxt cxt, Predicate<Sending> filter) throws RemoteException {
        sessions.get(cxt);
        Date now = new Date();
        List<Date> dates = new ArrayList<Date>();
        for (Sending s : sendings(filter.and(s -> s.state == SendingState.SCHEDULED.getId() && s.startDate != null && s.startDate.after(now)))) {
            dates.add(s.startDate);
        }
        Collections.sort(dates);
        return TConvert.convertArrayDT(dates.toArray(new Date[dates.size()]));
    }

    /** The past sending with the latest start date that the filter takes, or null. */
    private SendingData last(SessionCxt cxt, Predicate<Sending> filter) throws RemoteException {
        sessions.get(cxt);
        Sending last = null;
        for (Sending s : sendings(filter.and(SendingStandIn::past))) {
            if (last == null || !s.startDate.before(last.startDate)) {
                last = s;
            }
        }
        return last != null ? data(last) : null;
    }

    private boolean reacted(SessionCxt cxt, String kind, int recipientId, int mailingId, TDatetime from, TDatetime to) throws RemoteException {
        sessions.get(cxt);
        for (Reaction r : reactions) {
            Sending s = sending(r.sendingId);
            if (r.kind.equals(kind) && is(r, recipientId) && s != null && s.mailingId == mailingId && Entries.within(r.date, from, to)) {
                return true;
            }
        }
        return false;
    }

    private boolean reacted(String kind, long sendingId, int recipientId) {
        for (Reaction r : reactions) {
            if (r.kind.equals(kind) && r.sendingId == sendingId && is(r, recipientId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the reaction is the recipient's. */
    private boolean is(Reaction r, int recipientId) {
        Recipient recipient = store.getRecipient(recipientId);
        return recipient != null && recipient.getEmail().equalsIgnoreCase(r.email);
    }

    private IndividualSendingData individual(Sending s, int recipientId) {
        IndividualSendingData d = new IndividualSendingData();
        d.setRecipientId(recipientId);
        d.setBounced(reacted(BOUNCED, s.id, recipientId));
        d.setOpened(reacted(OPENED, s.id, recipientId));
        d.setClicked(reacted(CLICKED, s.id, recipientId));
        d.setState(past(s) && s.state != SendingState.SCHEDULED.getId() && s.state != SendingState.SENDING_FAILED.getId()
                ? IndividualSendingState.SENT.getId() : IndividualSendingState.NOT_SENT.getId());
        return d;
    }

    private SendingData data(Sending s) {
        SendingData d = new SendingData();
        d.setId(s.id);
        d.setMailingId(s.mailingId);
        d.setListId(s.listId);
        d.setType(s.type);
        d.setState(s.state);
        d.setStartDate(TConvert.convertDT(s.startDate));
        d.setEndDate(TConvert.convertDT(s.endDate));
        d.setModificationDate(TConvert.convertDT(s.modified));
        synchronized (store) {
            d.setMailingDeleted(!store.mailings.containsKey(s.mailingId));
        }
        return d;
    }

    private static boolean past(Sending s) {
        return s.startDate != null && s.startDate.before(new Date());
    }

    /** Comma separated emails. */
    static List<String> emails(String s) {
        List<String> emails = new ArrayList<String>();
        for (String email : s.split(",")) {
            if (email.trim().length() > 0) {
                emails.add(email.trim());
            }
        }
        return emails;
    }
}
