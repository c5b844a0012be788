/*
 * Stand-in for com.ibm.rational.oslc2.reader.ResourceReader of the maker's OSLC framework (not
 * available). Written from its caller (ContentHandlerRegistry): a handler for request bodies of
 * the content types it lists.
 */
package com.ibm.rational.oslc2.reader;

import com.ibm.rational.oslc2.handlers.IContentHandler;

public interface ResourceReader extends IContentHandler {
}
