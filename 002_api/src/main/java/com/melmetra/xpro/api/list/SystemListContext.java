/*
 * A list context type whose NAME constant gives the system list's name.
 */
package com.melmetra.xpro.api.list;

public interface SystemListContext extends ListContext {

  public static final String NAME = "system";

}
