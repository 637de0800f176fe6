/*
 * Holds one sending record with getters and setters and no logic. The empty constructor leaves the
 * ids, state, type and totalSize at 0, both flags false and the three dates null. A reader
 * therefore cannot tell an unset field from one set to zero or false.
 */
package com.melmetra.xpro.apiservice.sending;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean of a sending: its mailing and list, start, end and modification times, state,
 * mailing type, total size and deletion flags.
 */
public class SendingData {
	/**
	 * A long, while mailingId and listId are int; the row set beans of this package carry
	 * sendingId as a long as well.
	 */
	private long id;
	private int mailingId;
	private int listId;
	private TDatetime startDate;
	private TDatetime endDate;
	private TDatetime modificationDate;
	/**
	 * state and type are raw int codes; no constants for them are defined here.
	 */
	private int state;
	private int type;
	private long totalSize;
	/**
	 * Two separate flags; setting one leaves the other unchanged.
	 */
	private boolean protocolDeleted;
	private boolean mailingDeleted;

	public SendingData() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMailingId() {
		return mailingId;
	}

	public void setMailingId(int mailingId) {
		this.mailingId = mailingId;
	}

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public TDatetime getStartDate() {
		return startDate;
	}

	public void setStartDate(TDatetime startDate) {
		this.startDate = startDate;
	}

	public TDatetime getEndDate() {
		return endDate;
	}

	public void setEndDate(TDatetime endDate) {
		this.endDate = endDate;
	}

	public TDatetime getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(TDatetime modificationDate) {
		this.modificationDate = modificationDate;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public boolean isProtocolDeleted() {
		return protocolDeleted;
	}

	public void setProtocolDeleted(boolean protocolDeleted) {
		this.protocolDeleted = protocolDeleted;
	}

	public boolean isMailingDeleted() {
		return mailingDeleted;
	}

	public void setMailingDeleted(boolean mailingDeleted) {
		this.mailingDeleted = mailingDeleted;
	}
}
