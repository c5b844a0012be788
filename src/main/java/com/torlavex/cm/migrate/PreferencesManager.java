/*
 * Provides static, process-wide access to preference values for migrate, backed by one
 * SimplePreferencesManager and a PreferenceExpander built over it on first use. Reads go through
 * the expander, while writes and saving go straight to the manager instance. Every public method
 * except discardUserPreferences calls getExpander first, because that call is the only place
 * preferenceManager gets assigned. Loading, expansion and saving failures are logged at INFO and
 * rethrown as MigrateException carrying a CcmError. A missing key fails in getProperty, and the
 * getPropertyWithDefault variants turn any failure into the default.
 */
package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.PreferenceExpander;
import com.torlavex.cm.client_util.SimplePreferencesManager;
import com.torlavex.cm.errorapi.CcmError;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A class for Migrate-specific preferences management.
 * 
 * This a convenience wrapper around PreferenceExpander.
 * 
 */
@Version("%full_filespec: PreferencesManager.java,3:java:BJ#1 %")
public final class PreferencesManager {
    
    /**
     * Not instantiable; every member is static.
     */
    private PreferencesManager() {
    }
    
    /**
     * Set only by getExpander, together with preferenceManager; null until the first successful
     * call.
     */
    private static PreferenceExpander expander;
    
    /**
     * Null until getExpander runs, so setProperty and saveUserPreferences call getExpander before
     * touching it.
     */
    private static SimplePreferencesManager preferenceManager;
    
    /**
     * Synchronized so that concurrent first callers build a single pair; if getInstance throws,
     * the field stays null and the next call tries again.
     */
    private static synchronized PreferenceExpander getExpander()
            throws IOException {
        if (expander == null) {
            preferenceManager = SimplePreferencesManager.getInstance();
            expander = new PreferenceExpander(preferenceManager);
        }
        return expander;
    }
    
    public static void useUserPreferences(boolean canUse) {
        try {
            // Loads the preferences before the flag is applied; if loading throws, the next line
            // is skipped, so the flag is not applied at all.
            getExpander();
            SimplePreferencesManager.useUserPreferences(canUse);
        } catch (IOException e) {
            // Loading failures are silently ignored here.
        }
    }
    
    /**
     * Fetches a non-mandatory property.
     */
    public static String getOptionalProperty(String key)
            throws MigrateException {
        try {
            // A null result is passed through unchanged here; getProperty is what treats null as a
            // missing key.
            return getExpander().getPreference(key);
        } catch (IOException e) {
            Logger.getLogger(PreferencesManager.class.getName())
                    .log(Level.INFO, e.getMessage(), e);
            throw new MigrateException(
                    new CcmError(
                            MigrateErrorDef.PREFERENCE_LOADING_FAILED));
        } catch (PreferenceExpander.PreferenceExpansionException e) {
            // The synopsis is a MessageFormat pattern whose {0} is filled with the key, matching
            // the key passed to the CcmError below.
            Logger.getLogger(PreferencesManager.class.getName()).log(
                    Level.INFO,
                    MessageFormat.format(MigrateErrorDef
                            .PREFERENCE_FETCHING_FAILED.getSynopsis(), key),
                    e);
            throw new MigrateException(
                    new CcmError(
                            MigrateErrorDef.PREFERENCE_FETCHING_FAILED,
                            key, null, null));
        }
    }
    
    /**
     * Fetches a mandatory property.
     */
    public static String getProperty(String key)
            throws MigrateException {
        // Loading and expansion failures from getOptionalProperty propagate as they are; only the
        // null case is handled here.
        String result = getOptionalProperty(key);
        if (result == null) {
            Logger.getLogger(PreferencesManager.class.getName()).log(
                    Level.INFO,
                    MessageFormat.format(MigrateErrorDef.PREFERENCE_MISSING
                            .getSynopsis(), key));
            throw new MigrateException(
                    new CcmError(
                            MigrateErrorDef.PREFERENCE_MISSING,
                            key, null, null));
        }
        return result;
    }
    
    public static String getProperty(String key, Object... args)
            throws MigrateException {
        // The stored value is used as a MessageFormat pattern, e.g. value "Copy {0} to {1}" with
        // args "a", "b" gives "Copy a to b"; single quotes in the value act as MessageFormat
        // quoting.
        return MessageFormat.format(getProperty(key), args);
    }
    
    /**
     * Catches every MigrateException, so a loading failure, an expansion failure and a missing key
     * all yield defaultValue.
     */
    public static String getPropertyWithDefault(String key, String defaultValue) {
        try {
            return getProperty(key);
        } catch (MigrateException e) {
            return defaultValue;
        }
    }
    
    public static String getPropertyWithDefault(String key, String defaultValue, Object... args) {
        // The default is formatted as well, e.g. default "{0} files" with args 3 gives "3 files".
        return MessageFormat.format(getPropertyWithDefault(key, defaultValue), args);
    }
    
    public static void setProperty(String key, String value) throws MigrateException {
        try {
            // Called only so that preferenceManager is initialised; without it a first call here
            // would dereference null.
            getExpander();
            // Changes the in-memory value only; it reaches disk through saveUserPreferences.
            preferenceManager.setPreference(key, value);
        } catch (IOException e) {
            Logger.getLogger(PreferencesManager.class.getName())
                    .log(Level.INFO, MigrateErrorDef
                            .PREFERENCE_LOADING_FAILED.getSynopsis(), e);
            throw new MigrateException(
                    new CcmError(
                            MigrateErrorDef
                                    .PREFERENCE_LOADING_FAILED));
        }
    }
    
    /**
     * You must call this method in order to write the in-memory preferences to disk.
     */
    public static void saveUserPreferences() throws MigrateException {
        try {
            // Same initialisation as in setProperty, so saving works even when no preference has
            // been read yet.
            getExpander();
            // The header text is formatted with the current date and written with the
            // preferences.
            preferenceManager.saveUserPreferences(
                    MessageFormat.format("Saved by migrate on {0}",
                            new Date()));
        } catch (IOException e) {
            Logger.getLogger(PreferencesManager.class.getName())
                    .log(Level.INFO, MigrateErrorDef.PREFERENCE_SAVE_FAILED
                            .getSynopsis(), e);
            throw new MigrateException(
                    new CcmError(
                            MigrateErrorDef.PREFERENCE_SAVE_FAILED));
        }
    }
    
    /**
     * Does not call getExpander, so it works even before any preferences have been loaded.
     */
    public static void discardUserPreferences() {
        SimplePreferencesManager.discardUserPreferences();
    }
    
}
