package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.SecurityErrorDefs;
import com.torlavex.cm.internal.security.SecurityMissingAttributeException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Parses a role specification string in the following format:
 * <pre>
 * # comment newline
 * roleName = user1 user2 user3;
 * </pre>
 * and returns it in a List&lt;LineEntry&gt;.  A generic counterpart
 * to this class can be found in the LineEntryReader class.  The roleName
 * may not contain whitespace or '='.
 * Each role may have zero or more user entries separated by whitespace (including newlines) 
 * and terminated
 * with a semicolon.  Interleaved comments are supported, which
 * are introduced with a # symbol immediately preceding the comment.
 * <p>
 * All unparsable content is reported with a call to
 * InvalidLineListener.invalidLineSkipped(String), 
 * and is then ignored.  The InvalidLineListener may be provided
 * in the constructor if desired.  It is also important to note that
 * this class is lenient and therefore may not parse all invalid
 * input.
 * @see LineEntryReader
 * @see CommentEntry
 * @see KeyListEntry
 */
@Version("%full_filespec: RoleEntryReader.java,BJ#4:java:J#1 %")
public class RoleEntryReader extends LineEntryReader
{
   
   /**
    * The key is a run of characters other than whitespace and '='. Everything after the '=' and
    * any spaces is value text, e.g. "admin = u1 u2" gives key "admin" with values "u1 u2".
    */
   private static final Pattern ROLE_PATTERN = Pattern.compile("([^\\s=]+)\\s*=\\s*(.*)");
   
   /**
    * Callers outside the package and its subclasses read roles only through getRoleDefinitions.
    */
   protected RoleEntryReader(Reader input)
   {
      super(input, ROLE_PATTERN);
   }
   protected RoleEntryReader(Reader input, InvalidLineListener invalidLineListener)
   {
      super(input, ROLE_PATTERN, invalidLineListener);
   }
   /**
    * This method retrieves the value of role_definitions
    * from the cached attributes of the database model and then parses the 
    * given line entries into a list of LineEntry objects.
    */
   public static List<LineEntry> getRoleDefinitions(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException
   {
      // The value comes from the model's cached attributes, fetched for the "role_definitions"
      // attribute only.
      Attribute attr = CmRootFactory.getCmRoot().databaseUtils()
         .getModel(ctx, Collections.singletonList("role_definitions")).getCachedAttributes()
         .get("role_definitions");
      // An absent attribute is reported as a missing-attribute error, not as an empty role list.
      if(null == attr)
         throw new BusinessLogicException(null,
            new SecurityMissingAttributeException(new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE, 
               AccentErrorHelper.getAccentMarkedString(new String[]{"role_definitions"}), new String[]{}, new String[]{})));
      // The attribute value must be a String, otherwise the cast fails.
      String roleString = (String)attr.getValue();
      StringReader r = new StringReader(roleString);
      try {
         // Invalid role entries are dropped here without notice, since the default listener is
         // used.
         return new RoleEntryReader(r).readEntries();
      } catch (IOException e) {
         // probably shouldn't happen since we're working off a string...
         throw new BusinessLogicException(null,
            new CcmSecurityException(new CcmError(SecurityErrorDefs.PARSE_ERROR,
               null, 
               AccentErrorHelper.getAccentMarkedString(new String[] {"role_definitions", e.getMessage()}), 
               AccentErrorHelper.getAccentMarkedString(new String[] {"role_definitions"}))));
      }
   }
   
}
