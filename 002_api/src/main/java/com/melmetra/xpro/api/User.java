/*
 * Read-only view of a user account: its names, mail address, description and creation date.
 */
package com.melmetra.xpro.api;

import java.util.Date;

public interface User {
	public String getRealName();

	public String getUsername();

	public String getEMail();

	public String getDescription();

	public Date getCreationDate();
}
