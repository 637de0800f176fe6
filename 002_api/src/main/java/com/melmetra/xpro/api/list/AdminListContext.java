/*
 * A list context type whose NAME constant gives the administration list's name.
 */
package com.melmetra.xpro.api.list;

public interface AdminListContext extends ListContext {

  public static final String NAME = "administration";

}
