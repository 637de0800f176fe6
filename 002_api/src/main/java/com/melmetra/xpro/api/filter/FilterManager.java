/*
 * Creates filters for a list context and selects them, either all at once or a window bounded by
 * first and max.
 */
package com.melmetra.xpro.api.filter;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.list.ListContext;

public interface FilterManager extends BOManager<Filter> {

  public Filter createFilter(final ListContext listContext);

  public BOResultSet<Filter> select(final ListContext listContext);

  public BOResultSet<Filter> select(final ListContext listContext, final int first, final int max);

}
