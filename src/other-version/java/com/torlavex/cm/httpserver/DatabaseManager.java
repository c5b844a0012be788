/*
 * Serves the database mapping page: it handles Change, Add, Delete and Save actions, then forwards
 * to jsp/database_mapping.jsp with the list in the "database_mapping" request attribute and any
 * failure text in "error_msg". Each request rebuilds the list from the active databases and tags
 * every entry with whether its server is this server, another running server or one that is not
 * running. The ShowOption on each entry tells the page which row is shown, edited or added. Two
 * server addresses count as the same when their hosts match ignoring case and their explicit ports
 * match; this server's own address is built from the CCM host name and CmServer's port.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.DatabaseUtils;
import com.torlavex.cm.jrfc.router.DatabaseUtils.DatabaseInfo;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: DatabaseManager.java,10:java:J#1 %")
public class DatabaseManager extends AuthenticatedServlet {
	
	/**
	 * The two SHOW values mark read-only list rows, with or without edit controls; CHANGE marks
	 * the row being edited and ADD marks a new row.
	 */
	public enum ShowOption {
		SHOW_DATABASE_MAPPING_MODIFIABLE,
		SHOW_DATABASE_MAPPING_NONMODIFIABLE,
		CHANGE_DATABASE_MAPPING,
		ADD_DATABASE_MAPPING,
	}
	
	public enum ApplicationStatus {
		STATUS_RUNNING,
		STATUS_NOT_RUNNING,
		STATUS_UNKOWN,
	}
	
	/**
	 * Only the outer class's private methods change databaseInfo and showOption; serverStatus is
	 * fixed when the entry is built.
	 */
	public static final class DatabaseMappingEntry {
		
		private DatabaseInfo databaseInfo;
		private ShowOption showOption;
		private final ApplicationStatus serverStatus;
		
		private DatabaseMappingEntry(DatabaseInfo di, ShowOption option, ApplicationStatus status) {
			databaseInfo = di;
			showOption = option;
			serverStatus = status;
		}
		
		public DatabaseInfo getDatabaseInfo() {
			return databaseInfo;
		}
		
		public ShowOption getShowOption() {
			return showOption;
		}
		
		public ApplicationStatus getServerStatus() {
			return serverStatus;
		}
	}
	
	public void init(ServletConfig config) throws ServletException {}

	/**
	 * Parameters are tested in the order Change, Add, Delete, Save, and only the first one present
	 * is acted on; Save is ignored when Cancel is also sent.
	 */
	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		List<DatabaseMappingEntry> databaseMapping = Factories.arrayList();
		try {
			databaseMapping = getActiveDatabases();
			
			// Change puts the named row in edit mode and every other row in read-only mode; if the
			// name is not in the list, an error is set and the list is reloaded.
			if (request.getParameter("Change") != null) {
				String db = request.getParameter("database");
				if (isModifiable(databaseMapping, db)) {
					if (modifyDatabaseEntry(databaseMapping, db, null) == false) {
						request.setAttribute("error_msg", "Operation failed. Database '"+db+"' does not exist.");
						databaseMapping = getActiveDatabases();
					}
				} else {
					request.setAttribute("error_msg", "Operation Failed. This operation can only be performed on server that owns this database.");
				}
				
			} else if (request.getParameter("Add") != null) {
				// Add places a blank row at the top, filled in with this server's address.
				addDatabaseEntry(databaseMapping, "", getLocalServer());
				
			} else if (request.getParameter("Delete") != null) {
				String db = request.getParameter("database");
				if (isModifiable(databaseMapping, db)) {
					removeDatabase(db);
				} else {
					request.setAttribute("error_msg", "Operation Failed. This operation can only be performed on server that owns this database.");
				}
				// The list is reloaded whether or not the delete went ahead.
				databaseMapping = getActiveDatabases();
				
			} else if (request.getParameter("Save") != null && request.getParameter("Cancel") == null) {
				String database = request.getParameter("database");
				String server = request.getParameter("server");
				try {
					// An address on this server is checked as a database path, any other as a
					// server URL, and only then is ownership checked. A bad path re-shows the
					// submitted values as a new row; a bad URL puts the existing row back in edit
					// mode with the submitted server.
					if (isLocalServer(server)) {
						checkDatabasePath(database);
					} else {
						checkServerAddress(server);
					}
					if (isModifiable(databaseMapping, database)) {
						saveDatabaseMapping(database, server);
					} else {
						request.setAttribute("error_msg", "Operation Failed. This operation can only be performed on server that owns this database.");
					}
					databaseMapping = getActiveDatabases();
				} catch (IOException e) {
					request.setAttribute("error_msg", "Operation failed. " + e.getMessage());
					addDatabaseEntry(databaseMapping, database, server);
				} catch (URISyntaxException e) {
					request.setAttribute("error_msg", "Operation failed. " + e.getMessage());
					if (modifyDatabaseEntry(databaseMapping, database, server) == false) {
						request.setAttribute("error_msg", "Operation failed. Database '"+database+"' does not exist.");
						databaseMapping = getActiveDatabases();
					}
				}
			}
			
		} catch (CcmException e) {
			request.setAttribute("error_msg", "Operation failed. "+e.getMessage());
			try {
				databaseMapping = getActiveDatabases();
			} catch (CcmIOException e1) {
				databaseMapping.clear();
			}
		}
		
		request.setAttribute("database_mapping", databaseMapping);
		request.getRequestDispatcher("jsp/database_mapping.jsp").forward(request, response);
	}
	
	/**
	 * Returns whether the name was found. A null address keeps the row's existing info, while a
	 * non-null one replaces it with the submitted server.
	 */
	private boolean modifyDatabaseEntry(List<DatabaseMappingEntry> databaseMapping,
			String name, String address) {
		boolean exist = false;
		for (DatabaseMappingEntry e: databaseMapping) {
			if (e.getDatabaseInfo().getDatabase().equals(name)) {
				e.showOption = ShowOption.CHANGE_DATABASE_MAPPING;
				if (address != null) {
					e.databaseInfo = new DatabaseInfo(name, address);
				}
				exist = true;
			} else {
				e.showOption = ShowOption.SHOW_DATABASE_MAPPING_NONMODIFIABLE;
			}
		}
		return exist;
	}

	private void addDatabaseEntry(List<DatabaseMappingEntry> databaseMapping,
			String name, String address) {
		for (DatabaseMappingEntry e: databaseMapping) {
			e.showOption = ShowOption.SHOW_DATABASE_MAPPING_NONMODIFIABLE;
		}
		DatabaseMappingEntry entry = new DatabaseMappingEntry(
				new DatabaseInfo(name, address), 
				ShowOption.ADD_DATABASE_MAPPING,
				ApplicationStatus.STATUS_UNKOWN);
		databaseMapping.add(0, entry);
	}

	private static boolean serverCompare(String svr1, String svr2) {
		try {
			URI uri1 = new URI(svr1);
			URI uri2 = new URI(svr2);
			String host1 = uri1.getHost();
			String host2 = uri2.getHost();
			int port1 = uri1.getPort();
			int port2 = uri2.getPort();
			return host1 != null && host1.equalsIgnoreCase(host2) && port1 > 0 && port1 == port2;
		} catch (URISyntaxException e) {
			return false;
		}
	}
 
	/**
	 * Always builds an http address, and falls back to a bare "localhost" with no scheme or port
	 * when the host name lookup fails.
	 */
	private String getLocalServer() {
		String host;
		try {
			host = ServerProperties.getCcmHostName();
		} catch (IOException e) {
			return "localhost";
		}
		int port = CmServer.getServerPort();
		return "http://"+host+":"+port;
	}
	
	/**
	 * Returns false when the host name cannot be read. Because serverCompare ignores the scheme,
	 * https addresses of this server also match.
	 */
	static boolean isLocalServer(String server) {
		try {
			String host = ServerProperties.getCcmHostName();
			int port = CmServer.getServerPort();
			return serverCompare(server, "http://"+host+":"+port);
		} catch (IOException e) {
			return false;
		}		
	}
	
	private boolean isServerRunning(List<URI> runningServers, String server) {
		for (URI s: runningServers) {
			if (serverCompare(s.toString(), server)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Allowed when the database is not listed, when its server is not running, or when its server
	 * is this server; a database owned by another running server is refused.
	 */
	private boolean isModifiable(List<DatabaseMappingEntry> databaseMapping,
			String db) {
		for (DatabaseMappingEntry e: databaseMapping) {
			if (e.getDatabaseInfo().getDatabase().equals(db)) {
				return e.serverStatus != ApplicationStatus.STATUS_RUNNING ||
						isLocalServer(e.databaseInfo.getServer());	
			}
		}
		return true;
	}

	/**
	 * The list is sorted, and a router failure is turned into a CcmIOException. This server is
	 * tested first, so its databases are always shown as running and modifiable.
	 */
	private List<DatabaseMappingEntry> getActiveDatabases() throws CcmIOException {
		List<DatabaseInfo> dbInfos = Factories.arrayList(DatabaseUtils.getActiveDatabases());
		Collections.sort(dbInfos);
		List<DatabaseMappingEntry> databaseMapping = Factories.arrayList();
		List<URI> runningServers;
		try {
			runningServers = CmServer.getRunningServers();
		} catch (CcmJRFCException e) {
			throw new CcmIOException(null, e);
		}
		for (DatabaseInfo info: dbInfos) {
			if (isLocalServer(info.getServer())) {
				// this is current server
				databaseMapping.add(new DatabaseMappingEntry(info, 
						ShowOption.SHOW_DATABASE_MAPPING_MODIFIABLE,
						ApplicationStatus.STATUS_RUNNING));
			} else if (isServerRunning(runningServers, info.getServer())) {
				databaseMapping.add(new DatabaseMappingEntry(info, 
						ShowOption.SHOW_DATABASE_MAPPING_NONMODIFIABLE,
						ApplicationStatus.STATUS_RUNNING));
			} else {
				databaseMapping.add(new DatabaseMappingEntry(info, 
						ShowOption.SHOW_DATABASE_MAPPING_MODIFIABLE,
						ApplicationStatus.STATUS_NOT_RUNNING));
			}
		}
		return databaseMapping;
	}

	/**
	 * After the mapping is stored, the session manager factory's mapping for that database is
	 * reset.
	 */
	private void saveDatabaseMapping(String database, String server) throws CcmIOException {
		DatabaseUtils.addDatabase(database, server);
		CmServer.resetDatabaseMapping(database);
	}

	private void removeDatabase(String db) throws CcmIOException {
		DatabaseUtils.removeDatabase(db);
	}
	
	private URI checkServerAddress(String server) throws URISyntaxException {
		URI uri = new URI(server);
		String scheme = uri.getScheme();
		if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
			throw new URISyntaxException(server, "Illegal scheme name '"+scheme+"' in the address");
		}
		if (uri.getHost() == null) {
			throw new URISyntaxException(server, "Missing host name in the address");
		}
		if (uri.getPort() == -1) {
			throw new URISyntaxException(server, "Missing port number in the address");
		}
		return uri;
	}
	
	/**
	 * Checks run in this order: the path exists, it contains db/DBINFO, and it starts with "/" or
	 * with two backslashes, so a drive-letter path such as C:\db is rejected at the last step.
	 */
	private void checkDatabasePath(String path) throws IOException {
		File f = new File(path);
		if (!f.exists()) {
			throw new IOException("Database path does not exist.");
		}
		File dbdir = new File(f, "db");
		File dbinfo = new File(dbdir, "DBINFO");
		if (!dbinfo.exists()) {
			throw new IOException("Database path is not a legitimate database.");
		}
		if (path.startsWith("/") || path.startsWith("\\\\")) {
			// Accept absolute path only
		} else {
			throw new IOException("Database path must be an absolute path.");
		}
	}
}
