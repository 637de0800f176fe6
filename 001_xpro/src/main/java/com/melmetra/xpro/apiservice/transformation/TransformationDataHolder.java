package com.melmetra.xpro.apiservice.transformation;

/**
 * Transfer bean of an update result: the stored transformation, or the error description.
 */
public class TransformationDataHolder {
	private TransformationData value;
	/**
	 * Set when the update failed; value then does not hold the stored transformation.
	 */
	private ExcDesc excDesc;

	public TransformationDataHolder() {
	}

	public TransformationData getValue() {
		return value;
	}

	public void setValue(TransformationData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
