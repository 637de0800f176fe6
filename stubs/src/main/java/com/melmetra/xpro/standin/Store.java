package com.melmetra.xpro.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the xpro server: the in-memory recipients (by email) and list subscriptions (list
 * name to emails) that all ports of the stand-in share. Callers that change several things at once
 * hold the lock of the store.
 */
public class Store {

    private final Map<String, Recipient> recipients = new LinkedHashMap<String, Recipient>();

    private final Map<String, Set<String>> lists = new LinkedHashMap<String, Set<String>>();

    public synchronized Recipient getRecipient(String email) {
        return recipients.get(email);
    }

    public synchronized List<Recipient> getRecipients() {
        return new ArrayList<Recipient>(recipients.values());
    }

    public synchronized Recipient addRecipient(String email) {
        Recipient r = new Recipient(email);
        recipients.put(email, r);
        return r;
    }

    public synchronized void removeRecipient(String email) {
        recipients.remove(email);
        for (Set<String> subscribers : lists.values()) {
            subscribers.remove(email);
        }
    }

    public synchronized void changeEmail(String email, String newEmail) {
        Recipient r = recipients.remove(email);
        r.setEmail(newEmail);
        recipients.put(newEmail, r);
        for (Set<String> subscribers : lists.values()) {
            if (subscribers.remove(email)) {
                subscribers.add(newEmail);
            }
        }
    }

    /** Subscribes the email to the list, creating the list on its first subscription. */
    public synchronized void subscribe(String list, String email) {
        Set<String> subscribers = lists.get(list);
        if (subscribers == null) {
            subscribers = new LinkedHashSet<String>();
            lists.put(list, subscribers);
        }
        subscribers.add(email);
    }

    public synchronized void unsubscribe(String list, String email) {
        Set<String> subscribers = lists.get(list);
        if (subscribers != null) {
            subscribers.remove(email);
        }
    }

    /** The emails subscribed to the list; empty for an unknown list. */
    public synchronized Set<String> getSubscribers(String list) {
        Set<String> subscribers = lists.get(list);
        return subscribers == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(subscribers);
    }
}
