/*
 * Checked exception that pairs a message with an int error code, which getError returns; the
 * constants are codes a caller may pass in.
 */
package com.melmetra.xpro.api.util;

public class TellAFriendException extends Exception
{
  private static final long serialVersionUID=797262579366923578L;
  
  public final static int TELLAFRIEND_MAILBUILD_ERROR = -200;
  public final static int TELLAFRIEND_MAILSEND_ERROR = -201;
  public final static int TELLAFRIEND_ORIGINAL_RECIPIENT_ERROR = -202; 
  public final static int TELLAFRIEND_TARGET_RECIPIENT_ERROR = -203;
  public final static int TELLAFRIEND_TASK_ERROR = -204;

  /**
   * Stores any int given to the constructor, unchecked against the constants above.
   */
  private int error;

  public TellAFriendException(int error, String msg) {
    super(msg);
    this.error = error;
  }

  public int getError()
  {
    return error;
  }

}
