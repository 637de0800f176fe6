/*
 * Holds one split test's int id and TString name, filled through its no-argument constructor and
 * setters.
 */
package com.melmetra.xpro.apiservice.splittest;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one split test.
 */
public class SplitTestData {
	private int id;
	private TString name;

	public SplitTestData() {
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
}
