package com.melmetra.xpro.apiimpl;

import com.caucho.hessian.client.HessianProxy;
import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.HessianOutput;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPOutputStream;

/**
 * Hessian proxy that finishes the gzip stream of a compressed request, which the plain proxy
 * leaves open after writing the call.
 */
public class GZIPHessianProxy extends HessianProxy {

	public GZIPHessianProxy(URL url, HessianProxyFactory factory) {
		super(url, factory);
	}

	@Override
	protected URLConnection sendRequest(String methodName, Object[] args) throws IOException {
		// The cast holds only when this proxy was made by a GZIPHessianProxyFactory; any other
		// factory makes it throw ClassCastException.
		URLConnection conn = ((GZIPHessianProxyFactory) _factory).openConnection(getURL());
		addRequestHeaders(conn);
		AbstractHessianOutput out = _factory.getHessianOutput(conn.getOutputStream());
		out.call(methodName, args);
		out.flush();
		// The factory wraps the request stream in a GZIPOutputStream; only finish() writes its
		// trailer.
		try {
			// Reads the wrapped stream from the private field os of HessianOutput, so out must be
			// a HessianOutput for os.get to work.
			Field os = HessianOutput.class.getDeclaredField("os");
			os.setAccessible(true);
			Object stream = os.get(out);
			// finish() writes the gzip trailer but leaves the connection stream open, so the reply
			// can still be read.
			if (stream instanceof GZIPOutputStream) {
				((GZIPOutputStream) stream).finish();
			}
		} catch (ReflectiveOperationException x) {
			// IOException is the only checked exception sendRequest declares, so reflection
			// failures are wrapped in it.
			throw new IOException(x);
		}
		return conn;
	}
}
