/*
 * Carries one split test mailing: its int id and list id, TString name and subject, a TInteger
 * split test id, and TDatetime creation and modification stamps, set and read through plain
 * accessors.
 */
package com.melmetra.xpro.apiservice.splittestmailing;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one split test mailing; the split test id is null when no split test is linked.
 */
public class SplitTestMailingData {
	private int id;
	private TString name;
	private TString subject;
	/**
	 * listId is a primitive int, so an unset value reads as 0 rather than null; splitTestId uses a
	 * wrapper type and can be null.
	 */
	private int listId;
	private TInteger splitTestId;
	/**
	 * Both timestamps are wrapper objects and stay null until set.
	 */
	private TDatetime creationDatetime;
	private TDatetime modificationDatetime;

	public SplitTestMailingData() {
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

	public TString getSubject() {
		return subject;
	}

	public void setSubject(TString subject) {
		this.subject = subject;
	}

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public TInteger getSplitTestId() {
		return splitTestId;
	}

	public void setSplitTestId(TInteger splitTestId) {
		this.splitTestId = splitTestId;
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
