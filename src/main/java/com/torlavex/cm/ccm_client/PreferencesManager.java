package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.client_util.CcmPropertiesManager;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferences;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.util.CcmProperties;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.Obfuscator;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * PreferencesManager provides access to the CCM system preferences and the user preferences. System preferences
 * and defaults are read from the ccm properties, user preferences are read from and written to the user
 * preference file. This class is a Singleton.
 */
@Version("%full_filespec: PreferencesManager.java,43:java:J#1 %")
public final class PreferencesManager {

    private static PreferencesManager singleton = null;

    private static CcmProperties ccmPreferences = new CcmProperties();
    private static CcmProperties userPreferences = new CcmProperties();

    private static final ErrorSupport ERROR_SUPPORT = new ErrorSupport();

    private final PropertyChangeSupport changeSupport;

    private DatabasePreferenceCache databasePreferenceCache;
    
    /**
     * Default Constructor
     */
    private PreferencesManager() {
        ERROR_SUPPORT.addErrorListener(MessageManager.getInstance());
        setCcmPreferences();
        setUserPreferences();
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Gets access to the PreferencesManager
     * @return the PreferencesManager
     */
    public static synchronized PreferencesManager getInstance() {
        if (singleton == null) {
            singleton = new PreferencesManager();
        }
        return singleton;
    }

    public void loadDatabasePreferences() {
        if (databasePreferenceCache != null) {
            throw new IllegalStateException("loadDatabasePreferences has already been called");
        }
        databasePreferenceCache = new DatabasePreferenceCache();
    }
    
    public void saveDatabasePreferences() throws CcmException {
        if (databasePreferenceCache != null) {
            databasePreferenceCache.savePreferences();
        } else {
            throw new IllegalStateException("loadDatabasePreferences has not been loaded");
        }
    }

    /**
     * Sets up the <code>ccmPreferences</code> with the default system preferences found
     */
    private static void setCcmPreferences() {

        CcmError error;
        try {
            ccmPreferences = CcmPropertiesManager.getCcmProperties();
        } catch (IOException ioe) {
            error = new CcmError(CcmClientErrorDef.PREF_FILE_MISSING,
                    GuiTools.getNotification("PREF_FILE_MISSING_SYN", CcmBranding.getProductName()),
                    GuiTools.getNotification("PREF_FILE_MISSING_DESC", "ccm"),
                    GuiTools.getNotification("PREF_FILE_MISSING_REC", CcmBranding.getProductName()));
            ERROR_SUPPORT.reportError(new CcmFileException(error));
        }

        String key;
        ResourceBundle bundle = ResourceBundle.getBundle("ccm");
        for (Enumeration<String> e = bundle.getKeys(); e.hasMoreElements();) {
            key = e.nextElement();
            ccmPreferences.put(key, bundle.getObject(key));
        }

    }

    /**
     * Sets up the <code>userPreferences</code> with the default user preferences found
     */
    private static void setUserPreferences() {

        // Attempts to read in any user preferences
        try {
            Logger.getLogger(PreferencesManager.class.getName()).log(Level.INFO, "Reading preferences from: {0}", CcmPropertiesManager.getCcmUserPropertiesFile());
            userPreferences = CcmPropertiesManager.getCcmUserProperties();
        } catch (IOException ioe) {
            // Unreadable user preferences are ignored
        }
    }

    /**
     * Saves the given <code>userPreferences</code> into the default user preference file location
     *
     * @throws CcmFileException thrown if the preference file cannot be created or written
     */
    public static void saveUserPreferences() throws CcmFileException {

        CcmError error;
        OutputStream output = null;
        File userPreferenceFile;
        try {
            // Create the preference file directory structure as needed
            userPreferenceFile = CcmPropertiesManager.getCcmUserPropertiesFile();
            File prefDirectory = userPreferenceFile.getParentFile();
            if (!prefDirectory.exists()) {
                prefDirectory.mkdirs();
            }
        } catch (IOException ioe) {
            return;
        }

        if (!userPreferenceFile.exists()) {
            try {
                if (!userPreferenceFile.createNewFile()) {
                    throw new IOException();
                }
            } catch (IOException ioe) {
                error = new CcmError(CcmClientErrorDef.PREF_FILE_CREATE,
                        GuiTools.getNotification("PREFERENCE_FILE_CREATE_SYN"),
                        GuiTools.getNotification("PREFERENCE_FILE_CREATE_DESC", userPreferenceFile),
                        GuiTools.getNotification("PREFERENCE_FILE_CREATE_REC", userPreferenceFile));
                throw new CcmFileException(error, ioe);
            }
        }

        try {
            output = new FileOutputStream(userPreferenceFile);
            userPreferences.store(output, CcmBranding.getProductName() + " preferences");
        } catch (FileNotFoundException fnfe) {
            error = new CcmError(CcmClientErrorDef.PREF_FILE_CREATE,
                    GuiTools.getNotification("PREFERENCE_FILE_CREATE_SYN"),
                    GuiTools.getNotification("PREFERENCE_FILE_CREATE_DESC", userPreferenceFile),
                    GuiTools.getNotification("PREFERENCE_FILE_CREATE_REC", userPreferenceFile));
            throw new CcmFileException(error);
        } catch (IOException ioe) {
            error = new CcmError(CcmClientErrorDef.PREF_FILE_WRITE,
                    GuiTools.getNotification("PREF_FILE_WRITE_SYN", CcmBranding.getProductName()),
                    GuiTools.getNotification("PREF_FILE_WRITE_DESC", userPreferenceFile),
                    GuiTools.getNotification("PREF_FILE_WRITE_REC"));
            throw new CcmFileException(error);
        } finally {
            try {
                if(output != null)
                    output.close();
            } catch (IOException ioe) {

            }
        }
    }

    /**
     * Adds a keyword with the given key
     * @param key the name of the keyword
     * @param value the value of the keyword
     */
    public void addKeyword(String key, String value) {
        ccmPreferences.addKeyword(key, value);
        userPreferences.addKeyword(key, value);
    }

    /**
     * Removes a keyword with the given key
     * @param key the keyword to remove
     */
    public void removeKeyword(String key) {
        ccmPreferences.removeKeyword(key);
        userPreferences.removeKeyword(key);
    }

    /**
     * Saves all variables relevant to having successfully launched the GUI
     * @param userID the user id to save and use on the next startup
     * @param password the user password
     * @param database the current database to start with
     * @param host the current host to start with
     */
    public void saveStartupPreferences(String userID, String password, String database, String host) {

        // Save User id
        PreferencesManager.getInstance().setPreference("user.default.id", userID);

        // If saving password, scramble it to help try to protect
        if (password != null) {
            byte[] encrypted = Obfuscator.scramble(password.getBytes());
            PreferencesManager.getInstance().setPreference("user.saved.password", new String(encrypted));
            Arrays.fill(encrypted, (byte) 0);
        }

        // Set the Recently Used Database and Host Lists
        updateRecentlyUsedDatabaseList(database);
        updateRecentlyUsedHostsList(host);

        // Cleanup any failed server startup information
        removeFailedStartupPreferences();

        try {
            saveUserPreferences();
        } catch (CcmFileException cfe) {
            ERROR_SUPPORT.reportError(cfe);
        }
    }

    public void saveFailedStartupPreferences(String database, String host) {
        removeFailedStartupPreferences();

        if (!getRecentValuesList("user.recent.databases").contains(database)) {
            updateRecentlyUsedListPreference(database, "user.recent.failed.databases");
        }

        if (!getRecentValuesList("user.recent.hosts").contains(host)) {
            updateRecentlyUsedListPreference(host, "user.recent.failed.hosts");
        }

        try {
            PreferencesManager.saveUserPreferences();
        } catch (CcmFileException cfe) {
            ERROR_SUPPORT.reportError(cfe);
        }
    }

    private List<String> getRecentValuesList(String preferenceName) {
        String preferenceValue = null;
        StringTokenizer st = null;
        if (preferenceName.equals("user.recent.databases")) {
            preferenceValue = PreferencesManager.getInstance().getPreference("user.recent.databases");
        } else if (preferenceName.equals("user.recent.hosts")) {
            preferenceValue = PreferencesManager.getInstance().getPreference("user.recent.hosts");
        }

        if (preferenceValue != null) {
            st = new StringTokenizer(preferenceValue, "|");
            List<String> values = new ArrayList<>(st.countTokens());
            while (st.hasMoreTokens()) {
                values.add(st.nextToken().trim());
            }
            return values;
        } else {
            return Collections.emptyList();
        }
    }

    private void updateRecentlyUsedListPreference(String newItem, String preferenceName) {
        StringBuilder recentlyUsedString = new StringBuilder(newItem);
        String prefValue = PreferencesManager.getInstance().getPreference(preferenceName);
        if (prefValue != null) {
            StringTokenizer st = new StringTokenizer(prefValue, "|");
            Collection<String> prefs = Factories.arrayList();
            while (st.hasMoreTokens()) {
                String token = st.nextToken().trim();
                if (!token.equals(newItem)) {
                    prefs.add(token);
                }
            }
            for (String pref : prefs) {
                recentlyUsedString.append(" | ").append(pref);
            }
        }
        PreferencesManager.getInstance().setPreference(preferenceName, recentlyUsedString.toString());
    }

    /**
     * Updates the list of recently used hosts used
     * @param host the host chosen by the user
     */
    private void updateRecentlyUsedHostsList(String host) {
        updateRecentlyUsedListPreference(host, "user.recent.hosts");
    }

    /**
     * Updates the list of recently used databases accessed
     * @param database the database chosen by the user
     */
    private void updateRecentlyUsedDatabaseList(String database) {
        updateRecentlyUsedListPreference(database, "user.recent.databases");
    }

    /**
     * Removes any failure startup queue information
     */
    private void removeFailedStartupPreferences() {
        if (PreferencesManager.getInstance().getPreference("user.recent.failed.databases") != null) {
            PreferencesManager.getInstance().removePreference("user.recent.failed.databases");
        }
        if (PreferencesManager.getInstance().getPreference("user.recent.failed.hosts") != null) {
            PreferencesManager.getInstance().removePreference("user.recent.failed.hosts");
        }
    }

    /**
     * Gets the value of the named preference
     * @param key the name of the preference
     * @return the value of the given preference, or null if not set
     */
    public String getPreference(String key, String database) {
        if (key.startsWith("db.")) {
            if (databasePreferenceCache != null) {
                return databasePreferenceCache.getPreference(database, key);
            } else {
                throw new IllegalStateException("Attempt to get DB preference before it has been loaded: " + key);
            }
        } else {
            String value = userPreferences.getProperty(key);
            if (value == null) {
                value = ccmPreferences.getProperty(key);
            }
            return value;
        }
    }

    public boolean getBooleanPreference(String name, String database, boolean defaultValue) {
        String tmp = getPreference(name, database);
        if (tmp == null) {
            return defaultValue;
        } else {
            return "true".equalsIgnoreCase(tmp) || "t".equalsIgnoreCase(tmp) || "1".equals(tmp);
        }
    }

    public String getPreference(String key) {
        return getPreference(key, null);
    }

    /**
     * Sets the value of the named preference to the given value
     * @param key the name of the preference
     * @param value the value to set the preference to
     */
    public void setPreference(String key, String value, String database) {
        String oldPref = null;
        if(key.startsWith("db.")) {
            if (databasePreferenceCache != null) {
                oldPref = databasePreferenceCache.getPreference(database, key);
                databasePreferenceCache.setPreference(database, key, value);
            } else {
                throw new IllegalStateException("Attempt to set DB preference before it has been loaded: " + key + ":=" + value);
            }
        } else {
            oldPref = userPreferences.getProperty(key);
            userPreferences.setProperty(key, value);
        }
        firePropertyChange(key, oldPref, value);
    }     
    
    /**
     * Sets the value of the named preference to the given value
     * @param key the name of the preference
     * @param value the value to set the preference to
     */
    public void setPreference(String key, String value) {
        setPreference(key, value, null);
    }
    

    public void removePreference(String key, String database) {
        String oldValue = null;
        if(key.startsWith("db.")) {
            if (databasePreferenceCache != null) {
                oldValue = databasePreferenceCache.getPreference(database, key);
                databasePreferenceCache.removePreference(database, key);
            } else {
                throw new IllegalStateException("Attempt to remove DB preference before it has been loaded: " + key);
            }            
        } else {
            oldValue = userPreferences.getProperty(key);
            userPreferences.remove(key);
        }
        firePropertyChange(key, oldValue, null);        
    }
    
    /**
     * Removes the given preference from the store
     * @param key the identifier for the preference set
     */
    public void removePreference(String key) {
        removePreference(key, null);        
    }

    /**
     * Adds a property change listener to handle property change events
     * @param listener the listener to add to the change support
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Adds a property change listener for a specific property to handle property change events
     * @param property the property to listen to
     * @param listener the listener to add to the change support
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(property, listener);
    }

    /**
     * Remove the given property change listener from the list of listeners
     * @param listener the listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Remove the given property change listener for a specific property from the list of listeners
     * @param property the property to remove the listener for
     * @param listener the listener to remove
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(property, listener);
    }

    /**
     * Fires the property change event for the given property
     * @param property the property that changed
     * @param oldValue the old value
     * @param newValue the new value
     */
    private void firePropertyChange(final String property, final Object oldValue, final Object newValue) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                changeSupport.firePropertyChange(property, oldValue, newValue);
            }
        });
    }

    private static final class DatabasePreferenceCache {

        private static final int SET = 1;
        private static final int REMOVE = 2;
        private DatabaseUserPreferences preferences;
        private final Map<String, Map<String, DatabasePreferenceUpdate>> groupMap = Factories.hashMap();

        DatabasePreferenceCache() {
        }

        public synchronized void setPreference(String group, String preferenceName, final String preferenceValue) {
            Map<String, DatabasePreferenceUpdate> map = groupMap.get(group);
            if (map == null) {
                map = Factories.hashMap();
                groupMap.put(group, map);
            }
            map.put(preferenceName, new DatabasePreferenceUpdate(SET, preferenceValue));
        }

        public synchronized void removePreference(String group, String preferenceName) {
            Map<String, DatabasePreferenceUpdate> map = groupMap.get(group);
            if (map == null) {
                map = Factories.hashMap();
                groupMap.put(group, map);
            }
            map.put(preferenceName, new DatabasePreferenceUpdate(REMOVE, null));
        }

        public synchronized String getPreference(String group, String preferenceName) {
            Map<String, DatabasePreferenceUpdate> map = groupMap.get(group);
            if (map == null) {
                map = Factories.hashMap();
                groupMap.put(group, map);
            }
            DatabasePreferenceUpdate preferenceUpdate = map.get(preferenceName);
            String value;
            if (preferenceUpdate != null) {
                value = preferenceUpdate.getValue();
            } else {
                value = null;
                try {
                    lazyLoadPreferences();
                    value = preferences.getPreference(preferenceName, group);
                } catch (DataNotFoundException ex) {
                    // Not stored in the database; remember it as removed.
                    map.put(preferenceName, new DatabasePreferenceUpdate(REMOVE, null));
                } catch (CcmException ex) {
                    ERROR_SUPPORT.reportError(ex);
                }
            }
            return value;
        }

        private void lazyLoadPreferences() throws ServerCommunicationException, CcmIOException, BusinessLogicException {
            if (preferences == null) {
                preferences = new DatabaseUserPreferences(CcmClient.getContext());
            }
        }

        public synchronized void savePreferences() throws CcmException {
            lazyLoadPreferences();
            Collection<DatabaseUserPreferences.PreferenceEntry> setEntrys = new ArrayList<>();
            Collection<DatabaseUserPreferences.PreferenceEntry> removeEntrys = new ArrayList<>();
            for (Map.Entry<String, Map<String, DatabasePreferenceUpdate>> entry : groupMap.entrySet()) {
                Map<String, DatabasePreferenceUpdate> map = entry.getValue();
                String userId = entry.getKey();
                for (Map.Entry<String, DatabasePreferenceUpdate> preferenceEntry : map.entrySet()) {
                    DatabasePreferenceUpdate update = preferenceEntry.getValue();
                    String preferenceName = preferenceEntry.getKey();
                    if (update.getUpdateType() == SET) {
                        String preferenceValue = update.getValue();
                        setEntrys.add(new DatabaseUserPreferences.PreferenceEntry(preferenceName, userId, preferenceValue));
                    } else if (update.getUpdateType() == REMOVE) {
                        removeEntrys.add(new DatabaseUserPreferences.PreferenceEntry(preferenceName, userId, null));
                    }
                }
            }
            preferences.setPreferences(setEntrys);
            preferences.removePreferences(removeEntrys);
        }
    }

    private static final class DatabasePreferenceUpdate {

        private final int updateType;
        private String value = "";

        DatabasePreferenceUpdate(int updateType, String value) {
            this.updateType = updateType;
            this.value = value;
        }

        DatabasePreferenceUpdate(int updateType) {
            this.updateType = updateType;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getValue() {
            return value;
        }
    }
}
