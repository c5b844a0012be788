/*
 * Carries remote service calls over one Connection as length-prefixed Java-serialized packages, in
 * both directions. Outgoing calls pass through callRemote, which writes a REQUEST package and,
 * when a result is wanted, blocks in waitforResponse until a RESPONSE with the same request id is
 * queued in savedResponses. Incoming data triggers occured, which reads packages while input is
 * available: requests run on the executor through RequestExecutor and are answered with
 * sendResponse, while responses are queued and waiters woken. startService must follow
 * construction, and a read failure is stored in savedReadException, closes both streams and wakes
 * every waiter.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ConnectionBasedCallHandler.java,6.1.1:java:J#1 %")

// TODO do not use printStackTrace.
// TODO error handling for the code in the EventHandler.

class ConnectionBasedCallHandler implements ConnectionManager.RemoteCallHandler, EventMonitor<Connection, DataArriveEvent> {
    private static Logger getLog() {
        return Logger.getLogger(ConnectionBasedCallHandler.class.getName());
    }

    /**
     * incrementAndGet makes the first id 1; ids are unique per handler across threads until the
     * int wraps around.
     */
    private final AtomicInteger nextRequestID = new AtomicInteger();
    private final Connection conn;
    private final PackageWriter pkgWriter;
    private final PackageReader pkgReader;
    private final ConnectionManager.RemoteCallExecutor remoteCallExecutor;
    /**
     * Serves both as the queue of received responses and as the monitor that waiters block on and
     * occured notifies.
     */
    private final List<RemoteCallPkg> savedResponses = Factories.arrayList();
    /**
     * Once set it stays set, so every later wait that finds no matching response throws it.
     */
    private IOException savedReadException = null;

    private final Executor executor;

    ConnectionBasedCallHandler(Connection conn, ConnectionManager.RemoteCallExecutor remoteCallExecutor) throws IOException {
        executor = new SharedThreadPoolExecutor(100000, "Remote call execution thread");
        this.conn = conn;
        pkgWriter = new PackageWriter(conn.getOutputStream());
        pkgReader = new PackageReader(conn.getInputStream());
        this.remoteCallExecutor = remoteCallExecutor;
    }

    void startService() {
        // Until this registration nothing here reads incoming packages, so a call needing a result
        // would wait forever.
        conn.setDataArriveHandler(this);
    }

    /**
     * The scan removes only the entry for this id. For example, with responses 3 and 5 saved, a
     * wait for 5 removes index 1 and leaves 3 for its own waiter. The payload is deserialized
     * here, on the waiting thread. A Throwable result means the remote call failed: whatever
     * JavaUtils.throwUncheckedExceptions lets past is thrown as an InvocationTargetException,
     * either as is or wrapped.
     */
    private Object waitforResponse(int requestId) throws IOException, ClassNotFoundException, InterruptedException, InvocationTargetException {
        synchronized (savedResponses) {
            while (true) {
                for (int i = 0; i < savedResponses.size(); i++) {
                    if (savedResponses.get(i).requestId == requestId) {
                        final Object retVal = savedResponses.remove(i).getResponseInfo().retVal;
                        if (retVal instanceof Throwable) {
                            final Throwable e = (Throwable) retVal;
                            JavaUtils.throwUncheckedExceptions(e);
                            if (e instanceof InvocationTargetException) {
                                throw (InvocationTargetException) e;
                            }
                            throw new InvocationTargetException(e);
                        }
                        return retVal;
                    }
                }
                // Checked only after the scan, so a response queued before the failure is still
                // delivered.
                if (savedReadException != null) {
                    throw savedReadException;
                }
                // Releases the lock until occured adds a response or records a failure; the loop
                // rescans because the wakeup may be for a different id.
                savedResponses.wait();
            }
        }
    }

    private final class RequestExecutor implements Runnable {
        private RemoteCallPkg request;
        private RequestExecutor(RemoteCallPkg request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Header values are read here because getRequestInfo consumes the package payload.
            final int requestId = request.requestId;
            final boolean needReturnValue = request.needReturnValue;
            Object result;
            try {
                {
                    getLog().log(Level.FINER, "Getting Request Info");
                    RequestInfo info = request.getRequestInfo();
                    getLog().log(Level.FINER, "Retrived Request Info");
                    // Any Throwable, including one from decoding the request, becomes the result,
                    // so the caller gets the failure instead of waiting forever.
                    result = remoteCallExecutor.callService(info.serviceId, info.methodName, info.methodIdentifer, info.args);
                }
            } catch (Throwable e) {
                result = e;
            }
            // Asynchronous requests get no response package at all.
            if (needReturnValue) {
                try {
                    try {
                        // Serialization happens in memory before anything reaches the stream, so a
                        // failed result leaves no partial frame, and a second response with the
                        // same id can replace it.
                        pkgWriter.sendResponse(requestId, result);
                    } catch (NotSerializableException e) {
                        pkgWriter.sendResponse(requestId, new InvocationTargetException(new RuntimeException(e)));
                    } catch (InvalidClassException e) {
                        pkgWriter.sendResponse(requestId, new InvocationTargetException(new RuntimeException(e)));
                    }
                } catch (IOException e) {
                    // fixme handle errors/exceptions better

                    e.printStackTrace(); // TODO do something here.
                    // Any other write failure closes the output stream shared by every sender on
                    // this handler.
                    try {
                        pkgWriter.close();
                    } catch (IOException e1) {
                        // fixme handle errors/exceptions better

                        e1.printStackTrace();
                    }
                }
            }
        }
    }
    private void executeRequest(RemoteCallPkg pkg) {
        // Running requests off the event thread keeps a long service call from stopping the
        // reading of further packages.
        executor.execute(new RequestExecutor(pkg));
    }

    @Override
    public void occured(Connection connection, DataArriveEvent event) {
        try {
            while (pkgReader.available() > 0) {
                final RemoteCallPkg pkg = pkgReader.readRemoteCallPkg();
                switch (pkg.pkgType) {
                    case RemoteCallPkg.REQUEST:
                        executeRequest(pkg);
                        break;
                    case RemoteCallPkg.RESPONSE:
                        synchronized (savedResponses) {
                            savedResponses.add(pkg);
                            savedResponses.notifyAll();
                        }
                        break;
                    default:
                        // An unknown type is handled like a read failure, ending this connection's
                        // reading.
                        throw new IOException("RemoteCallProtocal: unexpected data.");
                }
            }
        } catch (IOException e) {
            // Assigned before the notifyAll under the lock, so each woken waiter sees it when it
            // rechecks.
            savedReadException = e;
            try {
                pkgReader.close();
            } catch (IOException e1) {
                // fixme handle exceptions better
                e1.printStackTrace();
            }
            try {
                pkgWriter.close();
            } catch (IOException e1) {
                // fixme handle exceptions better
                e1.printStackTrace();
            }
            synchronized (savedResponses) {
                savedResponses.notifyAll();
            }
        }
    }
    private Object callRemote(ServiceContainer.ServiceIdentifier identifier, String methodName, String methodIdentifier, Object[] args, boolean needReturnValue) throws ServiceException, InvocationTargetException {
        // The id is taken before sending so the response can be matched to this call.
        final int requestId = nextRequestID.incrementAndGet();
        try {
            pkgWriter.sendRequest(requestId, identifier, methodName, methodIdentifier, args, needReturnValue);
        } catch (IOException e) {
            // A send failure means the request never left, so it is reported as
            // UnreachableException rather than as a failure of the service.
            final CcmError e1 = new CcmError(CcmServerErrorDef.SERVICE_INVOCATION_FAILURE, null, e.getLocalizedMessage(), null);
            throw new ConnectionManager.UnreachableException(e1, e);
        }
        if (needReturnValue) {
            try {
                return waitforResponse(requestId);
            } catch (IOException e) {
                // Local failures while waiting are wrapped in the same InvocationTargetException
                // shape as remote failures.
                throw new InvocationTargetException(new RuntimeException(e));
            } catch (ClassNotFoundException e) {
                throw new InvocationTargetException(new RuntimeException(e));
            } catch (InterruptedException e) {
                throw new InvocationTargetException(new RuntimeException(e));
            }
        } else {
            // With needReturnValue false the remote side sends no response, so there is nothing to
            // wait for.
            return null;
        }
    }

    @Override
    public Object call(ServiceContainer.ServiceIdentifier identifier, String methodName, String methodIdentifier, Object[] args) throws InvocationTargetException, ServiceException, RemoteException {
        return callRemote(identifier, methodName, methodIdentifier, args, true);
    }

    @Override
    public void asyncCall(ServiceContainer.ServiceIdentifier identifier, String methodName, String methodIdentifier, Object[] args) throws InvocationTargetException, ServiceException, RemoteException {
        callRemote(identifier, methodName, methodIdentifier, args, false);
    }

    /**
     * Built from the four-element payload array that sendRequest writes.
     */
    private static final class RequestInfo {
        private final ServiceContainer.ServiceIdentifier serviceId;
        private final String methodName;
        private final String methodIdentifer;
        private transient Object[] args;
        private RequestInfo(ServiceContainer.ServiceIdentifier serviceId, String methodName, String methodIdentifer, Object[] args) {
            this.serviceId = serviceId;
            this.methodName = methodName;
            this.methodIdentifer = methodIdentifer;
            this.args = args;
        }
    }

    private static final class ResponseInfo {
        /**
         * May be a Throwable, which marks a failed remote call.
         */
        private final Object retVal;
        private ResponseInfo(Object retVal) {
            this.retVal = retVal;
        }
    }

    /**
     * The header fields are decoded eagerly; the payload stays unread in pkgDataReader until
     * getRequestInfo or getResponseInfo asks for it.
     */
    private static final class RemoteCallPkg {
        private static final int REQUEST = 0;
        private static final int RESPONSE = 1;
        private final int pkgType;
        private final int requestId;
        private final boolean needReturnValue;
        private ObjectInputStream pkgDataReader;
        private RemoteCallPkg(int pkgType, int requestId, boolean needReturnValue, ObjectInputStream reader) {
            this.pkgType = pkgType;
            this.requestId = requestId;
            this.needReturnValue = needReturnValue;
            this.pkgDataReader = reader;
        }
        /**
         * The payload can be read only once: the reader is cleared afterwards, so a second call
         * throws IOException.
         */
        private Object getPkgData() throws IOException, ClassNotFoundException {
            if (pkgDataReader == null) {
                throw new IOException("Can not retrieve information");
            } else {
                getLog().log(Level.FINEST, "Reading objects");
                final Object returnValue = pkgDataReader.readObject();
                getLog().log(Level.FINEST, "Read object done.");
                pkgDataReader = null;
                return returnValue;
            }
        }
        private RequestInfo getRequestInfo() throws IOException, ClassNotFoundException {
            assert pkgType == REQUEST;
            Object[] pkgData = (Object[]) getPkgData();
            // Indexes follow the array order in sendRequest: identifier, method name, method
            // identifier, arguments.
            return new RequestInfo((ServiceContainer.ServiceIdentifier) pkgData[0], (String) pkgData[1], (String) pkgData[2], (Object[]) pkgData[3]);
        }
        private ResponseInfo getResponseInfo() throws IOException, ClassNotFoundException {
            assert pkgType == RESPONSE;
            return new ResponseInfo(getPkgData());
        }
    }

    private static final class PackageWriter {
        private final OutputStream lowLevelOutputStream;
        private PackageWriter(OutputStream lowLevelOutputStream) {
            this.lowLevelOutputStream = lowLevelOutputStream;
        }

        /**
         * The whole package is built in memory first, so its length is known before writing and a
         * serialization failure writes nothing.
         */
        private void sendRemoteCallPkg(int pkgType, int requestId, boolean needReturnValue, Object pkgData) throws IOException {
            final ByteArrayOutputStream memOut = new ByteArrayOutputStream();
            // placeholder for the 4-byte big-endian length prefix
            memOut.write(new byte[4]);
            // A fresh object stream per package gives each frame its own stream header, matching
            // the fresh ObjectInputStream the reader makes per frame.
            final ObjectOutputStream out = new ObjectOutputStream(memOut);
            out.writeInt(pkgType);
            out.writeInt(requestId);
            out.writeBoolean(needReturnValue);
            out.writeObject(pkgData);
            // Closing flushes the buffered block data into memOut before the bytes are taken.
            out.close();
            // Callers and executor threads send concurrently; the lock keeps their frames from
            // interleaving.
            synchronized (lowLevelOutputStream) {
                byte[] buffer = memOut.toByteArray();
                {
                    // The length excludes the prefix itself. For example, a 300-byte buffer gives
                    // 296, written as bytes 0x00, 0x00, 0x01, 0x28.
                    int len = buffer.length - 4;
                    buffer[0] = (byte) (len >> 24);
                    buffer[1] = (byte) (len >> 16);
                    buffer[2] = (byte) (len >> 8);
                    buffer[3] = (byte) len;
                }
                lowLevelOutputStream.write(buffer);
            }
        }
        private void sendRequest(int requestId, ServiceContainer.ServiceIdentifier serviceIdentifier, String methodName, String methodIdentifier, Object[] params, boolean needReturnValue) throws IOException {
            sendRemoteCallPkg(RemoteCallPkg.REQUEST, requestId, needReturnValue, new Object[] {serviceIdentifier, methodName, methodIdentifier, params});
        }

        private void sendResponse(int requestId, Object returnValue) throws IOException {
            // needReturnValue is written but not used for responses.
            sendRemoteCallPkg(RemoteCallPkg.RESPONSE, requestId, false, returnValue);
        }

        private void close() throws IOException {
            // the only purpose for this method is to allow the close of the lowerLevel stream being explicit. should a more complicated logic be implemented, can be added easily
            lowLevelOutputStream.close();
        }
    }

    private static final class PackageReader {
        /** The classes a remote package may hold: the product's, the platform's and dynamic proxies. */
        private static final ObjectInputFilter PACKAGE_CLASSES_FILTER = ObjectInputFilter.Config.createFilter("com.torlavex.**;java.**;javax.**;jdk.proxy*;!*");
        private final InputStream lowLevelInputStream;
        private PackageReader(InputStream inputStream) {
            lowLevelInputStream = inputStream;
        }
        /**
         * A value of 0 ends the reading loop in occured.
         */
        private int available() throws IOException {
            return lowLevelInputStream.available();
        }
        private void close() throws IOException {
            // the only purpose for this method is to allow the close of the lowerLevel stream being explicit. should a more complicated logic be implemented, can be added easily
            lowLevelInputStream.close();
        }

        private RemoteCallPkg readRemoteCallPkg() throws IOException {
            // Holding the lock across the prefix and body keeps one frame's bytes together.
            synchronized (lowLevelInputStream) {
                final RemoteCallPkg pkg;
                final int len;
                {
                    // Rebuilds the big-endian prefix written by sendRemoteCallPkg; bytes 0x00,
                    // 0x00, 0x01, 0x28 give 296.
                    int len1 = ((lowLevelInputStream.read() & 0xFF) << 8 | (lowLevelInputStream.read() & 0xFF)) << 8 | (lowLevelInputStream.read() & 0xFF);
                    len = len1 << 8 | (lowLevelInputStream.read() & 0xFF);
                }
                byte[] message = new byte[len];
                {
                    int offset = 0;
                    // read may return fewer bytes than asked, so it loops until the frame is
                    // complete.
                    while (offset != len) {
                        final int r = lowLevelInputStream.read(message, offset, len - offset);
                        if (r == -1) {
                            // End of stream in mid-frame closes the input and fails, which occured
                            // treats as a read failure.
                            lowLevelInputStream.close();
                            throw new IOException("unexpected EOF");
                        }
                        offset += r;
                    }
                }
                {
                    getLog().log(Level.FINEST, "Start reading remote package header ...");
                    final ByteArrayInputStream memInputStream = new ByteArrayInputStream(message);
                    final ObjectInputStream oIn = new ObjectInputStream(memInputStream);
                    // The filter is set before any object is read, so it also applies to the
                    // payload read later in getPkgData.
                    oIn.setObjectInputFilter(PACKAGE_CLASSES_FILTER);
                    int pkgType = oIn.readInt();
                    int reqeustId = oIn.readInt();
                    boolean needReturnValue = oIn.readBoolean();
                    getLog().log(Level.FINEST, "Finish reading remote package header");
                    // The stream is handed over still positioned at the unread payload object.
                    pkg = new RemoteCallPkg(pkgType, reqeustId, needReturnValue, oIn);
                }
                return pkg;
            }
        }
    }

}
