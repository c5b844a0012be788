package com.torlavex.cm.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.PreferenceTypeMismatchException;

import java.util.Collection;
import java.util.Map;

/**
 * Server-side operations behind DatabaseUserPreferences. Each call takes the session context whose
 * preferences it acts on. Preferences are addressed by a (group, key) pair, and getAllPreferences
 * returns them as group -> key -> value. DatabaseUserPreferences calls only getAllPreferences,
 * setPreferences, removePreferences and removeGroup on this interface. It answers containsKey and
 * getPreference from the map that getAllPreferences returned, and it routes its single-entry set
 * and remove through the collection methods. The PreferenceEntry collections it passes on are the
 * caller's own entries, unchanged. Their group may therefore be null, because null is mapped to
 * DEFAULT_GROUP_NAME only in the local cache, and entries built for removal carry a null value.
 * removeGroup also receives the group exactly as the caller gave it, null included.
 * DatabaseUserPreferences updates its cache before each of these calls, so an exception thrown
 * here leaves the local view already changed.
 */
@Version("%full_filespec: DatabaseUserPreferenceUtils.java,23:java:J#1 %")
public interface DatabaseUserPreferenceUtils {

	/**
	 * @return true if a preference for the given key and group exists
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 */
	boolean containsKey(ClientSessionContext ctx, String key, String group)
		throws CcmIOException, ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Remove preference from the group of preferences. The entry would be removed from the engine persisted preferences when
	 * The session closes. The API Engine must connect as the administrator to perform removal of preference.
	 *  
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 * @throws NullPointerException
	 *             Thrown if group or key are null.
	 */
	void removePreference(ClientSessionContext ctx, String key, String group)
		throws CcmIOException, ServerCommunicationException, BusinessLogicException;

	/**
	 * Remove all preferences grouped under the specified group. The entry would be removed from the engine persisted preferences when
	 * The session closes. The API Engine must connect as the administrator to perform removal of preference.
	 * 
	 * @param ctx the client session context
	 * @param groupName the name of the group to clear. If this is <code>null</code>, this method goes nowhere and does nothing.
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 */
	void removeGroup(ClientSessionContext ctx, String groupName)
		throws CcmIOException, ServerCommunicationException, BusinessLogicException;

	/**
	 * @return the preference with the specified key and group. If preference
	 *         named key is not retrivable within the named group the method
	 *         throws an IllegalArground exception
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 */		
	String getPreference(ClientSessionContext ctx, String key, String group)
		throws CcmIOException, ServerCommunicationException, BusinessLogicException;
	
	/**
	 * If there are user preferences stored in the database for the current user, and the session is still active,
	 * return a mapping of group -> map of key -> value (string).
	 * 
	 * @returns all preference data 
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 */	
	Map<String, Map<String, String>> getAllPreferences(ClientSessionContext ctx)
	throws CcmIOException, ServerCommunicationException, BusinessLogicException;

	
	/**
	 * Adds a preference to the group of preferences. The entry would be added to the engine persisted preferences when
	 * The session closes. The API Engine must connect as the administrator to perform creation to preference.
	 * 
	 * @param ctx the client session context
	 * @param key the key of the preference (required)
	 * @param groupName the groupName of the preference (optional)
	 * @param value the value of the preference (required)
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 * @exception PreferenceTypeMismatchException
	 *                thrown the type of the specified preference does not match i types
	 *  
	 */
	void setPreference(ClientSessionContext ctx, String key, String groupName, String value)
			throws CcmIOException, ServerCommunicationException, BusinessLogicException,
				   PreferenceTypeMismatchException;

	/**
	 * Set a group of preference entries with their respective values, groups and keys.
	 * If key preference exists (under group), its value will be changed to the specified value.  
	 *  
	 * @param ctx the client session context
	 * @param prefValueGroupTuples collection of key-value-group tuples to set 
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 * @exception PreferenceTypeMismatchException
	 *                thrown the type of any of the specified preferences does not match the existing type 
	 *  
	 */
	void setPreferences(ClientSessionContext ctx, Collection<DatabaseUserPreferences.PreferenceEntry> prefValueGroupTuples)
			throws CcmIOException, ServerCommunicationException, BusinessLogicException,
				   PreferenceTypeMismatchException;

	/**
	 * Remove (group, key) tuples from the preferences collection. The removal would be effective in engine persisted
	 * User preferences, after session closure. Only the administrator can perform this removal.  
	 *  
	 * @param ctx the client session context
	 * @param groupKeyTuples collection of group n key tuples to remove 
	 * @exception com.torlavex.cm.objectapi.exception.PermissionDeniedException
	 *                thrown if this operation is not allowed for this session
	 * @exception com.torlavex.cm.objectapi.exception.ApplicationInternalException
	 *                application exception
	 *  
	 */
	void removePreferences(ClientSessionContext ctx, Collection<DatabaseUserPreferences.PreferenceEntry> groupKeyTuples)
			throws CcmIOException, ServerCommunicationException, BusinessLogicException;

}
