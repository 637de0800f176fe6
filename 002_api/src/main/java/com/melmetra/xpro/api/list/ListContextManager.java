/*
 * Looks up list contexts by name and creates standard or filter-based list contexts.
 */
package com.melmetra.xpro.api.list;

import com.melmetra.xpro.api.BOManager;

public interface ListContextManager extends BOManager<ListContext> {

  public ListContext findByName(String name);

  public StandardListContext createStandardList();

  public FilterListContext createFilterList();

}
