/*
 * Builds an oslc:Error local resource from a status code and message, given directly or taken from
 * a RestException; an exception's alternate URL is added as an extended error, and more can be
 * appended through the chaining addExtendedError.
 */
package com.ibm.rational.oslc2.resources;

import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.response.writer.NameSpace;
import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: RestError.java,3:java:J#1 %")
public class RestError extends LocalResource {

    public RestError(String statusCode, String message) {
        super("oslc:Error", "http://open-services.net/ns/core#Error");
        if (statusCode == null) {
            throw new IllegalArgumentException("statusCode can not be null");
        }
        super.addProperty("oslc:statusCode", statusCode);
        if (message == null) {
            // A null message still yields an oslc:message property instead of being skipped.
            message = "";
        }
        super.addProperty("oslc:message", message);
    }

    public RestError(RestException ex) {
        // The numeric status becomes its decimal text, e.g. 404 becomes "404".
        this(Integer.toString(ex.getStatus()), getMessage(ex));
        if (ex.getAltUrl() != null) {
            // The alternate URL is the second ExtendedError argument, with the other three left
            // null.
            this.addExtendedError(new ExtendedError(null, ex.getAltUrl().toString(), null, null));
        }
    }

    private static String getMessage(RestException ex) {
        String msg = ex.getMessage();
        if (msg == null) {
            // Without a message, the class name of the innermost non-RestException cause is used
            // instead.
            msg = getCause(ex).getClass().getName();
        }
        return msg;
    }
    
    // Innermost cause that is not a RestException, or the exception itself if there is none
    private static Object getCause(RestException ex) {
        // E.g. a RestException wrapping a RestException wrapping an IOException yields the
        // IOException, while a chain of only RestExceptions ends at null and falls back to ex
        // itself.
        Throwable cause = ex;
        while (cause instanceof RestException) {
            cause = cause.getCause();
        }
        if (cause == null)
            cause = ex;
        return cause;
    }

    public RestError addExtendedError(ExtendedError eroor) {
        // Returns this so further extended errors can be chained.
        this.addProperty("oslc:extendedError", eroor);
        return this;
    }

    /* (non-Javadoc)
     * @see com.ibm.rational.oslc2.resources.LocalResource#getNamespaces()
     */
    @Override
    public List<NameSpace> getNamespaces() {
        return PrefixDefinition.CORE_NAMESPACES;
    }
}
