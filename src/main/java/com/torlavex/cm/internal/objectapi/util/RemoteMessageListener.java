/*
 * Adds a text message callback to the closeable remote listener, so one listener gets messages,
 * errors and the close signal.
 */
package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceException;

import java.rmi.Remote;

@Version("%full_filespec: RemoteMessageListener.java,2:java:J#2 %")
public interface RemoteMessageListener extends Remote, RemoteCloseableListener {
	public void messageReceived(String msg_p) throws ServiceException;
}
