/*
 * Carries HTTP status 415 with a null message, for a request body whose media type cannot be
 * handled.
 */
package com.ibm.rational.oslc2.exceptions;

import javax.servlet.http.HttpServletResponse;

import com.ibm.rational.oslc2.controller.RestCall;

public class UnsupportedMediaTypeException extends RestException {

  private static final long serialVersionUID = -6930439754903444379L;

  public UnsupportedMediaTypeException(RestCall restCall) {
    super(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
  }

}
