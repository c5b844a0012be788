/*
 * Lets a handler list the OSLC services it offers, each built relative to the supplied base URI.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.resources.OslcService;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: ServiceHandler.java,2:java:J#1 %")
public interface ServiceHandler {
	
	public List<OslcService> getServices(final String baseUri);
}
