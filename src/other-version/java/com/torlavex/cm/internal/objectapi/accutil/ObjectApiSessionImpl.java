/*
 * Wraps one CcmSession so that every Object API call is sent through a single server entry point,
 * apigen:ApiEntryPoint. That entry point receives the target object and method names, the caller's
 * arguments packed as one array, and the server context as parallel key and value arrays.
 * Instances come only from the static getObjectApiSession factory, and the caller must free them.
 * For 7.0 contexts, an SVM reference shared by all instances adds an SVM address to the server
 * context and registers the CVM context before each call. When a call fails with an I/O error, a
 * second call reads the entry point's return code to detect a privilege failure.
 */
package com.torlavex.cm.internal.objectapi.accutil;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.helper.ServerContext;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionAccessException;
import com.torlavex.cm.svm.SVM;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ObjectApiSessionImpl.java,15:java:J#1 %")
public final class ObjectApiSessionImpl implements ObjectApiSession {
	/**
	 * Source class name passed to every logp call so log records name this class.
	 */
	private static String SOURCE_CLASS = ObjectApiSessionImpl.class.getName();
	
	private static Logger logger = Logger.getLogger(SOURCE_CLASS);
	
	/**
	 * Shared by all instances and stays null until a lookup succeeds, so a failed lookup is tried
	 * again on the next 7.0 call.
	 */
	private static SVM svm = null;
	
	/**
	 * Owned by this wrapper; every call, stopOperation, free and getLogFiles go through it.
	 */
	private final CcmSession ccmSession;
	
	// Return codes of apigen:ApiEntryPointReturnCode
	private static final int API_ENTRY_POINT_SUCCESS = 0;
	private static final int API_ENTRY_POINT_UNKNOWN_ERROR = 1;
	/**
	 * This is the only code acted on; any other code leaves the original I/O exception to be
	 * rethrown.
	 */
	private static final int API_ENTRY_POINT_ILLEGAL_PRIVILEGE_ERROR = 2;
	
	/**
	 * Private, so sessions are created only by getObjectApiSession, which allocates the
	 * CcmSession.
	 */
	private ObjectApiSessionImpl(CcmSession ccmSession){
		this.ccmSession = ccmSession;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession#callAccent(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String, java.lang.String, com.torlavex.cm.jrfc.RFC_Argument[], boolean, com.torlavex.cm.jrfc.types.RFCType)
	 */
	@Override
	public <T extends Acc_Object> T callAccent(ClientSessionContext context, 
			String objectName, 
			String methodName, 
			RFC_Argument[] arguments, 
			boolean synchronous, RFCType<T> type) throws CcmSessionAccessException, CcmIOException, BusinessLogicException{
		// Same path as the reentrant variant, differing only in the flag that picks
		// ccmSession.callAccent.
		return callAccent(context, objectName, methodName, arguments, synchronous, type, false);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession#callAccentReentrant(com.torlavex.cm.objectapi.ClientSessionContext, java.lang.String, java.lang.String, com.torlavex.cm.jrfc.RFC_Argument[], boolean, com.torlavex.cm.jrfc.types.RFCType)
	 */
	@Override
	public <T extends Acc_Object> T callAccentReentrant(ClientSessionContext context, 
			String objectName, 
			String methodName, 
			RFC_Argument[] arguments, 
			boolean synchronous, RFCType<T> type) throws CcmSessionAccessException, CcmIOException, BusinessLogicException{
		// The true flag makes the shared implementation use ccmSession.callAccentReentrant.
		return callAccent(context, objectName, methodName, arguments, synchronous, type, true);
	}

	@SuppressWarnings("unchecked")
	private <T extends Acc_Object> T callAccent(ClientSessionContext context, 
			String objectName, 
			String methodName, 
			RFC_Argument[] arguments, 
			boolean synchronous, RFCType<T> type, boolean reentrant) throws CcmSessionAccessException, CcmIOException, BusinessLogicException{
		
		// The level checks avoid building argument arrays and strings when these levels are off.
		if(logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, SOURCE_CLASS, 
				"callAccent", "Calling {0}:{1}() from context {2}", new Object[]{objectName, methodName, context});
		if(logger.isLoggable(Level.FINEST)){
			logArguments(arguments, synchronous, reentrant);
		}	
		
		Acc_Object retObject = null;
		
		// Read before the 7.0 block because that block may add SVMAddress, and the same context is
		// then serialized into this call's arguments.
		ServerContext serverContext = context.getServerContext();
		if( context.is70Context() ){
			if( null == svm ){
		
				// Starts empty so the catch messages can still print when getLocalHost fails.
				String svmAddress = "";
				
				try {
					svmAddress = InetAddress.getLocalHost().getHostAddress();
					// Look up SVM for this server
					System.out.println("Looking up SVM with 'SVM for " + svmAddress + "'");
					// The service is found by a name built from the local host address plus
					// version "0.1"; failures are only printed, and the call then proceeds without
					// any SVM step.
					svm = (SVM)(ServiceLocator.locateServiceByName("SVM for " + svmAddress, "0.1"));
				
				} catch (ServiceNotFoundException snfe) {
					
					System.out.println("ServiceNotFoundException 'SVM for " + svmAddress + "'");
					
				}  catch (UnknownHostException uhe) {
					
					System.out.println("UnknownHostException 'SVM for " + svmAddress + "'");
				}

			} // svm not initialized
		
			// The first address stored is kept; an empty address is not stored, so the check runs
			// again on the next call.
			if( null != svm && !serverContext.hasContext("SVMAddress") ){	// Only set the SVM address once per server context
				String svmAddress = svm.getRFCAddress();
			
				if( !svmAddress.equals("") ){ 
					serverContext.setContext("SVMAddress", svmAddress);
				}
			}
		
			CVMContext cvmContext = context.getCvmContext();
			// This runs on every 7.0 call that has an SVM, not only on the first one.
			if( null != svm )
				svm.registerCVMContext(cvmContext);
		}
		
		// Passed as two parallel arrays, so entry i of the keys pairs with entry i of the values.
		String[] serverContextKeys = serverContext.getKeys();
		String[] serverContextValues = serverContext.getValues();

		// The entry point receives these five values in this order: object name, method name, the
		// caller's arguments as one array, the context keys, then the context values.
		RFC_Argument[] wrapperArgs = new RFC_Argument[]{
			new Acc_String(objectName),
			new Acc_String(methodName),
			new JGen_Array(arguments),
			new Acc_StringArray(serverContextKeys),
			new Acc_StringArray(serverContextValues),
		};
		
		try {
			if( reentrant )
				retObject = ccmSession.callAccentReentrant("apigen", "ApiEntryPoint", wrapperArgs, synchronous, type);
			else
				retObject = ccmSession.callAccent("apigen", "ApiEntryPoint", wrapperArgs, synchronous, type);
		
			if(logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, SOURCE_CLASS, "callAccent",
					"Return from {0}:{1}() with return value:{2} from context {3}", new Object[]{objectName, methodName, retObject, context});
		
			// Unchecked cast that relies on the session returning an object of the requested
			// RFCType.
			return (T)retObject;
		} catch (CcmIOException cce) { 
			// For 7.0 contexts a second synchronous call on the same session reads the return
			// code; code 2 becomes IllegalPrivilegeException carrying username and role, and if
			// that call itself throws, its exception replaces the original.
			if( context.is70Context() && getEntryPointReturnCode() == API_ENTRY_POINT_ILLEGAL_PRIVILEGE_ERROR )	
				throw new IllegalPrivilegeException(new CcmError(ProductAPIErrors.ILLEGAL_PRIVILEGE_ERROR, null, new String[] {context.getUsername(), context.getRole()}, null));
			
			throw cce;
		}
	}

	/**
	 * Builds one FINEST line; two arguments a and b give "0-[a] 1-[b] ", and an empty array gives
	 * "none ".
	 */
	private void logArguments(RFC_Argument[] arguments,	boolean synchronous, boolean reentrant) {
		StringBuffer strArg = new StringBuffer();
		if(arguments.length == 0)
			strArg.append("none ");
		for(int i=0;i<arguments.length;++i)
			strArg.append(i + "-" + "[" + arguments[i].toString() + "] ");

		logger.logp(Level.FINEST, SOURCE_CLASS, "callAccent",
			"\t\tArguments:{0} Synchronous:{1} Re-entrant:{2}", new Object[]{strArg, synchronous, reentrant});
	}
	
	/**
	 * Makes its own synchronous call with no arguments and reads the integer result, so it
	 * reflects the entry point's most recent call on this session.
	 */
	private int getEntryPointReturnCode() throws CcmSessionAccessException, CcmIllegalFormatException, CcmIOException{
		return this.ccmSession.callAccent("apigen", "ApiEntryPointReturnCode", new RFC_Argument[]{}, true, RFCType.INTEGER_TYPE).getValue();
	}

	/**
	 * Will take the given SessionContext and create an ObjectApiSession instance.<br>
	 * 
	 * The created ObjectApiSession must freed (i.e. the CcmSession will be closed).
	 * 
	 * @param context
	 * @return ObjectApiSession created for the given SessionContext.
	 * @throws ServerCommunicationException
	 */
	public static ObjectApiSession getObjectApiSession(ClientSessionContext context) throws ServerCommunicationException {
		// A null context is rejected before any server connection is attempted.
		if( null == context ) throw new NullPointerException(ClientSessionContext.class.getName());
		
		try {
			// The connection is made first because the allocation on the next line goes through
			// ServerFactory.getServer().
			ServerFactory.connectToServer();

			CcmSession createdSession = ServerFactory.getServer().allocLocalSession(context.getSessionContext(), context.getEngineHost());
			ObjectApiSession session = new ObjectApiSessionImpl(createdSession);
	
			return session;
		} catch (CcmResourceException e) {
			// Resource failures surface as ServerResourceException; any other CcmException
			// surfaces as ServerCommunicationException.
			throw new ServerResourceException(null, e);
		} catch (CcmException e) {
			throw new ServerCommunicationException(null, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession#stopOperation()
	 */
	@Override
	public void stopOperation() throws CcmSessionAccessException, CcmIOException {
		String apiClass = "api_error";
		String apiMethod = "stop_operation";
				
		// Calls api_error:stop_operation directly on the Accent interface rather than through
		// ApiEntryPoint, so no server context is sent and the boolean result is discarded.
		ccmSession.getAccentInterface().Call(apiClass, apiMethod, new RFC_Argument[0], true, Acc_Boolean.getRfcType() );
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession#free()
	 */
	@Override
	public void free() {
		// Frees the underlying CcmSession, which the factory's contract describes as closing it.
		this.ccmSession.free();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession#getLogFiles()
	 */
	@Override
	public List<File> getLogFiles(){
		// Returns whatever list the underlying CcmSession reports.
		return this.ccmSession.getLogFiles();
	}
}
