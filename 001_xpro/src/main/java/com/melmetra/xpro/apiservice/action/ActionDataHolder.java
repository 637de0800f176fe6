package com.melmetra.xpro.apiservice.action;

/**
 * Transfer bean of an update result: the stored action, or the error description.
 */
public class ActionDataHolder {
	/**
	 * Either field may be null, so check excDesc before relying on value.
	 */
	private ActionData value;
	private ExcDesc excDesc;

	public ActionDataHolder() {
	}

	public ActionData getValue() {
		return value;
	}

	public void setValue(ActionData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
