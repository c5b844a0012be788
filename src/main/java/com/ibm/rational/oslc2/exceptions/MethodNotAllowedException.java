/*
 * Signals an HTTP 405 response; the constructors that take a call and its supported methods also
 * write the Allow header onto that call's servlet response during construction, so the header is
 * in place before the exception is thrown. The message-only constructor leaves the header
 * untouched.
 */
package com.ibm.rational.oslc2.exceptions;

import javax.servlet.http.HttpServletResponse;

import com.ibm.rational.oslc2.controller.RestCall;

public class MethodNotAllowedException extends RestException {
  private static final long serialVersionUID = 3769993494914437624L;

  public MethodNotAllowedException(String message) {
    super(HttpServletResponse.SC_METHOD_NOT_ALLOWED, message);
  }

  public MethodNotAllowedException(RestCall restCall, RestCall.HttpMethod[] supportedHttpMethods) {
    super(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
    setAllowResponseHeader(restCall, supportedHttpMethods);
  }

  public MethodNotAllowedException(RestCall restCall, String message, RestCall.HttpMethod[] supportedHttpMethods) {
    super(HttpServletResponse.SC_METHOD_NOT_ALLOWED, message);
    setAllowResponseHeader(restCall, supportedHttpMethods);
  }

  /**
   * Joins each method's toString with ", ", so a two-element array gives "A, B" and a one-element
   * array gives "A" with no separator. A null or empty array sets an empty Allow value. The
   * restCall argument must be non-null because its response is used.
   */
  private void setAllowResponseHeader(RestCall restCall, RestCall.HttpMethod[] supportedHttpMethods) {
    boolean isFirst = true;
    StringBuffer allowed = new StringBuffer();
    if (supportedHttpMethods != null)
      for (RestCall.HttpMethod m : supportedHttpMethods) {
        if (isFirst) {
          isFirst = false;
        } else {
          allowed.append(", ");
        }
        allowed.append(m.toString());
      }
    // setHeader replaces any Allow value already on the response rather than adding a second one.
    restCall.getServletResponse().setHeader("Allow", allowed.toString());
  }
}
