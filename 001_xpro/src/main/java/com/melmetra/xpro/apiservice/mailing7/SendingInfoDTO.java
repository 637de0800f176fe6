/*
 * Holds a mailing's sending figures and an optional error description as a JavaBean whose setters
 * and getters only store and return values.
 */
package com.melmetra.xpro.apiservice.mailing7;

/**
 * Transfer bean of a mailing's sending statistics, or the error description.
 */
public class SendingInfoDTO {
	/**
	 * A double, so the average can carry a fractional part, unlike the int counters below.
	 */
	private double averageMailSize;
	/**
	 * Each counter starts at 0, so a bean that only has excDesc set still reports zeros here.
	 */
	private int deliveredMails;
	private int notDeliveredMails;
	private int notSentMails;
	private int bouncedMails;
	/**
	 * Null unless set. Nothing here ties it to the counters, which keep whatever values were set.
	 */
	private MailingExcDesc excDesc;

	public SendingInfoDTO() {
	}

	public double getAverageMailSize() {
		return averageMailSize;
	}

	public void setAverageMailSize(double averageMailSize) {
		this.averageMailSize = averageMailSize;
	}

	public int getDeliveredMails() {
		return deliveredMails;
	}

	public void setDeliveredMails(int deliveredMails) {
		this.deliveredMails = deliveredMails;
	}

	public int getNotDeliveredMails() {
		return notDeliveredMails;
	}

	public void setNotDeliveredMails(int notDeliveredMails) {
		this.notDeliveredMails = notDeliveredMails;
	}

	public int getNotSentMails() {
		return notSentMails;
	}

	public void setNotSentMails(int notSentMails) {
		this.notSentMails = notSentMails;
	}

	public int getBouncedMails() {
		return bouncedMails;
	}

	public void setBouncedMails(int bouncedMails) {
		this.bouncedMails = bouncedMails;
	}

	public MailingExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(MailingExcDesc excDesc) {
		this.excDesc = excDesc;
	}
}
