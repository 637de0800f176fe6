/*
 * Holds one design collection as the design template service reports it: numeric id; name, display
 * name, vendor, vendor URL and version as TString values; the last save time as a TDatetime; and
 * its templates. DesignTemplate2Service returns it from get and fetch, ResultSetData holds a batch
 * of it, and ErrorsAndWarnings carries one as the result of an import.
 */
package com.melmetra.xpro.apiservice.designtemplate2;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one design collection with its templates.
 */
public class DesignCollectionInformationData {
	private int id;
	private TString name;
	private TString displayName;
	private TString vendor;
	private TString vendor_url;
	private TString version;
	private TDatetime last_save_date;
	/**
	 * Each element gives one template's id, its name and the names of its text and HTML styles; a
	 * template id and a style name are the two values createPreviewImageStream takes.
	 */
	private TemplateInformationData[] templates;

	public DesignCollectionInformationData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public TString getName() {
		return name;
	}

	public void setName(TString name) {
		this.name = name;
	}

	public TString getDisplayName() {
		return displayName;
	}

	public void setDisplayName(TString displayName) {
		this.displayName = displayName;
	}

	public TString getVendor() {
		return vendor;
	}

	public void setVendor(TString vendor) {
		this.vendor = vendor;
	}

	public TString getVendor_url() {
		return vendor_url;
	}

	public void setVendor_url(TString vendor_url) {
		this.vendor_url = vendor_url;
	}

	public TString getVersion() {
		return version;
	}

	public void setVersion(TString version) {
		this.version = version;
	}

	public TDatetime getLast_save_date() {
		return last_save_date;
	}

	public void setLast_save_date(TDatetime last_save_date) {
		this.last_save_date = last_save_date;
	}

	public TemplateInformationData[] getTemplates() {
		return templates;
	}

	public void setTemplates(TemplateInformationData[] templates) {
		this.templates = templates;
	}
}
