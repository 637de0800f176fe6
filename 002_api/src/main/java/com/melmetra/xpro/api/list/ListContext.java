/*
 * A named business object with description, creation time, named properties, per-feature switches
 * and a list size. Feature methods take numeric feature ids and may throw
 * FeatureNotAvailableException; getListSize may throw DataException.
 */
package com.melmetra.xpro.api.list;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.property.Property;

import java.util.Date;

public interface ListContext extends BusinessObject {

  /**
   * Attribute ids start at 1; FilterListContext continues with 4.
   */
  public static final int ATTRIBUTE_NAME = 1;

  public static final int ATTRIBUTE_DESCRIPTION = 2;

  public String getName();

  public String getDescription();

  public Date getCreationDatetime();

  public void updateDescription(String description);

  public Property findProperty(String name);

  public BOResultSet<Property> selectProperties();

  public boolean isFeatureEnabled(int featureId) throws FeatureNotAvailableException;

  public boolean enableFeature(int featureId) throws FeatureNotAvailableException;

  public boolean disableFeature(int featureid) throws FeatureNotAvailableException;

  public ListSize getListSize() throws DataException;

  /**
   * The flag asks for a fresh calculation instead of an earlier size; ListSize.getCreationTime
   * tells when a size was computed.
   */
  public ListSize getListSize(boolean forceRecalculation) throws DataException;

}
