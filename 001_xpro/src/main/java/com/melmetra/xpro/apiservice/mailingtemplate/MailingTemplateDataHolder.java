package com.melmetra.xpro.apiservice.mailingtemplate;

/**
 * Transfer bean of an update result: the stored mailing template, or the error description.
 */
public class MailingTemplateDataHolder {
	/**
	 * Nothing here keeps value and excDesc exclusive, and both start null, so read excDesc before
	 * using value.
	 */
	private MailingTemplateData value;
	private ExcDesc excDesc;

	public MailingTemplateDataHolder() {
	}

	public MailingTemplateData getValue() {
		return value;
	}

	public void setValue(MailingTemplateData value) {
		this.value = value;
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
