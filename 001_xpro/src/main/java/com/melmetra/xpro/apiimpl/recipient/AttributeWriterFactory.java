package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.recipient.Attribute;

/**
 * Builds the writer for one attribute from its typed index, like the getter factory.
 */
public interface AttributeWriterFactory<T> {

    public AttributeWriter<T> createAttributeWriter(Attribute attr, int typedIdx);

}
