package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.CcmJRFCException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The CcmRouterFactory is used to create CcmRouters for databases.
 */
@Version("%full_filespec: CcmRouterFactory.java,1:java:UJ#1 %")
public final class CcmRouterFactory
{
    // This class is not instantiated.
    private CcmRouterFactory()
    {
        // Do nothing.
    }

    // Map of databases to CcmRouters.
    private static Map<File, CcmRouter> routerMap = new HashMap<File, CcmRouter>();

    /**
     * @param file
     *            Either the database's root directory or null for modulefarm.
     * @param router
     *            CcmRouter instance.
     */
    public static synchronized void setRouter(final File file,
            final CcmRouter router)
    {
        // A null file registers the module farm router. HashMap accepts the null key, and a later
        // call for the same key replaces the earlier entry.
        CcmRouterFactory.routerMap.put(file, router);
    }

    /**
     * Clear all previously set routers.
     */
    public static synchronized void clearRouters()
    {
        // After clearing, every lookup falls back to CcmRouterImpl.
        CcmRouterFactory.routerMap.clear();
    }

    /**
     * Returns a CcmRouter for a specific database root directory. Optionally
     * returns a registered customized version.
     * 
     * @param dbRootFile
     *            The database root directory.
     * @throws CcmJRFCException
     * @return the requested CcmRouter.
     */
    public static synchronized CcmRouter getCcmRouter(final File dbRootFile)
            throws CcmJRFCException
    {
        CcmRouter router;

        // containsKey is used instead of a null check on get, so a key registered with a null
        // router returns null and does not fall back to CcmRouterImpl.
        if (CcmRouterFactory.routerMap.containsKey(dbRootFile))
        {
            router = CcmRouterFactory.routerMap.get(dbRootFile);
        }
        else
        {
            router = CcmRouterImpl.getCcmRouter(dbRootFile);
        }

        return router;
    }

    /**
     * Returns a CcmRouter for the Module Farm database. Optionally returns a
     * registered customized version.
     * 
     * @throws CcmJRFCException
     * @return the requested CcmRouter.
     */
    public static CcmRouter getCcmRouter() throws CcmJRFCException
    {
        CcmRouter router = null;

        // The null key holds the module farm override. As above, a registered null value is
        // returned as it is.
        if (CcmRouterFactory.routerMap.containsKey(null))
        {
            router = CcmRouterFactory.routerMap.get(null);
        }
        else
        {
            router = CcmRouterImpl.getCcmRouter();
        }

        return router;
    }
}
