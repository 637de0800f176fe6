/*
 * Result set for inbox messages that turns raw InboxMessageData rows into InboxMessageImpl
 * objects, each carrying the recipient context and a per-attribute getter map. The constructor
 * builds one getter per requested attribute, binds each to the position of that attribute's value
 * inside the row's array for its data type, and then fills the first buffer page from the service
 * reply. Later pages are fetched with this set's remote reference through the manager's
 * fetchInboxMessages and converted the same way. The nested getter classes form a small type
 * dispatch: each subclass answers only the accessor for its own data type and inherits a
 * type-mismatch exception for the rest.
 */
package com.melmetra.xpro.apiimpl.inbox;

import com.melmetra.xpro.api.inbox.InboxMessage;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.core.BOResultSetDelegate;
import com.melmetra.xpro.apiimpl.core.DelegateBOResultSet;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.inbox.InboxMessageData;
import com.melmetra.xpro.apiservice.inbox.ResultSetData;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

public class InboxMessageDelegateResultSet extends DelegateBOResultSet<InboxMessage> {
	/**
	 * Shared by reference with every message this set creates, so all of them read attributes
	 * through the same getters.
	 */
	private HashMap<Attribute, InboxMessageDelegateResultSet.AttrGetter> attrGetterMapping;
	private RecipientContext rc;
	private SessionContext sc;
	private InboxManagerImpl im;

	public InboxMessageDelegateResultSet(SessionContext sc, BOResultSetDelegate<InboxMessage> delegate,
			ResultSetData rs, RecipientContext rc, Attribute[] attrs) {
		super(sc, delegate, rs.getRemoteRefId(), rs.getSize(), null);
		// The delegate must be an InboxManagerImpl, since paging goes through its
		// fetchInboxMessages; any other delegate fails here with ClassCastException.
		this.im = (InboxManagerImpl) delegate;
		this.attrGetterMapping = new HashMap<>();
		this.rc = rc;
		this.sc = sc;
		// attrs and rs.getTypedIndices() are parallel arrays: the i-th typed index belongs to the
		// i-th attribute. If the same Attribute object appears twice, the later getter replaces
		// the earlier one in the map.
		if (attrs != null) {
			for (int i = 0; i < attrs.length; ++i) {
				InboxMessageDelegateResultSet.AttrGetter g = InboxMessageDelegateResultSet.AttrGetter.create(attrs[i]);
				// For example, a string attribute with typed index 2 later reads
				// getStringData()[2] of each row.
				g.typedIndex = rs.getTypedIndices()[i];
				this.attrGetterMapping.put(attrs[i], g);
			}
		}

		// The first page is set only now, after super has run with null data, because convert
		// needs rc, sc and attrGetterMapping, and these can't be assigned before the super call.
		this.buffer.setBuffer(0, this.convert(rs.getData()));
	}

	@Override
	protected InboxMessage[] fetchBOs(int index, int direction) throws RemoteException {
		// Rows are converted here with this set's context and getters; the delegate's own fetchBOs
		// is not used.
		return this.convert(this.im.fetchInboxMessages(this._remoteRef(), index, direction));
	}

	public InboxMessage[] convert(InboxMessageData[] data) {
		// Null or empty input yields an empty array. Null rows stay as null entries at the same
		// position, which keeps indexes aligned with the server's rows.
		if (data != null && data.length != 0) {
			InboxMessage[] res = new InboxMessage[data.length];

			for (int i = 0; i < res.length; ++i) {
				if (data[i] != null) {
					res[i] = new InboxMessageImpl(this.sc, data[i], this.rc, this.attrGetterMapping);
				}
			}

			return res;
		} else {
			return new InboxMessageImpl[0];
		}
	}

	static abstract class AttrGetter {
		/**
		 * The position of this attribute's value inside the row array that matches its data type;
		 * the result set constructor sets it after create.
		 */
		protected int typedIndex;

		AttrGetter() {
		}

		public static InboxMessageDelegateResultSet.AttrGetter create(Attribute attr) {
			InboxMessageDelegateResultSet.AttrGetter g = null;
			// Each data type with a case of its own maps to exactly one getter subclass. Any other
			// value reaches default, which leaves g null, so null is returned.
			switch (attr.getDataType()) {
			case Attribute.DATA_TYPE_STRING:
				g = new InboxMessageDelegateResultSet.StringGetter();
				break;
			case Attribute.DATA_TYPE_INTEGER:
				g = new InboxMessageDelegateResultSet.IntegerGetter();
				break;
			case Attribute.DATA_TYPE_DOUBLE:
				g = new InboxMessageDelegateResultSet.DoubleGetter();
				break;
			case Attribute.DATA_TYPE_BOOLEAN:
				g = new InboxMessageDelegateResultSet.BooleanGetter();
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			default:
				break;
			case Attribute.DATA_TYPE_DATETIME:
				g = new InboxMessageDelegateResultSet.DateTimeGetter();
				break;
			case Attribute.DATA_TYPE_DATE:
				g = new InboxMessageDelegateResultSet.DateGetter();
				break;
			case Attribute.DATA_TYPE_TIME:
				g = new InboxMessageDelegateResultSet.TimeGetter();
			}

			return g;
		}

		/**
		 * Returns the value by calling the subclass's own typed accessor.
		 */
		public abstract Object getObject(InboxMessageData data);

		public String getString(InboxMessageData data) {
			// Every typed accessor throws by default, and a subclass overrides only the one for
			// its type, so asking a StringGetter for an Integer, for example, throws
			// IllegalStateException.
			throw new IllegalStateException("attribute type mismatch");
		}

		public Integer getInteger(InboxMessageData data) {
			throw new IllegalStateException("attribute type mismatch");
		}

		public Double getDouble(InboxMessageData data) {
			throw new IllegalStateException("attribute type mismatch");
		}

		public Boolean getBoolean(InboxMessageData data) {
			throw new IllegalStateException("attribute type mismatch");
		}

		public Date getDate(InboxMessageData data) {
			throw new IllegalStateException("attribute type mismatch");
		}

		public Date getTime(InboxMessageData data) {
			throw new IllegalStateException("attribute type mismatch");
		}

		public Date getDateTime(InboxMessageData data) {
			throw new IllegalStateException("attribute type mismatch");
		}
	}

	static class TimeGetter extends InboxMessageDelegateResultSet.AttrGetter {
		TimeGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getTime(data);
		}

		@Override
		public Date getTime(InboxMessageData data) {
			// Reads the time value at typedIndex and converts it with TConvert. Every getter below
			// follows the same pattern, each with its own typed array.
			return TConvert.convert(data.getTimeData()[this.typedIndex]);
		}
	}

	static class DateGetter extends InboxMessageDelegateResultSet.AttrGetter {
		DateGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getDate(data);
		}

		@Override
		public Date getDate(InboxMessageData data) {
			return TConvert.convert(data.getDateData()[this.typedIndex]);
		}
	}

	static class DateTimeGetter extends InboxMessageDelegateResultSet.AttrGetter {
		DateTimeGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getDateTime(data);
		}

		@Override
		public Date getDateTime(InboxMessageData data) {
			return TConvert.convert(data.getDatetimeData()[this.typedIndex]);
		}
	}

	static class BooleanGetter extends InboxMessageDelegateResultSet.AttrGetter {
		BooleanGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getBoolean(data);
		}

		@Override
		public Boolean getBoolean(InboxMessageData data) {
			return TConvert.convert(data.getBooleanData()[this.typedIndex]);
		}
	}

	static class DoubleGetter extends InboxMessageDelegateResultSet.AttrGetter {
		DoubleGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getDouble(data);
		}

		@Override
		public Double getDouble(InboxMessageData data) {
			return TConvert.convert(data.getDoubleData()[this.typedIndex]);
		}
	}

	static class IntegerGetter extends InboxMessageDelegateResultSet.AttrGetter {
		IntegerGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getInteger(data);
		}

		@Override
		public Integer getInteger(InboxMessageData data) {
			return TConvert.convert(data.getIntegerData()[this.typedIndex]);
		}
	}

	static class StringGetter extends InboxMessageDelegateResultSet.AttrGetter {
		StringGetter() {
		}

		@Override
		public Object getObject(InboxMessageData data) {
			return this.getString(data);
		}

		@Override
		public String getString(InboxMessageData data) {
			return TConvert.convert(data.getStringData()[this.typedIndex]);
		}
	}
}
