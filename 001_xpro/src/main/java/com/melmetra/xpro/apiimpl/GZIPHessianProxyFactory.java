/*
 * Produces Hessian client proxies whose traffic is gzip-compressed. openConnection advertises gzip
 * in the request headers, getHessianOutput wraps the request stream and getHessianInput unwraps
 * the reply. Both flags are fixed per instance from the melmetra.nohessiancompression system
 * property. create gives each proxy a GZIPHessianProxy handler bound to this factory.
 */
package com.melmetra.xpro.apiimpl;

import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.HessianRemoteObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Hessian proxy factory that gzips request bodies and accepts gzip replies unless the system
 * property melmetra.nohessiancompression is set.
 */
public class GZIPHessianProxyFactory extends HessianProxyFactory {
	/**
	 * Any value of the property, even an empty one, turns off both directions; it is read once,
	 * when the factory is built.
	 */
	private boolean acceptCompressedResponse = System.getProperty("melmetra.nohessiancompression")==null?true:false;
	private boolean requestCompressionEnabled = System.getProperty("melmetra.nohessiancompression")==null?true:false;

	public GZIPHessianProxyFactory() {
		super();
		// Forces Hessian 1 framing for both request and reply.
		setHessian2Request(false);
		setHessian2Reply(false);
		setOverloadEnabled(true);
	}
	@Override
	public AbstractHessianInput getHessianInput(InputStream is) {
		// Building a GZIPInputStream reads the gzip header at once; if that fails, the trace is
		// printed and the raw stream is decoded instead.
		if(acceptCompressedResponse){
			try {
				is = new GZIPInputStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.getHessianInput(is);
	}

	@Override
	public AbstractHessianOutput getHessianOutput(OutputStream os) {
		if(requestCompressionEnabled){
			try {
				os = new GZIPOutputStream(os);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.getHessianOutput(os);
	}

	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		URLConnection conn = super.openConnection(url);
		// These headers are driven by the same flags as the stream wrapping above, so what is
		// announced matches what is sent and expected.
		if(acceptCompressedResponse){
			conn.addRequestProperty("Accept-Encoding", "gzip");
		}
		if(requestCompressionEnabled){
			conn.addRequestProperty("Content-Encoding", "gzip");
		}
		return conn;
	}
	

	/**
	 * Rejects a null interface, then builds a dynamic proxy implementing the requested interface
	 * plus HessianRemoteObject, dispatching every call through the GZIP handler.
	 */
	public Object create(Class api, String urlName, ClassLoader loader)
	    throws MalformedURLException
	  {
		    if (api == null)
		      throw new NullPointerException("api must not be null for HessianProxyFactory.create()");
		    

		    InvocationHandler handler = null;
		    URL url = new URL(urlName);
		    handler = new GZIPHessianProxy(url, this);
		    
		    return Proxy.newProxyInstance(loader,
						  new Class[] { api, HessianRemoteObject.class },
						  handler);
	  }

}
