package com.torlavex.cm.internal.objectapi.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;

/**
 * Obtain services obtained from the ServiceContainer on some VM.
 */
@Version("%full_filespec: ServiceLookup.java,BJ#7:java:J#1 %")
public final class ServiceLookup {

	private ServiceLookup() {
		/*
		 * don't allow instanciation
		 */
	}

	/**
	 * Locates the API service for the given interface.
	 */
	public static Object lookupServerSide(final Class<?> iface) {
		try {
			// The checked ServiceNotFoundException is turned into an unchecked one whose message
			// names the interface, so callers need no throws clause.
			return ServiceLocator.locateServiceByInterface(iface);
		} catch (ServiceNotFoundException e) {
			throw new RuntimeServiceNotFoundException("Error locating API service for interface: " + iface.getName()
					+ ". Consult the CmConfiguration class for details on installing API services.", e);
		}
	}
}
