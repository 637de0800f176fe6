package com.melmetra.xpro.api.list;

import java.util.Date;

/**
 * A list's size together with the time it was calculated.
 */
public interface ListSize {

  /**
   * Returns the size of this list.
   * 
   * @return list size
   */
  public int getSize();

  /**
   * Returns the time when the list size has been calculated.
   * 
   * @return time when list size has been calculated
   */
  public Date getCreationTime();

}
