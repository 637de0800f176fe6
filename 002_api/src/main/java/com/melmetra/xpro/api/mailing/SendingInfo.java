package com.melmetra.xpro.api.mailing;

/**
 * Analysis information for sent newsletters.<br><br>
 * These informations are analysated after the sending was performed. If you need information during the sending process,
 * then you have to use the monitoring session.
 * 
 */
public interface SendingInfo {
	
	
	/**
	 * Returns the number of mails which were delivered.
	 * 
	 */
	public int getDeliveredMailsCount();
	
	
	/**
	 * Returns the number which indicates how often there were errors when sending mails.<br><br>
	 * Note: This number could be higher than the provided number of the not sent mails
	 * because a mail could be tried to resend more than once.<br>
	 * You have to make sure which number you need.
	 * 
	 */
	public int getSentErrorCount();
	
	
	/**
	 * Returns the number of bounces.
	 * 
	 */
	public int getBounceCount();
	
	
	/**
	 * Returns the number of mails which are not already sent.
	 * 
	 */
	public int getNotSentMailsCount();
	
	
	/**
	 * Returns an average value for the size of all mails of the newsletter. All sizes were measured during the building of the mails before sending.<br><br>
	 * <b>If the mailing was not ready sent, the size is estimated to be near this size!</b>
	 * 
	 */
	public double getAverageMailSize();
}
