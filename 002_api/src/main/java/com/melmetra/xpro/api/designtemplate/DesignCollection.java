/*
 * Read-only view of an imported design collection: naming, vendor and version details, last
 * modification date and the templates it contains.
 */
package com.melmetra.xpro.api.designtemplate;

import com.melmetra.xpro.api.BusinessObject;

import java.util.Date;

public interface DesignCollection extends BusinessObject {

  public String getName();

  public String getDisplayName();

  public String getVendor();

  public String getVendorURL();

  public String getVersion();

  public Date getLastModificationDate();

  public Template[] getTemplates();

}
