package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.crapi.ChangeRequestImpl;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsImpl;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.service.ServiceException;

/**
 * This class provides a way to initialize the services
 * configuration for the change request classes.
 * 
 */
@Version("%full_filespec: CrConfiguration.java,17:java:J#1 %")
public final class CrConfiguration
{
	/**
	 * Throws even when reached through reflection, so the class is only ever used through its
	 * static methods.
	 */
	private CrConfiguration()
	{
		//private constructor
		throw new IllegalStateException("Do not create instances of " + getClass().getName() );
	}

	/**
	 * Configures the common change request entity service APIs
	 * in a namespace built from the context's user name and database.
	 * 
	 * @param context the context to configure services
	 * @throws ServiceException exceptions from setup the service 
	 */
	public static void enableServicesForContext( ClientSessionContext context ) throws ServiceException
	{
		// The context must be non-null. For example, user "u" on database "d" gives
		// "u:d:com.torlavex.synergy.cm".
		enableServices(context,
				context.getUsername() + ":" + 
				context.getDatabase() + ":" +
				"com.torlavex.synergy.cm" );
	}
	
	private static void enableServices(ClientSessionContext context, String namespace ) throws ServiceException
	{
		LocalContainerInstaller installer = new LocalContainerInstaller( namespace, CmRootImpl.getInstance().getApiVersion() );
		
		//drop the cached CR services before installing them again
		CrRootImpl.clearCachedServices();
		
		// CrRootImpl keeps the first service it locates, so without the clear above later callers
		// would keep using the previous installation.
		installer.installNamedService( context, ChangeRequestUtilsPrivate.class, ChangeRequestUtilsImpl.class );
		installer.installEntityService( context, ChangeRequest.class, ChangeRequestImpl.class );
	}	

	/**
	 * This configures the services for server-side use, or when no
	 * client session context is used.
	 * @throws ServiceException exceptions from setup the service
	 */
	public static void enableServicesAsServer() throws ServiceException
	{
		// The bare namespace has no user or database prefix, unlike the per-context form.
		enableServicesAsServer( "com.torlavex.synergy.cm" );
	}
	
	/**
	 * This configures the services for server-side use, or when no
	 * client session context is used.
	 * @param namespace service namespace to use
	 * @throws ServiceException exceptions from setup the service
	 */
	public static void enableServicesAsServer( String namespace ) throws ServiceException
	{
		// Passes no session context to the installer for server-side use.
		enableServices(null, namespace);
	}
	
}
