/*
 * Read-only, indexed and iterable set of business objects that can be closed.
 */
package com.melmetra.xpro.api;

import java.io.Closeable;

public interface ROBOResultSet<T extends ReadOnlyBusinessObject> extends Iterable<T>, Closeable {
    /**
     * @param index
     * @throws DataException
     */
    T get(int index) throws DataException;
    
    int size();

    /**
     * Redeclared without IOException, so callers need not catch it.
     */
    @Override
    void close();
}
