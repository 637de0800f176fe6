/*
 * Declares the conversion of an approval setting to a property string and back from a Property.
 */
package com.melmetra.xpro.api.property;

public interface PropertyFormatter {
	
    public String createApprovalPropertyValue(ApprovalPropertyValue approval);
    
    public ApprovalPropertyValue parseApprovalPropertyValue(Property prop);

}
