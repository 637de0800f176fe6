/*
 * Queues recipient commands on the client and sends them to the remote RecipientService in chunks.
 * Select, create and remove calls choose the recipient that later write, writeIfNull, subscribe
 * and unsubscribe calls act on; those later calls need a selected recipient. Every queued command
 * adds one code to cmds, one attribute id to attrIds and one value to the typed list that matches
 * the attribute's data type. chunk() packs these parallel lists into a BatchUpdData.
 * executeBatch() sends each packed chunk in order, joins the int results and then resets all
 * state.
 */
package com.melmetra.xpro.apiimpl.recipient;

import com.melmetra.xpro.api.list.ListContext;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.AttributeNotFoundException;
import com.melmetra.xpro.api.recipient.BatchChannel;
import com.melmetra.xpro.api.recipient.RecipientContext;
import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiimpl.util.Utils;
import com.melmetra.xpro.apiservice.TBoolean;
import com.melmetra.xpro.apiservice.TConvert;
import com.melmetra.xpro.apiservice.TDate;
import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TDouble;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;
import com.melmetra.xpro.apiservice.TTime;
import com.melmetra.xpro.apiservice.recipient.BatchUpdData;
import com.melmetra.xpro.apiservice.recipient.RecipientService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

public class BatchChannelImpl implements BatchChannel {
	/**
	 * Command codes sent in the cmds list of each BatchUpdData; each code is paired with the
	 * attribute id and value added for the same command.
	 */
	protected final static Integer BATCH_CHANNEL_CMD_SELECT = new Integer(1);
	protected final static Integer BATCH_CHANNEL_CMD_CREATE_AND_SELECT = new Integer(2);
	protected final static Integer BATCH_CHANNEL_CMD_REMOVE = new Integer(10);
	protected final static Integer BATCH_CHANNEL_CMD_CREATE_OR_SELECT = new Integer(3);
	protected final static Integer BATCH_CHANNEL_CMD_WRITE = new Integer(4);
	protected final static Integer BATCH_CHANNEL_CMD_WRITE_IF_NULL = new Integer(5);
	protected final static Integer BATCH_CHANNEL_CMD_SUBSCRIBE_IF_NULL = new Integer(6);
	protected final static Integer BATCH_CHANNEL_CMD_UNSUBSCRIBE = new Integer(7);

	/**
	 * Supplies the remote reference, the service lookup and the subscription attribute for a list;
	 * getContext() also returns it.
	 */
	protected final RecipientContextImpl recipientManager;
	protected final RecipientService service;
	/**
	 * Read once from the "api.batchChannel.chunkSize" property; compared with cmds.size() before
	 * each recipient-selecting command.
	 */
	protected final int chunkSize;
	/**
	 * Attribute whose data type and id are used for the key passed to select, create and remove.
	 */
	protected final Attribute selectAttribute;

	/**
	 * Chunks that chunk() has packed but that have not been sent yet, kept in the order they were
	 * packed.
	 */
	protected final ArrayList<BatchUpdData> packedUpds;

	protected final ArrayList<Integer> cmds;
	protected final ArrayList<Integer> attrIds;
	/**
	 * One list per data type; add() appends each value to exactly one of them, so every list keeps
	 * the order in which its values were queued.
	 */
	protected final ArrayList<TString> stringData;
	protected final ArrayList<TBoolean> booleanData;
	protected final ArrayList<TInteger> integerData;
	protected final ArrayList<TDouble> doubleData;
	protected final ArrayList<TDate> dateData;
	protected final ArrayList<TTime> timeData;
	protected final ArrayList<TDatetime> datetimeData;

	/**
	 * Set by select and create, cleared by remove and reset(); the write and subscription calls
	 * throw IllegalStateException while it is false.
	 */
	protected boolean recSelected = false;


	public BatchChannelImpl(final RecipientContextImpl recipientManager, final Attribute selectAttribute) {
		this.recipientManager = recipientManager;
		this.selectAttribute = selectAttribute;

		this.service = (RecipientService)this.recipientManager._remoteRef().getService("RecipientService");

		this.chunkSize = this.recipientManager._remoteRef().getIntProperty("api.batchChannel.chunkSize");

		this.cmds = new ArrayList<Integer>();
		this.attrIds = new ArrayList<Integer>();
		this.stringData = new ArrayList<TString>();
		this.booleanData = new ArrayList<TBoolean>();
		this.integerData = new ArrayList<TInteger>();
		this.doubleData = new ArrayList<TDouble>();
		this.dateData = new ArrayList<TDate>();
		this.timeData = new ArrayList<TTime>();
		this.datetimeData = new ArrayList<TDatetime>();
		this.packedUpds = new ArrayList<BatchUpdData>();
	}


	@Override
	public void removeRecipient(final Object key) {
		if (key == null) {
			throw new IllegalArgumentException("key mustn't be null");
		}
		// The size check runs only before recipient-selecting commands, so a chunk boundary never
		// falls between a select and the writes that follow it. Writes are not checked, so a chunk
		// can hold more than chunkSize commands. Example with chunkSize 2: select, write, write
		// gives 3 commands, so the next select packs those 3 first.
		if (this.cmds.size() > this.chunkSize) {
			this.chunk();
		}

		this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_REMOVE);
		this.add(this.selectAttribute, key);
		// The removed recipient can no longer be written to; the next write throws until another
		// select or create.
		this.recSelected = false;
	}

	@Override
	public void selectRecipient(final Object key) {
		if (key == null) {
			throw new IllegalArgumentException("key mustn't be null");
		}
		if (this.cmds.size() > this.chunkSize) {
			this.chunk();
		}

		this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_SELECT);
		this.add(this.selectAttribute, key);
		this.recSelected = true;
	}

	@Override
	public void createRecipient(final Object key, final boolean selectIfExistant) {
		if (key == null) {
			throw new IllegalArgumentException("key mustn't be null");
		}
		if (this.cmds.size() > this.chunkSize) {
			this.chunk();
		}

		// Only the command code differs between the two modes; both queue the key under
		// selectAttribute and mark a recipient as selected.
		if (selectIfExistant) {
			this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_CREATE_OR_SELECT);
		} else {
			this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_CREATE_AND_SELECT);
		}

		this.add(this.selectAttribute, key);
		this.recSelected = true;
	}

	@Override
	public void write(final Attribute attribute, final Object value) {
		if (attribute == null) {
			throw new IllegalArgumentException("attribute mustn't be null");
		}
		if (!this.recSelected) {
			throw new IllegalStateException("no recipient is selected, first call selectRecipient() or createRecipient()");
		}

		this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_WRITE);
		this.add(attribute, value);
	}

	@Override
	public void writeIfNull(final Attribute attribute, final Object value) {
		if (attribute == null) {
			throw new IllegalArgumentException("attribute mustn't be null");
		}
		if (!this.recSelected) {
			throw new IllegalStateException("no recipient is selected, first call selectRecipient() or createRecipient()");
		}

		this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_WRITE_IF_NULL);
		this.add(attribute, value);
	}

	@Override
	public void subscribeIfNotUnsubscribed(final ListContext lc, final Date subscriptionDate) {
		if (subscriptionDate == null) {
			throw new IllegalArgumentException("subscriptionDate mustn't be null");
		}
		if (lc == null) {
			throw new IllegalArgumentException("ListContext mustn't be null");
		}
		if (!this.recSelected) {
			throw new IllegalStateException("no recipient is selected, first call selectRecipient() or createRecipient()");
		}

		try {
			// The list's subscription attribute supplies the attribute id; the date is added
			// according to that attribute's data type.
			final Attribute subscriptionAttribute = this.recipientManager.getSubscriptionAttribute(lc);
			this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_SUBSCRIBE_IF_NULL);
			this.add(subscriptionAttribute, subscriptionDate);
		} catch (final AttributeNotFoundException x) {
			// A list without a subscription attribute is reported as a bad argument instead of
			// AttributeNotFoundException.
			throw new IllegalArgumentException("List not found");
		}
	}

	@Override
	public void unsubscribe(final ListContext lc) {
		if (lc == null) {
			throw new IllegalArgumentException("ListContext mustn't be null");
		}
		if (!this.recSelected) {
			throw new IllegalStateException("no recipient is selected, first call selectRecipient() or createRecipient()");
		}

		try {
			final Attribute subscriptionAttribute = this.recipientManager.getSubscriptionAttribute(lc);
			this.cmds.add(BatchChannelImpl.BATCH_CHANNEL_CMD_UNSUBSCRIBE);
			// The value queued with the unsubscribe code is the current time on the client when
			// the command is queued.
			this.add(subscriptionAttribute, new Date());
		} catch (final AttributeNotFoundException x) {
			throw new IllegalArgumentException("List not found");
		}
	}

	@Override
	public RecipientContext getContext() {
		return this.recipientManager;
	}

	@Override
	public int[] executeBatch() {
		// Packs any commands still pending so that they are sent along with the earlier chunks.
		if (this.cmds.size() != 0) {
			this.chunk();
		}

		int[] retValue = null;

		// Nothing was queued, so an empty array is returned without a remote call.
		if (this.packedUpds.size() == 0) {
			this.reset();
			return new int[0];
		}

		final RemoteRef ref = this.recipientManager._remoteRef();
		try {
			while (this.packedUpds.size() > 0) {
				// Each chunk is removed before it is sent, so chunks go out in the order they were
				// packed.
				final int[] tmpRetValue = TConvert.convertToInt(this.service.batch(
					ref.sessionId(),
					ref.refId(),
					this.packedUpds.remove(0)));

				// Results from each chunk are appended in send order; for example, chunk results
				// [1,0] and [1] become [1,0,1].
				if (retValue == null) {
					retValue = tmpRetValue;
				} else {
					final int[] newRetValue = new int[retValue.length + tmpRetValue.length];

					System.arraycopy(
						retValue, 0, newRetValue, 0, retValue.length);
					System.arraycopy(tmpRetValue, 0, newRetValue, retValue.length, tmpRetValue.length);

					retValue = newRetValue;
				}
			}

			return retValue;
		} catch (final RemoteException x) {
			// The exception goes to the remote reference and the caller gets null instead of any
			// partial result; the finally block still discards any chunks not yet sent.
			ref.notify(x);
			return null;
		} finally {
			// Runs on success and on failure, so after executeBatch the channel is empty and a
			// recipient must be selected again.
			this.reset();
		}
	}


	/**
	 * Copies the current command, attribute-id and value lists into a new BatchUpdData, clears
	 * them for the next chunk and appends the chunk to packedUpds.
	 */
	protected void chunk() {
		final BatchUpdData upd = new BatchUpdData();

		upd.setCmdData(TConvert.convert(Utils.toIntArray(this.cmds)));

		upd.setAttrIdData(TConvert.convert(Utils.toIntArray(this.attrIds)));

		TString[] stringAttrs = new TString[this.stringData.size()];
		stringAttrs = this.stringData.toArray(stringAttrs);
		upd.setStringData(stringAttrs);

		TBoolean[] booleanAttrs = new TBoolean[this.booleanData.size()];
		booleanAttrs = this.booleanData.toArray(booleanAttrs);
		upd.setBooleanData(booleanAttrs);

		TInteger[] integerAttrs = new TInteger[this.integerData.size()];
		integerAttrs = this.integerData.toArray(integerAttrs);
		upd.setIntegerData(integerAttrs);

		TDouble[] doubleAttrs = new TDouble[this.doubleData.size()];
		doubleAttrs = this.doubleData.toArray(doubleAttrs);
		upd.setDoubleData(doubleAttrs);

		TDate[] dateAttrs = new TDate[this.dateData.size()];
		dateAttrs = this.dateData.toArray(dateAttrs);
		upd.setDateData(dateAttrs);

		TTime[] timeAttrs = new TTime[this.timeData.size()];
		timeAttrs = this.timeData.toArray(timeAttrs);
		upd.setTimeData(timeAttrs);

		TDatetime[] datetimeAttrs = new TDatetime[this.datetimeData.size()];
		datetimeAttrs = this.datetimeData.toArray(datetimeAttrs);
		upd.setDatetimeData(datetimeAttrs);

		// The lists are cleared only after they were copied into arrays, so the packed chunk keeps
		// its own data.
		this.cmds.clear();
		this.attrIds.clear();
		this.stringData.clear();
		this.booleanData.clear();
		this.integerData.clear();
		this.doubleData.clear();
		this.dateData.clear();
		this.timeData.clear();
		this.datetimeData.clear();

		this.packedUpds.add(upd);
	}

	/**
	 * Chooses the typed list from the attribute's data type and casts the value to the Java type
	 * for it. Date, time and datetime attributes each take a java.util.Date but are converted by
	 * different TConvert methods. Any other data type throws IllegalArgumentException.
	 */
	protected void add(final Attribute attribute, final Object value) {
		switch (attribute.getDataType()) {
			case Attribute.DATA_TYPE_STRING:
				this.stringData.add(TConvert.convert((String)value));
				break;

			case Attribute.DATA_TYPE_INTEGER:
				this.integerData.add(TConvert.convert((Integer)value));
				break;

			case Attribute.DATA_TYPE_DOUBLE:
				this.doubleData.add(TConvert.convert((Double)value));
				break;

			case Attribute.DATA_TYPE_BOOLEAN:
				this.booleanData.add(TConvert.convert((Boolean)value));
				break;

			case Attribute.DATA_TYPE_DATETIME:
				this.datetimeData.add(TConvert.convertDT((Date)value));
				break;

			case Attribute.DATA_TYPE_DATE:
				this.dateData.add(TConvert.convertD((Date)value));
				break;

			case Attribute.DATA_TYPE_TIME:
				this.timeData.add(TConvert.convertT((Date)value));
				break;

			default:
				throw new IllegalArgumentException("illegal attribute type");
		}

		// The attribute id is recorded after the value, so each attrIds entry matches the command
		// queued just before the call.
		this.attrIds.add(new Integer(attribute.getId()));
	}

	/**
	 * Drops queued commands, packed chunks and the selected-recipient flag without sending
	 * anything.
	 */
	protected void reset() {
		this.cmds.clear();
		this.attrIds.clear();
		this.stringData.clear();
		this.booleanData.clear();
		this.integerData.clear();
		this.doubleData.clear();
		this.dateData.clear();
		this.timeData.clear();
		this.datetimeData.clear();
		this.packedUpds.clear();

		this.recSelected = false;
	}
}
