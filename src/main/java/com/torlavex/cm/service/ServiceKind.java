package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;

/**
 * NAMED creates one object at registration; ENTITY creates one per dispatch.
 */
@Version("%full_filespec: ServiceKind.java,2:java:J#1 %")
enum ServiceKind {
	/**
	 * Service is static (use singleton).
	 */
	NAMED, 
	
	/**
	 * Service is dynamic (create on demand).
	 */
	ENTITY
}
