package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.list.ListService;
import com.melmetra.xpro.apiservice.property.PropertyService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the xpro server: the api ports it serves (those with a stand-in object) over SOAP
 * and Hessian; any other path, e.g. the HEAD the client sends to the application URL, answers 200.
 */
public class ApiPorts {

    public static void register(HttpServer server, Properties settings, Store store) {
        SessionStore sessions = new SessionStore(settings);
        Map<Class<?>, Object> ports = new LinkedHashMap<Class<?>, Object>();
        ports.put(Core2Service.class, new Core2StandIn(sessions, settings, store));
        ports.put(ListService.class, new ListStandIn(sessions, store));
        ports.put(PropertyService.class, new PropertyStandIn(sessions, store));
        server.createContext(AxisAgent.PATH, new AxisAgent(ports));
        server.createContext(HessianAgent.PATH, new HessianAgent(ports));
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
    }
}
