package com.melmetra.xpro.api.util;

import com.melmetra.xpro.api.list.ListContext;

/**
 * Utility operations on a mailing list; tellAFriend signals failures through TellAFriendException,
 * whose error code names the failing step.
 */
public interface Utilities {
	/** 
	 * Sends a "tell a friend" mail.
	 * 
	 * @param listContext
	 * 		the current mailing list context.
	 * @param mailingId 
	 * 		the mailing ID.
	 * @param originalRecipientId 
	 * 		the ID of the recipient who forwarded a tip to his/her friend
	 * @param isTestRecipient
	 * 		determines if the recipient's ID is a test recipient. If false, a recipient is being used.
	 *       
	 */
  public void tellAFriend(ListContext listContext, int mailingId, int originalRecipientId, 
  		boolean isTestRecipient, String senderName, String senderEMail, String friendEMail) 
  		throws TellAFriendException;  
  
  /**
   * Checks if a test recipient with the given ID exists.
   * 
   * @param testUserId
   * 		the ID of the test recipient to be checked.
   * @return 
   * 		<code>true</code> if a test recipient with the given ID exists.
   */
  public boolean existsTestRecipient(int testUserId);
  
}
