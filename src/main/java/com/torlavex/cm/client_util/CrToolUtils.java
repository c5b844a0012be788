package com.torlavex.cm.client_util;

import com.ibm.xml.crypto.util.Base64;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: CrToolUtils.java,21:java:J#1 %")
public final class CrToolUtils {

  /**
   * Name for the subkey used for the user name property.
   */
  public static final String USER_NAME_SUBKEY = "user.name";

  /**
   * Name for the subkey used for the encrypted password property.
   */
  public static final String PASSWORD_ENCRYPTED_SUBKEY = "user.password.encrypted";

  /**
   * Format string for all CR tool configuration properties.
   */
  public static final String CRTOOL_KEY_FORMAT = "crtool.%s.%s";

  /**
   * The CR properties configuration file.
   */
  public static final String CONFIG_FILE = ".ccmrtcuser";

  /**
   * The CR tool default tool pref key.
   */
  public static final String USER_DEFAULT_CHANGE_TOOL = "crtool.user.tool.";

  /**
   * A regular expression to match CR tool properties.
   * <p>
   * Each CR tool property consists of three parts: the key, the tool name and
   * the sub-key. The sub-key gives the type of the property.
   * 
   * <pre>
   * crtool.&lt;tool-name&gt;.&lt;subkey&gt;
   * </pre>
   * 
   * The regular expression matches the two group values, i.e. the tool name and sub-key,
   * are accessed with {@link Matcher#group(int)} and the group indices
   * {@link #TOOL_NAME_GROUP} / {@link #SUBKEY_NAME_GROUP}.
   */
  private static final Pattern CRTOOL_KEY_PATTERN = Pattern.compile("crtool\\.([^.]+)\\.(.*)");

  /**
   * The group index for the tool name.
   */
  private static final int TOOL_NAME_GROUP = 1;

  /**
   * The group index for the sub-key.
   */
  private static final int SUBKEY_NAME_GROUP = 2;

  /**
   * Name for the subkey used for the unencrypted password property.
   */
  private static final String PASSWORD_UNENCRYPTED_SUBKEY = "user.password";

  /**
   * private constructor so that the class cannot be instantiated.
   */
  private CrToolUtils() {
    throw new RuntimeException(
        "Do not create instances of " + getClass().getName());
  }

  /**
   * Registers the stored credentials with the session and sets the session default change request
   * tool, without credentials supplied by the caller.
   * @param session the current active session
   * @param configuration properties that may contain the user defined default tool
   * @throws BusinessLogicException if a database lookup fails.
   * @throws ServerCommunicationException if a problem occurs when communicating with
   *             the server.
   * @see #applyCrToolContexts(ClientSessionContext, Properties, String, String, char[], boolean)
   */
  public static void applyCrToolContexts(ClientSessionContext session, Properties configuration)
      throws ServerCommunicationException, BusinessLogicException {
    applyCrToolContexts(session, configuration, null, null, null, false);
  }

  /**
   * Registers the credentials stored in the user's configuration file with the session such that
   * subsequent Change Request calls are authenticated with those credentials. Existing credentials
   * in the session are replaced with those provided in the configuration. Credentials for change
   * request tools that are not enabled in the database are silently ignored and not added to the
   * session.
   * <p>
   * The tool to be set as the session default is identified as follows:
   * <ul>
   * <li>If <code>toolName</code> is specified, then this is used.</li>
   * <li>Else if a CR tool is pre-selected by the user for the DB in <code>configuration</code>,
   * then that CR tool name is used.</li>
   * <li>Else the database default CR tool is used.</li>
   * </ul>
   * <p>
   * If no tool is found or the tool is disabled in the database, nothing is done. The tool is only
   * set as the session default if credentials for it are available or if it is "cs".
   * @param session the current active session
   * @param configuration properties that may contain the user defined default tool
   * @param toolName the default tool name; if null or blank, the user defined and then the
   *  database default tool name are used.
   * @param usernameForToolName is optional if toolName is not supplied for RTC integration.
   * @param passwordForToolName is optional if toolName is not supplied for RTC integration.
   * @param passwordIsUnencrypted true denotes that the supplied password is unencoded
   *            false denotes password is encrypted.
   * @throws BusinessLogicException if a database lookup fails.
   * @throws ServerCommunicationException if a problem occurs when communicating with
   *             the server.
   */
  public static void applyCrToolContexts(ClientSessionContext session, Properties configuration, String toolName, String usernameForToolName, char[] passwordForToolName, boolean passwordIsUnencrypted)
      throws ServerCommunicationException, BusinessLogicException {
    
    String toolNameToSetAsSessionDefaultTool = getToolNameToSetAsSessionDefaultTool(session, configuration, toolName);
    
    if (toolNameToSetAsSessionDefaultTool == null) return;
    
    // Lower case and remove any leading and trailing white spaces
    toolNameToSetAsSessionDefaultTool = toolNameToSetAsSessionDefaultTool.toLowerCase().trim();
    
    getLog().info("Change request tool name to be set as session default tool is " + toolNameToSetAsSessionDefaultTool);

    DatabaseUtils dbUtils = CmRootFactory.getCmRoot().databaseUtils();

    // check the default tool is enabled in the database
    boolean toolEnabledInDatabase = dbUtils.isChangeToolIntegrationEnabled(session, toolNameToSetAsSessionDefaultTool);
    
    if (!toolEnabledInDatabase) {
      getLog().info("Change request tool '" + toolNameToSetAsSessionDefaultTool + "' is disabled in the database.");
      return;
    }
    

    getLog().fine("Change request tool '" + toolNameToSetAsSessionDefaultTool + "' is enabled in the database.");    
    
    final Map<String, CrToolContext> sessionContexts = getCrToolContexts(readUserProperties());
    
    // credentials supplied by the caller replace the stored ones for that tool
    if (!StringUtils.isNullOrBlank(toolName) && !toolNameToSetAsSessionDefaultTool.equals("cs")){
      GenericCrToolContext context = passwordIsUnencrypted ? GenericCrToolContext.createFromUnencryptedPassword(usernameForToolName,passwordForToolName) : GenericCrToolContext.createFromEncryptedPassword(usernameForToolName, Base64.decode(new String(passwordForToolName)));
      sessionContexts.put(toolName.toLowerCase().trim(), context);    
    }
    
    int defaultToolContentFound = 0; // 0 means not yet found or it is not available, 1 means other way
    
    for (Map.Entry<String, CrToolContext> context : sessionContexts.entrySet()) {

      final String contextToolName = context.getKey();
      getLog().info("User context is available for the change request tool " + contextToolName);
      
      // check that the change request tool is actually registered in the database
      if (!dbUtils.isChangeToolIntegrationEnabled(session, contextToolName)) {
        continue;
      }

      session.setCrToolContext(contextToolName, context.getValue());

      if (contextToolName.equals(toolNameToSetAsSessionDefaultTool)) {
        defaultToolContentFound = 1;
      }
    }
    
    if ( (defaultToolContentFound == 0) && (!toolNameToSetAsSessionDefaultTool.equals("cs"))) {
      getLog().info("User context is not available for the default change request tool '" + toolNameToSetAsSessionDefaultTool + "'.");
    }else{
      getLog().fine("Setting session default change request tool to " + toolNameToSetAsSessionDefaultTool);
      session.getServerContext().setUserDefinedChangeTool(toolNameToSetAsSessionDefaultTool);
      session.setDefaultCrToolName(toolNameToSetAsSessionDefaultTool);
    }
    
    getLog().info("Session default change request tool - " + session.getDefaultCrToolName());
  }

  /**
   * Helper method for applyCrToolContexts. Returns the CR tool name to be set as session default
   * CR tool.
   * @param session active session
   * @param configuration properties
   * @param toolName tool name specified during client startup, may be null or blank
   * @return fetches tool name which should be set session default
   *  - the given tool name if not blank
   *  - else fetches user defined tool if supplied
   *  - else fetches database default tool
   * @throws BusinessLogicException 
   * @throws ServerCommunicationException 
   */
  private static String getToolNameToSetAsSessionDefaultTool(final ClientSessionContext session, final Properties configuration, final String toolName) throws ServerCommunicationException, BusinessLogicException {
    String defaultToolName = null;
    DatabaseUtils dbUtils = CmRootFactory.getCmRoot().databaseUtils();
    if (StringUtils.isNullOrBlank(toolName)) {
      getLog().fine("Fetch user defined default change request tool...");
      // get the user-defined change request tool for the database
      if (configuration != null) {
        defaultToolName = configuration.getProperty(USER_DEFAULT_CHANGE_TOOL + dbUtils.getName(session));
      }
      if (StringUtils.isNullOrBlank(defaultToolName)) {
        getLog().fine("No default tool is defined by the user, fetch database default change request tool...");        
        try {
          defaultToolName = dbUtils.getDatabaseDefaultChangeTool(session);
        } catch (NoChangeRequestToolException e) {
          getLog().finer("No database default change tool is configured.");
        }
      }
    }else{
      getLog().fine("Default tool specified during client startup - " + toolName);
      defaultToolName = toolName;
    }
    return defaultToolName;
  }

  /**
   * Reads the properties file {@link #CONFIG_FILE} from the user's home directory.
   * @return the properties, empty if the file cannot be read
   */
  private static Properties readUserProperties() {
    final Properties user = new Properties();
    try {
      FileInputStream propertiesFileIn = new FileInputStream(new File(getUserHomePath(), CONFIG_FILE));
      try {
       user.load(propertiesFileIn);
      } finally { propertiesFileIn.close(); }
    } catch (final IOException x) {
      // If the file does not exist or cannot be accessed, ignore the exception.
      getLog().finest(x.getMessage());
    }
    return user;
  }

  /**
   * Returns Change Request Tool contexts based on the given properties
   * 
   * @param configuration properties containing context details
   * @return the CR tool contexts, mapping the tool name to a {@link CrToolContext}
   */
  private static Map<String, CrToolContext> getCrToolContexts(final Properties configuration) {

    final Map<String, String> namesByTool = Factories.hashMap();
    final Map<String, Password> passwordsByTool = Factories.hashMap();

    try {
      readCredentialsFromProperties(configuration, namesByTool, passwordsByTool);
      return createToolContexts(configuration, namesByTool, passwordsByTool);

    } finally {
      performCleanup(passwordsByTool);
    }
  }

  /**
   * Reads the credentials for the CR tools from the given configuration.
   * @param configuration the configuration properties
   * @param namesByTool a map, initially supposed to be empty, that will contain the user names by
   *            tool after this method returns
   * @param passwordsByTool a map, initially supposed to be empty, that will contain the passwords
   *            by tool after this method returns
   */
  private static void readCredentialsFromProperties(final Properties configuration, final Map<String, String> namesByTool, final Map<String, Password> passwordsByTool) {

    if (configuration == null) return;

    // iterate over all keys and check for CR tool properties
    for (String key : configuration.stringPropertyNames()) {

      Matcher m = CRTOOL_KEY_PATTERN.matcher(key);
      if (!m.matches()) continue;

      String value = configuration.getProperty(key);
      if (value == null) continue;

      processCrToolKey(namesByTool, passwordsByTool, m, value);
    }
  }

  /**
   * Processes a single configuration property that matches the {@link #CRTOOL_KEY_PATTERN}.
   * @param namesByTool a map that will be updated if the sub-key matches the pattern for user
   *            names
   * @param passwordsByTool a map that will be updated if the sub-key matches the sub-key for a
   *            password (either clear or encrypted)
   * @param m the matcher for the configuration property's key
   * @param value the value of the configuration property
   */
  private static void processCrToolKey(final Map<String, String> namesByTool, final Map<String, Password> passwordsByTool, final Matcher m, final String value) {

    String tool = m.group(TOOL_NAME_GROUP);
    String subkey = m.group(SUBKEY_NAME_GROUP);

    processSubkey(namesByTool, passwordsByTool, value, tool, subkey);
  }

  /**
   * Check whether the given sub-key identifies a sub-key that we are interested in and, if so,
   * stores the value in the matching map for the CR tool.
   * @param namesByTool a map that will be updated if the sub-key matches the pattern for user
   *            names
   * @param passwordsByTool a map that will be updated if the sub-key matches the sub-key for a
   *            password (either clear or encrypted)
   * @param value the value of the configuration property
   * @param tool name of the change request tool
   * @param subkey the subkey value used as an index
   * @return true if the subkey is one that we are interested in.
   */
  private static boolean processSubkey(final Map<String, String> namesByTool, final Map<String, Password> passwordsByTool, final String value, final String tool, final String subkey) {

    boolean found = false;

    if (USER_NAME_SUBKEY.equals(subkey)) {
      namesByTool.put(tool, value);
      found = true;
    } else if (PASSWORD_UNENCRYPTED_SUBKEY.equals(subkey)) {
      passwordsByTool.put(tool, new ClearPassword(value.toCharArray()));
      found = true;
    } else if (PASSWORD_ENCRYPTED_SUBKEY.equals(subkey)) {
      byte[] encoded = Base64.decode(value);
      passwordsByTool.put(tool, new EncryptedPassword(encoded));
      found = true;
    }
    return found;
  }

  /**
   * Creates the CR tool contexts based on the user names and passwords found in the given
   * configuration. Clear passwords are replaced by encrypted ones in the configuration and in the
   * user's configuration file.
   * @param configuration the configuration properties
   * @param namesByTool a map of user names by CR tool name
   * @param passwordsByTool a map of {@link Password}s by CR tool name
   * @return a map with {@link CrToolContext} instances as values, and the lower case CR tool name
   *         as the key, not null
   */
  private static Map<String, CrToolContext> createToolContexts(final Properties configuration, final Map<String, String> namesByTool, final Map<String, Password> passwordsByTool) {

    Map<String, CrToolContext> sessionContexts = Factories.hashMap();

    for (Map.Entry<String, String> credential : namesByTool.entrySet()) {

      String tool = credential.getKey();
      String name = credential.getValue();
      Password password = passwordsByTool.get(tool);

      if (password == null) {
        // no password configured for this tool
        continue;
      }
      getLog().finest(String.format("Found credentials for change request tool %s (id=%s)", tool, name));
      final GenericCrToolContext context;

      if (password.isEncrypted()) {
        context = GenericCrToolContext.createFromEncryptedPassword(name, password.getEncrypted());
      } else {
        context = GenericCrToolContext.createFromUnencryptedPassword(name, password.getClear());
        getLog().finer(String.format("Converting clear password for tool, %s, into encrypted for user %s", tool, name));
        String oldKey = String.format(CRTOOL_KEY_FORMAT, tool, PASSWORD_UNENCRYPTED_SUBKEY);
        String newKey = String.format(CRTOOL_KEY_FORMAT, tool, PASSWORD_ENCRYPTED_SUBKEY);
        String newValue = Base64.encode(context.getEncryptedPassword());
        configuration.setProperty(newKey, newValue);
        if (configuration.containsKey(oldKey)) {
          configuration.remove(oldKey);
          // also update configuration file which is at user home as above store will only help for session
          try {
            updateConfigurationData(name, newValue, tool);  
          } catch (Exception e) {            
            e.printStackTrace();
          }          
        }
      }

      sessionContexts.put(tool.toLowerCase(), context);
    }
    return sessionContexts;
  }
  

  /**
   * Gets the user's home directory.
   * @return the home path
   */
  public static String getUserHomePath() {
    
    // check to see if we are in windows environment
    if (Environment.isOSWindows()) {
      String userProfile = System.getenv("USERPROFILE");
      if (!StringUtils.isNullOrBlank(userProfile)) return userProfile;
    }
    
    return System.getProperty("user.home");
  }
  
  
  /**
   * Returns Change Request Tool contexts based on the default properties file {@link #CONFIG_FILE}
   * 
   * @return the CR tool contexts, mapping the tool name to a {@link CrToolContext}
   */
  public static Map<String, CrToolContext> getCrToolContexts() {
    return getCrToolContexts(readUserProperties());
  }

  /**
   * Returns encrypted password.
   * @param userName
   * @param password 
   * 
   * @return encrypted password.
   */
  public static String getEncryptedPassword(String userName, char[] password){
    return GenericCrToolContext.createFromUnencryptedPassword(userName, password).getEncodedPassword();
  }
  
  
  
  /**
   * Updates the user name and encrypted password of a tool in the configuration file
   * 
   * @param userName Name of the user
   * @param encryptedPassword User password which should already be encrypted before calling this API
   * @param toolName Tool name
   * 
   * @throws Exception
   */
  public static void updateConfigurationData(String userName, String encryptedPassword, String toolName) throws Exception{
    
    final String nameKey = String.format(CrToolUtils.CRTOOL_KEY_FORMAT, toolName, CrToolUtils.USER_NAME_SUBKEY);
    final String passwordKey = String.format(CrToolUtils.CRTOOL_KEY_FORMAT, toolName, CrToolUtils.PASSWORD_ENCRYPTED_SUBKEY);
    
    Properties configuration = readUserProperties();
    
    // Deleting old key for simple password if exists
    
    String oldKey = String.format(CrToolUtils.CRTOOL_KEY_FORMAT, toolName, CrToolUtils.PASSWORD_UNENCRYPTED_SUBKEY);
    if (configuration.containsKey(oldKey)) {
      configuration.remove(oldKey);
    }
    configuration.setProperty(nameKey, userName);
    configuration.setProperty(passwordKey, encryptedPassword);
    
    File file = new File(CrToolUtils.getUserHomePath(), CrToolUtils.CONFIG_FILE);
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      configuration.store(os, "RTC user details");
    } catch (IOException e) {
      throw new Exception(file.getAbsolutePath(), e);
    } finally {
      if (os != null) {
        os.close();
      }
    }
  }
  
  /**
   * Performs cleanup on the resources used by passwords.
   * @param passwordsByTool the passwords by tool name
   */
  private static void performCleanup(final Map<?, ? extends Closeable> passwordsByTool) {
    for (Closeable password : passwordsByTool.values()) {
      JavaUtils.close(password);
    }
  }

  /**
   * Returns the logger for this class.
   * @return The logger, not <code>null</code>.
   */
  private static Logger getLog() {
    return Logger.getLogger(CrToolUtils.class.getName());
  }

  /**
   * A password retrieved from the configuration, either in clear text or encrypted.
   */
  private static abstract class Password implements Closeable {

    /**
     * A password is either {@linkplain #isEncrypted() encrypted} or in clear text, depending on
     * how it has been read from the configuration.
     * @return the encrypted property.
     */
    public boolean isEncrypted() {
      return getClass() == EncryptedPassword.class;
    }

    /**
     * Returns the encrypted value. Throws UnsupportedOperationException If the password is not
     * encrypted {@link #isEncrypted()}.
     * @return the encrypted value.
     */
    public byte[] getEncrypted() {
      if (!isEncrypted()) throw new UnsupportedOperationException();
      return ((EncryptedPassword) this).getValue();
    }

    /**
     * Returns the clear text value. Throws UnsupportedOperationException If the password is
     * encrypted {@link #isEncrypted()}.
     * @return the clear text value.
     */
    public char[] getClear() {
      if (isEncrypted()) throw new UnsupportedOperationException();
      return ((ClearPassword) this).getValue();
    }
  }

  /**
   * A password stored in clear text in the configuration.
   */
  private final static class ClearPassword extends Password {

    /**
     * The clear text password.
     */
    private final char[] value;

    /**
     * Constructor.
     * @param value The clear text password.
     */
    public ClearPassword(final char[] value) {
      this.value = value.clone();
    }

    /**
     * @return the password in clear text.
     */
    public char[] getValue() {
      return value;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() {
      // overwrite memory array where password is stored
      Arrays.fill(value, '\u0000');
    }
  }

  /**
   * A password stored in encrypted form in the configuration.
   * @see CrToolUtils#PASSWORD_ENCRYPTED_SUBKEY
   */
  private final static class EncryptedPassword extends Password {

    /**
     * The encrypted password.
     */
    private final byte[] value;

    /**
     * Constructs a new final encrypted password instance.
     * @param value the encrypted value of the password
     */
    public EncryptedPassword(final byte[] value) {
      this.value = value.clone();
    }

    /**
     * @return the encrypted password.
     */
    public byte[] getValue() {
      return value;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() {
      Arrays.fill(value, (byte) 0);
    }
  }


  /**
   * Main method used for testing - shouldn't need to be used. */
  public static void main(String[] args) {
    
    char[] password = "A long password with odd characters: Omega\u03C9,Tteheh\uFB5E".toCharArray();
    
    final Properties configuration = new Properties();

    final String nameKey = String.format(CRTOOL_KEY_FORMAT, "TESTING", USER_NAME_SUBKEY);
    final String oldPasswordKey = String.format(CRTOOL_KEY_FORMAT, "TESTING", PASSWORD_UNENCRYPTED_SUBKEY);
    final String newPasswordKey = String.format(CRTOOL_KEY_FORMAT, "TESTING", PASSWORD_ENCRYPTED_SUBKEY);
    configuration.setProperty(nameKey, "Sigma\u0263,Won\u20A9");
    configuration.setProperty(oldPasswordKey, (new String(password)));
    
    getCrToolContexts(configuration);
    
    if (configuration.containsKey(oldPasswordKey)) {
      System.out.printf("Failed to convert clear password; clear passsword exists%n");
    }
    if (!configuration.containsKey(newPasswordKey)) {
      System.out.printf("Failed to convert clear password; excrypted password missing%n");      
    }else{
      byte[] encryptedBytes = Base64.decode(configuration.getProperty(newPasswordKey));      
      GenericCrToolContext ctl = GenericCrToolContext.createFromEncryptedPassword("Sigma\u0263,Won\u20A9", encryptedBytes);
      Arrays.fill(encryptedBytes, (byte) 9);
      ctl.getPassword();
      char[] clearPassword = ctl.getPassword();
      if (Arrays.equals(password, clearPassword)) {
        System.out.println("Password OK");
      }else{
        System.out.printf("Password before \"%s\", after \"%s\"%n", new  String(password), new  String(clearPassword));
      }

    }
  }
}
