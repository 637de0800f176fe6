/*
 * Declares a channel that queues recipient operations and runs them together. A recipient is
 * chosen by key through select, create or remove, then receives writes and subscription changes,
 * and executeBatch runs the queue and returns an int array.
 */
package com.melmetra.xpro.api.recipient;

import com.melmetra.xpro.api.list.ListContext;

import java.util.Date;

public interface BatchChannel {
	
	
	/**
	 * Status codes, all negative: -100 and -101 report commit state, -102 to -105 give a failure
	 * cause, and -200 a denied permission.
	 */
	public static final int RESULT_COMMITTED = -100;
	
	public static final int RESULT_NOT_COMMITTED = -101;
	
	public static final int RESULT_FAILURE_ILLEGAL_VALUE = -102;
	
	public static final int RESULT_FAILURE_BLOCKED_BY_BLACKLIST = -103;
	
	public static final int RESULT_FAILURE_DUPLICATE_KEY = -104;
	
	public static final int RESULT_FAILURE_KEY_NOT_FOUND = -105;
	
	public static final int RESULT_PERMISSION_DENIED = -200;
	
	
	
	public abstract void removeRecipient(Object key);
	
	
	public abstract void selectRecipient(Object key);
	
	
	public abstract void createRecipient(Object key, boolean setDefault);
	
	
	public abstract void write(Attribute att, Object value);
	
	
	public abstract void writeIfNull(Attribute att, Object value);
	
	
	public abstract void unsubscribe(ListContext listContext);
	
	
	public abstract void subscribeIfNotUnsubscribed(ListContext listContext, Date optinDate);
	
	
	public abstract int[] executeBatch();
	
	
	public abstract RecipientContext getContext();
}
