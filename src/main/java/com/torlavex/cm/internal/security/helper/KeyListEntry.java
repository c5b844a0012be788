/*
 * Holds one key with its ordered list of values, fixed at construction, for use by visitors and
 * for comparison by value.
 */
package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@Version("%full_filespec: KeyListEntry.java,BJ#2:java:J#1 %")
public class KeyListEntry implements LineEntry
{
   
   private final String key;
   private final List<String> values;
   
   public KeyListEntry(String key, List<String> values)
   {
      if(null == key || null == values)
         throw new NullPointerException("key or values may not be null");
      this.key = key;
      // Because the list is copied before it is wrapped, later changes to the caller's list don't
      // reach this entry, and getValues returns a view that rejects changes.
      this.values = Collections.unmodifiableList(new ArrayList<String>(values));
   }
   public List<String> getValues() { return values; }
   public String getKey() { return key; }
   public void acceptVisitor(Visitor v)
   {
      v.visitKeyListPair(this);
   }
   public boolean equals(Object obj)
   {
      if(!(obj instanceof KeyListEntry ))
         return false;
      KeyListEntry other = (KeyListEntry)obj;
      // Value order matters: [a, b] and [b, a] make different entries.
      return key.equals(other.key) && values.equals(other.values);
   }
   public int hashCode()
   {
      return (key.hashCode() + (31 * (values.hashCode())));
   }
   public String toString()
   {
      // Each value is followed by a space, so key admin with [a, b] prints as admin(a b ) and with
      // no values as admin().
      StringBuffer buf = new StringBuffer();
      buf.append(key);
      buf.append("(");
      Iterator<String> iter = values.iterator();
      String current;
      while(iter.hasNext())
      {
         current = iter.next();
         buf.append(current);
         buf.append(' ');
      }
      buf.append(")");
      return buf.toString();
   }
}
