package com.melmetra.xpro.standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the xpro server: the in-memory recipients, lists and recipient attributes that all
 * ports of the stand-in and its sync agent share. Callers that change several things at once hold
 * the lock of the store.
 * <p>
 * Settings: {@code list.<id>.name} and optional {@code list.<id>.type} (1 system, 2 standard
 * (default), 3 filter, 4 administration), {@code list.<id>.description}, {@code list.<id>.filter};
 * {@code attribute.<name>=<data type>} (1 string, 2 integer, 3 double, 4 boolean, 10 datetime, 11
 * date, 12 time) for the user attributes. The catalogue also holds the id, email (the unique key)
 * and last modification attributes, one subscription attribute {@code subscription_<listId>} per
 * list (a datetime: the date of the subscription, null when not subscribed), and a string attribute for each name that the sync agent writes and the catalogue lacks.
 */
public class Store {

    public static final int ID_ATTRIBUTE = 1, EMAIL_ATTRIBUTE = 2, LAST_MODIFICATION_ATTRIBUTE = 3;

    /** Subscription attribute of list n: id SUBSCRIPTION_ATTRIBUTES + n. */
    public static final int SUBSCRIPTION_ATTRIBUTES = 100000;

    private final Map<Integer, Recipient> recipients = new LinkedHashMap<Integer, Recipient>();

    private final Map<Integer, MailingList> lists = new LinkedHashMap<Integer, MailingList>();

    private final List<Attribute> attributes = new ArrayList<Attribute>();

    /**
     * The mailings of every kind by id, as the mailing ports keep them (e.g. {@code mailing7.MailingData},
     * {@code triggermailing.TriggerMailingData}); ids come from {@link #nextMailingId()}.
     */
    public final Map<Integer, Object> mailings = new LinkedHashMap<Integer, Object>();

    /** The blacklist port's entries by id: the pattern (an address; {@code *} stands for any text). */
    public final Map<Integer, String> blacklistPatterns = new LinkedHashMap<Integer, String>();

    /** The blacklist port's entries by id: how many addresses each refused. */
    public final Map<Integer, Integer> blacklistHits = new LinkedHashMap<Integer, Integer>();

    /** The test recipients of all lists by id (ids from {@link #nextTestRecipientId()}). */
    public final Map<Integer, TestRecipient> testRecipients = new LinkedHashMap<Integer, TestRecipient>();

    /** The filter port's stored filters by id; the recipient selects apply their statements. */
    public final Entries<FilterStandIn.Filter> filters = new Entries<FilterStandIn.Filter>();

    /** The sendings that the mailing ports recorded, in order. */
    public final List<Sending> sendings = new ArrayList<Sending>();

    private int nextRecipientId = 1, nextListId = 1, nextAttributeId = 10, nextMailingId = 1, nextTestRecipientId = 1;

    private long nextSendingId = 1;

    public Store(Properties settings) {
        attributes.add(new Attribute(ID_ATTRIBUTE, "id", Attribute.INTEGER, Attribute.ID, 0));
        attributes.add(new Attribute(EMAIL_ATTRIBUTE, "email", Attribute.STRING, Attribute.EMAIL, 0));
        attributes.add(new Attribute(LAST_MODIFICATION_ATTRIBUTE, "lastmodified", Attribute.DATETIME, Attribute.LAST_MODIFICATION, 0));
        for (String key : new java.util.TreeSet<String>(settings.stringPropertyNames())) {
            String[] k = key.split("\\.");
            if (k.length == 2 && k[0].equals("attribute")) {
                addAttribute(k[1], Integer.parseInt(settings.getProperty(key).trim()));
            } else if (k.length == 3 && k[0].equals("list") && k[2].equals("name")) {
                int id = Integer.parseInt(k[1]);
                MailingList l = new MailingList(id, settings.getProperty(key).trim(),
                        Integer.parseInt(settings.getProperty("list." + id + ".type", "2").trim()));
                l.description = settings.getProperty("list." + id + ".description");
                l.filterStmt = settings.getProperty("list." + id + ".filter");
                lists.put(id, l);
                nextListId = Math.max(nextListId, id + 1);
            }
        }
    }

    // --- recipients

    public synchronized Recipient getRecipient(String email) {
        for (Recipient r : recipients.values()) {
            if (r.getEmail().equalsIgnoreCase(email)) {
                return r;
            }
        }
        return null;
    }

    public synchronized Recipient getRecipient(int id) {
        return recipients.get(id);
    }

    public synchronized List<Recipient> getRecipients() {
        return new ArrayList<Recipient>(recipients.values());
    }

    public synchronized Recipient addRecipient(String email) {
        Recipient r = new Recipient(nextRecipientId++, email);
        recipients.put(r.getId(), r);
        return r;
    }

    /** The recipient with the email, added where absent (the recipients the data files name). */
    public synchronized Recipient sampleRecipient(String email) {
        Recipient r = getRecipient(email);
        return r != null ? r : addRecipient(email);
    }

    public synchronized void removeRecipient(String email) {
        Recipient r = getRecipient(email);
        if (r != null) {
            recipients.remove(r.getId());
            for (MailingList l : lists.values()) {
                l.subscribers.remove(r.getId());
                l.unsubscribed.remove(r.getId());
            }
        }
    }

    public synchronized void changeEmail(String email, String newEmail) {
        Recipient r = getRecipient(email);
        r.setEmail(newEmail);
        r.touch();
    }

    /** Writes attribute values by name, adding a string attribute for each name the catalogue lacks. */
    public synchronized void setAttributes(Recipient r, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (getAttribute(e.getKey()) == null) {
                addAttribute(e.getKey(), Attribute.STRING);
            }
            r.getAttributes().put(e.getKey(), e.getValue());
        }
        r.touch();
    }

    // --- lists

    public synchronized MailingList getList(int id) {
        return lists.get(id);
    }

    public synchronized MailingList getList(String name) {
        for (MailingList l : lists.values()) {
            if (l.name.equals(name)) {
                return l;
            }
        }
        return null;
    }

    public synchronized List<MailingList> getLists() {
        return new ArrayList<MailingList>(lists.values());
    }

    public synchronized MailingList addList(String name, int type) {
        MailingList l = new MailingList(nextListId++, name, type);
        lists.put(l.id, l);
        return l;
    }

    public synchronized void removeList(int id) {
        lists.remove(id);
    }

    /** Subscribes the email to the list by name, creating a standard list on its first subscription. */
    public synchronized void subscribe(String list, String email) {
        MailingList l = getList(list);
        if (l == null) {
            l = addList(list, MailingList.STANDARD);
        }
        subscribe(l, getRecipient(email));
    }

    public synchronized void subscribe(MailingList l, Recipient r) {
        subscribe(l, r, new Date());
    }

    public synchronized void unsubscribe(String list, String email) {
        MailingList l = getList(list);
        Recipient r = getRecipient(email);
        if (l != null && r != null) {
            unsubscribe(l, r);
        }
    }

    /** Ends the subscription and records the date of the unsubscription. */
    public synchronized void unsubscribe(MailingList l, Recipient r) {
        if (l.subscribers.remove(r.getId()) != null) {
            l.unsubscribed.put(r.getId(), new Date());
            r.touch();
        }
    }

    /** Whether an entry of the blacklist matches the address (without case); callers refuse such an address, which counts a hit for the first entry that matches. */
    public synchronized boolean isBlacklisted(String email) {
        for (Map.Entry<Integer, String> pattern : blacklistPatterns.entrySet()) {
            String regex = ("\\Q" + pattern.getValue().toLowerCase() + "\\E").replace("*", "\\E.*\\Q");
            if (email != null && email.toLowerCase().matches(regex)) {
                blacklistHits.merge(pattern.getKey(), 1, Integer::sum);
                return true;
            }
        }
        return false;
    }

    // --- mailings and sendings

    public synchronized int nextTestRecipientId() {
        return nextTestRecipientId++;
    }

    public synchronized int nextMailingId() {
        return nextMailingId++;
    }

    /**
     * Records a sending of the mailing to the recipients (ids) and test addresses: type the
     * {@code api.sending.SendingMailingType} id of the mailing's kind, start its date; the caller
     * sets its state, a {@code SendingState} id (8 scheduled, 64 sent).
     */
    public synchronized Sending addSending(int mailingId, int listId, int type, Date start, List<Integer> recipientIds, List<String> addresses) {
        Sending s = new Sending(nextSendingId++, mailingId, listId, type, start);
        s.recipientIds.addAll(recipientIds);
        s.addresses.addAll(addresses);
        sendings.add(s);
        return s;
    }

    // --- attributes

    /** The catalogue: id, email, last modification, the user attributes, one subscription attribute per list. */
    public synchronized List<Attribute> getAttributes() {
        List<Attribute> all = new ArrayList<Attribute>(attributes);
        for (MailingList l : lists.values()) {
            all.add(new Attribute(SUBSCRIPTION_ATTRIBUTES + l.id, "subscription_" + l.id, Attribute.DATETIME, Attribute.SUBSCRIPTION, l.id));
        }
        return all;
    }

    public synchronized Attribute getAttribute(int id) {
        for (Attribute a : getAttributes()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public synchronized Attribute getAttribute(String name) {
        for (Attribute a : getAttributes()) {
            if (a.name.equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Attribute addAttribute(String name, int dataType) {
        Attribute a = new Attribute(nextAttributeId++, name, dataType, Attribute.USER, 0);
        attributes.add(a);
        return a;
    }

    public synchronized void removeAttribute(Attribute a) {
        attributes.remove(a);
        for (Recipient r : recipients.values()) {
            r.getAttributes().remove(a.name);
        }
    }

    /** The value of the attribute for the recipient, in the form of its data type (null when unset). */
    public synchronized Object getValue(Recipient r, Attribute a) {
        switch (a.attrType) {
        case Attribute.ID:
            return r.getId();
        case Attribute.EMAIL:
            return r.getEmail();
        case Attribute.LAST_MODIFICATION:
            return r.getModified();
        case Attribute.SUBSCRIPTION:
            MailingList l = lists.get(a.listContextId);
            return l != null ? getSubscriptionDate(l, r) : null;
        default:
            return a.convert(r.getAttributes().get(a.name));
        }
    }

    /** Sets the value of the attribute (checked against its data type); a subscription date subscribes, null unsubscribes. */
    public synchronized void setValue(Recipient r, Attribute a, Object value) {
        switch (a.attrType) {
        case Attribute.ID:
        case Attribute.LAST_MODIFICATION:
            throw new IllegalArgumentException("attribute " + a.name + " cannot be written");
        case Attribute.EMAIL:
            r.setEmail((String) a.convert(value));
            break;
        case Attribute.SUBSCRIPTION:
            if (value != null) {
                subscribe(lists.get(a.listContextId), r, (Date) a.convert(value));
            } else {
                unsubscribe(lists.get(a.listContextId), r);
            }
            break;
        default:
            r.getAttributes().put(a.name, a.convert(value));
        }
        r.touch();
    }

    /** Adds an attribute of the given attribute type (e.g. a feature attribute) to the catalogue. */
    public synchronized Attribute addAttribute(String name, int dataType, int attrType) {
        Attribute a = new Attribute(nextAttributeId++, name, dataType, attrType, 0);
        attributes.add(a);
        return a;
    }

    /** Subscribes the recipient to the list with that subscription date (the recipient ports take it from the client). */
    public synchronized void subscribe(MailingList l, Recipient r, Date date) {
        l.subscribers.put(r.getId(), date);
        l.unsubscribed.remove(r.getId());
        r.touch();
    }

    /** The date the recipient subscribed to the list, or null when it is not subscribed. */
    public synchronized Date getSubscriptionDate(MailingList l, Recipient r) {
        return l.subscribers.get(r.getId());
    }

    /**
     * Records a sending that a data file names by its id, to recipients by email (see
     * {@link #createSampleRecipients()}); the caller sets its state. Sendings recorded later get
     * higher ids.
     */
    public synchronized Sending addSending(long id, int mailingId, int listId, int type, Date start, List<String> emails) {
        for (Sending s : sendings) {
            if (s.id == id) {
                throw new IllegalArgumentException("sending " + id + " exists");
            }
        }
        Sending s = new Sending(id, mailingId, listId, type, start);
        s.recipientEmails.addAll(emails);
        sendings.add(s);
        nextSendingId = Math.max(nextSendingId, id + 1);
        return s;
    }

    /**
     * Enters the recipients that data file sendings name by email into those sendings, creating
     * them where absent; the ports call it before they read a sending's recipients (not at start: a
     * store whose samples nobody reads keeps only what its users put in).
     */
    public synchronized void createSampleRecipients() {
        for (Sending s : sendings) {
            for (String email : s.recipientEmails) {
                s.recipientIds.add(sampleRecipient(email).getId());
            }
            s.recipientEmails.clear();
        }
    }

    /**
     * The statement of the stored filter (none for id 0) joined by AND with the further statement.
     *
     * @throws java.text.ParseException for an unknown filter
     */
    public String filterStatement(int filterId, String further) throws java.text.ParseException {
        if (filterId == 0) {
            return further;
        }
        FilterStandIn.Filter f = filters.get(filterId);
        if (f == null) {
            throw new java.text.ParseException("no filter " + filterId, 0);
        }
        String stored = f.stmt != null ? f.stmt.trim() : "";
        return further == null || further.trim().isEmpty() ? stored : stored.isEmpty() ? further : stored + " AND " + further;
    }
}
