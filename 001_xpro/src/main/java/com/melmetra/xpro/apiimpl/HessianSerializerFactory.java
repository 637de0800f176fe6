/*
 * Teaches Hessian to carry the service's seven wrapper value types. Each wrapper is written as its
 * bare Hessian primitive (string, int, double, boolean or UTC date) and rebuilt from it on the
 * other side. getSerializer and getDeserializer pick the matching private codec by exact class
 * name. They fall back to Hessian's field-by-field Java codecs for other classes in the service
 * package, and return null for everything else.
 */
package com.melmetra.xpro.apiimpl;

import com.caucho.hessian.io.AbstractDeserializer;
import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.AbstractSerializer;
import com.caucho.hessian.io.AbstractSerializerFactory;
import com.caucho.hessian.io.JavaDeserializer;
import com.caucho.hessian.io.JavaSerializer;
import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.HessianProtocolException;
import com.caucho.hessian.io.Serializer;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.axis.types.Time;

/**
 * Meant to be added to a SerializerFactory through addFactory; a null answer leaves the class to
 * Hessian's built-in codecs.
 */
public class HessianSerializerFactory extends AbstractSerializerFactory {

  private static class TStringSerializer extends AbstractSerializer {
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
      // Only the inner value is sent, so the wire form is a plain Hessian string and the wrapper
      // type itself is not recorded.
      out.writeString(((TString)obj).getValue());
    }
  }
  private static class TStringDeserializer extends AbstractDeserializer
  {
    public Class<TString> getType() {
      return TString.class;
    }

    public Object readObject(AbstractHessianInput in)
      throws IOException
    {
      return new TString(in.readString());
    }
  }
  private static class TDatetimeSerializer extends AbstractSerializer {
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
      // Only the instant in milliseconds is sent; the calendar's time zone is dropped.
      out.writeUTCDate(((TDatetime)obj).getValue().getTimeInMillis());
    }
  }
  private static class TDatetimeDeserializer extends AbstractDeserializer {
      public Class<TDatetime> getType() {
          return TDatetime.class;
      }

      public Object readObject(AbstractHessianInput in)
          throws IOException {
          // Rebuilt in GMT: a value sent as 12:00 in UTC+2 arrives as 10:00 GMT, the same instant.
          Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
          cal.setTime(new Date(in.readUTCDate()));
          return new TDatetime(cal);
      }
  }
  private static class TDateSerializer extends AbstractSerializer {
      public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
          // Sends the Date's epoch milliseconds as a UTC date.
          out.writeUTCDate(((TDate)obj).getValue().getTime());
      }
  }
  private static class TDateDeserializer extends AbstractDeserializer {
      public Class<TDate> getType() {
          return TDate.class;
      }

      public Object readObject(AbstractHessianInput in)
          throws IOException {
          return new TDate(new Date(in.readUTCDate()));
      }
  }
  private static class TTimeSerializer extends AbstractSerializer {
      public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
          // The Axis Time is turned into a calendar, and that calendar's milliseconds are sent.
          out.writeUTCDate(((TTime)obj).getValue().getAsCalendar().getTimeInMillis());
      }
  }
  private static class TTimeDeserializer extends AbstractDeserializer {
      public Class<TTime> getType() {
          return TTime.class;
      }

      public Object readObject(AbstractHessianInput in)
          throws IOException {
          Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
          cal.setTime(new Date(in.readUTCDate()));
          // The received instant is wrapped back into an Axis Time through a GMT calendar.
          return new TTime(new Time(cal));
      }
  }
  private static class TIntegerSerializer extends AbstractSerializer {
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
      out.writeInt(((TInteger)obj).getValue());
    }
  }
  private static class TIntegerDeserializer extends AbstractDeserializer {
      public Class<TInteger> getType() {
        return TInteger.class;
      }

      public Object readObject(AbstractHessianInput in)
          throws IOException {
        return new TInteger(in.readInt());
      }
  }
  private static class TDoubleSerializer extends AbstractSerializer {
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
      out.writeDouble(((TDouble)obj).getValue());
    }
  }
  private static class TDoubleDeserializer extends AbstractDeserializer {
      public Class<TDouble> getType() {
        return TDouble.class;
      }

      public Object readObject(AbstractHessianInput in)
          throws IOException {
        return new TDouble(in.readDouble());
      }
  }
  private static class TBooleanSerializer extends AbstractSerializer {
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
      out.writeBoolean(((TBoolean)obj).isValue());
    }
  }
  private static class TBooleanDeserializer extends AbstractDeserializer {
      public Class<TBoolean> getType() {
        return TBoolean.class;
      }
      public Object readObject(AbstractHessianInput in)
          throws IOException {
        // Returns the shared TRUE or FALSE instance instead of allocating a new wrapper.
        return in.readBoolean()?TBoolean.TRUE:TBoolean.FALSE;
      }
  }


  public Serializer getSerializer(Class cl) throws HessianProtocolException
  {
    // Classes are compared by name, not by identity, so a class of the same name from another
    // class loader also matches.
    if(cl.getName().startsWith("com.melmetra.xpro.apiservice")) {
      // Each lookup creates a new codec; the private codecs hold no state, so this costs only an
      // allocation.
      if (cl.getName().equals(TString.class.getName()))
        return new TStringSerializer();
      if (cl.getName().equals(TInteger.class.getName()))
        return new TIntegerSerializer();
      if (cl.getName().equals(TDatetime.class.getName()))
        return new TDatetimeSerializer();
      if (cl.getName().equals(TDate.class.getName()))
        return new TDateSerializer();
      if (cl.getName().equals(TTime.class.getName()))
        return new TTimeSerializer();
      if (cl.getName().equals(TBoolean.class.getName()))
        return new TBooleanSerializer();
      if (cl.getName().equals(TDouble.class.getName()))
        return new TDoubleSerializer();

      // Any other class under the package prefix, one that is not among the seven wrappers, is
      // written field by field by Hessian's JavaSerializer.
      return new JavaSerializer(cl);
    }
    // Null means this factory does not handle the class, for example java.lang.String, so
    // Hessian's default serializer is used.
    return null;
  }


  /**
   * Mirrors getSerializer test for test, so each wrapper written on one side is read back by its
   * matching deserializer.
   */
  public Deserializer getDeserializer(Class cl) throws HessianProtocolException {
    if(cl.getName().startsWith("com.melmetra.xpro.apiservice")) {
      if (cl.getName().equals(TString.class.getName()))
        return new TStringDeserializer();
      if (cl.getName().equals(TInteger.class.getName()))
        return new TIntegerDeserializer();
      if (cl.getName().equals(TDatetime.class.getName()))
        return new TDatetimeDeserializer();
      if (cl.getName().equals(TDate.class.getName()))
        return new TDateDeserializer();
      if (cl.getName().equals(TTime.class.getName()))
        return new TTimeDeserializer();
      if (cl.getName().equals(TBoolean.class.getName()))
        return new TBooleanDeserializer();
      if (cl.getName().equals(TDouble.class.getName()))
        return new TDoubleDeserializer();

      return new JavaDeserializer(cl);
    }
    return null;
  }
}
