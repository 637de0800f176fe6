package com.melmetra.xpro.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the xpro server: its own data files, read at start from the stubs module's
 * resources under {@code /standin/} (the data the API only reads: bounces, clicks, webpages, ...).
 */
public class DataFile {

    /** The file's text (UTF-8). */
    public static String read(String name) {
        InputStream in = DataFile.class.getResourceAsStream("/standin/" + name);
        if (in == null) {
            throw new IllegalStateException("no stand-in data file " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    /** The file read as properties (UTF-8). */
    public static Properties properties(String name) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(read(name)));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        return p;
    }
}
