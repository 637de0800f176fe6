/*
 * Plain bean for a server time reading; the two offset ints default to 0 when never set, so an
 * unset offset cannot be told apart from a zero one.
 */
package com.melmetra.xpro.apiservice.core2;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * The server's current time with its time zone and offsets.
 */
public class ServerTimeDTO {
	private TDatetime dateTime;
	private int gmtOffset;
	private int dstOffset;
	private String timeZone;

	public ServerTimeDTO() {
	}

	public TDatetime getDateTime() {
		return dateTime;
	}

	/**
	 * Stored as given; nothing here applies gmtOffset or dstOffset to it.
	 */
	public void setDateTime(TDatetime dateTime) {
		this.dateTime = dateTime;
	}

	public int getGmtOffset() {
		return gmtOffset;
	}

	public void setGmtOffset(int gmtOffset) {
		this.gmtOffset = gmtOffset;
	}

	public int getDstOffset() {
		return dstOffset;
	}

	public void setDstOffset(int dstOffset) {
		this.dstOffset = dstOffset;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
