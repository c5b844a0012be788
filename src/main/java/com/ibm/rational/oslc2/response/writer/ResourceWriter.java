package com.ibm.rational.oslc2.response.writer;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.handlers.IContentHandler;
import com.ibm.rational.oslc2.resources.ResponseInfo;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;

/** Writes {@link RestResource}s to some output stream.
 *
 */
@Version("%full_filespec: ResourceWriter.java,3:java:J#1 %")
public interface ResourceWriter extends IContentHandler {
	/**
	 * Writes the given {@link RestResource} using the given {@link RestCall} object.
	 * @param call a {@link RestCall} object.
	 * @param res a {@link RestResource}.
	 * @param filter a {@link PropertyFilter} object that specifies
     * which properties and links should appear.
	 * @throws IOException when an error occurs generating output.
	 */
	public void sendResponse(RestCall call, RestResource res,
			PropertyFilter filter) throws IOException;

    /**
     * Writes the given {@link RestResource} using the given {@link RestCall} object.
     * @param call a {@link RestCall} object.
     * @param res a {@link RestResource}.
     * @param filter a {@link PropertyFilter} object that specifies which
     * properties and links should appear.
     * @param response a {@link ResponseInfo} object
     * @throws IOException when an error occurs generating output.
     */
	public void sendResponse(RestCall call, RestResource res,
			 PropertyFilter filter,
	                               final ResponseInfo response) throws IOException;
	
	/**
	 * Writes the given {@link RestResource} using the given {@link RestCall} object.
	 * @param call a {@link RestCall} object.
	 * @param res a {@link RestResource}.
	 * @throws IOException when an error occurs generating output.
	 */
	public void sendResponse(RestCall call, RestResource res)
			throws IOException;

}
