package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TInteger;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stand-in for the xpro server: the transfer beans of one editable kind (resources, actions,
 * approvers, text modules, ...) by id, with what their ports share: get, remove, update of the
 * flagged fields, select into a {@link Selection} in the session's ref table, fetch and remove of
 * selected rows. The beans have an int {@code id} (0 for a new one); the ports' result set and
 * holder beans all have the same shape ({@code remoteRefId}, {@code size}, {@code data};
 * {@code value}). All are read and written by their bean properties.
 */
public class EditableBeans<T> {

    private final Class<T> type;

    private final Map<Integer, T> beans = new TreeMap<Integer, T>();

    private int nextId = 1;

    public EditableBeans(Class<T> type) {
        this.type = type;
    }

    /** The bean with that id, or null. */
    public synchronized T get(int id) {
        return beans.get(id);
    }

    public synchronized boolean remove(int id) {
        T bean = beans.remove(id);
        if (bean != null) {
            removed(bean);
        }
        return bean != null;
    }

    /** Called after a bean left the table (by id or by a selection). */
    protected void removed(T bean) {
    }

    /** Keeps the bean under its id, or under the next id when it has none (0), and answers it. */
    public synchronized T add(T bean) {
        int id = id(bean) != 0 ? id(bean) : nextId;
        set(bean, "id", id);
        nextId = Math.max(nextId, id + 1);
        beans.put(id, bean);
        return bean;
    }

    /**
     * Id 0 adds the bean as sent; otherwise copies the properties {@code fields[i]} whose flag
     * {@code changed[i]} is set (null: none) onto the stored bean. Answers the stored bean, null
     * when the id is unknown.
     */
    public synchronized T update(T data, TBoolean[] changed, String... fields) {
        if (id(data) == 0) {
            return add(data);
        }
        T stored = beans.get(id(data));
        for (int i = 0; stored != null && changed != null && i < changed.length && i < fields.length; i++) {
            if (changed[i] != null && changed[i].isValue()) {
                set(stored, fields[i], get(data, fields[i]));
            }
        }
        return stored;
    }

    /** The beans that match, in id order. */
    public synchronized List<T> all(Predicate<T> which) {
        List<T> result = new ArrayList<T>();
        for (T bean : beans.values()) {
            if (which.test(bean)) {
                result.add(bean);
            }
        }
        return result;
    }

    /** Keeps the matching beans as a selection in the session and answers the port's result set bean for it. */
    public <R> R select(SessionStore.ApiSession s, Class<R> resultType, Predicate<T> which) {
        Selection<T> selection = new Selection<T>(type, all(which));
        R result = newInstance(resultType);
        set(result, "remoteRefId", s.put(selection));
        set(result, "size", selection.size());
        set(result, "data", selection.first());
        return result;
    }

    public T[] fetch(SessionStore.ApiSession s, String ref, int index, int direction) throws RemoteException {
        return selection(s, ref).chunk(index, direction);
    }

    /** Removes the rows of the index ranges from the selection and their beans from the table; answers the new size. */
    public int removeSelection(SessionStore.ApiSession s, String ref, TInteger[] ranges) throws RemoteException {
        Selection<T> selection = selection(s, ref);
        for (T bean : selection.remove(ranges)) {
            remove(id(bean));
        }
        return selection.size();
    }

    @SuppressWarnings("unchecked")
    private Selection<T> selection(SessionStore.ApiSession s, String ref) throws RemoteException {
        return s.get(ref, Selection.class);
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

    private static <B> B newInstance(Class<B> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }
}
