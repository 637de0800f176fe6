/*
 * Describes who holds the lock on a trigger mailing: the user by id and name, a source string, the
 * lock time and the foreignLock flag. TriggerMailingData keeps one in its lock field, and the
 * stub's lock operation returns its outcome in a TriggerMailingDataHolder.
 */
package com.melmetra.xpro.apiservice.triggermailing;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean of the lock held on a trigger mailing.
 */
public class LockData {
	private int userId;
	private String userName;
	private String source;
	private TDatetime datetime;
	private boolean foreignLock;

	public LockData() {
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public TDatetime getDatetime() {
		return datetime;
	}

	public void setDatetime(TDatetime datetime) {
		this.datetime = datetime;
	}

	public boolean isForeignLock() {
		return foreignLock;
	}

	public void setForeignLock(boolean foreignLock) {
		this.foreignLock = foreignLock;
	}
}
