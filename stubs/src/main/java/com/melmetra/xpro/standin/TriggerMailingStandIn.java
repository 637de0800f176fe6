package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.mailing.Mailing;
import com.melmetra.xpro.api.triggermailing.descriptor.AttributeTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDescriptorBuilder;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerDispatchInterval;
import com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerUnit;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerDescriptorBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerIntervalBuilderFactory;
import com.melmetra.xpro.api.triggermailing.descriptor.TriggerType;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.IntervalImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerDescriptorBuilderFactoryImpl;
import com.melmetra.xpro.apiimpl.triggermailing.descriptor.TriggerIntervalBuilderFactoryImpl;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.triggermailing.AttributeValueSetter;
import com.melmetra.xpro.apiservice.triggermailing.BuildResult;
import com.melmetra.xpro.apiservice.triggermailing.LazyData;
import com.melmetra.xpro.apiservice.triggermailing.LockData;
import com.melmetra.xpro.apiservice.triggermailing.MailingExcDesc;
import com.melmetra.xpro.apiservice.triggermailing.ParseResult;
import com.melmetra.xpro.apiservice.triggermailing.ResultSetData;
import com.melmetra.xpro.apiservice.triggermailing.ResultSetDataHolder;
import com.melmetra.xpro.apiservice.triggermailing.TimeTriggerOffset;
import com.melmetra.xpro.apiservice.triggermailing.TriggerDescriptor;
import com.melmetra.xpro.apiservice.triggermailing.TriggerInterval;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingData;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingDataHolder;
import com.melmetra.xpro.apiservice.triggermailing.TriggerMailingService;
import com.melmetra.xpro.apiservice.triggermailing.UpdExcDesc;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the xpro server: its {@link TriggerMailingService} port. Each trigger mailing is its
 * {@code TriggerMailingData} bean with its {@code LazyData} in {@link Store#mailings}.
 * <p>
 * Mailing states ({@code TriggerMailingState} bits): 1 draft, 2 to be approved, 4 approved; trigger
 * states ({@code TriggerState}): 1 inactive, 2 active. A request for approval moves a draft to
 * "to be approved"; approving moves it on to approved, denying back to draft; an immediate approval
 * approves a draft or a requested mailing; revoking moves a requested or approved mailing with an
 * inactive trigger back to draft. Only an approved mailing's trigger can be activated; only an
 * active trigger can be deactivated (the stand-in's sendings end at once, so there is no running
 * sending to stop). A call the state forbids answers the state error (type 1000) with the current
 * states and lock. Locks belong to the session that took them: a mailing locked by another session
 * refuses an update (illegal operation), its removal ({@code false}) and each state move (the state
 * error), as {@link Mailing7StandIn} does.
 * <p>
 * A descriptor that the client's descriptor builders refuse is refused on update (so that every
 * stored descriptor reads back); it is kept as sent, with an empty value setter array for none and
 * no day for a last-day-of-month interval. Test sends record a sent {@link Sending} (type 1 for an
 * action mailing, 2 for a time trigger).
 * <p>
 * Renderers: the shared {@link Rendering} (parse errors, placeholders, parts, headers, attachments),
 * its beans converted to this port's; a render error's mail part is 1 subject, 2 plain, 3 HTML
 * (0 none of them), a built mail's type the content mail type code of its parts.
 */
public class TriggerMailingStandIn implements TriggerMailingService {

    static final int DRAFT = 1, TO_BE_APPROVED = 2, APPROVED = 4;

    static final int INACTIVE = 1, ACTIVE = 2;

    /** Error types of a {@link MailingExcDesc}: a state that forbids the call, a test send that fails. */
    static final int STATE_ERROR = 1000, SEND_ERROR = 1001;

    /** Changed flags of an update (as the client's {@code TriggerMailingAttribute} ids, plus 0 list and 2 feature). */
    private static final int LIST = 0, CONTENT_TYPE = 1, FEATURE = 2, SUBJECT = 3, PLAIN = 4, HTML = 5, XML = 6,
            PLAIN_XSL = 7, HTML_XSL = 8, FILTER = 9, PRIORITY = 13, DESCRIPTOR = 14, STYLE = 16, NAME = 19;

    private final SessionStore sessions;

    private final Store store;

    private final Rendering rendering;

    /** mailing id -> id of the session holding its lock */
    private final Map<Integer, String> lockOwners = new HashMap<Integer, String>();

    public TriggerMailingStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
        this.rendering = new Rendering(store);
    }

    // --- objects

    public TriggerMailingData get(SessionCxt cxt, int id) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            TriggerMailingData m = mailing(id);
            return m != null ? answer(s, m) : null;
        }
    }

    public LazyData getLazyData(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        synchronized (store) {
            TriggerMailingData m = mailing(id);
            return m != null ? m.getLazyData() : null;
        }
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            if (Mailing7StandIn.lockedByOther(lockOwners, id, s)) {
                return false;
            }
            lockOwners.remove(id);
            return mailing(id) != null && store.mailings.remove(id) != null;
        }
    }

    /** Id 0 creates (with a descriptor); otherwise the flagged fields change. */
    public TriggerMailingDataHolder update(SessionCxt cxt, TriggerMailingData d, TBoolean[] changed) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        boolean[] c = changed != null ? TConvert.convertBoolArray(changed) : new boolean[0];
        TriggerMailingDataHolder h = new TriggerMailingDataHolder();
        synchronized (store) {
            TriggerMailingData m = mailing(d.getId());
            if (d.getId() != 0 && m == null) {
                return h;
            }
            if (m != null && Mailing7StandIn.lockedByOther(lockOwners, m.getId(), s)) {
                h.setUpdExcDesc(updError(UpdateException.ERROR_TYPE_ILLEGAL_OPERATION, 0, "trigger mailing " + m.getId() + " is locked by another session"));
                return h;
            }
            if (m == null || flag(c, DESCRIPTOR)) {
                String refusal = refusal(d.getTriggerDescriptor());
                if (refusal != null) {
                    h.setUpdExcDesc(updError(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, DESCRIPTOR, refusal));
                    return h;
                }
            }
            if (m == null) {
                m = new TriggerMailingData();
                m.setId(store.nextMailingId());
                m.setMailingState(DRAFT);
                m.setTriggerState(INACTIVE);
                m.setCreateDatetime(now());
                m.setLazyData(new LazyData());
                store.mailings.put(m.getId(), m);
            }
            LazyData from = d.getLazyData() != null ? d.getLazyData() : new LazyData(), to = m.getLazyData();
            if (flag(c, LIST)) m.setListContextId(d.getListContextId());
            if (flag(c, CONTENT_TYPE)) m.setContentMailType(d.getContentMailType());
            if (flag(c, FEATURE)) m.setFeatureId(d.getFeatureId());
            if (flag(c, SUBJECT)) m.setSubject(d.getSubject());
            if (flag(c, PLAIN)) to.setPlainText(from.getPlainText());
            if (flag(c, HTML)) to.setHtmlText(from.getHtmlText());
            if (flag(c, XML)) to.setXmlContent(from.getXmlContent());
            if (flag(c, PLAIN_XSL)) to.setPlainTextXsl(from.getPlainTextXsl());
            if (flag(c, HTML_XSL)) to.setHtmlTextXsl(from.getHtmlTextXsl());
            if (flag(c, FILTER)) {
                m.setFilterIds(d.getFilterIds() != null && d.getFilterIds().length > 0 ? d.getFilterIds() : null);
                m.setFilterConcatType(d.getFilterConcatType());
            }
            if (flag(c, PRIORITY)) to.setPriority(from.getPriority());
            if (flag(c, DESCRIPTOR)) m.setTriggerDescriptor(stored(d.getTriggerDescriptor()));
            if (flag(c, STYLE)) to.setTemplateStyle(from.getTemplateStyle());
            if (flag(c, NAME)) m.setName(d.getName());
            m.setModDatetime(now());
            h.setValue(answer(s, m));
        }
        return h;
    }

    /** Called as (mailing id, list context id): a draft copy in that list. */
    public TriggerMailingDataHolder cloneMailing(SessionCxt cxt, int id, int listId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        TriggerMailingDataHolder h = new TriggerMailingDataHolder();
        synchronized (store) {
            TriggerMailingData m = mailing(id);
            if (m == null) {
                // the client reads only the message
                h.setMailingExcDesc(excDesc(0, "no trigger mailing " + id, null));
                return h;
            }
            TriggerMailingData clone = copy(m);
            clone.setId(store.nextMailingId());
            clone.setListContextId(listId);
            clone.setMailingState(DRAFT);
            clone.setTriggerState(INACTIVE);
            clone.setActive(false);
            clone.setNextSending(null);
            clone.setDeadlineDatetime(null);
            clone.setEscalationDatetime(null);
            clone.setLock(null);
            clone.setCreateDatetime(now());
            clone.setModDatetime(now());
            clone.setLazyData(copy(m.getLazyData()));
            store.mailings.put(clone.getId(), clone);
            h.setValue(answer(s, clone));
        }
        return h;
    }

    // --- selections

    public ResultSetData selectAll(SessionCxt cxt) throws RemoteException {
        return select(sessions.get(cxt), 0, -1, -1, null, -1, 0);
    }

    /** Called as (list id, mailing state bits, trigger state, order attribute, order type); -1: any. */
    public ResultSetData select(SessionCxt cxt, int listId, int stateBits, int triggerState, int orderAttribute, int orderType) throws RemoteException {
        return select(sessions.get(cxt), listId, stateBits, triggerState, null, orderAttribute, orderType);
    }

    /**
     * Called as (list id, mailing state bits, trigger state, filter statement, order attribute, order
     * type). The statement reads id, name, subject, mailingstate, triggerstate, triggertype, active.
     */
    public ResultSetDataHolder selectWithFilter(SessionCxt cxt, int listId, int stateBits, int triggerState, TString filter, int orderAttribute, int orderType) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        ResultSetDataHolder h = new ResultSetDataHolder();
        try {
            h.setReultSet(select(s, listId, stateBits, triggerState, new FilterStmt(TConvert.convert(filter)), orderAttribute, orderType));
        } catch (ParseException x) {
            h.setUpdExcDesc(updError(UpdateException.ERROR_TYPE_ILLEGAL_VALUE, 0, x.getMessage()));
        }
        return h;
    }

    private static UpdExcDesc updError(int type, int source, String msg) {
        UpdExcDesc e = new UpdExcDesc();
        e.setType(type);
        e.setSource(source);
        e.setMsg(msg);
        return e;
    }

    /** list id 0: all lists; order attribute 3 subject, 19 name, else by id; order type 1 descending. */
    private ResultSetData select(SessionStore.ApiSession s, int listId, int stateBits, int triggerState, FilterStmt filter, int orderAttribute, final int orderType) {
        List<TriggerMailingData> rows = new ArrayList<TriggerMailingData>();
        synchronized (store) {
            for (Object o : store.mailings.values()) {
                if (!(o instanceof TriggerMailingData)) {
                    continue;
                }
                TriggerMailingData m = (TriggerMailingData) o;
                if ((listId == 0 || m.getListContextId() == listId) && (stateBits == -1 || (m.getMailingState() & stateBits) != 0)
                        && (triggerState == -1 || m.getTriggerState() == triggerState) && (filter == null || filter.matches(values(m)))) {
                    rows.add(answer(s, m));
                }
            }
        }
        final int attr = orderAttribute;
        Collections.sort(rows, new Comparator<TriggerMailingData>() {
            public int compare(TriggerMailingData a, TriggerMailingData b) {
                int cmp = attr == SUBJECT || attr == NAME ? text(attr == SUBJECT ? a.getSubject() : a.getName()).compareToIgnoreCase(text(attr == SUBJECT ? b.getSubject() : b.getName()))
                        : Integer.compare(a.getId(), b.getId());
                return orderType == 1 ? -cmp : cmp;
            }
        });
        return Entries.select(s, ResultSetData.class, TriggerMailingData.class, rows, r -> r);
    }

    /** Called as (ref, index, direction). */
    public TriggerMailingData[] fetchBOs(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return selection(sessions.get(cxt), ref).chunk(index, direction);
    }

    /** Removes the rows of the ranges and deletes their mailings; answers the new size. */
    public int removeBOs(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        Selection<TriggerMailingData> sel = selection(sessions.get(cxt), ref);
        synchronized (store) {
            for (TriggerMailingData m : sel.remove(ranges)) {
                lockOwners.remove(m.getId());
                store.mailings.remove(m.getId());
            }
        }
        return sel.size();
    }

    @SuppressWarnings("unchecked")
    private static Selection<TriggerMailingData> selection(SessionStore.ApiSession s, String ref) throws RemoteException {
        return s.get(ref, Selection.class);
    }

    // --- sending, approval, lock

    /** Called as (mailing id, recipient id, test address). */
    public TriggerMailingDataHolder sendTestMailing(SessionCxt cxt, int id, int recipientId, String address) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            return sendTest(s, id, store.getRecipient(recipientId), false, address);
        }
    }

    /** Called as (mailing id, test recipient id, test address). */
    public TriggerMailingDataHolder sendTestMailingTestprofile(SessionCxt cxt, int id, int testRecipientId, String address) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            return sendTest(s, id, store.testRecipients.get(testRecipientId), true, address);
        }
    }

    private TriggerMailingDataHolder sendTest(SessionStore.ApiSession s, int id, Recipient r, boolean profile, String address) {
        TriggerMailingData m = mailing(id);
        if (m == null) {
            return new TriggerMailingDataHolder();
        }
        TriggerMailingDataHolder h = holder(s, m);
        if (r == null) {
            h.setMailingExcDesc(excDesc(SEND_ERROR, "unknown " + (profile ? "test profile" : "recipient"), m));
        } else if (store.isBlacklisted(address)) {
            h.setMailingExcDesc(excDesc(SEND_ERROR, "test address " + address + " is blacklisted", m));
        } else {
            boolean action = m.getTriggerDescriptor().getType() == TriggerType.ACTION_MAILING.getTypeId();
            List<Integer> recipients = profile ? Collections.<Integer> emptyList() : Collections.singletonList(r.getId());
            Sending sending = store.addSending(id, m.getListContextId(), action ? 1 : 2, new Date(), recipients, Collections.singletonList(address));
            sending.state = 64;
            sending.endDate = sending.startDate;
        }
        return h;
    }

    public TriggerMailingDataHolder activateSending(SessionCxt cxt, int id) throws RemoteException {
        return move(cxt, id, APPROVED, INACTIVE, 0, ACTIVE, null);
    }

    /** Called as (mailing id, stop an active sending). */
    public TriggerMailingDataHolder deactivateSending(SessionCxt cxt, int id, boolean stopActiveSending) throws RemoteException {
        return move(cxt, id, -1, ACTIVE, 0, INACTIVE, null);
    }

    public TriggerMailingDataHolder approveImmediately(SessionCxt cxt, int id, TString comment) throws RemoteException {
        return move(cxt, id, DRAFT | TO_BE_APPROVED, 0, APPROVED, 0, null);
    }

    /** Called as (mailing id, approval type, escalation date, deadline, approver ids, recipient ids, test recipients, locale). */
    public TriggerMailingDataHolder requestApproval(SessionCxt cxt, int id, int approvalType, final TDatetime escalation, final TDatetime deadline,
            TInteger[] approverIds, TInteger[] recipientIds, boolean testRecipients, String locale) throws RemoteException {
        return move(cxt, id, DRAFT, 0, TO_BE_APPROVED, 0, new Consumer<TriggerMailingData>() {
            public void accept(TriggerMailingData m) {
                m.setEscalationDatetime(escalation);
                m.setDeadlineDatetime(deadline);
            }
        });
    }

    /** Called as (mailing id, approver id, 0 approve / 1 deny, comment). */
    public TriggerMailingDataHolder approveRequest(SessionCxt cxt, int id, int approverId, int type, TString comment) throws RemoteException {
        return move(cxt, id, TO_BE_APPROVED, 0, type == 1 ? DRAFT : APPROVED, 0, null);
    }

    public TriggerMailingDataHolder requestRevokeApproval(SessionCxt cxt, int id, TString comment) throws RemoteException {
        return move(cxt, id, TO_BE_APPROVED | APPROVED, INACTIVE, DRAFT, 0, null);
    }

    /**
     * Moves a mailing whose state is one of the bits {@code fromStates} and whose trigger state is
     * {@code fromTrigger} (0: any) to {@code toState} and {@code toTrigger} (0: unchanged); else
     * answers the state error.
     */
    private TriggerMailingDataHolder move(SessionCxt cxt, int id, int fromStates, int fromTrigger, int toState, int toTrigger, Consumer<TriggerMailingData> also) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            TriggerMailingData m = mailing(id);
            if (m == null) {
                return new TriggerMailingDataHolder();
            }
            boolean foreign = Mailing7StandIn.lockedByOther(lockOwners, id, s);
            if (foreign || (m.getMailingState() & fromStates) == 0 || (fromTrigger != 0 && m.getTriggerState() != fromTrigger)) {
                TriggerMailingDataHolder h = holder(s, m);
                h.setMailingExcDesc(excDesc(STATE_ERROR, foreign ? "trigger mailing " + id + " is locked by another session"
                        : "the state of trigger mailing " + id + " forbids this call", m));
                return h;
            }
            if (toState != 0) {
                m.setMailingState(toState);
                m.setDeadlineDatetime(null);
                m.setEscalationDatetime(null);
            }
            if (toTrigger != 0) {
                m.setTriggerState(toTrigger);
                m.setActive(toTrigger == ACTIVE);
                m.setNextSending(toTrigger == ACTIVE ? m.getTriggerDescriptor().getStartDate() : null);
            }
            if (also != null) {
                also.accept(m);
            }
            m.setModDatetime(now());
            return holder(s, m);
        }
    }

    /** Called as (mailing id, lock or unlock, force the unlock of another session's lock). */
    public TriggerMailingDataHolder lock(SessionCxt cxt, int id, boolean lock, boolean force) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        synchronized (store) {
            TriggerMailingData m = mailing(id);
            if (m == null) {
                return new TriggerMailingDataHolder();
            }
            boolean ok = !Mailing7StandIn.lockedByOther(lockOwners, id, s) || (!lock && force);
            if (ok && lock) {
                lockOwners.put(id, s.id);
                LockData ld = new LockData();
                ld.setUserName(s.user.name);
                ld.setSource("api");
                ld.setDatetime(now());
                m.setLock(ld);
            } else if (ok) {
                lockOwners.remove(id);
                m.setLock(null);
            }
            TriggerMailingDataHolder h = holder(s, m);
            h.setLockReturn(ok);
            return h;
        }
    }

    // --- rendering (the shared Rendering, its results converted to this port's beans)

    /** Called as (mailing id, build mode). */
    public ParseResult parseMail(SessionCxt cxt, int id, int buildMode) throws RemoteException {
        return parseMailWithSendingId(cxt, id, buildMode, -1);
    }

    /** Called as (mailing id, build mode, sending id). */
    public ParseResult parseMailWithSendingId(SessionCxt cxt, int id, int buildMode, long sendingId) throws RemoteException {
        SessionStore.ApiSession s = sessions.get(cxt);
        TriggerMailingData m;
        synchronized (store) {
            m = mailing(id);
        }
        ParseResult p = Rendering.as(rendering.parse(s, m, id, sendingId), ParseResult.class);
        for (int i = 0; p.getErrors() != null && i < p.getErrors().length; i++) {
            p.getErrors()[i].setMailPart(part(p.getErrors()[i].getMailPart()));
        }
        return p;
    }

    /** Called as (renderer ref, recipient id, preferred content type). */
    public BuildResult buildMail(SessionCxt cxt, String ref, int recipientId, int preferredType) throws RemoteException {
        return build(sessions.get(cxt), ref, recipientId, false, preferredType);
    }

    /** Called as (renderer ref, test recipient id, preferred content type). */
    public BuildResult buildMailForTestRecipient(SessionCxt cxt, String ref, int testRecipientId, int preferredType) throws RemoteException {
        return build(sessions.get(cxt), ref, testRecipientId, true, preferredType);
    }

    /** The built mail with this port's mail part and mail type: the content mail type code (100 to 105) of the built parts. */
    private BuildResult build(SessionStore.ApiSession s, String ref, int recipientId, boolean testRecipient, int preferredType) throws RemoteException {
        BuildResult b = Rendering.as(rendering.build(s, ref, recipientId, testRecipient, preferredType), BuildResult.class);
        int own = s.get(ref, Rendering.Parsed.class).mail.contentMailType;
        if (b.getErrors() != null) {
            b.getErrors().setMailPart(part(b.getErrors().getMailPart()));
        } else if (b.getMailType() != Rendering.MULTIPART) {
            b.setMailType((own >= 103 && own <= 105 ? 104 : 100) + (b.getMailType() == Rendering.HTML ? 1 : 0));
        } else {
            b.setMailType(own);
        }
        return b;
    }

    /** Called as (renderer ref, attachment stream id): the attachment's content as a download. */
    public String getInputStream(SessionCxt cxt, String ref, String streamId) throws RemoteException {
        return rendering.attachment(sessions.get(cxt), ref, streamId);
    }

    /** This port's mail part of a {@link Rendering} error's part: 1 subject, 2 plain, 3 HTML; 0 for another part. */
    private static int part(int attribute) {
        return attribute >= Mailing.ATTRIBUTE_SUBJECT && attribute <= Mailing.ATTRIBUTE_HTML_TEXT ? attribute - Mailing.ATTRIBUTE_SUBJECT + 1 : 0;
    }

    // --- descriptors

    /**
     * Why the client's descriptor builders would refuse the descriptor (null: they accept it), found
     * by handing its values to them as the client does when it reads the descriptor back.
     */
    static String refusal(TriggerDescriptor d) {
        if (d == null) {
            return "a trigger mailing needs a trigger descriptor";
        }
        TriggerDescriptorBuilderFactory f = TriggerDescriptorBuilderFactoryImpl.getInstance();
        TriggerType type = TriggerType.byTypeId(d.getType());
        try {
            TimeTriggerDescriptorBuilder b;
            switch (type) {
            case ACTION_MAILING:
                return null;
            case TIME_TRIGGER_INTERVAL_MAILING:
                b = f.createIntervalTriggerDescriptorBuilder().interval(interval(d.getInterval()));
                break;
            case TIME_TRIGGER_BIRTHDAY_MAILING:
            case TIME_TRIGGER_ANNIVERSARY_MAILING:
            case TIME_TRIGGER_REMINDER_MAILING:
            case TIME_TRIGGER_FOLLOW_UP_MAILING:
                AttributeTriggerDescriptorBuilder ab = type == TriggerType.TIME_TRIGGER_BIRTHDAY_MAILING ? f.createBirthdayTriggerDescriptorBuilder()
                        : type == TriggerType.TIME_TRIGGER_REMINDER_MAILING ? f.createReminderTriggerDescriptorBuilder()
                        : type == TriggerType.TIME_TRIGGER_FOLLOW_UP_MAILING ? f.createFollowUpTriggerDescriptorBuilder()
                        : f.createAnniversaryTriggerDescriptorBuilder().columnModificator(offset(d.getColumnModificator()));
                if (d.getAttributeId() != null) {
                    ab.attribute(d.getAttributeId().getValue());
                }
                b = ab.offset(offset(d.getOffset()));
                break;
            default:
                return "unknown trigger type " + d.getType();
            }
            Date start = TConvert.convert(d.getStartDate());
            b.startDate(start).sendingTime(start).endDate(TConvert.convert(d.getEndDate())).build();
            return null;
        } catch (RuntimeException x) {
            return x.getMessage();
        }
    }

    private static com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset offset(TimeTriggerOffset o) {
        return o == null ? null : new com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset(
                com.melmetra.xpro.api.triggermailing.descriptor.TimeTriggerOffset.TimeTriggerOffsetType.byId(o.getType()), TimeTriggerUnit.byId(o.getUnit()), o.getValue());
    }

    /** The interval as the client's interval builders make it when reading it back. */
    private static com.melmetra.xpro.api.triggermailing.descriptor.TriggerInterval interval(TriggerInterval i) {
        if (i == null) {
            return null;
        }
        TriggerIntervalBuilderFactory f = TriggerIntervalBuilderFactoryImpl.getInstance();
        Set<TimeTriggerDispatchInterval> dispatch = null;
        if (i.getDispatchIntervals() != null) {
            dispatch = EnumSet.noneOf(TimeTriggerDispatchInterval.class);
            for (int id : TConvert.convertToInt(i.getDispatchIntervals())) {
                dispatch.add(TimeTriggerDispatchInterval.byId(id));
            }
        }
        TimeTriggerUnit unit = TimeTriggerUnit.byId(i.getIntervalUnit());
        switch (unit) {
        case HOUR:
            return f.getHourlyIntervalBuilder().intervalCount(i.getIntervalCount()).build();
        case DAY:
            return f.getDailyIntervalBuilder().intervalCount(i.getIntervalCount()).build();
        case WEEK:
            return f.getWeeklyIntervalBuilder().intervalCount(i.getIntervalCount()).dispatchIntervals(dispatch).build();
        case MONTH:
            if (dispatch == null || dispatch.isEmpty()) {
                throw new IllegalStateException("a monthly interval needs its dispatch interval");
            }
            com.melmetra.xpro.api.triggermailing.descriptor.MonthlyTriggerIntervalBuilder mb = f.getMonthlyIntervalBuilder()
                    .intervalCount(i.getIntervalCount()).dispatchInterval(dispatch.iterator().next());
            if (i.getDay() != null && !dispatch.contains(TimeTriggerDispatchInterval.LAST_DAY_OF_MONTH)) {
                mb.day(i.getDay().getValue());
            }
            return mb.build();
        default:
            return new IntervalImpl(unit, i.getIntervalCount(), dispatch, TConvert.convert(i.getDay()));
        }
    }

    /** The descriptor as stored: an empty value setter array for none, no day for a last-day-of-month interval. */
    private static TriggerDescriptor stored(TriggerDescriptor d) {
        if (d.getAttributeValueSetters() == null) {
            d.setAttributeValueSetters(new AttributeValueSetter[0]);
        }
        TriggerInterval i = d.getInterval();
        if (i != null && i.getDispatchIntervals() != null
                && Arrays.asList(TConvert.convertArray(i.getDispatchIntervals())).contains(TimeTriggerDispatchInterval.LAST_DAY_OF_MONTH.getId())) {
            i.setDay(null);
        }
        return d;
    }

    // --- helpers

    private TriggerMailingData mailing(int id) {
        Object o = store.mailings.get(id);
        return o instanceof TriggerMailingData ? (TriggerMailingData) o : null;
    }

    /** The mailing as the session sees it: without lazy data, its lock marked foreign when another session holds it. */
    private TriggerMailingData answer(SessionStore.ApiSession s, TriggerMailingData m) {
        TriggerMailingData a = copy(m);
        a.setLazyData(null);
        if (m.getLock() != null) {
            a.setLock(copy(m.getLock()));
            a.getLock().setForeignLock(Mailing7StandIn.lockedByOther(lockOwners, m.getId(), s));
        }
        return a;
    }

    private TriggerMailingDataHolder holder(SessionStore.ApiSession s, TriggerMailingData m) {
        TriggerMailingDataHolder h = new TriggerMailingDataHolder();
        h.setValue(answer(s, m));
        return h;
    }

    private static MailingExcDesc excDesc(int type, String msg, TriggerMailingData m) {
        MailingExcDesc x = new MailingExcDesc();
        x.setType(type);
        x.setMsg(msg);
        if (m != null) {
            x.setCurrentMailingState(m.getMailingState());
            x.setCurrentTriggerState(m.getTriggerState());
            x.setCurrentLock(m.getLock() != null);
        }
        return x;
    }

    /** The values a filter statement reads, by lower case name. */
    private static Map<String, Object> values(TriggerMailingData m) {
        Map<String, Object> v = new HashMap<String, Object>();
        v.put("id", m.getId());
        v.put("name", TConvert.convert(m.getName()));
        v.put("subject", TConvert.convert(m.getSubject()));
        v.put("mailingstate", m.getMailingState());
        v.put("triggerstate", m.getTriggerState());
        v.put("triggertype", m.getTriggerDescriptor().getType());
        v.put("active", m.isActive());
        return v;
    }

    /** A shallow copy of a bean. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T bean) {
        try {
            T c = (T) bean.getClass().newInstance();
            for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                if (p.getReadMethod() != null && p.getWriteMethod() != null) {
                    p.getWriteMethod().invoke(c, p.getReadMethod().invoke(bean));
                }
            }
            return c;
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    private static boolean flag(boolean[] changed, int i) {
        return i < changed.length && changed[i];
    }

    private static String text(TString s) {
        return s != null && s.getValue() != null ? s.getValue() : "";
    }

    private static TDatetime now() {
        return new TDatetime(Calendar.getInstance());
    }

    // --- not part of the stand-in

    private static RemoteException notSupported(String method) {
        return new RemoteException("NOT_SUPPORTED: the stand-in has no TriggerMailingService." + method);
    }

    public boolean existsTestRecipient(SessionCxt cxt, int mailingId) throws RemoteException {
        // This stub always throws a RemoteException, whatever the arguments, where the
        // TriggerMailingService port declares a boolean answer for the mailing.
        throw notSupported("existsTestRecipient");
    }
}
