/*
 * Serves a single release resource under the "release" segment. The constructor registers the
 * release shape, and each GET opens a session and writes a resource built from the raw uri.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.oslc.resources.ReleaseResource;

/**
 * Handles requests for release resources.
 */
@Version("%full_filespec: ReleaseResourceURIHandler.java,2:java:J#1 %")
public class ReleaseResourceURIHandler extends SynergyScmURIHandler {

	public static final String RELEASE_URI_COMPONENT = "release";

	public ReleaseResourceURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parentHandler) {
		super.setParentHandler(parentHandler);
		resourceShapeManager.addResourceShape(ReleaseResource.getResouceShape());
	}

	@Override
	public void doGetResource(RestCall call, String uri) throws Exception {
		ClientSessionContext clientSession = getClientSessionContext(call);
		// Unlike the numeric handlers, this one passes the uri on as a string, with no parsing,
		// empty check or not-found handling.
		ReleaseResource reqt = new ReleaseResource(call.getBaseURLForHandler(this), clientSession, uri);
		getResourceWriter(call).sendResponse(call, reqt);
	}

	@Override
	public String getUri() {
		return RELEASE_URI_COMPONENT;
	}
}
