/*
 * Two-way dispatch: each entry calls the visitor method for its own kind, so callers can handle
 * keys and comments without type checks.
 */
package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: LineEntry.java,BJ#2:java:J#1 %")
public interface LineEntry
{ 
   void acceptVisitor(Visitor v);
   public static interface Visitor
   {
      void visitKeyListPair(KeyListEntry entry);
      void visitComment(CommentEntry entry);
   }
}
