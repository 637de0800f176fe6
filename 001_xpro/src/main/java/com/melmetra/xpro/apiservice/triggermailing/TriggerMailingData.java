/*
 * Represents one trigger mailing as exchanged with the trigger mailing service: get returns it,
 * update sends it back with a TBoolean array of fields to update, and fetchBOs and ResultSetData
 * return arrays of it. Its nested beans are the TriggerDescriptor, the LockData and the LazyData,
 * the last of which the stub can also fetch on its own through getLazyData by id. Every property
 * is a plain field with a getter and setter and no checks.
 */
package com.melmetra.xpro.apiservice.triggermailing;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of a trigger mailing: its attributes, states, trigger descriptor, the lock and the lazily loaded content.
 */
public class TriggerMailingData {
	private int id;
	private int listContextId;
	private int featureId;
	/**
	 * mailingState and triggerState are separate int codes; MailingExcDesc reports the same pair
	 * when an operation is refused.
	 */
	private int mailingState;
	private int triggerState;
	private boolean active;
	private int contentMailType;
	private TString name;
	private TString subject;
	/**
	 * filterIds and filterConcatType travel together as an array of TInteger ids and an int code;
	 * the bean does not relate the two.
	 */
	private TInteger[] filterIds;
	private int filterConcatType;
	/**
	 * The five TDatetime fields are independent; no order between creation, modification,
	 * deadline, escalation and next sending is enforced here.
	 */
	private TDatetime createDatetime;
	private TDatetime modDatetime;
	private TDatetime deadlineDatetime;
	private TDatetime escalationDatetime;
	private TDatetime nextSending;
	private TriggerDescriptor triggerDescriptor;
	/**
	 * A bean built with the no-argument constructor leaves lock, lazyData and every other object
	 * field null, every int zero and active false.
	 */
	private LockData lock;
	private LazyData lazyData;

	public TriggerMailingData() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getListContextId() {
		return listContextId;
	}

	public void setListContextId(int listContextId) {
		this.listContextId = listContextId;
	}

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int featureId) {
		this.featureId = featureId;
	}

	public int getMailingState() {
		return mailingState;
	}

	public void setMailingState(int mailingState) {
		this.mailingState = mailingState;
	}

	public int getTriggerState() {
		return triggerState;
	}

	public void setTriggerState(int triggerState) {
		this.triggerState = triggerState;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getContentMailType() {
		return contentMailType;
	}

	public void setContentMailType(int contentMailType) {
		this.contentMailType = contentMailType;
	}

	public TString getName() {
		return name;
	}

	public void setName(TString name) {
		this.name = name;
	}

	public TString getSubject() {
		return subject;
	}

	public void setSubject(TString subject) {
		this.subject = subject;
	}

	public TInteger[] getFilterIds() {
		return filterIds;
	}

	public void setFilterIds(TInteger[] filterIds) {
		this.filterIds = filterIds;
	}

	public int getFilterConcatType() {
		return filterConcatType;
	}

	public void setFilterConcatType(int filterConcatType) {
		this.filterConcatType = filterConcatType;
	}

	public TDatetime getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(TDatetime createDatetime) {
		this.createDatetime = createDatetime;
	}

	public TDatetime getModDatetime() {
		return modDatetime;
	}

	public void setModDatetime(TDatetime modDatetime) {
		this.modDatetime = modDatetime;
	}

	public TDatetime getDeadlineDatetime() {
		return deadlineDatetime;
	}

	public void setDeadlineDatetime(TDatetime deadlineDatetime) {
		this.deadlineDatetime = deadlineDatetime;
	}

	public TDatetime getEscalationDatetime() {
		return escalationDatetime;
	}

	public void setEscalationDatetime(TDatetime escalationDatetime) {
		this.escalationDatetime = escalationDatetime;
	}

	public TDatetime getNextSending() {
		return nextSending;
	}

	public void setNextSending(TDatetime nextSending) {
		this.nextSending = nextSending;
	}

	public TriggerDescriptor getTriggerDescriptor() {
		return triggerDescriptor;
	}

	public void setTriggerDescriptor(TriggerDescriptor triggerDescriptor) {
		this.triggerDescriptor = triggerDescriptor;
	}

	public LockData getLock() {
		return lock;
	}

	public void setLock(LockData lock) {
		this.lock = lock;
	}

	public LazyData getLazyData() {
		return lazyData;
	}

	public void setLazyData(LazyData lazyData) {
		this.lazyData = lazyData;
	}
}
