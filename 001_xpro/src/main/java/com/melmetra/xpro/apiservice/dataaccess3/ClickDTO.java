package com.melmetra.xpro.apiservice.dataaccess3;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TLong;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * Bean that carries one click row through the Axis SOAP layer. Axis maps it using the static
 * typeDesc below, so every property needs a public getter and setter whose name matches a field
 * name registered there. Renaming a property without updating typeDesc breaks the mapping.
 */
public class ClickDTO
    implements Serializable
{
    /** <p>Field clickId. */
    private int clickId;

    /** <p>Field clickTimestamp. */
    private TDatetime clickTimestamp;

    /** <p>Field remoteHost. */
    private TString remoteHost;

    /** <p>Field userAgent. */
    private TString userAgent;

    /** <p>Field linkId. */
    private int linkId;

    /** <p>Field recipientId. */
    private int recipientId;

    /** <p>Field recipientState. */
    private int recipientState;

    /** <p>Field stringData. */
    private TString[] stringData;

    /** <p>Field booleanData. */
    private TBoolean[] booleanData;

    /** <p>Field integerData. */
    private TInteger[] integerData;

    /** <p>Field doubleData. */
    private TDouble[] doubleData;

    /** <p>Field dateData. */
    private TDate[] dateData;

    /** <p>Field timeData. */
    private TTime[] timeData;

    /** <p>Field datetimeData. */
    private TDatetime[] datetimeData;

    /** <p>Field sendingId. */
    private TLong sendingId;

    /**
     * <p>Constructor for ClickDTO.</p>
     */
    public ClickDTO()
    {
    }

    /**
     * <p>Constructor for ClickDTO.</p>
     *
     * @param clickId a int.
     * @param clickTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     * @param remoteHost a {@link com.melmetra.xpro.apiservice.TString} object.
     * @param userAgent a {@link com.melmetra.xpro.apiservice.TString} object.
     * @param linkId a int.
     * @param recipientId a int.
     * @param recipientState a int.
     * @param stringData an array of {@link com.melmetra.xpro.apiservice.TString} objects.
     * @param booleanData an array of {@link com.melmetra.xpro.apiservice.TBoolean} objects.
     * @param integerData an array of {@link com.melmetra.xpro.apiservice.TInteger} objects.
     * @param doubleData an array of {@link com.melmetra.xpro.apiservice.TDouble} objects.
     * @param dateData an array of {@link com.melmetra.xpro.apiservice.TDate} objects.
     * @param timeData an array of {@link com.melmetra.xpro.apiservice.TTime} objects.
     * @param datetimeData an array of {@link com.melmetra.xpro.apiservice.TDatetime} objects.
     */
    public ClickDTO(
        int clickId,
        TDatetime clickTimestamp,
        TString remoteHost,
        TString userAgent,
        int linkId,
        int recipientId,
        int recipientState,
        TString[] stringData,
        TBoolean[] booleanData,
        TInteger[] integerData,
        TDouble[] doubleData,
        TDate[] dateData,
        TTime[] timeData,
        TDatetime[] datetimeData)
    {
        // Arrays are stored by reference, not copied. If a caller changes its array afterwards,
        // this object, its equality and its hash code change too.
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
     * <p>Getter for the field <code>clickId</code>.</p>
     *
     * @return a int.
     */
    public int getClickId()
    {
        return this.clickId;
    }


    /**
     * <p>Setter for the field <code>clickId</code>.</p>
     *
     * @param clickId a int.
     */
    public void setClickId(int clickId)
    {
        this.clickId = clickId;
    }


    /**
     * <p>Getter for the field <code>clickTimestamp</code>.</p>
     *
     * @return a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     */
    public TDatetime getClickTimestamp()
    {
        return this.clickTimestamp;
    }


    /**
     * <p>Setter for the field <code>clickTimestamp</code>.</p>
     *
     * @param clickTimestamp a {@link com.melmetra.xpro.apiservice.TDatetime} object.
     */
    public void setClickTimestamp(TDatetime clickTimestamp)
    {
        this.clickTimestamp = clickTimestamp;
    }


    /**
     * <p>Getter for the field <code>remoteHost</code>.</p>
     *
     * @return a {@link com.melmetra.xpro.apiservice.TString} object.
     */
    public TString getRemoteHost()
    {
        return this.remoteHost;
    }


    /**
     * <p>Setter for the field <code>remoteHost</code>.</p>
     *
     * @param remoteHost a {@link com.melmetra.xpro.apiservice.TString} object.
     */
    public void setRemoteHost(TString remoteHost)
    {
        this.remoteHost = remoteHost;
    }


    /**
     * <p>Getter for the field <code>userAgent</code>.</p>
     *
     * @return a {@link com.melmetra.xpro.apiservice.TString} object.
     */
    public TString getUserAgent()
    {
        return this.userAgent;
    }


    /**
     * <p>Setter for the field <code>userAgent</code>.</p>
     *
     * @param userAgent a {@link com.melmetra.xpro.apiservice.TString} object.
     */
    public void setUserAgent(TString userAgent)
    {
        this.userAgent = userAgent;
    }


    /**
     * <p>Getter for the field <code>linkId</code>.</p>
     *
     * @return a int.
     */
    public int getLinkId()
    {
        return this.linkId;
    }


    /**
     * <p>Setter for the field <code>linkId</code>.</p>
     *
     * @param linkId a int.
     */
    public void setLinkId(int linkId)
    {
        this.linkId = linkId;
    }


    /**
     * <p>Getter for the field <code>recipientId</code>.</p>
     *
     * @return a int.
     */
    public int getRecipientId()
    {
        return this.recipientId;
    }


    /**
     * <p>Setter for the field <code>recipientId</code>.</p>
     *
     * @param recipientId a int.
     */
    public void setRecipientId(int recipientId)
    {
        this.recipientId = recipientId;
    }


    /**
     * <p>Getter for the field <code>recipientState</code>.</p>
     *
     * @return a int.
     */
    public int getRecipientState()
    {
        return this.recipientState;
    }


    /**
     * <p>Setter for the field <code>recipientState</code>.</p>
     *
     * @param recipientState a int.
     */
    public void setRecipientState(int recipientState)
    {
        this.recipientState = recipientState;
    }


    /**
     * <p>Getter for the field <code>stringData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TString} objects.
     */
    public TString[] getStringData()
    {
        // Returns the internal array itself, so edits made through it show up here. The same holds
        // for every array getter and setter in this class.
        return this.stringData;
    }


    /**
     * <p>Setter for the field <code>stringData</code>.</p>
     *
     * @param stringData an array of {@link com.melmetra.xpro.apiservice.TString} objects.
     */
    public void setStringData(TString[] stringData)
    {
        this.stringData = stringData;
    }


    /**
     * <p>Getter for the field <code>booleanData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TBoolean} objects.
     */
    public TBoolean[] getBooleanData()
    {
        return this.booleanData;
    }


    /**
     * <p>Setter for the field <code>booleanData</code>.</p>
     *
     * @param booleanData an array of {@link com.melmetra.xpro.apiservice.TBoolean} objects.
     */
    public void setBooleanData(TBoolean[] booleanData)
    {
        this.booleanData = booleanData;
    }


    /**
     * <p>Getter for the field <code>integerData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TInteger} objects.
     */
    public TInteger[] getIntegerData()
    {
        return this.integerData;
    }


    /**
     * <p>Setter for the field <code>integerData</code>.</p>
     *
     * @param integerData an array of {@link com.melmetra.xpro.apiservice.TInteger} objects.
     */
    public void setIntegerData(TInteger[] integerData)
    {
        this.integerData = integerData;
    }


    /**
     * <p>Getter for the field <code>doubleData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TDouble} objects.
     */
    public TDouble[] getDoubleData()
    {
        return this.doubleData;
    }


    /**
     * <p>Setter for the field <code>doubleData</code>.</p>
     *
     * @param doubleData an array of {@link com.melmetra.xpro.apiservice.TDouble} objects.
     */
    public void setDoubleData(TDouble[] doubleData)
    {
        this.doubleData = doubleData;
    }


    /**
     * <p>Getter for the field <code>dateData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TDate} objects.
     */
    public TDate[] getDateData()
    {
        return this.dateData;
    }


    /**
     * <p>Setter for the field <code>dateData</code>.</p>
     *
     * @param dateData an array of {@link com.melmetra.xpro.apiservice.TDate} objects.
     */
    public void setDateData(TDate[] dateData)
    {
        this.dateData = dateData;
    }


    /**
     * <p>Getter for the field <code>timeData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TTime} objects.
     */
    public TTime[] getTimeData()
    {
        return this.timeData;
    }


    /**
     * <p>Setter for the field <code>timeData</code>.</p>
     *
     * @param timeData an array of {@link com.melmetra.xpro.apiservice.TTime} objects.
     */
    public void setTimeData(TTime[] timeData)
    {
        this.timeData = timeData;
    }


    /**
     * <p>Getter for the field <code>datetimeData</code>.</p>
     *
     * @return an array of {@link com.melmetra.xpro.apiservice.TDatetime} objects.
     */
    public TDatetime[] getDatetimeData()
    {
        return this.datetimeData;
    }


    /**
     * <p>Setter for the field <code>datetimeData</code>.</p>
     *
     * @param datetimeData an array of {@link com.melmetra.xpro.apiservice.TDatetime} objects.
     */
    public void setDatetimeData(TDatetime[] datetimeData)
    {
        this.datetimeData = datetimeData;
    }

    public TLong getSendingId()
    {
        return this.sendingId;
    }

    public void setSendingId(TLong sendingId)
    {
        this.sendingId = sendingId;
    }

    /**
     * Holds the object this instance is being compared with while equals runs, and is null
     * otherwise. A re-entrant call that cycles back to this instance through a field's equals then
     * ends instead of recursing forever.
     */
    private Object __equalsCalc = null;

    /**
     * <p>equals.</p>
     *
     * @param obj a {@link java.lang.Object} object.
     * @return a boolean.
     */
    @Override
    public synchronized boolean equals(Object obj)
    {
        // instanceof is false for null, so null and foreign types return false here, before the
        // cast.
        if (!(obj instanceof ClickDTO))
        {
            return false;
        }
        ClickDTO other = (ClickDTO)obj;
        if (obj == null)
        {
            return false;
        }
        // Identity shortcut that skips the field comparison and leaves the guard untouched.
        if (this == obj)
        {
            return true;
        }
        // A non-null guard means this call is nested inside an ongoing comparison. It counts as
        // equal only for the same object the outer call is already comparing against, which breaks
        // the cycle.
        if (__equalsCalc != null)
        {
            if (__equalsCalc == obj)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        // The guard is set before the fields are compared and cleared right after. The method is
        // synchronized, so two threads never read each other's guard value.
        __equalsCalc = obj;
        boolean _equals;
        // An object field matches when both sides are null or when its equals holds. Arrays are
        // compared element by element with Arrays.equals, so two distinct arrays with equal
        // elements match, and a null array never equals an empty one.
        _equals = this.clickId == other.getClickId() && ((this.clickTimestamp == null && other.getClickTimestamp() == null) || (this.clickTimestamp != null && this.clickTimestamp.equals(other.getClickTimestamp()))) && ((this.remoteHost == null && other.getRemoteHost() == null) || (this.remoteHost != null && this.remoteHost.equals(other.getRemoteHost()))) && ((this.userAgent == null && other.getUserAgent() == null) || (this.userAgent != null && this.userAgent.equals(other.getUserAgent()))) && this.linkId == other.getLinkId() && this.recipientId == other.getRecipientId() && this.recipientState == other.getRecipientState() && ((this.stringData == null && other.getStringData() == null) || (this.stringData != null && java.util.Arrays.equals(this.stringData, other.getStringData()))) && ((this.booleanData == null && other.getBooleanData() == null) || (this.booleanData != null && java.util.Arrays.equals(this.booleanData, other.getBooleanData()))) && ((this.integerData == null && other.getIntegerData() == null) || (this.integerData != null && java.util.Arrays.equals(this.integerData, other.getIntegerData()))) && ((this.doubleData == null && other.getDoubleData() == null) || (this.doubleData != null && java.util.Arrays.equals(this.doubleData, other.getDoubleData()))) && ((this.dateData == null && other.getDateData() == null) || (this.dateData != null && java.util.Arrays.equals(this.dateData, other.getDateData()))) && ((this.timeData == null && other.getTimeData() == null) || (this.timeData != null && java.util.Arrays.equals(this.timeData, other.getTimeData()))) && ((this.datetimeData == null && other.getDatetimeData() == null) || (this.datetimeData != null && java.util.Arrays.equals(this.datetimeData, other.getDatetimeData()))) && ((this.sendingId == null && other.getSendingId() == null) || (this.sendingId != null && this.sendingId.equals(other.getSendingId())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs. A re-entrant call through a cycle then returns 0 instead of
     * overflowing the stack.
     */
    private boolean __hashCodeCalc = false;

    /** {@inheritDoc} */
    @Override
    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            return 0;
        }
        __hashCodeCalc = true;
        // Fields are summed, so the result does not depend on field order, and overflow wraps
        // silently in int arithmetic. Example: clickId 5, linkId 2, recipientId 7, recipientState
        // 1 and every object field null gives 1+5+2+7+1 = 16. Swapping the linkId and recipientId
        // values gives the same 16.
        int _hashCode = 1;
        _hashCode += getClickId();
        if (getClickTimestamp() != null)
        {
            _hashCode += getClickTimestamp().hashCode();
        }
        if (getRemoteHost() != null)
        {
            _hashCode += getRemoteHost().hashCode();
        }
        if (getUserAgent() != null)
        {
            _hashCode += getUserAgent().hashCode();
        }
        _hashCode += getLinkId();
        _hashCode += getRecipientId();
        _hashCode += getRecipientState();
        // Elements are added one by one, so the hash follows the array's contents, not its
        // identity. This keeps it consistent with the Arrays.equals comparison in equals. Null
        // elements and nested arrays add nothing, and an empty array adds the same 0 as a null
        // one.
        if (getStringData() != null)
        {
            for (int i = 0; i < Array.getLength(getStringData()); i++)
            {
                Object obj = Array.get(getStringData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getBooleanData() != null)
        {
            for (int i = 0; i < Array.getLength(getBooleanData()); i++)
            {
                Object obj = Array.get(getBooleanData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIntegerData() != null)
        {
            for (int i = 0; i < Array.getLength(getIntegerData()); i++)
            {
                Object obj = Array.get(getIntegerData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDoubleData() != null)
        {
            for (int i = 0; i < Array.getLength(getDoubleData()); i++)
            {
                Object obj = Array.get(getDoubleData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDateData() != null)
        {
            for (int i = 0; i < Array.getLength(getDateData()); i++)
            {
                Object obj = Array.get(getDateData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTimeData() != null)
        {
            for (int i = 0; i < Array.getLength(getTimeData()); i++)
            {
                Object obj = Array.get(getTimeData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDatetimeData() != null)
        {
            for (int i = 0; i < Array.getLength(getDatetimeData()); i++)
            {
                Object obj = Array.get(getDatetimeData(), i);
                if (obj != null && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getSendingId() != null)
        {
            _hashCode += getSendingId().hashCode();
        }
        // Cleared before returning, so the next call computes the value afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc = new TypeDesc(ClickDTO.class, true);

    /**
     * Built once at class load. Every serializer and deserializer created below reads this same
     * metadata.
     */
    static
    {
        // XML type name that this bean maps to in the SOAP messages.
        typeDesc.setXmlType(new QName("http://dataaccess3.apiservice.xpro.melmetra.com", "ClickDTO"));
        ElementDesc elemField = new ElementDesc();
        // Each field name must equal a bean property name. The XML name uses the empty namespace,
        // so the child elements are unqualified.
        elemField.setFieldName("clickId");
        elemField.setXmlName(new QName("", "clickId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        // int fields are not nillable because a primitive cannot hold null. The object and array
        // fields registered below are nillable because null is a valid value for them.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("clickTimestamp");
        elemField.setXmlName(new QName("", "clickTimestamp"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TDatetime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("remoteHost");
        elemField.setXmlName(new QName("", "remoteHost"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("userAgent");
        elemField.setXmlName(new QName("", "userAgent"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("linkId");
        elemField.setXmlName(new QName("", "linkId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("recipientId");
        elemField.setXmlName(new QName("", "recipientId"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("recipientState");
        elemField.setXmlName(new QName("", "recipientState"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        // For array fields the XML type given is the type of one element, here TString, not an
        // array type.
        elemField.setFieldName("stringData");
        elemField.setXmlName(new QName("", "stringData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("booleanData");
        elemField.setXmlName(new QName("", "booleanData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TBoolean"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("integerData");
        elemField.setXmlName(new QName("", "integerData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TInteger"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("doubleData");
        elemField.setXmlName(new QName("", "doubleData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TDouble"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("dateData");
        elemField.setXmlName(new QName("", "dateData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TDate"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("timeData");
        elemField.setXmlName(new QName("", "timeData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TTime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("datetimeData");
        elemField.setXmlName(new QName("", "datetimeData"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TDatetime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("sendingId");
        elemField.setXmlName(new QName("", "sendingId"));
        elemField.setXmlType(new QName("http://apiservice.xpro.melmetra.com", "TLong"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     * 
     * @return a {@link org.apache.axis.description.TypeDesc} object.
     */
    public static TypeDesc getTypeDesc()
    {
        // Returns the shared static instance, so a change made through it affects every later
        // serializer and deserializer.
        return typeDesc;
    }


    /**
     * Get Custom Serializer
     *
     * @param mechType a {@link java.lang.String} object.
     * @param _javaType a {@link java.lang.Class} object.
     * @param _xmlType a {@link javax.xml.namespace.QName} object.
     * @return a {@link org.apache.axis.encoding.Serializer} object.
     */
    public static Serializer getSerializer(
        String mechType,
        Class _javaType,
        QName _xmlType)
    {
        // mechType is not consulted. Every call builds a new serializer over the same typeDesc.
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }


    /**
     * Get Custom Deserializer
     *
     * @param mechType a {@link java.lang.String} object.
     * @param _javaType a {@link java.lang.Class} object.
     * @param _xmlType a {@link javax.xml.namespace.QName} object.
     * @return a {@link org.apache.axis.encoding.Deserializer} object.
     */
    public static Deserializer getDeserializer(
        String mechType,
        Class _javaType,
        QName _xmlType)
    {
        // mechType is not consulted here either. Every call builds a new deserializer over the
        // same typeDesc.
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
