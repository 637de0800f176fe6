package com.melmetra.xpro.standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the xpro server: the streams that a port opens in the session's ref table and that
 * {@code Core2Service} writes and reads by their ref id.
 */
public class Streams {

    /** Most bytes an upload chunk or a download chunk holds. */
    public static final int MAX_CHUNK_SIZE = 4096;

    /** An upload: the client writes chunks until the port's commit call takes the bytes. */
    public static class Upload {
        public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        public boolean closed;
        /** What the port that opened the upload needs at its commit (owner, name, ...). */
        public final Object target;

        public Upload(Object target) {
            this.target = target;
        }
    }

    /** A download: the client reads chunks until it is closed. */
    public static class Download {
        private final byte[] data;
        private int pos;

        public Download(byte[] data) {
            this.data = data;
        }

        /** The next chunk, or null at the end. */
        public synchronized byte[] next() {
            if (pos >= data.length) {
                return null;
            }
            int end = Math.min(data.length, pos + MAX_CHUNK_SIZE);
            byte[] chunk = Arrays.copyOfRange(data, pos, end);
            pos = end;
            return chunk;
        }
    }
}
