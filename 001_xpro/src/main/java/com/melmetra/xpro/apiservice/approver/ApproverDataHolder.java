package com.melmetra.xpro.apiservice.approver;

/**
 * Transfer bean of an update result: the stored approver, or the error description.
 */
public class ApproverDataHolder {
	/**
	 * Either field may be null, so check excDesc before relying on value.
	 */
	private ApproverData value;
	private ExcDesc excDesc;

	public ApproverDataHolder() {
	}

	public ApproverData getValue() {
		return value;
	}

	public void setValue(ApproverData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
