/*
 * Stores a value of a given Java type into one attribute of a row object and marks the change in
 * the row set's changedAttrs flags, which commitRowUpdate later sends along.
 */
package com.melmetra.xpro.apiimpl.recipient;

import java.util.Date;

public interface AttributeWriter<T> {

    public void updateString(T object, boolean[] changedAttrs, String value);

    public void updateBoolean(T object, boolean[] changedAttrs, Boolean value);

    public void updateInteger(T object, boolean[] changedAttrs, Integer value);

    public void updateDouble(T object, boolean[] changedAttrs, Double value);

    void updateDate(T object, boolean[] changedAttrs, Date value);

    void updateTime(T object, boolean[] changedAttrs, Date value);

    void updateDatetime(T object, boolean[] changedAttrs, Date value);

    public void updateObject(T object, boolean[] changedAttrs, Object value);

}
