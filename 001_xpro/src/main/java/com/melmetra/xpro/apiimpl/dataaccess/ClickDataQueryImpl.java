/*
 * Collects click filters through chained setter calls and sends them in one selectClickGeneric
 * request when executeQuery runs. Each setter replaces the earlier value of its field and returns
 * this. Fields never set stay null and are passed to the service as null. Link types are validated
 * through a DataAccessUtil before they are stored. The result is wrapped in a ClickDataRowSetImpl
 * along with the ClickDataImpl that created this query.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.dataaccess.ClickDataQuery;
import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;

import java.rmi.RemoteException;
import java.util.Date;

public class ClickDataQueryImpl implements ClickDataQuery {

	private final SessionContext sc;
	private final DataAccess3Service service;
	private final ClickDataImpl cd;

	private final RecipientContext recipientContext;
	private final Attribute[] attributes;

	/**
	 * Not final, so setDataAccessUtil can replace the validator; linkType and linkTypes use
	 * whichever one is set at the moment they are called.
	 */
	private DataAccessUtil dataAccessUtil;

	/**
	 * The single-value setters wrap their argument in a one-element array, while the plural
	 * setters keep the caller's array itself, so later changes to that array show up in the next
	 * executeQuery.
	 */
	private int[] mailingIds;
	private int[] linkIds;
	private int[] recipientIds;
	private int[] linkTypes;
	private long[] sendings;
	private Date startDate;
	private Date endDate;

	public ClickDataQueryImpl( final SessionContext sc, final RecipientContext recipientContext, final Attribute[] attributes, final ClickDataImpl cd ) {
		this.sc = sc;
		this.service = ( DataAccess3Service ) sc.getService( "DataAccess3Service" );
		this.recipientContext = recipientContext;
		this.attributes = attributes;
		this.cd = cd;
		this.dataAccessUtil = new DataAccessUtilImpl();
	}

	public ClickDataQuery mailing( int mailingId ) {
		mailingIds = new int[] {
			mailingId
		};
		return this;
	}

	public ClickDataQuery mailings( int[] mailingIds ) {
		this.mailingIds = mailingIds;
		return this;
	}

	public ClickDataQuery link( int linkId ) {
		linkIds = new int[] {
			linkId
		};
		return this;
	}

	public ClickDataQuery links( int[] linkIds ) {
		this.linkIds = linkIds;
		return this;
	}

	public ClickDataQuery recipient( int recipientId ) {
		recipientIds = new int[] {
			recipientId
		};
		return this;
	}

	public ClickDataQuery recipients( int[] recipientIds ) {
		this.recipientIds = recipientIds;
		return this;
	}

	public ClickDataQuery sending( long sending ) {
		sendings = new long[] {
			sending
		};
		return this;
	}

	public ClickDataQuery sendings( long[] sending ) {
		sendings = sending;
		return this;
	}

	public ClickDataQuery linkType( int linkType ) {
		// Validation runs before the assignment, so if the check throws, the link types stored
		// earlier stay in place.
		dataAccessUtil.checkLinkTypesValid( linkType );
		this.linkTypes = new int[] {
			linkType
		};
		return this;
	}

	public ClickDataQuery linkTypes( int[] linkTypes ) {
		dataAccessUtil.checkLinkTypesValid( linkTypes );
		this.linkTypes = linkTypes;
		return this;
	}

	/**
	 * before and after each set one bound and between sets both; calling after(d1) and then
	 * between(d2, d3) leaves startDate at d2.
	 */
	public ClickDataQuery before( Date date ) {
		this.endDate = date;
		return this;
	}

	public ClickDataQuery after( Date date ) {
		this.startDate = date;
		return this;
	}

	public ClickDataQuery between( Date start, Date end ) {
		this.startDate = start;
		this.endDate = end;
		return this;
	}

	public ClickDataRowSet executeQuery() {
		try {
			int[] attrIds = convertAttributesToIds( attributes );

			// Unlike the ClickDataImpl selects, no null check comes first: convertDT is called
			// here even for a bound that was never set.
			ClickRowSetData result = service.selectClickGeneric(
							sc.createCxt(),
							mailingIds,
							linkIds,
							recipientIds,
							linkTypes,
							TConvert.convertDT( startDate ),
							TConvert.convertDT( endDate ),
							sendings,
							( ( RemoteObject ) recipientContext )._remoteRef().refId(),
							attrIds );

			return new ClickDataRowSetImpl( sc, recipientContext, attributes, result, cd );
		} catch ( RemoteException e ) {
			// Same failure handling as ClickDataImpl: the session is notified and null is
			// returned.
			sc.notify( e );
			return null;
		}
	}

	private int[] convertAttributesToIds( final Attribute[] attrs ) {
		if ( attrs == null ) {
			return new int[] {
			};
		} else {
			final int[] attrIds = new int[attrs.length];
			for ( int i = 0; i < attrs.length; i++ ) {
				attrIds[i] = attrs[i].getId();
			}
			return attrIds;
		}
	}

	protected DataAccessUtil getDataAccessUtil( ) {
		return dataAccessUtil;
	}

	protected void setDataAccessUtil( final DataAccessUtil dataAccessUtil ) {
		this.dataAccessUtil = dataAccessUtil;
	}
}
