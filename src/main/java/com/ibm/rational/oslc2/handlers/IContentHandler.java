/*
 * Lets the registry index a handler by each type it lists and then ask whether the handler serves
 * a given call.
 */
package com.ibm.rational.oslc2.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.exceptions.RestException;

public interface IContentHandler {
  public String[] getContentTypes();

  public boolean supports(RestCall restCall) throws RestException;
}
