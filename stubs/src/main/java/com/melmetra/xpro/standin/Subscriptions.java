package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.Features;
import com.melmetra.xpro.api.subscription.SubscriptionLogEntryRowSet;
import com.melmetra.xpro.api.subscription.SubscriptionManager;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TMap;
import com.melmetra.xpro.apiservice.core2.ExcDesc;
import com.melmetra.xpro.apiservice.core2.IntHolder;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryDTO;
import com.melmetra.xpro.apiservice.core2.SubscriptionEntryRowSetData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the xpro server: the subscriptions and unsubscriptions of its {@code Core2Service}
 * port, applied directly (no confirmation mail) to the recipients and lists of the {@link Store},
 * and the subscription log they write.
 * <p>
 * A subscription creates the recipient of an unknown address and writes the given attributes (by
 * name; an unknown name becomes a string attribute). It answers
 * {@link SubscriptionManager#PROCESS_ACTIVATION_SUCCESSFULLY}, or
 * {@link SubscriptionManager#PROCESS_ACTIVATION_FAILED_ADDRESS_ILLEGAL} for an address that is not
 * of the form {@code name@domain}, is blacklisted, or (unsubscription) belongs to no recipient. An
 * unknown list, a filter list, a list whose subscription feature is disabled, or an attribute value
 * that does not fit its attribute answers an error.
 */
public class Subscriptions {

    /** One entry of the log. */
    private static class Entry {
        final int type;
        final int listId;
        final String msg;
        final Date date = new Date();
        final String email;
        final int recipientId;

        Entry(int type, int listId, String msg, String email, int recipientId) {
            this.type = type;
            this.listId = listId;
            this.msg = msg;
            this.email = email;
            this.recipientId = recipientId;
        }
    }

    private final Store store;

    private final List<Entry> log = new ArrayList<Entry>();

    public Subscriptions(Store store) {
        this.store = store;
    }

    /**
     * Subscribes or unsubscribes the address and writes a log entry with the message.
     *
     * @param attributes the attribute values to write, or null
     */
    public IntHolder process(boolean subscribe, int listId, String email, TMap attributes, String msg) {
        IntHolder result = new IntHolder();
        synchronized (store) {
            MailingList l = store.getList(listId);
            if (l == null || l.type == MailingList.FILTER || !ListStandIn.isFeatureEnabled(l, Features.SUBSCRIPTION_FEATURE_ID)) {
                return failed(result, "subscriptions to list " + listId + " are not available");
            }
            Recipient r = email != null ? store.getRecipient(email) : null;
            if (!isAddress(email) || (subscribe && store.isBlacklisted(email)) || (!subscribe && r == null)) {
                result.setValue(SubscriptionManager.PROCESS_ACTIVATION_FAILED_ADDRESS_ILLEGAL);
                return result;
            }
            Map<String, Object> values;
            try {
                values = values(attributes);
            } catch (IllegalArgumentException x) {
                return failed(result, "illegal attribute value: " + x.getMessage());
            }
            if (r == null) {
                r = store.addRecipient(email);
            }
            store.setAttributes(r, values);
            if (subscribe) {
                store.subscribe(l, r, new Date());
            } else {
                store.unsubscribe(l, r);
            }
            log.add(new Entry(subscribe ? SubscriptionLogEntryRowSet.VERIFIED_SUBSCRIPTION : SubscriptionLogEntryRowSet.VERIFIED_UNSUBSCRIPTION,
                    listId, msg, r.getEmail(), r.getId()));
        }
        result.setValue(SubscriptionManager.PROCESS_ACTIVATION_SUCCESSFULLY);
        return result;
    }

    /** The values to write by attribute name: user attributes and unknown names; others are left out. */
    private Map<String, Object> values(TMap attributes) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        Map<?, ?> given = attributes != null ? TConvert.convert(attributes) : new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : given.entrySet()) {
            Attribute a = store.getAttribute((String) e.getKey());
            if (a == null) {
                values.put((String) e.getKey(), e.getValue());
            } else if (a.attrType == Attribute.USER) {
                values.put(a.name, a.convert(e.getValue()));
            }
        }
        return values;
    }

    /** Whether the text has the form of an address: {@code name@domain}. */
    static boolean isAddress(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+");
    }

    private static IntHolder failed(IntHolder result, String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setMsg(msg);
        result.setExcDesc(exc);
        return result;
    }

    /**
     * The log entries of the list (0: all lists) from start to end (each may be null), with the
     * current values of the attributes of their recipients, kept as a selection in the session.
     */
    public SubscriptionEntryRowSetData select(SessionStore.ApiSession s, int listId, TDatetime start, TDatetime end, int[] attrIds) {
        Date from = TConvert.convert(start), to = TConvert.convert(end);
        List<SubscriptionEntryDTO> rows = new ArrayList<SubscriptionEntryDTO>();
        synchronized (store) {
            for (Entry e : log) {
                if ((listId == 0 || e.listId == listId) && (from == null || !e.date.before(from)) && (to == null || !e.date.after(to))) {
                    Recipient r = store.getRecipient(e.recipientId);
                    SubscriptionEntryDTO row = TypedRow.of(store, r, attrIds).applyTo(new SubscriptionEntryDTO());
                    row.setType(e.type);
                    row.setListId(e.listId);
                    row.setLogMsg(e.msg);
                    row.setLogDate(TConvert.convertDT(e.date));
                    row.setEmail(e.email);
                    row.setRecipientId(e.recipientId);
                    row.setRecipientState(r != null ? SubscriptionLogEntryRowSet.RECIPIENT_STATE_EXISTENT
                            : SubscriptionLogEntryRowSet.RECIPIENT_STATE_UNKNOWN_OR_DELETED);
                    rows.add(row);
                }
            }
        }
        Selection<SubscriptionEntryDTO> selection = new Selection<SubscriptionEntryDTO>(SubscriptionEntryDTO.class, rows);
        SubscriptionEntryRowSetData rs = new SubscriptionEntryRowSetData();
        rs.setRemoteRefId(s.put(selection));
        rs.setRowCount(selection.size());
        rs.setData(selection.first());
        rs.setTypedIndices(TypedRow.typedIndices(store, attrIds));
        return rs;
    }

    public SubscriptionEntryDTO[] fetch(SessionStore.ApiSession s, String ref, int index, int direction) throws RemoteException {
        return (SubscriptionEntryDTO[]) s.get(ref, Selection.class).chunk(index, direction);
    }
}
