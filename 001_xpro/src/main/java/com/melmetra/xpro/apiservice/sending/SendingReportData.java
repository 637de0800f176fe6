/*
 * Holds six independent int counters of a sending's report, each with a plain getter and setter.
 * Nothing derives one count from another. The two sent totals and bounced are stored as given, so
 * any relation between them depends on whoever fills the bean.
 */
package com.melmetra.xpro.apiservice.sending;

/**
 * Transfer bean of the report figures of a sending: opened, clicked, sent (with and without
 * bounces), bounced and not sent counts.
 */
public class SendingReportData {
	private int opened;
	private int clicked;
	/**
	 * Both sent figures are separate fields; neither is computed from the other plus bounced.
	 */
	private int sentIncludingBounces;
	private int sentExcludingBounces;
	private int bounced;
	private int notSent;

	public SendingReportData() {
	}

	public int getOpened() {
		return opened;
	}

	public void setOpened(int opened) {
		this.opened = opened;
	}

	public int getClicked() {
		return clicked;
	}

	public void setClicked(int clicked) {
		this.clicked = clicked;
	}

	public int getSentIncludingBounces() {
		return sentIncludingBounces;
	}

	public void setSentIncludingBounces(int sentIncludingBounces) {
		this.sentIncludingBounces = sentIncludingBounces;
	}

	public int getSentExcludingBounces() {
		return sentExcludingBounces;
	}

	public void setSentExcludingBounces(int sentExcludingBounces) {
		this.sentExcludingBounces = sentExcludingBounces;
	}

	public int getBounced() {
		return bounced;
	}

	public void setBounced(int bounced) {
		this.bounced = bounced;
	}

	public int getNotSent() {
		return notSent;
	}

	public void setNotSent(int notSent) {
		this.notSent = notSent;
	}
}
