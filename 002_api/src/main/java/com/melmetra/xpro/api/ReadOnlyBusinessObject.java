package com.melmetra.xpro.api;

/**
 * A {@link BusinessObject} can be modified and supports a {@link BusinessObject#commitUpdate()} method to persist
 * the modifications in the backend storage.<br>
 * <br>
 * In contrast, a {@link ReadOnlyBusinessObject} cannot be modified to place modifications to the
 * underlying storage. It takes only part in read operations from the underlying data set.
 * The method {@link #reload()} should be the only possible method to modify the object state.
 *
 */
public interface ReadOnlyBusinessObject {

	/**
	 * The unique identifier of this object
	 */
	long getId();

	/**
	 * @throws DataException
	 */
	void reload() throws DataException;

}
