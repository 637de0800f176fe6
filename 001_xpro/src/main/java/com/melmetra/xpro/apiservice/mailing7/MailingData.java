/*
 * Plain JavaBean for one mailing as exchanged with Mailing7Service: get returns it, update and
 * sendTempMail take it, fetchBOs returns an array of it and MailingDataHolder wraps it. It holds
 * int codes for state, content mail type and filter concatenation, a TString name and subject, six
 * TDatetime timestamps, and the nested LockData and LazyData beans. Every getter returns the
 * stored reference as it is, without copying.
 */
package com.melmetra.xpro.apiservice.mailing7;

import com.melmetra.xpro.apiservice.TDatetime;
import com.melmetra.xpro.apiservice.TInteger;
import com.melmetra.xpro.apiservice.TString;

/**
 * Transfer bean of a mailing: its attributes, the lock and the lazily loaded content.
 */
public class MailingData {
	/**
	 * Primitive fields default to 0 in a new bean, so an id or state that was never set reads as 0
	 * rather than as missing.
	 */
	private int id;
	private int listContextId;
	private int featureId;
	private int state;
	private int contentMailType;
	private TString name;
	private TString subject;
	/**
	 * The array is stored and returned by reference, so editing it after setFilterIds or
	 * getFilterIds changes this bean. filterConcatType is a separate int kept next to it.
	 */
	private TInteger[] filterIds;
	private int filterConcatType;
	private TDatetime createDatetime;
	private TDatetime modDatetime;
	private TDatetime scheduleDatetime;
	private TDatetime sentDatetime;
	private TDatetime deadlineDatetime;
	private TDatetime escalationDatetime;
	/**
	 * Null until setLock runs; LockData carries the user, source, time and foreignLock flag of the
	 * lock.
	 */
	private LockData lock;
	/**
	 * Null until set; the same LazyData type is also returned on its own by
	 * Mailing7Service.getLazyData.
	 */
	private LazyData lazyData;

	public MailingData() {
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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

	public TDatetime getScheduleDatetime() {
		return scheduleDatetime;
	}

	public void setScheduleDatetime(TDatetime scheduleDatetime) {
		this.scheduleDatetime = scheduleDatetime;
	}

	public TDatetime getSentDatetime() {
		return sentDatetime;
	}

	public void setSentDatetime(TDatetime sentDatetime) {
		this.sentDatetime = sentDatetime;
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
