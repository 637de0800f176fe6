/*
 * Streams bytes from a server-side input stream through Core2Service. It keeps one fetched block
 * in buf with a read position, and asks the service for the next block only when the block is used
 * up. A server-reported close marks end of stream, while close tells the server to close the
 * stream and releases the remote reference.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiservice.core2.ByteReadResult;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.VoidHolder;

import java.io.IOException;
import java.io.InputStream;

public class RemoteInputStream extends InputStream {

	protected RemoteRef remoteRef;
	protected Core2Service service;
	protected boolean closed = false;
	private boolean eof = false;
	/**
	 * Starts empty, so the first read triggers fill.
	 */
	protected byte[] buf = new byte[0];
	protected int pos;

	public RemoteInputStream(RemoteRef remoteRef) {
		this.remoteRef = remoteRef;
		this.service = (Core2Service) remoteRef.getService("Core2Service");
	}

	private void fill() throws IOException {
		// An error description from the service becomes an IOException before the buffer is
		// touched.
		ByteReadResult result = service.readInputStream(remoteRef.sessionId(), remoteRef.refId());
		if (result.getExcDesc() != null) {
			throw new IOException(result.getExcDesc().getMsg());
		}
		pos = 0;
		if (result.isClosed()) {
			eof = true;
			buf = new byte[0];
		} else {
			buf = result.getB();
		}
	}

	public int read() throws IOException {
		if (closed || eof)
			return -1;
		if (pos >= buf.length) {
			fill();
			if (pos >= buf.length)
				return -1;
		}
		// Masking with 0xFF maps the signed byte into 0 to 255, leaving -1 free to mean end of
		// stream, so byte 0xFF reads as 255.
		return buf[pos++] & 0xFF;
	}

	public int read(byte b[], int off, int len) throws IOException {
		if (closed || eof)
			return -1;

		// Any negative operand makes the OR negative. With off 2, len 5 and an array of 6, the
		// last term is -1, so the call throws.
		if ((off | len | (off + len) | (b.length - (off + len))) < 0) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return 0;
		}

		if (pos >= buf.length) {
			fill();
			if (buf == null || pos >= buf.length)
				return -1;
		}
		int avail = buf.length - pos;
		// Copies at most what is left of the current block, so a single call never spans two
		// server reads.
		int cnt = (avail < len) ? avail : len;
		System.arraycopy(buf, pos, b, off, cnt);
		pos += cnt;
		return cnt;
	}

	public void close() throws IOException {
		if (closed)
			return;
		VoidHolder holder = service.closeInputStream(remoteRef.sessionId(), remoteRef.refId());
		remoteRef.release(false);
		if (holder.getExcDesc() != null) {
			throw new IOException(holder.getExcDesc().getMsg());
		}
		closed = true;
	}
}
