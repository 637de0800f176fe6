/*
 * Wraps one text module record from the remote TextmoduleService. Getters read the held data
 * object, passing strings through TConvert, and the update methods write into it while recording
 * which attribute changed in a flag array created on first use. commitUpdate sends the data with
 * those flags to the service and replaces the local data with what comes back, and reload fetches
 * the record again by id. Both clear the flags afterwards, and both report a RemoteException
 * through the session instead of throwing it. The static convert helpers turn service data into
 * API objects for the manager.
 */
package com.melmetra.xpro.apiimpl.textmodule;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.textmodule.Textmodule;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleData;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleDataHolder;
import com.melmetra.xpro.apiservice.textmodule.TextmoduleService;

import java.rmi.RemoteException;

public class TextmoduleImpl implements Textmodule 
{
	protected SessionContext sc;
	protected TextmoduleData data;
	/**
	 * Holds one flag per attribute index: 0 name, 1 plain text, 2 HTML, 3 list context id, 4 MIME
	 * type. Null means nothing has changed since the last commit or reload.
	 */
	protected boolean changedAttrs[];
	
	private static final int MAX_ATTRIBUTES = 5;

	public TextmoduleImpl(SessionContext sc, TextmoduleData data) 
	{
		this.sc = sc;
		this.data = data;
	}

	/* ********* Getters ********* */
	
	public int getId()
	{
		return data.getId();
	}
  	
    public String getName()
    {
    	return TConvert.convert(data.getName());
    }
 
    public String getHtmlTextContent()
    {
    	return TConvert.convert(data.getHtmlTextContent());
    }
    
    public int getListContextId()
    {
    	return data.getListContextId();
    }
    
    public int getMimeType()
    {
    	return data.getMimeType();
    }
    
    public String getPlainTextContent()
    {
    	return TConvert.convert(data.getPlainTextContent());
    }
    
    
	/* ********* Setters ********* */
        
		public void updateHtmlTextContent(String htmlTextContent) 
		{
			writeAccess(2);
			data.setHtmlTextContent(TConvert.convert(htmlTextContent));
		}

		public void updateName(String name) 
		{
			writeAccess(0);
			data.setName(TConvert.convert(name));
		}
		
		public void updatePlainTextContent(String plainTextContent) 
		{
			writeAccess(1);
			data.setPlainTextContent(TConvert.convert(plainTextContent));
		}

    
	/* ********* Methods ********* */

	public void commitUpdate() throws UpdateException, DataException 
	{
		try 
		{
			TextmoduleService ts = (TextmoduleService)sc.getService("TextmoduleService");
			TextmoduleDataHolder dh = ts.update(sc.createCxt(), data, TConvert.convertArray(changedAttrs));
			if (dh.getExcDesc() != null)
			{
				throw new UpdateException(dh.getExcDesc().getType(), dh.getExcDesc().getSource(), dh.getExcDesc().getMsg());
			}
			data = dh.getValue();
			// The flags are cleared before the null check, so after a deletion is reported the
			// object holds null data and no pending changes.
			changedAttrs = null;
			if (data == null)
			{
                throw new DataException("textmodule entry deleted");
			}
		} 
		catch(RemoteException x) 
		{
			sc.notify(x);
		} 
	}

	public void reload() throws DataException
	{
		try {
			TextmoduleService ts = (TextmoduleService)sc.getService("TextmoduleService");
			data = ts.get(sc.createCxt(), data.getId());
			changedAttrs = null;
			if (data == null)
			{
                throw new DataException("textmodule entry deleted");
			}
		} catch (RemoteException x) {
			sc.notify(x);
		}
	}
		
	/* ********* Static converters ********* */	
	
	protected void writeAccess(int attrIndex) 
	{
		if (changedAttrs == null)
		{
			// Created on first write, and its size must cover the highest index used by the update
			// methods, which is 4.
			changedAttrs = new boolean[MAX_ATTRIBUTES];
		}
		changedAttrs[attrIndex] = true;
	}
	
	protected static Textmodule convert(SessionContext sc, TextmoduleData data)
	{
		if (data == null) return null;
		return new TextmoduleImpl(sc, data);
	}

	protected static Textmodule[] convert(SessionContext sc, TextmoduleData[] data)
	{
		if (data == null || data.length == 0) return new Textmodule[0];
		Textmodule[] rs = new Textmodule[data.length];
		for (int i=0; i<rs.length; i++)
		{
			// Null entries stay null at the same position, so for [a, null, b] the result is [A,
			// null, B] with length 3.
			if (data[i] != null)
			{
				rs[i] = new TextmoduleImpl(sc, data[i]);
			}
		}
		return rs;
	}

	protected void updateListContextId(int listContextId)
	{
		writeAccess(3);
		data.setListContextId(listContextId);
	}
	
	protected void updateMimeType(int mimeType)
	{
		writeAccess(4);
		data.setMimeType(mimeType);
	}
	
	
}
