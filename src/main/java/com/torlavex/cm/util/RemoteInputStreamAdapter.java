/*
 * Presents a RemoteInputStream as a plain java.io.InputStream so standard stream code can read
 * from it. Calls go to the one wrapped stream, and results and IOExceptions come straight back.
 * There are two exceptions: mark discards a RemoteException, and the bulk reads fetch byte by byte
 * through read().
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Class RemoteInputStreamAdapter is an InputStream that adapts a
 * RemoteInputStream to a local InputStream.
 */
@Version("%full_filespec: RemoteInputStreamAdapter.java,6:java:J#1 %")
public class RemoteInputStreamAdapter extends InputStream implements Serializable {

    /**
     * The wrapped stream that calls are forwarded to, set once by the constructor.
     */
    RemoteInputStream delegateStream;
    
    public RemoteInputStreamAdapter(RemoteInputStream delegateStream) {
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
        // InputStream.mark declares no checked exception, so a RemoteException from the delegate
        // is caught and dropped and mark simply returns.
        try {
           delegateStream.mark(readlimit);
        }
        catch (RemoteException ignored) {
        }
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
        // Reads at most buffer.length bytes by handing the whole array to the three-argument form,
        // so both overloads share one path.
        return read(buffer, 0, buffer.length);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.util.RemoteInputStream#read(byte[], int, int)
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // InputStream's default fills the range one read() call at a time, which is one delegate
        // call per byte. A length of 100 makes up to 100 calls, stopping early at end of stream.
        return super.read(buffer, offset, length);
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
