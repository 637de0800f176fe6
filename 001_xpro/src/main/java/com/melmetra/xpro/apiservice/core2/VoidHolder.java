package com.melmetra.xpro.apiservice.core2;

/**
 * Result without a value: an error description or none.
 */
public class VoidHolder {
	/**
	 * This is the only state. It is null when no error description was set.
	 */
	private ExcDesc excDesc;

	public VoidHolder() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
