package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.server.UID;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility methods for sending file information, together with file content, to a specific destination.
 */
@Version("%full_filespec: FileTransferUtils.java,5:java:J#1 %")
public abstract class FileTransferUtils {

    /**
     * Private constructor to enforce non-instantiable
     */
    private FileTransferUtils() {
    }
    
    /**
     * Creates a new instance of {@link FileInfo FileInfo} 
     * @param fileName
     *          The destination file name
     * @param owner
     *          The user name of the owner of the file
     * @param timeStamp
     *          The last modification time of file
     * @return Return the created instance of <tt>FileInfo</tt>
     */
    public static FileInfo createFileIno(final String fileName, 
                                         final String owner, 
                                         final Date timeStamp){
        return new FileInfoBasicImpl(fileName, owner, timeStamp);
    }

    /**
     * Basic implementation of {@link FileInfo} interface
     * @see FileReceiveHandler
     */
    private static final class FileInfoBasicImpl implements FileInfo {
        /**
         * Serial Version Id
         */
        private static final long serialVersionUID = 1L;
        /**
         * Instance of file name
         */
        private final String fileName;
        /**
         * User name of file's Owner
         */
        private final String owner;
        /**
         * Last modification time of file
         */
        private final long modifyTime;
        /**
         * Creates a new instance of {@link FileInfo} 
         * @param fileName
         *          The destination file name
         * @param owner
         *          The user name of the owner of the file
         * @param modifyTime
         *          The last modification time of file
         */
        private FileInfoBasicImpl(final String fileName, 
                                  final String owner, 
                                  final Date modifyTime) {
            this.fileName = fileName;
            this.owner =  owner;
            this.modifyTime = modifyTime.getTime();
        }
        /**
         * Returns the destination file name
         * 
         * @return Returns a string representing the destination file name
         */
        @Override
        public String getFileName() {
            return this.fileName;
        }
        /**
         * Returns the user name of file's owner
         * 
         * @return Returns a string representing the user name of file's owner
         */
        @Override
        public String getOwner() {
            return this.owner;
        }
        /**
         * Returns the last modification time of the file
         * 
         * @return Returns an instance of <tt>Date</tt> representing the last modification time of the file
         */
        @Override
        public Date getModifyTime() {
            return new Date(this.modifyTime);
        }
    }

    /**
     * Returns implementation of  {@link FileReceiveService} interface using the {@link StandardFileReceiveHandler}
     * implementation of {@link FileReceiveHandler} interface
     * 
     * @see StandardFileReceiveHandler
     * @return Returns implementation of  {@link FileReceiveService} interface
     * @throws ServiceCreateException
     * @throws ServiceNotFoundException
     */
    public static FileReceiveService getStandardFileReceiveService() throws ServiceCreateException,
            ServiceNotFoundException {
        return createCustomFileReceiveService(new StandardFileReceiveHandler());
    }

    /**
     * Returns customized implementation of {@link FileReceiveService} interface using an implementation of
     * {@link FileReceiveHandler} interface.
     * 
     * @param fileReceiveHandler
     *            An implementation of {@link FileReceiveHandler} interface
     * @return Returns implementation of {@link FileReceiveService} interface
     * @throws ServiceCreateException
     * @throws ServiceNotFoundException 
     */
    public static FileReceiveService createCustomFileReceiveService(final FileReceiveHandler fileReceiveHandler)
            throws ServiceCreateException, ServiceNotFoundException {
        return new FileReceiveServiceImpl(fileReceiveHandler);
    }

    /**
     * standard implementation of {@link FileReceiveHandler} interface.
     */
    private static final class StandardFileReceiveHandler implements FileReceiveHandler {

        /**
         * Receives a {@link FileInfo file info object} and content of file (as an  {@link InputStream input stream})
         * from a remote peer and writes the content to the file named in the file info, then sets its last
         * modification time. Failures are printed and rethrown.
         * 
         * @param fileInfo
         *            Instance of {@link FileInfo}
         *            which is passed from sender to receiver through {@link FileReceiveService file receive service}
         * @param inputStream 
         *            Instance of {@link InputStream} This is the content of sending file
         */
        @Override
        public void receiveFile(final FileInfo fileInfo, final InputStream inputStream) throws IOException {
            try {
                final FileOutputStream out = new FileOutputStream(fileInfo.getFileName());
                final byte[] data = new byte[10000];
                int len = 0;
                while ((len = inputStream.read(data)) >= 0) {
                    out.write(data, 0, len);
                }
                out.close();
                final File file = new File(fileInfo.getFileName());
                file.setLastModified(fileInfo.getModifyTime().getTime());
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        }

    }

    /**
     * Basic Implementation of  {@link FileReceiveService FileReceiveService} interface
     */
    private static final class FileReceiveServiceImpl implements FileReceiveService {
        /**
         * Serial Version Id
         */
        private static final long serialVersionUID = 1L;

        
        /** Map of each <tt>FileReceiveHandler</tt> instances that are used by <tt>FileReceiverServiceImpls</tt>. **/
        private static Map<String, FileReceiveHandler> fileReceiveHandlers = new ConcurrentHashMap<String, FileReceiveHandler>();
        
        /** Unique name of this service **/
        private static String uniqueServiceName = "FileReceiveService" + new UID().toString();

        /** The receiver service shared by all the <tt>FileReceiveServiceImpl</tt> objects */
        private static InternalFileReceiveService localService = null;

        /** The unique ID of this FileReceiverService */
        private final String fileReceiverId;

        /** Target FileReceiveHnadler of this FileReceiverService **/
        private final transient FileReceiveHandler localFileReceiver;

        /**  receiverService is an object get from service lookup **/

        @com.torlavex.cm.annotations.SuppressWarnings(value = "Se", justification = "FileTransferReceiverService is an object get from service lookup")
        private final InternalFileReceiveService fileReceiverService;

        /**
         * Creates a new {@link FileReceiveServiceImpl} that uses {@link FileReceiveHandler}
         * 
         * @param fileReceiveHandler
         *            A {@link FileReceiveHandler} object that is being used as the "local receiver" for this service.
         * @throws ServiceCreateException
         *             
         * @throws ServiceNotFoundException 
         */
        private FileReceiveServiceImpl(final FileReceiveHandler fileReceiveHandler) throws ServiceCreateException,
                ServiceNotFoundException {
            this.fileReceiverId = new UID().toString();
            this.localFileReceiver = fileReceiveHandler;

            synchronized (fileReceiveHandlers) {
                if (localService == null) {
                    try {
                        ServiceContainer.getContainer().addService(InternalFileReceiveServiceImpl.class,
                                InternalFileReceiveService.class, "1", uniqueServiceName);
                    } catch (ServiceAlreadyExistException sae) {
                    }
                    localService = (InternalFileReceiveService) ServiceLocator.locateServiceByName(uniqueServiceName,
                            "1");
                }
            }

            this.fileReceiverService = localService;
            fileReceiveHandlers.put(this.fileReceiverId, fileReceiveHandler);

        }

        /**
         * Marshals the {@link FileInfo file information} passed as argument
         * to the service's destination location, together with the
         * {@link InputStream input stream}
         * 
         * @param fileInfo
         *            Instance of {@link FileInfo file info object} passed from sender to receiver,
         * @param inputStream
         *            Instance of {@link InputStream}
         *            This is the content of sending file
         * @throws IOException
         *             If sending {@link InputStream input stream} is failed
         * @throws ServiceAlreadyExistException 
         * @throws ServiceCreateException 
         * @throws ServiceNotFoundException 
         */
        @Override
        public void sendFile(final FileInfo fileInfo, final InputStream inputStream) 
        throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
            this.fileReceiverService.startReceive(this.fileReceiverId, 
                    fileInfo, 
                    new RemoteInputStream(inputStream, 4000000));
        }
        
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
        @Override
        public void sendFile(final FileInfo fileInfo, final byte[] byteArray) throws IOException {
            this.fileReceiverService.startReceive(this.fileReceiverId, fileInfo, byteArray);
        }
        /**
         * Stops the file received service.
         * 
         * @throws IOException
         *             If unable to stop remote services.
         */
        @Override
        public void stopService() throws IOException{
            if (this.localFileReceiver == null) {
                throw new IOException("Can not stop remote services");
            }
            fileReceiveHandlers.remove(this.fileReceiverId);
        }
        
        /**
         * An abstraction used internally to pass around references to FileReceiveServices.
         * Internal usage only.
         */
        private interface InternalFileReceiveService {
            /**
             * Receive a a file and it's metadata
             * @param serviceId The identifier of <tt>FileReceiveService</tt>
             * @param fileInfo Instance of {@link FileInfo file info object}
             * passed from sender to receiver, together with content
             * @param remoteInput Instance of {@link RemoteInputStream remote Input stream}
             * @throws IOException If receiving is failed
             */
            void startReceive(String serviceId, FileInfo fileInfo, RemoteInputStream remoteInput) throws IOException;

            /**
             * Receive a a file and it's metadata.
             * @param serviceId The identifier of <tt>FileReceiveService</tt>
             * @param fileInfo Instance of {@link FileInfo file info object}
             * passed from sender to receiver, together with content
             * @param byteArray Instance of byte array
             * @throws IOException  If receiving is failed
             */
            void startReceive(final String serviceId, 
                              final FileInfo fileInfo, 
                              final byte[] byteArray) throws IOException;
        }

        /**
         * An implementation of {@link InternalFileReceiveService} used internally.
         */
        public static class InternalFileReceiveServiceImpl implements InternalFileReceiveService {

            /**
             * Receive a a file and it's metadata.
             * @param serviceId The identifier of <tt>FileReceiveService</tt>
             * @param fileInfo Instance of {@link FileInfo file info object}
             * passed from sender to receiver, together with content
             * @param remoteInput Instance of {@link RemoteInputStream remote Input stream}
             * @throws IOException If receiving is failed
             */
            @Override
            public void startReceive(final String serviceId, 
                                     final FileInfo fileInfo, 
                                     final RemoteInputStream remoteInput) throws IOException {
                final FileReceiveHandler fileReceiveHandler = fileReceiveHandlers.get(serviceId);
                if(fileReceiveHandler == null){
                    throw new IOException("FileReceiver terminated!");
                }
                fileReceiveHandler.receiveFile(fileInfo, remoteInput.getInputStream());
            }
            /**
             * Receive a a file and it's metadata.
             * @param serviceId The identifier of <tt>FileReceiveService</tt>
             * @param fileInfo Instance of {@link FileInfo file info object}
             * passed from sender to receiver, together with content
             * @param byteArray Instance of byte array
             * @throws IOException If receiving is failed
             */
            @Override
            public void startReceive(final String serviceId, 
                                     final FileInfo fileInfo, 
                                     final byte[] byteArray) throws IOException {
                final FileReceiveHandler fileReceiveHandler = fileReceiveHandlers.get(serviceId);
                if(fileReceiveHandler == null){
                    throw new IOException("FileReceiver terminated!");
                }
                fileReceiveHandler.receiveFile(fileInfo, new ByteArrayInputStream(byteArray));
            }
        }
    }
}
