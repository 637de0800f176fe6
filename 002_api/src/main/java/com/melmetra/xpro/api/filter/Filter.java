/*
 * A named, stored filter statement belonging to one list context, with its creation time; name and
 * statement can be updated.
 */
package com.melmetra.xpro.api.filter;

import com.melmetra.xpro.api.BusinessObject;

import java.util.Date;

public interface Filter extends BusinessObject {

  /**
   * Attribute ids 0 to 3 for name, statement, creation time and list context id.
   */
  public static final int ATTRIBUTE_NAME = 0;

  public static final int ATTRIBUTE_STATEMENT = 1;

  public static final int ATTRIBUTE_CREATION_DATETIME = 2;

  public static final int ATTRIBUTE_LIST_CONTEXT_ID = 3;

  public String getName();

  public void updateName(String name);

  public String getStatement();

  public void updateStatement(String statement);

  public int getListContextId();

  public Date getCreationDatetime();

}
