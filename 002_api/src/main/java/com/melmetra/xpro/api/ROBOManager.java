package com.melmetra.xpro.api;

/**
 * In contrast to a {@link BOManager}, a {@link ROBOManager} does not have commit features
 * and only produces non-modifiable business object. Accordingly no insertions, updates,
 * etc. are allowed on business objects originated from this manager type.
 *
 */
public interface ROBOManager<T extends ReadOnlyBusinessObject> {

	/**
	 * Takes a long id, matching ReadOnlyBusinessObject.getId, unlike the int ids used by
	 * BOManager.
	 */
	T get(long id) throws DataException;
	
    ROBOResultSet<T> selectAll();

}
