/*
 * Reads one attribute from a row object of type T and returns it converted to the requested Java
 * type.
 */
package com.melmetra.xpro.apiimpl.recipient;

import java.util.Date;

public interface AttributeGetter<T> {

    public Boolean getBoolean(T object);

    public Integer getInteger(T object);

    public Double getDouble(T object);

    public Date getDate(T object);

    public Date getTime(T object);

    public Date getDatetime(T object);

    public String getString(T object);

    public Object getObject(T object);

}
