/*
 * Picks a JSP under /jsp/ from the "view" request parameter and fills the request attributes that
 * page reads, then forwards to it. The user list view gets JSON for the distinct role names and
 * the accessible databases, both read through the request's WebContextManager. The report view
 * loads every user through UserQueryService and keeps only the requested databases that are also
 * accessible. It then attaches each user's sorted roles per database and an alias-ordered set of
 * those databases.
 */
package com.torlavex.cm.httpserver;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.httpserver.helper.WebContextManager;
import com.torlavex.cm.internal.security.RoleRegistry;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.Factories;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used to provide the view for user administration
 */
@Version("%full_filespec: UserAdministrationServlet.java,12:java:J#1 %")
public class UserAdministrationServlet extends AuthenticatedServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Process the requests for this servlet.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		String view = request.getParameter("view");
		// A non-null view that matches no branch below keeps this default and forwards to a blank
		// page.
		String jspPage = "blank.jsp";
		if (view == null || view.equals("mainFrameset")) {
			// main page
			jspPage = "frameset_user_administration.jsp";
		} else if (view.equals("userList")) {
			jspPage = "user_administration_list.jsp";
			try {
				WebContextManager webContextManager = WebContextManager
						.getWebContextManagerFromRequest(request);
				// The refresh runs before getAllRoleNames and getDatabaseInfo, so both read the
				// same current set of database contexts.
				webContextManager.refreshContextsIfNecessary();
				request.setAttribute("allRoleNamesJSON", getAllRoleNames(
						request).serialize());
				request.setAttribute("databaseJSON", getDatabaseInfo(request)
						.serialize());
			} catch (CcmException e) {
				// If getAllRoleNames throws, allRoleNamesJSON stays unset while databaseJSON falls
				// back to an empty array, so the list page still gets a database value.
				request.setAttribute("databaseJSON", new JSONArray()
						.serialize());
				request.setAttribute("error_msg", "Failure");
			}

		} else if (view.equals("addUsers")) {
			jspPage = "user_administration_add_users.jsp";
			request.setAttribute("groupEdit", true);
		} else if (view.equals("deleteUsers")) {
			jspPage = "user_administration_delete_users.jsp";
		} else if (view.equals("editMultipleUserRoles")) {
			jspPage = "user_administration_roles.jsp";
			request.setAttribute("groupEdit", true);
			setRequestContext(request);
		} else if (view.equals("editSingleUserRoles")) {
			jspPage = "user_administration_roles.jsp";
			request.setAttribute("groupEdit", false);
			setRequestContext(request);
		} else if (view.equals("reportOnUsersByRole")) {
			jspPage = "user_administration_user_reporting.jsp";
		} else if (view.equals("runReportOnUsersByRole")) {
			jspPage = "user_administration_user_report.jsp";
			handleUserReportByRole(request);
		}
		request.getRequestDispatcher("/jsp/" + jspPage).forward(request,
				response);
	}

	/**
	 * Set the request context for the user role page. Indicate the current
	 * context
	 * 
	 * @param request
	 */
	private void setRequestContext(HttpServletRequest request) {
		String context = request.getParameter("context");
		// Only the exact value "add" gives true; a missing parameter or any other value gives
		// false.
		if (context != null && context.equals("add")) {
			request.setAttribute("addContext", true);
		} else {
			request.setAttribute("addContext", false);
		}
	}

	/**
	 * Builds one JSON object per accessible database, with enabled and visible always true and the
	 * alias taken from getShortDatabaseName.
	 */
	private JSONArray getDatabaseInfo(HttpServletRequest request) {
		List databases = WebContextManager.getWebContextManagerFromRequest(
				request).getAccessibleDatabasesForLocalServer();
		JSONArray array = new JSONArray();
		for (Iterator iterator = databases.iterator(); iterator.hasNext();) {
			DatabaseInfo d = (DatabaseInfo) iterator.next();
			JSONObject db = new JSONObject();
			db.put("name", d.getDatabase());
			db.put("alias", getShortDatabaseName(d.getDatabase()));
			db.put("enabled", true);
			db.put("visible", true);
			array.add(db);
		}
		return array;
	}

	/**
	 * Strips at most one trailing separator and then keeps the text after the last one; for
	 * example "/srv/db/proj1/" becomes "/srv/db/proj1" and then "proj1".
	 */
	private String getShortDatabaseName(String database) {
		String databaseShortName;
		if (database.endsWith("\\")) {
			database = database.substring(0, database.length() - 1);
		} else if (database.endsWith("/")) {
			database = database.substring(0, database.length() - 1);
		}

		// A forward slash is checked first, so "C:\dbs\proj2" falls to the backslash search and
		// gives "proj2". With no separator at all, lastIndexOf returns -1, so the +1 keeps the
		// whole string.
		int index = database.lastIndexOf("/");
		if (index != -1) {
			databaseShortName = database.substring(index + 1);
		} else {
			databaseShortName = database.substring(database
					.lastIndexOf("\\") + 1);
		}
		return databaseShortName;
	}

	/**
	 * get the list of roles that will be available for assignment in configured
	 * databases
	 * 
	 * @param request
	 *            The Servlet Request
	 * @return the distinct role names of all accessible databases
	 * @throws CcmException
	 */
	private JSONArray getAllRoleNames(HttpServletRequest request)
			throws CcmException {
		final WebContextManager webContextManager = WebContextManager
				.getWebContextManagerFromRequest(request);
		final List accessibleDatabases = webContextManager
				.getAccessibleDatabasesForLocalServer();
		JSONArray allRoles = new JSONArray();
		// Merges role names across all accessible databases. Each name is added only the first
		// time it is seen, so the array keeps first-seen order.
		for (Iterator iterator = accessibleDatabases.iterator(); iterator
				.hasNext();) {
			final DatabaseInfo databaseInfo = (DatabaseInfo) iterator.next();
			final ClientSessionContext context = webContextManager
					.getContextForDatabase(databaseInfo.getDatabase());
			final RoleRegistry roleRegistry = RoleRegistry.forContext(context);
			final List allRolesInDb = roleRegistry.getAllRoleNames();
			for (Iterator iterator2 = allRolesInDb.iterator(); iterator2
					.hasNext();) {
				String role = (String) iterator2.next();
				// JSONArray.contains is a linear scan, so the merge costs roughly the number of
				// roles times the number of distinct names.
				if (!allRoles.contains(role)) {
					allRoles.add(role);
				}
			}
		}
		return allRoles;
	}

	/**
	 * Collect the roles of all users in the requested databases and invoke the
	 * View to display a report.
	 * 
	 * @param request
	 */

	private void handleUserReportByRole(HttpServletRequest request) {
		String role = request.getParameter("role");
		String databases[] = request.getParameterValues("dbs");
		if (databases == null) {
			// With no "dbs" parameter the report gets no database columns, but users are still
			// loaded.
			databases = new String[0];
		}

		// Force ourselves to filter the databases with what we know we do have
		// access to on this server. Requests are supposed to submit the
		// databases that we have already said we had access to, but that isn't a
		// guarantee.
		final List dbs = WebContextManager.getWebContextManagerFromRequest(
				request).getAccessibleDatabasesForLocalServer();
		List databaseNames = Factories.arrayList();
		// Keeps a requested name only if it exactly equals an accessible database name, and keeps
		// the order of the request.
		for (int i = 0; i < databases.length; i++) {
			for (Iterator iter = dbs.iterator(); iter.hasNext();) {
				final DatabaseInfo dbInfo = (DatabaseInfo) iter.next();
				if (dbInfo.getDatabase().equals(databases[i])) {
					databaseNames.add(databases[i]);
					break;
				}
			}
		}

		// null means all roles
		String roleName = null;
		// The role is compared with the ANY_ROLE text localized for the request's locale, so the
		// sentinel must match that resource string exactly.
		if (!role.equals(getResourceString("ANY_ROLE", request.getLocale()))) {
			roleName = role;
		}
		List filteredUsers;
		try {
			// Grab all the users for each database on the server
			UserQueryService service = new UserQueryService(
					CmServer.getUserLdapQueries());
			// The empty list is the set of user names to skip, so no one is skipped. Any failure,
			// including a load timeout, yields an empty report rather than an error page.
			filteredUsers = service.getAllCMUsers(request, new ArrayList());
		} catch (Exception e) {
			// fall back to an empty user list
			filteredUsers = Factories.arrayList();
		}

		Map databasesToAlias = Factories.hashMap();
		for (Iterator iterator = databaseNames.iterator(); iterator.hasNext();) {
			String database = (String) iterator.next();
			databasesToAlias.put(database, getShortDatabaseName(database));
		}
		Set databaseList;
		// Entries are ordered by alias without regard to case. Two databases whose aliases differ
		// only in case compare as equal, so only the first one is kept.
		databaseList = new TreeSet(new Comparator() {
			public int compare(Object x, Object y) {
				return ((String) ((Map.Entry) x).getValue())
						.compareToIgnoreCase((String) ((Map.Entry) y)
								.getValue());
			}
		});
		databaseList.addAll(databasesToAlias.entrySet());

		List userInfos = new ArrayList();
		for (Iterator userInfo = filteredUsers.iterator(); userInfo.hasNext();) {
			UserAdministrationUserInfo info = (UserAdministrationUserInfo) userInfo
					.next();
			Map rolesByDatabase = Factories.hashMap();
			for (Iterator iterator = databaseNames.iterator(); iterator
					.hasNext();) {
				String database = (String) iterator.next();
				// Each selected database gets a fresh sorted copy of the user's roles, or an empty
				// list when the user has no entry. Replacing the map drops the databases that were
				// not requested.
				List roleList = (List) info.getRolesByDatabase()
						.get(database);
				ArrayList roles = null;
				if (roleList == null) {
					roles = new ArrayList();
				} else {
					roles = new ArrayList(roleList);
				}
				Collections.sort(roles, String.CASE_INSENSITIVE_ORDER);
				rolesByDatabase.put(database, roles);
			}
			info.setRolesByDatabase(rolesByDatabase);
			userInfos.add(info);
		}
		// Uses a 24-hour hour without zero padding and the server's default time zone.
		SimpleDateFormat dateInstance = new SimpleDateFormat(
				"MM/dd/yyyy H:mm:ss");
		request.setAttribute("serverTime", dateInstance.format(new Date()));
		request.setAttribute("userInfos", userInfos);
		// Despite the attribute name, this holds the alias-sorted entry set, not the map.
		request.setAttribute("databasesToAlias", databaseList);
	}

}
