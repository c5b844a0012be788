package com.torlavex.cm.internal.objectapi.accutil;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Useful utility class to quickly send specific Accent commands to the server.<br>
 * Each call will create it's own session to server, unless a default session is set using
 * <pre>
 * 		SimpleAccentCaller.setObjectApiSession(objectApiSession);
 *  </pre>
 * <br><br>
 * The simplest usage is something similar to:
 * <pre>
 * 	SimpleAccentCaller.call(sessionContext, "Class", "Method", new RFC_Argument[]{new Acc_String("Obj")}, Acc_String.getRfcType());
 * </pre>
 * The preceding example will call "Class:Method(Obj)" in CM via Accent.
 * 
 */
@Version("%full_filespec: SimpleAccentCaller.java,BJ#11:java:J#1 %")
public abstract class SimpleAccentCaller {
	/**
	 * The default is shared by all callers. While it is null, every lookup creates a new session.
	 */
	private static ObjectApiSession objectApiSession;
	
	protected SimpleAccentCaller(){}

	/**
	 * This method will return the default ObjectApiSession to use to execute Accent commands.  If one has not been set
	 * if will create the default {@code ObjectApiSession}.
	 * 
	 * The created ObjectApiSession must freed (i.e. the CcmSession will be closed).
	 * 
	 * @param context
	 * @return ObjectApiSession created for the given SessionContext.
	 * @throws ServerCommunicationException
	 */
	public static ObjectApiSession getObjectApiSession(ClientSessionContext context) throws ServerCommunicationException {
		if( null == context ) throw new NullPointerException(ClientSessionContext.class.getName());
		
		try {
			// Returns the default when one is set. Otherwise it returns a new session that the
			// caller must free.
			return (objectApiSession == null) ? ObjectApiSessionImpl.getObjectApiSession(context) : objectApiSession;
		}  catch (CcmException e) {
			throw new ServerCommunicationException(null, e);
		}
	}
	
	/**
	 * Sets the default ObjectApiSession to use.  This is the ObjectApiSession used by the {@code call(...)}
	 * method that does not have a specific ObjectApiSession.
	 * 
	 * @param objectApiSession
	 */
	public static void setObjectApiSession(ObjectApiSession objectApiSession){
		SimpleAccentCaller.objectApiSession = objectApiSession;
	}

	/**
	 * Calls are always synchronous and never re-entrant. Checked failures from the call are
	 * rethrown as ServerCommunicationException with the cause kept.
	 */
	protected static <T extends Acc_Object> T callWithSession(ClientSessionContext context, 
			ObjectApiSession objectApiSession, 
			String classname, 
			String methodname, 
			RFC_Argument[] args, 
			RFCType<T> expectedReturnType) throws ServerCommunicationException{
		
		T returnValue = null;
		
		try {
			returnValue = objectApiSession.callAccent(context, classname, methodname, args, true, expectedReturnType);
		} catch (CcmException e) {
			throw new ServerCommunicationException(null, e);
		}
		
		return returnValue;
	}

	/**
	 * This method will call the given classname and methodname within the Accent environment.
	 * 
	 * @param context
	 * @param classname
	 * @param methodname
	 * @param args
	 * @param expectedReturnType
	 * @return the value returned by the call
	 * @throws ServerCommunicationException
	 */
	public static <T extends Acc_Object> T call(ClientSessionContext context, 
			String classname, 
			String methodname, 
			RFC_Argument[] args, 
			RFCType<T> expectedReturnType) throws ServerCommunicationException {
		ObjectApiSession assignedSession = getObjectApiSession(context);
		
		try {
			return callWithSession(context, assignedSession, classname, methodname, args, expectedReturnType);
		} finally {
			// The session is freed whether the call returns or throws. A default set through
			// setObjectApiSession is shared and stays open.
			if (assignedSession != objectApiSession) assignedSession.free();
		}

	}
	
	/**
	 * This method will call the given classname and methodname within the Accent environment and will  
	 * expect a String object to be returned.<br>
	 * 
	 * If the method returns anything other than a String object then this will fail.
	 * 
	 * @param context
	 * @param classname
	 * @param methodname
	 * @param args
	 * @return the String returned by the call
	 * @throws ServerCommunicationException
	 */
	public static String returnStringNoErrors(ClientSessionContext context, 
			String classname, 
			String methodname, 
			RFC_Argument[] args) throws ServerCommunicationException{
		// The result's value is read directly, so the call must return an Acc_String.
		return call(context, classname, methodname, args, Acc_String.getRfcType()).getValue();
	}
}
