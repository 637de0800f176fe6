/*
 * Client-side view of one list record whose local edits are marked in changedAttrs and sent
 * together with commitUpdate. reload and a successful commit replace the record and clear the
 * marks. Feature flags are read from two parallel arrays in the record, and enabling or disabling
 * one goes to the server and adopts the returned record. Properties are served through a
 * PropertyContext created on first use. The static convert picks the subclass from the record's
 * list type, and the standard and filter subclasses can also be created blank for a new list.
 */
package com.melmetra.xpro.apiimpl.list;

import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.FeatureNotAvailableException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.list.AdminListContext;
import com.melmetra.xpro.api.list.FilterListContext;
import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.list.ListSize;
import com.melmetra.xpro.api.list.StandardListContext;
import com.melmetra.xpro.api.list.SystemListContext;
import com.melmetra.xpro.api.property.Property;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.property.PropertyContext;
import com.melmetra.xpro.apiimpl.property.PropertyImpl;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.list.FeatureResult;
import com.melmetra.xpro.apiservice.list.ListData;
import com.melmetra.xpro.apiservice.list.ListDataHolder;
import com.melmetra.xpro.apiservice.list.ListService;
import com.melmetra.xpro.apiservice.list.ListSizeDTO;
import com.melmetra.xpro.apiservice.property.PropertyData;

import java.rmi.RemoteException;
import java.util.Date;

public class ListImpl implements ListContext
{
	
	/**
	 * Type codes matched against the record's list type in convert.
	 */
	protected final static int SYSTEM_LIST =1;
	protected final static int STANDARD_LIST =2;
	protected final static int DYNAMIC_LIST =3;
	protected final static int ADMINISTRATION_LIST =4;
	public SessionContext sc;
	public ListData data;
	protected PropertyContext propertyContext=null;
	/**
	 * Null means no pending edits; otherwise five flags indexed by attribute: 0 for a new list, 1
	 * name, 2 description, 4 filter statement.
	 */
	protected boolean[] changedAttrs;
	
	public ListImpl(SessionContext sc,ListData data) {
		this.sc = sc;
		this.data = data;
	}

	public int getId() {
		return data.getId();
	}
	
	public int getListType()  { 
		return data.getListType();
	}
	
	public String getName() {
		return data.getName();
	}
	
	public String getDescription() {
		return TConvert.convert(data.getDescription());
	}
	
	public Date getCreationDatetime() {
		return TConvert.convert(data.getCreationDatetime());
	}
	
	public void updateName(String name) {
		// Marks the name as changed so the flag array sent by commitUpdate includes it.
		writeAccess(1);
		data.setName(name);
	}
	
	public void updateDescription(String desc) {
		writeAccess(2);
		data.setDescription(TConvert.convert(desc));
	}
	
	public void reload() throws DataException {
		try
		{
			ListService service = (ListService) sc.getService("ListService");

			// The pending marks are cleared even when the list turns out to be deleted; after a
			// RemoteException both the record and the marks are kept.
			data = service.get(sc.sessionId(), data.getId());
			changedAttrs = null;
			if(data == null)
				throw new DataException("list deleted");
		}
		catch(RemoteException x)
		{
			this.sc.notify(x);
		}
	}
	
	public void commitUpdate() throws UpdateException, DataException {
		
		try
		{
			ListService service = (ListService) sc.getService("ListService");
			// Sends the whole local record together with the change marks.
			ListDataHolder r = 
				service.update(sc.sessionId(), data, TConvert.convertArray(changedAttrs));
			// Server-side failures come back inside the holder, not as exceptions; in that case
			// data and the marks are left untouched, so the commit can be retried.
			if (r.getExcDesc() != null)
				throw new UpdateException(r.getExcDesc().getType(), 
								r.getExcDesc().getSource(), 
								r.getExcDesc().getMsg());

			data = r.getValue();
			changedAttrs = null;
			if(data == null)
				throw new DataException("list deleted");
		}
		catch(RemoteException x)
		{
			this.sc.notify(x);
		}
	}

	public boolean isFeatureEnabled(int featureId) throws FeatureNotAvailableException 
	{
		// Feature ids and enabled flags are parallel arrays. With ids {3, 7} and flags {true,
		// false}, asking for 7 matches at index 1 and returns false, while asking for 9 finds no
		// match and throws.
		int[] featureIds = TConvert.convertToInt(data.getFeatureIds());

		for(int i = 0; i < featureIds.length; i++)
		{
			if(featureIds[i] == featureId)
				return TConvert.convert(data.getFeatureEnabled()[i]);
		}

		throw new FeatureNotAvailableException(String.valueOf(featureId));
	}

	public boolean enableFeature(int featureId) 
		throws SecurityException, FeatureNotAvailableException 
	{
		ListService service = (ListService) sc.getService("ListService");
		try
		{
			// Any error descriptor is reported as the feature being unavailable. On success data
			// is replaced by the server's record, which drops unsaved local values while
			// changedAttrs keeps its marks.
			FeatureResult fr = 
				service.setFeatureEnabled(sc.sessionId(), getId(), featureId, true);
			if(fr.getExcDesc() != null)
				throw new FeatureNotAvailableException(String.valueOf(featureId));
			data = fr.getListData();
			return fr.isResult();
		}
		catch(RemoteException x)
		{
			sc.notify(x);
			return false;
		}
	}

	public boolean disableFeature(int featureId)
		throws SecurityException, FeatureNotAvailableException
	{
		ListService service = (ListService) sc.getService("ListService");
		try
		{
			// Same as enableFeature, with the flag set to false.
			FeatureResult fr =
				service.setFeatureEnabled(sc.sessionId(), getId(), featureId, false);
			if(fr.getExcDesc() != null)
				throw new FeatureNotAvailableException(String.valueOf(featureId));
			data = fr.getListData();
			return fr.isResult();
		}
		catch(RemoteException x)
		{
			sc.notify(x);
			return false;
		}
	}

	public Property findProperty(String propertyName) {
		// Created once per instance on first property access and reused afterwards.
		if (this.propertyContext == null)
			this.propertyContext = new PropertyContext(sc,getId()); 
		PropertyData data = propertyContext.findByName(propertyName);
		// An unknown name throws rather than returning null.
		if (data == null)  throw new IllegalArgumentException("unknown property: " + propertyName);
		return new PropertyImpl(propertyContext,data);
	}

	public BOResultSet<Property> selectProperties() {
		if (this.propertyContext == null)
			this.propertyContext = new PropertyContext(sc,getId());		
		return this.propertyContext.selectAll( );
	}

	public ListSize getListSize() throws DataException {
		// Takes whatever size the server reports, without forcing a recount.
		return getListSize(false);
	}
	public ListSize getListSize(boolean computeNow) throws DataException {
		ListService service = (ListService) sc.getService("ListService");
		try
		{
			ListSizeDTO lszDto = service.getListSizeRequest(sc.sessionId(), data.getId(),computeNow);
			// Any error descriptor is reported as the list being deleted.
			if (lszDto.getExcDesc() != null)
				throw new DataException("list deleted");
			
			return new ListSizeImpl(lszDto.getSize(),TConvert.convert(lszDto.getCreationDatetime()));
		}
		catch(RemoteException e)
		{
			sc.notify(e);
			// After a remote failure the caller gets size 0 stamped with the current time; only
			// the notify call tells this apart from an empty list.
			return new ListSizeImpl(0,new Date());
		}

	}

	protected void writeAccess(int attrIndex) {
		// Allocated only on the first edit, with room for indexes 0 to 4.
		if(changedAttrs == null)
			changedAttrs = new boolean[5];
		changedAttrs[attrIndex] = true;
	}
	
	protected static ListImpl convert(SessionContext sc,ListData data) {
		// Null data gives null. Otherwise type 3, for example, yields a FilterListImpl, and a type
		// outside 1 to 4 throws.
		if (data == null) { return null; }
		int type =data.getListType();	
		switch (type) {
			case SYSTEM_LIST: return new SystemListImpl(sc,data);
			case STANDARD_LIST: return new StandardListImpl(sc,data);
			case DYNAMIC_LIST: return new FilterListImpl(sc,data);
			case ADMINISTRATION_LIST: return new AdminListImpl(sc,data);
			default: throw new IllegalArgumentException("illegal list type: " + type);
		}
	};

	public static ListImpl[ ] convert(SessionContext sc, ListData[ ] datas) {
		// A null array yields an empty array; null elements become null entries.
		int length = (datas == null) ? 0 : datas.length;
		ListImpl[ ] ps = new ListImpl[length];
		for( int i = 0; i < length; i++ )
			ps[i] = convert(sc, datas[i]);
		return ps; 
	}
	
	public static class SystemListImpl extends ListImpl implements  SystemListContext {
		public SystemListImpl(SessionContext sc,ListData data) { super(sc,data); }	
	}
	public static class AdminListImpl extends ListImpl implements AdminListContext {
	public AdminListImpl(SessionContext sc,ListData data) { super(sc,data); }	
	}
	public static class StandardListImpl extends ListImpl implements StandardListContext {
		public StandardListImpl(SessionContext sc,ListData data) { super(sc,data); }
		/**
		 * Builds a blank standard list locally, marked as new; nothing reaches the server until
		 * commitUpdate.
		 */
		public StandardListImpl(SessionContext sc) { 
			super(sc,new ListData());
			writeAccess(0);
			data.setListType(STANDARD_LIST);	
		}	
		
	}

	public static class FilterListImpl extends ListImpl implements FilterListContext {
		public FilterListImpl(SessionContext sc,ListData data) { super(sc,data); }
		/**
		 * Builds a blank filter list locally, marked as new, with the same deferred save as the
		 * standard list.
		 */
		public FilterListImpl(SessionContext sc) { 
			super(sc,new ListData());
			writeAccess(0);
			data.setListType(DYNAMIC_LIST);
		}

		public String getFilterStmt() {
			return TConvert.convert(data.getFilterStmt());
		}
		
		/**
		 * Stores the statement and marks index 4 for the next commitUpdate.
		 */
		public void updateFilterStmt(String filterStmt)
  {
    data.setFilterStmt(TConvert.convert(filterStmt));
    writeAccess(4);
  }
	}
}
