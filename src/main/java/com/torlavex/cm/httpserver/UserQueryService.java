package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.httpserver.helper.WebContextManager;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.Role;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.sessionmgr.RDSUserInfo;
import com.torlavex.cm.sessionmgr.UserLdapQueries;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Many operations in the UserAdministration subsystem could involve an LDAP
 * query by itself or in conjunction with one or more IBM Synergy servers.
 * Consolidating business logic here helps reduce complexities of the
 * Servlet-like classes involved in the subsystem.
 * 
 * The class maintains a LDAP query manager that performs LDAP stuff. The
 * UserQueryService, as the name implies, orchestrates the use of the query
 * service along with other activities implemented in the class.
 */
@Version("%full_filespec: UserQueryService.java,BJ#9:java:J#1 %")
public class UserQueryService {

	private static String SOURCE_CLASS = UserQueryService.class.getName();
	private static Logger logger = Logger.getLogger(SOURCE_CLASS);
	/**
	 * One hour: 60 * 60 * 1000 = 3,600,000 ms, shared by all database loaders of one call.
	 */
	private static long LOAD_USERS_TIMEOUT = 60 * 60 * 1000;

	/** The LDAP Queries Service/Image to use with this User Query Service */
	private UserLdapQueries userLdapQueries;

	/**
	 * Constructs a UserQueryService for a LDAP image.
	 * 
	 * @param ldapQueries
	 *            the LDAP queries service.
	 */
	public UserQueryService(UserLdapQueries ldapQueries) {
		userLdapQueries = ldapQueries;
	}

	/**
	 * List the users based on LDAP image filters and attribute names
	 * 
	 * @param request
	 *            the HTTP request
	 * @param searchFilter
	 *            the filter
	 * @param searchStartLetters
	 *            the tab filter
	 * @param attributeNames
	 *            the attribute names
	 * @return List of the users that match the filters
	 * @throws Exception
	 */
	public List<UserAdministrationUserInfo> queryAllUsers(
			HttpServletRequest request, String searchFilter,
			String searchStartLetters, List<String> attributeNames)
			throws Exception {

		// A request is passed, so roles are looked up per database. The result is ordered by
		// display name.
		List<RDSUserInfo> users = userLdapQueries.getUsers(searchFilter,
				searchStartLetters, attributeNames);
		List<UserAdministrationUserInfo> adminInfoUsers = convertRDSUserInfoToUserAdminUserInfo(
				request, users);
		return sortUserInfo(adminInfoUsers);
	}

	/**
	 * List the users based on attribute names that we get in the LDAP image
	 * 
	 * @param request
	 *            the HTTP request
	 * @param attributeNames
	 *            the attribute names
	 * @return List of all users
	 * @throws Exception
	 */
	public List<UserAdministrationUserInfo> getAllLDAPUsers(
			HttpServletRequest request, List<String> attributeNames)
			throws Exception {
		List<RDSUserInfo> users = userLdapQueries.getUsers(attributeNames);
		// A null request skips the per-database role lookup, so these users keep a null roles map.
		List<UserAdministrationUserInfo> adminInfoUsers = convertRDSUserInfoToUserAdminUserInfo(
				null, users);
		return sortUserInfo(adminInfoUsers);
	}

	/**
	 * Orders users by display name using case-sensitive String order. Users who share a display
	 * name collapse to the last one put.
	 */
	private List<UserAdministrationUserInfo> sortUserInfo(
			Collection<UserAdministrationUserInfo> userInfo) {
		Map sortInfo = new TreeMap();
		for (Iterator iterator = userInfo.iterator(); iterator.hasNext();) {
			UserAdministrationUserInfo info = (UserAdministrationUserInfo) iterator
					.next();
			sortInfo.put(info.getDisplayName(), info);
		}
		return new ArrayList(sortInfo.values());
	}

	/**
	 * Get all Synergy users across the databases accessible from this
	 * application server.
	 * 
	 * @param request
	 * @param attributeNames
	 * @return the users sorted by alphanumeric display names.
	 * @throws Exception
	 */
	public List<UserAdministrationUserInfo> getAllCMUsers(
			HttpServletRequest request, List<String> attributeNames)
			throws Exception {

		// Shared by all loader threads. processUserInfo also synchronizes its check-then-put, so
		// two databases cannot create the same user twice.
		Map usersByName = Collections.synchronizedMap(new TreeMap());
		WebContextManager webContextManager = WebContextManager
				.getWebContextManagerFromRequest(request);
		Map ldapUserInfoTable = getLdapUserInfoTable(attributeNames);
		List accessibleDatabases = webContextManager
				.getAccessibleDatabasesForLocalServer();
		List threads = new ArrayList();
		for (Iterator iterator = accessibleDatabases.iterator(); iterator
				.hasNext();) {
			DatabaseInfo database = (DatabaseInfo) iterator.next();
			// Starts one thread per database. All threads share the LDAP table and the result map.
			UserLoaderThread thread = new UserLoaderThread(webContextManager,
					database.getDatabase(), attributeNames, ldapUserInfoTable,
					usersByName);
			thread.start();
			threads.add(thread);
		}

		// Polls every 100 ms until every loader reports completion or the hour has elapsed.
		long timeToFinish = System.currentTimeMillis() + LOAD_USERS_TIMEOUT;
		while (threadsStillAlive(threads)
				&& System.currentTimeMillis() < timeToFinish) {
			Thread.sleep(100);
		}
		// A loader that failed with CcmException still marks itself completed. Only loaders still
		// running at the deadline lead here.
		if (threadsStillAlive(threads)) {
			// Failed loading db
			throwFailedLoadingException(threads);
		}

		return sortUserInfo(usersByName.values());
	}

	/**
	 * The message lists only the unfinished databases. The cause is the last loader exception
	 * found, if any.
	 */
	private void throwFailedLoadingException(List<UserLoaderThread> threads) {
		StringBuffer buffer = new StringBuffer();
		Exception exception = null;
		for (Iterator iterator = threads.iterator(); iterator.hasNext();) {
			UserLoaderThread thread = (UserLoaderThread) iterator.next();
			if (thread.getException() != null) {
				exception = thread.getException();
			}
			if (!thread.isCompleted()) {
				buffer.append("'" + thread.getDatabase() + "' ");
			}
		}
		String message = "Failed to load users from database(s): "
				+ buffer.toString();
		if (exception != null) {
			throw new RuntimeException(message, exception);
		}
		throw new RuntimeException(message);
	}

	private boolean threadsStillAlive(List<UserLoaderThread> threads) {
		for (Iterator iterator = threads.iterator(); iterator.hasNext();) {
			UserLoaderThread thread = (UserLoaderThread) iterator.next();
			if (!thread.isCompleted()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A thread to load users from a specific server and process the data (which
	 * has the potential of changing drastically).
	 */
	private class UserLoaderThread extends Thread {
		private WebContextManager contextManager;
		private String database;
		private List<String> filterUsers;
		private Map<String, RDSUserInfo> ldapUserInfoTable;
		private Map<String, UserAdministrationUserInfo> users;
		private boolean completed;
		private Exception exception;

		private UserLoaderThread(WebContextManager contextManager,
				String database, List<String> filterUsers,
				Map<String, RDSUserInfo> ldapUserInfoTable,
				Map<String, UserAdministrationUserInfo> users) {
			this.contextManager = contextManager;
			this.database = database;
			this.filterUsers = filterUsers;
			this.ldapUserInfoTable = ldapUserInfoTable;
			this.users = users;
			completed = false;
			exception = null;
		}

		public void run() {
			Collection allUsers;
			ClientSessionContext context;
			try {
				context = contextManager.getContextForDatabase(database);
				final CmUserRegistry userReg = CmUserRegistry
						.forWebAdminContext(context);
				allUsers = userReg.getAllUsers();
			} catch (CcmException e) {
				logger.warning(e.getErrorStackAsString());
				// Marked completed so that the poll loop does not keep waiting on a failed
				// database.
				completed = true;
				exception = e;
				return;
			}

			try {
				for (Iterator i = allUsers.iterator(); i.hasNext();) {
					final CmUser currentUser = (CmUser) i.next();
					String userName = currentUser.getName();
					// Names in filterUsers are skipped; this is the list the caller passed as
					// attributeNames.
					if (!filterUsers.contains(userName)) {
						processUserInfo(users, context, currentUser,
								ldapUserInfoTable);
					}
				}
			} catch (RuntimeException e) {
				logger.warning(e.toString());
				exception = e;
			} finally {
				completed = true;
			}
		}

		private String getDatabase() {
			return database;
		}

		private boolean isCompleted() {
			return completed;
		}

		private Exception getException() {
			return exception;
		}
	}

	/**
	 * @param attributeNames
	 * @return the LDAP user infos keyed by uid
	 * @throws Exception
	 */
	private Map<String, RDSUserInfo> getLdapUserInfoTable(
			List<String> attributeNames) throws Exception {
		List users = userLdapQueries.getUsers(attributeNames);
		Map table = new HashMap();
		for (Iterator iterator = users.iterator(); iterator.hasNext();) {
			RDSUserInfo info = (RDSUserInfo) iterator.next();
			table.put(info.getUid(), info);
		}
		return table;
	}

	/**
	 * Synchronized on the service instance, which all loaders of one call share. This makes the
	 * containsKey/put pair and the nested roles-map put atomic.
	 */
	private synchronized void processUserInfo(
			Map<String, UserAdministrationUserInfo> users,
			ClientSessionContext context, CmUser currentUser,
			Map<String, RDSUserInfo> ldapUserInfoTable) {
		String userName = currentUser.getName();
		List roles = getRolesAsListOfString(currentUser.getRoles());
		// A user found in several databases gets one roles entry per database.
		if (users.containsKey(userName)) {
			UserAdministrationUserInfo existingUser = users.get(userName);
			existingUser.getRolesByDatabase().put(context.getDatabase(), roles);
		} else {
			UserAdministrationUserInfo newUser = new UserAdministrationUserInfo();
			newUser.setUid(userName);

			Map rolesByDb = new HashMap();
			rolesByDb.put(context.getDatabase(), roles);
			newUser.setRolesByDatabase(rolesByDb);

			// LDAP entries are keyed by uid and matched against the Synergy user name. A match
			// gives "given sn (uid)"; otherwise the bare user name is used.
			if (ldapUserInfoTable.containsKey(userName)) {
				RDSUserInfo ldapUserInfo = ldapUserInfoTable
						.get(userName);
				newUser.setDisplayName(ldapUserInfo.getGivenName() + " "
						+ ldapUserInfo.getSn() + " (" + newUser.getUid()
						+ ")");
			} else {
				newUser.setDisplayName(userName);
			}

			users.put(userName, newUser);
		}
	}

	private List<String> getRolesAsListOfString(List<Role> roles) {
		List list = new ArrayList();
		for (Iterator iterator = roles.iterator(); iterator.hasNext();) {
			Role role = (Role) iterator.next();
			list.add(role.getName());
		}
		return list;
	}

	/**
	 * return a list containing the GroupMember profiles of a group
	 * 
	 * @return List a list of the UserAdministrationUserInfo
	 * @param galGroup
	 *            The name of a group ( short or full name).
	 * @throws Exception
	 */
	public List<UserAdministrationUserInfo> getMemberProfiles(
			HttpServletRequest request, String galGroup) throws Exception {
		List<RDSUserInfo> users = userLdapQueries.getGroupMembers(galGroup);
		return convertRDSUserInfoToUserAdminUserInfo(request, users);
	}

	/**
	 * Create the list of UserAdministrationUserInfo objects and populate with
	 * the UID of the user so we can work with the rest of the JavaScript code.
	 * The vanilla RDSUserInfo object has too many inconsistencies with the CM
	 * Users that the JavaScripting runs into problems identifying objects.
	 * 
	 * @param users
	 * @return the converted users
	 * @throws CcmException
	 */
	private List<UserAdministrationUserInfo> convertRDSUserInfoToUserAdminUserInfo(
			HttpServletRequest request, List<RDSUserInfo> users)
			throws CcmException {
		List userInfos = Factories.arrayList();
		for (Iterator iterator = users.iterator(); iterator.hasNext();) {
			RDSUserInfo currUserInfo = (RDSUserInfo) iterator.next();
			UserAdministrationUserInfo u = new UserAdministrationUserInfo();
			u.setUid(currUserInfo.getUid());
			StringBuilder nameBldr = new StringBuilder();
			// Display name precedence is cn, then given name and surname joined by a space, then
			// uid. " (uid)" is always appended. Example: no cn, given "A", sn "B", uid "ab" gives
			// "A B (ab)".
			if (!StringUtils.isNullOrBlank(currUserInfo.getCn())) {
				nameBldr.append(currUserInfo.getCn());
			} else {
				if (!StringUtils.isNullOrBlank(currUserInfo.getGivenName())) {
					nameBldr.append(currUserInfo.getGivenName());
				}
				if (!StringUtils.isNullOrBlank(currUserInfo.getSn())) {
					if (nameBldr.length() > 0) {
						nameBldr.append(" ");
					}
					nameBldr.append(currUserInfo.getSn());
				}
				// no name available, fall back to the uid
				if (nameBldr.length() == 0) {
					nameBldr.append(u.getUid());
				}
			}

			nameBldr.append(" (").append(u.getUid()).append(")");
			u.setDisplayName(nameBldr.toString());
			if (request != null) {
				u.setRolesByDatabase(getUsersRolesByDatabase(request, u.getUid()));
			}
			userInfos.add(u);
		}
		return userInfos;
	}

	private Map<String, List<String>> getUsersRolesByDatabase(
			HttpServletRequest request, String uid) throws CcmException {
		Map rolesByDatabase = Factories.hashMap();
		WebContextManager contextMgr = WebContextManager
				.getWebContextManagerFromRequest(request);

		List dbs = contextMgr.getAccessibleDatabasesForLocalServer();
		for (Iterator iterator = dbs.iterator(); iterator.hasNext();) {
			DatabaseInfo dbInfo = (DatabaseInfo) iterator.next();
			String database = dbInfo.getDatabase();

			ClientSessionContext context = contextMgr
					.getContextForDatabase(database);
			CmUser user = null;
			try {
				user = CmUserRegistry.forWebAdminContext(context).getUser(uid);
			} catch (BusinessLogicException blEx) {
				logger.finest(blEx.getErrorStackAsString());
				// A lookup failure records the database with a null role list. A null user without
				// an exception leaves no entry.
				rolesByDatabase.put(database, null);
			}
			if (user != null) {
				List rolesList = new ArrayList();
				List roles = user.getRoles();
				for (Iterator iter = roles.iterator(); iter.hasNext();) {
					Role role = (Role) iter.next();
					rolesList.add(role.getName());
				}
				rolesByDatabase.put(database, rolesList);
			}
		}

		return rolesByDatabase;
	}

}
