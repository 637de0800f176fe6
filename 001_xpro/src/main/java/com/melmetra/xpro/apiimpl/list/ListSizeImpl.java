/*
 * Holds a list's entry count and the creation time reported with it, as filled in by
 * ListImpl.getListSize, which gives 0 and the current time after a remote failure.
 */
package com.melmetra.xpro.apiimpl.list;

import com.melmetra.xpro.api.list.ListSize;

import java.util.Date;

public class ListSizeImpl implements ListSize {
	private Date creationDate;
	private int size;
	
	public ListSizeImpl(int size, Date creationDate) {
		this.size=size;
		this.creationDate=creationDate;		
	}

	public Date getCreationTime() {
		return this.creationDate;
	}

	public int getSize() {
		return this.size;
	}

}
