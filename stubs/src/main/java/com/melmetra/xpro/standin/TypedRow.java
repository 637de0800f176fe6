package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the xpro server: the values of some attributes of one recipient in the per-type
 * arrays that the row beans carry ({@code stringData}, {@code integerData}, ...), in the order of
 * the attributes asked for; {@link #typedIndices} tells each attribute's position in its type's array.
 */
public class TypedRow {

    public final List<TString> strings = new ArrayList<TString>();
    public final List<TInteger> integers = new ArrayList<TInteger>();
    public final List<TDouble> doubles = new ArrayList<TDouble>();
    public final List<TBoolean> booleans = new ArrayList<TBoolean>();
    public final List<TDatetime> datetimes = new ArrayList<TDatetime>();
    public final List<TDate> dates = new ArrayList<TDate>();
    public final List<TTime> times = new ArrayList<TTime>();

    /** The values of the attributes (unknown ids are skipped) for the recipient; a null recipient gives null values. */
    public static TypedRow of(Store store, Recipient r, int[] attrIds) {
        TypedRow row = new TypedRow();
        for (int i = 0; attrIds != null && i < attrIds.length; i++) {
            Attribute a = store.getAttribute(attrIds[i]);
            if (a != null) {
                row.add(a, r != null ? store.getValue(r, a) : null);
            }
        }
        return row;
    }

    /** Order of two recipients (null: none) by the values of the attributes (unknown ids are skipped), unset values first. */
    public static int compare(Store store, Recipient a, Recipient b, int[] attrIds) {
        for (int i = 0; attrIds != null && i < attrIds.length; i++) {
            Attribute attr = store.getAttribute(attrIds[i]);
            @SuppressWarnings("unchecked")
            Comparable<Object> x = attr != null && a != null ? (Comparable<Object>) store.getValue(a, attr) : null;
            Object y = attr != null && b != null ? store.getValue(b, attr) : null;
            int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** Per attribute id asked for: its position in the array of its data type. */
    public static int[] typedIndices(Store store, int[] attrIds) {
        int[] result = new int[attrIds != null ? attrIds.length : 0];
        int[] counts = new int[13];
        for (int i = 0; i < result.length; i++) {
            Attribute a = store.getAttribute(attrIds[i]);
            result[i] = a != null ? counts[a.dataType]++ : -1;
        }
        return result;
    }

    /** Appends the value (null for an unset one) to the array of the attribute's data type. */
    public void add(Attribute a, Object v) {
        switch (a.dataType) {
        case Attribute.INTEGER:
            integers.add(v == null ? null : new TInteger((Integer) v));
            break;
        case Attribute.DOUBLE:
            doubles.add(v == null ? null : new TDouble((Double) v));
            break;
        case Attribute.BOOLEAN:
            booleans.add(v == null ? null : new TBoolean((Boolean) v));
            break;
        case Attribute.DATETIME:
            datetimes.add(TConvert.convertDT((Date) v));
            break;
        case Attribute.DATE:
            dates.add(TConvert.convertD((Date) v));
            break;
        case Attribute.TIME:
            times.add(TConvert.convertT((Date) v));
            break;
        default:
            strings.add(v == null ? null : new TString((String) v));
        }
    }

    /** Sets the arrays on a row bean through its setters {@code setStringData}, {@code setIntegerData}, ... */
    public <T> T applyTo(T bean) {
        set(bean, "setStringData", strings.toArray(new TString[0]));
        set(bean, "setIntegerData", integers.toArray(new TInteger[0]));
        set(bean, "setDoubleData", doubles.toArray(new TDouble[0]));
        set(bean, "setBooleanData", booleans.toArray(new TBoolean[0]));
        set(bean, "setDatetimeData", datetimes.toArray(new TDatetime[0]));
        set(bean, "setDateData", dates.toArray(new TDate[0]));
        set(bean, "setTimeData", times.toArray(new TTime[0]));
        return bean;
    }

    private static void set(Object bean, String setter, Object[] values) {
        try {
            Method m = bean.getClass().getMethod(setter, values.getClass());
            m.invoke(bean, new Object[] {values});
        } catch (NoSuchMethodException x) {
            // the bean carries no values of this type
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }
}
