/*
 * Holds one mailing of any type, as get and fetchBOs return it: a long id, an int type code and
 * the id of its list, name and subject as TString values, and creation and modification times as
 * TDatetime values.
 */
package com.melmetra.xpro.apiservice.generalmailing;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one general mailing of any mailing type.
 */
public class GeneralMailingData {
	/**
	 * Long, matching the long mailing ids that get, parseMail and find take, while list ids stay
	 * int.
	 */
	private long id;
	private int type;
	private int listId;
	private TString name;
	private TString subject;
	private TDatetime creationDatetime;
	private TDatetime modificationDatetime;

	public GeneralMailingData() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public TString getName() {
		return name;
	}

	public void setName(TString name) {
		this.name = name;
	}

	public TString getSubject() {
		return subject;
	}

	public void setSubject(TString subject) {
		this.subject = subject;
	}

	public TDatetime getCreationDatetime() {
		return creationDatetime;
	}

	public void setCreationDatetime(TDatetime creationDatetime) {
		this.creationDatetime = creationDatetime;
	}

	public TDatetime getModificationDatetime() {
		return modificationDatetime;
	}

	public void setModificationDatetime(TDatetime modificationDatetime) {
		this.modificationDatetime = modificationDatetime;
	}
}
