package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.ServerSessionManager;
import com.torlavex.cm.util.JavaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class that provides user login information based on Synergy preferences.
 */

@Version("%full_filespec: SynergyUserManager.java,2:java:BJ#1 %")
public final class SynergyUserManager {
	
	
    private static final SynergyUserManager SINGLETON = new SynergyUserManager();
    private static Boolean caseInsentiveLoginAllowed;
    private static ServerSessionManager sessionManager;

    /**
     * Defaults to true when the property is unset or reading it throws. parseBoolean treats any
     * value other than "true", in any case, as false.
     */
    private static Boolean getCaseInsensitiveLoginPref() {
    	Boolean allowed = true;
		try {
			allowed = Boolean.parseBoolean(ServerProperties.getInstance()
					.getProperty("case.insensitive.login.allowed", "true"));
		} catch (Exception e) {
			getLog().log(
					Level.WARNING,
					"Can not read case.insensitive.login.allowed setting. Default to true.",
					e);
		}
		return allowed;
	}

	private static Logger getLog()
	{
		return Logger.getLogger(SynergyUserManager.class.getName());
	}
    
	private SynergyUserManager() {
	}


	/**
	 * Set a session manager for API to communicate with Synergy to determine the proper case of the
	 * user name login at client. Needs to be called before getMatchingUser().
	 * @param mgr the session manager to use
	 */
	public static void setSessionManager(ServerSessionManager mgr) {
		JavaUtils.verifyRequiredParameter(mgr, "SynergyUserManager");
		// The preference is read only here, so a later change to the property takes effect only
		// when setSessionManager is called again.
		caseInsentiveLoginAllowed = getCaseInsensitiveLoginPref();
		sessionManager = mgr;
	}
	
	public static SynergyUserManager get() {
		return SINGLETON;
	}
	
	
	private CcmSession getSession(String admin) throws CcmException {
    	getLog().finest("Allocating ACcent session for " + admin);
		CcmSession sess = sessionManager.allocSessionForAdminUser(admin);
    	getLog().finest("Got ACcent session for " + admin);
		return sess;
	}
	
	/**
	 * Get list of all users.
	 * @return list of users or empty list if can not be determined
	 */
	private List<String> getAllUsers(String admin) {
		// Any CcmException leaves this empty, so getMatchingUser falls back to the name as typed.
		List<String> users = Collections.emptyList();
		try {
			CcmSession sess = getSession(admin);
			try {
		    	getLog().finest("Calling ACcent get_all_users for " + admin);
		        Acc_StringArray rv = sess.callAccent("apigen", "get_all_users", new RFC_Argument[0], true, Acc_StringArray.RFC_TYPE);
		        users = Arrays.asList(rv.getValue());
			} finally {
				// The session is freed even when the ACcent call throws.
				sess.free();
			}
		} catch (CcmException e) {
			getLog().log(Level.SEVERE,"Error calling ACcent layer", e);
		}
		return users;
	}
	
	
	/**
	 * Returns the matching user name if there is only one case insensitive match 
	 * (or entered user name is an exact match). 
	 * @param userName
	 *            user name as entered
	 * @param admin
	 *            user for whom the admin session is allocated
	 * @return user based off if there is only one match.  Return the same user if can not determine
	 *  that there is only one match or the given user be an exact match.
	 */
	public String getMatchingUser(String userName, String admin) {
		// Both stay null until setSessionManager runs. Until then the name is returned unchanged.
		if (caseInsentiveLoginAllowed == null || sessionManager == null) {
			getLog().log(Level.SEVERE,
					"setSessionManager is not called in SynergyUserManager, so not using case insensitive login.");
			return userName;
		}
		
		// cased matching is OK, don't try to change what the user had written.
		if (! caseInsentiveLoginAllowed) {
			return userName;
		}
		
		// An exact match wins. Two or more case-insensitive matches are ambiguous and keep the
		// typed name. Exactly one gives the stored spelling, e.g. "JSmith" becomes "jsmith" when
		// only "jsmith" exists. No match keeps the typed name.
		List<String> matchingUsers = getAllMatchingUsers(userName, admin);
		// OK if found an exact match, e.g. the typed name exists along with a differently cased variant.
		if (matchingUsers.contains(userName)) {
			return userName;
		}
		
		if (matchingUsers.size() > 1) {
			return userName;
		}
		
		if (matchingUsers.size() > 0) {
			return matchingUsers.get(0);
		}
		return userName;
	}

	
	
	private List<String> getAllMatchingUsers(String userName,  String admin) {
		List<String> allUsers = getAllUsers(admin);
		List<String> matchingUsers =  new ArrayList<String> ();
		for (String user : allUsers) {
			if (user.equalsIgnoreCase(userName)) {
				matchingUsers.add(user);
			}
		}
		return matchingUsers;
	}
	
}
