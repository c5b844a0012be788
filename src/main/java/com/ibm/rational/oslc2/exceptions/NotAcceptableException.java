/*
 * Carries HTTP status 406 with a null message; the registry throws it when no listed type has a
 * writer that supports the call.
 */
package com.ibm.rational.oslc2.exceptions;

import javax.servlet.http.HttpServletResponse;

import com.ibm.rational.oslc2.controller.RestCall;

public class NotAcceptableException extends RestException {
  private static final long serialVersionUID = -6854294775678236554L;

  public NotAcceptableException(RestCall restCall) {
    super(HttpServletResponse.SC_NOT_ACCEPTABLE);
  }

}
