package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.RemoteException;
import java.util.function.Predicate;

/**
 * Stand-in for the xpro server: the shape that several ports share (actions, text modules, mailing
 * templates, approvers): beans of a list, read and written by {@code get}, {@code remove},
 * {@code update} with the client's change flags, {@code select(cxt, listContextId (0: all lists),
 * orderAttribute, orderType)} (approvers, of several lists, select with a test of their own),
 * {@code fetch} and {@code removeSelection}, over one {@link Entries} table. The order arguments are
 * not applied: rows come in id order. A port's class extends this with its bean ({@code T}), result
 * set ({@code R}) and holder ({@code H}) types and implements its port interface.
 */
public abstract class ListBeanPort<T, R, H> {

    private final SessionStore sessions;

    private final Class<R> resultType;

    private final Class<H> holderType;

    /** The bean properties of the client's change flags, by flag index. */
    private final String[] fields;

    private final Class<T> type;

    private final Entries<T> beans = new Entries<T>();

    protected ListBeanPort(SessionStore sessions, Class<T> type, Class<R> resultType, Class<H> holderType, String... fields) {
        this.sessions = sessions;
        this.resultType = resultType;
        this.holderType = holderType;
        this.fields = fields;
        this.type = type;
    }

    public T get(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return beans.get(id);
    }

    public boolean remove(SessionCxt cxt, int id) throws RemoteException {
        sessions.get(cxt);
        return beans.remove(id);
    }

    public H update(SessionCxt cxt, T data, TBoolean[] changed) throws RemoteException {
        sessions.get(cxt);
        return Entries.holder(holderType, beans.update(data, changed, fields));
    }

    public R select(SessionCxt cxt, int listId, int orderAttribute, int orderType) throws RemoteException {
        return select(cxt, b -> Entries.inList(b, listId));
    }

    /** Selects the beans that pass the test. */
    protected R select(SessionCxt cxt, Predicate<T> which) throws RemoteException {
        return beans.select(sessions.get(cxt), resultType, type, which);
    }

    /** Called as (cxt, result set ref, index, direction). */
    public T[] fetch(SessionCxt cxt, String ref, int index, int direction) throws RemoteException {
        return Entries.fetch(sessions.get(cxt), ref, index, direction);
    }

    /** Called as (cxt, result set ref, index ranges): removes those beans. */
    public int removeSelection(SessionCxt cxt, String ref, TInteger[] ranges) throws RemoteException {
        return beans.removeSelection(sessions.get(cxt), ref, ranges);
    }
}
