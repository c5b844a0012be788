package com.torlavex.cm.internal.objectapi.accutil;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.sessionmgr.CcmSessionAccessException;

import java.io.File;
import java.util.List;

/**
 * A session over one server connection. Release it with free() when done; the factory in
 * ObjectApiSessionImpl hands out a new one each time. callAccent and callAccentReentrant take the
 * same arguments and differ only in whether the server call is made re-entrantly. stopOperation
 * goes to the same connection, and getLogFiles lists that connection's log files.
 */
@Version("%full_filespec: ObjectApiSession.java,8:java:J#1 %")
public interface ObjectApiSession {
	
	/**
	 * Call the given methodName on the given className, while providing
	 * the given arguments.  The caller specifies whether the call is synchronous
	 * and the type to return.
	 * 
	 * @param context
	 * @param className
	 * @param methodName
	 * @param arguments
	 * @param synchronous
	 * @param desiredReturnType
	 * @return the value returned by the call
	 * @throws CcmSessionAccessException
	 * @throws CcmIOException
	 * @throws BusinessLogicException 
	 */
	public <T extends Acc_Object> T callAccent(ClientSessionContext context, 
			String className, 
			String methodName, 
			RFC_Argument[] arguments, 
			boolean synchronous, RFCType<T> desiredReturnType) throws CcmSessionAccessException, CcmIOException, BusinessLogicException;
	
	/**
	 * Call the given methodName on the given className re-entrantly, while providing
	 * the given arguments.  The caller specifies whether the call is synchronous
	 * and the type to return.
	 * 
	 * @param context
	 * @param className
	 * @param methodName
	 * @param arguments
	 * @param synchronous
	 * @param desiredReturnType
	 * @return the value returned by the call
	 * @throws CcmSessionAccessException
	 * @throws CcmIOException
	 * @throws BusinessLogicException 
	 */
	public <T extends Acc_Object> T callAccentReentrant(ClientSessionContext context, 
			String className, 
			String methodName, 
			RFC_Argument[] arguments, 
			boolean synchronous, RFCType<T> desiredReturnType) throws CcmSessionAccessException, CcmIOException, BusinessLogicException;

	/** 
	 * Stops the current ObjectAPI operation... 
	 *
	 * @throws CcmSessionAccessException
	 * @throws CcmIOException
	 */
	public void stopOperation() throws CcmSessionAccessException, CcmIOException ;

	/**
	 * Releases this session... 
	 */
	public void free();
	
	/**
	 * @return - list of log files
	 */
	public List<File> getLogFiles();

}
