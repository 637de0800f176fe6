package com.melmetra.xpro.apiservice.textmodule;

/**
 * Transfer bean of an update result: the stored text module, or the error description.
 */
public class TextmoduleDataHolder {
	private TextmoduleData value;
	/**
	 * Set when the update failed; value then does not hold the stored text module.
	 */
	private ExcDesc excDesc;

	public TextmoduleDataHolder() {
	}

	public TextmoduleData getValue() {
		return value;
	}

	public void setValue(TextmoduleData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
