package com.melmetra.xpro.standin;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.melmetra.xpro.apiimpl.HessianSerializerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the xpro server: its Hessian api at {@code /hessianapi/<PortName>} (Hessian 1), with
 * gzip-compressed requests and replies when the client asks for them.
 */
public class HessianAgent implements HttpHandler {

    static final String PATH = "/hessianapi/";

    /** The skeleton logs each fault it answers as a warning; a fault is an ordinary answer here. */
    private static final Logger SKELETON_LOG = Logger.getLogger(HessianSkeleton.class.getName());

    static {
        SKELETON_LOG.setLevel(Level.SEVERE);
    }

    private final Map<String, HessianSkeleton> skeletons = new HashMap<String, HessianSkeleton>();

    private final SerializerFactory serializerFactory = new SerializerFactory();

    /**
     * @param ports port interface -> its stand-in object; the port name is the interface's simple name
     */
    public HessianAgent(Map<Class<?>, Object> ports) {
        for (Map.Entry<Class<?>, Object> port : ports.entrySet()) {
            skeletons.put(port.getKey().getSimpleName(), new HessianSkeleton(port.getValue(), port.getKey()));
        }
        serializerFactory.setAllowNonSerializable(true);
        serializerFactory.addFactory(new HessianSerializerFactory());
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            HessianSkeleton skeleton = skeletons.get(exchange.getRequestURI().getPath().substring(PATH.length()));
            if (!"POST".equals(exchange.getRequestMethod()) || skeleton == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            boolean gzip = accept != null && accept.contains("gzip");
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            OutputStream out = gzip ? new GZIPOutputStream(reply) : reply;
            HessianInput hin = new HessianInput(in);
            hin.setSerializerFactory(serializerFactory);
            HessianOutput hout = new HessianOutput(out);
            hout.setSerializerFactory(serializerFactory);
            // faults of the called method are written into the reply by the skeleton
            skeleton.invoke(hin, hout);
            hout.flush();
            out.close();
            if (gzip) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/x-hessian");
            exchange.sendResponseHeaders(200, reply.size());
            exchange.getResponseBody().write(reply.toByteArray());
        } catch (Exception x) {
            // a request the skeleton cannot read
            byte[] msg = String.valueOf(x).getBytes("UTF-8");
            exchange.sendResponseHeaders(500, msg.length);
            exchange.getResponseBody().write(msg);
        } finally {
            exchange.close();
        }
    }
}
