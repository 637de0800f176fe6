/*
 * Adds to BOManager the creation of text modules by an int type and their selection into a
 * BOResultSet, whole or from indexOffset with maxSize.
 */
package com.melmetra.xpro.api.textmodule;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.list.ListContext;

public interface TextmoduleManager extends BOManager
{
	public Textmodule createTextmodule(ListContext listContext, int type);

	public BOResultSet select(ListContext listContext);

	public BOResultSet select(ListContext listContext, int indexOffset, int maxSize);
}
