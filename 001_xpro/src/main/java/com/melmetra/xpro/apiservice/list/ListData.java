/*
 * Carries one list context across the remote boundary. It holds an int id and list type, a plain
 * String name, TString description and filter statement, a TDatetime creation time, and feature
 * ids with their enabled flags in two wrapper arrays. ListService returns it from get and
 * findByName and accepts it in update. ListDataHolder, FeatureResult and the list ResultSetData
 * each nest it.
 */
package com.melmetra.xpro.apiservice.list;

import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

/**
 * One list context: id, type, name, description, creation time, features and filter statement.
 */
public class ListData {
	private int id;
	private int listType;
	private String name;
	private TString description;
	private TDatetime creationDatetime;
	/**
	 * featureIds and featureEnabled are separate arrays; pairing them by position is left to
	 * callers, as nothing here keeps their lengths equal.
	 */
	private TInteger[] featureIds;
	private TBoolean[] featureEnabled;
	private TString filterStmt;

	public ListData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TString getDescription() {
		return description;
	}

	public void setDescription(TString description) {
		this.description = description;
	}

	public TDatetime getCreationDatetime() {
		return creationDatetime;
	}

	public void setCreationDatetime(TDatetime creationDatetime) {
		this.creationDatetime = creationDatetime;
	}

	public TInteger[] getFeatureIds() {
		return featureIds;
	}

	public void setFeatureIds(TInteger[] featureIds) {
		this.featureIds = featureIds;
	}

	public TBoolean[] getFeatureEnabled() {
		return featureEnabled;
	}

	public void setFeatureEnabled(TBoolean[] featureEnabled) {
		this.featureEnabled = featureEnabled;
	}

	public TString getFilterStmt() {
		return filterStmt;
	}

	public void setFilterStmt(TString filterStmt) {
		this.filterStmt = filterStmt;
	}
}
