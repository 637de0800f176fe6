package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.SoapBindingStub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.description.JavaServiceDesc;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.JavaProvider;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;

/**
 * Stand-in for the xpro server: its SOAP api at {@code /api/<PortName>}, one Axis service per port
 * with the same bean mappings as the client stubs. A fault answers HTTP 500 with the fault envelope.
 */
public class AxisAgent implements HttpHandler {

    static final String PATH = "/api/";

    private final SimpleProvider config = new SimpleProvider();

    private final AxisServer engine;

    /**
     * @param ports port interface -> its stand-in object; the port name is the interface's simple name
     */
    public AxisAgent(Map<Class<?>, Object> ports) {
        for (Map.Entry<Class<?>, Object> port : ports.entrySet()) {
            config.deployService(port.getKey().getSimpleName(), service(port.getKey(), port.getValue()));
        }
        engine = new AxisServer(config);
    }

    private static SOAPService service(Class<?> port, final Object impl) {
        SOAPService service = new SOAPService(new RPCProvider() {
            protected Object makeNewServiceObject(MessageContext msgContext, String className) {
                return impl;
            }
        });
        service.setName(port.getSimpleName());
        service.setOption(JavaProvider.OPTION_CLASSNAME, port.getName());
        service.setOption(JavaProvider.OPTION_ALLOWEDMETHODS, "*");
        JavaServiceDesc desc = (JavaServiceDesc) service.getServiceDescription();
        desc.setDefaultNamespace(SoapBindingStub.namespace(port));
        TypeMappingRegistry tmr = service.getTypeMappingRegistry();
        for (String encoding : new String[] {Constants.URI_SOAP11_ENC, ""}) {
            TypeMapping tm = tmr.getOrMakeTypeMapping(encoding);
            for (Class<?> cls : SoapBindingStub.beanClasses(port)) {
                QName qName = SoapBindingStub.qName(cls);
                tm.register(cls, qName, new BeanSerializerFactory(cls, qName), new BeanDeserializerFactory(cls, qName));
            }
        }
        return service;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String portName = exchange.getRequestURI().getPath().substring(PATH.length());
            if (!"POST".equals(exchange.getRequestMethod()) || config.getService(new QName(null, portName)) == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            MessageContext msgContext = new MessageContext(engine);
            msgContext.setTransportName("http");
            msgContext.setProperty(MessageContext.TRANS_URL, exchange.getRequestURI().toString());
            msgContext.setRequestMessage(new Message(exchange.getRequestBody(), false,
                    exchange.getRequestHeaders().getFirst("Content-Type"), null));
            Message response;
            int status = 200;
            try {
                msgContext.setTargetService(portName);
                engine.invoke(msgContext);
                response = msgContext.getResponseMessage();
            } catch (AxisFault fault) {
                response = new Message(fault);
                msgContext.setResponseMessage(response);
                status = 500;
            }
            exchange.getResponseHeaders().set("Content-Type", response.getContentType(msgContext.getSOAPConstants()));
            exchange.sendResponseHeaders(status, 0);
            OutputStream out = exchange.getResponseBody();
            response.writeTo(out);
            out.close();
        } catch (Exception x) {
            throw new IOException(x);
        } finally {
            exchange.close();
        }
    }
}
