/*
 * Immutable holder of an approval setting: a type code plus a primary and a secondary approver id,
 * set once in the constructor and only read afterwards.
 */
package com.melmetra.xpro.api.property;

public class ApprovalPropertyValue {
    private int approvalType;
    private int primaryApproverId;
    private int secondaryApproverId;

    /**
     * Type codes 0 to 3 for getApprovalType; the constructor does not check that the given type is
     * one of them.
     */
    public final static int APPROVAL_TYPE_OFF = 0;
    public final static int APPROVAL_TYPE_SYSTEM = 1;
    public final static int APPROVAL_TYPE_ESCALATION = 2;
    public final static int APPROVAL_TYPE_IDENTICAL = 3;

    public ApprovalPropertyValue(int approvalType, int primaryApproverId, int secondaryApproverId) {
        this.approvalType = approvalType;
        this.primaryApproverId = primaryApproverId;
        this.secondaryApproverId = secondaryApproverId;
    }

    public int getApprovalType() {
        return approvalType;
    }

    public int getPrimaryApproverId() {
        return primaryApproverId;
    }

    public int getSecondaryApproverId() {
        return secondaryApproverId;
    }

}
