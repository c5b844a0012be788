package com.torlavex.cm.client_util;

import com.ibm.xml.crypto.util.Base64;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Change request tool utility class.
 *
 * @synchronized.by This class is immutable. It is safe to use by different
 * threads.
 */
@Version("%full_filespec: CrToolUtils.java,BJ#2:java:J#1 %")
public final class CrToolUtils {
  /**
   * Pattern that matches the key in a property pair, which can be used to look
   * up change request credentials (user name & password). Key needs to start
   * with 'crtool.', followed by change request tool name, a dot and then the
   * sub-key name.
   */
  private static final Pattern CRTOOL_KEY_PATTERN = Pattern
      .compile("crtool\\.([^.]+)\\.(.*)");

  /**
   * Defines the capture group that specifies the name of the change request
   * tool.
   */
  private static final int TOOL_NAME_GROUP = 1;

  /**
   * Defines the capture group that specifies the name of the sub-key for the
   * change request (attribute name).
   */
  private static final int SUBKEY_NAME_GROUP = 2;

  /**
   * Defines the name of the change request user name subkey.
   */
  private static final String USER_NAME_SUBKEY = "user.name";

  /**
   * Defines the name of the change request password subkey.
   */
  private static final String PASSWORD_UNENCRYPTED_SUBKEY = "user.password";

  /**
   * Defines the name of the change request password subkey.
   */
  private static final String PASSWORD_ENCRYPTED_SUBKEY = "user.password.encrypted";

  /**
   * Defines the format of the crtool key which is 'crtool.' followed by tool
   * name, a dot, and then subkey name.
   */
  private static final String CRTOOL_KEY_FORMAT = "crtool.%s.%s";

  /**
   * Prevents creation of instances of {@code CrToolUtils} class.
   */
  private CrToolUtils() {
    // Throwing here also stops instances created through reflection, which bypasses the private
    // access.
    throw new RuntimeException(
        "Do not create instances of " + getClass().getName());
  }

  /**
   * Inspects an input {@link Properties} for change request credentials, and
   * sets found crToolContexts to the input client session context.
   */
  public static void applyCrToolContexts(ClientSessionContext context,
      Properties properties) {
    // Null properties give an empty map, so the context is left untouched.
    for (Map.Entry<String, CrToolContext> e : getCrToolContexts(properties)
        .entrySet()) {
      context.setCrToolContext(e.getKey(), e.getValue());
    }
  }

  /**
   * Returns the change request tool contexts found in the passed
   * {@code Properties}. The change request keys follow the
   * <b>crtool.toolname.user.name</b> and <b>crtool.toolname.user.password</b>
   * (for unencrypted passwords) or
   * <b>crtool.toolname.user.password.encrypted</b> (for encrypted passwords)
   * convention.
   * <p>
   * This method then converts all of the clear-text passwords in the
   * properties into encrypted passwords.
   */
  private static Map<String, CrToolContext> getCrToolContexts(
      Properties properties) {
    Map<String, String> toolIds = Factories.hashMap();
    Map<String, Password> passwords = Factories.hashMap();

    // The finally block wipes the temporary password copies even if building a context throws.
    try {
      readCredentialsFromProperties(properties, toolIds, passwords);
      // Only tools with both a user name and a password yield a context. Missing either one means
      // the tool is skipped.
      return createToolContexts(properties, toolIds, passwords);
    }
    finally {
      performCleanup(passwords);
    }

  }

  /**
   * Reads the credentials from the passed-in {@code Properties}.
   */
  private static void readCredentialsFromProperties(Properties properties,
      Map<String, String> toolIds, Map<String, Password> passwords) {
    if (properties == null) {
      return;
    }

    // Keys look like "crtool.cq.user.password.encrypted": group 1 is "cq", and group 2 is
    // "user.password.encrypted". A tool name cannot contain a dot, but a subkey can.
    for (String key : properties.stringPropertyNames()) {
      Matcher matcher = CRTOOL_KEY_PATTERN.matcher(key);

      if (!matcher.matches()) {
        continue;
      }

      String value = properties.getProperty(key);

      if (value == null) {
        continue;
      }

      processCrToolKey(toolIds, passwords, matcher, value);
    }
  }

  /**
   * Processes a matched pattern (user name or password).
   */
  private static void processCrToolKey(Map<String, String> toolIds,
      Map<String, Password> passwords, Matcher matcher, String value) {
    String toolName = matcher.group(TOOL_NAME_GROUP);
    String propertyName = matcher.group(SUBKEY_NAME_GROUP);
    processSubkey(toolIds, passwords, value, toolName, propertyName);
  }

  private static boolean processSubkey(Map<String, String> toolIds,
      Map<String, Password> passwords, String value, String toolName,
      String subKeyName) {
    boolean handled = false;

    // Subkeys other than these three are ignored. If one tool has both a clear and an encrypted
    // password, the key iterated last wins. The property-name set gives no defined order.
    if (USER_NAME_SUBKEY.equals(subKeyName)) {
      toolIds.put(toolName, value);
      handled = true;
    }
    else if (PASSWORD_UNENCRYPTED_SUBKEY.equals(subKeyName)) {
      passwords.put(toolName, new ClearPassword(value.toCharArray()));
      handled = true;
    }
    else if (PASSWORD_ENCRYPTED_SUBKEY.equals(subKeyName)) {
      byte[] encryptedValue = Base64.decode(value);
      passwords.put(toolName, new EncryptedPassword(encryptedValue));
      handled = true;
    }

    return handled;
  }

  /**
   * Creates the tool context definitions, once the credentials are read from
   * the properties. The method also changes the representation of unencrypted
   * passwords to avoid keeping the passwords in plain text.
   *
   * @param properties The properties that are being read. Clear-text
   * passwords in them are replaced by encrypted ones.
   */
  private static Map<String, CrToolContext> createToolContexts(
      Properties properties, Map<String, String> toolIds,
      Map<String, Password> passwords) {
    Map<String, CrToolContext> contexts = Factories.hashMap();

    for (Map.Entry<String, String> e : toolIds.entrySet()) {
      String toolName = e.getKey();
      String userId = e.getValue();

      Password password = passwords.get(toolName);

      if (password == null) {
        continue;
      }

      // Only the user id is logged here, never the password.
      getLog().finest(String.format(
          "Found credentials for change request tool %s (id=%s)", toolName,
          userId));

      GenericCrToolContext crToolContext;

      // A stored encrypted password is passed through unchanged. Only clear ones cause the
      // properties to be rewritten.
      if (password.isEncrypted()) {
        crToolContext = GenericCrToolContext
            .createFromEncryptedPassword(userId, password.getEncrypted());
      }
      else {
        // A clear password is encrypted by the created context.
        crToolContext = GenericCrToolContext
            .createFromUnencryptedPassword(userId, password.getClear());

        getLog().finer(String.format(
            "Converting clear password for tool, %s, into encrypted for user %s",
            toolName, userId));

        // Now update the properties using the encrypted password and remove
        // the plain text value.
        String plainTextPasswordKey = String
            .format(CRTOOL_KEY_FORMAT, toolName, PASSWORD_UNENCRYPTED_SUBKEY);
        String encryptedPasswordKey = String
            .format(CRTOOL_KEY_FORMAT, toolName, PASSWORD_ENCRYPTED_SUBKEY);

        // This mutates the caller's Properties. A later read finds only the encrypted key, which
        // decodes through the branch above.
        properties.remove(plainTextPasswordKey);
        properties.setProperty(encryptedPasswordKey,
            Base64.encode(crToolContext.getEncryptedPassword()));
      }

      contexts.put(toolName, crToolContext);
    }

    return contexts;
  }

  private static void performCleanup(
      Map<?, ? extends Closeable> passwords) {
    // Clear the values in the map, that we use internally to keep the passwords.
    for (Closeable p : passwords.values()) {
      // The maps hold copies, so this zeroes only those copies. Every use of their arrays must
      // finish before this point.
      JavaUtils.close(p);
    }
  }

  /**
   * Returns the current logger for this class.
   */
  private static Logger getLog() {
    return Logger.getLogger(CrToolUtils.class.getName());
  }

  /**
   * Defines credentials (either encrypted or clear).
   */
  private static abstract class Password implements Closeable {
    public boolean isEncrypted() {
      // The exact class is compared. Both subclasses are final, so a password is either clear or
      // encrypted.
      return getClass() == EncryptedPassword.class;
    }

    public byte[] getEncrypted() {
      if (!isEncrypted()) {
        throw new UnsupportedOperationException();
      }

      // The internal array is returned, not a copy, so close() also wipes what the caller
      // received.
      return ((EncryptedPassword)this).getValue();
    }

    public char[] getClear() {
      if (isEncrypted()) {
        throw new UnsupportedOperationException();
      }

      return ((ClearPassword)this).getValue();
    }
  }

  /**
   * Defines clear password.
   */
  private static final class ClearPassword extends Password {
    private final char[] value;

    public ClearPassword(char[] value) {
      // Defence copy.
      this.value = value.clone();
    }

    public char[] getValue() {
      return value;
    }

    @Override
    public void close() {
      // Clear value content.
      Arrays.fill(value, (char)0);
    }
  }

  /**
   * Defines encrypted password.
   */
  private static final class EncryptedPassword extends Password {
    private final byte[] value;

    public EncryptedPassword(byte[] value) {
      // Defence copy.
      this.value = value.clone();
    }

    public byte[] getValue() {
      return value;
    }

    @Override
    public void close() {
      // Clear the memory.
      Arrays.fill(value, (byte)0);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // For testing only!!
  ///////////////////////////////////////////////////////////////////////////
  public static void main(String[] args) throws UnsupportedEncodingException {
    String password = "A long password with odd characters: Omega\u03c9,Tteheh\uFB5E";
    char[] chars = password.toCharArray();

    Properties properties = new Properties();
    String userNacrKey = String.format(CRTOOL_KEY_FORMAT, "TESTING",
        USER_NAME_SUBKEY);
    String passwordKey = String.format(CRTOOL_KEY_FORMAT, "TESTING",
        PASSWORD_UNENCRYPTED_SUBKEY);
    String encryptedPasswordKey = String.format(CRTOOL_KEY_FORMAT, "TESTING",
        PASSWORD_ENCRYPTED_SUBKEY);
    properties.setProperty(userNacrKey, "Sigma\u0263,Won\u20a9");
    properties.setProperty(passwordKey, new String(chars));

    // The returned contexts are discarded. Only the side effect on the properties is checked
    // below.
    getCrToolContexts(properties);

    // Check to see if the key was properly converted (removing password, but adding encrypted password).
    if (properties.containsKey(passwordKey)) {
      System.out.printf("Failed to convert clear password; clear passsword exists%n");
    }

    if (!properties.containsKey(encryptedPasswordKey)) {
      System.out.printf("Failed to convert clear password; excrypted password missing%n");
    }
    else {
      // Get back the content.
      byte[] raw = Base64.decode(properties.getProperty(encryptedPasswordKey));

      // Create a new CR tool context out of the encrypted password.
      GenericCrToolContext crToolContext = GenericCrToolContext
          .createFromEncryptedPassword("Sigma\u0263,Won\u20a9", raw);

      // Clear that original memory.
      Arrays.fill(raw, (byte)9);

      crToolContext.getPassword();
      char[] pwValue = crToolContext.getPassword();
      // The comparison runs after raw was overwritten. Equal output shows the context keeps the
      // password independently of the caller's array.
      if (Arrays.equals(chars, pwValue)) {
        System.out.println("Password OK");
      }
      else {
        System.out.printf("Password before \"%s\", after \"%s\"%n",
            new String(chars), new String(pwValue));
      }
    }
  }
}
