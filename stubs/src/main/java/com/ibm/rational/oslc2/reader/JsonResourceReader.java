/*
 * Stand-in for com.ibm.rational.oslc2.reader.JsonResourceReader of the maker's OSLC framework (not
 * available). Written from its caller (ContentHandlerRegistry): the reader registered for the
 * core Json media types.
 */
package com.ibm.rational.oslc2.reader;

import com.ibm.rational.oslc2.controller.RestCall;

public class JsonResourceReader implements ResourceReader {

    private final String[] contentTypes;

    protected JsonResourceReader(String... contentTypes) {
        this.contentTypes = contentTypes;
    }

    public static JsonResourceReader forCoreMimeTypes() {
        return new JsonResourceReader("application/json", "text/json");
    }

    public String[] getContentTypes() {
        return contentTypes.clone();
    }

    public boolean supports(RestCall restCall) {
        return true;
    }
}
