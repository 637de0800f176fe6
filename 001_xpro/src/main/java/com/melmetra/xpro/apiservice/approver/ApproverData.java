/*
 * A plain bean for an approver, with a no-argument constructor for Axis deserialization and a
 * constructor that sets all five fields. listIds is stored and returned as the same array, not a
 * copy.
 */
package com.melmetra.xpro.apiservice.approver;

/**
 * Transfer bean of an approver: name, email, comment and the ids of its lists.
 */
public class ApproverData {
	private int id;
	private String name;
	private int[] listIds;
	private String email;
	private String comment;

	public ApproverData() {
	}

	/**
	 * Takes the arguments in the order id, name, listIds, email, comment, which differs from the
	 * field order.
	 */
	public ApproverData(int id, String name, int[] listIds, String email, String comment) {
		this.id = id;
		this.name = name;
		this.listIds = listIds;
		this.email = email;
		this.comment = comment;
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

	public int[] getListIds() {
		return listIds;
	}

	public void setListIds(int[] listIds) {
		this.listIds = listIds;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
