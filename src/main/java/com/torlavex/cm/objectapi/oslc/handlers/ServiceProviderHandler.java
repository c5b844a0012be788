package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.resources.ServiceProvider;
import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * Implemented by handlers that can list every available OSLC service provider.
 */
@Version("%full_filespec: ServiceProviderHandler.java,2:java:J#1 %")
public interface ServiceProviderHandler {
	
	/**
	 * @return A list of all available service providers
	 */
	public List<ServiceProvider> getServiceProviders();
	
}
