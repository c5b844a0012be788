/*
 * Gets a remote server connection from ServerFactory.connectToServer and wraps any CcmException in
 * a ServerCommunicationException, so callers only see the exception that CcmServerRetriever
 * declares.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.server.CcmRemoteServer;
import com.torlavex.cm.server.ServerFactory;

/**
 * Simple implementation that connects through the ServerFactory.
 *
 */
@Version("%full_filespec: BasicCcmServerRetriever.java,9:java:J#1 %")
class BasicCcmServerRetriever implements CcmServerRetriever {

	public CcmRemoteServer getCcmServer() throws ServerCommunicationException {
		try {
			return ServerFactory.connectToServer();
		} catch (CcmException e) {
			throw new ServerCommunicationException(null,e);
		}
	}

}
