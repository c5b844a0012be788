package com.torlavex.cm.internal.crapi.utils;

import com.ibm.xml.crypto.util.Base64;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Utilities for dealing with properties files related to CR interface kit
 * clients.
 * </p>
 */
@Version("%full_filespec: CrToolPropertiesFileUtils.java,2:java:J#1 %")
public final class CrToolPropertiesFileUtils {

  private static final String ETC_DIR_NAME = "etc";
  /**
   * The %s takes the tool name, so tool SLM uses "ccm.crtool.SLM.properties". ToolInfo loads the
   * same name from the classpath with a leading slash.
   */
  private static final String PREFERENCE_FILE_NAME_FORMAT = "ccm.crtool.%s.properties";

  /**
   * These key formats are also passed unformatted to ToolInfo.getProperty, which fills in the tool
   * name itself.
   */
  private static final String USER_PROPERTY_KEY_FORMAT = "crtool.%s.server.user";
  private static final String PASSWORD_PROPERTY_KEY_FORMAT = "crtool.%s.server.password";
  private static final String ENCRYPTED_PASSWORD_PROPERTY_KEY_FORMAT = "crtool.%s.server.password.encrypted";

  /**
   * Private constructor to prevent instances.
   */
  private CrToolPropertiesFileUtils() {
    // Throwing here also stops instances created through reflection.
    throw new RuntimeException("Do not create instances of " + getClass().getName());
  }

  /**
   * Get the properties file for the given CR interface kit client. It is not
   * guaranteed that the file exists.
   * 
   * @param crToolName
   *          The name of the interface kit client.
   * @return A <code>File</code> instance representing the properties file for
   *         the server.
   * @throws CcmException
   *           if there are problems finding files on the file system.
   */
  public static File getPropertiesFile(String crToolName) throws CcmException {
    File result;
    final File ccmHomeDir = new File(CcmServer.getLocalCcmHome());

    final File etcDir = new File(ccmHomeDir, ETC_DIR_NAME);

    final String propertyFileName = getPropertiesFileName(crToolName);
    // The file sits in the etc directory under the local CM home. Its existence is not checked.
    result = new File(etcDir, propertyFileName);

    return result;
  }

  /**
   * Get the property name to use for storing the user name for the given CR
   * interface kit client.
   * 
   * @param crToolName
   *          The name of the CR interface kit client to use.
   * @return The property key.
   */
  public static String getUserPropertyKey(String crToolName) {
    return String.format(USER_PROPERTY_KEY_FORMAT, crToolName);
  }

  /**
   * Get the property name to use for storing the password for the given CR
   * interface kit client.
   * 
   * @param crToolName
   *          The name of the CR interface kit client to use.
   * @return The property key.
   */
  public static String getPasswordPropertyKey(String crToolName) {
    return String.format(PASSWORD_PROPERTY_KEY_FORMAT, crToolName);
  }

  /**
   * Get the property name to use for storing the encrypted password for the
   * given CR interface kit client.
   * 
   * @param crToolName
   *          The name of the CR interface kit client to use.
   * @return The property key.
   */
  public static String getEncryptedPasswordPropertyKey(String crToolName) {
    return String.format(ENCRYPTED_PASSWORD_PROPERTY_KEY_FORMAT, crToolName);
  }

  /**
   * Read the information from a tool entry in the tool's section of the
   * properties file and construct a context.
   * 
   * @param crToolName
   *          The name of the CR interface kit client to use.
   * @return The context for the given tool name, or <code>null</code> if the
   *         tool is unknown.
   */
  public static GenericCrToolContext getServerContext(final String crToolName) throws CcmException {
    GenericCrToolContext result = null;
    ToolInfo info = ToolInfo.forTool(crToolName);
    if (info != null) {
      // Each lookup passes a key format; a missing key comes back as an empty string.
      final String user = info.getProperty(USER_PROPERTY_KEY_FORMAT);

      final String encodedPassword = info.getProperty(ENCRYPTED_PASSWORD_PROPERTY_KEY_FORMAT);
      final String unencodedPassword = info.getProperty(PASSWORD_PROPERTY_KEY_FORMAT);
      
      // A non-empty plain password wins: it is encrypted, stored and used. Only without one is the
      // stored encrypted value decoded.
      if (unencodedPassword.isEmpty()) {
        result = GenericCrToolContext.createFromEncryptedPassword(user, Base64.decode(encodedPassword));
      }
      else {
        final char[] password = unencodedPassword.toCharArray();
        try {
          result = updateEncryptedPassword(info, password);
        }
        finally {
          // Wipes the char array copy of the password even when updateEncryptedPassword throws.
          Arrays.fill(password, '\0');
        }
      }
    }
    return result;
  }

  /**
   * The filename of the properties file for a CR interface kit client.
   * <p>
   * This is the filename for the tool in the <code>etc</code> directory; to
   * find the proper JAR entry, prefix the name with <code>/</code>.
   * </p>
   * 
   * @param crToolName
   *          The name of the CR interface kit client to use.
   * @return The filename.
   */
  static String getPropertiesFileName(String crToolName) {
    return String.format(PREFERENCE_FILE_NAME_FORMAT, crToolName);
  }

  /**
   * Update the in-memory and output properties files with the encrypted
   * password and remove the user-input password.
   *
   * @param info
   *          The information for a tool.
   * @param password
   *          The unencrypted password.
   * @return The context created from the user and the password.
   */
  private static GenericCrToolContext updateEncryptedPassword(ToolInfo info, char[] password)
                    throws CcmException {
    getLog().finer(String.format("Updating encrypted password for tool %s", info.getToolName()));
    final GenericCrToolContext result =
      GenericCrToolContext.createFromUnencryptedPassword(
                        info.getProperty(USER_PROPERTY_KEY_FORMAT),
                        password);

    final String passwordKey = CrToolPropertiesFileUtils.getPasswordPropertyKey(info.getToolName());
    final String encryptedPasswordKey = 
                     CrToolPropertiesFileUtils.getEncryptedPasswordPropertyKey(info.getToolName());

    // Remove the plain text password from the in-memory properties  
    info.removeProperty(passwordKey);
    // The cached ToolInfo now holds only the encrypted form, so a later getServerContext for this
    // tool takes the decode branch.
    info.setProperty(encryptedPasswordKey, result.getEncodedPassword());
    // Update the properties file if possible by replacing the line 
    // with the plain text password with the line with the encrypted 
    // password.
    File propertiesFile = getPropertiesFile(info.getToolName());
    // If the file cannot be written, only the in-memory properties change and the file keeps its
    // plain password line.
    if (propertiesFile.canWrite()) {
      try {
        List<String> propertiesList = FileUtils.readFile(propertiesFile);
        // \Q and \E make the key's dots literal, and whitespace may surround the key. For example,
        // "  crtool.SLM.server.password = x" matches, but a "crtool.SLM.server.password.encrypted
        // = ..." line does not, since only whitespace may come before '='.
        final Pattern pattern = Pattern.compile(String.format("\\s*\\Q%s\\E\\s*=.*", passwordKey));
        for (int i=0; i < propertiesList.size(); i++) {
          String line = propertiesList.get(i);
          final Matcher m = pattern.matcher(line);
          if (m.matches()) {
            line = String.format("%s = %s", encryptedPasswordKey, result.getEncodedPassword());
            propertiesList.set(i, line);
            // Only the first matching line is replaced.
            break;
          }
        }
        // The whole file is rewritten, unchanged if no line matched.
        FileUtils.writeFile(propertiesList, propertiesFile);
      } catch (IOException e) {
        // Continue with the normal processing: the password has already
        // been encrypted in memory
        getLog().log(Level.WARNING, String.format(
                       "Failed to encrypt provided password in file %s", propertiesFile), e);
      }
    }

    return result;
  }
  
  /**
   * @return the current Logger.
   */
  private static Logger getLog() {
    return Logger.getLogger(CrToolPropertiesFileUtils.class.getName());
  }

}
