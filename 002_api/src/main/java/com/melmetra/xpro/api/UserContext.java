/*
 * Current user's session view: checks rights by string key, refreshes them and reports identity.
 */
package com.melmetra.xpro.api;

import java.util.Date;

public interface UserContext {
	public boolean hasUserRight(String userRight);

	public void refresh();

	public Date getLastRefresh();

	public User whoAmI();
}
