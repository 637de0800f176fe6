/*
 * Holds one recipient filter: numeric id, name and filter statement as TString values, creation
 * time as a TDatetime, and the id of its list context. FilterService returns it from get and
 * fetch, takes it in update, and wraps the stored result in a FilterDataHolder.
 */
package com.melmetra.xpro.apiservice.filter;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of a recipient filter: its name, statement, creation time and list context.
 */
public class FilterData {
	private int id;
	private TString name;
	private TString stmt;
	private TDatetime creation;
	private int listContextId;

	public FilterData() {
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

	public TString getStmt() {
		return stmt;
	}

	public void setStmt(TString stmt) {
		this.stmt = stmt;
	}

	public TDatetime getCreation() {
		return creation;
	}

	public void setCreation(TDatetime creation) {
		this.creation = creation;
	}

	public int getListContextId() {
		return listContextId;
	}

	public void setListContextId(int listContextId) {
		this.listContextId = listContextId;
	}
}
