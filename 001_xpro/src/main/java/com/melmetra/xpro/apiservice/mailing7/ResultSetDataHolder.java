package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean of a filtered select: the result set, or the filter error. The property name reultSet is the one callers use.
 */
public class ResultSetDataHolder {
	/**
	 * Bean property names follow the accessors, so renaming only the field leaves getReultSet and
	 * setReultSet as they are.
	 */
	private ResultSetData reultSet;
	private UpdExcDesc updExcDesc;

	public ResultSetDataHolder() {
	}

	public ResultSetData getReultSet() {
		return reultSet;
	}

	public void setReultSet(ResultSetData reultSet) {
		this.reultSet = reultSet;
	}

	public UpdExcDesc getUpdExcDesc() {
		return updExcDesc;
	}

	public void setUpdExcDesc(UpdExcDesc updExcDesc) {
		this.updExcDesc = updExcDesc;
	}
}
