package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * An instance of this type can be obtained from {@link FileTransferUtils} to transfer files between two machines. An
 * instance of {@link FileInfo file info object} and content (as <tt>InputStream</tt>) passed from sender to receiver.
 */
@Version("%full_filespec: FileReceiveService.java,3:java:J#1 %")
public interface FileReceiveService extends Serializable {

    /**
     * Marshals the file information passed as argument to the service's destination location together with the content of file.
     * 
     * @param fileInfo
     *            Instance of {@link FileInfo file info object} passed from sender to receiver,
     * @param inputStream 
     *            Instance of {@link InputStream} This is the content of sending file
     * @throws IOException
     *             If sending {@link InputStream input stream} is failed
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    void sendFile(FileInfo fileInfo, InputStream inputStream) 
    throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;
    
    /**
     * Marshals the file information passed as argument to the service's destination location together with the content of file.
     * 
     * @param fileInfo
     *            Instance of {@link FileInfo file info object} passed from sender to receiver,
     * @param byteArray 
     *            Instance of byte array This is the content of sending file
     * @throws IOException 
     *          If receiving is failed
     */
    void sendFile(final FileInfo fileInfo, final byte[] byteArray) throws IOException;
    
    /**
     * Stops the file received service.
     * 
     * @throws IOException If unable to stop remote services.
     */
    void stopService() throws IOException;
}
