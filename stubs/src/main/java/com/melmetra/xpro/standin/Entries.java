package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.IntStream;

/**
 * Stand-in for the xpro server: the objects one port keeps by id (ids from 1 on; the port's own
 * objects or its transfer beans, e.g. resources, actions, approvers, text modules), with what
 * several ports share: get, remove, update of the flagged fields of a transfer bean, select into a
 * {@link Selection} in the session's ref table, fetch and remove of selected rows. A select keeps
 * its rows (the port's transfer beans) and answers the port's {@code ResultSetData}
 * {remoteRefId, size, first chunk}. Rows and stored transfer beans have an int {@code id} (0 for a
 * new one); result set and holder beans all have the same shape ({@code remoteRefId}, {@code size},
 * {@code data}; {@code value}). Beans are read and written by their bean properties.
 */
public class Entries<E> {

    private final Map<Integer, E> byId = new TreeMap<Integer, E>();

    private int nextId = 1;

    /** The object with that id, or null. */
    public synchronized E get(int id) {
        return byId.get(id);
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
        return put(nextId, make.apply(nextId));
    }

    /** Keeps the bean under its {@code id}, or under the next id when it has none (0), and answers it. */
    public synchronized E add(E bean) {
        if (id(bean) == 0) {
            set(bean, "id", nextId);
        }
        return put(id(bean), bean);
    }

    /** Keeps the object under the given id (e.g. from a data file) and answers it. */
    public synchronized E put(int id, E e) {
        byId.put(id, e);
        nextId = Math.max(nextId, id + 1);
        return e;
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

    /** Called after an object went (by id or by a selection); a port that keeps some of its state elsewhere drops it there. */
    protected void removed(int id, E e) {
    }

    /**
     * Id 0 adds the bean as sent; otherwise copies the properties {@code fields[i]} whose flag
     * {@code changed[i]} is set (null: none) onto the stored bean. Answers the stored bean, null
     * when the id is unknown.
     */
    public synchronized E update(E data, TBoolean[] changed, String... fields) {
        if (id(data) == 0) {
            return add(data);
        }
        E stored = byId.get(id(data));
        for (int i = 0; stored != null && i < fields.length; i++) {
            if (flagged(changed, i)) {
                set(stored, fields[i], get(data, fields[i]));
            }
        }
        return stored;
    }

    /** Removes the rows of the index ranges from the selection and their objects (by the rows' ids); answers the new size. */
    public int removeSelection(SessionStore.ApiSession s, String ref, TInteger[] ranges) throws RemoteException {
        Selection<?> selection = s.get(ref, Selection.class);
        for (Object row : selection.remove(ranges)) {
            remove(id(row));
        }
        return selection.size();
    }

    /**
     * Keeps the rows of the selected objects as a selection in the session and answers a new
     * {@code resultType} {remoteRefId, size, first chunk}.
     */
    public static <R, B, E> R select(SessionStore.ApiSession s, Class<R> resultType, Class<B> rowType, Collection<E> selected, Function<E, B> toRow) {
        List<B> rows = new ArrayList<B>();
        for (E e : selected) {
            rows.add(toRow.apply(e));
        }
        Selection<B> selection = new Selection<B>(rowType, rows);
        R rs = newInstance(resultType);
        set(rs, "remoteRefId", s.put(selection));
        set(rs, "size", selection.size());
        set(rs, "data", selection.first());
        return rs;
    }

    /** Selects the stored beans that pass the test, themselves as rows. */
    public <R> R select(SessionStore.ApiSession s, Class<R> resultType, Class<E> rowType, Predicate<E> which) {
        return select(s, resultType, rowType, matching(which), e -> e);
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

    /**
     * A date of a data file in the form {@code yyyy-MM-dd HH:mm}, a time in the server's time zone
     * (setting {@code server.timezone}, default that of this JVM); empty or missing is null.
     */
    public static Date serverDate(Properties settings, String dataFile, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String tz = settings.getProperty("server.timezone");
        format.setTimeZone(tz != null ? TimeZone.getTimeZone(tz.trim()) : TimeZone.getDefault());
        try {
            return format.parse(value.trim());
        } catch (ParseException x) {
            throw new IllegalStateException(dataFile + ": bad date " + value, x);
        }
    }

    /** Whether the id is one of the ids; null ids match all. */
    public static boolean in(int[] ids, int id) {
        return ids == null || IntStream.of(ids).anyMatch(i -> i == id);
    }

    /** Whether the date lies within the bounds (both included; a null bound is open). */
    public static boolean within(Date d, TDatetime from, TDatetime to) {
        Date f = TConvert.convert(from), t = TConvert.convert(to);
        return d != null && (f == null || !d.before(f)) && (t == null || !d.after(t));
    }

    /** A port's holder bean with its {@code value}. */
    public static <H> H holder(Class<H> holderType, Object value) {
        H holder = newInstance(holderType);
        set(holder, "value", value);
        return holder;
    }

    /** Whether the bean belongs to the list (property {@code listContextId}); list id 0 takes every bean. */
    public static boolean inList(Object bean, int listId) {
        return listId == 0 || (Integer) get(bean, "listContextId") == listId;
    }

    // --- bean properties

    private static int id(Object bean) {
        return (Integer) get(bean, "id");
    }

    private static Object get(Object bean, String name) {
        return invoke(property(bean.getClass(), name).getReadMethod(), bean);
    }

    private static void set(Object bean, String name, Object value) {
        invoke(property(bean.getClass(), name).getWriteMethod(), bean, value);
    }

    private static PropertyDescriptor property(Class<?> type, String name) {
        try {
            for (PropertyDescriptor p : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
                if (p.getName().equals(name)) {
                    return p;
                }
            }
        } catch (IntrospectionException x) {
            throw new IllegalStateException(x);
        }
        throw new IllegalArgumentException("no property " + name + " in " + type.getName());
    }

    private static Object invoke(Method m, Object bean, Object... args) {
        try {
            return m.invoke(bean, args);
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }

    /** A new bean of the type (its public no-argument constructor). */
    static <B> B newInstance(Class<B> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }
}
