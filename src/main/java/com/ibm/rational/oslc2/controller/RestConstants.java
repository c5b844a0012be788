/*
 * Media-type strings used by the controller; RestCall.acceptsContentType accepts only
 * XML_CONTENT_TYPE when a request has no Accept header.
 */
package com.ibm.rational.oslc2.controller;

public class RestConstants {


	public static final String XML_CONTENT_TYPE = "application/xml";
	/**
	 * An alias rather than a separate value, so changing XML_CONTENT_TYPE also changes the
	 * default.
	 */
	public static final String DEFAULT_CONTENT_TYPE = XML_CONTENT_TYPE;
	public static final String TEXT_HTML_CONTENT_TYPE = "text/html";
	public static final String RDF_XML_CONTENT_TYPE = "application/rdf+xml";
	public static final String JSON_CONTENT_TYPE = "application/json";
	public static final String TEXT_JSON_CONTENT_TYPE = "text/json";
	public static final String TEXT_XML_CONTENT_TYPE = "text/xml";
	public static final String XHTML_CONTENT_TYPE = "application/xhtml+xml";
	public static final String ANY_CONTENT_TYPE = "*/*";

}
