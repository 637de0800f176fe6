package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean naming a design template style by template id and style name.
 */
public class TemplateStyle {
	private int templateId;
	private String style;

	/**
	 * The no-argument constructor leaves templateId at 0 and style null until the setters run.
	 */
	public TemplateStyle() {
	}

	public TemplateStyle(int templateId, String style) {
		this.templateId = templateId;
		this.style = style;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
