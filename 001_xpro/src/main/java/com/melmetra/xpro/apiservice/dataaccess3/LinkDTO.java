/*
 * Holds one link row as plain properties: numeric id, type, action id and mailing, a permanent
 * flag, and name and URL as TString values. LinkRowSetData carries an array of these as one batch
 * of a link row set.
 */
package com.melmetra.xpro.apiservice.dataaccess3;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one link row.
 */
public class LinkDTO {
	private int linkId;
	private TString linkName;
	private TString linkUrl;
	private int linkType;
	private int actionId;
	private boolean permanent;
	private int mailing;

	/**
	 * Primitive fields start at 0 and false until a setter runs, so a bean from this constructor
	 * reads as link id 0, not as absent.
	 */
	public LinkDTO() {
	}

	public int getLinkId() {
		return linkId;
	}

	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	public TString getLinkName() {
		return linkName;
	}

	public void setLinkName(TString linkName) {
		this.linkName = linkName;
	}

	public TString getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(TString linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public boolean isPermanent() {
		return permanent;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	public int getMailing() {
		return mailing;
	}

	public void setMailing(int mailing) {
		this.mailing = mailing;
	}
}
