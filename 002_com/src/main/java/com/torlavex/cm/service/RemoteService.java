package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;

@Version("%full_filespec: RemoteService.java,7:java:J#1 %")
public class RemoteService
{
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
}
