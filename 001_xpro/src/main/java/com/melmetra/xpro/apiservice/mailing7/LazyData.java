/*
 * Holds one record for SOAP exchange: an int id plus reply-to, sender and recipient addresses, a
 * priority, plain and HTML text, XML content, two XSL texts and a template style, every one but
 * the id in a nullable wrapper. Values go in through the full constructor or the setters and come
 * out through the getters. equals and hashCode cover every field, and each guards against a nested
 * call on the same instance. A static TypeDesc maps each property to an XML element. The
 * serializer and deserializer factories hand that description to the Axis bean serializer and
 * deserializer.
 */
package com.melmetra.xpro.apiservice.mailing7;

/**
 * Java serialization of an instance also writes the two reentry guard fields, since none of the
 * fields is transient.
 */
public class LazyData  implements java.io.Serializable {
    /**
     * id is a primitive int: it is 0 after the no-argument constructor and can never be null,
     * which matches its element descriptor being the only non-nillable one.
     */
    private int id;

    private com.melmetra.xpro.apiservice.TString replyToAddress;

    private com.melmetra.xpro.apiservice.TString senderAddress;

    private com.melmetra.xpro.apiservice.TString recipientAddress;

    /**
     * priority is a TInteger wrapper rather than an int, so unlike id it can be null.
     */
    private com.melmetra.xpro.apiservice.TInteger priority;

    private com.melmetra.xpro.apiservice.TString plainText;

    private com.melmetra.xpro.apiservice.TString htmlText;

    private com.melmetra.xpro.apiservice.TString xmlContent;

    private com.melmetra.xpro.apiservice.TString plainTextXsl;

    private com.melmetra.xpro.apiservice.TString htmlTextXsl;

    private com.melmetra.xpro.apiservice.mailing7.TemplateStyle templateStyle;

    /**
     * Leaves id at 0 and every wrapper null; a bean deserializer needs this constructor to create
     * the instance before calling the setters.
     */
    public LazyData() {
    }

    /**
     * Arguments follow the field declaration order and are stored as given, without null checks or
     * copies, so the caller and this object share each wrapper.
     */
    public LazyData(
           int id,
           com.melmetra.xpro.apiservice.TString replyToAddress,
           com.melmetra.xpro.apiservice.TString senderAddress,
           com.melmetra.xpro.apiservice.TString recipientAddress,
           com.melmetra.xpro.apiservice.TInteger priority,
           com.melmetra.xpro.apiservice.TString plainText,
           com.melmetra.xpro.apiservice.TString htmlText,
           com.melmetra.xpro.apiservice.TString xmlContent,
           com.melmetra.xpro.apiservice.TString plainTextXsl,
           com.melmetra.xpro.apiservice.TString htmlTextXsl,
           com.melmetra.xpro.apiservice.mailing7.TemplateStyle templateStyle) {
           this.id = id;
           this.replyToAddress = replyToAddress;
           this.senderAddress = senderAddress;
           this.recipientAddress = recipientAddress;
           this.priority = priority;
           this.plainText = plainText;
           this.htmlText = htmlText;
           this.xmlContent = xmlContent;
           this.plainTextXsl = plainTextXsl;
           this.htmlTextXsl = htmlTextXsl;
           this.templateStyle = templateStyle;
    }


    /**
     * Gets the id value for this LazyData.
     * 
     * @return id
     */
    public int getId() {
        return id;
    }


    /**
     * Sets the id value for this LazyData.
     * 
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }


    /**
     * Gets the replyToAddress value for this LazyData.
     * 
     * @return replyToAddress
     */
    public com.melmetra.xpro.apiservice.TString getReplyToAddress() {
        // Getters return the stored wrapper itself, not a copy; equals reads the other object
        // through them and hashCode reads this one through them.
        return replyToAddress;
    }


    /**
     * Sets the replyToAddress value for this LazyData.
     * 
     * @param replyToAddress
     */
    public void setReplyToAddress(com.melmetra.xpro.apiservice.TString replyToAddress) {
        // Setters replace the reference without checks; changing a field of an instance held in a
        // hash-based collection changes its hashCode and can leave it unreachable by lookup.
        this.replyToAddress = replyToAddress;
    }


    /**
     * Gets the senderAddress value for this LazyData.
     * 
     * @return senderAddress
     */
    public com.melmetra.xpro.apiservice.TString getSenderAddress() {
        return senderAddress;
    }


    /**
     * Sets the senderAddress value for this LazyData.
     * 
     * @param senderAddress
     */
    public void setSenderAddress(com.melmetra.xpro.apiservice.TString senderAddress) {
        this.senderAddress = senderAddress;
    }


    /**
     * Gets the recipientAddress value for this LazyData.
     * 
     * @return recipientAddress
     */
    public com.melmetra.xpro.apiservice.TString getRecipientAddress() {
        return recipientAddress;
    }


    /**
     * Sets the recipientAddress value for this LazyData.
     * 
     * @param recipientAddress
     */
    public void setRecipientAddress(com.melmetra.xpro.apiservice.TString recipientAddress) {
        this.recipientAddress = recipientAddress;
    }


    /**
     * Gets the priority value for this LazyData.
     * 
     * @return priority
     */
    public com.melmetra.xpro.apiservice.TInteger getPriority() {
        return priority;
    }


    /**
     * Sets the priority value for this LazyData.
     * 
     * @param priority
     */
    public void setPriority(com.melmetra.xpro.apiservice.TInteger priority) {
        // Passing null clears priority; hashCode then skips it, and equals matches only another
        // instance whose priority is also null.
        this.priority = priority;
    }


    /**
     * Gets the plainText value for this LazyData.
     * 
     * @return plainText
     */
    public com.melmetra.xpro.apiservice.TString getPlainText() {
        return plainText;
    }


    /**
     * Sets the plainText value for this LazyData.
     * 
     * @param plainText
     */
    public void setPlainText(com.melmetra.xpro.apiservice.TString plainText) {
        this.plainText = plainText;
    }


    /**
     * Gets the htmlText value for this LazyData.
     * 
     * @return htmlText
     */
    public com.melmetra.xpro.apiservice.TString getHtmlText() {
        return htmlText;
    }


    /**
     * Sets the htmlText value for this LazyData.
     * 
     * @param htmlText
     */
    public void setHtmlText(com.melmetra.xpro.apiservice.TString htmlText) {
        this.htmlText = htmlText;
    }


    /**
     * Gets the xmlContent value for this LazyData.
     * 
     * @return xmlContent
     */
    public com.melmetra.xpro.apiservice.TString getXmlContent() {
        return xmlContent;
    }


    /**
     * Sets the xmlContent value for this LazyData.
     * 
     * @param xmlContent
     */
    public void setXmlContent(com.melmetra.xpro.apiservice.TString xmlContent) {
        this.xmlContent = xmlContent;
    }


    /**
     * Gets the plainTextXsl value for this LazyData.
     * 
     * @return plainTextXsl
     */
    public com.melmetra.xpro.apiservice.TString getPlainTextXsl() {
        return plainTextXsl;
    }


    /**
     * Sets the plainTextXsl value for this LazyData.
     * 
     * @param plainTextXsl
     */
    public void setPlainTextXsl(com.melmetra.xpro.apiservice.TString plainTextXsl) {
        this.plainTextXsl = plainTextXsl;
    }


    /**
     * Gets the htmlTextXsl value for this LazyData.
     * 
     * @return htmlTextXsl
     */
    public com.melmetra.xpro.apiservice.TString getHtmlTextXsl() {
        return htmlTextXsl;
    }


    /**
     * Sets the htmlTextXsl value for this LazyData.
     * 
     * @param htmlTextXsl
     */
    public void setHtmlTextXsl(com.melmetra.xpro.apiservice.TString htmlTextXsl) {
        this.htmlTextXsl = htmlTextXsl;
    }


    /**
     * Gets the templateStyle value for this LazyData.
     * 
     * @return templateStyle
     */
    public com.melmetra.xpro.apiservice.mailing7.TemplateStyle getTemplateStyle() {
        return templateStyle;
    }


    /**
     * Sets the templateStyle value for this LazyData.
     * 
     * @param templateStyle
     */
    public void setTemplateStyle(com.melmetra.xpro.apiservice.mailing7.TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }

    /**
     * Holds the argument of an equals call in progress on this instance, and is null between
     * calls.
     */
    private Object __equalsCalc = null;
    /**
     * synchronized makes the guard per instance: other threads wait on this object's monitor, so
     * only a nested call on the same thread can see a non-null __equalsCalc.
     */
    public synchronized boolean equals(Object obj) {
        // null and any object that is not a LazyData fail this instanceof test and return false
        // before the cast.
        if (!(obj instanceof LazyData)) return false;
        LazyData other = (LazyData) obj;
        if (obj == null) return false;
        // An identical reference returns true without touching the guard.
        if (this == obj) return true;
        // A nested equals reached while this comparison is still running answers by identity with
        // the object already being compared, instead of recursing again. An example is a wrapper
        // field whose equals leads back here.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the fields are compared so that the nested check above sees it.
        __equalsCalc = obj;
        boolean _equals;
        // Fields are compared in declaration order, and && stops at the first mismatch. id is
        // compared with ==. A wrapper matches when both sides are null, or when this side is
        // non-null and its equals accepts the other's value. Example: two instances with id 7 and
        // only equal plainText values set are equal. If this one's plainText is null and the
        // other's is not, that term is false.
        _equals = true && 
            this.id == other.getId() &&
            ((this.replyToAddress==null && other.getReplyToAddress()==null) || 
             (this.replyToAddress!=null &&
              this.replyToAddress.equals(other.getReplyToAddress()))) &&
            ((this.senderAddress==null && other.getSenderAddress()==null) || 
             (this.senderAddress!=null &&
              this.senderAddress.equals(other.getSenderAddress()))) &&
            ((this.recipientAddress==null && other.getRecipientAddress()==null) || 
             (this.recipientAddress!=null &&
              this.recipientAddress.equals(other.getRecipientAddress()))) &&
            ((this.priority==null && other.getPriority()==null) || 
             (this.priority!=null &&
              this.priority.equals(other.getPriority()))) &&
            ((this.plainText==null && other.getPlainText()==null) || 
             (this.plainText!=null &&
              this.plainText.equals(other.getPlainText()))) &&
            ((this.htmlText==null && other.getHtmlText()==null) || 
             (this.htmlText!=null &&
              this.htmlText.equals(other.getHtmlText()))) &&
            ((this.xmlContent==null && other.getXmlContent()==null) || 
             (this.xmlContent!=null &&
              this.xmlContent.equals(other.getXmlContent()))) &&
            ((this.plainTextXsl==null && other.getPlainTextXsl()==null) || 
             (this.plainTextXsl!=null &&
              this.plainTextXsl.equals(other.getPlainTextXsl()))) &&
            ((this.htmlTextXsl==null && other.getHtmlTextXsl()==null) || 
             (this.htmlTextXsl!=null &&
              this.htmlTextXsl.equals(other.getHtmlTextXsl()))) &&
            ((this.templateStyle==null && other.getTemplateStyle()==null) || 
             (this.templateStyle!=null &&
              this.templateStyle.equals(other.getTemplateStyle())));
        // Cleared afterwards so the next call on this instance compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs on this instance; a nested call then returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1, adds id, then adds the hash of each non-null wrapper; int addition wraps on
        // overflow, and the order of the terms does not change the sum. Example: id 5 with every
        // wrapper null gives 1 + 5 = 6, and setting priority adds priority.hashCode() to that.
        int _hashCode = 1;
        _hashCode += getId();
        if (getReplyToAddress() != null) {
            _hashCode += getReplyToAddress().hashCode();
        }
        if (getSenderAddress() != null) {
            _hashCode += getSenderAddress().hashCode();
        }
        if (getRecipientAddress() != null) {
            _hashCode += getRecipientAddress().hashCode();
        }
        if (getPriority() != null) {
            _hashCode += getPriority().hashCode();
        }
        if (getPlainText() != null) {
            _hashCode += getPlainText().hashCode();
        }
        if (getHtmlText() != null) {
            _hashCode += getHtmlText().hashCode();
        }
        if (getXmlContent() != null) {
            _hashCode += getXmlContent().hashCode();
        }
        if (getPlainTextXsl() != null) {
            _hashCode += getPlainTextXsl().hashCode();
        }
        if (getHtmlTextXsl() != null) {
            _hashCode += getHtmlTextXsl().hashCode();
        }
        if (getTemplateStyle() != null) {
            _hashCode += getTemplateStyle().hashCode();
        }
        // Reset before returning so later calls compute the sum again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LazyData.class, true);

    static {
        // The type is registered in the mailing7 namespace while TString and TInteger elements use
        // the parent apiservice namespace; changing either breaks matching with the service
        // description.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://mailing7.apiservice.xpro.melmetra.com", "LazyData"));
        // Each ElementDesc ties a bean property name to an unqualified XML element name and an XML
        // type, and is added to typeDesc in field declaration order; a renamed property needs its
        // setFieldName changed to match.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("id");
        elemField.setXmlName(new javax.xml.namespace.QName("", "id"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // id is the only element marked non-nillable, in line with its primitive type.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("replyToAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "replyToAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        // Every wrapper element is marked nillable, consistent with those fields accepting null.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("senderAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "senderAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientAddress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "recipientAddress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("priority");
        elemField.setXmlName(new javax.xml.namespace.QName("", "priority"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TInteger"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("plainText");
        elemField.setXmlName(new javax.xml.namespace.QName("", "plainText"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("htmlText");
        elemField.setXmlName(new javax.xml.namespace.QName("", "htmlText"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("xmlContent");
        elemField.setXmlName(new javax.xml.namespace.QName("", "xmlContent"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("plainTextXsl");
        elemField.setXmlName(new javax.xml.namespace.QName("", "plainTextXsl"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("htmlTextXsl");
        elemField.setXmlName(new javax.xml.namespace.QName("", "htmlTextXsl"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://apiservice.xpro.melmetra.com", "TString"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("templateStyle");
        elemField.setXmlName(new javax.xml.namespace.QName("", "templateStyle"));
        // templateStyle's XML type name matches its Java class in this package.
        elemField.setXmlType(new javax.xml.namespace.QName("http://mailing7.apiservice.xpro.melmetra.com", "TemplateStyle"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static instance, so any change a caller makes to it affects every
        // serializer and deserializer built below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call, bound to the static typeDesc, so element names
        // and types follow the descriptors registered in the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanDeserializer on each call from the same typeDesc, so incoming elements
        // are mapped back to properties by the same descriptors the serializer writes with.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
