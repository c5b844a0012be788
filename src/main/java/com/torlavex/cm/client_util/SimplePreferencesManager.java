package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.CcmProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

@Version("%full_filespec: SimplePreferencesManager.java,UJ#3:java:BJ#1 %")
public final class SimplePreferencesManager implements PreferenceFetcher {

   /** singleton instance. */
   private static SimplePreferencesManager singleton = null;

   /** properties file storage for user prefs. */
   private static CcmProperties userProperties = null;

   /** properties file storage for locale prefs. */
   private static CcmProperties localeProperties = null;

   /** Current user properties file location. */
   private static File userPropertiesFile = null;

   /** properties file storage for ccm prefs. */
   private static CcmProperties ccmProperties = null;

   /** should user properties be applied if they are in effect. */
   private static boolean useUserPreferences = true;

   /** initialize the singleton instance. */
   private SimplePreferencesManager() throws IOException {
      loadPreferences();
   }

   /** load the preference storage areas. */
   @com.torlavex.cm.annotations.SuppressWarnings(value="ST",
                     justification="Singleton pattern only has one instance")
   private synchronized void loadPreferences() throws IOException {
      if (ccmProperties == null) {
         ccmProperties = CcmPropertiesManager.getCcmProperties();
         userPropertiesFile = CcmPropertiesManager.getCcmUserPropertiesFile();
      }
      if (localeProperties == null) {
         localeProperties = CcmPropertiesManager.getCcmLocaleProperties();
      }
      try {
         if (userProperties == null) {
            userProperties = CcmPropertiesManager.getCcmUserProperties();
         }
      } catch (IOException ioe) {
         // pass - user preferences stay unavailable
      }
   }

   /** Get an instance of this singleton class. */
   public synchronized static SimplePreferencesManager getInstance() throws IOException {
      if (singleton == null) {
         singleton = new SimplePreferencesManager();
      }
      return singleton;
   }

   /** Get a preference using the preference manager. */
   @Override
   public String getPreference(final String key) throws IOException {
      loadPreferences();
      String rval = null;
      if (userProperties != null && useUserPreferences) {
         rval = userProperties.getProperty(key);
      }
      if (rval == null && localeProperties != null) {
         rval = localeProperties.getProperty(key);
      }
      if (rval == null) {
         rval = ccmProperties.getProperty(key);
      }
      return rval;
   }

   /**
    * Save the modified contents of the user properties to the user's cm
    * preferences. Note that this method is a noop if there are no user prefs.
    *
    * @param comments
    * @throws IOException
    */
   public void saveUserPreferences(final String comments) throws IOException {

      if (userProperties == null) { return; }

      Writer writer = null;

      try {
         writer = new FileWriter(userPropertiesFile);
         userProperties.store(writer, comments);
      } finally {
         if (writer != null) {
            try {
               writer.close();
            } catch (final IOException ioe) { /* pass */
            }
         }
      }
   }

   public void setPreference(final String key, final String value) throws IOException {
      loadPreferences();
      if (userProperties == null) {
         userProperties = new CcmProperties();
      }
      if (value == null) {
         userProperties.remove(key);
      } else {
         userProperties.put(key, value);
      }
   }

   public static void useUserPreferences(final boolean use) {
      useUserPreferences = use;
   }

   public static void discardUserPreferences() {
      userProperties = null;
   }
}
