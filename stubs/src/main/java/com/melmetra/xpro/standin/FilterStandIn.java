package com.melmetra.xpro.standin;

import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.filter.ExcDesc;
import com.melmetra.xpro.apiservice.filter.FilterData;
import com.melmetra.xpro.apiservice.filter.FilterDataHolder;
import com.melmetra.xpro.apiservice.filter.FilterService;
import com.melmetra.xpro.apiservice.filter.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Stand-in for the xpro server: its {@link FilterService} port. A filter has a name, a statement
 * (kept as given; the recipient selects apply it, see {@link Store#filterStatement}), its list of
 * the store and its creation date.
 */
public class FilterStandIn implements FilterService {

    /** A stored filter. */
    static class Filter {
        final int id;
        final Date created = new Date();
        String name;
        String stmt;
        int listId;

        Filter(int id) {
            this.id = id;
        }
    }

    private final SessionStore sessions;

    private final Store store;

    private final Entries<Filter> filters;

    public FilterStandIn(SessionStore sessions, Store store) {
        this.sessions = sessions;
        this.store = store;
        this.filters = store.filters;
    }

    public FilterData get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        Filter f = filters.get(id);
        return f != null ? data(f) : null;
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return filters.remove(id);
    }

    /** Id 0 creates a filter from all fields; else the flagged ones (0 name, 1 statement, 3 list) change. */
    public FilterDataHolder update(SessionCxt cxt, FilterData data, TBoolean[] changed) throws RemoteException {
        sessions.get(cxt);
        FilterDataHolder holder = new FilterDataHolder();
        synchronized (filters) {
            Filter f = data.getId() != 0 ? filters.get(data.getId()) : null;
            if (data.getId() != 0 && f == null) {
                return holder; // deleted
            }
            boolean all = f == null;
            String name = TConvert.convert(data.getName());
            if ((all || Entries.flagged(changed, 0)) && (name == null || name.trim().isEmpty())) {
                return failed(holder, 0, "a filter needs a name");
            }
            if ((all || Entries.flagged(changed, 3)) && store.getList(data.getListContextId()) == null) {
                return failed(holder, 3, "no list " + data.getListContextId());
            }
            if (f == null) {
                f = filters.add(Filter::new);
            }
            if (all || Entries.flagged(changed, 0)) {
                f.name = name.trim();
            }
            if (all || Entries.flagged(changed, 1)) {
                f.stmt = TConvert.convert(data.getStmt());
            }
            if (all || Entries.flagged(changed, 3)) {
                f.listId = data.getListContextId();
            }
            holder.setValue(data(f));
        }
        return holder;
    }

    /** Called as (list id, 0 for all lists; first row, max rows), negative first or max not limiting. */
    public ResultSetData select(SessionCxt cxt, int listId, int first, int max) throws RemoteException {
        return Entries.select(sessions.get(cxt), ResultSetData.class, FilterData.class,
                Entries.page(filters.matching(f -> listId == 0 || f.listId == listId), first, max), FilterStandIn::data);
    }

    public FilterData[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return filters.removeSelection(sessions.get(cxt), ref, ranges);
    }

    private static FilterDataHolder failed(FilterDataHolder holder, int source, String msg) {
        ExcDesc exc = new ExcDesc();
        exc.setType(UpdateException.ERROR_TYPE_ILLEGAL_VALUE);
        exc.setSource(source);
        exc.setMsg(msg);
        holder.setExcDesc(exc);
        return holder;
    }

    private static FilterData data(Filter f) {
        FilterData data = new FilterData();
        data.setId(f.id);
        data.setName(TConvert.convert(f.name));
        data.setStmt(TConvert.convert(f.stmt));
        data.setCreation(TConvert.convertDT(f.created));
        data.setListContextId(f.listId);
        return data;
    }
}
