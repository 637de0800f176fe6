/*
 * Holds one blacklist entry as a plain bean with a no-argument constructor and a getter and setter
 * per field, with no checks or derived values.
 */
package com.melmetra.xpro.apiservice.blacklist;

import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of a blacklist entry: its address pattern, description and hit count.
 */
public class BlacklistData {
	private int id;
	private String pattern;
	/**
	 * Unlike pattern, the description uses the TString wrapper type and stays null until set.
	 */
	private TString description;
	private int hitCount;

	public BlacklistData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public TString getDescription() {
		return description;
	}

	public void setDescription(TString description) {
		this.description = description;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}
}
