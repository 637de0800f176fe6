package com.melmetra.xpro.apiservice.core2;

/**
 * One chunk read from a remote input stream, or the end of it, or an error description.
 */
public class ByteReadResult {
	private ExcDesc excDesc;
	/**
	 * closed and b are set independently; an unset b is null and an unset closed is false.
	 */
	private boolean closed;
	private byte[] b;

	public ByteReadResult() {
	}

	public ExcDesc getExcDesc() {
		return excDesc;
	}

	public void setExcDesc(ExcDesc excDesc) {
		this.excDesc = excDesc;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public byte[] getB() {
		return b;
	}

	public void setB(byte[] b) {
		this.b = b;
	}
}
