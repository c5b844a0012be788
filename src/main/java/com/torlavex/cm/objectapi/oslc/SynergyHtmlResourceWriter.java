/*
 * ResourceWriter advertising the text/html content type that forwards every response to an
 * XmlResourceWriter, so whatever it writes is produced by that XML writer from the same call,
 * resource, filter and info.
 */
package com.torlavex.cm.objectapi.oslc;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.resources.ResponseInfo;
import com.ibm.rational.oslc2.resources.RestResource;
import com.ibm.rational.oslc2.response.writer.ResourceWriter;
import com.ibm.rational.oslc2.response.writer.XmlResourceWriter;
import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.torlavex.cm.annotations.Version;

import java.io.IOException;

@Version("%full_filespec: SynergyHtmlResourceWriter.java,1:java:J#1 %")
public class SynergyHtmlResourceWriter implements ResourceWriter {

	/**
	 * The single content type this writer reports through getContentTypes.
	 */
	private final String[] contentTypes = { "text/html" };

	/**
	 * One XmlResourceWriter per instance does all the writing; each of the three overloads below
	 * passes its arguments to the matching overload on it.
	 */
	private final ResourceWriter writer = new XmlResourceWriter();

	@Override
	public void sendResponse(RestCall call, RestResource resource, PropertyFilter filter)
			throws IOException {
		writer.sendResponse(call, resource, filter);
	}

	@Override
	public void sendResponse(RestCall call, RestResource resource, PropertyFilter filter,
			ResponseInfo info) throws IOException {
		writer.sendResponse(call, resource, filter, info);
	}

	@Override
	public void sendResponse(RestCall call, RestResource resource) throws IOException {
		writer.sendResponse(call, resource);
	}

	@Override
	public String[] getContentTypes() {
		return contentTypes;
	}

	@Override
	public boolean supports(RestCall call) throws RestException {
		// Returns true for any call without inspecting it.
		return true;
	}
}
