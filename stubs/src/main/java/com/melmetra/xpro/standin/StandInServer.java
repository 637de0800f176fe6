package com.melmetra.xpro.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

/**
 * Stand-in for the xpro server: one HTTP port serving its agents over one shared {@link Store}
 * (settings: see {@link Store}, {@link SessionStore}, {@link Core2StandIn}, {@link SyncAgent}).
 * Start: {@code StandInServer <port> [settings.properties]} (port 0 takes a free port).
 */
public class StandInServer {

    private final HttpServer server;

    private final Store store;

    private final Properties settings;

    /** The stand-in started last in this JVM and not stopped since, for the local session. */
    private static StandInServer last;

    public StandInServer(int port, Properties settings) throws IOException {
        this.settings = settings;
        store = new Store(settings);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/sync", new SyncAgent(store, settings.getProperty("sync.sources", "")));
        ApiPorts.register(server, settings, store);
    }

    public static StandInServer start(int port, Properties settings) throws IOException {
        StandInServer s = new StandInServer(port, settings);
        s.server.start();
        last = s;
        return s;
    }

    /** The stand-in started last in this JVM. */
    public static StandInServer last() {
        if (last == null) {
            throw new IllegalStateException("no xpro stand-in started in this JVM");
        }
        return last;
    }

    public void stop() {
        server.stop(0);
        if (last == this) {
            last = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    public Properties getSettings() {
        return settings;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.out.println("Usage: StandInServer <port> [settings.properties]");
            return;
        }
        Properties settings = new Properties();
        if (args.length > 1) {
            InputStream in = new FileInputStream(args[1]);
            settings.load(in);
            in.close();
        }
        StandInServer s = start(Integer.parseInt(args[0]), settings);
        System.out.println("xpro stand-in listening on port " + s.getPort());
    }
}
