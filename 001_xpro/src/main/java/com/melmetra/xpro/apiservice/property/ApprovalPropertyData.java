package com.melmetra.xpro.apiservice.property;

/**
 * An approval property value taken apart: approval type and approver ids, or an error description.
 */
public class ApprovalPropertyData {
	/**
	 * approvalType, id1 and id2 default to 0, so check excDesc first, since a 0 alone does not
	 * show an error.
	 */
	private ExcDesc excDesc;
	private int approvalType;
	private int id1;
	private int id2;

	public ApprovalPropertyData() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public int getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(int approvalType) {
		this.approvalType = approvalType;
	}

	public int getId1() {
		return id1;
	}

	public void setId1(int id1) {
		this.id1 = id1;
	}

	public int getId2() {
		return id2;
	}

	public void setId2(int id2) {
		this.id2 = id2;
	}
}
