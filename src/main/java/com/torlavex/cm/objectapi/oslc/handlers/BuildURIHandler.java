/*
 * Serves a single build, addressed by the id segment under the "build" path; it has no collection
 * query and no service description. The constructor registers the Build resource shape. Each GET
 * resolves the client session, builds a Build from the base URL, session and id, and writes it
 * through the call's resource writer.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.oslc.resources.Build;

/**
 * Handles the requests for Builds
 * 
 */
@Version("%full_filespec: BuildURIHandler.java,1:java:J#1 %")
public class BuildURIHandler extends SynergyScmURIHandler {

	/** the URI path component for Builds */
	public static final String BUILD_URI_COMPONENT = "build";

	public BuildURIHandler(ResourceShapeHandler resourceShapeManager,
			RestUriHandler parent) {
		super.setParentHandler(parent);
		resourceShapeManager.addResourceShape(Build.getResouceShape());
	}

	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#doGetResource( com.ibm.rational.oslc2.controller.RestCall, java.lang.String)
	 */
	public void doGetResource(RestCall call, String id) throws Exception {
		ClientSessionContext clientSessionContext = this
				.getClientSessionContext(call);
		
		// The id is handed over as the raw string and is not parsed to an int in this method,
		// unlike the other handlers.
		Build build = new Build(call.getBaseURLForHandler(this),
				clientSessionContext, id);

		this.getResourceWriter(call).sendResponse(call, build );
	}


	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#getUri()
	 */
	@Override
	public String getUri() {
		return BUILD_URI_COMPONENT;
	}
	

}
