/*
 * Builds the getter for one attribute; the row sets pass it the matching typedIndices entry.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.recipient.Attribute;

public interface AttributeGetterFactory<T> {

    public AttributeGetter<T> createAttributeGetter(Attribute attr, int typedIdx);

}
