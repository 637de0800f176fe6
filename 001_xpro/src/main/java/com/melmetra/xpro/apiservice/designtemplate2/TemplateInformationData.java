package com.melmetra.xpro.apiservice.designtemplate2;

/**
 * Transfer bean of one template of a design collection with the names of its styles.
 */
public class TemplateInformationData {
	private int id;
	private String name;
	/**
	 * Text and HTML style names are kept in separate arrays. Either may be null when not set.
	 */
	private String[] text_styles;
	private String[] html_styles;

	public TemplateInformationData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A plain String, unlike the TString names of DesignCollectionInformationData.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getText_styles() {
		return text_styles;
	}

	public void setText_styles(String[] text_styles) {
		this.text_styles = text_styles;
	}

	public String[] getHtml_styles() {
		return html_styles;
	}

	public void setHtml_styles(String[] html_styles) {
		this.html_styles = html_styles;
	}
}
