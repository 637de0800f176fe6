package com.melmetra.xpro.apiservice.reporting;

/**
 * Transfer bean describing an error the reporting service reports: type, source and message.
 */
public class ExcDesc {
	private int type;
	/**
	 * type and source are 0 until set, so a missing value reads the same as a 0 sent by the
	 * server.
	 */
	private int source;
	private String msg;

	public ExcDesc() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
