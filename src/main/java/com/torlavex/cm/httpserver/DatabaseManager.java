package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * DatabaseManager is used to configure the web server databases
 * 
 */
@Version("%full_filespec: DatabaseManager.java,17:java:J#1 %")
public class DatabaseManager extends AuthenticatedServlet{
    private static final long serialVersionUID = 1L;

    /**
     * The type of action to be taken for a database. Used internally to display
     * the required interface for displaying a database value and for commands.
     * 
     * 
     */
    public enum ShowOption {
        SHOW_DATABASE_MAPPING_MODIFIABLE,
        
        SHOW_DATABASE_MAPPING_NONMODIFIABLE,

        CHANGE_DATABASE_MAPPING,

        ADD_DATABASE_MAPPING;
    }

    /**
     * Represents that status of a database entry. There is no check to see if
     * the server is actually running, only it is configured.
     * 
     * 
     */
    public enum ApplicationStatus {
        STATUS_RUNNING,
        STATUS_NOT_RUNNING,
        STATUS_UNKOWN;
    }

    /**
     * Implementation of {@link DatabaseManagerUtils.DatabaseManagerRemoteService}
     * for custom service installation for remote use.
     * 
     * 
     */
    public static class DatabaseManagerRemoteServiceImpl implements DatabaseManagerUtils.DatabaseManagerRemoteService {
        @Override
        public void reassignDatabase(String database, String serverURL) throws CcmIOException {
            if (isModifiable(getActiveDatabases(), database)) {
                saveDatabaseMapping(database, serverURL);
            } else {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.DATABASE_ASSIGNMENT_DENIED, database, null,
                        null));
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.httpserver.AuthenticatedServlet#doPost(javax.servlet
     * .http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // cross site forgery attack check
        if (!hasValidToken(req)) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid Token.");
        } else {
            super.doPost(req, resp);
        }
    }

    /**
     * Checks that the request carries the token of the current session.
     * 
     * @param req
     *            the request to check
     * @return true if the token matches the session id
     */
    private static boolean hasValidToken(HttpServletRequest req) {
        return req.getSession().getId().equals(req.getParameter("cmtoken"));
    }

    /**
     * Registers the custom service for the servlet.
     * 
     * @return the custom service
     * @throws ServiceException
     *             if the registration did not work
     * @see ServiceLocator
     */
    private static DatabaseManagerUtils.DatabaseManagerRemoteService installDatabaseManagerService()
            throws ServiceException {
        /*
         * need to install service only once at startup (singleton)
         */
        ServiceContainer
                .getContainer()
                .addService(DatabaseManagerRemoteServiceImpl.class,
                        DatabaseManagerUtils.DatabaseManagerRemoteService.class, "1.0",
                        "DatabaseManagerRemoteService");
        return (DatabaseManagerUtils.DatabaseManagerRemoteService) ServiceLocator.locateServiceByName(
                "DatabaseManagerRemoteService", "1.0");
    }

    /**
     * To be called by initialization hook. If this is not called, the custom
     * service does not work.
     * 
     * @return true if activation is successful
     */
    public static boolean activate() {
        try {
            installDatabaseManagerService();
            return true;
        } catch (ServiceException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.httpserver.AuthenticatedServlet#init(javax.servlet
     * .ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // the initialization hook: loaded at the server's start (web.xml), so the remote service is there
        activate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.httpserver.AuthenticatedServlet#doRequest(javax.servlet
     * .http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doRequest(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        boolean modifying = req.getParameter("Change") == null && req.getParameter("Add") == null
                && (req.getParameter("Delete") != null
                        || (req.getParameter("Save") != null && req.getParameter("Cancel") == null));
        // cross site forgery attack check for requests that change the mapping
        if (modifying && !hasValidToken(req)) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid Token.");
            return;
        }

        List<DatabaseMappingEntry> databaseMapping = Factories.arrayList();
        try {
            databaseMapping = getActiveDatabases();
            if (req.getParameter("Change") != null) {
                String database = req.getParameter("database");
                if (isModifiable(databaseMapping, database)) {
                    if (!modifyDatabaseEntry(databaseMapping, database, null)) {
                        // no such database
                        req.setAttribute("error_msg", "Operation failed. Database '" + database
                                + "' does not exist.");
                        databaseMapping = getActiveDatabases();
                    }
                } else {
                    req.setAttribute("error_msg",
                            "Operation Failed. This operation can only " +
                            "be performed on server that owns this database.");
                }
            } else if (req.getParameter("Add") != null) {
                addDatabaseEntry(databaseMapping, "", getLocalServer());
            } else if (req.getParameter("Delete") != null) {
                String database = req.getParameter("database");
                if (isModifiable(databaseMapping, database)) {
                   removeDatabase(database);
                } else {
                    req.setAttribute("error_msg",
                            "Operation Failed. This operation can only " +
                            "be performed on server that owns this database.");
                }
                databaseMapping = getActiveDatabases();
            } else if (req.getParameter("Save") != null && req.getParameter("Cancel") == null) {
                String database = req.getParameter("database");
                String server = req.getParameter("server");
                try {
                    if (isLocalServer(server)) {
                        checkDatabasePath(database);
                    } else {
                        checkServerAddress(server);
                    }
                    if (isModifiable(databaseMapping, database)) {
                        saveDatabaseMapping(database, server);
                    } else {
                        req.setAttribute("error_msg",
                                "Operation Failed. This operation can only " +
                                "be performed on server that owns this database.");
                    }
                    databaseMapping = getActiveDatabases();
                } catch (IOException e) {
                    // invalid database path, revert back to Add Database
                    req.setAttribute("error_msg",
                            "Operation failed. " + e.getMessage());
                    addDatabaseEntry(databaseMapping, database, server);
                } catch (URISyntaxException e) {
                    // failures when changing http: to local db
                    // change back to Change Database
                    req.setAttribute("error_msg",
                            "Operation failed. " + e.getMessage());
                    if (!modifyDatabaseEntry(databaseMapping, database, server)) {
                        // not an existing database, revert back to Add Database
                        addDatabaseEntry(databaseMapping, database, server);
                    }
                }
            } 
        } catch (CcmException e) {
            req.setAttribute("error_msg", "Operation failed. " + e.getMessage());
            try {
                databaseMapping = getActiveDatabases();
            } catch (CcmIOException e1) {
                databaseMapping.clear();
            }
        }
        req.setAttribute("database_mapping", databaseMapping);
        req.getRequestDispatcher("jsp/database_mapping.jsp").forward(req, resp);
    }


    private boolean modifyDatabaseEntry(Collection<DatabaseMappingEntry> databaseMapping,
            String databaseEntry, String server) {
        boolean foundDatabaseEntry = false;
        for (DatabaseMappingEntry entry : databaseMapping) {
            if (entry.getDatabaseInfo().getDatabase().equals(databaseEntry)) {
                entry.showOption = ShowOption.CHANGE_DATABASE_MAPPING;
                if (server != null) {
                    entry.databaseInfo = new
                    DatabaseInfo(databaseEntry, server);
                }
                foundDatabaseEntry = true;
            } else {
                entry.showOption = ShowOption.SHOW_DATABASE_MAPPING_NONMODIFIABLE;
            }
        }
        return foundDatabaseEntry;
    }


    private void addDatabaseEntry(List<DatabaseMappingEntry> databaseMapping, String database,
            String server) {
        for (DatabaseMappingEntry entry : databaseMapping) {
            entry.showOption = ShowOption.SHOW_DATABASE_MAPPING_NONMODIFIABLE;
        }
        databaseMapping.add(0, new DatabaseMappingEntry(new DatabaseInfo(database, server),
                ShowOption.ADD_DATABASE_MAPPING, ApplicationStatus.STATUS_UNKOWN));
    }

    /**
     * Get the URL of the current running server.
     * 
     * @return the current running server url, or "localhost" if the host name
     *         cannot be determined
     */
    private String getLocalServer() {
        String address = null;
        try {
            address = ServerProperties.getCcmHostName();
        } catch (IOException e) {
            return "localhost";
        }
        int port = CmServer.getServerPort();
        return "http://" + address + ":" + port;
    }

    /**
     * Gets only the databases reported as running on the local server
     * (currently).
     * 
     * @return the set of databases that the server thinks are valid
     * @throws CcmIOException
     *             if there is a problem talking to the router.
     */
    public static Collection<String> getDatabasesForLocalServer() throws CcmIOException {
        Collection<String> dbs = Factories.hashSet();
        for (DatabaseInfo db : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases()) {
            if (isLocalServer(db.getServer())) {
                dbs.add(db.getDatabase());
            }
        }
        return dbs;
    }

    /**
     * Compares <code>server</code> to determine if it is local server.
     * 
     * @param server
     *            the URL to compare
     * @return true if this server is the local server
     */
    public static boolean isLocalServer(String server) {
        try {
            String localhost = ServerProperties.getCcmHostName();
            int port = CmServer.getServerPort();
            return DatabaseManagerUtils.serverCompare(server, "http://" + localhost + ":" + port);
        } catch (IOException e) {
            // if there is an error getting the host name, fail the comparison
            return false;
        }
    }

    /**
     * Checks whether the <code>database</code> is modifiable for this local
     * server. If this local server can change the mapping entry then this
     * returns true.
     * 
     * @param databaseMapping
     *            the collection of database mappings
     * @param database
     *            the path of the database to check
     * @return true if this database is modifiable.
     */
    private static boolean isModifiable(List<DatabaseMappingEntry> databaseMapping, String database) {
        for (DatabaseMappingEntry entry : databaseMapping) {
            if (entry.getDatabaseInfo().getDatabase().equals(database)) {
                return (entry.serverStatus != ApplicationStatus.STATUS_RUNNING || isLocalServer(entry.databaseInfo.getServer()));
            }
        }
        return true;
    }

    /**
     * Get the database info list from CM/Synergy.
     * 
     * @return a sorted list of database mapping entries
     * @throws CcmIOException
     *             if the router throws an error or there is a communication
     *             problem with the router
     */
    private static List<DatabaseMappingEntry> getActiveDatabases() throws CcmIOException {
        List<DatabaseInfo> list = Factories.arrayList(DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases());
        Collections.sort(list);
        List<DatabaseMappingEntry> databaseMapping = Factories.arrayList();
        List<URI> runningServers = null;
        try {
            runningServers = DatabaseManagerUtils.getRunningServers();
        } catch (CcmJRFCException e) {
            throw new CcmIOException(null, e);
        }
        for (DatabaseInfo item : list) {
            if (isLocalServer(item.getServer())) {
                databaseMapping.add(new DatabaseMappingEntry(item,
                        ShowOption.SHOW_DATABASE_MAPPING_MODIFIABLE, ApplicationStatus.STATUS_RUNNING));
            } else if (DatabaseManagerUtils.isServerRunning(runningServers, item.getServer())) {
                databaseMapping.add(new DatabaseMappingEntry(item,
                        ShowOption.SHOW_DATABASE_MAPPING_NONMODIFIABLE, ApplicationStatus.STATUS_RUNNING));
            } else {
                databaseMapping.add(new DatabaseMappingEntry(item,
                        ShowOption.SHOW_DATABASE_MAPPING_MODIFIABLE, ApplicationStatus.STATUS_NOT_RUNNING));
            }
        }
        return databaseMapping;
    }


    /**
     * Saves the database mapping and resets the internal database mapping
     * cache.
     * 
     * @param db
     *            the db to add or replace
     * @param server
     *            the URL of the CM/Synergy server
     * @throws CcmIOException
     *             if the router does no like what is sent to it.
     * @see CmServer#resetDatabaseMapping(String)
     */
    private static void saveDatabaseMapping(String db, String server) throws CcmIOException {
        DatabaseUtilsFactory.getDatabaseUtils().addDatabase(db, server);
        CmServer.resetDatabaseMapping(db);
    }
    
    private void removeDatabase(String db) throws CcmIOException {
        DatabaseUtilsFactory.getDatabaseUtils().removeDatabase(db);
    }
    
    /**
     * Checks whether the server address is valid. It is required to have a valid scheme
     * name, host name and port number. 
     * 
     * @param server The server address to check.
     * @return  The URI object of the server address.
     * @throws URISyntaxException
     *              If the server address is invalid. 
     */
    private URI checkServerAddress(String server) throws URISyntaxException {
        URI uri = new URI(server);
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new URISyntaxException(server, "Illegal scheme name '" + scheme + "' in the address");
        }
        if (uri.getHost() == null) {
            throw new URISyntaxException(server, "Missing host name in the address");
        }
        if (uri.getPort() == -1) {
            throw new URISyntaxException(server, "Missing port number in the address");
        }
        
        // if reach here, then the server address is ok
        return uri;
    }

    /**
     * Checks whether the database path is valid for local server. The database must 
     * exist and have a valid absolute path.
     * 
     * @param database  The database path to check.
     * @throws IOException if the database is invalid.
     */
    private void checkDatabasePath(String database) throws IOException {
        File db = new File(database);
        if (!db.exists()) {
            throw new IOException("Database path does not exist.");
        }
        if (!new File(new File(db, "db"), "DBINFO").exists()) {
            throw new IOException("Database path is not a legitimate database.");
        }
        if (!database.startsWith("/") && !database.startsWith("\\\\")) {
            // the database name must start with '/' in unix, or '\\' in windows
            throw new IOException("Database path must be an absolute path.");
        }
        
        // if reach here, then the db is legitimate
    }

    /**
     * A helper class to wrap the necessary database mapping information.
     * 
     * <p>
     * It is required to expose getters because the JSP pages use expressions to
     * get the values as bean properties when it tries to query for bean
     * properties like "name" it finds out if "getName" or "name" exists. Since
     * DatabaseInfo already has public accessors, if we were to use those
     * directly, the jsp expressions find it fine. On the other hand if we put
     * the DatabaseInfo as private field in this class then a jsp expression
     * "entry.databaseInfo.database" will not work since the field is not
     * exposed.
     * </p>
     * 
     * 
     */
    public static final class DatabaseMappingEntry {
        private DatabaseInfo databaseInfo;

        private ShowOption showOption;

        private final ApplicationStatus serverStatus;

        private DatabaseMappingEntry(DatabaseInfo database, ShowOption showOption,
                ApplicationStatus serverStatus) {
            super();
            this.databaseInfo = database;
            this.showOption = showOption;
            this.serverStatus = serverStatus;
        }

        /**
         * Get the internal {@link DatabaseInfo} object
         * 
         * @return the database info instance for this entry
         */
        public DatabaseInfo getDatabaseInfo() {
            return databaseInfo;
        }

        /**
         * Gets the actual show option
         * 
         * @return the display option for this entry
         */
        public ShowOption getShowOption() {
            return showOption;
        }

        /**
         * Obtains the status of the server (not actual, based on configuration
         * and local server and not an actual active check)
         * 
         * @return the server status
         */
        public ApplicationStatus getServerStatus() {
            return serverStatus;
        }
    }
}
