package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Writes role specifications to the role definition attribute or any other 
 * location provided by the Writer given in the constructor.
 */
@Version("%full_filespec: RoleEntryWriter.java,UJ#2:java:J#1 %")
public class RoleEntryWriter
{
   private final Writer output;
   /**
    * A fixed "\n" is used whatever the platform, and BufferedReader.readLine splits on it when the
    * text is read back.
    */
   private static final String EOL = "\n"; 
   /**
    * The writer is neither flushed nor closed here. The caller owns it.
    */
   protected RoleEntryWriter(Writer output)
   {
      this.output = output;
   }
   /**
    * Entries are written in list order, so comments stay beside their roles.
    */
   protected void writeEntries(List<LineEntry> entries)
   {
      RoleEntryVisitorWriter visitor = new RoleEntryVisitorWriter();
      Iterator<LineEntry> iter = entries.iterator();
      LineEntry current;
      while(iter.hasNext())
      {
         current = iter.next();
         
         current.acceptVisitor(visitor);
      }
   }
   /**
    * This methods writes the given roles into the 
    * role definition attribute for the given context's database
    * via the database model's setAttribute.
    * @param ctx The ClientSessionContext for which the role definitions should be written.
    * @param entries A List&lt;LineEntry&gt; of roles to write to the given database.
    */
   public static void setRoleDefinitions(ClientSessionContext ctx, List<LineEntry> entries) throws ServerCommunicationException, BusinessLogicException
   {
      StringWriter w = new StringWriter();
      RoleEntryWriter writer = new RoleEntryWriter(w);
      writer.writeEntries(entries);
      // The whole attribute is replaced with the written text as type "text". Roles not in the
      // list are not kept.
      AttributeString attr = new AttributeString("role_definitions", "text", w.toString());
      CmRootFactory.getCmRoot().databaseUtils().getModel(ctx, Collections.singletonList("role_definitions")).setAttribute(ctx, attr);
   }
   /**
    * A non-static inner class, so it writes to the enclosing writer's output.
    */
   private class RoleEntryVisitorWriter implements LineEntry.Visitor
   {
      public void visitKeyListPair(KeyListEntry entry)
      {
         try {
            
            // The format must read back through RoleEntryReader, e.g. "admin = u1 u2;". With no
            // values it writes "admin = ;", which reads back as an empty list.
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
            output.write(RoleEntryWriter.EOL);
         } catch (IOException e) {
            // Visitor methods cannot throw checked exceptions, so write failures surface
            // unchecked.
            throw new RuntimeException(e);
         }
      }
      public void visitComment(CommentEntry entry)
      {
         try
         {
            // A comment is written at column 0. Whitespace that came before '#' in the source is
            // not restored.
            output.write("#");
            output.write(entry.getCommentText());
            output.write(RoleEntryWriter.EOL);
         } catch (IOException e) {
            throw new RuntimeException(e);
         }
         
      }
   }
}
