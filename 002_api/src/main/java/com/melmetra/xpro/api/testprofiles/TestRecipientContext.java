/*
 * Declares how test recipients are read for a list context. Each select overload returns a
 * TestRecipientRowSet, narrowed by a recipient id, a filter, or a filter plus an ordering.
 */
package com.melmetra.xpro.api.testprofiles;

import com.melmetra.xpro.api.filter.Filter;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.recipient.SelectException;

public interface TestRecipientContext
{
	public TestRecipientRowSet select(ListContext listContext) throws SelectException;

	public TestRecipientRowSet select(ListContext listContext, String recipientId) throws SelectException;

	public TestRecipientRowSet select(ListContext listContext, Filter filter) throws SelectException;

	public TestRecipientRowSet select(ListContext listContext, Filter filter, String orderBy) throws SelectException;

	/**
	 * Unlike the select overloads, this declares no SelectException.
	 */
	public TestRecipientRowSet createRowSet(ListContext listContext);

	public void close();
}
