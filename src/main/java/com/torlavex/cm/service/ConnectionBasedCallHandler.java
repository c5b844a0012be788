/*
 * Carries remote service calls both ways over one Connection, each message a frame made of a
 * 4-byte big-endian length followed by a Java serialization stream. An outgoing call gets a fresh
 * request ID and is framed by PackageWriter. When a result is wanted, the calling thread blocks in
 * waitForResponse until occured files a response with the same ID in savedResponses. Incoming
 * requests are decoded by PackageReader, run on a thread pool through the RemoteCallExecutor, and
 * answered with a response carrying their ID. Nothing is read until startService registers occured
 * as the data-arrive handler.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.logging.TLogManager;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.ConnectionManager.RemoteCallExecutor;
import com.torlavex.cm.service.ConnectionManager.RemoteCallHandler;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.util.CallerContext;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.SynergyContextManager;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.util.io.DataArriveEvent;
import com.torlavex.cm.util.io.EventMonitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

@Version("%full_filespec: ConnectionBasedCallHandler.java,10:java:J#1 %")
class ConnectionBasedCallHandler implements RemoteCallHandler, EventMonitor<Connection, DataArriveEvent>
{
	/**
	 * Starts at 0 and is incremented before use, so the first request carries ID 1; the peer
	 * echoes that ID in its response.
	 */
	private final AtomicInteger nextRequestID = new AtomicInteger();
	private final Connection conn;
	private final PackageWriter pkgWriter;
	private final PackageReader pkgReader;
	private final RemoteCallExecutor remoteCallExecutor;
	/**
	 * Responses read but not yet claimed by a caller. The list is also the monitor on which
	 * waiters sleep and which the read side notifies.
	 */
	private final List<RemoteCallPkg> savedResponses = Factories.arrayList();
	/**
	 * Set by occured when reading fails. From then on, every waiter that finds no matching
	 * response throws it.
	 */
	private IOException savedReadException = null;
	/**
	 * Requests run here rather than in occured, so a slow service call does not stop the read loop
	 * from delivering responses.
	 */
	private final Executor executor = new SharedThreadPoolExecutor(10, 190, 10, 5 * 1000, "Remote call execution thread");
	
	ConnectionBasedCallHandler(Connection conn, RemoteCallExecutor remoteCallExecutor) throws IOException
	{
		this.conn = conn;
		this.pkgWriter = new PackageWriter(conn.getOutputStream());
		this.pkgReader = new PackageReader(conn.getInputStream());
		this.remoteCallExecutor = remoteCallExecutor;
	}
	
	private static Logger getLog()
	{
		return Logger.getLogger(ConnectionBasedCallHandler.class.getName());
	}
	
	void startService()
	{
		conn.setDataArriveHandler(this);
	}
	
	/**
	 * Scans the list under its lock, removes the matching response and decodes its payload in this
	 * thread, so an unloadable class surfaces here as ClassNotFoundException. With no match it
	 * checks for a read failure, then waits, and rescans after each notifyAll.
	 */
	private Object waitForResponse(int requestID) throws IOException, ClassNotFoundException, InterruptedException, InvocationTargetException
	{
		synchronized (savedResponses)
		{
			while (true)
			{
				// find it
				for (int i = 0; i < savedResponses.size(); i++)
				{
					if (savedResponses.get(i).requestId == requestID)
					{
						Object retVal = savedResponses.remove(i).getResponseInfo().retVal;
						// A Throwable result means the remote call failed. Anything that gets past
						// throwUncheckedExceptions reaches the caller as
						// InvocationTargetException, and an existing one is passed through rather
						// than wrapped twice.
						if (retVal instanceof Throwable)
						{
							Throwable t = (Throwable) retVal;
							JavaUtils.throwUncheckedExceptions(t);
							if (t instanceof InvocationTargetException)
								throw (InvocationTargetException) t;
							else
								throw new InvocationTargetException(t);
						}
						return retVal;
					}
				}
				// Checked only after the scan, so responses received before the connection failed
				// are still delivered.
				if (savedReadException != null)
					throw savedReadException;
				// didn't find it, wait for read thread
				savedResponses.wait();
			}
		}
	}
	
	/**
	 * Runs one incoming request on a pool thread with the client's log levels, and sends the
	 * result back when the request asks for one.
	 */
	private final class RequestExecutor implements Runnable
	{
		private RemoteCallPkg request;
		
		private RequestExecutor(RemoteCallPkg request)
		{
			this.request = request;
		}
		
		public void run()
		{
			
			Map oldLogLevels = null;
			TLogManager logManager = null;
			try
			{
				if (LogManager.getLogManager() instanceof TLogManager)
				{
					logManager = (TLogManager) LogManager.getLogManager();
					// The thread's own levels are saved so the finally block can restore them
					// before the pooled thread takes another request.
					oldLogLevels = logManager.getThreadLogLevels();
					
					logManager.setThreadLogLevels(request.clientLogLevels);
				}
							
				SynergyContextManager.createExecutorWithExtraContexts(request.callerContext).execute(new Runnable()
				{
					public void run()
					{
						// Example: a thread named "worker" with contexts whose toString gives A
						// and B becomes "worker, Caller context [A, B]", because the replace turns
						// the trailing ", " into "]".
						if (request.callerContext != null && request.callerContext.size() != 0)
						{
							StringBuilder name = new StringBuilder(Thread.currentThread().getName());
							name.append(", Caller context [");
							for (Iterator i = request.callerContext.iterator(); i.hasNext();)
							{
								CallerContext context = (CallerContext) i.next();
								name.append(context.toString()).append(", ");
							}
							name.replace(name.length() - 2, name.length(), "]");
							Thread.currentThread().setName(name.toString());
						}
						final int requestId = request.requestId;
						final boolean needReturnValue = request.needReturnValue;
						Object retVal;
						try
						{
							getLog().log(Level.FINER, "Getting Request Info");
							// The arguments are deserialized here on the pool thread, so a
							// decoding error becomes the result like any other failure.
							RequestInfo requestInfo = request.getRequestInfo();
							getLog().log(Level.FINER, "Retrived Request Info");
							retVal = remoteCallExecutor.callService(requestInfo.serviceId, requestInfo.methodName, requestInfo.methodIdentifer,
									requestInfo.args);
						}	
						catch (Throwable t)
						{
							// Any failure, from decoding or from the service itself, becomes the
							// result sent back instead of escaping the thread.
							retVal = t;
						}
						// For async calls the result, and any failure, is dropped, because no
						// caller is waiting for it.
						if (needReturnValue)
						{
							try
							{
								try
								{
									pkgWriter.sendResponse(requestId, retVal);
								}
								catch (NotSerializableException e)
								{
									// The frame is built in memory before anything is written. A
									// result that cannot be serialized therefore leaves the stream
									// untouched, and a wrapped error is sent in its place so the
									// caller still gets a response for its ID.
									pkgWriter.sendResponse(requestId, new InvocationTargetException(new RuntimeException(e)));
								}
								catch (InvalidClassException e)
								{
									pkgWriter.sendResponse(requestId, new InvocationTargetException(new RuntimeException(e)));
								}
							}
							catch (IOException e)
							{
								// closed connection
								e.printStackTrace();
								// Any other write failure closes the output side, and nothing is
								// retried.
								try
								{
									pkgWriter.close();
								}
								catch (IOException ioe)
								{
									ioe.printStackTrace();
								}
								
							}
						}
					}
				});
			}
			finally
			{
				if (logManager != null)
				{
					logManager.setThreadLogLevels(oldLogLevels);
				}
			}
		}
	}
	
	private void executeRequest(RemoteCallPkg request)
	{
		executor.execute(new RequestExecutor(request));
	}
	
	/**
	 * Called when data arrives. It keeps reading whole packages while the stream reports bytes
	 * available, sending requests to the pool and responses to waiting callers. Any package type
	 * other than REQUEST or RESPONSE counts as a protocol error.
	 */
	public void occured(Connection source, DataArriveEvent details)
	{
		try
		{
			while (pkgReader.available() > 0)
			{
				RemoteCallPkg pkg = pkgReader.readRemoteCallPkg();
				if (pkg.pkgType == RemoteCallPkg.REQUEST)
				{
					executeRequest(pkg);
				}
				else if (pkg.pkgType == RemoteCallPkg.RESPONSE)
				{
					synchronized (savedResponses)
					{
						savedResponses.add(pkg);
						// Wakes all waiters, since each one must check whether the new response
						// carries its own ID.
						savedResponses.notifyAll();
					}
				}
				else
				{
					throw new IOException("RemoteCallProtocal: unexpected data.");
				}
			}
		}
		catch (IOException e)
		{
			// Recorded before the waiters are woken, so each one that finds no response throws
			// this exception instead of waiting again. Both streams are then closed.
			savedReadException = e;
			try
			{
				pkgReader.close();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			try
			{
				pkgWriter.close();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			synchronized (savedResponses)
			{
				savedResponses.notifyAll();
			}
		}
	}
	
	/**
	 * A send failure means the request never left and is reported as UnreachableException.
	 * Failures while waiting mean the connection broke after sending and are reported as
	 * CommunicationAbortException.
	 */
	private Object callRemote(ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object[] args,
			boolean needReturnValue) throws ServiceException, InvocationTargetException
	{
		int requestId = nextRequestID.incrementAndGet();
		try
		{
			pkgWriter.sendRequest(requestId, serviceId, methodName, methodIdentifier, args, needReturnValue);
		}
		catch (IOException e)
		{
			
			CcmError ce = new CcmError(CcmServerErrorDef.SERVICE_INVOCATION_FAILURE, null, e.getLocalizedMessage(), null);
			throw new ConnectionManager.UnreachableException(ce, e);
		}
		if (needReturnValue)
		{
			try
			{
				return waitForResponse(requestId);
			}
			catch (IOException e)
			{
				throw new CommunicationAbortException(e);
			}
			catch (ClassNotFoundException e)
			{
				throw new CommunicationAbortException(e);
			}
			catch (InterruptedException e)
			{
				throw new CommunicationAbortException(e);
			}
		}
		else
		{
			// Nothing is waited for: the request went out with needReturnValue false, so the peer
			// sends no response.
			return null;
		}
	}
	
	public Object call(ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object[] args)
	throws InvocationTargetException, ServiceException, RemoteException
	{
		return callRemote(serviceId, methodName, methodIdentifier, args, true);
	}
	
	public void asyncCall(ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object[] args)
	throws InvocationTargetException, ServiceException, RemoteException
	{
		callRemote(serviceId, methodName, methodIdentifier, args, false);
	}
	
	/**
	 * Serializes each package fully into memory, then writes the length-prefixed frame in one
	 * write under a lock on the stream, so frames from concurrent senders never interleave.
	 */
	private static final class PackageWriter
	{
		
		private final OutputStream lowLevelOutputStream;
		
		private PackageWriter(OutputStream lowLevelOutputStream)
		{
			this.lowLevelOutputStream = lowLevelOutputStream;
		}
		
		private void sendRemoteCallPkg(int pkgType, int requestId, boolean needReturnValue, Object pkgData) throws IOException
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byteArrayOutputStream.write(new byte[4]); // reserved for 32bit length
			
			ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
			oos.writeInt(pkgType);
			oos.writeInt(requestId);
			oos.writeBoolean(needReturnValue);
			
			// Only requests carry caller context. An empty collection is sent as null, so the
			// reader sees no context in both cases.
			if (pkgType == RemoteCallPkg.REQUEST)
			{
				Collection callerContext = SynergyContextManager.getSubClassContexts(CallerContext.class);
				if (callerContext == null || callerContext.size() == 0)
				{
					callerContext = null;
					oos.writeObject(callerContext);
				}
				else
				{
					oos.writeObject(callerContext);
				}
			}
			
			// Every package carries log levels: the remote-call defaults, overridden per logger by
			// this thread's TLogManager levels when there are any. An empty result is sent as
			// null.
			Map oldLogLevels = RemoteService.getRemoteCallLogLevels();
			
			if (LogManager.getLogManager() instanceof TLogManager)
			{
				Map newLogLevels = ((TLogManager) LogManager.getLogManager()).getThreadLogLevels();
				
				if (newLogLevels != null && !newLogLevels.isEmpty())
				{
					oldLogLevels = Factories.hashMap(oldLogLevels);
					oldLogLevels.putAll(newLogLevels);
				}
			}
			
			if (oldLogLevels.isEmpty())
			{
				oos.writeObject(null);
			}
			else
			{
				oos.writeObject(oldLogLevels);
			}
			
			// The payload comes last, so the reader can decode the header and leave the payload
			// for the thread that needs it.
			oos.writeObject(pkgData);
			oos.close();
			
			synchronized (lowLevelOutputStream)
			{
				byte[] buf = byteArrayOutputStream.toByteArray();
				byteArrayOutputStream = null;
				oos = null;
				// The length excludes the 4 prefix bytes and is stored big-endian, so a 300-byte
				// body gives the bytes 0, 0, 1, 44.
				int length = buf.length - 4;
				buf[0] = (byte) (length >> 24);
				buf[1] = (byte) (length >> 16);
				buf[2] = (byte) (length >> 8);
				buf[3] = (byte) (length);
				lowLevelOutputStream.write(buf);
			}
		}
		
		private void sendRequest(int requestId, ServiceIdentifier serviceId, String methodName, String methodIdentifer, Object[] args,
				boolean needReturnValue) throws IOException
		{
			Object[] pkgData = new Object[] { serviceId, methodName, methodIdentifer, args };
			sendRemoteCallPkg(RemoteCallPkg.REQUEST, requestId, needReturnValue, pkgData);
		}
		
		private void sendResponse(int requestId, Object retVal) throws IOException
		{
			// Responses always carry needReturnValue false; occured does not look at the flag for
			// them.
			sendRemoteCallPkg(RemoteCallPkg.RESPONSE, requestId, false, retVal);
		}
		
		private void close() throws IOException
		{
			lowLevelOutputStream.close();
		}
	}
	
	/**
	 * Reads one frame per call under a lock on the stream, decodes the header, and returns a
	 * package whose stream stays positioned at the undecoded payload.
	 */
	private static final class PackageReader
	{
		
		private final InputStream lowLevelInputStream;
		
		private PackageReader(InputStream lowLevelInputStream)
		{
			this.lowLevelInputStream = lowLevelInputStream;
		}
		
		private int available() throws IOException
		{
			return lowLevelInputStream.available();
		}
		
		private void close() throws IOException
		{
			lowLevelInputStream.close();
		}
		
		private RemoteCallPkg readRemoteCallPkg() throws IOException
		{
			synchronized (lowLevelInputStream)
			{
				// Four reads rebuild the big-endian length written by PackageWriter: the bytes 0,
				// 0, 1, 44 give 300.
				int cnt = ((((((lowLevelInputStream.read() & 0xff) << 8) | (lowLevelInputStream.read() & 0xff)) << 8) | (lowLevelInputStream
						.read() & 0xff)) << 8) | (lowLevelInputStream.read() & 0xff);
				byte[] buf = new byte[cnt];
				int readCtn = 0;
				// read may return fewer bytes than asked, so it loops until the whole body is in.
				// End of stream before that closes the stream and fails the read.
				while (readCtn != cnt)
				{
					int c = lowLevelInputStream.read(buf, readCtn, cnt - readCtn);
					if (c == -1)
					{
						lowLevelInputStream.close(); // immediately close it to
						// release resource
						// and signal the other
						// peer this error
						throw new IOException("unexpected EOF");
					}
					readCtn += c;
				}
				
				getLog().log(Level.FINEST, "Start reading remote package header ...");
				
				ByteArrayInputStream bais = new ByteArrayInputStream(buf);
				ObjectInputStream ois = new ObjectInputStream(bais);
				// The filter is set before the first readObject, so it applies to every object in
				// the package, including the payload read later.
				ois.setObjectInputFilter(ServiceContainer.REMOTE_DATA_FILTER);
				int pkgType = ois.readInt();
				int requestId = ois.readInt();
				boolean needReturnValue = ois.readBoolean();
				
				Collection callerContext = null;
				if (pkgType == RemoteCallPkg.REQUEST)
				{
					try
					{
						// A caller context that cannot be loaded is dropped, but a log-level map
						// that cannot be loaded fails the whole package.
						callerContext = (Collection) ois.readObject();
					}
					catch (ClassNotFoundException e)
					{
						// no info on caller context is ok.
						callerContext = null;
					}
				}
				
				Map clientLogLevels;
				try
				{
					clientLogLevels = (Map) ois.readObject();
				}
				catch (ClassNotFoundException e)
				{
					throw new IOException(e);
				}
				
				getLog().log(Level.FINEST, "Finish reading remote package header");
				
				return new RemoteCallPkg(pkgType, requestId, needReturnValue, callerContext, clientLogLevels, ois);
			}
		}
	}
	
	/**
	 * The decoded header plus a one-shot reader for the payload. REQUEST is 0 and RESPONSE is 1,
	 * matching what PackageWriter writes.
	 */
	private static final class RemoteCallPkg // low level extract remote call
	// pkg
	{
		
		private static final int REQUEST = 0, RESPONSE = 1;
		private final int pkgType;
		private final int requestId;
		private final boolean needReturnValue;
		private final Collection<CallerContext> callerContext;
		private ObjectInputStream pkgDataReader;
		private final Map<String, Level> clientLogLevels;
		
		private RemoteCallPkg(int pkgType, int requestId, boolean needReturnValue, Collection<CallerContext> callerContext, Map<String, Level> clientLogLevels, ObjectInputStream pkgDataReader)
		{
			this.pkgType = pkgType;
			this.requestId = requestId;
			this.needReturnValue = needReturnValue;
			this.callerContext = callerContext;
			this.clientLogLevels = clientLogLevels;
			this.pkgDataReader = pkgDataReader;
		}
		
		/**
		 * The payload can be read only once. The reader is cleared afterwards, so a second call
		 * throws IOException.
		 */
		private Object getPkgData() throws IOException, ClassNotFoundException
		{
			if (pkgDataReader == null)
				throw new IOException("Can not retrieve information");
			getLog().log(Level.FINEST, "Reading objects");
			Object o = pkgDataReader.readObject();
			getLog().log(Level.FINEST, "Read object done.");
			pkgDataReader = null;
			return o;
		}
		
		private RequestInfo getRequestInfo() throws IOException, ClassNotFoundException
		{
			assert this.pkgType == REQUEST;
			Object[] pkgData = (Object[]) getPkgData();
			// The order of the payload is fixed by sendRequest: service ID, method name, method
			// identifier, then the argument array.
			return new RequestInfo((ServiceIdentifier) pkgData[0], (String) pkgData[1], (String) pkgData[2], (Object[]) pkgData[3]);
		}
		
		private ResponseInfo getResponseInfo() throws IOException, ClassNotFoundException
		{
			assert this.pkgType == RESPONSE;
			return new ResponseInfo(getPkgData());
		}
	}
	
	private static final class RequestInfo
	{
		
		private final ServiceIdentifier serviceId;
		private final String methodName;
		private final String methodIdentifer;
		private transient Object[] args;
		
		private RequestInfo(ServiceIdentifier serviceId, String methodName, String methodIdentifer, Object[] args)
		{
			this.serviceId = serviceId;
			this.methodName = methodName;
			this.methodIdentifer = methodIdentifer;
			this.args = args;
		}
	}
	
	private static final class ResponseInfo
	{
		
		private final Object retVal;
		
		private ResponseInfo(Object retVal)
		{
			this.retVal = retVal;
		}
	}
}
