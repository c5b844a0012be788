/*
 * Holds the text of one comment line, the part after '#', as an immutable entry that calls a
 * visitor's comment method and compares by its text.
 */
package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CommentEntry.java,BJ#2:java:J#2 %")
public class CommentEntry implements LineEntry
{ 
   private final String comment;
   public CommentEntry(String comment)
   {
      // Null is rejected here so that equals and hashCode can use the text without further checks.
      if(null == comment)
         throw new NullPointerException("comment may not be null");
      this.comment = comment; 
   }
   public String getCommentText()
   {
      return comment;
   }
   public void acceptVisitor(Visitor v)
   {
      v.visitComment(this);
   }
   public boolean equals(Object obj)
   {
      if(!(obj instanceof CommentEntry))
         return false;
      CommentEntry other = (CommentEntry)obj;
      return comment.equals(other.comment);
   }
   public int hashCode()
   {
      return comment.hashCode();
   }
   public String toString()
   {
      return "#" + comment;
   }
}
