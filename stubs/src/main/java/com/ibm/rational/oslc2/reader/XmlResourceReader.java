/*
 * Stand-in for com.ibm.rational.oslc2.reader.XmlResourceReader of the maker's OSLC framework (not
 * available). Written from its caller (ContentHandlerRegistry): the reader registered for the
 * core Xml media types.
 */
package com.ibm.rational.oslc2.reader;

import com.ibm.rational.oslc2.controller.RestCall;

public class XmlResourceReader implements ResourceReader {

    private final String[] contentTypes;

    protected XmlResourceReader(String... contentTypes) {
        this.contentTypes = contentTypes;
    }

    public static XmlResourceReader forCoreMimeTypes() {
        return new XmlResourceReader("application/rdf+xml", "application/xml", "text/xml");
    }

    public String[] getContentTypes() {
        return contentTypes.clone();
    }

    public boolean supports(RestCall restCall) {
        return true;
    }
}
