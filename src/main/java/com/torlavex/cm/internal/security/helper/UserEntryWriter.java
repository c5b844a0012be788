/*
 * Turns a list of comment entries and key/values entries back into the users text format and sends
 * it to the server. setUserEntries writes every entry through an inner visitor into a
 * StringWriter. It then passes the complete string as the only argument of an Api_set_users call
 * in the apigen module, using an error handler whose table checks a user-security entry before the
 * object API's entries. Keys are written as 'user key = v1 v2;' and comments as '#text', one per
 * line, which is the form UserEntryReader parses.
 */
package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHandler;
import com.torlavex.cm.internal.objectapi.error.AccentErrorTable;
import com.torlavex.cm.internal.objectapi.error.AccentErrorTableEntry;
import com.torlavex.cm.internal.objectapi.error.ObjectApiAccentErrorTable;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.SetAttributeFailsException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Writes user entries to the users attribute or any other 
 * location provided by the Writer given in the constructor.
 */
@Version("%full_filespec: UserEntryWriter.java,5:java:J#1 %")
public class UserEntryWriter
{
   private final Writer output;
   public static final String EOL = "\n"; 
   protected UserEntryWriter(Writer output)
   {
      this.output = output;
   }
   /**
    * Entries are written in list order; output is appended to the writer, which is not flushed or
    * closed here.
    */
   protected void writeEntries(List<LineEntry> entries)
   {
      UserEntryVisitorWriter visitor = new UserEntryVisitorWriter();
      Iterator<LineEntry> iter = entries.iterator();
      LineEntry current;
      while(iter.hasNext())
      {
         current = iter.next();
         
         current.acceptVisitor(visitor);
      }
   }
   /**
    * This methods writes the given user entries into the 
    * users attribute for the given context's database
    * via an Api_set_users call.
    * @param ctx The ClientSessionContext for which the user entries should be written.
    * @param entries A List&lt;LineEntry&gt; of user entries to write to the given database.
    */
   public static void setUserEntries(ClientSessionContext ctx, List<LineEntry> entries) throws BusinessLogicException, ServerCommunicationException
   {
      StringWriter w = new StringWriter();
      UserEntryWriter writer = new UserEntryWriter(w);
      writer.writeEntries(entries);
      // The text is complete only after writeEntries returns, so toString must be called after it.
      RFC_Argument[] args = new RFC_Argument[] {new Acc_String(w.toString())};
      AccentCaller.returnVoid(ctx, "apigen", "Api_set_users", args, userEntryErrorHandler);
   }
   private class UserEntryVisitorWriter implements LineEntry.Visitor
   {
      public void visitKeyListPair(KeyListEntry entry)
      {
         try {
            
            // A key with no values is written as 'user k = ;', which the reader reads back as k
            // with an empty list.
            output.write("user ");
            output.write(entry.getKey());
            output.write(" = ");
            Iterator<String> iter = entry.getValues().iterator();
            if(iter.hasNext())
               output.write(iter.next());
            while(iter.hasNext())
            {
               output.write(" ");
               output.write(iter.next());
            }
            output.write(";");
            output.write(UserEntryWriter.EOL);
         } catch (IOException e) {
            // Visitor methods declare no checked exceptions, so write failures are passed on as
            // unchecked exceptions.
            throw new RuntimeException(e);
         }
      }
      public void visitComment(CommentEntry entry)
      {
         try
         {
            output.write("#");
            // The text goes directly after '#' with nothing added, so a comment read back as '
            // note' reproduces the line '# note'.
            output.write(entry.getCommentText());
            output.write(UserEntryWriter.EOL);
         } catch (IOException e) {
            throw new RuntimeException(e);
         }
         
      }
   }
   /**
    * Static, so the table is built once when the class is initialised and is shared by every call
    * to setUserEntries.
    */
   private static final AccentErrorHandler userEntryErrorHandler = new AccentErrorHandler(new UserEntryWriterErrorTable());
   private static class UserEntryWriterErrorTable extends AccentErrorTable
   {
      protected AccentErrorTableEntry[] initTable() 
      {
         // put the user security entry in front of the object API's entries
         ArrayList<AccentErrorTableEntry> list = new ArrayList<AccentErrorTableEntry>(Arrays.asList(ObjectApiAccentErrorTable.instance().getEntries()));
         // Associates SetAttributeFailsException and MODIFY_USER_SECURITY_FAILED with the given
         // message fragments.
         list.add(0, new AccentErrorTableEntry(
            SetAttributeFailsException.class, 
            ProductAPIErrors.MODIFY_USER_SECURITY_FAILED, 
            new String[][] { {"Unable", "set the value"}}));
         return list.toArray(new AccentErrorTableEntry[list.size()]);
      }
   }
}
