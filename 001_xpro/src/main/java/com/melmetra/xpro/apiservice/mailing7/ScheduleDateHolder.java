package com.melmetra.xpro.apiservice.mailing7;

import com.melmetra.xpro.apiservice.TDatetime;

/**
 * Transfer bean wrapping the schedule date of a mailing; the date may be null.
 */
public class ScheduleDateHolder {
	private TDatetime value;

	public ScheduleDateHolder() {
	}

	/**
	 * Accepts null, which leaves the holder as the no-argument constructor would.
	 */
	public ScheduleDateHolder(TDatetime value) {
		this.value = value;
	}

	public TDatetime getValue() {
		return value;
	}

	public void setValue(TDatetime value) {
		this.value = value;
	}
}
