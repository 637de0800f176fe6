/*
 * Immutable holder that pairs an attribute name with a database column name and an
 * overrideWithNull flag, all fixed in the constructor.
 */
package com.melmetra.xpro.syncservice;

public class ColumnConfig {
  public final String attributeName;

  public final String dbColumnName;

  public final boolean overrideWithNull;

  public ColumnConfig(String attributeName, String dbColumnName, boolean overrideWithNull) {
    this.attributeName = attributeName;
    this.dbColumnName = dbColumnName;
    this.overrideWithNull = overrideWithNull;
  }
}
