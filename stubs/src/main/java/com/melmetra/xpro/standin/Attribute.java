package com.melmetra.xpro.standin;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the xpro server: one recipient attribute of the catalogue in the {@link Store}: its id,
 * name, data type ({@code api.recipient.Attribute.DATA_TYPE_*}) and attribute type
 * ({@code *_ATTRIBUTE_TYPE}); a subscription attribute names its list.
 */
public class Attribute {

    public static final int STRING = 1, INTEGER = 2, DOUBLE = 3, BOOLEAN = 4, DATETIME = 10, DATE = 11, TIME = 12;

    public static final int FEATURE = 1, SUBSCRIPTION = 2, EMAIL = 3, ID = 4, USER = 5, LAST_MODIFICATION = 7, HARDBOUNCE = 8;

    public final int id;

    public String name;

    public final int dataType;

    public final int attrType;

    public final int listContextId;

    public Attribute(int id, String name, int dataType, int attrType, int listContextId) {
        this.id = id;
        this.name = name;
        this.dataType = dataType;
        this.attrType = attrType;
        this.listContextId = listContextId;
    }

    /** The value in the form this attribute's data type keeps: String, Integer, Double, Boolean or Date. */
    public Object convert(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        String s = String.valueOf(value).trim();
        switch (dataType) {
        case INTEGER:
            return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(s);
        case DOUBLE:
            return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : Double.valueOf(s);
        case BOOLEAN:
            return value instanceof Boolean ? value : Boolean.valueOf(s);
        case DATETIME:
        case DATE:
        case TIME:
            if (value instanceof Date) {
                return value;
            }
            throw new IllegalArgumentException("not a date: " + s);
        default:
            return value instanceof Date ? value : String.valueOf(value);
        }
    }

    public String toString() {
        return name + "#" + id;
    }
}
