/*
 * Copies an InputStream to a server-side output stream named by a remote reference. The data goes
 * through Core2Service.writeOutputStream in chunks of at most maxChunkSize bytes, and the remote
 * stream is closed afterwards only if explicitClose is set. Any error description from the service
 * stops the upload with an IOException carrying its message.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.apiimpl.RemoteRef;
import com.melmetra.xpro.apiservice.core2.Core2Service;
import com.melmetra.xpro.apiservice.core2.VoidHolder;

import java.io.IOException;
import java.io.InputStream;

public class Uploader {

    public static void upload(RemoteRef remoteRef, InputStream is,
                              int maxChunkSize, boolean explicitClose) throws IOException {
        Core2Service service = (Core2Service) remoteRef.getService("Core2Service");
        // One buffer is reused for every read.
        byte[] buffer = new byte[maxChunkSize];

        while (true) {
            int c = is.read(buffer);
            if (c == -1)
                break;
            // A full read sends the buffer itself. A short read is copied into an array of exactly
            // c bytes, so stale bytes from an earlier chunk are never sent. For example, a 10-byte
            // stream with maxChunkSize 4 produces calls carrying 4, 4 and 2 bytes.
            if (buffer.length == c) {
                VoidHolder r = service.writeOutputStream(
                        remoteRef.sessionId(), remoteRef.refId(), buffer);
                if (r.getExcDesc() != null) {
                    throw new IOException(r.getExcDesc().getMsg());
                }
            } else {
                byte[] b = new byte[c];
                System.arraycopy(buffer, 0, b, 0, c);
                VoidHolder r = service.writeOutputStream(
                        remoteRef.sessionId(), remoteRef.refId(), b);
                if (r.getExcDesc() != null) {
                    throw new IOException(r.getExcDesc().getMsg());
                }
            }
        }
        // The local input stream is not closed in either case.
        if (explicitClose) {
            VoidHolder r = service.closeOutputStream(remoteRef.sessionId(),
                    remoteRef.refId());
            if (r.getExcDesc() != null) {
                throw new IOException(r.getExcDesc().getMsg());
            }
        }
    }

}
