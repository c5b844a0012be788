package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.server.CcmRemoteServer;

/**
 * Purpose of this interface is to isolate logic for getting
 * a CcmRemoteServer reference.
 *
 */
@Version("%full_filespec: CcmServerRetriever.java,BJ#10:java:J#1 %")
public interface CcmServerRetriever {
	/**
	 * Connection failures must surface as ServerCommunicationException, the only checked exception
	 * allowed here.
	 */
	CcmRemoteServer getCcmServer() throws ServerCommunicationException ;

}
