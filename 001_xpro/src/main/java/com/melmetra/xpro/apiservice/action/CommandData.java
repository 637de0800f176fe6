package com.melmetra.xpro.apiservice.action;

import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of one action command: its type and parameters as paired key and value arrays.
 */
public class CommandData {
	private int type;
	/**
	 * keys[i] pairs with values[i]; both hold typed wrappers, so an entry may be null.
	 */
	private TInteger[] keys;
	private TString[] values;

	public CommandData() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public TInteger[] getKeys() {
		return keys;
	}

	public void setKeys(TInteger[] keys) {
		this.keys = keys;
	}

	public TString[] getValues() {
		return values;
	}

	public void setValues(TString[] values) {
		this.values = values;
	}
}
