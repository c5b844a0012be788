package com.ibm.rational.oslc2.exceptions;

import java.net.URI;

import javax.servlet.http.HttpServletResponse;

/**
 * Holds an HTTP status, a message, an optional nested exception and an optional alternate URI.
 * Nothing is passed to the Exception superclass, so Throwable's cause stays unset; use
 * getNestedException instead.
 */
public class RestException extends Exception {
  private static final long serialVersionUID = -7665663584971712711L;

  private int fStatus;
  private String fMessage;
  private Throwable fNestedException;
  // Alternate URI by which the requested resource can be viewed / edited, if known.
  private final URI altUrl;

  /**
   * Create a <code>RestException</code> with the specified HTTP status code.
   *
   * @param status
   *            the HTTP status code
   */
  public RestException(int status) {
    this(status, null, null, null);
  }

  /**
   * Create a <code>RestException</code> with the specified HTTP status code and message.
   *
   * @param status
   *            the HTTP status code
   * @param message
   *            the exception message
   */
  public RestException(int status, String message) {
    this(status, message, null, null);
  }

  /**
   * Create a <code>RestException</code> with the specified HTTP status code, message, and nested exception.
   *
   * @param status
   *            the HTTP status code
   * @param message
   *            the exception message
   * @param nestedException
   *            the nested exception
   */
  public RestException(int status, String message, Throwable nestedException) {
    this(status, message, nestedException, null);
  }

  /**
   * Create a <code>RestException</code> with the specified HTTP status code, message, nested exception, and alternate
   * URL.
   *
   * @param status
   *            the HTTP status code
   * @param message
   *            the exception message
   * @param nestedException
   *            the nested exception
   * @param altUrl
   *            an alternate URI by which the resource can be viewed.
   */
  public RestException(int status, String message, Throwable nestedException, URI altUrl) {
    fStatus = status;
    fMessage = message;
    fNestedException = nestedException;
    // altUrl is final, unlike the other fields, so only a constructor can set it.
    this.altUrl = altUrl;
  }

  /**
   * Create a <code>RestException</code> with the specified HTTP status code, message, and alternate URL.
   *
   * @param status
   *            the HTTP status code
   * @param message
   *            the exception message
   * @param altUrl
   *            an alternate URI by which the resource can be viewed.
   */
  public RestException(int status, String message, URI altUrl) {
    // Assigns the fields directly instead of delegating, with the same result as the four-argument
    // constructor given a null nested exception.
    fStatus = status;
    fMessage = message;
    fNestedException = null;
    this.altUrl = altUrl;
  }

  /**
   * Helper constructor that uses a nested exception's message as the <code>RestException</code> message.
   *
   * @param status
   *            the HTTP status code
   * @param nestedException
   *            the nested exception
   * @param altUrl
   *            an alternate URI by which the resource can be viewed.
   */
  public RestException(int status, Throwable nestedException, URI altUrl) {
    this(status, message(nestedException), nestedException, altUrl);
  }

  /**
   * Helper constructor that uses a nested exception's message as the <code>RestException</code> message.
   *
   * @param nestedException
   *            the nested exception
   */
  public RestException(Throwable nestedException) {
    // With no status given, this defaults to 500.
    this(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, message(nestedException), nestedException, null);
  }

  /**
   * Helper constructor that uses a nested exception's message as the <code>RestException</code> message.
   *
   * @param status
   *            the HTTP status code
   * @param nestedException
   *            the nested exception
   */
  public RestException(int status, Throwable nestedException) {
    this(status, message(nestedException), nestedException, null);
  }

  public int getStatus() {
    return fStatus;
  }

  public void setStatus(int status) {
    fStatus = status;
  }

  /**
   * Overrides Throwable.getMessage, so it returns fMessage, including any later setMessage value.
   */
  public String getMessage() {
    return fMessage;
  }

  public void setMessage(String message) {
    fMessage = message;
  }

  public Throwable getNestedException() {
    return fNestedException;
  }

  public void setNestedException(Throwable nestedException) {
    fNestedException = nestedException;
  }

  /**
   * Return any link-relation alternate URI by which the requested resource can be viewed in the browser or modified,
   * or null if this is not known.
   */

  public URI getAltUrl() {
    return altUrl;
  }

  /**
   * Used by the helper constructors, so passing them a null nested exception throws
   * NullPointerException. The result may itself be null.
   */
  private static String message(Throwable nestedException) {
    return nestedException.getMessage();
  }

   /**
    * A single instance shared by every caller, with status 501 and a null message.
    */
   public static RestException NOT_IMPLEMENTED = new RestException(
   HttpServletResponse.SC_NOT_IMPLEMENTED);

}
