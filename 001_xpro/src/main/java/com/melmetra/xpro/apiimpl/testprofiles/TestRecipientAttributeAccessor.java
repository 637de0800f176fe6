/*
 * Adapts a recipient ContextAttribute so it can read and write attributes on TestRecipientHolder
 * objects. Every getter and update method unwraps the holder with getRecipient() and passes the
 * resulting RecipientData to the same-named method of the delegate. The attribute logic therefore
 * lives in ContextAttribute, and both reads and writes act on the holder's RecipientData view,
 * never on its TestrecipientData.
 */
package com.melmetra.xpro.apiimpl.testprofiles;

import com.melmetra.xpro.apiimpl.recipient.AttributeGetter;
import com.melmetra.xpro.apiimpl.recipient.AttributeWriter;
import com.melmetra.xpro.apiimpl.recipient.ContextAttribute;

import java.util.Date;

/**
 * One class covers both the getter and the writer role, so the row set can build the same accessor
 * type for reads and for writes.
 */
class TestRecipientAttributeAccessor implements AttributeGetter<TestRecipientHolder>,
        AttributeWriter<TestRecipientHolder> {

    /**
     * The attribute whose typed accessors do the real work. It is fixed at construction, so each
     * accessor instance is bound to one attribute for its whole life.
     */
    private final ContextAttribute delegate;

    public TestRecipientAttributeAccessor(ContextAttribute delegate) {
        this.delegate = delegate;
    }

    @Override
    public Date getTime(TestRecipientHolder source) {
        // getRecipient() supplies the RecipientData that the delegate reads from; the holder's
        // profile description is out of reach of any getter here.
        return delegate.getTime(source.getRecipient());
    }

    @Override
    public String getString(TestRecipientHolder source) {
        return delegate.getString(source.getRecipient());
    }

    @Override
    public Double getDouble(TestRecipientHolder source) {
        return delegate.getDouble(source.getRecipient());
    }

    @Override
    public Date getDate(TestRecipientHolder source) {
        return delegate.getDate(source.getRecipient());
    }

    @Override
    public Object getObject(TestRecipientHolder source) {
        return delegate.getObject(source.getRecipient());
    }

    @Override
    public Integer getInteger(TestRecipientHolder source) {
        return delegate.getInteger(source.getRecipient());
    }

    @Override
    public Boolean getBoolean(TestRecipientHolder source) {
        return delegate.getBoolean(source.getRecipient());
    }

    @Override
    public Date getDatetime(TestRecipientHolder source) {
        return delegate.getDatetime(source.getRecipient());
    }

    @Override
    public void updateString(TestRecipientHolder target, boolean[] changedAttrs, String value) {
        delegate.updateString(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateBoolean(TestRecipientHolder target, boolean[] changedAttrs, Boolean value) {
        delegate.updateBoolean(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateInteger(TestRecipientHolder target, boolean[] changedAttrs, Integer value) {
        delegate.updateInteger(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateDouble(TestRecipientHolder target, boolean[] changedAttrs, Double value) {
        delegate.updateDouble(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateDate(TestRecipientHolder target, boolean[] changedAttrs, Date value) {
        delegate.updateDate(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateTime(TestRecipientHolder target, boolean[] changedAttrs, Date value) {
        delegate.updateTime(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateDatetime(TestRecipientHolder target, boolean[] changedAttrs, Date value) {
        delegate.updateDatetime(target.getRecipient(), changedAttrs, value);
    }

    @Override
    public void updateObject(TestRecipientHolder target, boolean[] changedAttrs, Object value) {
        delegate.updateObject(target.getRecipient(), changedAttrs, value);
    }

}
