/*
 * Stand-in for com.ibm.rational.oslc2.queryparser.OslcSyntaxException of the maker's OSLC
 * framework (not available): thrown for a query parameter that does not follow the OSLC syntax.
 */
package com.ibm.rational.oslc2.queryparser;

public class OslcSyntaxException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OslcSyntaxException(String message) {
        super(message);
    }

    public OslcSyntaxException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
