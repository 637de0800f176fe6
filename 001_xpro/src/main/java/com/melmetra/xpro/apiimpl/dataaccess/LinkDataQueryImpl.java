/*
 * Collects optional filters for a link search through chainable setters, then sends them all in
 * one selectLinkGeneric call when executeQuery runs. Each setter replaces the earlier value rather
 * than adding to it, and any filter never set is passed as null. Link types are validated when
 * they are set, and the permanent-only switch starts out true.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.dataaccess.LinkDataQuery;
import com.melmetra.xpro.api.dataaccess.LinkDataRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;
import com.melmetra.xpro.apiservice.dataaccess3.LinkRowSetData;

import java.rmi.RemoteException;

public class LinkDataQueryImpl implements LinkDataQuery {

	private final SessionContext sc;
	private final DataAccess3Service service;
	
	/**
	 * Not final, so that setDataAccessUtil can swap the validator; a swap affects only later
	 * linkTypes calls.
	 */
	private DataAccessUtil dataAccessUtil;
	
	private int[] mailingIds;
	private int[] linkIds;
	private int[] recipientIds;
	private int[] linkTypes;
	private String[] linkNames;
	private Boolean linkNameSet;
	/**
	 * Starts as true, so executeQuery sends true for this filter unless permanentAndTemporaryLinks
	 * was called.
	 */
	private Boolean permanentLinksOnly = true;

	public LinkDataQueryImpl(SessionContext sc) {
		this.sc = sc;
		this.service = (DataAccess3Service) sc.getService("DataAccess3Service");
		this.dataAccessUtil = new DataAccessUtilImpl();
	}

	@Override
	public LinkDataQuery mailingIds(int... mailingIds) {
		this.mailingIds = mailingIds;
		return this;
	}

	@Override
	public LinkDataQuery linkIds(int... linkIds) {
		this.linkIds = linkIds;
		return this;
	}

	@Override
	public LinkDataQuery linkTypes(int... linkTypes) {
		// Validation runs before the assignment, so an invalid code throws
		// IllegalArgumentException and leaves the previous linkTypes in place.
		dataAccessUtil.checkLinkTypesValid(linkTypes);
		this.linkTypes = linkTypes;
		return this;
	}

	@Override
	public LinkDataQuery recipientIds(int... recipientIds) {
		this.recipientIds = recipientIds;
		return this;
	}

	@Override
	public LinkDataQuery linkNames(String... linkNames) {
		this.linkNames = linkNames;
		return this;
	}

	@Override
	public LinkDataQuery linkNameSet(Boolean linkNameSet) {
		this.linkNameSet = linkNameSet;
		return this;
	}

	@Override
	public LinkDataQuery permanentLinksOnly() {
		this.permanentLinksOnly = true;
		return this;
	}

	@Override
	public LinkDataQuery permanentAndTemporaryLinks() {
		this.permanentLinksOnly = false;
		return this;
	}

	@Override
	public LinkDataRowSet executeQuery() {
        try {
        	// The Boolean linkNameSet goes through TConvert before sending, while
        	// permanentLinksOnly is passed as the Boolean field itself.
        	final LinkRowSetData result = service.selectLinkGeneric(sc.createCxt(),
        			mailingIds, linkIds, recipientIds, linkNames, linkTypes,
        			TConvert.convert(linkNameSet), permanentLinksOnly);
            return new LinkDataRowSetImpl(sc, result);
        } catch (final RemoteException e) {
            sc.notify(e);
            return null;
        }
	}

	protected DataAccessUtil getDataAccessUtil() {
		return dataAccessUtil;
	}

	protected void setDataAccessUtil(DataAccessUtil dataAccessUtil) {
		this.dataAccessUtil = dataAccessUtil;
	}

}
