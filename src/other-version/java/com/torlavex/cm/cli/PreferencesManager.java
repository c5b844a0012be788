package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.client_util.PreferenceExpander;
import com.torlavex.cm.client_util.SimplePreferencesManager;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.CcmProperties;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * The class is a static holder whose two fields are filled together by getExpander on first use
 * and then reused for the life of the class.
 */
@Version("%full_filespec: PreferencesManager.java,J#9:java:UJ#1 %")
public final class PreferencesManager {

    /**
     * Non-null only after getExpander has succeeded, and set only after preferenceManager is.
     */
    private static PreferenceExpander expander;
    /**
     * Methods that use this field directly call getExpander first, because it stays null until
     * then.
     */
    private static SimplePreferencesManager preferenceManager;
    
    /**
     * Throws even when reached through reflection, so no instance can exist.
     */
    private PreferencesManager() {
        throw new RuntimeException("Do not create instances of " + getClass().getName());
    }
    
    /*
     * Performs lazy initialization of the preference manager and expander.
     */
    private static synchronized PreferenceExpander getExpander() throws IOException {
        if (expander == null) {
            preferenceManager = SimplePreferencesManager.getInstance();
            expander = new PreferenceExpander(preferenceManager);
        }
        return expander;
    }
    
    /**
     * Instructs the underlying code to use/not use user preferences.
     * @param userPreferences whether user preferences are used
     */
    public static void useUserPreferences(boolean userPreferences) {
        try {
            // Called only to force loading. If loading fails, the switch below is skipped and the
            // failure is only logged.
            getExpander();
            SimplePreferencesManager.useUserPreferences(userPreferences);    
        }
        catch (IOException e) {
            CliClient.getLogger().log(Level.WARNING, e.getMessage());            
        }
    }

    /**
     * Gets an optional CLI preference.
     * @param key the property key
     * @return the property value, or null if the key does not exist
     * @throws com.torlavex.cm.cli.command.FailedCommandException if the preferences file could not be loaded or the key
     * could not be expanded
     */
    public static String getOptionalProperty(String key) throws FailedCommandException {
        try {
            // Returns null when the key is absent. Expansion errors carry their own CcmError,
            // while load errors wrap only the IOException message.
            return getExpander().getPreference(key);
        }
        catch (IOException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.CANNOT_LOAD_PREFERENCES, null, e.getMessage(), null));
        }
        catch (PreferenceExpander.PreferenceExpansionException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, e.getCcmError());
        }
    }
    
    /**
     * Gets a required CLI preference.
     * @param key the property key
     * @return the property value
     * @throws com.torlavex.cm.cli.command.FailedCommandException if the preferences file could not be loaded, if the key cannot be found,
     * or if the key could not be expanded
     */
    public static String getProperty(String key) throws FailedCommandException {
        final String prop = getOptionalProperty(key);
        // Only null counts as missing, so an empty value is returned as is.
        if (prop == null) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MISSING_PREFERENCE, key, null, null));
        }
        return prop;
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
        // Any FailedCommandException falls back to the default after logging, including load and
        // expansion failures as well as a missing key.
        try {
            return getProperty(key);
        }
        catch (FailedCommandException e) {
            CliUtils.logFailedCommandException(e);
            return defaultValue;
        }
    }
    
    /**
     * Gets a CLI preference that contains MessageFormat nomenclature, substituting a default value if the key cannot be found.
     * @param key the preference key
     * @param defaultValue the default value if the key cannot be found
     * @param args the arguments in the order of the substitution
     * @return the preference, or default value
     */
    public static String getPropertyWithDefault(String key, String defaultValue, Object... args) {
        // The default also goes through MessageFormat, so it may use the same {n} placeholders as
        // the preference.
        return MessageFormat.format(getPropertyWithDefault(key, defaultValue), args);        
    }
    
    /**
     * Sets a CLI preference.
     * @param key the property key
     * @param value the property value
     * @throws com.torlavex.cm.cli.command.FailedCommandException if the preferences cannot be loaded
     */
    public static void setProperty(String key, String value) throws FailedCommandException {
        try {
            // Required before the next line, because preferenceManager is null until getExpander
            // has run.
            getExpander();
            preferenceManager.setPreference(key, value);    
        }
        catch (IOException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.CANNOT_LOAD_PREFERENCES, null, e.getMessage(), null));
        }
    }
    
    /**
     * Returns the user preferences.
     * @return a CcmProperties object
     * @throws IOException if the user preferences could not be read
     */
    public static CcmProperties getUserPreferences() throws IOException {
        // Goes straight to the singleton and leaves the cached expander untouched.
        return SimplePreferencesManager.getInstance().getUserPreferences();
    }
    
    /**
     * Saves the user preferences.
     * @throws com.torlavex.cm.cli.command.FailedCommandException if the preferences cannot be read, or saved
     */
    public static void saveUserPreferences() throws FailedCommandException {
        try {
            getExpander();
            // The save message gets the current Date as {0}. If that preference is missing, the
            // FailedCommandException propagates and nothing is saved. An IOException here,
            // including one from loading, is reported as a save failure.
            preferenceManager.saveUserPreferences(getProperty("ccm.cli.user.preferences.save.message", new Date()));
        }
        catch (IOException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.CANNOT_SAVE_PREFERENCES, null, e.getMessage(), null));
        }        
    }
    
    /**
     * Discards changes made to the user preferences.
     */
    public static void discardUserPreferences() {
        SimplePreferencesManager.discardUserPreferences();
    }
    
}
