package com.melmetra.xpro.apiservice.recipient;

/**
 * Error description of a failed select: error type and message.
 */
public class ExcDesc {
	/**
	 * Unlike the other ExcDesc classes, this one has no source field.
	 */
	private int type;
	private String msg;

	public ExcDesc() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
