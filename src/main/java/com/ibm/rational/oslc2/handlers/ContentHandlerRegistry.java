/*
 * Keeps one shared registry that maps media-type strings to readers for request bodies and writers
 * for responses, filled once in the static block with XML and JSON handlers. A writer is chosen by
 * walking an ordered list of acceptable types, built from the rcm content-type parameter or the
 * Accept header, and taking the first type whose writer supports the call. A reader is chosen by
 * exact match on the request's Content-Type.
 */
package com.ibm.rational.oslc2.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.exceptions.NotAcceptableException;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.http.util.MediaRange;
import com.ibm.rational.oslc2.reader.JsonResourceReader;
import com.ibm.rational.oslc2.reader.ResourceReader;
import com.ibm.rational.oslc2.reader.XmlResourceReader;
import com.ibm.rational.oslc2.response.writer.JsonResourceWriter;
import com.ibm.rational.oslc2.response.writer.ResourceWriter;
import com.ibm.rational.oslc2.response.writer.XmlResourceWriter;
import com.ibm.rational.oslc2.utils.Messages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

public class ContentHandlerRegistry {

  private final static String ALL_MEDIA_TYPES = "*/*";
  private final static String ANY_TEXT_MEDIA = "text/*";
  private final static String ANY_APPLICATION_MEDIA = "application/*";
  /**
   * XML handlers are registered before JSON ones, so if both claim the same type the JSON handler
   * replaces the XML one in the map.
   */
  private final static ContentHandlerRegistry instance;

  /**
   * Keyed by each string a handler reports from getContentTypes, so one handler can sit under
   * several keys.
   */
  private final Map<String, ResourceWriter> resourceWriters = new HashMap<String, ResourceWriter>();
  private final Map<String, ResourceReader> resourceReaders = new HashMap<String, ResourceReader>();

  static {
    instance = new ContentHandlerRegistry();
    instance.registerResourceWriter(new XmlResourceWriter());
    instance.registerResourceWriter(new JsonResourceWriter());
    instance.registerResourceReader(XmlResourceReader.forCoreMimeTypes());
    instance.registerResourceReader(JsonResourceReader.forCoreMimeTypes());
  }

  public static ContentHandlerRegistry getInstance() {
    return instance;
  }

  /**
   * A type that is already registered is overwritten by the new reader; registerResourceWriter
   * behaves the same way.
   */
  public void registerResourceReader(ResourceReader r) {
    for (String contentType : r.getContentTypes())
      resourceReaders.put(contentType, r);
  }

  public void registerResourceWriter(ResourceWriter w) {
    for (String contentType : w.getContentTypes())
      resourceWriters.put(contentType, w);
  }

  public ResourceWriter getResourceWriter(RestCall restCall) throws NotAcceptableException, RestException {
    return negotiateContentType(restCall, resourceWriters);
  }

  public ResourceReader getResourceReader(RestCall restCall) throws NotAcceptableException, RestException {
    MediaRange contentType = restCall.getContentType();
    // A missing Content-Type and an unregistered type both end in status 415; the second uses the
    // type string as its message. The lookup is exact, so wildcards never match.
    if (contentType == null)
      throw new RestException(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE,
          Messages.get("missingContentTypeHeader"));

    ResourceReader resourceReader = resourceReaders.get(contentType.getType());
    if (resourceReader == null)
      throw new RestException(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE, contentType.getType());
    return resourceReader;
  }

  public boolean canAccept(RestCall restCall, String acceptedContentType) {
    return computeAcceptedContentTypeHierarchy(restCall).contains(acceptedContentType);
  }

  private String lookupContentType(RestCall restCall, Map<String, ? extends IContentHandler> map)
      throws NotAcceptableException, RestException {
    List<String> acceptedContentTypeHierarchy = computeAcceptedContentTypeHierarchy(restCall);
    // Takes the first type in list order whose handler exists and whose supports check passes. For
    // example, "text/html, application/xml" with no text/html writer yields application/xml;
    // q-values play no part.
    for (String accepted : acceptedContentTypeHierarchy) {
      IContentHandler key = map.get(accepted);
      if (key != null && key.supports(restCall)) {
        return accepted;
      }
    }
    throw new NotAcceptableException(restCall);
  }

  // Builds the ordered list of accepted content types from the Accept header,
  // expanding wildcard ranges into the concrete types this adapter can produce.
  // Parameters such as q=... are ignored; only the media type itself is used.
  private List<String> computeAcceptedContentTypeHierarchy(RestCall restCall) {
    List<String> acceptedHierarchy = new Vector<String>();

    // If parameter attached to the URI, just return it
    String contentTypeParameterValue = restCall.getServletRequest().getParameter(
        RcmConstants.RCM_CONTENT_TYPE_PARAMETER);
    // When the parameter is present its value is used verbatim and the Accept header is ignored,
    // with no wildcard expansion.
    if (contentTypeParameterValue != null) {
      acceptedHierarchy.add(contentTypeParameterValue);
    } else {
      MediaRange[] acceptedContentTypes = restCall.getAcceptedContentTypes();
      if (acceptedContentTypes == null)
        acceptedHierarchy.add("application/xml");  // If no Accept header -> client will accept anything -> then choose default format
      else {
        for (MediaRange acceptedContentType : acceptedContentTypes) {
          String type = acceptedContentType.getType();
          // Both wildcards expand in a fixed order, so text/html is tried first whenever a writer
          // for it exists.
          if (type.equals(ALL_MEDIA_TYPES) || type.equals(ANY_TEXT_MEDIA)) {
            // can use our most specific text generator
            acceptedHierarchy.add("text/html");
            acceptedHierarchy.add("application/xml");
            acceptedHierarchy.add("application/json");

          } else if (type.equals(ANY_APPLICATION_MEDIA)) {
            acceptedHierarchy.add("application/xml");
            acceptedHierarchy.add("application/json");
          } else {
            acceptedHierarchy.add(type);
          }
        }
      }
    }
    return acceptedHierarchy;
  }

  // Return the highest-priority content type handler matching the Accept request
  // header.
  protected <T extends IContentHandler> T negotiateContentType(RestCall restCall, Map<String, T> map)
      throws NotAcceptableException, RestException {
    String contentType = lookupContentType(restCall, map);
    // lookupContentType returned only a key with a non-null handler, so this get never yields
    // null.
    T contentTypeHandler = map.get(contentType);
    return contentTypeHandler;
  }
}
