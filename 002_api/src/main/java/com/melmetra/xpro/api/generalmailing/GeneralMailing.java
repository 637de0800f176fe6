/*
 * Read-only view of a mailing of any MailingType, with name, subject, list context id and
 * timestamps, plus lookups of its sendings.
 */
package com.melmetra.xpro.api.generalmailing;

import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.ReadOnlyBusinessObject;
import com.melmetra.xpro.api.sending.Sending;

import java.util.Date;

public interface GeneralMailing extends ReadOnlyBusinessObject {
    
  public String getName();
  
  public String getSubject();
  
  public int getListContextId();
  
  public MailingType getMailingType();
  
  public Date getCreationDatetime();
  
  public Date getModificationDatetime();
  
  public ROBOResultSet<Sending> findSendings();
  
  /**
   * Single-result counterpart of findSendings.
   */
  public Sending findLastSending();
  
}
