package com.melmetra.xpro.apiservice.property;

import com.melmetra.xpro.apiservice.TString;

/**
 * The internal value of an approval property, sent to be taken apart.
 */
public class ApprovalPropertyDataHolder {
	private TString value;

	public ApprovalPropertyDataHolder() {
	}

	/**
	 * This wraps the TString as given, which is the same type as internalValue in
	 * InternalApprovalPropertyData.
	 */
	public ApprovalPropertyDataHolder(TString value) {
		this.value = value;
	}

	public TString getValue() {
		return value;
	}

	public void setValue(TString value) {
		this.value = value;
	}
}
