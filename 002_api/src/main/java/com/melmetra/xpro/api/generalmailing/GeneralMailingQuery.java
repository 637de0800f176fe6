/*
 * Fluent builder of mailing searches: each criterion method returns a GeneralMailingQuery so calls
 * can be chained before executeQuery returns the read-only result set.
 */
package com.melmetra.xpro.api.generalmailing;

import com.melmetra.xpro.api.ROBOResultSet;

import java.util.Date;

public interface GeneralMailingQuery {
  
  /**
   * Declared to throw IllegalArgumentException for rejected types; MailingType.toIdArray turns
   * such an array into distinct ids.
   */
  public GeneralMailingQuery mailingTypes(MailingType... mailingTypes) throws IllegalArgumentException;
  
  public GeneralMailingQuery listIds(int... listIds);
  
  public GeneralMailingQuery mailingIds(long... mailingIds);
  
  public GeneralMailingQuery names(String... names);
  
  public GeneralMailingQuery subjects(String... subjects);
  
  public GeneralMailingQuery createdAfter(Date date);
  
  public GeneralMailingQuery createdBefore(Date date);
  
  public GeneralMailingQuery createdBetween(Date dateFrom, Date dateTo);
  
  public GeneralMailingQuery modifiedAfter(Date date);
  
  public GeneralMailingQuery modifiedBefore(Date date);
  
  public GeneralMailingQuery modifiedBetween(Date dateFrom, Date dateTo);
  
  /**
   * Order is a plain int with no constants defined here, and rejected input is declared to raise
   * IllegalArgumentException.
   */
  public GeneralMailingQuery sort(GeneralMailingAttribute attribute, int order) throws IllegalArgumentException;
  
  public ROBOResultSet<GeneralMailing> executeQuery();
  
}
