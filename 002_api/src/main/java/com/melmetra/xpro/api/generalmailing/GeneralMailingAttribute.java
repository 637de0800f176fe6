/*
 * Maps numeric attribute ids to mailing attributes, as passed to GeneralMailingQuery.sort.
 */
package com.melmetra.xpro.api.generalmailing;

public enum GeneralMailingAttribute {
  
  MAILING_ID(0),
  MAILING_TYPE(1),
  LIST_ID(2),
  NAME(3),
  SUBJECT(4),
  CREATION_DATE(5),
  MODIFICATION_DATE(6),
  UNKNOWN(-1);
  
  private final int id;
  
  private GeneralMailingAttribute(int id) {
    this.id = id;
  }
  
  public int getId() {
    return id;
  }
  
  /**
   * Linear scan of the constants; an id with no match, such as 7, yields UNKNOWN, as does -1
   * itself.
   */
  public static GeneralMailingAttribute byId(int id) {
    for (GeneralMailingAttribute attribute : values()) {
      if (attribute.getId() == id) {
        return attribute;
      }
    }
    return UNKNOWN;
  }
  
}
