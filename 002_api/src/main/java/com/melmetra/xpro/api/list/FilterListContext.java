package com.melmetra.xpro.api.list;

public interface FilterListContext extends ListContext {

  /**
   * Extends ListContext's attribute ids 1 and 2 with id 4.
   */
  public static final int ATTRIBUTE_FILTER_STMT = 4;

  /**
   * Unlike the base interface, this list type can be renamed.
   */
  public void updateName(String name);

  /**
   * Returns the filter statement used to dynamically select the users belonging
   * to this list context.
   * 
   * @return filter statement
   */
  public String getFilterStmt();

  /**
   * Updates the filter statement used to dynamically select the users belonging
   * to this list context.
   * 
   * @param filterStmt
   *            new filter statement
   */
  public void updateFilterStmt(String filterStmt);

}
