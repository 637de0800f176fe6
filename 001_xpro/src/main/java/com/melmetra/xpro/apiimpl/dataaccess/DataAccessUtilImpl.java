/*
 * Checks link type codes against a fixed accepted set: 0 to 3 and 5 to 13, with every other value
 * rejected.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import java.util.ArrayList;
import java.util.List;

public class DataAccessUtilImpl implements DataAccessUtil {

	public void checkLinkTypesValid(final int... linkTypes) {
		// Example: checkLinkTypesValid(4, 20, 4) collects [4, 20, 4], so the message reads
		// "Invalid link type(s): 4, 20, 4 - see ...". Duplicates are kept, and their order follows
		// the input.
		final List<Integer> invalidLinktypes = getInvalidLinkTypes(linkTypes);
		if (!invalidLinktypes.isEmpty()) {
			final StringBuffer message = new StringBuffer(100);
			message.append("Invalid link type(s): ").append(invalidLinktypes.get(0));
			for (int i = 1; i < invalidLinktypes.size(); i++) {
				message.append(", ").append(invalidLinktypes.get(i));
			}
			message.append(" - see LinkDataRowSet for valid link types (excluding LINK_TYPE_UNKNOWN)");
			throw new IllegalArgumentException(message.toString());
		}
	}

	public List<Integer> getInvalidLinkTypes(final int... linkTypes) {
		final List<Integer> result = new ArrayList<Integer>(2);
		// A null array counts as having no invalid codes, so checkLinkTypesValid returns without
		// throwing.
		if (linkTypes != null) {
			for (int linkType : linkTypes) {
				switch (linkType) {
					// accepted link types
					case 0:
					case 1:
					case 2:
					case 3:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
						break;
					default:
						result.add(Integer.valueOf(linkType));
				}
			}
		}
		return result;
	}

}
