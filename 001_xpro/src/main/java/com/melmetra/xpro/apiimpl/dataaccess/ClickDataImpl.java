/*
 * Runs click-data lookups against the remote DataAccess3Service and wraps each result in a
 * ClickDataRowSetImpl. Every select method follows the same steps: reject a null RecipientContext,
 * turn the requested attributes into ids and check any date arguments. It then converts the dates
 * with TConvert.convertDT and calls the matching service request with a fresh context from the
 * session and the recipient context's remote reference id. The result goes to a new row set
 * together with this object. A RemoteException is handed to the session's notify and the method
 * returns null instead of throwing. createQuery returns a builder for combined filters that shares
 * the same session and this object.
 */
package com.melmetra.xpro.apiimpl.dataaccess;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.dataaccess.ClickData;
import com.melmetra.xpro.api.dataaccess.ClickDataQuery;
import com.melmetra.xpro.api.dataaccess.ClickDataRowSet;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.api.sending.Sending;
import com.melmetra.xpro.apiimpl.AbstractSession;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.dataaccess3.ClickRowSetData;
import com.melmetra.xpro.apiservice.dataaccess3.DataAccess3Service;

import java.rmi.RemoteException;
import java.util.Date;

public class ClickDataImpl implements ClickData {

	/**
	 * Session that supplies the service, the per-call context from createCxt, the exception sink
	 * notify and the sending history manager.
	 */
	private AbstractSession sc;

	private DataAccess3Service service;

	public ClickDataImpl(AbstractSession sc) {

		this.sc = sc;
		// Looked up once here and reused by every select call; the cast fails at construction if
		// the service registered under this name has another type.
		service = ( DataAccess3Service ) sc.getService( "DataAccess3Service" );
	}

	/**
	 * The recipient context must also be a RemoteObject, because its remote reference id is what
	 * the service receives; any other implementation makes the cast throw ClassCastException. A
	 * null attrs array requests no attributes.
	 */
	public ClickDataRowSet selectByLink( int linkId, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			// Checked first, before any attribute conversion or remote call, so a null context
			// always fails with this message.
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			ClickRowSetData result = service.selectClickByLinkRequest(
							sc.createCxt(),
							linkId,
							( ( RemoteObject ) rc )._remoteRef().refId(),
							attrIds );

			// The row set receives the original Attribute array rather than the ids, together with
			// the raw result and this object.
			return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
		} catch ( RemoteException e ) {
			// Remote failures are not rethrown: the session is notified and the caller gets null,
			// so callers must check the returned row set for null.
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByMailing( int mailingId, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			ClickRowSetData result = service.selectClickByMailingRequest(
							sc.createCxt(),
							mailingId,
							( ( RemoteObject ) rc )._remoteRef().refId(),
							attrIds );

			return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipient( int recipientId, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			ClickRowSetData result = service.selectClickByRecipientRequest(
							sc.createCxt(),
							recipientId,
							( ( RemoteObject ) rc )._remoteRef().refId(),
							attrIds );

			return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientAndMailing( int mailingId, int recipientId, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			// The service receives recipientId before mailingId, the reverse of this method's own
			// parameter order.
			ClickRowSetData result = service.selectClickByRecipientMailingRequest(
							sc.createCxt(),
							recipientId,
							mailingId,
							( ( RemoteObject ) rc )._remoteRef().refId(),
							attrIds );

			return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByLinkAfter( int linkId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			// Attribute ids are converted before the date check, so a null element in attrs throws
			// NullPointerException even when the date is null too.
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				// convertDT runs only after the null check, so it never sees a null date on this
				// path.
				ClickRowSetData result = service.selectClickByLinkAfterRequest(
								sc.createCxt(),
								linkId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				// Thrown inside the try but not caught, since only RemoteException is handled; it
				// reaches the caller unchanged and no service call is made.
				throw new IllegalArgumentException( "search date can not null" );
			}

		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByLinkBefore( int linkId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				ClickRowSetData result = service.selectClickByLinkBeforeRequest(
								sc.createCxt(),
								linkId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByLinkBetween( int linkId, Date startDate, Date endDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			// Both bounds are required, and a single null bound fails here rather than being
			// treated as an open range; for one bound use the After or Before variant, or the
			// query builder, which accepts either date left unset.
			if ( ( startDate != null ) && ( endDate != null ) ) {
				ClickRowSetData result = service.selectClickByLinkBetweenRequest(
								sc.createCxt(),
								linkId,
								TConvert.convertDT( startDate ),
								TConvert.convertDT( endDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search dates can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByMailingAfter( int mailingId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				ClickRowSetData result = service.selectClickByMailingAfterRequest(
								sc.createCxt(),
								mailingId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}

		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByMailingBefore( int mailingId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				ClickRowSetData result = service.selectClickByMailingBeforeRequest(
								sc.createCxt(),
								mailingId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByMailingBetween( int mailingId, Date startDate, Date endDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( ( startDate != null ) && ( endDate != null ) ) {
				ClickRowSetData result = service.selectClickByMailingBetweenRequest(
								sc.createCxt(),
								mailingId,
								TConvert.convertDT( startDate ),
								TConvert.convertDT( endDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientAndMailingAfter( int mailingId, int recipientId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				// As in selectByRecipientAndMailing, the service gets recipientId first and
				// mailingId second, although this method takes mailingId first.
				ClickRowSetData result = service.selectClickByRecipientMailingAfterRequest(
								sc.createCxt(),
								recipientId,
								mailingId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}

		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientAndMailingBefore( int mailingId, int recipientId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				ClickRowSetData result = service.selectClickByRecipientMailingBeforeRequest(
								sc.createCxt(),
								recipientId,
								mailingId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientAndMailingBetween( int mailingId, int recipientId, Date startDate, Date endDate, RecipientContext rc,
					Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( ( startDate != null ) && ( endDate != null ) ) {
				// Same swapped order here: recipientId, then mailingId, then the start and end
				// dates.
				ClickRowSetData result = service.selectClickByRecipientMailingBetweenRequest(
								sc.createCxt(),
								recipientId,
								mailingId,
								TConvert.convertDT( startDate ),
								TConvert.convertDT( endDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientAfter( int recipientId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				ClickRowSetData result = service.selectClickByRecipientAfterRequest(
								sc.createCxt(),
								recipientId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientBefore( int recipientId, Date searchDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( searchDate != null ) {
				ClickRowSetData result = service.selectClickByRecipientBeforeRequest(
								sc.createCxt(),
								recipientId,
								TConvert.convertDT( searchDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	public ClickDataRowSet selectByRecipientBetween( int recipientId, Date startDate, Date endDate, RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		try {
			int[] attrIds = convertAttributesToIds( attrs );

			if ( ( startDate != null ) && ( endDate != null ) ) {
				ClickRowSetData result = service.selectClickByRecipientBetweenRequest(
								sc.createCxt(),
								recipientId,
								TConvert.convertDT( startDate ),
								TConvert.convertDT( endDate ),
								( ( RemoteObject ) rc )._remoteRef().refId(),
								attrIds );

				return new ClickDataRowSetImpl( sc, rc, attrs, result, this );
			} else {
				throw new IllegalArgumentException( "search date can not null" );
			}
		} catch ( RemoteException e ) {
			sc.notify( e );
			return null;
		}
	}

	/**
	 * Only the recipient context is checked here; attributes are stored as given, and nothing
	 * reaches the service until executeQuery runs on the returned builder.
	 */
	public ClickDataQuery createQuery( RecipientContext rc, Attribute[] attrs ) {
		if ( rc == null ) {
			throw new NullPointerException( "RecipientContext may not be null" );
		}

		return new ClickDataQueryImpl( sc, rc, attrs, this );
	}

	/**
	 * Looks up a sending by id in the session's sending history manager; a DataException from the
	 * lookup propagates to the caller.
	 */
	protected Sending findSendingBySendingId( long sendingId ) throws DataException {
		return sc.getSendingHistoryManager().get( sendingId );
	}

	/**
	 * Maps attributes to their ids in array order, for example attributes with ids 5 and 9 give
	 * {5, 9}; a null array becomes an empty array, so the service always receives an array, while
	 * a null element throws NullPointerException.
	 */
	private int[] convertAttributesToIds( Attribute[] attrs ) {
		if ( attrs == null ) {
			return new int[] {};
		} else {
			int[] attrIds = new int[attrs.length];
			for ( int i = 0; i < attrs.length; i++ ) {
				attrIds[i] = attrs[i].getId();
			}
			return attrIds;
		}
	}
}
