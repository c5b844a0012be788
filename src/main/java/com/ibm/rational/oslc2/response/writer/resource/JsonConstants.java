/*
 * String constants for JSON responses: two media types and the keys used in output, some prefixed
 * and some plain. The oslc_cm keys are built from one prefix constant, so OSLC_CM_RESULTS is
 * oslc_cm:results and changing the prefix changes all four.
 */
package com.ibm.rational.oslc2.response.writer.resource;

public interface JsonConstants
{
    public static final String JSON_CONTENT_TYPE = "application/json"; 
    public static final String OLD_CQ_QUERY_RESULTS_JSON_CONTENT_TYPE = "application/x-cq-query-results+json";

    // web services keywords
    public static final String TITLE = "dcterms:title";

    // CQREST keywords
    public static final String FIELDS_COLLECTION = "fields";

    // OSLC keywords
    public static final String OSLC_CM_PREFIX = "oslc_cm";
    public static final String OSLC_CM_RESULTS = OSLC_CM_PREFIX + ":results";
    public static final String OSLC_CM_NEXT_PAGE = OSLC_CM_PREFIX + ":next";
    public static final String OSLC_CM_PREVIOUS_PAGE = OSLC_CM_PREFIX + ":previous";
    public static final String URL = OSLC_CM_PREFIX + ":url";
    public static final String QNAME = "oslc:qname";

    public static final String PREFIXES = "prefixes";

    // other keywords from libraries
    public static final String NODEID_ATTR = "rdf:nodeId";
    public static final String ID_ATTR = "rdf:id";
}
