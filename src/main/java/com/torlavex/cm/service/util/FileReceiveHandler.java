package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;

/** 
 * An implementation of this interface is used by a {@link FileReceiveService} to expose
 *          receive functionality to remote peers                      
 */
@Version("%full_filespec: FileReceiveHandler.java,4:java:J#1 %")
public interface FileReceiveHandler {
    /** 
     * Receives {@link FileInfo file information}, together with content (as an {@link InputStream}), from a remote
     * peer. A file is sent through {@link FileTransferUtils file transfer service}
     * 
     * @param fileInfo
     *            Instance of  {@link FileInfo file info object}
     *            passed from sender to receiver, together with content
     * @param inputStream
     *            The content of the received file
     * @throws IOException
     *                  If receiving is failed
     */ 
    public void receiveFile(final FileInfo fileInfo, final InputStream inputStream) throws IOException;
}
