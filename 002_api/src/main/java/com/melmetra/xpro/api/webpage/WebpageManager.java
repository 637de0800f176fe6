package com.melmetra.xpro.api.webpage;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;

/**
 * Read-only access to stored webpages: a lookup by ID and selections by type and sub type, each
 * returned as a BOResultSet.
 */
public interface WebpageManager {

	/**
	 * Returns the {@link Webpage} with the given ID.
	 * 
	 * @param id
	 *            the ID of the webpage to look up.
	 * @return the webpage with the given ID.
	 * @throws DataException
	 *             if no webpage with the given ID is found.
	 */
	Webpage get(int id) throws DataException;

	// basic selection of webpages

	/**
	 * Selects all {@link Webpage} from the database.
	 * 
	 * @return the BOResultSet with all individual JSPs and forms.
	 */
	BOResultSet<Webpage> selectAll();

	/**
	 * Selects all {@link Webpage} from the database matching the given sub type.
	 * 
	 * @param subType
	 *            the subtype to be matched.
	 * 
	 * @return the BOResultSet with all individual JSPs and forms of the given
	 *         sub type.
	 */
	BOResultSet<Webpage> selectBySubType(String subType);

	/**
	 * Selects all {@link Webpage} from the database having the type JSP.
	 * 
	 * @return the BOResultSet with all individual JSPs.
	 */
	BOResultSet<Webpage> selectAllJsps();

	/**
	 * Selects all {@link Webpage} from the database having the type FORM.
	 * 
	 * @return the BOResultSet with all individual forms.
	 */
	BOResultSet<Webpage> selectAllForms();

	/**
	 * Selects all {@link Webpage} from the database having the type JSP and
	 * matching the given sub type.
	 * 
	 * @param subType
	 *            the subtype to be matched.
	 * 
	 * @return the BOResultSet with all individual JSPs of the given sub type.
	 */
	BOResultSet<Webpage> selectJspsBySubType(String subType);

	/**
	 * Selects all {@link Webpage} from the database having the type FORM
	 * and matching the given sub type.
	 * 
	 * @param subType
	 *            the subtype to be matched.
	 * 
	 * @return the BOResultSet with all individual forms of the given sub type.
	 */
	BOResultSet<Webpage> selectFormsBySubType(String subType);

}
