/*
 * Converts between the service's wrapper types such as TString, TInteger, TDatetime and TMapData
 * and plain Java values, in both directions, for single values, arrays and typed maps. A null
 * input gives a null result, and null array entries stay null at the same index, except in the
 * primitive array forms. Overloads are chosen by the argument's static type; because Date maps to
 * three wrapper types, the Date-to-wrapper methods carry the suffixes DT, D and T instead. Dates
 * bound for TDatetime and TTime pass through createCalendar.
 */
package com.melmetra.xpro.apiservice;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.apache.axis.types.Time;

public class TConvert {

    // ==========================================================================
    // T to real
    // ==========================================================================

    public static String convert(TString value) {
        return value == null ? null : value.getValue();
    }
    
    public static Integer convert(TInteger value) {
        return value == null ? null : new Integer(value.getValue());
    }

    public static Long convert(TLong value) {
        return value == null ? null : new Long(value.getValue());
    }
    
    public static Boolean convert(TBoolean value) {
        return value == null ? null : new Boolean(value.isValue());
    }

    public static Double convert(TDouble value) {
        return value == null ? null : new Double(value.getValue());
    }

    public static Date convert(TDatetime value) {
        // The wrapper and the calendar it holds may each be null, and either gives null; otherwise
        // the calendar's instant is returned as a Date.
        return value == null || value.getValue() == null ? null : value.getValue().getTime();
    }

    public static Date convert(TDate value) {
        return value == null ? null : value.getValue();
    }
    
    public static Date convert(TTime value) {
        // The inner axis Time is read back through its calendar form, and a missing inner value
        // also gives null.
        return value == null || value.getValue() == null ? null : value.getValue().getAsCalendar().getTime();
    }

    /**
     * Unpacks up to seven typed pairs of key and value arrays into one raw map, each value going
     * through the matching single-value convert.
     */
    public static HashMap convert(TMapData value) {
        if (value == null) return null;

        HashMap map = new HashMap();
        String[] keys = value.getStrKeys();
        if (keys != null) {
            TString[] values = value.getStrValues();
            // Keys and values pair by index and the loop runs over the value array, so that array
            // must be non-null whenever the key array is, and the key array at least as long.
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        keys = value.getIntKeys();
        if (keys != null) {
            TInteger[] values = value.getIntValues();
            // Groups are applied in the order string, integer, boolean, double, datetime, date,
            // time, so a key repeated across groups keeps the later value: "x" with "a" as a
            // string and 3 as an integer maps to 3.
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        keys = value.getBoolKeys();
        if (keys != null) {
            TBoolean[] values = value.getBoolValues();
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        keys = value.getDoubleKeys();
        if (keys != null) {
            TDouble[] values = value.getDoubleValues();
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        keys = value.getDatetimeKeys();
        if (keys != null) {
            TDatetime[] values = value.getDatetimeValues();
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        keys = value.getDateKeys();
        if (keys != null) {
            TDate[] values = value.getDateValues();
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        keys = value.getTimeKeys();
        if (keys != null) {
            TTime[] values = value.getTimeValues();
            for (int i = 0; i < values.length; i++) map.put(keys[i], convert(values[i]));
        }

        return map;
    }
    
    // ==========================================================================
    // real to T
    // ==========================================================================

    public static TString convert(String value) {
        return value == null ? null : new TString(value);
    }
    
    public static TInteger convert(Integer value) {
        return value == null ? null : new TInteger(value.intValue());
    }

    public static TLong convert(Long value) {
        return value == null ? null : new TLong(value.longValue());
    }

    public static TBoolean convert(Boolean value) {
        // The shared TRUE and FALSE constants are returned, so no new TBoolean is built.
        return value == null ? null : (value.booleanValue() ? TBoolean.TRUE : TBoolean.FALSE);
    }

    public static TDouble convert(Double value) {
        return value == null ? null : new TDouble(value.doubleValue());
    }

    /**
     * Named apart from the other overloads because all three date conversions take a Date, and
     * Java cannot overload on return type alone.
     */
    public static TDatetime convertDT(Date value) {
        return value == null ? null : new TDatetime(createCalendar(value));
    }

    public static TDate convertD(Date value) {
        return value == null ? null : new TDate(value);
    }

    public static TTime convertT(Date value) {
        // The calendar is wrapped in an axis Time before going into TTime.
        return value == null ? null : new TTime(new Time(createCalendar(value)));
    }

    // ==========================================================================
    // T array to real array
    // ==========================================================================

    public static Integer[] convertArray(TInteger[] arr) {
        if (arr == null) return null;
        Integer[] ret = new Integer[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // Result length matches the input and gaps are kept: [1, null, 3] gives Integer
            // objects [1, null, 3].
            if (arr[i] != null) ret[i] = new Integer(arr[i].getValue());
        }
        return ret;
    }
    
    public static String[] convertArray(TString[] arr) {
        if (arr == null) return null;
        String[] ret = new String[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = arr[i].getValue();
        }
        return ret;
    }
    
    public static Boolean[] convertArray(TBoolean[] arr) {
        if (arr == null) return null;
        Boolean[] ret = new Boolean[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // Entries map to the shared Boolean.TRUE and Boolean.FALSE.
            if (arr[i] != null) ret[i] = arr[i].isValue() ? Boolean.TRUE : Boolean.FALSE;
        }
        return ret;
    }

    public static boolean[] convertBoolArray(TBoolean[] arr) {
        if (arr == null) return null;
        boolean[] ret = new boolean[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // A primitive array cannot hold null, so null entries keep the default false: [TRUE,
            // null] becomes [true, false].
            if (arr[i] != null) ret[i] = arr[i].isValue();
        }
        return ret;
    }

    public static Double[] convertArray(TDouble[] arr) {
        if (arr == null) return null;
        Double[] ret = new Double[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = new Double(arr[i].getValue());
        }
        return ret;
    }

    public static Date[] convertArray(TDatetime[] arr) {
        if (arr == null) return null;
        Date[] ret = new Date[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // A wrapper whose inner value is null also becomes a null entry, as in the
            // single-value form.
            if (arr[i] != null && arr[i].getValue() != null) ret[i] = arr[i].getValue().getTime();
        }
        return ret;
    }

    public static Date[] convertArray(TDate[] arr) {
        if (arr == null) return null;
        Date[] ret = new Date[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null && arr[i].getValue() != null) ret[i] = arr[i].getValue();
        }
        return ret;
    }

    public static Date[] convertArray(TTime[] arr) {
        if (arr == null) return null;
        Date[] ret = new Date[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null && arr[i].getValue() != null) ret[i] = arr[i].getValue().getAsCalendar().getTime();
        }
        return ret;
    }

    // ==========================================================================
    // real array to T array
    // ==========================================================================

    public static TInteger[] convertArray(Integer[] arr) {
        if (arr == null) return null;
        TInteger[] ret = new TInteger[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = new TInteger(arr[i].intValue());
        }
        return ret;
    }
    
    public static TString[] convertArray(String[] arr) {
        if (arr == null) return null;
        TString[] ret = new TString[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // Strings are wrapped one by one, and null entries stay null.
            if (arr[i] != null) ret[i] = new TString(arr[i]);
        }
        return ret;
    }
    
    public static TBoolean[] convertArray(Boolean[] arr) {
        if (arr == null) return null;
        TBoolean[] ret = new TBoolean[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = arr[i].booleanValue() ? TBoolean.TRUE : TBoolean.FALSE;
        }
        return ret;
    }
    
    public static TBoolean[] convertArray(boolean[] arr) {
        if (arr == null) return null;
        TBoolean[] ret = new TBoolean[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // No null check is needed since primitive booleans are never null, so every slot is
            // filled.
            ret[i] = arr[i] ? TBoolean.TRUE : TBoolean.FALSE;
        }
        return ret;
    }
    
    public static TDouble[] convertArray(Double[] arr) {
        if (arr == null) return null;
        TDouble[] ret = new TDouble[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = new TDouble(arr[i].doubleValue());
        }
        return ret;
    }

    public static TDatetime[] convertArrayDT(Date[] arr) {
        if (arr == null) return null;
        TDatetime[] ret = new TDatetime[arr.length];
        for (int i = 0; i < ret.length; i++) {
            // Each date gets its own calendar from createCalendar.
            if (arr[i] != null) ret[i] = new TDatetime(createCalendar(arr[i]));
        }
        return ret;
    }

    public static TDate[] convertArrayD(Date[] arr) {
        if (arr == null) return null;
        TDate[] ret = new TDate[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = new TDate(arr[i]);
        }
        return ret;
    }

    public static TTime[] convertArrayT(Date[] arr) {
        if (arr == null) return null;
        TTime[] ret = new TTime[arr.length];
        for (int i = 0; i < ret.length; i++) {
            if (arr[i] != null) ret[i] = new TTime(new Time(createCalendar(arr[i])));
        }
        return ret;
    }
    
    
    // ==========================================================================
    // TInteger[] <-> int[]
    // ==========================================================================
    public static int[] convertToInt(TInteger[] ia) {
        if (ia == null) return null;
        
        int[] ret = new int[ia.length];
        // Null entries become 0, which cannot be told apart from a real zero: [4, null] gives [4,
        // 0].
        for (int i = 0; i < ret.length; i++) if (ia[i] != null) ret[i] = ia[i].getValue();
        return ret;
    }
    
    public static TInteger[] convert(int[] ia) {
        if (ia == null) return null;
        
        TInteger[] ret = new TInteger[ia.length];
        // Every slot is filled, since int values are never null.
        for (int i = 0; i < ret.length; i++) ret[i] = new TInteger(ia[i]);
        return ret;
    }
    
    // ==========================================================================
    // utilities
    // ==========================================================================
    
    public static Calendar createCalendar(Date date) {
        if (date == null) return null;
        
        // GregorianCalendar uses the default time zone and locale, so the calendar handed to the
        // wrapper types carries the local zone.
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        return cal;        
    }
}
