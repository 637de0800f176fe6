/*
 * Converts one JDBC column value into a plain Java object, using a reader chosen by type name.
 * createReader maps a configured name to a subclass, and that subclass's getObject reads the
 * column at a 1-based index in the current row, returning null for SQL NULL. The typed readers
 * return only String, Boolean, Integer, Double or java.util.Date. ObjectReader brings whatever the
 * driver returns toward those same types and falls back to toString.
 */
package com.melmetra.xpro.syncservice;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * This ResultSetReader reads a JDBC <code>ResultSet</code> but tries to not go beond object
 * granularity: Currenty there are no support to read a <code>ResultSet</code> as a stream.
 * 
 * 
 */
public abstract class ResultSetReader {
  /**
   * The name is trimmed and matched ignoring case, so " Integer " gives an IntegerReader; null or
   * any unrecognized name gives an ObjectReader.
   */
  public static ResultSetReader createReader(String type) {
    if (type == null) return new ObjectReader();

    type = type.trim();

    if ("string".equalsIgnoreCase(type)) return new StringReader();
    else if ("boolean".equalsIgnoreCase(type)) return new BooleanReader();
    else if ("double".equalsIgnoreCase(type)) return new DoubleReader();
    else if ("integer".equalsIgnoreCase(type)) return new IntegerReader();
    else if ("date".equalsIgnoreCase(type)) return new DateReader();
    else if ("time".equalsIgnoreCase(type)) return new TimeReader();
    else if ("timestamp".equalsIgnoreCase(type)) return new TimestampReader();
    else if ("short".equalsIgnoreCase(type)) return new ShortReader();
    else if ("float".equalsIgnoreCase(type)) return new FloatReader();
    else return new ObjectReader();
  }

  public abstract Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException;

  public static class ObjectReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      Object obj = rs.getObject(sqlColumnIndex);

      if (obj == null) {
        return null;
      }

      // Dates, including the java.sql subclasses, are copied into a plain java.util.Date that
      // keeps only milliseconds. Long, Short and BigInteger become Integer only when they fit. A
      // Long of 5000000000 does not fit, skips the Double branches and is returned as the String
      // "5000000000". Float and BigDecimal widen to Double, and any other type, such as Byte,
      // becomes its toString.
      if ((obj instanceof String) ||
          (obj instanceof Integer) ||
          (obj instanceof Boolean)) return obj;
      else if (obj instanceof java.util.Date) return new java.util.Date(
          ((java.util.Date) obj).getTime());
      else if (((obj instanceof Long) || (obj instanceof Short) || (obj instanceof BigInteger))
          && fitsInInt((Number) obj)) return Integer.valueOf(
          ((Number) obj).intValue());
      else if (obj instanceof Double) return obj;
      else if ((obj instanceof Float) || (obj instanceof BigDecimal)) return new Double(
          ((Number) obj).doubleValue());
      else return obj.toString();
    }

    /**
     * A BigInteger fits when its bit length, which excludes the sign, is under 32, which covers
     * -2147483648 to 2147483647. Any other number fits when truncating it to int leaves its long
     * value unchanged.
     */
    private static boolean fitsInInt(Number n) {
      return n instanceof BigInteger ? ((BigInteger) n).bitLength() < 32
          : n.longValue() == n.intValue();
    }
  }

  public static class StringReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      return rs.getString(sqlColumnIndex);
    }
  }

  public static class BooleanReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      boolean bool = rs.getBoolean(sqlColumnIndex);
      // getBoolean returns false for SQL NULL, so wasNull is needed to tell NULL apart from a
      // stored false; the numeric readers likewise get 0 for NULL.
      return rs.wasNull() ? null : bool ? Boolean.TRUE : Boolean.FALSE;
    }
  }

  public static class IntegerReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      int integer = rs.getInt(sqlColumnIndex);
      return rs.wasNull() ? null : Integer.valueOf(integer);
    }
  }

  public static class ShortReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      int integer = rs.getShort(sqlColumnIndex);
      return rs.wasNull() ? null : Integer.valueOf(integer);
    }
  }

  public static class DoubleReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      double doub = rs.getDouble(sqlColumnIndex);
      return rs.wasNull() ? null : new Double(doub);
    }
  }

  public static class FloatReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      // The float is widened to double, so 0.1f comes back as 0.10000000149011612.
      double doub = rs.getFloat(sqlColumnIndex);
      return rs.wasNull() ? null : new Double(doub);
    }
  }

  public static class DateReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      // getDate returns null for SQL NULL, so no wasNull check is needed here or in the time
      // readers.
      java.sql.Date o = rs.getDate(sqlColumnIndex);
      return o == null ? null : new java.util.Date(o.getTime());
    }
  }

  public static class TimeReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      java.sql.Time o = rs.getTime(sqlColumnIndex);
      return o == null ? null : new java.util.Date(o.getTime());
    }
  }

  public static class TimestampReader extends ResultSetReader {
    public final Object getObject(ResultSet rs, int sqlColumnIndex) throws SQLException {
      java.sql.Timestamp o = rs.getTimestamp(sqlColumnIndex);
      return o == null ? null : new java.util.Date(o.getTime());
    }
  }
}
