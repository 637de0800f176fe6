package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.blacklist.BlacklistData;
import com.melmetra.xpro.apiservice.blacklist.BlacklistDataHolder;
import com.melmetra.xpro.apiservice.blacklist.BlacklistService;
import com.melmetra.xpro.apiservice.blacklist.ExcDesc;
import com.melmetra.xpro.apiservice.blacklist.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the xpro server: its {@link BlacklistService} port. Each entry's pattern also goes
 * into the store's {@code blacklistPatterns}, in the store's form ({@code *} for any text): the
 * API's {@code @domain} and {@code .domain} match addresses ending so, a lone {@code .} matches
 * all. Description and creation date stay here; the selects by date read the creation date. The hit
 * count is the number of addresses the entry refused ({@link Store#isBlacklisted}).
 */
public class BlacklistStandIn implements BlacklistService {

    /** A blacklist entry. */
    static class Entry {
        final int id;
        final Date created = new Date();
        String pattern;
        String description;

        Entry(int id) {
            this.id = id;
        }
    }

    private final SessionStore sessions;

    private final Store store;

    private final Entries<Entry> entries = new Entries<Entry>() {
        protected void removed(int id, Entry e) {
            synchronized (store) {
                store.blacklistPatterns.remove(id);
            }
        }
    };

    public BlacklistStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
    }

    public BlacklistData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        Entry e = entries.get(id);
        return e != null ? data(e) : null;
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return entries.remove(id);
    }

    /** Id 0 creates an entry from pattern and description; else the flagged fields (0 pattern, 1 description) change. */
    public BlacklistDataHolder update(SessionCxt cxt, BlacklistData data, TBoolean[] changed) throws RemoteException {
        sessions.get(cxt);
        BlacklistDataHolder holder = new BlacklistDataHolder();
        synchronized (store) {
            Entry e = data.getId() != 0 ? entries.get(data.getId()) : null;
            if (data.getId() != 0 && e == null) {
                return holder; // deleted
            }
            boolean all = e == null;
            String pattern = data.getPattern() != null ? data.getPattern().trim() : "";
            if (all || Entries.flagged(changed, 0)) {
                Entry other = find(pattern);
                if (pattern.isEmpty() || other != null && other != e) {
                    ExcDesc exc = new ExcDesc();
                    exc.setType(pattern.isEmpty() ? UpdateException.ERROR_TYPE_ILLEGAL_VALUE : UpdateException.ERROR_TYPE_DUPLICATE_KEY_VALUE);
                    exc.setSource(0);
                    exc.setMsg(pattern.isEmpty() ? "empty blacklist pattern" : "pattern " + pattern + " is blacklisted already");
                    holder.setExcDesc(exc);
                    return holder;
                }
            }
            if (e == null) {
                e = entries.add(Entry::new);
            }
            if (all || Entries.flagged(changed, 0)) {
                e.pattern = pattern;
                store.blacklistPatterns.put(e.id, storeForm(pattern));
            }
            if (all || Entries.flagged(changed, 1)) {
                e.description = TConvert.convert(data.getDescription());
            }
            holder.setValue(data(e));
        }
        return holder;
    }

    /** The entry with that pattern (without case), or null. */
    public BlacklistData findByPattern(SessionCxt cxt, String pattern) throws RemoteException {
        sessions.get(cxt);
        Entry e = find(pattern != null ? pattern.trim() : "");
        return e != null ? data(e) : null;
    }

    /** Called as (limit, offset); a negative value neither caps nor skips. */
    public ResultSetData selectAll(SessionCxt cxt, int limit, int offset) throws RemoteException {
        return select(cxt, Entries.page(entries.matching(e -> true), offset, limit));
    }

    public ResultSetData selectAfter(SessionCxt cxt, TDatetime date) throws RemoteException {
        return select(cxt, created(date, null));
    }

    public ResultSetData selectBefore(SessionCxt cxt, TDatetime date) throws RemoteException {
        return select(cxt, created(null, date));
    }

    public ResultSetData selectBetween(SessionCxt cxt, TDatetime start, TDatetime end) throws RemoteException {
        return select(cxt, created(start, end));
    }

    public BlacklistData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return entries.removeSelection(sessions.get(cxt), ref, ranges);
    }

    private List<Entry> created(TDatetime from, TDatetime to) {
        return entries.matching(e -> Entries.within(e.created, from, to));
    }

    private Entry find(String pattern) {
        List<Entry> found = entries.matching(e -> e.pattern.equalsIgnoreCase(pattern));
        return found.isEmpty() ? null : found.get(0);
    }

    private ResultSetData select(SessionCxt cxt, List<Entry> selected) throws RemoteException {
        return Entries.select(sessions.get(cxt), ResultSetData.class, BlacklistData.class, selected, this::data);
    }

    private BlacklistData data(Entry e) {
        BlacklistData data = new BlacklistData();
        data.setId(e.id);
        data.setPattern(e.pattern);
        data.setDescription(TConvert.convert(e.description));
        synchronized (store) {
            data.setHitCount(store.blacklistHits.getOrDefault(e.id, 0));
        }
        return data;
    }

    /** The store's form of an API pattern: {@code @domain} and {@code .domain} match at the end, {@code .} matches all. */
    private static String storeForm(String pattern) {
        if (pattern.equals(".")) {
            return "*";
        }
        return pattern.startsWith("@") || pattern.startsWith(".") ? "*" + pattern : pattern;
    }
}
