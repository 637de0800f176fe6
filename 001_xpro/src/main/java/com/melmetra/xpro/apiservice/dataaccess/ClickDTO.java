/*
 * ClickDTO is a serializable bean for one click: ids, a timestamp, remote host and user agent, a
 * recipient state, and seven typed arrays of extra values. DataAccessService.fetchClick returns
 * arrays of it. The static block builds an Axis TypeDesc that maps each Java field to an
 * unqualified XML element with a schema type and a nillable flag. getSerializer and
 * getDeserializer hand that shared TypeDesc to new BeanSerializer and BeanDeserializer instances.
 * equals and hashCode cover every field, and each uses an instance flag so that a call re-entered
 * on the same object returns at once instead of recursing.
 */
package com.melmetra.xpro.apiservice.dataaccess;

/**
 * Click
 */
public class ClickDTO implements java.io.Serializable {
    /**
     * Being a primitive, clickId holds 0 until it is set, and the type metadata marks its XML
     * element non-nillable. The same holds for linkId, recipientId and recipientState.
     */
    private int clickId;

    /**
     * Reference-typed fields start as null. Their XML elements are declared nillable, so a null
     * value is a valid state here and both equals and hashCode treat null explicitly.
     */
    private com.melmetra.xpro.apiservice.TDatetime clickTimestamp;

    private com.melmetra.xpro.apiservice.TString remoteHost;

    private com.melmetra.xpro.apiservice.TString userAgent;

    private int linkId;

    private int recipientId;

    /**
     * recipientState is a plain int with no range check anywhere in this class. equals compares it
     * with == and hashCode adds it directly to the sum.
     */
    private int recipientState;

    /**
     * The seven typed arrays are each compared by content in equals. A null array is equal only to
     * another null array, while two empty arrays count as equal. In hashCode a null array and an
     * empty array both add nothing.
     */
    private com.melmetra.xpro.apiservice.TString[] stringData;

    private com.melmetra.xpro.apiservice.TBoolean[] booleanData;

    private com.melmetra.xpro.apiservice.TInteger[] integerData;

    private com.melmetra.xpro.apiservice.TDouble[] doubleData;

    private com.melmetra.xpro.apiservice.TDate[] dateData;

    private com.melmetra.xpro.apiservice.TTime[] timeData;

    private com.melmetra.xpro.apiservice.TDatetime[] datetimeData;

    /**
     * Leaves every reference field null and every int at 0. The Axis bean deserializer needs a
     * public no-argument constructor so it can create an instance and then fill it through the
     * setters.
     */
    public ClickDTO() {
    }

    public ClickDTO(
            int clickId,
            com.melmetra.xpro.apiservice.TDatetime clickTimestamp,
            com.melmetra.xpro.apiservice.TString remoteHost,
            com.melmetra.xpro.apiservice.TString userAgent,
            int linkId,
            int recipientId,
            int recipientState,
            com.melmetra.xpro.apiservice.TString[] stringData,
            com.melmetra.xpro.apiservice.TBoolean[] booleanData,
            com.melmetra.xpro.apiservice.TInteger[] integerData,
            com.melmetra.xpro.apiservice.TDouble[] doubleData,
            com.melmetra.xpro.apiservice.TDate[] dateData,
            com.melmetra.xpro.apiservice.TTime[] timeData,
            com.melmetra.xpro.apiservice.TDatetime[] datetimeData) {
        // Each argument is stored exactly as given; no array is copied. A caller that later
        // changes an array it passed in also changes this object's contents, and with them the
        // results of equals and hashCode.
        this.clickId = clickId;
        this.clickTimestamp = clickTimestamp;
        this.remoteHost = remoteHost;
        this.userAgent = userAgent;
        this.linkId = linkId;
        this.recipientId = recipientId;
        this.recipientState = recipientState;
        this.stringData = stringData;
        this.booleanData = booleanData;
        this.integerData = integerData;
        this.doubleData = doubleData;
        this.dateData = dateData;
        this.timeData = timeData;
        this.datetimeData = datetimeData;
    }

    /**
     * Gets the clickId value for this ClickDTO.
     * 
     * @return clickId
     */
    public int getClickId() {
        // Plain accessor. BeanSerializer reads the bean through accessor pairs like this one, so
        // renaming it would drop the clickId element from serialized output.
        return clickId;
    }

    /**
     * Sets the clickId value for this ClickDTO.
     * 
     * @param clickId
     */
    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    /**
     * Gets the clickTimestamp value for this ClickDTO.
     * 
     * @return clickTimestamp
     */
    public com.melmetra.xpro.apiservice.TDatetime getClickTimestamp() {
        return clickTimestamp;
    }

    /**
     * Sets the clickTimestamp value for this ClickDTO.
     * 
     * @param clickTimestamp
     */
    public void setClickTimestamp(com.melmetra.xpro.apiservice.TDatetime clickTimestamp) {
        this.clickTimestamp = clickTimestamp;
    }

    /**
     * Gets the remoteHost value for this ClickDTO.
     * 
     * @return remoteHost
     */
    public com.melmetra.xpro.apiservice.TString getRemoteHost() {
        return remoteHost;
    }

    /**
     * Sets the remoteHost value for this ClickDTO.
     * 
     * @param remoteHost
     */
    public void setRemoteHost(com.melmetra.xpro.apiservice.TString remoteHost) {
        this.remoteHost = remoteHost;
    }

    /**
     * Gets the userAgent value for this ClickDTO.
     * 
     * @return userAgent
     */
    public com.melmetra.xpro.apiservice.TString getUserAgent() {
        return userAgent;
    }

    /**
     * Sets the userAgent value for this ClickDTO.
     * 
     * @param userAgent
     */
    public void setUserAgent(com.melmetra.xpro.apiservice.TString userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Gets the linkId value for this ClickDTO.
     * 
     * @return linkId
     */
    public int getLinkId() {
        return linkId;
    }

    /**
     * Sets the linkId value for this ClickDTO.
     * 
     * @param linkId
     */
    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    /**
     * Gets the recipientId value for this ClickDTO.
     * 
     * @return recipientId
     */
    public int getRecipientId() {
        return recipientId;
    }

    /**
     * Sets the recipientId value for this ClickDTO.
     * 
     * @param recipientId
     */
    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    /**
     * Gets the recipientState value for this ClickDTO.
     * 
     * @return recipientState
     */
    public int getRecipientState() {
        return recipientState;
    }

    /**
     * Sets the recipientState value for this ClickDTO.
     * 
     * @param recipientState
     */
    public void setRecipientState(int recipientState) {
        this.recipientState = recipientState;
    }

    /**
     * Gets the stringData value for this ClickDTO.
     * 
     * @return stringData
     */
    public com.melmetra.xpro.apiservice.TString[] getStringData() {
        // Returns the stored array itself, not a copy. Writing into its elements changes this DTO
        // in place.
        return stringData;
    }

    /**
     * Sets the stringData value for this ClickDTO.
     * 
     * @param stringData
     */
    public void setStringData(com.melmetra.xpro.apiservice.TString[] stringData) {
        // Replaces the array reference without copying. If this DTO is a key in a hash-based
        // collection, calling this changes its hashCode and can make the entry unreachable.
        this.stringData = stringData;
    }

    /**
     * Gets the booleanData value for this ClickDTO.
     * 
     * @return booleanData
     */
    public com.melmetra.xpro.apiservice.TBoolean[] getBooleanData() {
        return booleanData;
    }

    /**
     * Sets the booleanData value for this ClickDTO.
     * 
     * @param booleanData
     */
    public void setBooleanData(com.melmetra.xpro.apiservice.TBoolean[] booleanData) {
        this.booleanData = booleanData;
    }

    /**
     * Gets the integerData value for this ClickDTO.
     * 
     * @return integerData
     */
    public com.melmetra.xpro.apiservice.TInteger[] getIntegerData() {
        return integerData;
    }

    /**
     * Sets the integerData value for this ClickDTO.
     * 
     * @param integerData
     */
    public void setIntegerData(com.melmetra.xpro.apiservice.TInteger[] integerData) {
        this.integerData = integerData;
    }

    /**
     * Gets the doubleData value for this ClickDTO.
     * 
     * @return doubleData
     */
    public com.melmetra.xpro.apiservice.TDouble[] getDoubleData() {
        return doubleData;
    }

    /**
     * Sets the doubleData value for this ClickDTO.
     * 
     * @param doubleData
     */
    public void setDoubleData(com.melmetra.xpro.apiservice.TDouble[] doubleData) {
        this.doubleData = doubleData;
    }

    /**
     * Gets the dateData value for this ClickDTO.
     * 
     * @return dateData
     */
    public com.melmetra.xpro.apiservice.TDate[] getDateData() {
        return dateData;
    }

    /**
     * Sets the dateData value for this ClickDTO.
     * 
     * @param dateData
     */
    public void setDateData(com.melmetra.xpro.apiservice.TDate[] dateData) {
        this.dateData = dateData;
    }

    /**
     * Gets the timeData value for this ClickDTO.
     * 
     * @return timeData
     */
    public com.melmetra.xpro.apiservice.TTime[] getTimeData() {
        return timeData;
    }

    /**
     * Sets the timeData value for this ClickDTO.
     * 
     * @param timeData
     */
    public void setTimeData(com.melmetra.xpro.apiservice.TTime[] timeData) {
        this.timeData = timeData;
    }

    /**
     * Gets the datetimeData value for this ClickDTO.
     * 
     * @return datetimeData
     */
    public com.melmetra.xpro.apiservice.TDatetime[] getDatetimeData() {
        return datetimeData;
    }

    /**
     * Sets the datetimeData value for this ClickDTO.
     * 
     * @param datetimeData
     */
    public void setDatetimeData(com.melmetra.xpro.apiservice.TDatetime[] datetimeData) {
        this.datetimeData = datetimeData;
    }

    /**
     * Holds the object that the current equals call is comparing against, and is null when no
     * comparison is in progress. If a nested field's equals comes back to this object, the flag
     * lets the call end early instead of recursing without end.
     */
    private Object __equalsCalc = null;
    /**
     * synchronized keeps two threads from sharing the __equalsCalc flag at the same moment.
     * Without it, one thread's comparison could see the other's partner object and return a wrong
     * result.
     */
    public synchronized boolean equals(Object obj) {
        // instanceof is false for null, so a null argument and any non-ClickDTO both return false
        // here, before the cast below runs.
        if (!(obj instanceof ClickDTO)) return false;
        ClickDTO other = (ClickDTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A comparison is already running, which means this call was re-entered. It returns true
        // only when asked about the same partner object by identity, so a cycle of references ends
        // instead of overflowing the stack.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Every field must match. Ints are compared with ==, single references with equals after
        // null checks, and arrays with Arrays.equals, which checks length and then each element
        // pair. For example, stringData of two empty arrays on both sides matches, but null on one
        // side and an empty array on the other does not.
        _equals = true && 
            this.clickId == other.getClickId() &&
            ((this.clickTimestamp==null && other.getClickTimestamp()==null) || 
             (this.clickTimestamp!=null &&
              this.clickTimestamp.equals(other.getClickTimestamp()))) &&
            ((this.remoteHost==null && other.getRemoteHost()==null) || 
             (this.remoteHost!=null &&
              this.remoteHost.equals(other.getRemoteHost()))) &&
            ((this.userAgent==null && other.getUserAgent()==null) || 
             (this.userAgent!=null &&
              this.userAgent.equals(other.getUserAgent()))) &&
            this.linkId == other.getLinkId() &&
            this.recipientId == other.getRecipientId() &&
            this.recipientState == other.getRecipientState() &&
            ((this.stringData==null && other.getStringData()==null) || 
             (this.stringData!=null &&
              java.util.Arrays.equals(this.stringData, other.getStringData()))) &&
            ((this.booleanData==null && other.getBooleanData()==null) || 
             (this.booleanData!=null &&
              java.util.Arrays.equals(this.booleanData, other.getBooleanData()))) &&
            ((this.integerData==null && other.getIntegerData()==null) || 
             (this.integerData!=null &&
              java.util.Arrays.equals(this.integerData, other.getIntegerData()))) &&
            ((this.doubleData==null && other.getDoubleData()==null) || 
             (this.doubleData!=null &&
              java.util.Arrays.equals(this.doubleData, other.getDoubleData()))) &&
            ((this.dateData==null && other.getDateData()==null) || 
             (this.dateData!=null &&
              java.util.Arrays.equals(this.dateData, other.getDateData()))) &&
            ((this.timeData==null && other.getTimeData()==null) || 
             (this.timeData!=null &&
              java.util.Arrays.equals(this.timeData, other.getTimeData()))) &&
            ((this.datetimeData==null && other.getDatetimeData()==null) || 
             (this.datetimeData!=null &&
              java.util.Arrays.equals(this.datetimeData, other.getDatetimeData())));
        // Clears the flag so the next top-level call starts a fresh comparison rather than taking
        // the re-entry shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance. A re-entrant call sees it and returns 0
     * rather than recursing through a reference cycle.
     */
    private boolean __hashCodeCalc = false;
    /**
     * synchronized for the same reason as equals: the __hashCodeCalc flag is per instance, and
     * concurrent callers would otherwise see each other's in-progress state.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a plain sum starting at 1, and int overflow wraps silently. For example,
        // clickId 5, linkId 3, recipientId 2 and recipientState 1 with every reference field null
        // gives 1+5+3+2+1 = 12. Because addition does not depend on order, swapping linkId and
        // recipientId gives the same hash, which is allowed since equal objects still hash
        // equally.
        int _hashCode = 1;
        _hashCode += getClickId();
        // Null single references add nothing, matching equals, where null equals only null.
        if (getClickTimestamp() != null) {
            _hashCode += getClickTimestamp().hashCode();
        }
        if (getRemoteHost() != null) {
            _hashCode += getRemoteHost().hashCode();
        }
        if (getUserAgent() != null) {
            _hashCode += getUserAgent().hashCode();
        }
        _hashCode += getLinkId();
        _hashCode += getRecipientId();
        _hashCode += getRecipientState();
        if (getStringData() != null) {
            // Walks the array through java.lang.reflect.Array, so the same loop shape serves every
            // typed array below. Null elements and elements that are themselves arrays are
            // skipped. Element order does not affect the result, since each element hash is simply
            // added.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getStringData());
                 i++) {
                // The element is fetched again by index on every pass, and getStringData() is
                // called again each time. Each pass therefore reads the field as it currently
                // stands rather than a cached reference.
                java.lang.Object obj = java.lang.reflect.Array.get(getStringData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getBooleanData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getBooleanData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getBooleanData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIntegerData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getIntegerData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getIntegerData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDoubleData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDoubleData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDoubleData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDateData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDateData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDateData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTimeData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getTimeData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getTimeData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDatetimeData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDatetimeData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDatetimeData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Clears the guard so later calls compute a real hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ClickDTO.class, true);

    static {
        // Names the complex XML type this bean maps to. Serialized clicks carry this qualified
        // name, and the service-side schema must use the same namespace and local name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://dataaccess.apiservice.xpro.melmetra.com", "ClickDTO"));
        // One ElementDesc is reused by reassignment for each field. Each one is filled with the
        // Java field name, an unqualified element name (empty namespace) and a schema type, and is
        // then added to typeDesc.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("clickId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "clickId"));
        // Mapped to the XML Schema int type and marked non-nillable below, since the Java field is
        // a primitive that cannot hold null.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("clickTimestamp");
        elemField.setXmlName(new javax.xml.namespace.QName("", "clickTimestamp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TDatetime"));
        // Nillable, because the field is an object reference. A null timestamp is written as a nil
        // element instead of causing an error.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("remoteHost");
        elemField.setXmlName(new javax.xml.namespace.QName("", "remoteHost"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("userAgent");
        elemField.setXmlName(new javax.xml.namespace.QName("", "userAgent"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("linkId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "linkId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "recipientId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientState");
        elemField.setXmlName(new javax.xml.namespace.QName("", "recipientState"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // Array fields are described with the XML type of their items, TString here, and are
        // nillable like the single-value references. The setFieldName value must match the Java
        // bean property name exactly.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("stringData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "stringData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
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
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static instance that is built once when the class loads. All callers
        // share it, so changes made through it affect every later serializer and deserializer
        // created by this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new BeanSerializer on every call and ignores mechType. The type and XML name
        // come from the caller, and the field mapping comes from the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Like getSerializer, this creates a new BeanDeserializer per call using the shared
        // typeDesc. It relies on the public no-argument constructor to create the instance before
        // filling in its fields.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
