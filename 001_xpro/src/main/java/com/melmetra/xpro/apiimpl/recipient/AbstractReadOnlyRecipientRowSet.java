/*
 * Gives typed, read-only access to the attributes of the row the set is positioned on. The
 * constructor asks a factory for one getter per fetched attribute and keeps them in a map. Every
 * get method goes through checkReadAccess, which first lets the subclass confirm the recipient
 * exists and then checks that the attribute belongs to this set's context and was fetched. Only
 * after that is the value read from currentObject. Subclasses supply checkRecipientExists and the
 * factory that understands the row type T.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.ReadOnlyRecipientRowSet;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.recipient.RecipientMetaData;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.AbstractInxRowSet;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractReadOnlyRecipientRowSet<T>
        extends AbstractInxRowSet<T>
        implements ReadOnlyRecipientRowSet {

    protected final RecipientContext recipientContext;
    /**
     * Holds only the attributes passed to the constructor, so its key set is the fetch profile
     * that checkReadAccess checks against.
     */
    protected final Map<Attribute, AttributeGetter<T>> attrGetterMapping;

    /**
     * attributes and typedIndices are parallel arrays: typedIndices[i] goes to the factory with
     * attributes[i], so it must be at least as long. A null attributes array leaves the map empty,
     * and every read then fails with "attribute not in fetch profile". If an attribute appears
     * twice, the later getter replaces the earlier one.
     */
    protected AbstractReadOnlyRecipientRowSet(  SessionContext sc,
                                                String remoteRefId,
                                                int rowCount,
                                                T[] initialBulk,
                                                String typeName,
                                                RecipientContext recipientManager,
                                                Attribute[] attributes,
                                                int[] typedIndices,
                                                AttributeGetterFactory<T> attributeGetterFactory  ) {
        super(sc, remoteRefId, rowCount, initialBulk, typeName);
        this.recipientContext = recipientManager;
        attrGetterMapping = new HashMap<>();
        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                Attribute attr = attributes[i];
                AttributeGetter<T> getter =
                        attributeGetterFactory.createAttributeGetter(attr, typedIndices[i]);
                attrGetterMapping.put(attr, getter);
            }
        }
    }

    @Override
    public Boolean getBoolean(Attribute attr) throws DataException {
        // currentObject is the row object held by the base class; the getter picks the value out
        // of it in the requested type.
        return checkReadAccess(attr).getBoolean(currentObject);
    }

    @Override
    public Integer getInteger(Attribute attr) throws DataException {
        return checkReadAccess(attr).getInteger(currentObject);
    }

    @Override
    public Double getDouble(Attribute attr) throws DataException {
        return checkReadAccess(attr).getDouble(currentObject);
    }

    @Override
    public Date getDate(Attribute attr) throws DataException {
        return checkReadAccess(attr).getDate(currentObject);
    }

    @Override
    public Date getTime(Attribute attr) throws DataException {
        return checkReadAccess(attr).getTime(currentObject);
    }

    @Override
    public Date getDatetime(Attribute attr) throws DataException {
        return checkReadAccess(attr).getDatetime(currentObject);
    }

    @Override
    public String getString(Attribute attr) throws DataException {
        return checkReadAccess(attr).getString(currentObject);
    }

    @Override
    public Object getObject(Attribute attr) throws DataException {
        return checkReadAccess(attr).getObject(currentObject);
    }

    public RecipientContext getContext() {
        return recipientContext;
    }

    public RecipientMetaData getMetaData() {
        return recipientContext.getMetaData();
    }

    protected abstract void checkRecipientExists() throws DataException;

    /**
     * The existence check runs first, so a missing recipient is reported before any attribute
     * error. The cast fails for Attribute implementations that are not ContextAttribute. Contexts
     * are compared by identity, so an attribute from any other context instance is rejected with
     * IllegalStateException, even an equal one.
     */
    protected AttributeGetter<T> checkReadAccess(Attribute attr)
            throws DataException {
        checkRecipientExists();
        ContextAttribute contextAttribute = (ContextAttribute) attr;
        if (contextAttribute.getContext() == recipientContext) {
            AttributeGetter<T> ret = attrGetterMapping.get(attr);
            if (ret == null) {
                throw new IllegalArgumentException(
                        "attribute not in fetch profile");
            }
            return ret;
        } else {
            throw new IllegalStateException("wrong context");
        }
    }
}
