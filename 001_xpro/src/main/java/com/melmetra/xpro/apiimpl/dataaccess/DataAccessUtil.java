/*
 * Validates link type codes, either by throwing or by listing the rejected codes.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import java.util.List;

public interface DataAccessUtil {

	void checkLinkTypesValid(final int... linkTypes);

	List<Integer> getInvalidLinkTypes(final int... linkTypes);

}
