/*
 * Holds request parameter names under the rcm. prefix, plus the literal strings true and false for
 * their values.
 */
package com.ibm.rational.oslc2.handlers;

public class RcmConstants {
  public static final String RCM_PREFIX = "rcm.";
  public static final String RCM_NAME_PARAMETER = RCM_PREFIX + "name";
  public static final String RCM_TYPE_PARAMETER = RCM_PREFIX + "type";
  public static final String RCM_ACTION_PARAMETER = RCM_PREFIX + "action";
  public static final String RCM_START_INDEX_PARAMETER = RCM_PREFIX + "startIndex";
  /**
   * Evaluates to rcm.contentType. When this parameter is present, ContentHandlerRegistry uses its
   * value verbatim as the only acceptable response type.
   */
  public static final String RCM_CONTENT_TYPE_PARAMETER = RCM_PREFIX + "contentType";
  public static final String RCM_NESTED_CATALOGS_PARAMETER = RCM_PREFIX + "nestedCatalogs";
  public static final String TRUE_PARAMETER_VALUE = "true";
  public static final String FALSE_PARAMETER_VALUE = "false";
}
