package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.io.ByteStreamPipe;
import com.torlavex.cm.util.io.DataRemoveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Wraps an existing {@link InputStream}, which could be remote, and provides access to it's contents
 * from a remote host. 
 */
@Version("%full_filespec: RemoteInputStream.java,3:java:J#2 %")
public final class RemoteInputStream implements Serializable {
    /** Serial Version Id */
    private static final long serialVersionUID = 1L;
    /**     An <tt>InputStream</tt> object to be read from                  */
    private final transient InputStream source;
    /**     Remote object of <tt>RemoteReadablePipeImpl</tt>                */
    private final RemotePipeFactory.RemoteReadAgent remoteAgent;

    /**
     * Creates a new instance of {@link RemoteInputStream}
     * @param source
     *          An <tt>InputStream</tt> object to be read from 
     * @param pipeSize
     *          The size of pipe
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    public RemoteInputStream(final InputStream source, final int pipeSize) throws ServiceCreateException, 
                                                                           ServiceAlreadyExistException, 
                                                                           ServiceNotFoundException {
        this.source = source;
        final RemoteReadablePipeImpl remotePipe = new RemoteReadablePipeImpl(pipeSize);
        this.remoteAgent = remotePipe.getRemoteReadAgent();
        remotePipe.getSenderPipe().setDataRemoveHandler(new EventMonitor<ByteStreamPipe, DataRemoveEvent>() {

            @Override
            public void occured(ByteStreamPipe target, DataRemoveEvent event) {
                sendMore(remotePipe);
            }

        });
        this.sendMore(remotePipe);
    }

    /**
     * Sends more data to pipe which is specified in arguments
     * @param remotePipe
     *            The pipe to be written to
     */
    private synchronized void sendMore(final RemoteReadablePipeImpl remotePipe) {
        final int available = remotePipe.getSenderPipe().getAvailableSpaces();

        // If this pipe is closed by reader.
        if (available < 0) {
            try {
                this.source.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return;
        }

        final byte[] data = new byte[1000];
        int toRead = available;
        while (toRead > 0) {
            int size = data.length < toRead ? data.length : toRead;
            int readBytes;
            try {
                readBytes = this.source.read(data, 0, size);
            } catch (IOException e) {
                // The pipe is closed with the error, so its reader gets it instead of an end of data.
                remotePipe.getSenderPipe().setReadException(e);
                return;
            }
            if (readBytes >= 0) {
                try {
                    remotePipe.getOutputStream().write(data, 0, readBytes);
                    toRead -= readBytes;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    try {
                        this.source.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    return;
                }
            } else {
                try {
                    remotePipe.getOutputStream().close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                return;
            }

        }
    }

    /**
     * Return a local <tt>InputStream</tt> object
     *   
     * @return Returns a local <tt>InputStream</tt> object
     */
    public InputStream getInputStream() throws IOException {
        return this.remoteAgent.getInputStream();
    }
}
