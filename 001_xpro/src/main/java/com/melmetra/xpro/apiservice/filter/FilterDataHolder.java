package com.melmetra.xpro.apiservice.filter;

/**
 * Transfer bean of an update result: the stored filter, or the error description.
 */
public class FilterDataHolder {
	/**
	 * Per the class description, holds the stored filter or the error. Check excDesc before
	 * relying on value.
	 */
	private FilterData value;
	private ExcDesc excDesc;

	public FilterDataHolder() {
	}

	public FilterData getValue() {
		return value;
	}

	public void setValue(FilterData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
