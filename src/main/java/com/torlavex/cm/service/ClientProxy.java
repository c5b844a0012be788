package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ConnectionManager.CommunicationProviderInfo;
import com.torlavex.cm.service.ConnectionManager.UnreachableException;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * The implementation of the {@link java.lang.reflect.InvocationHandler} interface by the 
 * client-side.  All requests to service local and remote objects are
 * initially sent to the client-side {@link ClientProxy} class.
 */
@Version("%full_filespec: ClientProxy.java,42:java:J#1 %")
final class ClientProxy
implements InvocationHandler, Serializable
{

	/**
	 * Changing this breaks reading proxies written with the current value.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * The value of this key should be a string representation of an integer 
	 * value for the number of attempts that the RemoteProxy should make 
	 * before giving up.
	 */
	private static final String 
	MAX_ATTEMPTS_PROPERTY_KEY = ClientProxy.class.getName() 
	+ ".maxAttempts";

	/**
	 * By default, RemoteProxy will make five attempts to communicate with 
	 * the unreachable service before giving up. 
	 */
	private static final int DEFAULT_MAX_ATTEMPTS = 5;

	/**
	 * Must stay below MAX_ATTEMPTS_PROPERTY_KEY: static fields initialize in textual order and the
	 * key is not a compile-time constant, so moving this above it would pass a null key to
	 * System.getProperty and throw.
	 */
	private static final int 
	MAX_ATTEMPTS = getMaximumAttempts();

	private static final String 
	CALLED_FROM_EDT_MESSAGE = "Called from Event Dispatch Thread: {0}";
	
	private static final String 
	ASSERT_EDT_USAGE_PROPERTY_KEY = ClientProxy.class.getName() 
	+ ".assertEdtUsage";
	
	private static final boolean DEFAULT_ASSERT_EDT_USAGE = false;
	
	/**
	 * Same ordering rule: ASSERT_EDT_USAGE_PROPERTY_KEY must be initialized before this line runs.
	 */
	private static final boolean 
	ASSERT_EDT_USAGE = willAssertEventDispatchThreadUsage();
	
	private static final String 
	LOG_EDT_USAGE_PROPERTY_KEY = ClientProxy.class.getName() 
	+ ".logEdtUsage";
	
	private static final boolean DEFAULT_LOG_EDT_USAGE = false;
	
	/**
	 * Same ordering rule for LOG_EDT_USAGE_PROPERTY_KEY.
	 */
	private static final boolean 
	LOG_EDT_USAGE = willLogEventDispatchThreadUsage();

	/**
	 * Shared by all proxies; when null, arguments are sent without preprocessing.
	 */
	private static PreSerializationHandler 
	preSerializationHandler = DefaultPreSerializationHandler.getInstance();
	
	/**
	 * Servers whose calls failed at the transport level, shared by all proxies and guarded by
	 * locking the set itself. An entry leaves only when writeObject recovers to that same server.
	 */
	private static Set<CommunicationProviderInfo> 
	unreachableServers = Factories.<CommunicationProviderInfo>hashSet();

	/**
	 * the identifier of the container where the service for this client is 
	 * located
	 */
	private UUID serverId;
	
	/**
	 * the name of the interface the service implements
	 */
	private String interfaceClazzName;
	
	/**
	 * the identifier of the service this proxy will forward requests 
	 * through
	 */
	private ServiceIdentifier serviceId;
	
	/**
	 * Serialized with the proxy; names the server remote calls go to and is the key checked in
	 * unreachableServers.
	 */
	private CommunicationProviderInfo communicationInfo;

	/**
	 * If this ClientProxy is locatable from the container then it is 
	 * {@link #isLocal}.
	 */
	private transient boolean isLocal;
	
	/**
	 * If this is a local service and an instance of it is known to exist 
	 * on the client system this will be set to it
	 */
	private transient Object localService;
	
	/**
	 * Serialized with the proxy; null means a failed call is never recovered and the loop in
	 * callRemote stops after one attempt.
	 */
	private ClientExceptionHandler 
	clientExceptionHandler;
	
	private ClientProxy(final ServiceContainer theLocalContainer,
						final Class<?> theInterfaceClass, 
						final ServiceIdentifier theServiceIdentifier,
						final ClientExceptionHandler theHandler)
	{
		if (theLocalContainer == null) {
			throw new IllegalArgumentException(
			"Value of localContainer must not be null.");
		}
		// Construction always marks the proxy local; readObject recomputes isLocal in the
		// receiving process.
		serverId = theLocalContainer.getContainerId();
		interfaceClazzName = theInterfaceClass.getName();
		isLocal = true;
		serviceId = theServiceIdentifier;
		communicationInfo = 
		ConnectionManager.getCommunicationProviderInfo(theLocalContainer);
		clientExceptionHandler = theHandler;
		// Must come after isLocal is set, because findLocalService tests it.
		localService = findLocalService(theLocalContainer);
	}

	/**
	 * Create a proxy, this is used when a proxy is returned from getProxy.  
	 * @param theLocalContainer the container
	 * @param theClass the class the proxy is for
	 * @param theIdentifier the service identifier
	 * @param theHandler the handler to deal with connectivity problems
	 * @return an instance of {@link ClientProxy} cast to the requested 
	 * interface
	 */
	static InvocationHandler createHandler(final ServiceContainer theLocalContainer,
										   final Class<?> theClass,
										   final ServiceIdentifier theIdentifier,
										   final ClientExceptionHandler theHandler)
	{
		return new ClientProxy(theLocalContainer, theClass, 
							   theIdentifier, theHandler);
	}

	/**
	 * Looks up a local instance of the service; currently no instance is 
	 * ever found.
	 * @return always <code>null</code>
	 */
	private Object findLocalService(final ServiceContainer theContainer)
	{
		if(!isLocal)
		{
			return null;
		}
		final Object result;
		result = null;
		return result;
	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	public String toString()
	{
		return "ClientProxy[" + serviceId.toString() + "]";
	}

	/**
	 * This Method redirects the call either to a local service or 
	 * an Remote Service.  This is first place any method gets called
	 * on a proxy.
	 */
	@Override
	public Object invoke(final Object theProxy, final Method theMethod, 
						 final Object[] theArgs)
	throws Throwable {
		final Logger log = getLog();
		log.entering(ClientProxy.class.getName(),"invoke",theMethod);
		checkEdtUsage(theMethod);
		Object result = null;
		try{
			// Order: a known local instance is called directly, then the local container, else the
			// remote server. Remote only happens after deserializing in a process without the
			// serverId container.
			if(localService != null)
			{
				result = theMethod.invoke(localService, theArgs);
			}
			else if(isLocal)
			{
				//invoke on the local container
				result = ServiceContainer.getContainer(serverId).dispatch(
					serviceId, theMethod.getName(), 
					ServiceContainer.getMethodIdentifier(theMethod), theArgs);
			}
			else
			{
				//invoke on a remote container
				result = getRemoteForwarder().forward(theMethod,theArgs);
			}
			log.exiting(ClientProxy.class.getName(),"invoke");
		}catch(InvocationTargetException ex)
		{
			// Unwraps so the caller sees the service's own exception instead of the reflection
			// wrapper.
			final Throwable cause = ex.getCause();
			log.throwing(ClientProxy.class.getName(),"inkoke",cause);
			throw cause;
		}
		return result;
	}

	private void addLocalStackToException(final Throwable theException)
	{
		// Read the remote stack before fillInStackTrace replaces it. Example: 3 remote frames plus
		// 10 local frames give 13, remote first, so both sides of the call show in one trace.
		final StackTraceElement[] localStack = theException.getStackTrace();
		theException.fillInStackTrace();
		final StackTraceElement[] throwStack = theException.getStackTrace();
		final StackTraceElement[] combinedStack = new StackTraceElement[
			localStack.length + throwStack.length];
		System.arraycopy(localStack,0,combinedStack,0,
			localStack.length);
		System.arraycopy(throwStack,0,combinedStack,localStack.length,
			throwStack.length);
		theException.setStackTrace(combinedStack);
	}

	/**
	 * This is called when there was a problem calling the remote service.  
	 * The assumption is that we should attempt to recover.  If we can't 
	 * recover this call is the last one we will make to recover for this 
	 * exception.
	 * @param theException
	 * @return a {@link ClientProxy} for recover or <code>null</code>
	 */
	private ClientProxy recover(final Exception theException)
	throws InvocationTargetException
	{
		// All recoveries across all proxies run under this one lock, so only one handler call is
		// active at a time, and the handler runs while the lock is held.
		synchronized(ClientProxy.unreachableServers)
		{
			getLog().entering(ClientProxy.class.getName(), "recover");
			if(clientExceptionHandler != null)
			{
				try {
					final Object result = clientExceptionHandler.lostConnection(
						new RemoteService(serviceId, 
							Class.forName(interfaceClazzName)), theException);
					//at this point if the result isn't a 
					//ClientProxy we can't use it...
					if(result instanceof Proxy){
						final Proxy proxy = (Proxy) result;
						final InvocationHandler invocationHandler = 
						Proxy.getInvocationHandler(proxy);
						if(invocationHandler instanceof ClientProxy){
							return (ClientProxy) invocationHandler;
						}
					}
					return null;
				} catch (LostConnectionException lostConnection) {
					// Propagates out of callRemote's loop; invoke then unwraps and rethrows the
					// handler's exception to the caller.
					throw new InvocationTargetException(lostConnection);
				} catch (ClassNotFoundException ignored) {
					// Without the interface class the handler cannot be told the service type, so
					// recovery is skipped.
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * creates a forwarder for calling the remote serve
	 * @return a Forwarder object to send the request to
	 */
	private Forwarder getRemoteForwarder()
	{
		return new Forwarder(){

			@Override
			public Object forward(final Method theMethod, final Object... theArgs)
			throws IllegalArgumentException, InvocationTargetException {

				// A Proxy passes null arguments for a no-arg method, so this answers toString()
				// locally without a remote call; the string describes the forwarder, not the
				// service.
				if(theMethod.getName().equals("toString") && theArgs == null)
				{
					return this.toString();
				}
				try
				{
					return ClientProxy.callRemote(ClientProxy.this, theMethod, theArgs);
				}catch(final InvocationTargetException ex)
				{
					getLog().log(Level.FINEST, "Caught an InvocationTargetException from callRemote", ex);
					addLocalStackToException(ex.getCause());
					throw ex;
				}
			}

		};
	}

	/**
	 * This method is called by the remote forwarder.
	 * It formats the request and then redirects it to the remote server,
	 * retrying through {@link #recover(Exception)} on failure.
	 */
	private static Object callRemote(final ClientProxy theProxy, 
									 final Method theMethod, 
									 final Object[] theArguments)
	throws InvocationTargetException
	{
		final Logger log = getLog();
		log.entering(ClientProxy.class.getName(),"callRemote",theMethod);
		
		Object[] arguments = theArguments;
        final String name = theMethod.getName();
        final Class<?>[] parameterTypes = theMethod.getParameterTypes();
        // Only a void method whose name starts with "async" is sent without waiting and returns
        // null; an "async" method with a return value is a normal call.
        final boolean isAsync = name.startsWith("async")
        							&& void.class.equals(theMethod.getReturnType());
        Exception exception = null;
        
        ClientProxy proxy = theProxy;
        
        // recover runs in the update clause after every failure, including the last. With the
        // default of 5, at most five calls are made and the handler is consulted five times. A
        // null recovery ends the loop early; zero attempts fails at once with a null cause.
        for(int i = 0; i != MAX_ATTEMPTS && proxy != null; ++i, proxy = 
		proxy.recover(exception))
        {
        	final CommunicationProviderInfo communicationInfo = 
        		proxy.communicationInfo;
        	final ServiceIdentifier serviceId = proxy.serviceId;
        	try {
    			// arguments keeps the previous attempt's output, so on a retry already-handled
    			// arguments go through the handler again.
    			if(preSerializationHandler != null)
    			{
    				arguments = preSerializationHandler.handleArguments(
    					parameterTypes, arguments);
    			}
    			final ConnectionManager.RemoteCallHandler remoteCallHandler = 
    				ConnectionManager.getRemoteCallHandler(communicationInfo);
    			
	    		final Object result;
	        	if (isAsync)
	        	{
	        		remoteCallHandler.asyncCall(serviceId,name,
	        			ServiceContainer.getMethodIdentifier(theMethod), arguments);
	        		result = null;
	        	} else {
	        		result = remoteCallHandler.call(serviceId,name,
	    				ServiceContainer.getMethodIdentifier(theMethod), 
	    				arguments);
	        	}

	        	log.exiting(ClientProxy.class.getName(),"callRemote", 
	        		(result == null) ? "null" : result.toString());
	        	
	        	// After a recovered proxy succeeds, the original adopts its target so later calls
	        	// skip recovery; same lock as writeObject's update.
	        	if(proxy != theProxy)
	        	{
	        		synchronized(theProxy)
	        		{
	        			theProxy.serverId = proxy.serverId;
	        			theProxy.serviceId = proxy.serviceId;
	        			theProxy.communicationInfo = 
	        				proxy.communicationInfo;
	        			theProxy.clientExceptionHandler = 
	        				proxy.clientExceptionHandler;
	        			theProxy.isLocal = proxy.isLocal;
	        			theProxy.localService = proxy.localService;
	        		}
	        	}
	           	
	        	return result;
        	} catch (RemoteException ex){
        		// Transport failure: remember the server as unreachable so serializing any proxy
        		// to it first tries recovery.
        		exception = ex;
        		synchronized(unreachableServers){
	            	if(!unreachableServers.contains(communicationInfo)){
	            		unreachableServers.add(communicationInfo);
	            	}
        		}
        	} catch (UnreachableException ex){
        		exception = ex;
        		synchronized(unreachableServers){
        			if(!unreachableServers.contains(communicationInfo)){
        				unreachableServers.add(communicationInfo);
        			}
        		}
        	} catch(ServiceException ex){
        		// The server answered, so it is not marked unreachable.
        		exception = ex;
        	}
        	getLog().log(Level.FINE,"Exception calling service", exception);
        }
        // Reached when attempts run out or recovery yields no usable proxy.
        String errMessage = "Exceeded maximum number of attempts " +
        "[service=" + theProxy.serviceId.toString() + "]";
        
        // A ServiceException the method declares reaches the caller unchanged once invoke unwraps
        // it. Anything else, including undeclared ServiceExceptions, becomes a RuntimeException
        // whose cause is the last failure.
        if(exception instanceof ServiceException){
        	final Class<?>[] exceptionTypes = theMethod.getExceptionTypes();
        	
        	for(final Class<?> exceptionType : exceptionTypes)
        	{
        		if(exceptionType.isInstance(exception)){
		        	//the caller is expected to handle this declared exception
		        	getLog().throwing(ClientProxy.class.getName(), "invoke", exception);
					throw new InvocationTargetException(exception);
				}
        	}
        }
		final RuntimeException failure = new RuntimeException(errMessage, exception);
    	getLog().throwing(ClientProxy.class.getName(), "invoke", failure);
		throw failure;
	}

	/**
	 * This method calculates the hash code based on the 
	 * serviceId.
	 * 
	 * @return the calculated hash code.
	 */
	@Override
	public int hashCode()
	{
		// Consistent with equals, since both use only serviceId; that field can be replaced after
		// recovery (callRemote, writeObject), which changes this value for an existing proxy.
		return this.serviceId.hashCode();
	}

	/**
	 * 
	 * Tests if this Object is equal to another by comparing the serviceId.
	 * 
	 * @param obj - Object to compare for equality.
	 * @return true of the objects are equal, and false otherwise.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		// Never equal when obj is null.
		if(obj == null)
		{
			return false;
		}

		// Equal when they are the same.
		if(obj == this)
		{
			return true;     
		}

		// They are equal if both proxy the same serviceId.
		if(obj.getClass() != this.getClass())
		{
			return false;
		}

		final ClientProxy proxy = (ClientProxy) obj;
		final ServiceIdentifier localServiceId = serviceId;
		final ServiceIdentifier proxyServiceId = proxy.serviceId;
		if(!localServiceId.equals(proxyServiceId)){
			return false;
		}else{
			return true;
		}

	}

	/**
	 * Logs and/or throws an assertion error, with an appropriate message, 
	 * if the given method is being called from the {@linkplain 
	 * SwingUtilities#isEventDispatchThread() event dispatch thread}, 
	 * depending on the configured system properties.
	 *
	 * @param theMethod the method to check
	 */
	private void checkEdtUsage(final Method theMethod)
	{
		// The thread check only runs when a flag is on. Logging happens before the assertion, so a
		// call is recorded even when it then throws; the exception only captures the stack.
		if(LOG_EDT_USAGE && SwingUtilities.isEventDispatchThread()){
			final String message = 
			MessageFormat.format(CALLED_FROM_EDT_MESSAGE, theMethod);
			final RuntimeException ex = new RuntimeException(message);
			getLog().log(Level.FINE, message, ex);
		}
		if(ASSERT_EDT_USAGE && SwingUtilities.isEventDispatchThread()){
			final String message = 
			MessageFormat.format(CALLED_FROM_EDT_MESSAGE, theMethod);
			throw new AssertionError(message);
		}
	}

	/*****************************************************************************
	 * 
	 * Utility Methods
	 * 
	 *****************************************************************************/
	
	/**
	 * Finds the maximum number of attempts...
	 * 
	 * @return the maximum number of attempts
	 */
	private static int getMaximumAttempts()
	{
		// A non-integer property value throws NumberFormatException while the class initializes,
		// making ClientProxy unusable.
		return Integer.valueOf(System.getProperty(
				ClientProxy.MAX_ATTEMPTS_PROPERTY_KEY, 
				String.valueOf(ClientProxy.DEFAULT_MAX_ATTEMPTS)));
	}

	/**
	 * Indicates whether this proxy will log calls made on the Event 
	 * Dispatch Thread.
	 * <p>
	 * This is set using a System property.  The {@link #LOG_EDT_USAGE_PROPERTY_KEY} 
	 * gives the name of the Property.  If the property is set (<i>i.e.</i> 
	 * {@link System#getProperty(String)} for {@link #LOG_EDT_USAGE_PROPERTY_KEY} 
	 * doesn't return <code>null</code>), then the value from the property will be 
	 * used.  If the property is not set (<i>i.e.</i> {@link 
	 * System#getProperty(String) } for {@link #LOG_EDT_USAGE_PROPERTY_KEY} <i>is</i> 
	 * <code>null</code>) then the value will be {@link #DEFAULT_LOG_EDT_USAGE}.
	 * 
	 * @return true will log instances of {@link SwingUtilities#isEventDispatchThread()}
	 */
	private static boolean willLogEventDispatchThreadUsage()
	{
		// Boolean.valueOf treats anything but "true", in any case, as false.
		return Boolean.valueOf(System.getProperty(
				LOG_EDT_USAGE_PROPERTY_KEY, 
				String.valueOf(DEFAULT_LOG_EDT_USAGE)));
	}

	/**
	 * Indicates whether this proxy will throw an {@link AssertionError} for 
	 * calls made on the Event Dispatch Thread.
	 * <p>
	 * This is set using a System property.  The {@link #ASSERT_EDT_USAGE_PROPERTY_KEY} 
	 * gives the name of the Property.  If the property is set (<i>i.e.</i> {@link 
	 * System#getProperty(String)} for {@link #ASSERT_EDT_USAGE_PROPERTY_KEY} 
	 * doesn't return <code>null</code>), then the value from the property will be 
	 * used.  If the property is not set (<i>i.e.</i> {@link System#getProperty(String)} 
	 * for {@link #ASSERT_EDT_USAGE_PROPERTY_KEY} <i>is</i> <code>null</code>) then 
	 * the value will be {@link #DEFAULT_ASSERT_EDT_USAGE}.
	 * 
	 * @return true will make an assertion that the caller isn't {@link 
	 * SwingUtilities#isEventDispatchThread()}
	 */
	private static boolean willAssertEventDispatchThreadUsage()
	{
		return Boolean.valueOf(System.getProperty(
				ASSERT_EDT_USAGE_PROPERTY_KEY, 
				String.valueOf(DEFAULT_ASSERT_EDT_USAGE)));
	}

	/**
	 * Access the log
	 * @return the log
	 */
	private static Logger getLog()
	{
		return Logger.getLogger(ClientProxy.class.getName());
	}

	/*****************************************************************************
	 * 
	 * De-/Serialization support
	 * 
	 *****************************************************************************/
	
	/**
	 * Custom serialization
	 * 
	 * @param theStream the stream to write the object too
	 * @throws IOException when there is a problem writing the object
	 */
	private void writeObject(final ObjectOutputStream theStream)
	throws IOException
	{
		if(localService != null)
		{
			
		}
		//a proxy to an unreachable server is replaced by a recovered one before writing
		if(!unreachableServers.isEmpty())
		{
			// Before writing, a proxy to a server marked unreachable adopts a recovered target; if
			// recovery fails or the handler gives up, serialization aborts with IOException.
			if(unreachableServers.contains(communicationInfo))
			{			
				ClientProxy recovered = null;
				try{
					// The handler receives an UnreachableException with no details as the cause.
					recovered = recover(
						new UnreachableException(null, null));
				}catch(final InvocationTargetException ex)
				{
				}
				if(recovered == null)
				{
					throw new IOException("Unreachable service");
				}
				else
				{
					//the recovered server is no longer treated as unreachable
					if(unreachableServers.contains(recovered.communicationInfo))
					{
						synchronized(unreachableServers){
							// Removing the recovered server keeps later writes of proxies to it
							// from running recovery again.
							unreachableServers.remove(recovered.communicationInfo);
						}
					}
					//update to the communication info of the recovered
					synchronized(this)
					{
						serverId = recovered.serverId;
						serviceId = recovered.serviceId;
						communicationInfo = recovered.communicationInfo;
						clientExceptionHandler = recovered.clientExceptionHandler;
						isLocal = recovered.isLocal;
						localService = recovered.localService;
					}
				}
				
			}
		}
		theStream.defaultWriteObject();
		// Always writes null as service data; readObject reads exactly one object after the
		// default fields, so the two must stay paired.
		theStream.writeObject(null);
	}
	
	/**
	 * De-serializes the object from <code>theStream</code>, determines 
	 * whether the service's container is local and passes any service data 
	 * read from the stream on to the local service.
	 * 
	 * @param theStream the {@link ObjectInputStream} to read the 
	 * attributes from
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	private void readObject(final ObjectInputStream theStream)
	throws IOException, ClassNotFoundException
	{
		theStream.defaultReadObject();
		try {
			// Locality means this process has a container with the serialized serverId.
			ServiceContainer.getContainer(serverId);
			isLocal = true;
		} catch (final ServiceNotFoundException ignored) {
			isLocal = false;
		}
		localService = findLocalService(ServiceContainer.getContainer());
		
		// Reads the extra object written after the default fields; null means there is no service
		// data to deliver.
		final Object serviceData = theStream.readObject();
		if(serviceData != null){
			if(localService instanceof ServiceDataReceiver){
				((ServiceDataReceiver)localService).setServiceData(serviceData);
			}else{
				tryInvokeSetServiceData(localService, serviceData);
			}
		}
	}

	/**
	 * Helper method for invoking the {@link ServiceDataReceiver#setServiceData(Object)} 
	 * method.
	 * @toDo this functionality should be refactored into a common place shared by the ModelCore and here
	 * 
	 * @param serviceObject
	 * @param serviceData
	 */
	private static void tryInvokeSetServiceData(final Object serviceObject, final Object serviceData){
		try{
			//@toDo this is a very ugly way of determining whether the serviceObject is a ServiceDataReceiver...
			final Field declaredField = 
				serviceObject.getClass().getDeclaredField("SUPER_IMPLEMENTATION_CLASSES");
			declaredField.setAccessible(true);
			// A static field, hence get(null).
			final Class<?>[] superImplementations = (Class<?>[]) declaredField.get(null);
			for(final Class<?> superImplementation : superImplementations)
			{
				if(ServiceDataReceiver.class.isAssignableFrom(superImplementation))
				{
					final Method method = 
						ServiceDataReceiver.class.getMethod("setServiceData", Object.class);
					
					//the forwarder is looked up by name so the model classes need not be referenced here
					
					final Field forwarderField = 
						Class.forName(
							"com.torlavex.cm.internal.objectapi.impl.base.AbstractControlledObject").getDeclaredField("forwarder");
					forwarderField.setAccessible(true);
					// The forwarder is read from the object's AbstractControlledObject superclass
					// field, so serviceObject must extend that class or get throws
					// IllegalArgumentException.
					final Forwarder forwarder = (Forwarder) forwarderField.get(serviceObject);
					forwarder.forward(method, serviceData);
					break;
				}
			}
		}catch(final NoSuchFieldException ex){
			//entirely possible, not worth stopping the deserialization, so just log
			getLog().log(Level.FINEST, "Exception attempting to call setServiceData", ex);
		}catch(final IllegalArgumentException ex)
		{
			//not ideal, but not something that we can't recover from
			//so just report it
			getLog().log(Level.FINE, "Exception attempting to call setServiceData", ex);
		}catch(final IllegalAccessException ex)
		{
			getLog().log(Level.FINEST, "Exception attempting to call setServiceData", ex);
		}catch(final NoSuchMethodException ex)
		{
			getLog().log(Level.FINEST, "Exception attempting to call setServiceData", ex);
		}catch(final InvocationTargetException ex)
		{
			//will be any exceptions thrown by setServiceData()
			//so this can throw unchecked exceptions.
			JavaUtils.throwUncheckedExceptions(ex.getCause());
			//if its checked something has gone badly wrong...
			getLog().log(Level.FINE, "Exception attempting to call setServiceData", ex.getCause());
		}catch(final ClassNotFoundException ignored)
		{
			getLog().log(Level.FINEST, "Exception attempting to call setServiceData", ignored);
		}
	}
	
}
