/*
 * Gives this package its own subclass of LostConnectionException. Each constructor passes its
 * arguments unchanged to the matching superclass constructor and adds no state of its own, so
 * handlers that catch LostConnectionException also catch this type.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.service.LostConnectionException;

/**
 *  Exception thrown when the connection to the server used by ClientSession is lost.
 */
@Version("%full_filespec: ServerCommunicationException.java,19:java:J#1 %")
public class ServerCommunicationException
    extends  LostConnectionException
{
	public ServerCommunicationException(){
		super();
	}
	
	public ServerCommunicationException(CcmError ccmError){
		super(ccmError);
	}
	
	public ServerCommunicationException(CcmException e){
		super(e);
	}
	
	public ServerCommunicationException(CcmError ccmError, CcmException cause){
		super(ccmError, cause);
	}
	
	/**
	 * Takes any Throwable as the cause. When the argument's static type is CcmException, Java
	 * picks the more specific overload above instead.
	 */
	public ServerCommunicationException(CcmError ccmError, Throwable cause){
		super(ccmError, cause);
	}
}
