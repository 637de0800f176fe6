/*
 * Sends batches of SyncCommand objects to a web application as an HTTP POST and turns the text
 * reply into either success or a SyncCallException. config must run first: it reads the target
 * URL, for https URLs points the JVM-wide trust store at a keystore file and checks that the file
 * exists, and decides whether to gzip the body. call then opens a new connection for each batch,
 * Java-serializes the source name and the command array into the request body, reads the whole
 * response as text and looks for a success marker.
 */
package com.melmetra.xpro.syncservice;

import com.melmetra.xpro.sync.SyncCommand;
import com.melmetra.xpro.sync.SyncConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The HTTP Synchronization Call delivers the <code>SyncCommand</code> commands to the web
 * application
 * 
 */
public class HttpSyncCall implements SyncCall, SyncConstants {

  private static final Logger logger = LoggerFactory
      .getLogger("com.melmetra.xpro.syncservice.HttpSyncCall");

  /**
   * URL to the web application
   */
  protected URL serverURL = null;

  protected boolean useZipStream;

  protected static final String SSL_CLIENT_KEYSTORE_FILENAME = "client.keystore";

  /**
   * Configure the synchronization call. It is the property <code>sync.call.url</code> that
   * specifies the <code>serverURL</code>
   */
  public void config(Properties props) throws SyncCallException {
    String url = props.getProperty("sync.call.url");
    if (url == null) throw new SyncCallException("Property <sync.call.url> not found");

    // The scheme test ignores case. The trust store property is process-wide, so it affects every
    // TLS connection in the JVM; without sync.ssl.keystore, the relative name client.keystore is
    // resolved against the working directory.
    if (url.toLowerCase().startsWith("https")) {
      System.setProperty("javax.net.ssl.trustStore",
          props.getProperty("sync.ssl.keystore",
              SSL_CLIENT_KEYSTORE_FILENAME));

      File file = new File(System.getProperty("javax.net.ssl.trustStore"));
      if (!file.exists() || !file.isFile()) {
        throw new SyncCallException("File not found: " + file.getAbsolutePath());
      }
    }

    String zip = props.getProperty("sync.call.compress");
    // Only the value gzip, in any letter case, turns on compression; any other or missing value
    // sends the body uncompressed.
    useZipStream = zip != null && "gzip".equalsIgnoreCase(zip);

    try {
      serverURL = new URL(url);
    }
    catch (MalformedURLException x) {
      throw new SyncCallException(x.getMessage());
    }
  }

  /**
   * Synchronization is done with this method. Sync events will be serialized with standard object
   * serialization to the server passing a HTTP POST request. The call fails unless the response
   * contains a success message; otherwise the page title of the response is used as error message.
   * 
   * @param syncEvents the synchronization commands
   */
  public void call(String syncSource, SyncCommand[] syncEvents) throws SyncCallException {
    try {
      HttpURLConnection con = (HttpURLConnection) serverURL.openConnection();

      con.setRequestMethod("POST");

      // This header announces the gzip body and must stay in step with the stream chosen below.
      if (useZipStream) {
        con.addRequestProperty("sync-compress", "gzip");
      }

      con.setDoOutput(true);

      long t1 = System.currentTimeMillis();

      OutputStream os;
      if (useZipStream) {
        os = new GZIPOutputStream(con.getOutputStream());
      }
      else {
        os = con.getOutputStream();
      }

      // The source name is written before the commands, so the receiver must read the objects in
      // that order. Closing the object stream also closes the underlying stream, which flushes the
      // data and, for gzip, writes its trailer before the response is read.
      ObjectOutputStream ostream = new ObjectOutputStream(os);

      ostream.writeObject(syncSource);
      ostream.writeObject(syncEvents);

      ostream.close();

      if (logger.isDebugEnabled()) {
        long t2 = System.currentTimeMillis();
        logger.debug("write outputstream - time: " + (t2 - t1) + " zip: " + useZipStream);
      }

      con.getContentEncoding();

      con.getContentLength();

      con.getContentType();

      InputStreamReader reader = new InputStreamReader(con.getInputStream());
      char[] cbuf = new char[512];

      if (logger.isDebugEnabled()) {
        long t3 = System.currentTimeMillis();
        logger.debug("total request - time: " + (t3 - t1));
      }

      StringBuffer tmp = new StringBuffer();
      int len;
      do {
        len = reader.read(cbuf, 0, cbuf.length);
        if (len > 0) tmp.append(cbuf, 0, len);
      } while (len != -1);

      String respString = tmp.toString();

      // Either marker text anywhere in the body counts as success. Otherwise the text between the
      // exact title tags becomes the message; for example, <html><head><title>bad
      // data</title></head></html> yields "bad data".
      if (-1 == respString.indexOf("SYN_CALL_SUCCESSFUL_MSG")
          && -1 == respString.indexOf("sync call successful")) {
        String msg = "synchronisation failed";
        String beginStr = "<html><head><title>";
        String endStr = "</title></head></html>";
        int begin = respString.indexOf(beginStr);
        int end = respString.indexOf(endStr);
        if (begin != -1 && end != -1) {
          msg = respString.substring(begin + beginStr.length(), end);
        }

        throw new SyncCallException(msg);
      }
    }
    catch (IOException x) {
      throw new SyncCallException("Connection refused to mailhub server [" + serverURL + "]\n"
          + x.getMessage());
    }
  }

  public String getCallTarget() {
    return serverURL.getHost() + ":" + serverURL.getPort() + serverURL.getFile();
  }

}
