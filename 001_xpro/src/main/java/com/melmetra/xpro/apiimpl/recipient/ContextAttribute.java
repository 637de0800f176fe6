/*
 * Models one recipient attribute: its settings are read once from AttrData, and it reads or writes
 * that attribute's value inside a RecipientData. The abstract base holds the settings, the access
 * check, and default typed getters and updaters that all throw. A nested subclass exists for each
 * value type and overrides only its matching getter and updater, plus getObject, updateObject and
 * createAttrUpdate. An update checks access, then stores the converted value in the type's array
 * at typeAttrIndex, then sets changedAttrIndices[arrayIndex]. createAttrUpdate instead builds a
 * separate AttrUpdate holding the id and the converted value. The id and last-modification kinds
 * reject every write.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.recipient.AttrData;
import com.melmetra.xpro.apiservice.recipient.AttrUpdate;
import com.melmetra.xpro.apiservice.recipient.RecipientData;

import java.util.Date;

/**
 * Provides access to the attributes (fields) of a recipient.
 */
public abstract class ContextAttribute implements Attribute, AttributeGetter<RecipientData>, AttributeWriter<RecipientData> {

  /**
   * Copied from AttrData and put on every AttrUpdate from createAttrUpdate, so a change record
   * names its attribute without needing a RecipientData.
   */
  protected final int id;

  /**
   * Null for every attribute type except the two kept in the constructor, so both getName and the
   * access-denied message can show null.
   */
  protected final String name;

  protected final int maxStringLength;
  
  /**
   * The attribute kind taken from AttrData; it is separate from getDataType, which each subclass
   * hard-codes from its Java value type.
   */
  protected final int type;
  
  protected final int listContextId;
  
  protected final int featureId;
  
  
  /**
   * index into the array e.g. dateData, timeData, ...
   * */
  protected final int arrayIndex;

  /**
   * if typeAttrIndex is {@link #TYPE_ARRAY_INDEX_NOT_ACCESSIBLE} then the attribute is not accessible
   * */
  public final int typeAttrIndex;

  /**
   * Owning context, stored only so getContext can return it; nothing else in this class reads it.
   */
  protected final RecipientContextImpl rc;
  
  /**
   * Type index value marking an attribute as not accessible.
   * */
  public static final int TYPE_ARRAY_INDEX_NOT_ACCESSIBLE = -2;
  

  /**
   * Creates the attribute from the given attribute data.
   */
  public ContextAttribute(RecipientContextImpl rc, AttrData attribute) {
    // Every field is final and set only here; later changes to the AttrData are not seen by this
    // object.
    this.rc = rc;
    this.id = attribute.getId();
    this.arrayIndex = attribute.getArrayIndex();
    // The subclasses use typeAttrIndex, not arrayIndex, to pick the slot in a typed array such as
    // getStringData(); arrayIndex is used only as the position in changedAttrIndices.
    this.typeAttrIndex = attribute.getTypeArrayIndex();
    
    // the name is kept only for attribute types 5 and 3
    if (attribute.getAttrType() == USER_ATTRIBUTE_TYPE ||
        attribute.getAttrType() == EMAIL_ATTRIBUTE_TYPE) {
      this.name = attribute.getName();
    } else {
      // With a null name, a denied access gives a message such as "Access denied to attribute
      // 'null' (id: 12)".
      this.name = null;
    }
    this.maxStringLength = attribute.getMaxStringLength();
    this.type = attribute.getAttrType();
    this.listContextId = attribute.getListContextId();
    this.featureId = attribute.getFeatureId();
  }

  
  

  public int getId()  {
    return this.id;
  }

  public boolean isAccessible() {
    // Only the exact marker -2 denies access; any other value, including other negative numbers,
    // counts as accessible and is then used directly as an array index.
    if (typeAttrIndex != TYPE_ARRAY_INDEX_NOT_ACCESSIBLE) {
      return true;
    } else {
      return false;
    }
  }

  public String getName() {
    return this.name;
  }

  public int getType() {
    return type;
  }
  
  /**
   * Each subclass returns a fixed constant matching the typed getter it overrides, for example
   * DATA_TYPE_STRING for StringAttribute.
   */
  public abstract int getDataType();

  


  public int getMaxStringLength() {
    return this.maxStringLength;
  }

  public int getListContextId() {
    return listContextId;
  }

  public int getFeatureId() {
    return this.featureId;
  }
  
  
  public RecipientContextImpl getContext() {
    return rc;
  }
  
  
  /**
   * The index in the data arrays of the recipient.
   */
  public int getArrayIndex() {
    return arrayIndex;
  }


  /**
   * Typed getters and updaters call this before they index their array, so an inaccessible
   * attribute fails with SecurityException rather than an index error on -2, and nothing is
   * written or flagged.
   */
  protected void checkAccessable() throws SecurityException {
    if(! isAccessible()) {
      throw new SecurityException("Access denied to attribute '"
          + getName()
          + "' (id: " + getId() + ")");
    }
  }
  


  /**
   * Implementations build a change record from id and the converted value only; they do not call
   * checkAccessable and do not touch any RecipientData.
   */
  public abstract AttrUpdate createAttrUpdate(Object newValue);
  
  
  /*
   * Reading and writing getter with default implementation. Extending class may
   * overwrite some of it.
   */

  public abstract Object getObject(RecipientData rd);

  /**
   * Implementations write newValue into rd and then set changedAttrIndices[arrayIndex], so the
   * flag array must have at least arrayIndex + 1 entries.
   */
  public abstract void updateObject(RecipientData rd, 
      boolean[] changedAttrIndices, Object newValue);

  
  /**
   * Every default typed getter throws, and a subclass overrides only the one for its own type, so
   * calling getString on an IntegerAttribute ends here with IllegalStateException.
   */
  public String getString(RecipientData rd) {
    throw new IllegalStateException("attribute type mismatch");
  }

  
  public Boolean getBoolean(RecipientData rd)  {
    throw new IllegalStateException("attribute type mismatch");
  }
  
  public Integer getInteger(RecipientData rd)  {
    throw new IllegalStateException("attribute type mismatch");
  }
  
  public Double getDouble(RecipientData rd)  {
    throw new IllegalStateException("attribute type mismatch");
  }

  
  public Date getDate(RecipientData rd)  {
    throw new IllegalStateException("attribute type mismatch");
  }
  
  public Date getTime(RecipientData rd)  {
    throw new IllegalStateException("attribute type mismatch");
  }

  public Date getDatetime(RecipientData rd)  {
    throw new IllegalStateException("attribute type mismatch");
  }

  
  
  /**
   * Update defaults work the same way, so a mismatched update leaves rd and changedAttrIndices
   * unchanged.
   */
  public void updateString(RecipientData rd, 
      boolean[] changedAttrIndices, String newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }

  
  public void updateBoolean(RecipientData rd, boolean[] changedAttrIndices, Boolean newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }
  
  public void updateInteger(RecipientData rd, boolean[] changedAttrIndices, Integer newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }
  
  public void updateDouble(RecipientData rd, boolean[] changedAttrIndices, Double newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }

  
  public void updateDate(RecipientData rd, 
      boolean[] changedAttrIndices, Date newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }
  
  public void updateTime(RecipientData rd, 
      boolean[] changedAttrIndices, Date newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }

  public void updateDatetime(RecipientData rd, 
      boolean[] changedAttrIndices, Date newValue) {
    throw new IllegalStateException("attribute type mismatch");
  }

 
  
  /*
   * ******************************************************************
   * ***** Attribute implementation depending on the attribute type ***
   * ******************************************************************
   */
  
  static class IdAttribute extends ContextAttribute {
    /**
     * Reads the recipient's own id instead of a typed-array slot, so it uses neither typeAttrIndex
     * nor arrayIndex.
     */
    public IdAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }

    public int getDataType() {
      return DATA_TYPE_INTEGER;
    }
    
    public Object getObject(RecipientData rd) {
      // No checkAccessable call here, so the id can be read even when typeAttrIndex holds the
      // not-accessible marker.
      return new Integer(rd.getId());
    }

    public Integer getInteger(RecipientData rd)  {
      return new Integer(rd.getId()); 
    }
    
    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      // All three write paths throw; the other inherited update methods also throw, but with the
      // type-mismatch message.
      throw new IllegalStateException("id attribute isn't updateable");
    }

    public void updateInteger(RecipientData rd, 
        boolean[] changedAttrIndices, Integer newValue) {
      throw new IllegalStateException("id attribute isn't updateable");
    }
    
    public AttrUpdate createAttrUpdate(Object newValue) {
      throw new IllegalStateException("id attribute isn't updateable");
    }
  }

  
  public static class StringAttribute extends ContextAttribute {
    public StringAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }

    public int getDataType() {
      return DATA_TYPE_STRING;
    }
    
    /**
     * Goes through getString, so a generic read gets the same access check and conversion as a
     * typed read.
     */
    public Object getObject(RecipientData rd) {
      return getString(rd);
    }
    
    public String getString(RecipientData rd)  {
      checkAccessable();
      return TConvert.convert(rd.getStringData()[typeAttrIndex]);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      // The cast runs before updateString, so a non-String value fails with ClassCastException and
      // nothing is stored or flagged; null passes the cast and goes on to TConvert.
      updateString(rd, changedAttrIndices, (String) newValue);
    }
    
    public void updateString(RecipientData rd, 
        boolean[] changedAttrIndices, String newValue) {
      checkAccessable();
      // The order is access check, then store, then flag, so the change flag is set only if the
      // store did not throw.
      rd.getStringData()[typeAttrIndex]
        = TConvert.convert(newValue);
      // Records the change in the caller's flag array, where each attribute has its own slot given
      // by arrayIndex.
      changedAttrIndices[arrayIndex] = true;
    }

    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      // The same cast happens here, so a value of the wrong type throws before any AttrUpdate is
      // returned.
      upd.setStringData(TConvert.convert((String) newValue));
      return upd;
    }
  }
  
  
  public static class IntegerAttribute extends ContextAttribute {
    public IntegerAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }

    public int getDataType() {
      return DATA_TYPE_INTEGER;
    }
    
    public Object getObject(RecipientData rd) {
      return getInteger(rd);
    }

    public Integer getInteger(RecipientData rd)  {
      checkAccessable();
      // Same pattern as StringAttribute, but using the integer array at typeAttrIndex.
      return TConvert.convert(rd.getIntegerData()[typeAttrIndex]);
    }
    
    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      updateInteger(rd, changedAttrIndices, (Integer) newValue);
    }

    public void updateInteger(RecipientData rd, 
        boolean[] changedAttrIndices, Integer newValue) {
      checkAccessable();
      rd.getIntegerData()[typeAttrIndex]
        = TConvert.convert(newValue);
      // Flagging works as in StringAttribute: the flag is set only after the integer store
      // succeeds.
      changedAttrIndices[arrayIndex] = true;
    }

    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      upd.setIntegerData(TConvert.convert((Integer) newValue));
      return upd;
    }
  }
  

  public static class BooleanAttribute extends ContextAttribute {
    public BooleanAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }

    
    public int getDataType() {
      return DATA_TYPE_BOOLEAN;
    }
    
    public Object getObject(RecipientData rd) {
      return getBoolean(rd);
    }
    
    public Boolean getBoolean(RecipientData rd)  {
      checkAccessable();
      // Reads the boolean array slot at typeAttrIndex after the access check, as the other typed
      // getters do.
      return TConvert.convert(rd.getBooleanData()[typeAttrIndex]);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      updateBoolean(rd, changedAttrIndices, (Boolean) newValue);
    }
    
    public void updateBoolean(RecipientData rd, 
        boolean[] changedAttrIndices, Boolean newValue) {
      checkAccessable();
      rd.getBooleanData()[typeAttrIndex]
        = TConvert.convert(newValue);
      changedAttrIndices[arrayIndex] = true;
    }
    
    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      // A newValue that is not a Boolean fails here with ClassCastException, so no update record
      // is created.
      upd.setBooleanData(TConvert.convert((Boolean) newValue));
      return upd;
    }

  }

  
  public static class DoubleAttribute extends ContextAttribute {
    public DoubleAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }

    public int getDataType() {
      return DATA_TYPE_DOUBLE;
    }
    
    public Object getObject(RecipientData rd) {
      return getDouble(rd);
    }
    
    public Double getDouble(RecipientData rd)  {
      checkAccessable();
      return TConvert.convert(rd.getDoubleData()[typeAttrIndex]);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      updateDouble(rd, changedAttrIndices, (Double) newValue);
    }
    
    public void updateDouble(RecipientData rd, 
        boolean[] changedAttrIndices, Double newValue) {
      checkAccessable();
      // Uses the same store-then-flag order as the other typed updaters, here against the double
      // array.
      rd.getDoubleData()[typeAttrIndex]
        = TConvert.convert(newValue);
      changedAttrIndices[arrayIndex] = true;
    }
    
    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      upd.setDoubleData(TConvert.convert((Double) newValue));
      return upd;
    }
  }

  
  
  public static class DateAttribute extends ContextAttribute {
    public DateAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }

    public int getDataType() {
      return DATA_TYPE_DATE;
    }
    
    public Object getObject(RecipientData rd) {
      return getDate(rd);
    }
    
    public Date getDate(RecipientData rd)  {
      checkAccessable();
      // Reads use plain TConvert.convert, while date writes below use convertD.
      return TConvert.convert(rd.getDateData()[typeAttrIndex]);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      updateDate(rd, changedAttrIndices, (Date) newValue);
    }
    
    public void updateDate(RecipientData rd, 
        boolean[] changedAttrIndices, Date newValue) {
      checkAccessable();
      // Dates are stored through convertD; the time and datetime kinds use convertT and convertDT,
      // so each kind's stored form comes from its own conversion.
      rd.getDateData()[typeAttrIndex]
        = TConvert.convertD(newValue);
      changedAttrIndices[arrayIndex] = true;
    }

    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      // Uses the same convertD as updateDate, so the AttrUpdate carries the same form that would
      // be stored in rd.
      upd.setDateData(TConvert.convertD((Date) newValue));
      return upd;
    }
  }
  

  public static class TimeAttribute extends ContextAttribute {
    public TimeAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }
    
    public int getDataType() {
      return DATA_TYPE_TIME;
    }
    
    public Object getObject(RecipientData rd) {
      return getTime(rd);
    }
    
    public Date getTime(RecipientData rd)  {
      checkAccessable();
      return TConvert.convert(rd.getTimeData()[typeAttrIndex]);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      updateTime(rd, changedAttrIndices, (Date) newValue);
    }
    
    public void updateTime(RecipientData rd, 
        boolean[] changedAttrIndices, Date newValue) {
      checkAccessable();
      rd.getTimeData()[typeAttrIndex]
        = TConvert.convertT(newValue);
      changedAttrIndices[arrayIndex] = true;
    }
    
    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      // Uses convertT like updateTime, so a record built here matches what a direct update would
      // store.
      upd.setTimeData(TConvert.convertT((Date) newValue));
      return upd;
    }
  }
  
  
  
  public static class DatetimeAttribute extends ContextAttribute {
    public DatetimeAttribute(RecipientContextImpl rc, AttrData attribute)  {
      super(rc, attribute);
    }
    
    public int getDataType() {
      return DATA_TYPE_DATETIME;
    }
    
    public Object getObject(RecipientData rd) {
      return getDatetime(rd);
    }
    
    public Date getDatetime(RecipientData rd)  {
      checkAccessable();
      return TConvert.convert(rd.getDatetimeData()[typeAttrIndex]);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      updateDatetime(rd, changedAttrIndices, (Date) newValue);
    }
    
    public void updateDatetime(RecipientData rd, 
        boolean[] changedAttrIndices, Date newValue) {
      checkAccessable();
      // Stored through convertDT and flagged at arrayIndex; LastModificationAttribute inherits the
      // read side of this class but overrides these writes.
      rd.getDatetimeData()[typeAttrIndex]
        = TConvert.convertDT(newValue);
      changedAttrIndices[arrayIndex] = true;
    }

    public AttrUpdate createAttrUpdate(Object newValue) {
      AttrUpdate upd = new AttrUpdate();
      upd.setId(id);
      upd.setDatetimeData(TConvert.convertDT((Date) newValue));
      return upd;
    }

  }
  
  
  public static class LastModificationAttribute
    extends ContextAttribute.DatetimeAttribute {
  
    /**
     * Reading is inherited from DatetimeAttribute unchanged, including the access check; only the
     * write paths are replaced.
     */
    public LastModificationAttribute(RecipientContextImpl rc, AttrData attribute) {
      super(rc, attribute);
    }

    public void updateObject(RecipientData rd, 
        boolean[] changedAttrIndices, Object newValue) {
      // All three write entry points throw, so no call through this class reaches the datetime
      // array or the flag array.
      throw new IllegalStateException("last modification attribute isn't updateable");
    }

    public void updateDatetime(RecipientData rd, 
        boolean[] changedAttrIndices, Date newValue) {
      throw new IllegalStateException("last modification attribute isn't updateable");
    }
    
    public AttrUpdate createAttrUpdate(Object newValue) {
      throw new IllegalStateException("last modification attribute isn't updateable");
    }
 
  }
  

  static class HardbounceAttribute
    extends ContextAttribute.IntegerAttribute {
  
    /**
     * Adds nothing to IntegerAttribute: it has the same data type, array, access check and change
     * flag.
     */
    public HardbounceAttribute(RecipientContextImpl rc, AttrData attribute) {
      super(rc, attribute);
    }

  }

}
