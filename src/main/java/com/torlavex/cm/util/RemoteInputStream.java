package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The server-side object that backs an InputStream object for a client
 * connection.  The InputStream remote reference is stored in the InputStream
 * object that is associated with the client connection.  When the client of
 * an InputStream object requests some data from the stream, this remote object
 * will be used to get that data from the server.
 */
@Version("%full_filespec: RemoteInputStream.java,6:java:J#1 %")
public interface RemoteInputStream extends Remote {
    
    int	available()
        throws IOException;

    void close()
        throws IOException, RemoteException;

    void mark(int readlimit)
        throws RemoteException;

    int read()
        throws IOException, RemoteException;

    int	read(byte b[])
        throws IOException, RemoteException;

    int	read(byte b[], int off, int len)
        throws IOException, RemoteException;

    void reset()
        throws IOException, RemoteException;

    long skip(long n)
        throws IOException, RemoteException;
    
}
