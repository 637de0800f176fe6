package com.melmetra.xpro.apiservice.recipient;

/**
 * Error description of a failed recipient update: error type, source attribute and message.
 */
public class UpdExcDesc {
	private int type;
	/**
	 * type and source are plain ints with no range check here, and both are 0 until set.
	 */
	private int source;
	private String msg;

	public UpdExcDesc() {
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
