/*
 * Holds one property record and edits it locally. commitUpdate and reload go through the
 * PropertyContext, so those calls carry its session and list context. Only the internal value can
 * be changed, and updateInternalValue flags index 1 so that commitUpdate sends just that field.
 */
package com.melmetra.xpro.apiimpl.property;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.property.Property;
import com.melmetra.xpro.api.property.PropertyFormatter;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.property.PropertyData;

public class PropertyImpl implements Property {
  private PropertyData data;
  private boolean[] changedAttrs;
  private PropertyContext context;

  public PropertyImpl(PropertyContext context, PropertyData data) {
    this.context = context;
    this.data = data;
  }

  public int getId() {
    return this.data.getId();
  }
  @Override
  public String getName() {
    return this.data.getName();
  }
  @Override
  public String getInternalValue() {
    return TConvert.convert(this.data.getValue());
  }

  public void updateInternalValue(String value) {
    writeAccess(1);
    this.data.setValue(TConvert.convert(value));
  }

  public void reload() throws DataException {
    this.data = this.context.get(this.data.getId());
    this.changedAttrs = null;
    // PropertyContext.get also returns null after a remote failure, so that case is reported as a
    // deletion too.
    if(this.data == null) {
      throw new DataException("property deleted");
    }
  }

  public void commitUpdate() throws UpdateException, DataException {
    // A service error raises UpdateException from context.update before data or changedAttrs are
    // touched, so the edit stays pending.
    this.data = this.context.update(this.data, this.changedAttrs);
    this.changedAttrs = null;
    if(this.data == null) {
      throw new DataException("property deleted");
    }
  }
  
  protected void writeAccess(int attrIndex) {
    if(this.changedAttrs == null) {
      // Two slots; this class only ever sets index 1.
      this.changedAttrs = new boolean[2];
    }
    this.changedAttrs[attrIndex] = true;
  }

  public PropertyFormatter getFormatter() {
    return new PropertyFormatterImpl(this.context);
  }
}
