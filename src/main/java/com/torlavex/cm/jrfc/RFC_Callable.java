package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.LogWriterImpl;

import java.io.PushbackInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: RFC_Callable.java,23:java:J#1 %")
public abstract class RFC_Callable {

	/**
	 * Passes a null module name, so toString falls back to the identity hash code.
	 */
	protected RFC_Callable() throws CcmJRFCException {
		this(null);
	}

	
	/**
	 * Any failure while reading server properties leaves logging unchanged. The flag is static, so
	 * one callable finding the property turns logging on for every callable.
	 */
	RFC_Callable(String moduleName) throws CcmJRFCException{
		try {
			if (ServerProperties.getInstance().propertyExists("ccm.log.calls.from.accent"))
				logging = true;
		} catch (Exception e) {
		}
		this.moduleName=moduleName;
		this.connectionManager = RFC_ConnectionManager.getDefaultConnectionManager();
	}

	/**
	 * Make sure methodName is publishable, i.e. has the right signature.
	 */
	protected void publish(
			String methodName,
			RfcConstructor<?> argTypes[], RFCType<?> retType)
			throws CcmJRFCException, CcmInvalidMethodException {
		// The lookup uses the runtime class, and getDeclaredMethod does not search superclasses.
		// The published method must therefore be declared on the concrete subclass itself.
		Class<? extends RFC_Callable> c=this.getClass();
		try {
			verifyClassVisibility(c);
			// Parameter types are the exact runtime classes of the given constructor objects. A
			// method declaring a supertype parameter is not found.
			Class<?>[] args = new Class<?>[argTypes.length];
			for (int i = 0; i < argTypes.length; i++) {
				args[i] = argTypes[i].getClass();
			}
			// check if the method exists and . . . 
			Method method = c.getDeclaredMethod(methodName, args);
			// . . . is visible
			verifyMethodVisibility(method);

			// Both maps are filled only after every check passes, so a failed publish leaves no
			// entry. Publishing the same name again replaces the earlier entry in both maps.
			nameToArgs.put(methodName, argTypes);
			nameToMethod.put(methodName, method);
		} catch (NoSuchMethodException e) {
			throw new CcmInvalidMethodException(new CcmError(
					CcmJRFCErrorDef.CcmInvalidMethodError, new String[] { e
							.toString() }, new String[] { e.getMessage() },
					null));
		}
	}

	/**
	 * Ensure that the class in question is visible to JRFC.
	 * 
	 * Visibility is granted
	 * if and only if: 1) cls is in the same package as the callable class, or
	 * 2) cls has public visibility
	 * 
	 * @param cls
	 *            The class to check. Can not be <code>null</code>.
	 * @throws CcmJRFCException
	 */
	private static void verifyClassVisibility(Class<? extends RFC_Callable> cls)
			throws CcmJRFCException {
		Package classPackage = cls.getPackage();

		// Packages are compared by reference. Same-package subclasses skip the public-class check.
		if (RFC_Callable.class.getPackage() == classPackage)
			// If the classes are in the same package, we do have
			// visibility.
			return;

		if ((cls.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
			return;
		}
		// we do not have visibility
		System.err.println("Error: Class " + cls.getName() + " is not visible to JRFC");
		throw new CcmJRFCException(new CcmError(
				CcmJRFCErrorDef.CcmInvalidMethodError, new String[0],
				new String[0], null));
	}

	/**
	 * Unlike the class check, the package does not matter here: only public methods are accepted.
	 */
	private static void verifyMethodVisibility(Method method)
			throws CcmJRFCException {
		if ((method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
			return;
		}
		// we do not have visibility
		System.err.println("Error: Method " + method.getName() + " is not visible to JRFC");
		throw new CcmJRFCException(new CcmError(
				CcmJRFCErrorDef.CcmInvalidMethodError, new String[0],
				new String[0], null));
	}

	/** Dispatch the call to the published method with the given name. */
	RFC_Argument dispatch(String funcName, PushbackInputStream is,RFC_Connection conn)
			throws CcmIOException {
		RFC_Argument result;
		// Only names registered through publish are dispatched. Anything else returns null without
		// reading the stream.
		if (nameToArgs.containsKey(funcName)) {
			try {
				// Set for the duration of the call so getCallerAddress and the monitor methods see
				// this connection. The finally block below clears it.
				callerConnection.set(conn);
				RfcConstructor<?>[] constructors = nameToArgs.get(funcName);
				RFC_Argument args[] = new RFC_Argument[constructors.length];
				// Arguments are read from the stream in the order the constructors were published,
				// so that order must match the wire order.
				for (int i = 0; i < constructors.length; i++) {
					args[i] = constructors[i].createfromRFC(is);
				}
				Method method = nameToMethod.get(funcName);
				try {

					if (logging)
						LogWriterImpl.writeMessageToDefault("RFC_Callable", 
								"Dispatched call from accent to " + funcName, null);
					// A void published method yields null here.
					result = (RFC_Argument) method.invoke(this, (Object[]) args);
				} catch (IllegalAccessException e) {
					LogWriterImpl.writeMessageToDefault("RFC_Callable", 
							"Caught exception while dispatching call from accent.", e);
					throw new CcmIOException(new CcmError(
							CcmJRFCErrorDef.CcmIOError,
							new String[] { "Can not invoke the method!!" },
							new String[] { e.getMessage() }, null));
				} catch (InvocationTargetException e) {
					// The handler receives the unwrapped exception thrown by the method. Either
					// way the caller still gets a CcmIOException.
					if (uncaughtExceptionHandler != null) {
						uncaughtExceptionHandler.uncaughtException(moduleName, funcName, args, e.getTargetException());
					} else {
						LogWriterImpl.writeMessageToDefault("RFC_Callable", 
								"Caught exception while dispatching call from accent.", e);
					}
					throw new CcmIOException(new CcmError(
							CcmJRFCErrorDef.CcmIOError,
							new String[] { "Can not invoke the method!!" },
							new String[] { e.getMessage() }, null));
				}
			} catch (CcmIllegalFormatException e) {
				LogWriterImpl.writeMessageToDefault("RFC_Callable", 
						"Caught exception while dispatching call from accent.", e);
				throw new CcmIOException(new CcmError(
						CcmJRFCErrorDef.CcmIOError,
						new String[] { "Can not invoke the method!!" }, null, null), e);
			} finally {
				// Cleared even on failure, so a later use of the same thread outside a call sees
				// no caller.
				callerConnection.set(null);
			}
		} else {
			System.err.println("JRFC received call to undefined function " + moduleName + ":" + funcName + ".");
			result = null;
		}
		return result;

	}

	/** Assemble toString from moduleName and identity hash code. */
	@Override
	public String toString() {
		// Round brackets mark the unnamed form, square brackets the named one.
		if (moduleName == null) {
			return "RFC_Callable(" + System.identityHashCode(this) + ")";
		} else {
			return "RFC_Callable[" + moduleName + "]";
		}
	}

	/**
	 * Tell JRFC we now are ready to receive calls.
	 * 
	 * Unless you call ready(), JRFC does not know of any published method in
	 * this class, and will not dispatch any RFC function to this callable.
	 * 
	 * @throws CcmIOException
	 */
	public void ready() throws CcmIOException {
		// Registration happens here, not in publish, so publish every method before calling ready.
		connectionManager.addCallable(this);
	}

	/** Return the name of this callable */
	String getModuleName() {
		return moduleName;
	}
	
	/**
	 * Return the local address used by this callable to send the messages.
	 * 
	 * 
	 * @return The local address used for sending messages.
	 */
	public RFC_Address getLocalAddress() {
		return connectionManager.getAddress();
	}

	/**
	 * Get the callers address, i.e., any object that is calling this callable.
	 * 
	 * This method can only be called from within an RFC request. If called
	 * outside of an RFC request it will simply return <code>null</code>. It
	 * is recommended that you only set any conection monitors form within such
	 * a method call.
	 * 
	 * @return the caller's address or <code>null</code> if we are outside of
	 *         an RFC call.
	 */
	public RFC_Address getCallerAddress() {
		RFC_Connection conn = callerConnection.get();
		if (conn == null) {
			return null;
		}
		return conn.getRemoteAddr();
	}

	/**
	 * Add a connection monitor to be notified if the connection to the caller
	 * fails. Check {@link RFC_ConnectionCallback} for more details.
	 * 
	 * You can only add a connection monitor from within a remote RFC call. If
	 * you call this method outside of such a call this method has no effect.
	 * 
	 * @param callback
	 *            the monitor/callback to be notified.
	 * @see RFC_ConnectionCallback
	 * @see #getCallerAddress()
	 */
	protected void addConnectionMonitor(RFC_ConnectionCallback callback) {
		RFC_Connection conn = callerConnection.get();
		if (conn != null) {
			conn.addMonitor(callback);
		}
	}


	/**
	 * Remove a connection monitor that was earlier added.
	 * 
	 * The same restrictions as for the method
	 * {@link #addConnectionMonitor(RFC_ConnectionCallback)} apply to the method
	 * for removing a connection monitor.
	 * 
	 * @param callback
	 *            the monitor to be removed.
	 * @see RFC_ConnectionCallback
	 */
	protected void removeConnectionMonitor(RFC_ConnectionCallback callback) {
		RFC_Connection conn = callerConnection.get();
		if (conn != null) {
			conn.removeMonitor(callback);
		}
	}

	/**
	 * Set a exception handler that will be called if there is an uncaught
	 * exception thrown when executing an RFC method.
	 * 
	 * @param errorMonitor
	 *            the error monitor to call on errors.
	 */
	protected void setUncaughtExceptionHandler(RFCUncaughtExceptionHandler errorMonitor) {
		uncaughtExceptionHandler = errorMonitor;
	}

	
	protected RFCUncaughtExceptionHandler getUncaughtExceptionHandler() {
		return uncaughtExceptionHandler;
	}
	
	public interface RFCUncaughtExceptionHandler {
		/**
		 * Called when an exception stops execution of an RFC method. 
		 * The exception handler only gets the cause if exceptions are wrapped by the vanilla exception 
		 * {@link InvocationTargetException}.
		 * 
		 * @param moduleName the module name the exception occurred in
		 * @param funcName the method the exception occurred in
		 * @param args the parameters passed to the method. May be modified do not depend on them.
		 * @param e the exception that stopped execution of the method.
		 */
		public void uncaughtException(String moduleName, String funcName, RFC_Argument[] args, Throwable e);
	}

	/**
	 * Keyed by the same names as nameToMethod; publish always fills both together.
	 */
	private final Map<String, RfcConstructor<?>[]> nameToArgs = new HashMap<String, RfcConstructor<?>[]>();

	private final Map<String, Method> nameToMethod = new HashMap<String, Method>();

	private final String moduleName;

	private final RFC_ConnectionManager connectionManager;

	/**
	 * Per thread, so concurrent calls served on different threads each see their own caller.
	 */
	private ThreadLocal<RFC_Connection> callerConnection = new ThreadLocal<RFC_Connection>();

	private RFCUncaughtExceptionHandler uncaughtExceptionHandler;

	private static boolean logging;

}
