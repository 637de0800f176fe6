/*
 * Reads typed attribute values out of SendingRecipientData rows, which keep one array per value
 * type. Each nested getter subclass holds an index into the array for its type and overrides only
 * getObject and the matching typed accessor. Every other accessor falls back to the base version,
 * which throws IllegalStateException. A single shared factory picks the subclass from the
 * attribute's data type, so callers obtain getters through getFactory() and then call the accessor
 * that fits the attribute.
 */
package com.melmetra.xpro.apiimpl.sending;

import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetter;
import com.melmetra.xpro.apiimpl.recipient.AttributeGetterFactory;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.sending.SendingRecipientData;

import java.util.Date;

abstract class SendingRecipientAttributeGetter
implements AttributeGetter<SendingRecipientData> {
   static class DateGetter extends SendingRecipientAttributeGetter {
      public DateGetter(int typedIndex) {
         super(typedIndex);
      }

      /**
       * Boxes the typed value so a caller can read any attribute without knowing its type.
       */
      public Object getObject(SendingRecipientData data) {
         return getDate(data);
      }

      @Override
      public Date getDate(SendingRecipientData data) {
         // typedIndex counts within the date array only, so typedIndex 1 reads getDateData()[1].
         // An index past the end of that array throws ArrayIndexOutOfBoundsException.
         return TConvert.convert(data.getDateData()[typedIndex]);
      }
   }

   static class DateTimeGetter extends SendingRecipientAttributeGetter {
      public DateTimeGetter(int typedIndex) {
         super(typedIndex);
      }

      public Object getObject(SendingRecipientData data) {
         return getDatetime(data);
      }

      @Override
      public Date getDatetime(SendingRecipientData data) {
         // Reads the datetime array, which is separate from the date and time arrays that
         // DateGetter and TimeGetter use.
         return TConvert.convert(data.getDatetimeData()[typedIndex]);
      }
   }

   static class DoubleGetter extends SendingRecipientAttributeGetter {
      public DoubleGetter(int typedIndex) {
         super(typedIndex);
      }

      public Object getObject(SendingRecipientData data) {
         return getDouble(data);
      }

      @Override
      public Double getDouble(SendingRecipientData data) {
         return TConvert.convert(data.getDoubleData()[typedIndex]);
      }
   }

   static class IntegerGetter extends SendingRecipientAttributeGetter {
      public IntegerGetter(int typedIndex) {
         super(typedIndex);
      }

      public Object getObject(SendingRecipientData data) {
         return getInteger(data);
      }

      @Override
      public Integer getInteger(SendingRecipientData data) {
         return TConvert.convert(data.getIntegerData()[typedIndex]);
      }
   }

   static class StringGetter extends SendingRecipientAttributeGetter {
      public StringGetter(int typedIndex) {
         super(typedIndex);
      }

      public Object getObject(SendingRecipientData data) {
         return getString(data);
      }

      @Override
      public String getString(SendingRecipientData data) {
         return TConvert.convert(data.getStringData()[typedIndex]);
      }
   }

   static class TimeGetter extends SendingRecipientAttributeGetter {
      public TimeGetter(int typedIndex) {
         super(typedIndex);
      }

      public Object getObject(SendingRecipientData data) {
         return getTime(data);
      }

      @Override
      public Date getTime(SendingRecipientData data) {
         return TConvert.convert(data.getTimeData()[typedIndex]);
      }
   }

   /**
    * The factory holds no fields, so this one instance is shared by every caller of getFactory().
    */
   private static final AttributeGetterFactory<SendingRecipientData> factory =
         new SendingRecipientAttributeGetterFactory();

   static class SendingRecipientAttributeGetterFactory
   implements AttributeGetterFactory<SendingRecipientData> {
      /**
       * typedIndex is stored exactly as given, and the factory does no range check on it.
       */
      public AttributeGetter<SendingRecipientData> createAttributeGetter(Attribute attr, int typedIndex) {
         SendingRecipientAttributeGetter g = null;

         // A data type that matches none of the cases leaves g null, so the caller receives null
         // instead of an exception.
         switch (attr.getDataType()) {
            case Attribute.DATA_TYPE_STRING:
               g = new StringGetter(typedIndex);
               break;
            case Attribute.DATA_TYPE_INTEGER:
               g = new IntegerGetter(typedIndex);
               break;
            case Attribute.DATA_TYPE_DOUBLE:
               g = new DoubleGetter(typedIndex);
               break;
            case Attribute.DATA_TYPE_BOOLEAN:
               g = new BooleanGetter(typedIndex);
               break;
            case Attribute.DATA_TYPE_DATETIME:
               g = new DateTimeGetter(typedIndex);
               break;
            case Attribute.DATA_TYPE_DATE:
               g = new DateGetter(typedIndex);
               break;
            case Attribute.DATA_TYPE_TIME:
               g = new TimeGetter(typedIndex);
               break;
         }

         return g;
      }
   }

   /**
    * Position within the array for this getter's value type, fixed at construction.
    */
   protected final int typedIndex;

   protected SendingRecipientAttributeGetter(int typedIndex) {
      this.typedIndex = typedIndex;
   }

   public static AttributeGetterFactory<SendingRecipientData> getFactory() {
      return factory;
   }

   /**
    * These base versions reject any type that the subclass does not handle. For example, calling
    * getString on an IntegerGetter throws IllegalStateException.
    */
   public Date getDatetime(SendingRecipientData currentClick) {
      throw new IllegalStateException("attribute type mismatch");
   }

   public Date getTime(SendingRecipientData currentClick) {
      throw new IllegalStateException("attribute type mismatch");
   }

   public String getString(SendingRecipientData currentClick) {
      throw new IllegalStateException("attribute type mismatch");
   }

   public Double getDouble(SendingRecipientData currentClick) {
      throw new IllegalStateException("attribute type mismatch");
   }

   public Date getDate(SendingRecipientData currentClick) {
      throw new IllegalStateException("attribute type mismatch");
   }

   public Integer getInteger(SendingRecipientData data) {
      throw new IllegalStateException("attribute type mismatch");
   }

   public Boolean getBoolean(SendingRecipientData data) {
      throw new IllegalStateException("attribute type mismatch");
   }

   /**
    * Indexes only the boolean array, and the factory chooses it for DATA_TYPE_BOOLEAN.
    */
   static class BooleanGetter extends SendingRecipientAttributeGetter {
      public BooleanGetter(int typedIndex) {
         super(typedIndex);
      }

      public Object getObject(SendingRecipientData data) {
         return getBoolean(data);
      }

      @Override
      public Boolean getBoolean(SendingRecipientData data) {
         return TConvert.convert(data.getBooleanData()[typedIndex]);
      }
   }
}
