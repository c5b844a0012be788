/*
 * Shared string and character constants for building and splitting URIs and query strings; EMPTY
 * serves across writers and tokenizers as the blank namespace, name or default value.
 */
package com.ibm.rational.oslc2.uri;

public class URIConstants {
	
	public static final String EMPTY = "";
    public static final String SPACE = " ";
    public static final char PATH_SEPARATOR_CHAR = '/';
    public static final String PATH_SEPARATOR = "/";
    public static final String COLON = ":";
    public static final String SCHEME_SEPARATOR = "://";
    public static final String ANCHOR = "#";
    public static final String QUERY_STRING_SEPARATOR = "?";
    public static final String PARAM_EQUALS = "=";
    public static final String PARAM_SEPARATOR = "&";
    public static final String DOT = ".";


}
