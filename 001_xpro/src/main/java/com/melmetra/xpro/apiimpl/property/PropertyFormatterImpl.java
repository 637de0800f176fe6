/*
 * Exposes approval value parsing and building for a property by delegating both to the
 * PropertyContext it was created with.
 */
package com.melmetra.xpro.apiimpl.property;

import com.melmetra.xpro.api.property.ApprovalPropertyValue;
import com.melmetra.xpro.api.property.Property;
import com.melmetra.xpro.api.property.PropertyFormatter;

public class PropertyFormatterImpl implements PropertyFormatter {
  private PropertyContext context;

  public PropertyFormatterImpl(PropertyContext context) {
    this.context = context;
  }

  public String createApprovalPropertyValue(ApprovalPropertyValue value) {
    return this.context.createApprovalPropertyValue(value);
  }

  public ApprovalPropertyValue parseApprovalPropertyValue(Property property) {
    // Only the property named ApprovalActive is accepted; any other name is rejected before the
    // service is contacted.
    if(!"ApprovalActive".equals(property.getName())) {
      throw new IllegalArgumentException("wrong property");
    } else {
      return this.context.parseApprovalProperty(property.getInternalValue());
    }
  }

}
