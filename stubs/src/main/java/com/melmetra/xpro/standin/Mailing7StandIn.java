package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.mailing7.BuildResult;
import com.melmetra.xpro.apiservice.mailing7.LazyData;
import com.melmetra.xpro.apiservice.mailing7.LockData;
import com.melmetra.xpro.apiservice.mailing7.Mailing7Service;
import com.melmetra.xpro.apiservice.mailing7.MailingData;
import com.melmetra.xpro.apiservice.mailing7.MailingDataHolder;
import com.melmetra.xpro.apiservice.mailing7.MailingExcDesc;
import com.melmetra.xpro.apiservice.mailing7.ParseResult;
import com.melmetra.xpro.apiservice.mailing7.ResultSetData;
import com.melmetra.xpro.apiservice.mailing7.ResultSetDataHolder;
import com.melmetra.xpro.apiservice.mailing7.ScheduleDateHolder;
import com.melmetra.xpro.apiservice.mailing7.SendingInfoDTO;
import com.melmetra.xpro.apiservice.mailing7.UpdExcDesc;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the xpro server: its {@link Mailing7Service} port over the mailings of the
 * {@link Store}, each kept as its {@link MailingData} bean with its {@link LazyData} inside (answers
 * leave the lazy data out; {@code getLazyData} gives it).
 * <p>
 * States move as the {@code Mailing} javadoc says: draft (1) -> to be approved (2, a request) ->
 * approved (4; a denial goes back to draft) -> scheduled (8) -> sent (64) on a start, or interrupted
 * (32) on a stop; a revocation goes back to draft. A call in another state, or on a mailing another
 * session has locked, answers the state error (type 1000) that the client turns into
 * {@code MailingStateException}. Sends record sendings (type 0): a start goes to the list's
 * subscribers at once, a schedule date (none: now) is a scheduled sending (state 8) until unscheduled, revoked or
 * stopped, a single mail to one recipient, a test send to its address. Other send errors (an
 * unknown recipient or test profile, a mailing that does not parse) answer type 1001.
 */
public class Mailing7StandIn implements Mailing7Service {

    static final int STATE_ERROR = 1000, SEND_ERROR = 1001;

    static final int REGULAR_MAILING = 0;

    /** Every mailing state: test sends go in any. */
    private static final int[] ANY_STATE = {1, 2, 4, 8, 16, 32, 64, 128};

    /** Sending states. */
    static final int SCHEDULED = 8, INTERRUPTED = 32, SENT = 64;

    private final SessionStore sessions;

    private final Store store;

    private final Rendering rendering;

    /** mailing id -> id of the session that holds its lock */
    private final Map<Integer, String> lockOwners = new HashMap<Integer, String>();

    public Mailing7StandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
        this.rendering = new Rendering(store);
    }

    // --- reading

    private MailingData stored(int id) {
        synchronized (store) {
            Object o = store.mailings.get(id);
            return o instanceof MailingData ? (MailingData) o : null;
        }
    }

    private boolean lockedByOther(int id, SessionStore.ApiSession s) {
        synchronized (store) {
            return lockedByOther(lockOwners, id, s);
        }
    }

    /** Whether a session other than s holds the lock of the mailing; owners maps mailing ids to the ids of the sessions holding their locks. */
    static boolean lockedByOther(Map<Integer, String> owners, int id, SessionStore.ApiSession s) {
        String owner = owners.get(id);
        return owner != null && !owner.equals(s.id);
    }

    /** The mailing as the session sees it: without lazy data, no filter ids as a null list, its lock marked foreign when another session holds it. */
    private MailingData answer(MailingData m, SessionStore.ApiSession s) {
        if (m == null) {
            return null;
        }
        MailingData a = new MailingData();
        a.setId(m.getId());
        a.setListContextId(m.getListContextId());
        a.setFeatureId(m.getFeatureId());
        a.setState(m.getState());
        a.setContentMailType(m.getContentMailType());
        a.setName(m.getName());
        a.setSubject(m.getSubject());
        a.setFilterIds(m.getFilterIds() != null && m.getFilterIds().length > 0 ? m.getFilterIds() : null);
        a.setFilterConcatType(m.getFilterConcatType());
        a.setCreateDatetime(m.getCreateDatetime());
        a.setModDatetime(m.getModDatetime());
        a.setScheduleDatetime(m.getScheduleDatetime());
        a.setSentDatetime(m.getSentDatetime());
        a.setDeadlineDatetime(m.getDeadlineDatetime());
        a.setEscalationDatetime(m.getEscalationDatetime());
        if (m.getLock() != null) {
            LockData l = new LockData();
            l.setUserName(m.getLock().getUserName());
            l.setSource(m.getLock().getSource());
            l.setDatetime(m.getLock().getDatetime());
            l.setForeignLock(lockedByOther(m.getId(), s));
            a.setLock(l);
        }
        return a;
    }

    public MailingData get(SessionCxt cxt, int mailingId) throws RemoteException {
        return answer(stored(mailingId), sessions.get(cxt));
    }

    public LazyData getLazyData(SessionCxt cxt, int mailingId) throws RemoteException {
        sessions.get(cxt);
        MailingData m = stored(mailingId);
        return m != null ? m.getLazyData() : null;
    }

    // --- editing

    /** Id 0 creates a draft from the data; otherwise the flagged fields (MailingImpl's 20 flags) change. */
    public MailingDataHolder update(SessionCxt cxt, MailingData data, TBoolean[] changed) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        MailingDataHolder h = new MailingDataHolder();
        synchronized (store) {
            MailingData m = data.getId() == 0 ? data : stored(data.getId());
            if (m == null) {
                return h;
            }
            if (lockedByOther(m.getId(), s)) {
                h.setUpdExcDesc(updError(0, "mailing " + m.getId() + " is locked by another session"));
                return h;
            }
            int listId = flag(changed, 0) ? data.getListContextId() : m.getListContextId();
            if (store.getList(listId) == null) {
                h.setUpdExcDesc(updError(0, "no list " + listId));
                return h;
            }
            if (data.getId() == 0) {
                m.setId(store.nextMailingId());
                m.setState(Mailing.STATE_DRAFT);
                m.setCreateDatetime(now());
                m.setLock(null);
                m.setLazyData(data.getLazyData() != null ? data.getLazyData() : new LazyData());
                m.getLazyData().setId(m.getId());
                store.mailings.put(m.getId(), m);
            } else {
                copyFlagged(data, m, changed);
            }
            m.setModDatetime(now());
            h.setValue(answer(m, s));
        }
        return h;
    }

    private static void copyFlagged(MailingData from, MailingData to, TBoolean[] changed) {
        LazyData f = from.getLazyData(), t = to.getLazyData();
        if (flag(changed, 0)) to.setListContextId(from.getListContextId());
        if (flag(changed, 1)) to.setContentMailType(from.getContentMailType());
        if (flag(changed, 2)) to.setFeatureId(from.getFeatureId());
        if (flag(changed, 3)) to.setSubject(from.getSubject());
        if (flag(changed, 4)) t.setPlainText(f.getPlainText());
        if (flag(changed, 5)) t.setHtmlText(f.getHtmlText());
        if (flag(changed, 6)) t.setXmlContent(f.getXmlContent());
        if (flag(changed, 7)) t.setPlainTextXsl(f.getPlainTextXsl());
        if (flag(changed, 8)) t.setHtmlTextXsl(f.getHtmlTextXsl());
        if (flag(changed, 9)) {
            to.setFilterIds(from.getFilterIds());
            to.setFilterConcatType(from.getFilterConcatType());
        }
        if (flag(changed, 10)) t.setSenderAddress(f.getSenderAddress());
        if (flag(changed, 11)) t.setRecipientAddress(f.getRecipientAddress());
        if (flag(changed, 12)) t.setReplyToAddress(f.getReplyToAddress());
        if (flag(changed, 13)) t.setPriority(f.getPriority());
        if (flag(changed, 14)) to.setScheduleDatetime(from.getScheduleDatetime());
        if (flag(changed, 16)) t.setTemplateStyle(f.getTemplateStyle());
        if (flag(changed, 19)) to.setName(from.getName());
    }

    private static boolean flag(TBoolean[] changed, int i) {
        return changed != null && i < changed.length && changed[i] != null && changed[i].isValue();
    }

    private static UpdExcDesc updError(int source, String msg) {
        UpdExcDesc e = new UpdExcDesc();
        e.setType(1);
        e.setSource(source);
        e.setMsg(msg);
        return e;
    }

    private static TDatetime now() {
        return TConvert.convertDT(new Date());
    }

    public boolean remove(SessionCxt cxt, int mailingId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            if (stored(mailingId) == null || lockedByOther(mailingId, s)) {
                return false;
            }
            store.mailings.remove(mailingId);
            lockOwners.remove(mailingId);
            return true;
        }
    }

    /** Called as (mailing id, list id): a draft copy in that list. */
    public MailingDataHolder cloneMailing(SessionCxt cxt, int mailingId, int listId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        MailingDataHolder h = new MailingDataHolder();
        synchronized (store) {
            MailingData m = stored(mailingId);
            if (m == null || store.getList(listId) == null) {
                h.setMailingExcDesc(excDesc(SEND_ERROR, m == null ? "no mailing " + mailingId : "no list " + listId, 0, false));
                return h;
            }
            MailingData c = answer(m, s);
            LazyData l = m.getLazyData();
            c.setId(store.nextMailingId());
            c.setListContextId(listId);
            c.setState(Mailing.STATE_DRAFT);
            c.setLock(null);
            c.setCreateDatetime(now());
            c.setModDatetime(now());
            c.setScheduleDatetime(null);
            c.setSentDatetime(null);
            c.setLazyData(new LazyData(c.getId(), l.getReplyToAddress(), l.getSenderAddress(), l.getRecipientAddress(), l.getPriority(),
                    l.getPlainText(), l.getHtmlText(), l.getXmlContent(), l.getPlainTextXsl(), l.getHtmlTextXsl(), l.getTemplateStyle()));
            store.mailings.put(c.getId(), c);
            h.setValue(answer(c, s));
        }
        return h;
    }

    // --- state moves

    private interface Move {
        /** Applies the move; answers an error description to refuse it. */
        MailingExcDesc apply(MailingData m);
    }

    /** The move of the mailing when it is in one of the states and not locked by another session, else the state error. */
    private MailingDataHolder move(SessionCxt cxt, int mailingId, int[] from, Move move) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        MailingDataHolder h = new MailingDataHolder();
        h.setLockReturn(true);
        synchronized (store) {
            MailingData m = stored(mailingId);
            if (m == null) {
                return h;
            }
            boolean foreign = lockedByOther(mailingId, s);
            boolean allowed = false;
            for (int state : from) {
                allowed |= m.getState() == state;
            }
            MailingExcDesc error = foreign || !allowed
                    ? excDesc(STATE_ERROR, "mailing " + mailingId + (foreign ? " is locked by another session" : " is in state " + m.getState()), m.getState(), foreign)
                    : move.apply(m);
            if (error == null) {
                m.setModDatetime(now());
            }
            h.setMailingExcDesc(error);
            h.setValue(answer(m, s));
        }
        return h;
    }

    private static MailingExcDesc excDesc(int type, String msg, int state, boolean locked) {
        MailingExcDesc e = new MailingExcDesc();
        e.setType(type);
        e.setMsg(msg);
        e.setCurrentState(state);
        e.setCurrentLock(locked);
        return e;
    }

    private static int[] states(int... states) {
        return states;
    }

    /** 2 (request approval) from draft, 4 (approve) from draft or to be approved. */
    public MailingDataHolder changeState(SessionCxt cxt, int mailingId, int newState) throws RemoteException {
        int[] from = newState == Mailing.STATE_TO_BE_APPROVE ? states(Mailing.STATE_DRAFT)
                : newState == Mailing.STATE_APPROVED ? states(Mailing.STATE_DRAFT, Mailing.STATE_TO_BE_APPROVE) : states();
        return move(cxt, mailingId, from, m -> {
            m.setState(newState);
            return null;
        });
    }

    /** Called as (mailing id, 0 identical / 1 escalation, escalation date, deadline, approver ids, group ids, reset, comment). */
    public MailingDataHolder requestApproval(SessionCxt cxt, int mailingId, int approvalType, TDatetime escalation, TDatetime deadline,
            TInteger[] approverIds, TInteger[] groupIds, boolean reset, String comment) throws RemoteException {
        return move(cxt, mailingId, states(Mailing.STATE_DRAFT, Mailing.STATE_TO_BE_APPROVE), m -> {
            m.setState(Mailing.STATE_TO_BE_APPROVE);
            m.setEscalationDatetime(approvalType == 1 ? escalation : null);
            m.setDeadlineDatetime(deadline);
            return null;
        });
    }

    /** Called as (mailing id, approver id, 0 approve / 1 deny, comment). */
    public MailingDataHolder approveRequest(SessionCxt cxt, int mailingId, int approverId, int action, TString comment) throws RemoteException {
        return move(cxt, mailingId, states(Mailing.STATE_DRAFT, Mailing.STATE_TO_BE_APPROVE), m -> {
            m.setState(action == 0 ? Mailing.STATE_APPROVED : Mailing.STATE_DRAFT);
            return null;
        });
    }

    public MailingDataHolder requestRevokeApproval(SessionCxt cxt, int mailingId, TString comment) throws RemoteException {
        return move(cxt, mailingId, states(Mailing.STATE_TO_BE_APPROVE, Mailing.STATE_APPROVED, Mailing.STATE_SCHEDULED), m -> {
            unschedule(m, Mailing.STATE_DRAFT);
            return null;
        });
    }

    /** Schedules an approved (or reschedules a scheduled) mailing: the date (none: now) is its scheduled sending. */
    public MailingDataHolder scheduleMailing(SessionCxt cxt, int mailingId, ScheduleDateHolder date) throws RemoteException {
        return move(cxt, mailingId, states(Mailing.STATE_APPROVED, Mailing.STATE_SCHEDULED), m -> {
            unschedule(m, Mailing.STATE_SCHEDULED);
            TDatetime at = date != null && date.getValue() != null ? date.getValue() : now();
            m.setScheduleDatetime(at);
            store.addSending(m.getId(), m.getListContextId(), REGULAR_MAILING, TConvert.convert(at),
                    Collections.<Integer>emptyList(), Collections.<String>emptyList()).state = SCHEDULED;
            return null;
        });
    }

    public MailingDataHolder unscheduleMailing(SessionCxt cxt, int mailingId) throws RemoteException {
        return move(cxt, mailingId, states(Mailing.STATE_SCHEDULED), m -> {
            unschedule(m, Mailing.STATE_APPROVED);
            return null;
        });
    }

    /** Drops the mailing's future sending and its schedule date and sets the state. */
    private void unschedule(MailingData m, int state) {
        Sending open = openSending(m.getId());
        if (open != null) {
            store.sendings.remove(open);
        }
        m.setScheduleDatetime(null);
        m.setState(state);
    }

    /** The mailing's scheduled sending, or null. */
    private Sending openSending(int mailingId) {
        for (Sending s : store.sendings) {
            if (s.mailingId == mailingId && s.state == SCHEDULED) {
                return s;
            }
        }
        return null;
    }

    public MailingDataHolder stopMailing(SessionCxt cxt, int mailingId) throws RemoteException {
        return move(cxt, mailingId, states(Mailing.STATE_SCHEDULED), m -> {
            Sending open = openSending(m.getId());
            if (open != null) {
                open.state = INTERRUPTED;
                open.endDate = new Date();
                open.modified = open.endDate;
            }
            m.setState(Mailing.STATE_INTERRUPTED);
            return null;
        });
    }

    // --- sending

    /**
     * Called as (mailing id, test, recipient id, test address): a test send (test true) for the
     * recipient to the address, a single mail to the recipient, or (no recipient) the start.
     */
    public MailingDataHolder sendMailing(SessionCxt cxt, int mailingId, boolean test, TInteger recipient, TString address) throws RemoteException {
        Integer recipientId = TConvert.convert(recipient);
        String to = TConvert.convert(address);
        if (recipientId != null) {
            return move(cxt, mailingId, test ? ANY_STATE : states(Mailing.STATE_APPROVED), m -> store.getRecipient(recipientId) == null
                    ? excDesc(SEND_ERROR, "no recipient " + recipientId, m.getState(), false)
                    : send(m, Collections.singletonList(recipientId), test ? Collections.singletonList(to) : Collections.<String>emptyList()));
        }
        return move(cxt, mailingId, states(Mailing.STATE_SCHEDULED), m -> {
            MailingList list = store.getList(m.getListContextId());
            List<Integer> subscribers = list != null ? new ArrayList<Integer>(list.subscribers.keySet()) : Collections.<Integer>emptyList();
            MailingExcDesc error = send(m, subscribers, Collections.<String>emptyList());
            if (error == null) {
                unschedule(m, Mailing.STATE_SENT);
                m.setSentDatetime(now());
            }
            return error;
        });
    }

    /** Called as (mailing id, test recipient id, address): a test send of the test recipient's mail to the address. */
    public MailingDataHolder sendTestMailingTestprofile(SessionCxt cxt, int mailingId, int testRecipientId, String address) throws RemoteException {
        return move(cxt, mailingId, ANY_STATE, m -> store.testRecipients.get(testRecipientId) == null
                ? excDesc(SEND_ERROR, "no test recipient " + testRecipientId, m.getState(), false)
                : send(m, Collections.<Integer>emptyList(), Collections.singletonList(address)));
    }

    /** Records a sent sending of the mailing, or answers the send error when it does not parse. */
    private MailingExcDesc send(MailingData m, List<Integer> recipientIds, List<String> addresses) {
        if (!Rendering.errors(Rendering.Mail.of(m)).isEmpty()) {
            return excDesc(SEND_ERROR, "mailing " + m.getId() + " does not parse", m.getState(), false);
        }
        Sending s = store.addSending(m.getId(), m.getListContextId(), REGULAR_MAILING, new Date(), recipientIds, addresses);
        s.state = SENT;
        s.endDate = s.startDate;
        return null;
    }

    /**
     * Called as (mail, recipient id): a temporary mail goes to the recipient, or with -2 to its own
     * recipient address; false when there is none, or when the mail has no text or does not parse.
     */
    public boolean sendTempMail(SessionCxt cxt, MailingData mail, int recipientId) throws RemoteException {
        sessions.get(cxt);
        Rendering.Mail m = Rendering.Mail.of(mail);
        boolean addressed = recipientId == -2 ? m.recipient != null : store.getRecipient(recipientId) != null;
        return addressed && (m.plain != null || m.html != null) && Rendering.errors(m).isEmpty();
    }

    /** Delivered: the mails of its sent sendings (a test send's to its addresses); not sent: those of its interrupted ones. */
    public SendingInfoDTO getSendingInfo(SessionCxt cxt, int mailingId) throws RemoteException {
        sessions.get(cxt);
        SendingInfoDTO info = new SendingInfoDTO();
        MailingData m = stored(mailingId);
        if (m == null) {
            info.setExcDesc(excDesc(SEND_ERROR, "no mailing " + mailingId, 0, false));
            return info;
        }
        int delivered = 0, notSent = 0;
        synchronized (store) {
            for (Sending s : store.sendings) {
                int n = s.mailingId != mailingId ? 0 : s.addresses.isEmpty() ? s.recipientIds.size() : s.addresses.size();
                delivered += s.state == SENT ? n : 0;
                notSent += s.state == INTERRUPTED ? n : 0;
            }
        }
        Rendering.Mail mail = Rendering.Mail.of(m);
        info.setAverageMailSize(bytes(mail.subject) + bytes(mail.plain) + bytes(mail.html));
        info.setDeliveredMails(delivered);
        info.setNotSentMails(notSent);
        return info;
    }

    private static int bytes(String s) {
        return s != null ? s.getBytes(StandardCharsets.UTF_8).length : 0;
    }

    public boolean existsTestRecipient(SessionCxt cxt, int testRecipientId) throws RemoteException {
        sessions.get(cxt);
        synchronized (store) {
            return store.testRecipients.containsKey(testRecipientId);
        }
    }

    // --- lock

    /** Called as (mailing id, true lock / false unlock, force an unlock of another session's lock). */
    public MailingDataHolder lock(SessionCxt cxt, int mailingId, boolean lock, boolean force) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        MailingDataHolder h = new MailingDataHolder();
        synchronized (store) {
            MailingData m = stored(mailingId);
            boolean other = lockedByOther(mailingId, s);
            h.setLockReturn(m == null || !other || (!lock && force));
            if (m != null && h.isLockReturn()) {
                if (lock) {
                    LockData l = new LockData();
                    l.setUserName(s.user.name);
                    l.setSource("api");
                    l.setDatetime(now());
                    m.setLock(l);
                    lockOwners.put(mailingId, s.id);
                } else {
                    m.setLock(null);
                    lockOwners.remove(mailingId);
                }
            }
            h.setValue(answer(m, s));
        }
        return h;
    }

    // --- selections

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return select(sessions.get(cxt), 0, 0xFFFF, null, -1, 0);
    }

    /** Called as (list id, state bits, order attribute, order type). */
    public ResultSetData select(SessionCxt cxt, int listId, int stateFilter, int orderAttribute, int orderType) throws RemoteException {
        return select(sessions.get(cxt), listId, stateFilter, null, orderAttribute, orderType);
    }

    /**
     * Called as (list id, state bits, filter statement, order attribute, order type); the statement
     * reads id, name, subject, state, created, modified, scheduled, sent.
     */
    public ResultSetDataHolder selectWithFilter(SessionCxt cxt, int listId, int stateFilter, TString filter, int orderAttribute, int orderType)
            throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        ResultSetDataHolder h = new ResultSetDataHolder();
        try {
            h.setReultSet(select(s, listId, stateFilter, new FilterStmt(TConvert.convert(filter)), orderAttribute, orderType));
        } catch (ParseException x) {
            h.setUpdExcDesc(updError(0, x.getMessage()));
        }
        return h;
    }

    /** The mailings of the list (0: all lists) in one of the states, matching the filter, in order (attributes of {@code Mailing}, else by id). */
    private ResultSetData select(SessionStore.ApiSession s, int listId, int stateFilter, FilterStmt filter, int orderAttribute, int orderType) {
        List<MailingData> rows = new ArrayList<MailingData>();
        synchronized (store) {
            for (Object o : store.mailings.values()) {
                MailingData m = o instanceof MailingData ? (MailingData) o : null;
                if (m != null && (listId == 0 || m.getListContextId() == listId) && (m.getState() & stateFilter) != 0
                        && (filter == null || filter.matches(values(m)))) {
                    rows.add(answer(m, s));
                }
            }
        }
        switch (orderAttribute) {
        case Mailing.ATTRIBUTE_SUBJECT:
            rows.sort(order(m -> TConvert.convert(m.getSubject()), orderType));
            break;
        case Mailing.ATTRIBUTE_NAME:
            rows.sort(order(m -> TConvert.convert(m.getName()), orderType));
            break;
        case Mailing.ATTRIBUTE_SCHEDULE_DATETIME:
            rows.sort(order(m -> TConvert.convert(m.getScheduleDatetime()), orderType));
            break;
        case Mailing.ATTRIBUTE_MODIFICATION_DATETIME:
            rows.sort(order(m -> TConvert.convert(m.getModDatetime()), orderType));
            break;
        case Mailing.ATTRIBUTE_SENT_START_DATETIME:
            rows.sort(order(m -> TConvert.convert(m.getSentDatetime()), orderType));
            break;
        default:
            rows.sort(order(m -> m.getId(), orderType));
        }
        return Entries.select(s, ResultSetData.class, MailingData.class, rows, r -> r);
    }

    private static Map<String, Object> values(MailingData m) {
        Map<String, Object> v = new HashMap<String, Object>();
        v.put("id", m.getId());
        v.put("name", TConvert.convert(m.getName()));
        v.put("subject", TConvert.convert(m.getSubject()));
        v.put("state", m.getState());
        v.put("created", TConvert.convert(m.getCreateDatetime()));
        v.put("modified", TConvert.convert(m.getModDatetime()));
        v.put("scheduled", TConvert.convert(m.getScheduleDatetime()));
        v.put("sent", TConvert.convert(m.getSentDatetime()));
        return v;
    }

    /** Order by the key (nulls first), descending for order type 1; a stable sort keeps id order among equals. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> Comparator<T> order(Function<T, Comparable> key, int orderType) {
        Comparator<T> c = (a, b) -> {
            Comparable x = key.apply(a), y = key.apply(b);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        return orderType == 1 ? c.reversed() : c;
    }

    /** Called as (result set ref, index, direction). */
    public MailingData[] fetchBOs(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    /** Called as (result set ref, index ranges): removes those mailings; answers the new size. */
    @SuppressWarnings("unchecked")
    public int removeBOs(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        Selection<MailingData> selection = sessions.get(cxt).get(ref, Selection.class);
        synchronized (store) {
            for (MailingData m : selection.remove(ranges)) {
                store.mailings.remove(m.getId());
                lockOwners.remove(m.getId());
            }
        }
        return selection.size();
    }

    // --- rendering

    /** Called as (mailing id, build mode). */
    public ParseResult parseMail(SessionCxt cxt, int mailingId, int buildMode) throws RemoteException {
        return parseMailWithSendingId(cxt, mailingId, buildMode, -1);
    }

    public ParseResult parseMailWithSendingId(SessionCxt cxt, int mailingId, int buildMode, long sendingId) throws RemoteException {
        return Rendering.as(rendering.parse(sessions.get(cxt), stored(mailingId), mailingId, sendingId), ParseResult.class);
    }

    /** Called as (renderer ref, recipient id, preferred content type). */
    public BuildResult buildMail(SessionCxt cxt, String rendererRef, int recipientId, int preferredType) throws RemoteException {
        return Rendering.as(rendering.build(sessions.get(cxt), rendererRef, recipientId, false, preferredType), BuildResult.class);
    }

    /** Called as (renderer ref, test recipient id, preferred content type). */
    public BuildResult buildMailForTestRecipient(SessionCxt cxt, String rendererRef, int testRecipientId, int preferredType) throws RemoteException {
        return Rendering.as(rendering.build(sessions.get(cxt), rendererRef, testRecipientId, true, preferredType), BuildResult.class);
    }

    /** Called as (renderer ref, stream id of the attachment). */
    public String getInputStream(SessionCxt cxt, String rendererRef, String streamId) throws RemoteException {
        return rendering.attachment(sessions.get(cxt), rendererRef, streamId);
    }
}
