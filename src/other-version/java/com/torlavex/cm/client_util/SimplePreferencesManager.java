package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.CcmProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Simple manager for retrieving and changing Change Management preferences.
 *
 */
@Version("%full_filespec: SimplePreferencesManager.java,J#5:java:BJ#1 %")
public final class SimplePreferencesManager implements PreferenceFetcher{
  
  /**
   * All state is static and shared through the single instance. Instance methods read and write
   * these fields directly.
   */
  private static SimplePreferencesManager singleton = null;
  
  private static CcmProperties userProperties = null;
  
  private static CcmProperties localeProperties = null;
  
  private static File userPropertiesFile = null;
  
  private static CcmProperties ccmProperties = null;
  
  private static boolean useUserPreferences = true;
  
  /**
   * Loads Change Management preferences and caches them for simple access for other classes.
   * @throws IOException 
   */
  private SimplePreferencesManager() throws IOException {
    loadPreferences();
  }

  /**
   * If necessary, loads the preferences and the location of the user properties file.
   * @throws IOException
   */
  @com.torlavex.cm.annotations.SuppressWarnings(value = "ST", justification = "Singleton pattern only has one instance")
  private synchronized void loadPreferences() throws IOException {
    // The ccm properties and the user file location are loaded together, once per process, and
    // never reloaded.
    if (ccmProperties == null){
     ccmProperties = CcmPropertiesManager.getCcmProperties();
     userPropertiesFile = CcmPropertiesManager.getCcmUserPropertiesFile();
    }
    
    if (localeProperties == null){      
      localeProperties = CcmPropertiesManager.getCcmLocaleProperties();
    }
    
    // A missing user file leaves userProperties null. The load is retried on every later
    // getPreference or setPreference call.
    try {
      if (userProperties == null){      
        userProperties = CcmPropertiesManager.getCcmUserProperties();
      }
    } catch (IOException e){
      //if the user property file hasn't been created yet
    }
  }
    
  /**
   * Gets the singleton instance of SimplePreferencesManager.
   * @return the singleton instance
   * @throws IOException
   */
  public static synchronized SimplePreferencesManager getInstance() throws IOException{
    if (singleton == null){
      singleton = new SimplePreferencesManager();
    }
    return singleton;
  }
  
  /**
   * Get a preference from the user, locale or ccm properties, in that order.
   * @param propName
   * @return the preference value, or null if not found
   * @throws IOException 
   */
  public String getPreference(final String propName) throws IOException {
   
    loadPreferences();
    
    String value = null;
    
    // Lookup order is user, then locale, then ccm. The first non-null value wins, so a user value
    // hides the other two.
    if (userProperties != null && useUserPreferences){
      value = userProperties.getProperty(propName);
    }
    if (value == null && localeProperties != null){
      value = localeProperties.getProperty(propName);
    }
    if (value == null){
      // ccmProperties is set by loadPreferences above before this line is reached.
      value = ccmProperties.getProperty(propName);
    }
    return value;
  }
  
  /**
   * Saves the user preferences to the user properties file, if there are any.
   * 
   * @param comment comment written to the properties file
   * @throws IOException
   */
  public void saveUserPreferences(String comment) throws IOException{
    
    // With nothing loaded or nothing set, the file is left as it is and not rewritten.
    if (userProperties == null || userProperties.isEmpty()){
      return;
    }
    
    Writer writer = null;
    try {
      writer = new FileWriter(userPropertiesFile);
      userProperties.store(writer, comment);
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException ignore) { } // NOPMD: Exception ignored.
      }
    }
  }
  
  /**
   * Sets the preference. If <code>value</code> is null, this removes the preference from the dynamic properties.
   * If the preference doesn't exist in the dynamic preferences, then this adds the preference with the provided value.
   * Note that this doesn't change the base properties for ccm.
   * To reset the preference, either set the value to null or restart the client.
   * @param propName the property name.
   * @param value the value.
   * @throws IOException
   */
  public void setPreference(final String propName, final String value) throws IOException{
    loadPreferences();
    if (userProperties == null){
      userProperties = new CcmProperties();
    }
    if (value == null){
      // Changes stay in memory until saveUserPreferences writes them; discardUserPreferences drops
      // them.
      userProperties.remove(propName);
    } else {
      userProperties.put(propName, value);
    }
  }
  
  /**
   * Get the user preferences.
   * @return user preferences.
   */
  public CcmProperties getUserPreferences(){
    return userProperties;
  }
  
  /**
   * Sets whether to use the user preferences.
   * If <code>useUserPreferences</code> is set to <code>false</code>,
   * then <code>getPreference</code> will first attempt to retrieve the property 
   * from locale preferences first, then default property file.
   * NOTE: The default setting is <code>true</code> for using user preferences
   * first.
   * NOTE: The changes to how preference retrieval are only effective for this 
   * current client session.
   * @param useUserPreferences mark true is user preferences are to be used, 
   * false otherwise.
   */
  public static void useUserPreferences(boolean useUserPreferences){
    // This is a static flag, so it changes lookup for every caller of getPreference in the
    // process.
    SimplePreferencesManager.useUserPreferences = useUserPreferences;
  }
  
  /**
   * Discard the loaded user preferences without saving. They are reloaded on the next access.
   * @see #saveUserPreferences(String)
   */
  public static void discardUserPreferences() {
    // The next loadPreferences reads the file again, and any unsaved setPreference changes are
    // lost.
    userProperties = null;
  }

}
