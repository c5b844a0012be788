package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * This is the manager of the user and ccm preference files. And
 * makes sure that all property getting and setting goes through a single
 * place of control.
 * It also reads the db preferences from the server, caches
 * them and writes them to the server.
 * @version %version: 52 %
 *
 */
@Version("%full_filespec: PreferencesManager.java,52:java:J#1 %")

public final class PreferencesManager {
	private static PreferencesManager singleton;
	private static final String CCM_GUI_PROPERTIES = "ccm.gui.properties";
	private static CcmProperties ccmPreferences = new CcmProperties();
	private static CcmProperties userPreferences = new CcmProperties();
	private static final ErrorSupport ERROR_SUPPORT = new ErrorSupport();
  private DatabasePreferenceCache databasePreferenceCache;
  private final PropertyChangeSupport changeSupport;
	/**
	 * Constructor for the singleton
	 */
	private PreferencesManager() {
		ERROR_SUPPORT.addErrorListener(MessageManager.getInstance());
		setCcmPreferences();
		setUserPreferences();
    changeSupport = new PropertyChangeSupport(this);
	}

	/*
	 * It is important that we have only one instance. If not the modifying between two instances
	 * will be increased. Synchronization is added to meet problems in multi threading environment.
	 */
	public synchronized static PreferencesManager getInstance() {
		if ( singleton == null ) {
			singleton = new PreferencesManager();
		}
		return singleton;
	}

  /**
   * Load database preferences. Must be called after a connection to the database has been made.
   */
  public void loadDatabasePreferences(){
    if(databasePreferenceCache != null){
      throw new IllegalStateException("loadDatabasePreferences has already been called");
    }
    databasePreferenceCache = new DatabasePreferenceCache();
  }

  /**
   * Save database preferences to the server. This method has to be used in order to persist any
   * database preference changes made with a call to setPreference(String, String).
   * @throws CcmException
   */
  public void saveDatabasePreferences() throws CcmException{
    if(databasePreferenceCache == null){
      throw new IllegalStateException("loadDatabasePreferences has not been loaded");
    }
    databasePreferenceCache.savePreferences();
  }

  /**
   * Check if this user has a preference for the given key.
   * @param key The key to check.
   * @return true if this user has that preference, false otherwise.
   */
  public boolean containsKey(String key){
    if(key.startsWith("db.")){
      return databasePreferenceCache.containsKey(key);
    }else{
      return userPreferences.getProperty(key) != null;
    }
  }

	/**
	 * Sets the CCM properties from the installation and, if requested,
	 * overrides them with the properties found in ccm.gui.properties.
	 */
	private static void setCcmPreferences() {
		// First read all the preferences in the ccm.properties file and then override
		// these with properties found read from the gui properties file.
		try {
			// Get the file called ccm.properties
			ccmPreferences = CcmPropertiesManager.getCcmProperties();
		} catch ( IOException e ) {
			CcmError e1 = new CcmError(CcmClientErrorDef.PREF_FILE_MISSING,
					                       CcmBranding.getProductName(),
					                       "ccm",
					                       CcmBranding.getProductName());
			ERROR_SUPPORT.reportError(new CcmFileException(e1));
		}

		// Check if gui preferences have been specified.
		if ( System.getProperty(CCM_GUI_PROPERTIES) != null ) {
			// Get the input stream for ccm.gui.properties file in ccm.jar
			InputStream input = CcmPropertiesManager.class.getResourceAsStream("/" + CCM_GUI_PROPERTIES);
			// Load the ccm.gui.properties file
			if ( input != null ) {
				try {
					ccmPreferences.load(input);
				} catch ( IOException e ) {
					assert false : "Unable to load ccm.gui.properties";
				}
			} else {
				assert false : "Unable to find ccm.gui.properties";
			};
		}
	}

	/**
	 * Reads login preferences stored in user.properties.
	 * If the file cannot be read the current preferences are kept. */
	private static void setUserPreferences() {
		try {
		  Logger.getLogger(PreferencesManager.class.getName()).log(Level.INFO,
		      "Reading preferences from: {0}", CcmPropertiesManager.getCcmUserPropertiesFile());
			userPreferences = CcmPropertiesManager.getCcmUserProperties();

		} catch ( IOException e ) {
			// Ignored, the default preferences are used
		}
	}

  /**
   * Save the user preferences to file.
   * @throws CcmFileException
   */
  public static void saveUserPreferences() throws CcmFileException {
    if (userPreferences.size() <= 0) {
      System.out.println("Not saving preferences");
      return;
    }
    File ccmUserPropertiesFile;
    try {
      ccmUserPropertiesFile = CcmPropertiesManager.getCcmUserPropertiesFile();
      // Create the directories in a path if not exists
      File parentPath = ccmUserPropertiesFile.getParentFile();
      if (!parentPath.exists()) {
        parentPath.mkdirs();
      }
    } catch (IOException e1) {
      // Silently fail
      return;
    }
    // Create the file if it does not exists
    if (!ccmUserPropertiesFile.exists()) {
      try {
        if (!ccmUserPropertiesFile.createNewFile()) {
          throw new IOException();
        }
      } catch (IOException e) {
        CcmError ccmError = new CcmError(CcmClientErrorDef.PREF_FILE_CREATE,
            null,
            ccmUserPropertiesFile.getPath(),
            ccmUserPropertiesFile.getPath());
        throw new CcmFileException(ccmError, e);
      }
    }
    // Save all the preferences to the file
    OutputStream os = null;
    try {
      os = new FileOutputStream(ccmUserPropertiesFile);
      userPreferences.store(os, CcmBranding.getProductName() + " preferences");
    } catch (FileNotFoundException e) {
      CcmError ccmError = new CcmError(CcmClientErrorDef.PREF_FILE_CREATE,
          null,
          ccmUserPropertiesFile.getPath(),
          ccmUserPropertiesFile.getPath());
      throw new CcmFileException(ccmError);
    } catch (IOException e2) {
      CcmError ccmError = new CcmError(CcmClientErrorDef.PREF_FILE_WRITE,
          CcmBranding.getProductName(),
          ccmUserPropertiesFile.getPath(),
          ccmUserPropertiesFile.getPath());
      throw new CcmFileException(ccmError);
    } finally {
      if (os != null)
      try {
        os.close();
      } catch (IOException e) {
        // Silently fail on clean up
      }
    } //finally
  }

	/**
 	   * Returns the default preferences changed for a user.
 	   * @return CcmProperties
    */
	public static CcmProperties getUserPreferences() {
		return userPreferences;
	}

	/**
	 * Add a keyword preference
	 * @param key The key to add a keyword to.
	 * @param keyword The keyword to add to the key
	 */
	public void addKeyword(String key, String keyword) {
		ccmPreferences.addKeyword(key, keyword);
		userPreferences.addKeyword(key, keyword);
	}

	/**
	 * Remove a keyword
	 * @param keyword The keyword to remove
	 */
	public void removeKeyword(String keyword) {
		ccmPreferences.removeKeyword(keyword);
		userPreferences.removeKeyword(keyword);
	}

  /**
   * Save valid user preferences
   * @param user String user name
   * @param password char[] password
   * @param db String database name
   * @param host String host name
   */
  public void saveStartupPreferences(String user, char[] password, String db, String host) {
    getInstance().setPreference("user.default.id", user);
    if (password != null) {
      char[] scrambledPwd = Obfuscator.scramble(password);
      getInstance().setPreference("user.saved.password", new String(scrambledPwd));
      Arrays.fill(scrambledPwd, '\u0000');
    }
    updateRecentlyUsedDatabaseList(db);
    updateRecentlyUsedHostsList(host);

    // remove failed attempts
    removeFailedStartupPreferences();

    try {
      saveUserPreferences();
    } catch (CcmFileException e) {
      ERROR_SUPPORT.reportError(e);
    }
  }

  /**
   * Save user preferences for failed startup
   * This allows the startup window to remember failed attempts
   * if the failed database/host did not exist on successful list
   * @param dbName String database name
   * @param hostName String host name
   */
  public void saveFailedStartupPreferences(String dbName, String hostName) {

    removeFailedStartupPreferences();

    List<String> databaseList = getRecentValuesList("user.recent.databases");
    if (!databaseList.contains(dbName)) {
      updateRecentlyUsedListPreference(dbName, "user.recent.failed.databases");
    }

    List<String> hostsList = getRecentValuesList("user.recent.hosts");
    if (!hostsList.contains(hostName)) {
      updateRecentlyUsedListPreference(hostName, "user.recent.failed.hosts");
    }

    try {
      saveUserPreferences();
    } catch (CcmFileException e) {
      ERROR_SUPPORT.reportError(e);
    }


  }

  /**
   * Retrieves a list of values from successful attempts from the specified preference
   * removes any trailing spaces in the entries
   * @param key String user.recent.databases or user.recent.hosts
   * @return a List of tokenized values
   */
  private List<String> getRecentValuesList(String key) {
    List<String> list = null;
    String recentValues = null;
    if (key.equals("user.recent.databases")) {
      recentValues = PreferencesManager.getInstance().getPreference("user.recent.databases");
    } else if (key.equals("user.recent.hosts")) {
      recentValues = PreferencesManager.getInstance().getPreference("user.recent.hosts");
    }

    if (recentValues != null) {

      StringTokenizer tokenizer = new StringTokenizer(recentValues, "|");
      list = Factories.arrayList(tokenizer.countTokens());
      while (tokenizer.hasMoreTokens()) {
        list.add(tokenizer.nextToken().trim());
      }

    } else {
      list = Collections.<String>emptyList();
    }

    return list;
  }

  /**
   * Updates a successful recently used list preference
   *
   * @param value String new value to be added at the beginning of the list
   * @param key String preference key
   */
  private void updateRecentlyUsedListPreference(String value, String key) {

    StringBuilder list = new StringBuilder(value);

    // retrieve previous list
    String recentList = PreferencesManager.getInstance().getPreference(key);
    if (recentList != null) {
      StringTokenizer st = new StringTokenizer(recentList, "|");
      Collection<String> retrievedList = Factories.arrayList();

      while (st.hasMoreTokens()) {
        String entry = st.nextToken().trim();
        if (!entry.equals(value)) {
          retrievedList.add(entry);
        }
      }
      for (String entry : retrievedList) {
        list.append(" | ");
        list.append(entry);
      }
    }

    getInstance().setPreference(key, list.toString());
  }

  /**
   * Updates a successful list of recently used hosts
   * @param hostName String new host name value to be added at the beginning of the list
   */
  private void updateRecentlyUsedHostsList(String hostName) {
    updateRecentlyUsedListPreference(hostName, "user.recent.hosts");
  }

  /**
   * Updates a successful list of recently used databases
   * @param dbName String new database name value to be added at the beginning of the list
   */
  private void updateRecentlyUsedDatabaseList(String dbName) {
    updateRecentlyUsedListPreference(dbName, "user.recent.databases");
  }

  /**
   *  First remove any failed login preferences so that if no failures this time around then
   *  the old failed values do not stay around.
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
   * Returns the preference as a string for the given key and group.
   * Database preferences ("db." keys) are taken from the client cache or
   * loaded from the server.
   * @param key    The key to retrieve
   * @param group  The group of the preference, or null.
   * @return The preference associated with the key, or null if there is no value.
   */
  public String getPreference(String key, String group) {
    if(key.startsWith("db.")) {
      if(databasePreferenceCache == null) {
        throw new IllegalStateException("Attempt to get DB preference before it has been loaded: " + key);
      }
      return databasePreferenceCache.getPreference(group, key);
    } else {
      String userPref = userPreferences.getProperty(key);
      if(userPref==null) {
        userPref = ccmPreferences.getProperty(key);
      }
      return userPref;
    }
  }

  /**
   * Returns the preference as a boolean for the given key.
   * @param key The key to retrieve
   * @param group The group of the preference, or null.
   * @param defaultValue The value returned if the preference is not set.
   * @return true for "true", "t" or "1", the default value if not set, false otherwise.
   */
  public boolean getBooleanPreference(String key, String group, boolean defaultValue) {
    String pref = getPreference(key, group);
    if(pref==null) {
      return defaultValue;
    }
    return "true".equalsIgnoreCase(pref) || "t".equalsIgnoreCase(pref) || "1".equals(pref);
  }

  /**
   * Returns the preference as a string for the given key.
   * @param key    The key to retrieve
   * @return The preference associated with the key, or null if there is no value.
   */
  public String getPreference(String key) {
    return getPreference(key, null);
  }

  /**
   * Set a preference.
   * @param key    The key to set.
   * @param newValue  The new value to set.
   * @param group  The group for the preference, or null.
   */
  public void setPreference(String key, String newValue, String group){
    String oldValue;
    if(key.startsWith("db.")) {
      if(databasePreferenceCache == null) {
        throw new IllegalStateException("Attempt to set DB preference before it has been loaded: " + key
            + ":=" + newValue);
      }
      oldValue = databasePreferenceCache.getPreference(group, key);
      databasePreferenceCache.setPreference(group, key, newValue);
    } else {
      oldValue = userPreferences.getProperty(key);
      userPreferences.setProperty(key, newValue);
    }
    firePropertyChange(key, oldValue, newValue);
  }

  /**
   * Set a preference.
   * @param key    The key to set.
   * @param newValue  The new value to set.
   */
  public void setPreference(String key, String newValue) {
    setPreference(key, newValue, null);
  }

  /**
   * Remove a preference.
   * @param key    The key to remove.
   * @param group  The group for the preference, or null.
   */
  public void removePreference(String key, String group){
    String oldValue;
    if(key.startsWith("db.")) {
      if(databasePreferenceCache == null) {
        throw new IllegalStateException("Attempt to remove DB preference before it has been loaded: " + key);
      }
      oldValue = databasePreferenceCache.getPreference(group, key);
      databasePreferenceCache.removePreference(group, key);
    } else {
      oldValue = userPreferences.getProperty(key);
      userPreferences.remove(key);
    }
    firePropertyChange(key, oldValue, null);
  }

  /**
   * Remove a preference.
   * @param key    The key to remove.
   */
  public void removePreference(String key)  {
    removePreference(key, null);
  }

  /**
   * Add a global preference change listener.
   * @param listener The listener to add.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener){
    changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Add a preference change listener for a specific key.
   * @param key The key to add the listener for.
   * @param listener The listener to add.
   */
  public void addPropertyChangeListener(String key, PropertyChangeListener listener){
    changeSupport.addPropertyChangeListener(key, listener);
  }

  /**
   * Remove global preference change listener
   * @param listener  The listener to remove
   */
  public void removePropertyChangeListener(PropertyChangeListener listener){
    changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Remove preference change listener for a specific key
   * @param key The key to remove the listener for.
   * @param listener The listener to remove.
   */
  public void removePropertyChangeListener(String key, PropertyChangeListener listener){
    changeSupport.removePropertyChangeListener(key, listener);
  }

  private void firePropertyChange(final String key, final Object oldValue, final Object newValue){
    // Invoke later to make sure it's not called in a modal loop from a client call.
    SwingUtilities.invokeLater(new Runnable(){
      @Override
      public void run(){
        changeSupport.firePropertyChange(key, oldValue, newValue);
      }
    });
  }

  /**
   * A cache that holds database preferences loaded from the server
   * and keeps track of updates made locally.
   */
  private static final class DatabasePreferenceCache {
    private DatabaseUserPreferences preferences;
    private static final int SET = 1;
    private static final int REMOVE = 2;
    private final Map<String, Map<String, DatabasePreferenceUpdate>> groupMap =
        Factories.hashMap();

    public DatabasePreferenceCache() {
      // nothing to do yet.
    }

    public synchronized void setPreference(String group, String key, String value){
      Map<String, DatabasePreferenceUpdate> map = groupMap.get(group);
      if(map == null){
        map = Factories.hashMap();
        groupMap.put(group, map);
      }
      map.put(key, new DatabasePreferenceUpdate(SET, value));
    }
    
    public synchronized void removePreference(String group, String key){
      Map<String, DatabasePreferenceUpdate> map = groupMap.get(group);
      if(map == null){
        map = Factories.hashMap();
        groupMap.put(group, map);
      }
      map.put(key, new DatabasePreferenceUpdate(REMOVE, null));
    }

    public synchronized String getPreference(String group, String key){
      Map<String, DatabasePreferenceUpdate> map = groupMap.get(group);
      if(map == null){
        map = Factories.hashMap();
        groupMap.put(group, map);
      }

      DatabasePreferenceUpdate pu = map.get(key);
      String oldValue;
      if(pu != null){
        oldValue = pu.getValue();
      }else{
        oldValue = null;

        try{
          lazyLoadPreferences();
          oldValue = preferences.getPreference(key, group);
        }catch(DataNotFoundException e){
          map.put(key, new DatabasePreferenceUpdate(REMOVE, null));
        }catch(CcmException e){
          PreferencesManager.ERROR_SUPPORT.reportError(e);
        }
      }
      return oldValue;
    }

    private void lazyLoadPreferences() throws ServerCommunicationException,
                                                          CcmIOException,
                                                          BusinessLogicException {
      if(preferences == null){
        preferences = new DatabaseUserPreferences(CcmClient.getContext());
      }
    }
    
    public synchronized void savePreferences() throws CcmException {

      lazyLoadPreferences();

      Collection<DatabaseUserPreferences.PreferenceEntry> setPrefs = Factories.arrayList();
      Collection<DatabaseUserPreferences.PreferenceEntry> removePrefs = Factories.arrayList();

      for (Map.Entry<String, Map<String, DatabasePreferenceUpdate>> groupEntrySet : groupMap.entrySet()) {
        Map<String, DatabasePreferenceUpdate> map = groupEntrySet.getValue();
        String group = groupEntrySet.getKey();
        for (Map.Entry<String, DatabasePreferenceUpdate> element : map.entrySet()) {
          DatabasePreferenceUpdate pu = element.getValue();
          String key = element.getKey();
          if (pu.getUpdateType() == SET) {
            String value = pu.getValue();
            DatabaseUserPreferences.PreferenceEntry pe = new DatabaseUserPreferences.PreferenceEntry(key, group, value);
            setPrefs.add(pe);
          } else if (pu.getUpdateType()==REMOVE) {
            DatabaseUserPreferences.PreferenceEntry pe = new DatabaseUserPreferences.PreferenceEntry(key, group, null);
            removePrefs.add(pe);
          }
        }
      }

      preferences.setPreferences(setPrefs);
      preferences.removePreferences(removePrefs);
    }

    public synchronized boolean containsKey(String key) {
      // The server preferences may not have been loaded yet
      try {
        lazyLoadPreferences();
      } catch (CcmException e) {
        PreferencesManager.ERROR_SUPPORT.reportError(e);
        return false;
      }
      return preferences.containsKey(key, null);
    }
  }

  private static final class DatabasePreferenceUpdate {
    private final int updateType;
    private final String value;

    DatabasePreferenceUpdate(int updateType, String value){
      this.updateType = updateType;
      this.value = value;
    }

    DatabasePreferenceUpdate(int updateType){
      this.updateType = updateType;
      this.value = "";
    }

    public int getUpdateType(){
      return updateType;
    }

    public String getValue(){
      return value;
    }
  }
}
