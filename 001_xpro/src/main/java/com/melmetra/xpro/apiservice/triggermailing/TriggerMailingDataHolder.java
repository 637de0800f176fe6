/*
 * Wraps the result of a state-changing trigger mailing operation in the service stub, such as
 * activation, approval, locking, update or clone, pairing the returned TriggerMailingData with a
 * lockReturn flag and two error descriptors, MailingExcDesc and UpdExcDesc.
 */
package com.melmetra.xpro.apiservice.triggermailing;

/**
 * Transfer bean of a trigger mailing operation's result: the mailing, the lock result and the error descriptions.
 */
public class TriggerMailingDataHolder {
	private TriggerMailingData value;
	private boolean lockReturn;
	private MailingExcDesc mailingExcDesc;
	private UpdExcDesc updExcDesc;

	public TriggerMailingDataHolder() {
	}

	public TriggerMailingData getValue() {
		return value;
	}

	public void setValue(TriggerMailingData value) {
		this.value = value;
	}

	public boolean isLockReturn() {
		return lockReturn;
	}

	public void setLockReturn(boolean lockReturn) {
		this.lockReturn = lockReturn;
	}

	public MailingExcDesc getMailingExcDesc() {
		return mailingExcDesc;
	}

	public void setMailingExcDesc(MailingExcDesc mailingExcDesc) {
		this.mailingExcDesc = mailingExcDesc;
	}

	public UpdExcDesc getUpdExcDesc() {
		return updExcDesc;
	}

	public void setUpdExcDesc(UpdExcDesc updExcDesc) {
		this.updExcDesc = updExcDesc;
	}
}
