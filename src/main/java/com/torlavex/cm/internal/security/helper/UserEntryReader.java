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
 * Parses an attribute security specification content in the following format:
 * <pre>
 * # comment newline
 * user roleName = user1 user2 user3;
 * </pre>
 * and returns it in a List&lt;LineEntry&gt;.  A generic counterpart
 * to this class can be found in the LineEntryReader class.  The roleName
 * may not contain whitespace or '='.
 * Each role may have zero or more security specification entries separated by whitespace (including newlines) 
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
@Version("%full_filespec: UserEntryReader.java,BJ#5:java:J#1 %")
public class UserEntryReader extends LineEntryReader 
{
   /**
    * The "user" keyword is matched and dropped, and the word after it becomes the key. For
    * example, "user jdoe = read write" gives key "jdoe" with values "read write".
    */
   private static final Pattern USER_PATTERN = Pattern.compile("\\s*user\\s*([^\\s=]+)\\s*=\\s*(.*)");
   
   /**
    * Callers outside the package and its subclasses parse through getUserEntries or
    * parseUsersString.
    */
   protected UserEntryReader(Reader input)
   {
      super(input, USER_PATTERN);
   }
   protected UserEntryReader(Reader input, InvalidLineListener invalidLineListener)
   {
      super(input, USER_PATTERN, invalidLineListener);
   }
   /**
    * This method retrieves the value of users
    * from the cached attributes of the database model and then parses the 
    * given line entries into a list of LineEntry objects.
    */
   public static List<LineEntry> getUserEntries(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException
   {
      // The value comes from the model's cached attributes, fetched for the "users" attribute
      // only.
      Attribute attr = CmRootFactory.getCmRoot().databaseUtils()
         .getModel(ctx, Collections.singletonList("users")).getCachedAttributes().get("users");
      // An absent attribute is reported as a missing-attribute error, not as an empty list.
      if(null == attr)
         throw new BusinessLogicException(null,
            new SecurityMissingAttributeException(new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE,
               AccentErrorHelper.getAccentMarkedString(new String[]{"users"}), new String[]{}, new String[]{})));
      // The attribute value must be a String, otherwise the cast fails.
      String valueString = (String)attr.getValue();
      return parseUsersString(valueString);
   }
   /**
    * Parses the provided user specification string and
    * returns it as a List&lt;LineEntry&gt;.
    */
   public static List<LineEntry> parseUsersString(String usersAttr) throws BusinessLogicException
   {
      StringReader r = new StringReader(usersAttr);
      try
      {
         // Tokens without the "user" prefix, or without '=', are dropped without notice because
         // the default listener is used.
         return new UserEntryReader(r).readEntries();
      } catch (IOException e) {
         // probably shouldn't happen since we're working off a string...
         throw new BusinessLogicException(null,
            new CcmSecurityException(new CcmError(SecurityErrorDefs.PARSE_ERROR, 
               null, 
               AccentErrorHelper.getAccentMarkedString(new String[] {"users", e.getMessage()}), 
               AccentErrorHelper.getAccentMarkedString(new String[] {"users"}))));
      }
   }
}
