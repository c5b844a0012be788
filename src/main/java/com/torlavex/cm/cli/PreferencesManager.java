package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.client_util.CcmPropertiesManager;
import com.torlavex.cm.util.CcmProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

@Version("%full_filespec: PreferencesManager.java,3:java:UJ#1 %")
public final class PreferencesManager {
    private static CcmProperties userProperties = null;
    private static File userPropertiesFile = null;
    private static CcmProperties ccmProperties = null;
    private static final ResourceBundle FACTORY_DEFAULTS =
            ResourceBundle.getBundle(CliDefaultPreferenceValues.class.getName());
    private static boolean useUserPreferences = true;
    private static boolean useSystemPreferences = true;

    private PreferencesManager() {
    }
    private static void loadPreferences() throws IOException {
        try {
            // The user properties file is fetched together with the system properties, so it stays
            // null if the system load fails.
            if (ccmProperties == null) {
                ccmProperties = CcmPropertiesManager.getCcmProperties();
                userPropertiesFile = CcmPropertiesManager.getCcmUserPropertiesFile();
            }
        } catch (IOException e) {
            throw (e);
        }
        // A failed user load leaves userProperties null, so the next call tries again. Lookups
        // meanwhile go straight to system properties and defaults.
        try {
            if (userProperties == null) {
                userProperties = CcmPropertiesManager.getCcmUserProperties();
            }
        } catch (IOException e) {
            // User properties that cannot be loaded are ignored.
        }
    }
    public static void useUserPreferences(boolean useUserPreferences) {
        PreferencesManager.useUserPreferences = useUserPreferences;
    }
    public static void useSystemPreferences(boolean useSystemPreferences) {
        PreferencesManager.useSystemPreferences = useSystemPreferences;
    }
    /**
     * Throws MissingResourceException when no layer holds the key. The two flags can skip the user
     * or system layer, but never the factory defaults.
     */
    private static String getPropertyValue(String key) throws IOException, MissingResourceException {
        loadPreferences();
        if (userProperties != null &&
                useUserPreferences) {
            String value = userProperties.getProperty(key);
            if (value != null) return value;
        }
        if (ccmProperties != null && useSystemPreferences) {
            String value = ccmProperties.getProperty(key);
            if (value != null) return value;
        }
        return FACTORY_DEFAULTS.getString(key);
    }
    public static String getOptionalProperty(String key) throws FailedCommandException {
        try {
            return getPropertyValue(key);
        } catch (IOException e) {
            throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    CliUtils.getResource("CANNOT_LOAD_PREFERENCES", e.getMessage())
            );
        } catch (MissingResourceException e) {
            // A key missing from every layer reads as null rather than an error.
            return null;
        }
    }
    public static String getProperty(String key) throws FailedCommandException {
        String result = getOptionalProperty(key);
        if (result == null) {
            throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    CliUtils.getResource("MISSING_PREFERENCE", key)
            );
        }
        return result;
    }
    
    /**
     * Gets a required CLI preference that contains MessageFormat nomenclature (e.g., {0}).
     * @param key the preference key
     * @param args the arguments in the order of the substitution
     * @return the formatted preference
     * @throws com.torlavex.cm.cli.command.FailedCommandException if the preferences file could not be loaded, if the key cannot be found,
     * or if the key could not be expanded
     */
    public static String getProperty(String key, Object... args) throws FailedCommandException {
        // A value of "{0} of {1}" with args (3, 5) gives "3 of 5". A lone apostrophe starts quoted
        // text, so placeholders after it stay literal; write '' for a literal apostrophe.
        return MessageFormat.format(getProperty(key), args);
    }
    
    /**
     * Gets a CLI preference, substituting a default value if the key cannot be found.
     * @param key the preference key
     * @param defaultValue the default value if the key cannot be found
     * @return the preference, or default value
     */
    public static String getPropertyWithDefault(String key, String defaultValue) {
        // Any FailedCommandException falls back to the default after logging, including load
        // failures as well as a missing key.
        try {
            return getProperty(key);
        }
        catch (FailedCommandException e) {
            CliClient.getLogger().log(Level.WARNING, e.getMessage());
            return defaultValue;
        }
    }
    public static void setProperty(String key, String value) throws FailedCommandException {
        try {
            loadPreferences();
            if (userProperties == null) {
                userProperties = CcmPropertiesManager.getCcmUserProperties();
            }
            // A null value removes the user entry, so the key falls back to system properties or
            // defaults. Changes stay in memory until saveUserPreferences.
            if (value == null) {
                userProperties.remove(key);
            } else {
                userProperties.put(key, value);
            }
        } catch (IOException e) {
            throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    CliUtils.getResource("CANNOT_LOAD_PREFERENCES", e.getMessage())
            );
        }
    }
    public static void saveUserPreferences() throws FailedCommandException {
        // Nothing is written when user properties were never loaded or were discarded; the file is
        // left as it was.
        if (userProperties == null) return;

        Writer writer = null;
        try {
            // FileWriter truncates the file, so it ends up holding only the current user
            // properties.
            writer = new FileWriter(userPropertiesFile);
            userProperties.store(writer, CliUtils.getResource("USER_PREFERENCES_COMMENT", new Date()));
        } catch (IOException e) {
            throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    CliUtils.getResource("CANNOT_SAVE_PREFERENCES", e.getMessage())
            );
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
    /**
     * Drops unsaved changes; the next lookup reloads user properties from disk.
     */
    public static void discardUserPreferences() {
        userProperties = null;
    }
}
