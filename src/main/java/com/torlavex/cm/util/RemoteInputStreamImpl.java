package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Class RemoteInputStreamImpl is an implementation of RemoteInputStream which
 * internally wraps a local InputStream. This implementation registers itself as
 * an RMI object upon construction.
 */
@Version("%full_filespec: RemoteInputStreamImpl.java,6:java:J#1 %")
public class RemoteInputStreamImpl extends UnicastRemoteObject implements
        RemoteInputStream {

    private InputStream delegateStream;
    
    /**
     * Creates a new remote input stream with the given local delegate stream.
     * 
     * @param delegateStream the stream to delegate to.
     * @throws RemoteException if remote registration fails.
     */
    public RemoteInputStreamImpl(InputStream delegateStream)
            throws RemoteException
    {
        this.delegateStream = delegateStream;   
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#available()
     */
    public int available() throws IOException {
        return delegateStream.available();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#close()
     */
    public void close() throws IOException {
        delegateStream.close();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#mark(int)
     */
    public void mark(int readlimit) {
        delegateStream.mark(readlimit);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#read()
     */
    public int read() throws IOException {
        return delegateStream.read();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#read(byte[])
     */
    public int read(byte[] buffer) throws IOException {
        return delegateStream.read(buffer);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#read(byte[], int, int)
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return delegateStream.read(buffer, offset, length);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#reset()
     */
    public void reset() throws IOException {
        delegateStream.reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#skip(long)
     */
    public long skip(long n) throws IOException {
        return delegateStream.skip(n);
    }

}
