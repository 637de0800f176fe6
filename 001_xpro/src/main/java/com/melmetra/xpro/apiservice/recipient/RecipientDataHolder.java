package com.melmetra.xpro.apiservice.recipient;

/**
 * Result of a recipient update: the stored recipient, or an error description.
 */
public class RecipientDataHolder {
	/**
	 * With no import, UpdExcDesc is the type of this package, not the mailing7 class of that name.
	 */
	private UpdExcDesc updExcDesc;
	private RecipientData value;

	public RecipientDataHolder() {
	}

	public UpdExcDesc getUpdExcDesc() {
		return updExcDesc;
	}

	public void setUpdExcDesc(UpdExcDesc updExcDesc) {
		this.updExcDesc = updExcDesc;
	}

	public RecipientData getValue() {
		return value;
	}

	public void setValue(RecipientData value) {
		this.value = value;
	}
}
