/*
 * Holds fixed service and server names with their version strings for the cache service; the
 * private constructor keeps the class a holder of constants only.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;

/*
 * Constants used by the CCM Cache service.
 */
@Version("%full_filespec: CacheServiceConstants.java,1:java:BJ#1 %")
public final class CacheServiceConstants {

	private CacheServiceConstants(){	
	}

	public static final String CCM_CACHE_SERVERCONTEXT_SERVICE_NAME = "CacheServerContextService for CCM";
	
	public static final String CCM_SERVERCONTEXT_SERVICE_VERSION = "1.0";
	
	public static final String CCM_CACHE_SERVER_NAME = "CacheServer for CCM";

	public static final String CCM_CACHE_SERVER_VERSION = "1.0";

}
