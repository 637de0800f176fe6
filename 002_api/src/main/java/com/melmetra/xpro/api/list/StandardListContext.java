/*
 * A list context whose name can be updated, unlike the base interface.
 */
package com.melmetra.xpro.api.list;

public interface StandardListContext extends ListContext {

  public void updateName(String name);

}
