/*
 * Holds the server's date, GMT offset, DST offset and timezone id exactly as they were passed to
 * the constructor. The getters return them as stored, with no conversion or calculation between
 * them.
 */
package com.melmetra.xpro.apiimpl;

import com.melmetra.xpro.api.ServerTime;

import java.util.Date;

/**
 * The server time as the server reported it.
 */
public class ServerTimeImpl implements ServerTime {
	protected final Date datetime;
	protected final int gmtOffset;
	protected final int dstOffset;
	protected final String timezoneId;

	public ServerTimeImpl(Date datetime, int gmtOffset, int dstOffset, String timezoneId) {
		this.datetime = datetime;
		this.gmtOffset = gmtOffset;
		this.dstOffset = dstOffset;
		this.timezoneId = timezoneId;
	}

	public Date getDatetime() {
		return datetime;
	}

	public int getGMTOffset() {
		return gmtOffset;
	}

	public int getDSTOffset() {
		return dstOffset;
	}

	public String getTimezoneId() {
		return timezoneId;
	}
}
