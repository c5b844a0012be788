package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple tool that writes the user details required for the user to be correctly
 * authenticated when interacting with an RTC server for Change Management to the
 * properties file in the user's home directory.
 */
@Version("%full_filespec: SetupClientRTCUser.java,5:java:J#2 %")
public final class SetupClientRTCUser {
  
  /**
   * The logger.
   */
  private static Logger logger;
  
  /**
   * The usage command string that is printed when command-line options are incorrect. */
  private static final String COMMAND_USAGE =
    "Usage:%n" +
    "SetupClientRTCUser rtc_instance_name rtc_username rtc_password%n";
  
  static {
    // The logger is named after the package rather than the class, so it is shared with other
    // loggers of that name.
    SetupClientRTCUser.logger = Logger.getLogger(SetupClientRTCUser.class.getPackage().getName());
  }
    
  private SetupClientRTCUser() {
    throw new RuntimeException(
        "Do not create instances of " + getClass().getName());
  }
    
  /**
   * Main method.
   * @param args See the usage of {@value #COMMAND_USAGE} for the command line arguments.
   */
  public static void main(String[] args) {
    // Any count other than exactly three exits with status 1 before args is indexed, so args[0..2]
    // below always exist.
    if (args.length != 3) {
      logger.severe(String.format(COMMAND_USAGE));
      System.exit(1);
    }

    final String rtcInstanceName = args[0];
    final String rtcUserName = args[1];
    final String rtcPassword = args[2];
    
    try {
      logger.info("Configuring user for RTC...");
      setUpRtc(rtcUserName, rtcPassword, rtcInstanceName);
      logger.info("Completed user configuration for RTC successfully.");
      // Exit status 0 is reached only when setUpRtc returns normally. Any exception falls through
      // to the exit(1) at the end.
      System.exit(0);
    } catch (Exception e) {
      logger.severe("Failed to configure user for RTC. " + e.getMessage());
      e.printStackTrace();
    }
    
    System.exit(1);
  }
  
  
  /**
   * Writes username and (encrypted) password for Rational Team Concert to the properties file in the
   * user's home directory.
   * 
   * @param username the RTC username to write to the properties file. This should not be null.
   * @param unencryptedPassword the RTC user's password. This should not be null.
   * @param toolName the name of the RTC tool for which the user credentials are being set. This can not be null.
   * @throws CcmException if the tool name is "cs" or the user details cannot be written.
   */
  public static void setUpRtc(final String username, String unencryptedPassword, final String toolName) throws CcmException {
    
    // "cs" is refused before the file is created or read, so no file is touched for it. The match
    // is case-sensitive.
    if (toolName.equals("cs")) {
      logger.log(Level.WARNING, "Configuring user credentials for the tool-name 'cs' is not allowed.");
      throw new CcmException();
    }
    
    // The file is created if absent so that loadProperties reads an empty set instead of failing.
    // Entries for other tools are loaded here and written back below, so they survive.
    File properties = getPropertiesFile();
    Properties rtcUser = loadProperties(properties);
    
    // With tool "rtc1" the keys are "crtool.rtc1.user.name" and
    // "crtool.rtc1.user.password.encrypted". The tool name is used as given, without lower-casing.
    final String nameKey = String.format(CrToolUtils.CRTOOL_KEY_FORMAT, toolName, CrToolUtils.USER_NAME_SUBKEY);
    final String passwordKey = String.format(CrToolUtils.CRTOOL_KEY_FORMAT, toolName, CrToolUtils.PASSWORD_ENCRYPTED_SUBKEY);
    
    rtcUser.setProperty(nameKey, username);
    // Only the encoded form of the password is written under the encrypted sub-key.
    rtcUser.setProperty(passwordKey, GenericCrToolContext.createFromUnencryptedPassword(username, unencryptedPassword.toCharArray()).getEncodedPassword());
    
    OutputStream os = null;
    try {
      // Opening the stream truncates the file. The whole set loaded above is rewritten, and
      // comments from the old file are not kept.
      os = new FileOutputStream(properties);
      rtcUser.store(os, "RTC user details");
    } catch (FileNotFoundException e) {
      logger.log(Level.SEVERE, "Unable to find properties file at location:"+getPropertiesFile().getPath());
      e.printStackTrace();
      throw new CcmException();
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Unable to write to properties file at location:"+getPropertiesFile().getPath());
      e.printStackTrace();
      throw new CcmException();
    } finally {
      if (os != null) {
        try {
          // Properties.store flushes before returning, so a failing close does not lose what was
          // written.
          os.close();
        } catch (IOException e) {
          // do nothing
        }
      }
    }
    
  }
  
  
  /**
   * Gets a <code>File</code> object pointing to <code>CrToolUtils.CONFIG_FILE</code> in the user's
   * Home directory. Creates the file if it cannot be found.
   * 
   * @return the properties file.
   * @throws CcmException if the file cannot be created.
   */
  private static File getPropertiesFile() throws CcmException{
    File file = new File(CrToolUtils.getUserHomePath(), CrToolUtils.CONFIG_FILE);
    String filePathName = file.getPath();
    if (!file.exists()){
      try {
        // A false result also covers the file appearing between exists() and this call; that case
        // is treated as a failure.
        if (file.createNewFile() == false){
          logger.log(Level.SEVERE, "Unable to create the properties file at location: "+filePathName);
          throw new CcmException();
        }
        // This check applies only to a newly created file. An existing read-only file passes here
        // and fails at the write in setUpRtc.
        if (!file.canWrite()){
          logger.log(Level.SEVERE, "Unable to write to properties file at location:"+filePathName);
          throw new CcmException();
        }
      } catch (IOException e) {
        logger.log(Level.SEVERE, "Unable to create the properties file at location: "+filePathName);
        e.printStackTrace();
        throw new CcmException();
      }
    }
    return file;
  }
  
  /**
   * Loads the properties from a file into a <code>Properties</code> object.
   * @param file The file to be read.
   * @return A Properties object.
   * @throws CcmException If the properties could not be read from the file.
   */
  private static Properties loadProperties(final File file) throws CcmException {

    final Properties prop = new Properties();
    FileInputStream is = null;
    try {
      is = new FileInputStream(file);
      prop.load(is);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Unable to read the properties file.");
      e.printStackTrace();
      throw new CcmException();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // do nothing
        }
      }
    }
    return prop;
    
  }
  
}
