/*
 * Pulls the text of one named element out of a change request tool XML response stream. Each
 * method builds a fresh CrapiDocumentHandlerAndParser and calls getElementText with either a fixed
 * tag name or one given by the caller.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestToolCommunicationException;
import com.torlavex.cm.crapi.ChangeRequestToolErrorException;
import com.torlavex.cm.crapi.MalformedChangeRequestToolResponseException;

import java.io.InputStream;

/**
 * Parses the xml by wrapping the document handler.
 */
@Version("%full_filespec: CrapiXmlParser.java,BJ#17:java:J#1 %")
class CrapiXmlParser {
  /**
   * A new handler is created on every call, so no parsing state carries over between responses
   * read through the same instance.
   */
  String getToken(InputStream inputStream) throws MalformedChangeRequestToolResponseException, ChangeRequestToolErrorException, ChangeRequestToolCommunicationException {
    return new CrapiDocumentHandlerAndParser().getElementText(inputStream, "TOKEN");
  }

  String getShowUrl(InputStream inputStream) throws MalformedChangeRequestToolResponseException, ChangeRequestToolErrorException, ChangeRequestToolCommunicationException {
    return new CrapiDocumentHandlerAndParser().getElementText(inputStream, "SHOW_URL");
  }

  String getHomeUrl(InputStream inputStream) throws MalformedChangeRequestToolResponseException, ChangeRequestToolErrorException, ChangeRequestToolCommunicationException {
    return new CrapiDocumentHandlerAndParser().getElementText(inputStream, "HOME_URL");
  }

  /**
   * General form of the three fixed-tag getters above; tagName is passed through unchanged.
   */
  String getTagValue(InputStream inputStream, String tagName) throws MalformedChangeRequestToolResponseException, ChangeRequestToolErrorException, ChangeRequestToolCommunicationException {
    return new CrapiDocumentHandlerAndParser().getElementText(inputStream, tagName);
  }
}
