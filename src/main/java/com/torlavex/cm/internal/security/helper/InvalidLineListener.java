/*
 * Receives each trimmed piece the reader's pattern fails to match; the reader then drops that
 * piece.
 */
package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: InvalidLineListener.java,BJ#2:java:J#1 %")
public interface InvalidLineListener
{ 
   void invalidLineSkipped(String line);
}
