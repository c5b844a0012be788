package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Serializable because the handler is a field of the serializable ClientProxy and travels with it.
 * Throwing LostConnectionException ends all retries, and the proxy's caller receives it; a null or
 * unusable result also stops retrying.
 */
@Version("%full_filespec: ClientExceptionHandler.java,9:java:J#1 %")
public interface ClientExceptionHandler extends Serializable
{
	/**
	 * This method is called by {@link ClientProxy} when a call to the 
	 * remote service has failed and the proxy attempts to recover.
	 * <p>
	 * If the connectivity problem can be corrected, a {@link 
	 * java.lang.reflect.Proxy} that delegates through to a {@link 
	 * ClientProxy} should be returned; that {@link ClientProxy} is then 
	 * used for further attempts.  Any other result is ignored.
	 * 
	 * @param theRemoteService the remote service that is experiencing 
	 * difficulty
	 * @param theCause the cause of the connection problem.  This might be a 
	 * {@link ServiceException} when the remote service throws it or an 
	 * ordinary {@link Exception} when there is a problem with the connection 
	 * to the remote service
	 * @return a fixed proxy to replace the proxy that experienced the problem
	 * @throws LostConnectionException if the original connectivity problem 
	 * can't be resolved
	 */
	Object lostConnection(RemoteService theRemoteService, Exception theCause)
	throws LostConnectionException;

}
