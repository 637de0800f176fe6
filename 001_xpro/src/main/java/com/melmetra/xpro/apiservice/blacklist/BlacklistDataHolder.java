package com.melmetra.xpro.apiservice.blacklist;

/**
 * Transfer bean of an update result: the stored blacklist entry, or the error description.
 */
public class BlacklistDataHolder {
	private BlacklistData value;
	/**
	 * ExcDesc here is the blacklist package class, not the approver or core2 class of the same
	 * name.
	 */
	private ExcDesc excDesc;

	public BlacklistDataHolder() {
	}

	public BlacklistData getValue() {
		return value;
	}

	public void setValue(BlacklistData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
