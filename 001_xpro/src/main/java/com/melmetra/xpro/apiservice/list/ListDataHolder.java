package com.melmetra.xpro.apiservice.list;

/**
 * Result of a list update: the stored list, or an error description.
 */
public class ListDataHolder {
	/**
	 * value stays null unless set, so an error result can carry no list at all.
	 */
	private ExcDesc excDesc;
	private ListData value;

	public ListDataHolder() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public ListData getValue() {
		return value;
	}

	public void setValue(ListData value) {
		this.value = value;
	}
}
