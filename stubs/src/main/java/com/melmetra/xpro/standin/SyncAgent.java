package com.melmetra.xpro.standin;

import com.melmetra.xpro.sync.SyncCommand;
import com.melmetra.xpro.sync.SyncConstants;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the xpro server: its sync agent at {@code /sync}. It reads the source name and the
 * {@link SyncCommand}s that {@code HttpSyncCall} posts, applies them in order to the {@link Store}
 * and answers the success marker, or an HTML title with the reason when it cannot go on.
 */
public class SyncAgent implements HttpHandler, SyncConstants {

    private final Store store;

    private final Set<String> sourceNames;

    /**
     * @param sourceNames the accepted sync source names (setting {@code sync.sources}, comma separated)
     */
    public SyncAgent(Store store, String sourceNames) {
        this.store = store;
        this.sourceNames = new HashSet<String>(Arrays.asList(sourceNames.trim().split("\\s*,\\s*")));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("sync-compress"))) {
                in = new GZIPInputStream(in);
            }
            ObjectInputStream oin = new ObjectInputStream(in);
            String source = (String) oin.readObject();
            SyncCommand[] cmds = (SyncCommand[]) oin.readObject();
            if (!sourceNames.contains(source)) {
                throw new IllegalArgumentException("unknown sync source [" + source + "]");
            }
            synchronized (store) {
                for (SyncCommand cmd : cmds) {
                    apply(cmd);
                    System.out.println("sync [" + source + "] " + cmd.getCommandType() + " " + cmd.getEmail()
                            + (cmd.getOptionalData() != null ? " " + cmd.getOptionalData() : "")
                            + (cmd.getAttributes().isEmpty() ? "" : " " + cmd.getAttributes()));
                }
            }
            answer = SYNC_CALL_SUCCESSFUL_MSG;
        } catch (Exception x) {
            System.out.println("sync failed: " + x.getMessage());
            answer = "<html><head><title>" + x.getMessage() + "</title></head></html>";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void apply(SyncCommand cmd) {
        String email = cmd.getEmail();
        String type = cmd.getCommandType();
        if (email == null) {
            throw new IllegalArgumentException(type + " without email");
        }
        Recipient r = store.getRecipient(email);
        if (INSERT.equals(type) || UPDATE.equals(type) || INS_UPD.equals(type)) {
            if (INSERT.equals(type) && r != null) {
                throw new IllegalArgumentException("recipient [" + email + "] exists");
            }
            if (UPDATE.equals(type) && r == null) {
                throw new IllegalArgumentException("unknown recipient [" + email + "]");
            }
            if (r == null) {
                r = store.addRecipient(email);
            }
            store.setAttributes(r, cmd.getAttributes());
        } else if (DELETE.equals(type)) {
            need(r, email);
            store.removeRecipient(email);
        } else if (SUBSCRIBE.equals(type)) {
            need(r, email);
            store.subscribe(list(cmd), email);
        } else if (UNSUBSCRIBE.equals(type)) {
            store.unsubscribe(list(cmd), email);
        } else if (CHG_EMAIL.equals(type)) {
            need(r, email);
            String newEmail = cmd.getOptionalData();
            if (newEmail == null || store.getRecipient(newEmail) != null) {
                throw new IllegalArgumentException("cannot change [" + email + "] to [" + newEmail + "]");
            }
            store.changeEmail(email, newEmail);
        } else {
            throw new IllegalArgumentException("unknown command type [" + type + "]");
        }
    }

    private static void need(Recipient r, String email) {
        if (r == null) {
            throw new IllegalArgumentException("unknown recipient [" + email + "]");
        }
    }

    private static String list(SyncCommand cmd) {
        if (cmd.getOptionalData() == null) {
            throw new IllegalArgumentException(cmd.getCommandType() + " of [" + cmd.getEmail() + "] without list");
        }
        return cmd.getOptionalData();
    }
}
