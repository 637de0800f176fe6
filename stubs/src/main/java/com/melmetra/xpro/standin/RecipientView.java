package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;
import com.melmetra.xpro.apiservice.recipient.AttrData;
import com.melmetra.xpro.apiservice.recipient.RecipientContextData;
import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.recipient.UpdExcDesc;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the xpro server: one recipient context, of recipients or of test recipients, kept in
 * the session's ref table under the context's ref. It holds the attribute catalogue as it was when
 * the context opened, by array index with the id attribute last (the client puts the id into the
 * last slot and counts the typed slots without it), and builds the rows and applies the updates of
 * the recipient, unsubscriber and test recipient ports.
 * <p>
 * The client reads and writes a subscription attribute as a datetime: the subscription date, null
 * when not subscribed; in the rows of a list's unsubscribers, the date of the unsubscription.
 * Writing a date subscribes, null unsubscribes. A test recipient keeps such values as plain values.
 */
public class RecipientView {

    /** {@code UpdExcDesc} types that the client turns into its exceptions. */
    public static final int DELETED = 101, ILLEGAL_VALUE = 102, DUPLICATE_KEY = 103, BLACKLISTED = 104;

    /** The rows of a row set of a context, kept under the row set's ref. */
    public static class Rows extends Selection<Recipient> {
        public final RecipientView view;
        /** The list of unsubscribers or of test recipients the rows are of, else 0. */
        public final int listId;

        public Rows(RecipientView view, int listId, Collection<? extends Recipient> rows) {
            super(Recipient.class, rows);
            this.view = view;
            this.listId = listId;
        }

        public synchronized void add(Recipient r) {
            rows.add(r);
        }

        /** The rows of the index ranges {first, last + 1, ...}; all rows for null. */
        public synchronized List<Recipient> get(TInteger[] ranges) {
            if (ranges == null) {
                return new ArrayList<Recipient>(rows);
            }
            List<Recipient> result = new ArrayList<Recipient>();
            for (int i : indices(ranges)) {
                result.add(rows.get(i));
            }
            return result;
        }
    }

    /** An update the stand-in refuses, with the {@code UpdExcDesc} type and the attribute id (source). */
    public static class Refused extends Exception {
        public final int type;
        public final int source;

        Refused(int type, Attribute a, String msg) {
            super(msg);
            this.type = type;
            this.source = a != null ? a.id : 0;
        }

        public UpdExcDesc desc() {
            UpdExcDesc d = new UpdExcDesc();
            d.setType(type);
            d.setSource(source);
            d.setMsg(getMessage());
            return d;
        }
    }

    private static final String[] TYPE_NAMES = {null, "String", "Integer", "Double", "Boolean", null, null, null, null, null, "Datetime", "Date", "Time"};

    private final Store store;

    private final String catalogue;

    /** By array index; subscription attributes as datetime. */
    private final List<Attribute> attributes = new ArrayList<Attribute>();

    private final int[] typeIndices;

    private final int[] counts = new int[13];

    /** A view over the current catalogue; outside a session it selects recipients (a filter list's). */
    RecipientView(Store store) {
        this.store = store;
        List<Attribute> all = store.getAttributes();
        catalogue = all.toString();
        Attribute id = null;
        for (Attribute a : all) {
            if (a.attrType == Attribute.ID) {
                id = a;
            } else {
                attributes.add(a);
            }
        }
        attributes.add(id);
        typeIndices = new int[attributes.size()];
        for (int i = 0; i < typeIndices.length - 1; i++) {
            typeIndices[i] = counts[attributes.get(i).dataType]++;
        }
        typeIndices[typeIndices.length - 1] = -1;
    }

    /** Opens a context over the current catalogue in the session; answers it with its first attributes. */
    public static RecipientContextData open(SessionStore.ApiSession s, Store store) {
        RecipientView v = new RecipientView(store);
        RecipientContextData d = new RecipientContextData();
        d.setRemoteRefId(s.put(v));
        d.setKeyUnique(true);
        d.setIdAttrId(Store.ID_ATTRIBUTE);
        d.setKeyAttrId(Store.EMAIL_ATTRIBUTE);
        d.setEmailAttrId(Store.EMAIL_ATTRIBUTE);
        d.setStringAttrCount(v.counts[Attribute.STRING]);
        d.setIntegerAttrCount(v.counts[Attribute.INTEGER]);
        d.setDoubleAttrCount(v.counts[Attribute.DOUBLE]);
        d.setBooleanAttrCount(v.counts[Attribute.BOOLEAN]);
        d.setDatetimeAttrCount(v.counts[Attribute.DATETIME]);
        d.setDateAttrCount(v.counts[Attribute.DATE]);
        d.setTimeAttrCount(v.counts[Attribute.TIME]);
        d.setAttrData(v.attrData(0));
        return d;
    }

    /** The attributes from the array index on, one chunk of {@link Selection#CHUNK}. */
    public AttrData[] attrData(int from) {
        int to = Math.min(attributes.size(), from + Selection.CHUNK);
        AttrData[] result = new AttrData[Math.max(0, to - from)];
        for (int i = from; i < to; i++) {
            Attribute a = attributes.get(i);
            AttrData d = new AttrData();
            d.setId(a.id);
            d.setName(a.name);
            d.setDataType(a.dataType);
            d.setAttrType(a.attrType);
            d.setArrayIndex(i);
            d.setTypeArrayIndex(typeIndices[i]);
            d.setListContextId(a.listContextId);
            result[i - from] = d;
        }
        return result;
    }

    /** Whether the catalogue is still the one the context opened with. */
    public boolean isUpToDate() {
        return catalogue.equals(store.getAttributes().toString());
    }

    /** The context's attribute of that id, or null. */
    public Attribute attribute(int id) {
        for (Attribute a : attributes) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /**
     * The value of the attribute for the recipient; a subscription attribute of the list
     * unsubscribedFrom shows the date of the unsubscription where the recipient is not subscribed.
     */
    public Object value(Recipient r, Attribute a, int unsubscribedFrom) {
        if (a.attrType != Attribute.SUBSCRIPTION) {
            return store.getValue(r, a);
        }
        if (r instanceof TestRecipient) {
            return r.getAttributes().get(a.name);
        }
        MailingList l = store.getList(a.listContextId);
        Object d = store.getValue(r, a);
        return d != null || l == null || a.listContextId != unsubscribedFrom ? d : l.unsubscribed.get(r.getId());
    }

    /** Fills the typed arrays of a row bean with the recipient's values (all attributes but the id). */
    public <T> T row(Recipient r, int unsubscribedFrom, T bean) {
        TypedRow row = new TypedRow();
        for (int i = 0; i < attributes.size() - 1; i++) {
            row.add(attributes.get(i), value(r, attributes.get(i), unsubscribedFrom));
        }
        return row.applyTo(bean);
    }

    public RecipientData recipientData(Recipient r, int unsubscribedFrom) {
        RecipientData d = row(r, unsubscribedFrom, new RecipientData());
        d.setId(r.getId());
        return d;
    }

    /**
     * The candidates that the filter statement selects, ordered by the attribute (none for 0;
     * orderType 1 descending).
     *
     * @throws ParseException for a statement that {@link FilterStmt} cannot read
     */
    public List<Recipient> select(Collection<? extends Recipient> candidates, String stmt, int orderAttrId, int orderType, int unsubscribedFrom) throws ParseException {
        FilterStmt filter = new FilterStmt(stmt);
        List<Recipient> result = new ArrayList<Recipient>();
        synchronized (store) {
            for (Recipient r : candidates) {
                Map<String, Object> values = new HashMap<String, Object>();
                for (Attribute a : attributes) {
                    values.put(a.name.toLowerCase(), value(r, a, unsubscribedFrom));
                }
                if (filter.matches(values)) {
                    result.add(r);
                }
            }
            Attribute order = attribute(orderAttrId);
            if (order != null) {
                Comparator<Recipient> c = (x, y) -> compare(value(x, order, unsubscribedFrom), value(y, order, unsubscribedFrom));
                Collections.sort(result, orderType == 1 ? c.reversed() : c);
            }
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a instanceof String ? ((String) a).compareToIgnoreCase((String) b) : ((Comparable) a).compareTo(b);
    }

    /** The recipient whose value of the attribute is the key (the email without case), or null. */
    public Recipient find(Attribute a, Object key) {
        if (a.attrType == Attribute.EMAIL) {
            return store.getRecipient((String) key);
        }
        for (Recipient r : store.getRecipients()) {
            if (key.equals(value(r, a, 0))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Applies an update bean ({@code RecipientUpdate}, {@code TestrecipientUpdate}) of the recipient
     * with the id, r as found (null when gone), or of a new recipient for id 0 that create makes from
     * the email of the update and that joins the rows. Checked first, all or nothing: the email
     * unique among the peers and, if asked, not blacklisted.
     *
     * @return the recipient updated or created
     */
    public Recipient apply(Rows rows, int id, Recipient r, Object update, Collection<? extends Recipient> peers, boolean blacklist,
            Function<String, Recipient> create) throws Refused {
        synchronized (store) {
            if (id != 0 && r == null) {
                throw new Refused(DELETED, null, "recipient " + id + " deleted");
            }
            Map<Attribute, Object> changes = changes(update);
            check(r, changes, peers, blacklist);
            if (r == null) {
                r = create.apply((String) changes.get(attribute(Store.EMAIL_ATTRIBUTE)));
                rows.add(r);
            }
            write(r, changes);
            return r;
        }
    }

    /** Sets the attribute on each recipient that takes the value; false when one refused it. */
    public boolean setValue(List<Recipient> recipients, Attribute a, Object value) {
        boolean all = true;
        synchronized (store) {
            for (Recipient r : recipients) {
                try {
                    Map<Attribute, Object> change = Collections.singletonMap(a, value);
                    check(r, change, store.getRecipients(), true);
                    write(r, change);
                } catch (Refused x) {
                    all = false;
                }
            }
        }
        return all;
    }

    /** The changed values of an update bean: its attrIndices, typeArrayIndices and typed arrays. */
    private Map<Attribute, Object> changes(Object update) {
        TInteger[] attrIndices = (TInteger[]) get(update, "AttrIndices");
        TInteger[] positions = (TInteger[]) get(update, "TypeArrayIndices");
        Map<Attribute, Object> changes = new LinkedHashMap<Attribute, Object>();
        for (int i = 0; attrIndices != null && i < attrIndices.length; i++) {
            Attribute a = attributes.get(attrIndices[i].getValue());
            changes.put(a, plain(typed(update, a.dataType)[positions[i].getValue()]));
        }
        return changes;
    }

    /**
     * Checks the changes of the recipient (null: a new one, which needs an email).
     *
     * @param peers the recipients among which the email is unique
     */
    public void check(Recipient r, Map<Attribute, Object> changes, Collection<? extends Recipient> peers, boolean blacklist) throws Refused {
        Attribute emailAttr = attribute(Store.EMAIL_ATTRIBUTE);
        if (r == null && !changes.containsKey(emailAttr)) {
            throw new Refused(ILLEGAL_VALUE, emailAttr, "a new recipient needs an email");
        }
        for (Map.Entry<Attribute, Object> e : changes.entrySet()) {
            Attribute a = e.getKey();
            if (a.attrType == Attribute.ID || a.attrType == Attribute.LAST_MODIFICATION
                    || a.attrType == Attribute.SUBSCRIPTION && store.getList(a.listContextId) == null) {
                throw new Refused(ILLEGAL_VALUE, a, "attribute " + a.name + " cannot be written");
            }
            if (a.attrType == Attribute.EMAIL) {
                String email = (String) e.getValue();
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
                    throw new Refused(ILLEGAL_VALUE, a, "not an email address: " + email);
                }
                for (Recipient p : peers) {
                    if (p != r && p.getEmail().equalsIgnoreCase(email)) {
                        throw new Refused(DUPLICATE_KEY, a, "email " + email + " exists");
                    }
                }
                if (blacklist && store.isBlacklisted(email)) {
                    throw new Refused(BLACKLISTED, a, "email " + email + " is blacklisted");
                }
            }
        }
    }

    /** Writes checked changes; a subscription date subscribes, null unsubscribes. */
    public void write(Recipient r, Map<Attribute, Object> changes) {
        for (Map.Entry<Attribute, Object> e : changes.entrySet()) {
            Attribute a = e.getKey();
            if (r instanceof TestRecipient && a.attrType == Attribute.SUBSCRIPTION) {
                r.getAttributes().put(a.name, e.getValue());
            } else {
                store.setValue(r, a, e.getValue());
            }
        }
    }

    /** The typed array of a bean for the data type: {@code getStringData()}, ... */
    public static Object[] typed(Object bean, int dataType) {
        return (Object[]) get(bean, TYPE_NAMES[dataType] + "Data");
    }

    /** A single typed value of a bean ({@code AttrUpdate}) for the data type. */
    public static Object single(Object bean, int dataType) {
        return plain(get(bean, TYPE_NAMES[dataType] + "Data"));
    }

    private static Object get(Object bean, String property) {
        try {
            return bean.getClass().getMethod("get" + property).invoke(bean);
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    /** The Java value of a transfer value (TString, TInteger, ...). */
    public static Object plain(Object t) {
        if (t instanceof TString) {
            return TConvert.convert((TString) t);
        } else if (t instanceof TInteger) {
            return TConvert.convert((TInteger) t);
        } else if (t instanceof TDouble) {
            return TConvert.convert((TDouble) t);
        } else if (t instanceof TBoolean) {
            return TConvert.convert((TBoolean) t);
        } else if (t instanceof TDatetime) {
            return TConvert.convert((TDatetime) t);
        } else if (t instanceof TDate) {
            return TConvert.convert((TDate) t);
        } else if (t instanceof TTime) {
            return TConvert.convert((TTime) t);
        }
        return null;
    }
}
