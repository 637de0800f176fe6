package com.melmetra.xpro.apiservice.testrecipient;

import com.melmetra.xpro.apiservice.recipient.UpdExcDesc;

/**
 * Result of a test recipient update: the stored test recipient, or an error description.
 */
public class TestrecipientDataHolder {
	/**
	 * Set when the update failed; value then does not hold the stored recipient.
	 */
	private UpdExcDesc updExcDesc;
	/**
	 * The recipient as stored after the update.
	 */
	private TestrecipientData value;

	public TestrecipientDataHolder() {
	}

	public UpdExcDesc getUpdExcDesc() {
		return updExcDesc;
	}

	public void setUpdExcDesc(UpdExcDesc updExcDesc) {
		this.updExcDesc = updExcDesc;
	}

	public TestrecipientData getValue() {
		return value;
	}

	public void setValue(TestrecipientData value) {
		this.value = value;
	}
}
