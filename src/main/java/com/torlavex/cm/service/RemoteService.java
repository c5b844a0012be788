package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

@Version("%full_filespec: RemoteService.java,7:java:J#1 %")
public class RemoteService
{
	/**
	 * Whether remote services may be reached over RMI; when not, only over the connections
	 * already registered (HTTP).
	 */
	private static volatile boolean rmiAllowed = true;

	/**
	 * Logger levels for the remote side of calls, by logger name.
	 */
	private static final Map<String, Level> remoteCallLogLevels = new ConcurrentHashMap<String, Level>();

	private final ServiceIdentifier serviceId;
	private final Class<?> serviceInterface;
	
	RemoteService (final ServiceIdentifier serviceId, final Class<?> serviceInterface)
	{
		this.serviceId = serviceId;
		this.serviceInterface = serviceInterface;
	}
	
	public Class<?> getInterface () {
		return serviceInterface;
	}
	
	ServiceIdentifier getServiceId () {
		return serviceId;
	}

	/**
	 * Sets the level at which the named logger logs on the other side of this process's remote
	 * calls; a null level stops sending it.
	 */
	public static void setRemoteCallLogLevel (final String loggerName, final Level level) {
		if (level == null) {
			remoteCallLogLevels.remove(loggerName);
		} else {
			remoteCallLogLevels.put(loggerName, level);
		}
	}

	/**
	 * The logger levels sent with each remote call, by logger name.
	 */
	static Map<String, Level> getRemoteCallLogLevels () {
		return remoteCallLogLevels;
	}

	public static void allowRMIForRemoteServices (final boolean allow) {
		rmiAllowed = allow;
	}

	static boolean isRMIAllowedForRemoteServices () {
		return rmiAllowed;
	}
}
