package com.melmetra.xpro.api.splittestmailing;

import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.api.splittest.SplitTest;

import java.util.Date;

/**
 * Split test mailing business object; its split test and sendings are reached through it.
 */
public interface SplitTestMailing extends BusinessObject {

	public String getName();

	public String getSubject();

	/**
	 * The id of the list context this mailing belongs to.
	 */
	public int getListContextId();

	public SplitTest getSplitTest();

	public Date getCreationDatetime();

	public Date getModificationDatetime();

	/**
	 * Returns every sending; findLastSending returns just the last one.
	 */
	public ROBOResultSet<Sending> findSendings();

	public Sending findLastSending();
}
