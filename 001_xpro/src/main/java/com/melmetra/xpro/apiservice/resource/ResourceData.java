/*
 * Holds one resource record as the resource stub returns it, with only getters and setters and no
 * checks. The constructor sets nothing, so unset numeric fields read as 0 and name,
 * creationDatetime and contentType read as null.
 */
package com.melmetra.xpro.apiservice.resource;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean of one resource: its id, name, creation time, size, owner and content type.
 */
public class ResourceData {
	private int id;
	private String name;
	private TDatetime creationDatetime;
	/**
	 * A long, unlike the int ids, so sizes above Integer.MAX_VALUE fit.
	 */
	private long size;
	private int userId;
	private int listContextId;
	private int mailingId;
	/**
	 * A raw int code; no constants for it are defined here, and the setter accepts any value.
	 */
	private int sharingType;
	private String contentType;

	public ResourceData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TDatetime getCreationDatetime() {
		return creationDatetime;
	}

	public void setCreationDatetime(TDatetime creationDatetime) {
		this.creationDatetime = creationDatetime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getListContextId() {
		return listContextId;
	}

	public void setListContextId(int listContextId) {
		this.listContextId = listContextId;
	}

	public int getMailingId() {
		return mailingId;
	}

	public void setMailingId(int mailingId) {
		this.mailingId = mailingId;
	}

	public int getSharingType() {
		return sharingType;
	}

	public void setSharingType(int sharingType) {
		this.sharingType = sharingType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
