package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Internal Factory class used to create pairs of pipes.<br>
 * Pipes are created through the
 * {@link #createRemoteReadablePipe(int)} and {@link #createRemoteWritablePipe(int)} factory methods; both of those
 * methods target different types of pipes, which are connected.
 * </p>
 * <p>
 * Pipes can be closed. This will cause InputStreams of the related pipes to
 * reach EOF (End Of File), after all data sent to the InputStream has been read
 * out.
 * </p>
 * 
 */
@Version("%full_filespec: RemotePipeFactory.java,4:java:J#1 %")
public abstract class RemotePipeFactory {
    /**
     * Map of each <tt>RemoteWritablePipe</tt> instances that are used by
     * <tt>RemoteReadAgentImpl</tt>.
     **/
    private static Map<String, RemoteWritablePipeImpl> remoteWritablePipes = new ConcurrentHashMap<String, RemoteWritablePipeImpl>();
    /**
     * Map of each <tt>RemoteReadablePipe</tt> instances, keyed by pipe identifier.
     **/
    private static Map<String, RemoteReadablePipeImpl> remoteReadablePipes = new ConcurrentHashMap<String, RemoteReadablePipeImpl>();

    /**
     * Internal usage only.
     */
    static void addPipe(final RemoteReadablePipeImpl pipe) {
        remoteReadablePipes.put(pipe.getPipeId(), pipe);
    }

    /**
     * Internal usage only.
     */
    static void addPipe(final RemoteWritablePipeImpl pipe) {
        remoteWritablePipes.put(pipe.getPipeId(), pipe);
    }

    /**
     * Internal usage only.
     */
    static void removePipe(final RemoteReadablePipeImpl pipe) {
        remoteReadablePipes.remove(pipe.getPipeId());
    }

    /**
     * Internal usage only.
     */
    static void removePipe(final RemoteWritablePipeImpl pipe) {
        remoteWritablePipes.remove(pipe.getPipeId());
    }

    /**
     * Internal usage only.
     */
    static RemoteReadablePipeImpl getRemoteReadablePipe(final String pipeId) throws IOException {
        final RemoteReadablePipeImpl result = remoteReadablePipes.get(pipeId);
        if (result == null) {
            throw new IOException("Pipe closed.");
        }
        return result;
    }

    /**
     * Internal usage only.
     */
    static RemoteWritablePipeImpl getRemoteWritablePipe(final String pipeId) throws IOException {
        final RemoteWritablePipeImpl result = remoteWritablePipes.get(pipeId);
        if (result == null) {
            throw new IOException("Pipe closed.");
        }
        return result;
    }

    /**
     * Public facade (interface) that provides access to a pipe's outputstream.
     */
    public static interface RemoteReadablePipe {

        /**
         * Returns the pipe's {@link OutputStream}, to permit writing data to
         * this pipe. Writing to the OutputStream will result in the data
         * arriving at the associated InputStream.
         * 
         * @return The pipe's OutputStream.
         */
        public OutputStream getOutputStream();

        /**
         * provide remote agent of RemoteReadablePipeImpl
         */
        public RemotePipeFactory.RemoteReadAgent getRemoteReadAgent();
    }

    /**
     * Remote Agent of <tt>RemoteReadablePipeImpl</tt>
     */
    public static abstract class RemoteReadAgent implements Serializable {
        /** Serial Version Id */
        private static final long serialVersionUID = 1L;

        /**
         * Return a local input stream for remote pipe
         * @return an input stream for reading from local or remote stream
         * @throws IOException if local or remote stream failed
         */
        public abstract InputStream getInputStream() throws IOException;
    }

    /**
     * Remote Agent of <tt>RemoteWritablePipeImpl</tt>
     */
    public static abstract class RemoteWriteAgent implements Serializable {
        /** Serial Version Id */
        private static final long serialVersionUID = 1L;

        /**
         * Send bytes buffer over stream (pipe) to the writable pipe
         * 
         * @param buffer
         *            Bytes to be sent and written
         * @param offset
         *            The character offset
         * @param length
         *            Number of characters to write
         * @param seq
         *            Message sequence number
         * @throws IOException
         *             if writing failed.
         */
        public abstract void write(final byte[] buffer, final int offset, final int length, final long seq)
                throws IOException;

        /**
         * Return a output stream for remote pipe
         * @return an output stream for writing to remote stream
         * @throws IOException if local or remote stream failed
         */
        public abstract OutputStream getOutputStream() throws IOException;
    }

    /**
     * Public facade (interface) that provides access to a pipe's Inputstream.
     */
    public static interface RemoteWritablePipe {

        /**
         * Returns the pipe's {@link InputStream}, to permit reading data from
         * this pipe. Data written to the associated OutputStream can be read
         * out in the InputStream.
         * 
         * @return The pipe's InputStream.
         */
        public InputStream getInputStream();

        /**
         * Provide remote agent of RemoteWritablePipeImpl
         */
        public RemotePipeFactory.RemoteWriteAgent getRemoteWriteAgent();
    }

    /**
     * Create a new remote pipe. The pipe consists of a
     * {@link RemoteWritablePipe writable pipe interface} and
     * {@link RemoteReadablePipe a reable pipe interface}, using the given
     * buffer size.
     * <p>
     * Data written to the writable pipe can be read in the associated readable
     * pipe. Care must be taken when both ends of a pipe are accessed from the
     * same thread, as reading from/writing to the pipe might block under some
     * conditions.
     * 
     * @param bufferSize
     *            Size of the pipe buffer.
     * @return A {@link com.torlavex.cm.service.util.RemotePipeFactory.RemoteReadablePipe RemoteReadablePipe}
     * @throws ServiceException
     */
    public static RemoteReadablePipe createRemoteReadablePipe(final int bufferSize) throws ServiceException {

        return new RemoteReadablePipeImpl(bufferSize);
    }

    /**
     * Create a new remote pipe. The pipe consists of a
     * {@link RemoteWritablePipe writable pipe interface} and
     * {@link RemoteReadablePipe a reable pipe interface}, using the given
     * buffer size.
     * <p>
     * Data written to the writable pipe can be read in the associated readable
     * pipe. Care must be taken when both ends of a pipe are accessed from the
     * same thread, as reading from/writing to the pipe might block under some
     * conditions.
     * 
     * @param bufferSize
     *            Size of the pipe buffer.
     * @return A {@link com.torlavex.cm.service.util.RemotePipeFactory.RemoteWritablePipe RemoteWritablePipe}
     * @throws ServiceException
     */
    public static RemoteWritablePipe createRemoteWritablePipe(final int bufferSize) throws ServiceException {
        return new RemoteWritablePipeImpl(bufferSize);
    }

    private RemotePipeFactory() {
    }
}
