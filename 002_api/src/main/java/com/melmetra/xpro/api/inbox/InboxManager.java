/*
 * Selects inbox messages for a recipient context, either all of them or those before, after or
 * between dates. Each call also takes recipient attributes, the same Attribute type that
 * InboxMessage's typed getters accept.
 */
package com.melmetra.xpro.api.inbox;

import com.melmetra.xpro.api.BOManager;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;

import java.util.Date;

public interface InboxManager extends BOManager<InboxMessage> {
    
  public BOResultSet<InboxMessage> selectBefore(Date date, RecipientContext context, Attribute[] attributes);
  
  public BOResultSet<InboxMessage> selectAfter(Date date, RecipientContext context, Attribute[] attributes);
  
  public BOResultSet<InboxMessage> selectBetween(Date from, Date to, RecipientContext context,
      Attribute[] attributes);
  
  public BOResultSet<InboxMessage> selectAll(RecipientContext context, Attribute[] attributes);
  
}
