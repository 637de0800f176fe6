package com.melmetra.xpro.apiservice.property;

import com.melmetra.xpro.apiservice.TString;

/**
 * The internal value of an approval property, or an error description.
 */
public class InternalApprovalPropertyData {
	private ExcDesc excDesc;
	/**
	 * This holds the TString type that ApprovalPropertyDataHolder wraps for parseApprovalProperty.
	 * It is null until set.
	 */
	private TString internalValue;

	public InternalApprovalPropertyData() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public TString getInternalValue() {
		return internalValue;
	}

	public void setInternalValue(TString internalValue) {
		this.internalValue = internalValue;
	}
}
