/*
 * Wraps one fetched inbox message record and serves its cached fields directly. Headers, subject,
 * flat text and the MIME stream are instead fetched from the inbox service on every call. A
 * RemoteException is handed to the session context's notify, and the getter returns null. The
 * typed attribute getters all pass through checkReadAccess, which needs a recipient context and an
 * attribute-getter mapping; instances built by convert have neither, so every attribute read on
 * them throws. reload replaces the cached record, and commitUpdate always refuses.
 */
package com.melmetra.xpro.apiimpl.inbox;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UnknownRecipientException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.inbox.InboxMessage;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.RemoteInputStream;
import com.melmetra.xpro.apiimpl.recipient.ContextAttribute;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.inbox.InboxMessageData;
import com.melmetra.xpro.apiservice.inbox.InboxService;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

public class InboxMessageImpl implements InboxMessage
{

	/**
	 * Cached message record; its id keys every remote call, and reload replaces it.
	 */
	private InboxMessageData data;
	private SessionContext sc;
	private InboxService service;
	private RecipientContext recipientContext;
	/**
	 * Maps each fetched attribute to the getter that reads it out of data; null when the instance
	 * comes from convert.
	 */
	private HashMap<Attribute, InboxMessageDelegateResultSet.AttrGetter> attrGetterMapping;

	public InboxMessageImpl(SessionContext sc,
			InboxMessageData messageData,
			RecipientContext rc,
			HashMap<Attribute, InboxMessageDelegateResultSet.AttrGetter> attrGetterMapping)
	{
		this.sc = sc;
		this.data = messageData; 
		// The service is looked up once here, so each remote call below reuses it.
		this.service = (InboxService) sc.getService("InboxService");
		this.recipientContext = rc;
		this.attrGetterMapping = attrGetterMapping;
	}

    public int getCategory()
	{
		return this.data.getCategory();
	}

	public String getHeaders()
	{
		try
		{
			// Nothing is cached: every call builds a fresh call context and asks the server again.
			return this.service.getHeaders(this.sc.createCxt(), this.data.getId());
		}
		catch(RemoteException e)
		{
			this.sc.notify(e);
			return null;
		}
	}

	public InputStream getMIMEMessageAsStream()
	{
		try
		{
			// The server opens the stream and returns only a reference id; the RemoteInputStream
			// reads the content through that reference.
			String streamRefId =
				this.service.createStream(this.sc.createCxt(), this.data.getId());
			return new RemoteInputStream(this.sc.createRemoteRef(streamRefId));
		}
		catch(RemoteException e)
		{
			this.sc.notify(e);
			return null;
		}
	}

	public Date getReceptionDate()
	{
		return TConvert.convert(this.data.getReceptionDate());
	}

	public int getRecipientId()
	{
		return this.data.getRecipientId();
	}

	public String getSender()
	{
		return this.data.getSender();
	}

	public String getSubject()
	{
		try
		{
			return this.service.getSubject(this.sc.createCxt(), this.data.getId());
		}
		catch(RemoteException e)
		{
			this.sc.notify(e);
			return null;
		}
	}

	public String getTextContent()
	{
		try
		{
			return this.service.getFlatText(this.sc.createCxt(), this.data.getId());
		}
		catch(RemoteException e)
		{
			this.sc.notify(e);
			return null;
		}
	}

	public void commitUpdate() throws UpdateException, DataException
	{
		// Always throws, whatever the state, so inbox messages stay read-only through this
		// interface.
		throw new UpdateException(-4, -1000, "No updates are allowed for inbox messages.");
	}

	public int getId()
	{
		return this.data.getId();
	}

	public void reload() throws DataException
	{
		try
		{
			// On a RemoteException the old record is kept; on a null result data stays null after
			// the DataException, so later getters on this instance fail.
			this.data = this.service.get(this.sc.createCxt(), this.data.getId());
			if(this.data == null)
				throw new DataException("inbox message deleted");
		}
		catch(RemoteException x)
		{
			this.sc.notify(x);
		}
	}

	public Boolean getBoolean(Attribute attr) { 
		// Each typed getter first validates the attribute, then lets the matching AttrGetter read
		// the value from the current record.
		return checkReadAccess(attr).getBoolean(data); 
	}

	public Date getDate(Attribute attr) { 
		return checkReadAccess(attr).getDate(data); 
	}

	public Date getDatetime(Attribute attr) { 
		return checkReadAccess(attr).getDateTime(data);
	}

    public Double getDouble(Attribute attr) { 
		return checkReadAccess(attr).getDouble(data); 
	}

    public Integer getInteger(Attribute attr) { 
		return checkReadAccess(attr).getInteger(data); 
	}

    public int getRecipientState() {
    	return this.data.getRecipientState();
    }	

    public String getString(Attribute attr) { 
    	return checkReadAccess(attr).getString(data); 
    }

    public Date getTime(Attribute attr)	{ 
    	return checkReadAccess(attr).getTime(data); 
    }
    public Object getObject(Attribute attr) { 
    	return checkReadAccess(attr).getObject(data); 
    }

    /**
     * Checks run in order: a missing context or mapping, then recipient state 0, then a context
     * mismatch, then an attribute absent from the mapping; the first failing check throws.
     */
    private InboxMessageDelegateResultSet.AttrGetter checkReadAccess(Attribute attr) {
    	if (this.recipientContext == null || this.attrGetterMapping == null)
    		throw new IllegalArgumentException("attribute not in fetch profile");

		// recipient state 0: recipient unknown
		if (this.data.getRecipientState() == 0)
		    		throw new UnknownRecipientException("recipient state is unknown; cannot fetch recipient data");
		// An Attribute from another implementation fails here with ClassCastException.
		ContextAttribute a = (ContextAttribute) attr;
		// Compared by reference, so an equal but distinct context object is still rejected.
		if (a.getContext() != this.recipientContext) 
			throw new IllegalStateException("wrong context");
		InboxMessageDelegateResultSet.AttrGetter ret = this.attrGetterMapping.get(attr);
		if (ret == null)
			throw new IllegalArgumentException("attribute not in fetch profile");
    	return ret;
    }
	
    public String getMatchedEmailAddress() {
    	return this.data.getMatchedEmail();
    }

    /**
     * Null data gives null; otherwise the instance has no context or mapping, so its attribute
     * getters all throw.
     */
    protected static InboxMessage convert(SessionContext sc,InboxMessageData messageData) {
    	if (messageData == null)
    		return null;
    	else
    		return new InboxMessageImpl(sc, messageData, null, null);
    }
}
