package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Stand-in for the xpro server: the objects one port keeps by id (ids from 1 on), with the result
 * set calls over them that several ports share. A select keeps its rows (the port's transfer beans)
 * as a {@link Selection} in the session's ref table and answers the port's {@code ResultSetData}
 * {remoteRefId, size, first chunk}; a fetch answers a chunk; a removeSelection removes the rows and
 * their objects.
 */
public class Entries<E> {

    private final Map<Integer, E> byId = new LinkedHashMap<Integer, E>();

    private int nextId = 1;

    public synchronized E get(int id) {
        return byId.get(id);
    }

    public synchronized List<E> all() {
        return new ArrayList<E>(byId.values());
    }

    /** The objects that pass the test, in id order. */
    public synchronized List<E> matching(Predicate<E> test) {
        List<E> result = new ArrayList<E>();
        for (E e : byId.values()) {
            if (test.test(e)) {
                result.add(e);
            }
        }
        return result;
    }

    /** Keeps the object that {@code make} builds for the next id. */
    public synchronized E add(IntFunction<E> make) {
        int id = nextId++;
        E e = make.apply(id);
        byId.put(id, e);
        return e;
    }

    /** Keeps the object under the given id (e.g. from a data file). */
    public synchronized void put(int id, E e) {
        byId.put(id, e);
        nextId = Math.max(nextId, id + 1);
    }

    /** Removes the object; answers whether there was one. */
    public boolean remove(int id) {
        E e;
        synchronized (this) {
            e = byId.remove(id);
        }
        if (e != null) {
            removed(id, e);
        }
        return e != null;
    }

    /** Called after an object went; a port that keeps some of its state elsewhere drops it there. */
    protected void removed(int id, E e) {
    }

    /** Removes the rows of the index ranges from the selection and their objects; answers the new size. */
    public <B> int removeSelection(SessionStore.ApiSession s, String ref, TInteger[] ranges, ToIntFunction<B> idOf) throws RemoteException {
        @SuppressWarnings("unchecked")
        Selection<B> selection = s.get(ref, Selection.class);
        for (B row : selection.remove(ranges)) {
            remove(idOf.applyAsInt(row));
        }
        return selection.size();
    }

    /**
     * Keeps the rows of the selected objects as a selection in the session and answers a new
     * {@code resultType} {remoteRefId, size, first chunk}.
     */
    public static <R, B, E> R select(SessionStore.ApiSession s, Class<R> resultType, Class<B> rowType, List<E> selected, Function<E, B> toRow) {
        List<B> rows = new ArrayList<B>();
        for (E e : selected) {
            rows.add(toRow.apply(e));
        }
        Selection<B> selection = new Selection<B>(rowType, rows);
        try {
            R rs = resultType.newInstance();
            resultType.getMethod("setRemoteRefId", String.class).invoke(rs, s.put(selection));
            resultType.getMethod("setSize", int.class).invoke(rs, selection.size());
            resultType.getMethod("setData", Array.newInstance(rowType, 0).getClass()).invoke(rs, new Object[] {selection.first()});
            return rs;
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }

    /** The chunk of the selection under the ref: direction +1 starting at the index, -1 ending at it. */
    @SuppressWarnings("unchecked")
    public static <B> B[] fetch(SessionStore.ApiSession s, String ref, int index, int direction) throws RemoteException {
        return (B[]) s.get(ref, Selection.class).chunk(index, direction);
    }

    /** The part of the list from index {@code first} (negative: 0) with at most {@code max} elements (negative: all). */
    public static <E> List<E> page(List<E> list, int first, int max) {
        int from = Math.min(list.size(), Math.max(0, first));
        return list.subList(from, max < 0 ? list.size() : Math.min(list.size(), from + max));
    }

    /** Whether the update flags the field with that index as changed. */
    public static boolean flagged(TBoolean[] changed, int index) {
        return changed != null && index < changed.length && changed[index] != null && changed[index].isValue();
    }

    /** A date of a data file, in the form {@code yyyy-MM-dd HH:mm Z}. */
    public static Date date(String dataFile, String value) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse(value);
        } catch (ParseException | NullPointerException x) {
            throw new IllegalStateException(dataFile + ": bad date " + value, x);
        }
    }

    /** Whether the date lies within the bounds (both included; a null bound is open). */
    public static boolean within(Date d, TDatetime from, TDatetime to) {
        Date f = TConvert.convert(from), t = TConvert.convert(to);
        return d != null && (f == null || !d.before(f)) && (t == null || !d.after(t));
    }
}
