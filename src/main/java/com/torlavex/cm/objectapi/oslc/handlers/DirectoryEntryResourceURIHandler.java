/*
 * Serves one directory entry, looked up by numeric id, under the "directoryEntry" path segment.
 * The constructor links the handler to its parent and registers the entry's resource shape. Each
 * GET opens a session through the inherited helper, looks up the entry, and writes it with the
 * call's resource writer.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.oslc.resources.DirectoryEntryResource;

import java.util.Collections;
import java.util.List;

/**
 * Handles requests for directory entry resources.
 */
@Version("%full_filespec: DirectoryEntryResourceURIHandler.java,2:java:J#1 %")
public class DirectoryEntryResourceURIHandler extends SynergyScmURIHandler {

	/**
	 * getUri returns this path segment, and requests under it are routed to this handler.
	 */
	public static final String DIRECTORY_ENTRY_URI_COMPONENT = "directoryEntry";

	public DirectoryEntryResourceURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parentHandler) {
		super.setParentHandler(parentHandler);
		resourceShapeManager.addResourceShape(DirectoryEntryResource.getResouceShape());
	}

	@Override
	public void doGetResource(RestCall call, String uri) throws Exception {
		ClientSessionContext clientSession = getClientSessionContext(call);
		try {
			// The uri must be a decimal integer; a value such as "abc" makes Integer.parseInt
			// throw NumberFormatException before any lookup. The id is wrapped as a one-element
			// list because the lookup takes a list of ids.
			final List<DirectoryEntry> directoryEntries = CmRootFactory.getCmRoot().directoryEntryUtils()
					.getDirectoryEntries(clientSession, Collections.singletonList(Integer.parseInt(uri)));

			// An empty result means no entry matched, which is reported as HTTP 404.
			if (directoryEntries.isEmpty()) {
				throw new RestException(404,
						"No directory entry resource exists by the identifier '" + call.getBaseRequestURI() + "'");
			}

			DirectoryEntryResource reqt = new DirectoryEntryResource(call.getBaseURLForHandler(this), clientSession,
					directoryEntries.get(0));
			getResourceWriter(call).sendResponse(call, reqt);
		} catch (CcmException e) {
			// Back-end errors become HTTP 500 carrying the error stack text.
			throw new RestException(500, e.getErrorStackAsString());
		}
	}

	@Override
	public String getUri() {
		return DIRECTORY_ENTRY_URI_COMPONENT;
	}
}
