/*
 * Registers and finds server processes through the shared CcmRouter. registServer tags the router
 * with the "server" process attribute plus a database, URL and version attribute.
 * getRunningServers asks the router for every entry with that process attribute and parses each
 * entry's URL attribute into a URI. isServerRunning compares a URL against that list by host and
 * port only.
 */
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

@Version("%full_filespec: DatabaseManagerUtils.java,UJ#2:java:J#1 %")
final class DatabaseManagerUtils {
    
    /**
     * registServer sets this value and getRunningServers searches for it, so the two must stay the
     * same value for a registered server to be found.
     */
    private static final Acc_String SERVER_PROCESS_NAME = new Acc_String("server");    
    private static final Acc_String SERVER_URL_ATTR = new Acc_String("url");
    private static final Acc_String SERVER_DATABASE_ATTR = new Acc_String("database");
    private static final String SERVER_URL_PREFIX = "Server URL - ";
    private static final Acc_String SERVER_VERSION_ATTR = new Acc_String("version");
    private static final Acc_String SERVER_VERSION = new Acc_String("1.0");
    
    public interface DatabaseManagerRemoteService {
        void reassignDatabase( final String database, final String newServerUrl ) throws CcmIOException;
    }
    
    private DatabaseManagerUtils() {
        //Prevent constructing DatabaseManagerUtils class.
    }

    static boolean serverCompare(final String url1, final String url2) {
        try {
            final URI uri1 = new URI(url1);
            final URI uri2 = new URI(url2);
            final String host1 = uri1.getHost();
            final String host2 = uri2.getHost();
            final int port1 = uri1.getPort();
            final int port2 = uri2.getPort();
            if (host1 != null && host1.equalsIgnoreCase(host2) && port1 > 0 && port1 == port2) {
                return true;
            }
        } catch (URISyntaxException e) {
            //Fail to parse the urls.
            return false;
        }
        return false;
    }

    /**
     * Scans the list in order and stops at the first match; an empty list gives false.
     */
    static boolean isServerRunning(final List<URI> runningServers, final String serverURL) {
        for (final URI uri : runningServers) {
            if (serverCompare(uri.toString(), serverURL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queries the router again on every call, so the result reflects registrations at that moment.
     */
    static boolean isServerRunning(final String aURL) throws CcmJRFCException, CcmIOException {
        return isServerRunning(getRunningServers(), aURL);
    }
    
    static void registServer(final String serverURL) throws CcmJRFCException, CcmIOException, CcmInvalidParameterException {
        final CcmRouter ccmRouter = CcmRouterFactory.getCcmRouter();
        ccmRouter.setProcessAttribute(DatabaseManagerUtils.SERVER_PROCESS_NAME);
        // The database attribute carries the URL behind a fixed prefix; only the bare url
        // attribute below is read back by getRunningServers.
        ccmRouter.setAttribute(DatabaseManagerUtils.SERVER_DATABASE_ATTR, new Acc_String(SERVER_URL_PREFIX + serverURL));
        ccmRouter.setAttribute(DatabaseManagerUtils.SERVER_URL_ATTR, new Acc_String(serverURL));
        ccmRouter.setAttribute(DatabaseManagerUtils.SERVER_VERSION_ATTR, DatabaseManagerUtils.SERVER_VERSION);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<URI> getRunningServers() throws CcmJRFCException, CcmIOException {
        final CcmRouter ccmRouter = CcmRouterFactory.getCcmRouter();
        final Map searchMap = Factories.hashMap();
        searchMap.put(CcmRouterAttributeNames.PROCESS_ATTR, DatabaseManagerUtils.SERVER_PROCESS_NAME);
        // Entries lacking a url attribute, or whose url does not parse, are skipped silently
        // rather than failing the whole lookup.
        final RfcAttrList[] results = ccmRouter.queryAll(searchMap);
        final List<URI> runningServers = Factories.arrayList();
        for (final RfcAttrList r : results) {
            final Acc_String url = r.get(DatabaseManagerUtils.SERVER_URL_ATTR);
            if (url != null) {
                try {
                    runningServers.add(new URI(url.getValue()));
                } catch (URISyntaxException e) {
                    //Ignore.
                }
            }
        }
        return runningServers;
    }

}
