/*
 * Enumerates mailing kinds with stable numeric ids, converting from an id via byId and to a
 * compact id array via toIdArray.
 */
package com.melmetra.xpro.api.generalmailing;

import java.util.EnumSet;

public enum MailingType {
  
  REGULAR_MAILING(0),
  ACTION_MAILING(1),
  TIME_TRIGGER_MAILING(2),
  SUBSCRIPTION_TRIGGER_MAILING(3),
  SPLIT_TEST_MAILING(4),
  SEQUENCE_MAILING(5),
  UNKNOWN(-1);
  
  private final int id;
  
  private MailingType(int id) {
    this.id = id;
  }
  
  public int getId() {
    return id;
  }
  
  /**
   * Unmatched ids fall back to UNKNOWN.
   */
  public static MailingType byId(int id) {
    for (MailingType mailingType : values()) {
      if (mailingType.getId() == id) {
        return mailingType;
      }
    }
    return UNKNOWN;
  }
  
  /**
   * A null array gives an empty array; null entries are skipped, duplicates collapse through the
   * EnumSet and ids come out in declaration order, so {SEQUENCE_MAILING, REGULAR_MAILING, null,
   * REGULAR_MAILING} gives {0, 5}.
   */
  public static int[] toIdArray(MailingType[] mailingTypes) {
    if (mailingTypes == null) {
      return new int[0];
    }
    
    EnumSet<MailingType> mailingTypesSet = EnumSet.noneOf(MailingType.class);
    for (MailingType mailingType : mailingTypes) {
      if (mailingType != null) {
        mailingTypesSet.add(mailingType);
      }
    }
    
    int[] values = new int[mailingTypesSet.size()];
    int count = 0;
    for (MailingType mailingType : mailingTypesSet) {
      values[count++] = mailingType.getId();
    }
    return values;
  }
  
}
