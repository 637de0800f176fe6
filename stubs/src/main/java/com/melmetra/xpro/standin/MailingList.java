package com.melmetra.xpro.standin;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the xpro server: one list (list context) of the {@link Store}: its id, name, type
 * (1 system, 2 standard, 3 filter, 4 administration), the ids of its subscribed recipients and of
 * those who unsubscribed, each with the date of its subscription or unsubscription.
 */
public class MailingList {

    public static final int SYSTEM = 1, STANDARD = 2, FILTER = 3, ADMINISTRATION = 4;

    public final int id;

    public String name;

    public int type;

    public String description;

    public String filterStmt;

    public final Date created = new Date();

    /** feature id -> enabled */
    public final Map<Integer, Boolean> features = new LinkedHashMap<Integer, Boolean>();

    /** recipient id -> date of the subscription */
    public final Map<Integer, Date> subscribers = new LinkedHashMap<Integer, Date>();

    /** recipient id -> date of the unsubscription */
    public final Map<Integer, Date> unsubscribed = new LinkedHashMap<Integer, Date>();

    public MailingList(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
