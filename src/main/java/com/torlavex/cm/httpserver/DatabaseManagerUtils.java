package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.CcmRouterAttributeNames;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.util.Factories;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Utilities referenced by both server and other control utilities. This is kept
 * package protected. No one else need to reference.
 * 
 */
@Version("%full_filespec: DatabaseManagerUtils.java,3:java:J#1 %")
final class DatabaseManagerUtils {

    private static final Acc_String SERVER_PROCESS_NAME = new Acc_String("server");
    
    private static final Acc_String SERVER_URL_ATTR = new Acc_String("url");

    private static final Acc_String SERVER_DATABASE_ATTR = new Acc_String("database");

    private static final String SERVER_URL_PREFIX = "Server URL - ";

    private static final Acc_String SERVER_VERSION_ATTR = new Acc_String("version");

    private static final Acc_String SERVER_VERSION = new Acc_String("1.0");
    
    private DatabaseManagerUtils() {
        // static methods only
    }

    /**
     * Compares two server URLs. Host and port number are to be the same, but not 
     * the path.
     *  
     * @param server1 The first server URL to compare.
     * @param server2 The second server URL to compare.
     * @return true if two servers are the same, false if otherwise.
     */
    static boolean serverCompare(String server1, String server2) {
        try {
            URI uri1 = new URI(server1);
            URI uri2 = new URI(server2);
            String host1 = uri1.getHost();
            String host2 = uri2.getHost();
            int port1 = uri1.getPort();
            int port2 = uri2.getPort();
            return host1 != null && host1.equalsIgnoreCase(host2) && port1 > 0 && port1 == port2;
        } catch (URISyntaxException e) {
            ; // do nothing for invalid format
        }
        return false;
    }

    /**
     * Detects if the server is running.
     * 
     * @param servers A list of running servers.
     * @param server The server URL to check agains the running servers.
     * @return true if the server is in the running servers list, false if otherwise.
     */
    static boolean isServerRunning(List<URI> servers, String server) {
        for (URI uri : servers) {
            if (serverCompare(uri.toString(), server)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Detects if the server is running.
     * 
     * @param server The server URL to check.
     * @return true if the server is running, false if otherwise.
     */
    static boolean isServerRunning(String server) throws CcmJRFCException, CcmIOException {
        List<URI> servers = getRunningServers();
        return isServerRunning(servers, server);
    }
    
    /**
     * Register a local server to CM/Synergy map table.
     * 
     * @param server The URL of the server to register.
     * @throws CcmJRFCException
     * @throws CcmIOException
     * @throws CcmInvalidParameterException
     */
    static void registServer(String server) throws CcmJRFCException, CcmIOException, CcmInvalidParameterException {
        CcmRouter router = CcmRouterFactory.getCcmRouter();
        router.setProcessAttribute(SERVER_PROCESS_NAME);
        router.setAttribute(SERVER_DATABASE_ATTR, new Acc_String(SERVER_URL_PREFIX + server));
        router.setAttribute(SERVER_URL_ATTR, new Acc_String(server));
        router.setAttribute(SERVER_VERSION_ATTR, SERVER_VERSION);
    }
    
    /**
     * Register a local distributed cache server to CM/Synergy map table.
     * 
     * @param server The URL of the server to register.
     * @throws CcmJRFCException
     * @throws CcmIOException
     * @throws CcmInvalidParameterException
     */
    static void registCacheServer(String server) throws CcmJRFCException, CcmIOException, CcmInvalidParameterException {
        CcmRouter router = CcmRouterFactory.getCcmRouter();
        router.setProcessAttribute(new Acc_String("cacheserver"));
        router.setAttribute(SERVER_DATABASE_ATTR, new Acc_String("Cache Server URL - " + server));
        router.setAttribute(SERVER_URL_ATTR, new Acc_String(server));
        router.setAttribute(SERVER_VERSION_ATTR, SERVER_VERSION);
    }
    
    /**
     * Get a list of running servers and cacheservers.
     * 
     * @return  A list of URLs of running servers and cacheservers.
     * @throws CcmJRFCException
     * @throws CcmIOException
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static List<URI> getRunningServers() throws CcmJRFCException, CcmIOException {
        CcmRouter router = CcmRouterFactory.getCcmRouter();
        Map find = Factories.hashMap();
        find.put(CcmRouterAttributeNames.PROCESS_ATTR, SERVER_PROCESS_NAME);
        RfcAttrList[] alist = router.queryAll(find);
        List<URI> servers = Factories.arrayList();
        for (RfcAttrList attrs : alist) {
            Acc_String str = attrs.get(SERVER_URL_ATTR);
            if (str != null) {
                try {
                    servers.add(new URI(str.getValue()));
                } catch (URISyntaxException e) {
                    // server was corrupted, just ignore, not a valid server for comparison since invalid URL
                }
            } 
        }
        find.put(CcmRouterAttributeNames.PROCESS_ATTR, new Acc_String("cacheserver"));
        alist = router.queryAll(find);
        for (RfcAttrList attrs : alist) {
            Acc_String str = attrs.get(SERVER_URL_ATTR);
            if (str != null) {
                try {
                    servers.add(new URI(str.getValue()));
                } catch (URISyntaxException e) {
                    // server was corrupted, just ignore, not a valid server for comparison since invalid URL
                }
            }
        }
        return servers;
    }

    /**
     * Remote service used for changing the server of a database.
     */
    public interface DatabaseManagerRemoteService {
        /**
         * Reassign the specified database to the server specified at
         * <code>serverURL</code>
         * 
         * @param database
         *            the name of the database
         * @param serverURL
         *            the URL of the CM/Synergy server
         * @throws CcmIOException
         *             if there is a problem with communication with the router
         *             or the router returns an error.
         */
        void reassignDatabase(String database, String serverURL) throws CcmIOException;
    }

}
