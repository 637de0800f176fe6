package com.melmetra.xpro.apiservice.list;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * The size of a list and the time it was computed, or an error description.
 */
public class ListSizeDTO {
	private ExcDesc excDesc;
	/**
	 * size reads 0 until set, which looks the same as an empty list, so only the error description
	 * tells a failure apart.
	 */
	private int size;
	private TDatetime creationDatetime;

	public ListSizeDTO() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public TDatetime getCreationDatetime() {
		return creationDatetime;
	}

	public void setCreationDatetime(TDatetime creationDatetime) {
		this.creationDatetime = creationDatetime;
	}
}
