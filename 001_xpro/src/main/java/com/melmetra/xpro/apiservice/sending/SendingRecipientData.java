/*
 * Holds one recipient's results for a sending as a serializable value object that Apache Axis
 * turns into, and rebuilds from, the XML type SendingRecipientData. Its flags, ints and seven
 * typed value arrays are plain properties, filled through the constructor or the setters. The
 * static type descriptor gives each property's XML name, schema type and whether it may be nil,
 * and getSerializer and getDeserializer pass that descriptor to Axis bean serializers. equals and
 * hashCode cover every property and use per-instance flags so that a call re-entered while one is
 * running returns at once.
 */
package com.melmetra.xpro.apiservice.sending;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

/**
 * Implements Serializable, so every field must itself be serializable or primitive; the T-typed
 * array elements are assumed to be, since they travel inside this object.
 */
public class SendingRecipientData implements java.io.Serializable {

    /**
     * Sent as a non-nillable xsd:int, so it always has a value, and 0 when never set.
     */
    private int recipientId;

    private boolean bounced;

    private boolean opened;

    private boolean clicked;

    /**
     * Kept apart from recipientState below; both are non-nillable xsd:int properties and are
     * compared and hashed separately.
     */
    private int state;

    /**
     * The seven arrays map to nillable elements, so each may be null; equals treats two nulls as
     * equal, while a null and an empty array differ.
     */
    private TString[] stringData;

    private TBoolean[] booleanData;

    private TInteger[] integerData;

    private TDouble[] doubleData;

    private TDate[] dateData;

    private TTime[] timeData;

    private TDatetime[] datetimeData;

    private int recipientState;

    /**
     * The public no-argument constructor lets the bean deserializer create an empty instance and
     * then fill it through the setters.
     */
    public SendingRecipientData() {
    }

    /**
     * Sets all thirteen properties at once, in the same order as the fields and the type
     * descriptor.
     */
    public SendingRecipientData(int recipientId, boolean bounced, boolean opened, boolean clicked, int state, TString[] stringData,
            TBoolean[] booleanData, TInteger[] integerData, TDouble[] doubleData, TDate[] dateData, TTime[] timeData, TDatetime[] datetimeData,
            int recipientState) {
        this.recipientId = recipientId;
        this.bounced = bounced;
        this.opened = opened;
        this.clicked = clicked;
        this.state = state;
        // The arrays are stored by reference, not copied, so later changes the caller makes to
        // them show through this object.
        this.stringData = stringData;
        this.booleanData = booleanData;
        this.integerData = integerData;
        this.doubleData = doubleData;
        this.dateData = dateData;
        this.timeData = timeData;
        this.datetimeData = datetimeData;
        this.recipientState = recipientState;
    }

    /**
     * Gets the recipientId value for this SendingRecipientData.
     * 
     * @return recipientId
     */
    public int getRecipientId() {
        return recipientId;
    }

    /**
     * Sets the recipientId value for this SendingRecipientData.
     * 
     * @param recipientId
     */
    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    /**
     * Gets the bounced value for this SendingRecipientData.
     * 
     * @return bounced
     */
    public boolean isBounced() {
        return bounced;
    }

    /**
     * Sets the bounced value for this SendingRecipientData.
     * 
     * @param bounced
     */
    public void setBounced(boolean bounced) {
        this.bounced = bounced;
    }

    /**
     * Gets the opened value for this SendingRecipientData.
     * 
     * @return opened
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * Sets the opened value for this SendingRecipientData.
     * 
     * @param opened
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * Gets the clicked value for this SendingRecipientData.
     * 
     * @return clicked
     */
    public boolean isClicked() {
        return clicked;
    }

    /**
     * Sets the clicked value for this SendingRecipientData.
     * 
     * @param clicked
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Gets the state value for this SendingRecipientData.
     * 
     * @return state
     */
    public int getState() {
        return state;
    }

    /**
     * Sets the state value for this SendingRecipientData.
     * 
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Gets the stringData value for this SendingRecipientData.
     * 
     * @return stringData
     */
    public TString[] getStringData() {
        // Returns the stored array itself, so changing its elements changes this object and its
        // hash code.
        return stringData;
    }

    /**
     * Sets the stringData value for this SendingRecipientData.
     * 
     * @param stringData
     */
    public void setStringData(TString[] stringData) {
        // Accepts null, which is serialized as a nil element.
        this.stringData = stringData;
    }

    /**
     * Gets the booleanData value for this SendingRecipientData.
     * 
     * @return booleanData
     */
    public TBoolean[] getBooleanData() {
        return booleanData;
    }

    /**
     * Sets the booleanData value for this SendingRecipientData.
     * 
     * @param booleanData
     */
    public void setBooleanData(TBoolean[] booleanData) {
        this.booleanData = booleanData;
    }

    /**
     * Gets the integerData value for this SendingRecipientData.
     * 
     * @return integerData
     */
    public TInteger[] getIntegerData() {
        return integerData;
    }

    /**
     * Sets the integerData value for this SendingRecipientData.
     * 
     * @param integerData
     */
    public void setIntegerData(TInteger[] integerData) {
        this.integerData = integerData;
    }

    /**
     * Gets the doubleData value for this SendingRecipientData.
     * 
     * @return doubleData
     */
    public TDouble[] getDoubleData() {
        return doubleData;
    }

    /**
     * Sets the doubleData value for this SendingRecipientData.
     * 
     * @param doubleData
     */
    public void setDoubleData(TDouble[] doubleData) {
        this.doubleData = doubleData;
    }

    /**
     * Gets the dateData value for this SendingRecipientData.
     * 
     * @return dateData
     */
    public TDate[] getDateData() {
        return dateData;
    }

    /**
     * Sets the dateData value for this SendingRecipientData.
     * 
     * @param dateData
     */
    public void setDateData(TDate[] dateData) {
        this.dateData = dateData;
    }

    /**
     * Gets the timeData value for this SendingRecipientData.
     * 
     * @return timeData
     */
    public TTime[] getTimeData() {
        return timeData;
    }

    /**
     * Sets the timeData value for this SendingRecipientData.
     * 
     * @param timeData
     */
    public void setTimeData(TTime[] timeData) {
        this.timeData = timeData;
    }

    /**
     * Gets the datetimeData value for this SendingRecipientData.
     * 
     * @return datetimeData
     */
    public TDatetime[] getDatetimeData() {
        return datetimeData;
    }

    /**
     * Sets the datetimeData value for this SendingRecipientData.
     * 
     * @param datetimeData
     */
    public void setDatetimeData(TDatetime[] datetimeData) {
        this.datetimeData = datetimeData;
    }

    /**
     * Gets the recipientState value for this SendingRecipientData.
     * 
     * @return recipientState
     */
    public int getRecipientState() {
        return recipientState;
    }

    /**
     * Sets the recipientState value for this SendingRecipientData.
     * 
     * @param recipientState
     */
    public void setRecipientState(int recipientState) {
        this.recipientState = recipientState;
    }

    /**
     * Holds the object being compared while equals runs on this instance; it is non-null only
     * during that call.
     */
    private java.lang.Object __equalsCalc = null;

    /**
     * Synchronized on this instance, because the re-entry guard field is shared state that two
     * threads comparing at once would overwrite.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument also fails instanceof, so null returns false here.
        if (!(obj instanceof SendingRecipientData))
            return false;
        SendingRecipientData other = (SendingRecipientData) obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // Re-entered during a comparison already running, as when array elements lead back to this
        // object: it answers by identity alone instead of recursing without end.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the field comparisons, so any nested call on this instance takes the identity
        // branch above.
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuits at the first field that differs; each array pair counts as equal when
        // both are null or when Arrays.equals finds the same length and pairwise-equal elements in
        // order.
        _equals = true
                && this.recipientId == other.getRecipientId()
                && this.bounced == other.isBounced()
                && this.opened == other.isOpened()
                && this.clicked == other.isClicked()
                && this.state == other.getState()
                && ((this.stringData == null && other.getStringData() == null) || (this.stringData != null && java.util.Arrays.equals(this.stringData,
                        other.getStringData())))
                && ((this.booleanData == null && other.getBooleanData() == null) || (this.booleanData != null && java.util.Arrays.equals(
                        this.booleanData, other.getBooleanData())))
                && ((this.integerData == null && other.getIntegerData() == null) || (this.integerData != null && java.util.Arrays.equals(
                        this.integerData, other.getIntegerData())))
                && ((this.doubleData == null && other.getDoubleData() == null) || (this.doubleData != null && java.util.Arrays.equals(this.doubleData,
                        other.getDoubleData()))) && ((this.dateData == null && other.getDateData() == null) || (this.dateData != null && java.util.Arrays.equals(
                        this.dateData, other.getDateData())))
                && ((this.timeData == null && other.getTimeData() == null) || (this.timeData != null && java.util.Arrays.equals(this.timeData,
                        other.getTimeData())))
                && ((this.datetimeData == null && other.getDatetimeData() == null) || (this.datetimeData != null && java.util.Arrays.equals(
                        this.datetimeData, other.getDatetimeData())))
                && this.recipientState == other.getRecipientState();
        // Cleared before returning so the next, separate call compares fully again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs on this instance.
     */
    private boolean __hashCodeCalc = false;

    /**
     * Synchronized on this instance for the same reason as equals, since the guard flag is shared
     * between calls.
     */
    public synchronized int hashCode() {
        // A re-entered call contributes 0 rather than recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Builds the hash as a plain sum that wraps on int overflow; for example recipientId 5,
        // state 2, recipientState 0, all flags false and all arrays null give 1 + 5 + 3 × 1237 + 2
        // + 0 = 3719.
        int _hashCode = 1;
        _hashCode += getRecipientId();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag adds one of those
        // two values.
        _hashCode += (isBounced() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isOpened() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isClicked() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += getState();
        // Adds each element's hash; because addition is order-free, arrays holding the same
        // elements in a different order hash alike, though equals tells them apart.
        if (getStringData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getStringData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getStringData(), i);
                // Null elements and nested arrays add nothing, so they do not affect the hash.
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getBooleanData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getBooleanData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getBooleanData(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIntegerData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getIntegerData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getIntegerData(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDoubleData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getDoubleData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDoubleData(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDateData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getDateData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDateData(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTimeData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getTimeData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getTimeData(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDatetimeData() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getDatetimeData()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDatetimeData(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        _hashCode += getRecipientState();
        // Reset so the next, separate call computes the hash fully.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc = new org.apache.axis.description.TypeDesc(SendingRecipientData.class, true);

    static {
        // Registers the properties in declaration order, each with an unqualified element name and
        // a schema type: the xsd types for primitives, and the apiservice namespace for the
        // T-typed arrays.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sending.apiservice.xpro.melmetra.com", "SendingRecipientData"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "recipientId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // Primitive properties cannot hold null, so their elements are declared non-nillable.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bounced");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bounced"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("opened");
        elemField.setXmlName(new javax.xml.namespace.QName("", "opened"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("clicked");
        elemField.setXmlName(new javax.xml.namespace.QName("", "clicked"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("state");
        elemField.setXmlName(new javax.xml.namespace.QName("", "state"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("stringData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "stringData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        // Array properties are nillable, matching the null handling in equals and hashCode.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("booleanData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "booleanData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TBoolean"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("integerData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "integerData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TInteger"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("doubleData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "doubleData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TDouble"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dateData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "dateData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TDate"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("timeData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "timeData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TTime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("datetimeData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "datetimeData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TDatetime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientState");
        elemField.setXmlName(new javax.xml.namespace.QName("", "recipientState"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        // The descriptor is complete only after this static block, which runs once when the class
        // loads, before any serializer is built from it.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so changes made to it affect every later
        // serialization of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        // Ignores mechType and builds a new BeanSerializer on each call, driven by the shared
        // descriptor.
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanDeserializer on each call from the same descriptor, so reading and
        // writing agree on element names and types.
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

}
