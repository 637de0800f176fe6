package com.melmetra.xpro.apiservice.core2;

/**
 * Error description of a core service result: error type and message.
 */
public class ExcDesc {
	/**
	 * Unlike the approver and blacklist ExcDesc, this one has no source field.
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
