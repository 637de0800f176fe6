/*
 * Plain bean of five user fields with getters and setters and no validation; all fields start as
 * null.
 */
package com.melmetra.xpro.apiservice.core2;

import java.util.Calendar;

/**
 * The data of an xpro user.
 */
public class UserDTO {
	private String username;
	private String email;
	private String realname;
	private String description;
	private Calendar creationdate;

	public UserDTO() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored Calendar itself, and Calendar is mutable, so a caller calling set on it
	 * changes this bean's creation date too.
	 */
	public Calendar getCreationdate() {
		return creationdate;
	}

	public void setCreationdate(Calendar creationdate) {
		this.creationdate = creationdate;
	}
}
