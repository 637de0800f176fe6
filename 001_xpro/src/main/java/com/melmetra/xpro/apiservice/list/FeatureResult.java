package com.melmetra.xpro.apiservice.list;

/**
 * Result of switching a list feature: the outcome and the list's new data, or an error description.
 */
public class FeatureResult {
	private ExcDesc excDesc;
	/**
	 * result defaults to false, so a bean that carries only an error description also reports
	 * false.
	 */
	private boolean result;
	private ListData listData;

	public FeatureResult() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public ListData getListData() {
		return listData;
	}

	public void setListData(ListData listData) {
		this.listData = listData;
	}
}
