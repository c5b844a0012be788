package com.torlavex.cm.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.exception.PreferenceTypeMismatchException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-session client view of the user's database preferences. The constructor loads all of them
 * once into cache, and every read is answered from cache only. Each set or remove updates cache
 * first and then forwards the same entries to DatabaseUserPreferenceUtils. Changes made elsewhere
 * after construction are not seen.
 */
@Version("%full_filespec: DatabaseUserPreferences.java,4:java:J#3 %")
public class DatabaseUserPreferences {

	/**
	 * Cache key under which entries with a null group are stored and looked up.
	 */
	static final String DEFAULT_GROUP_NAME = "";
	private ClientSessionContext context;
	private DatabaseUserPreferenceUtils prefUtils;
	
	/** group > key > value */
	private final Map<String,Map<String,String>> cache;
	
	public DatabaseUserPreferences(ClientSessionContext ctx) throws ServerCommunicationException, CcmIOException, BusinessLogicException {

		// Passed unchanged to every server call this object makes.
		this.context = ctx;
		this.prefUtils = InternalCmRoot.databaseUserPreferenceUtils();
		
		// This map becomes the cache and is changed in place by every set and remove, so it must
		// be mutable and non-null. A null result makes each later method throw
		// NullPointerException.
		cache = prefUtils.getAllPreferences(context);
	}

	/** Simple struct to bundle preferences together for a batch set or remove */
	public static class PreferenceEntry implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * There are no setters, but the fields are not final. Entries are sent to the server as
		 * they are, so a null group or value travels with them.
		 */
		private String key, group, value;
		
		/**
		 * No checks are made. The group may be null to mean the default group, and the value is
		 * null in entries built for removal.
		 */
		public PreferenceEntry(final String key, final String group, final String value) {
			this.key = key;
			this.group = group;
			this.value = value;
		}

		public String getKey() { return key; }
		public String getGroup() { return group; }
		public String getValue() { return value; }
	}

	/**
	 * @return true if a preference for the given key and group exists
	 */
	public boolean containsKey(String key, String group) {
		// A missing group answers false without adding one, unlike the set and remove paths.
		final Map<String,String> groupMap = cache.get(replaceGroupNameIfNull(group));
		if (groupMap == null)
			return false;
		else
			return groupMap.containsKey(key);
	}

	
	/**
	 * Remove preference from the group of preferences. The entry would be removed from the engine persisted preferences when
	 * The session closes. The API Engine must connect as the administrator to perform removal of preference.
	 *  
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 */
	public void removePreference(String key, String group)
			throws ServerCommunicationException, BusinessLogicException, CcmIOException {

		// The value is null because removal uses only the group and key.
		removePreferences(Collections.singletonList(new PreferenceEntry(key, group, null)));
	}


	/**
	 * Remove all preferences grouped under the specified group. The entry would be removed from the engine persisted preferences when
	 * The session closes. The API Engine must connect as the administrator to perform removal of preference.
	 * 
	 * @see DatabaseUserPreferences#DEFAULT_GROUP_NAME
	 * @param group the name of the group to clear
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 */
	public void removeGroup(final String group) throws ServerCommunicationException, CcmIOException, BusinessLogicException  {
		
		// The cache is changed first and the server second, so if the server call throws, the
		// group is already gone locally. The group is used exactly as passed, and null is not
		// replaced here.
		cache.remove(group); //reflect in the local cache
		prefUtils.removeGroup(context, group); //tell the server
	}
	

	
	/** Helper method 
	 * @return group name unless it is null, in which case the default group name is returned
	 */
	private String replaceGroupNameIfNull(final String groupName) {
		// Example: null gives DEFAULT_GROUP_NAME, and "ui" gives "ui".
		return groupName == null ? DEFAULT_GROUP_NAME : groupName;
	}
	

	/**
	 * Adds a preference to the group of preferences. The entry would be added to the engine persisted preferences when
	 * The session closes. The API Engine must connect as the administrator to perform creation to preference.
	 * 
	 * @see DatabaseUserPreferences#DEFAULT_GROUP_NAME
	 * @param key the key of the preference (required)
	 * @param value the value of the preference (required)
	 * @param group the group of the preference (optional; can be <code>null</code> which uses the default group)
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 * @exception PreferenceTypeMismatchException
	 *                thrown the type of the specified preference does not match i types
	 *  
	 */
	public void setPreference(String key, String value, String group)
			throws ServerCommunicationException, CcmIOException,
				   BusinessLogicException, PreferenceTypeMismatchException {

		// this method is just creating a single-element collection as a helper method
		setPreferences(Collections.singletonList(new PreferenceEntry(key, group, value)));
	}
	
	
	/** @return the preference value associated with the given key and group
	 * @throws DataNotFoundException if there is no preference for the group and/or key
	 */
	public String getPreference(String key, String group) throws DataNotFoundException {

		group = replaceGroupNameIfNull(group);
		
		final Map<String,String> groupMap = cache.get(group); 
		// containsKey separates an absent key from one stored with a null value. After
		// setPreference("k", null, g), this method returns null instead of throwing.
		if (groupMap == null || !groupMap.containsKey(key)) {
			// The reported group is the replaced name, so a null group appears as
			// DEFAULT_GROUP_NAME.
			throw new DataNotFoundException(new CcmError(ProductAPIErrors.MissingPreferenceKey, null, new String[] { key, group }, null));
		} else {
			return groupMap.get(key);
		}
	}
	
	/** Get an existing group, or create it and return the newly created (and hence empty) group */ 
	private Map<String,String> getCachedGroupItems(String group) {
		// The new map is stored in cache before it is returned, so the callers' puts and removes
		// land in the cache.
		Map<String,String> groupMap = cache.get(group);
		if (groupMap == null) {
			groupMap = new HashMap<String,String>();
			cache.put(group, groupMap);
		}
		return groupMap;
	}
	

	/**
	 * Set a group of preference entries with their respective values, groups and keys.
	 * If key preference exists (under group), its value will be changed to the specified value.  
	 *  
	 * @param prefEntries collection of key-value-group entries to set 
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 * @exception PreferenceTypeMismatchException
	 *                thrown the type of any of the specified preferences does not match the existing type 
	 *  
	 */
	public void setPreferences(Collection<PreferenceEntry> prefEntries)
			throws CcmIOException, ServerCommunicationException,
				   BusinessLogicException, PreferenceTypeMismatchException {
		
		// write to the local cache
		for (PreferenceEntry pref : prefEntries) {
			// Null groups go under DEFAULT_GROUP_NAME locally, while the server receives the entry
			// unchanged. For a repeated group and key, the last entry wins. All entries are cached
			// before the server call, so a failure there leaves every one of them in the cache.
			final Map<String,String> groupMap = getCachedGroupItems(replaceGroupNameIfNull(pref.getGroup()));
			groupMap.put(pref.getKey(), pref.getValue());
		}
		
		// tell the server
		prefUtils.setPreferences(context, prefEntries);
	}
	
	
	/**
	 * Remove (group, key) tuples from the preferences collection. The removal would be effective in engine persisted
	 * User preferences, after session closure. Only the administrator can perform this removal.  
	 *  
	 * @param prefEntries collection of group n key entries to remove 
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 *  
	 */
	public void removePreferences(Collection<PreferenceEntry> prefEntries)
			throws CcmIOException, ServerCommunicationException, BusinessLogicException {
		
		// remove from the local cache
		for (PreferenceEntry pref : prefEntries) {
			// A group not yet cached gets an empty map added here, and removing an absent key
			// changes nothing. The cache is updated before the server call, so a failure there
			// leaves the removals in place locally.
			final Map<String,String> groupMap = getCachedGroupItems(replaceGroupNameIfNull(pref.getGroup()));
			groupMap.remove(pref.getKey());
		}
		
		// tell the server
		prefUtils.removePreferences(context, prefEntries);
	}
	
}
