/*
 * Keeps one process-wide connection to a cache server and routes file caching through it.
 * initClientCacheService opens the connection, builds the client cache, registers its context with
 * the located CacheServer service, checks the server's patch level and starts a worker thread.
 * Callers get a path from getTempFileForCache, write the file and pass it to redirectToCacheFile,
 * which queues it. The worker copies each queued file to the server unless the server already
 * holds it, then deletes the temp file. The other methods share the static connection and file
 * service, reopen a closed connection on demand, and report failure as false or null rather than
 * throwing, except for IOExceptions passed on by the listing and checksum calls.
 */
package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.server.CacheServer;
import com.torlavex.cm.cacheservice.util.CacheFileInfo;
import com.torlavex.cm.cacheservice.util.CacheServerCompatibilityChecker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class will be used as helper for cache server client functionality.
 * 
 */
@Version("%full_filespec: ClientCacheHelper.java,J#22:java:BJ#1 %")
public final class ClientCacheHelper
{
    /**
     * Logger is keyed by the package name, not the class name.
     */
    private static final Logger LOGGER = Logger.getLogger(ClientCacheHelper.class.getPackage().getName());
    /**
     * Set by initServices. While it is null every public operation skips the server and returns
     * false or null, and initClientCacheService treats null as not yet set up.
     */
    private static ClientCacheFileService cacheFileService = null;
    /**
     * Client cache context that is passed to the server when a file is copied back into the client
     * cache.
     */
    private static ClientCacheContext clientCacheCtx = null;
    /**
     * Bounded hand-off between redirectToCacheFile (non-blocking offer) and the worker thread
     * (blocking take). Its capacity is read once when the class loads and is 1000 unless the
     * queue-size property says otherwise.
     */
    private static BlockingQueue<CacheFileInfo> fileToBeCachedQueue =
            new ArrayBlockingQueue<CacheFileInfo>(ClientCacheServerProperties.getInstance().getCacheServerQueueSize());

    /**
     * Shared connection. It is null before the first connect and after tearDownServerConnection,
     * and while it is null the operations below return false or null without trying to reconnect.
     */
    private static HttpRemote.ConnectionHandler currentConnection;
    /**
     * Stored even when null, so makeCurrentConnection and the log messages use the URL from the
     * last init call.
     */
    private static String cacheUrl;
    /**
     * Built during the first initialization. initServices reads its context again on every
     * reconnect.
     */
    private static ClientCache clientCache;
    /**
     * Time of the last connect attempt. It is stamped before connecting, so a failed attempt also
     * starts the reconnect delay.
     */
    private static Date lastConnectAttemptTime;
    /**
     * Temp files whose deletion failed, retried by the worker after each queued item. Each
     * initServices call replaces it with a fresh list.
     */
    private static List<File> tempFilesToBeDeleted;

    /**
     * Static helper only; no instances.
     */
    private ClientCacheHelper()
    {
    }
    
    /**
     * Registers the client cache context with the CacheServer service found by name and version
     * 1.0, then refreshes the cached context and file service from clientCache. clientCache must
     * already be built, so this runs only after ClientCache.initClientCache.
     */
    private static synchronized void initServices() throws ServiceNotFoundException
    {
        ((CacheServer) ServiceLocator.locateServiceByName("CacheServer for CCM", "1.0"))
                .registerClientCacheContext(clientCache.getClientCacheContext());

        clientCacheCtx = clientCache.getClientCacheContext();
        cacheFileService = clientCache.getClientCacheContext().getClientCacheFileService();
        tempFilesToBeDeleted = Factories.linkedList();
    }

    /**
     * A null URL disables caching: the method returns before connecting or starting the worker.
     */
    public static void initClientCacheService(CVMContext context,
                                              String cacheServerURL,
                                              String cacheServerPassword,
                                              String ccmObj)
    {
        cacheUrl = cacheServerURL;

        if(cacheServerURL == null)
        {
            LOGGER.log(Level.INFO, "Cache server not defined ....");

            return;
        }

        try
        {

            // Setup runs only while cacheFileService is unset. The order matters because
            // getCacheServerPatchLevel returns null unless initServices has set cacheFileService
            // and the connection is open.
            if (cacheFileService == null)
            {
                makeCurrentConnection();
                clientCache = ClientCache.initClientCache(context, cacheServerPassword, ccmObj);

                initServices();
                // Anything this check throws lands in the catch blocks below, which tear the
                // connection down.
                CacheServerCompatibilityChecker.verifyCompatibility(getCacheServerPatchLevel(), false);
            }

            // Worker thread: takes one queued file at a time and catches any Exception per item,
            // so it keeps looping.
            new Thread(new Runnable()
            {
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            CacheFileInfo cacheFileInfo = fileToBeCachedQueue.take();
                            String tempFilePath = cacheFileInfo.getFilePath();
                            VMFileInfo vmFileInfo = cacheFileInfo.getVmInfo();

                            // Asks with isServerCertain true so that a file the server already
                            // holds is not uploaded again. If the connection is down, both calls
                            // return false and the file is not copied.
                            if (!fileExistsInClientCache(vmFileInfo, true))
                                copyFileToCacheServer(tempFilePath, vmFileInfo);

                            // The temp file is deleted whether or not the copy succeeded.
                            File tempFile = new File(tempFilePath);

                            // A failed delete is remembered and retried in the pass below.
                            if (!tempFile.delete())
                                tempFilesToBeDeleted.add(tempFile);
                            else
                                LOGGER.log(Level.FINEST, "Deleted the temporary cached file successfully : " + tempFilePath);

                            // Retry pass over earlier failures. An entry is dropped once it is
                            // deleted or once the file no longer exists, and kept when the delete
                            // fails again; Iterator.remove lets the list shrink during the loop.
                            Iterator<File> iterator = tempFilesToBeDeleted.iterator();

                            while (iterator.hasNext())
                            {
                                File file = iterator.next();
                                String absolutePath = file.getAbsolutePath();

                                if (file.exists())
                                {
                                    if (file.delete())
                                    {
                                        iterator.remove();
                                        LOGGER.log(Level.FINEST,
                                                   "Deleted temp file: " + absolutePath);
                                    }
                                    else
                                    {
                                        LOGGER.log(Level.WARNING,
                                                   "Unable to delete temp file:  " + absolutePath);
                                    }
                                }
                                else
                                {
                                    iterator.remove();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // An exception for one item is printed and the loop returns to take,
                            // so a single bad item does not stop the worker.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        catch (CcmIOException e)
        {
            // A connection failure disables caching. The connection is closed and nulled, so later
            // calls return false or null.
            tearDownServerConnection();
            LOGGER.log(Level.WARNING, "Failed to connect to cache server URL " + cacheUrl, e);
        }
        catch (Throwable th)
        {
            // Same teardown for any other failure. cacheFileService may already be set, but
            // without a connection cacheServicesStarted reports false.
            tearDownServerConnection();
            th.printStackTrace();

            if (LOGGER.isLoggable(Level.WARNING))
            {
                LOGGER.log(Level.WARNING, "Initialization of cache services failed ....");
                LOGGER.log(Level.WARNING, "Cache service is disabled for this client");
            }
        }
    }
    
    /**
     * Opens a connection to cacheUrl unless an open one to the same URL already exists; an open
     * connection to a different URL is closed first. The attempt time is stamped first, so
     * reconnect's delay counts from this call even when HttpRemote.connect throws.
     */
    private synchronized static void makeCurrentConnection() throws CcmException
    {
        lastConnectAttemptTime = new Date();
        
        if(null != currentConnection && !currentConnection.isClosed())
        {
            if(currentConnection.getServerURL().equals(cacheUrl))
                return;
            
            currentConnection.close();
        }
        
        currentConnection = HttpRemote.connect(cacheUrl);
        // The timeout comes back from ClientCacheServerProperties in milliseconds, 1000 by
        // default.
        currentConnection.setLostCommunicationTimeout(ClientCacheServerProperties.getInstance().getConnectionTimeout());
    }

    /**
     * This method will breaks the connection with server.
     */
    public synchronized static void tearDownServerConnection()
    {
        // Close errors are only logged. The reference is cleared either way, so afterwards callers
        // see no connection.
        if (currentConnection != null)
        {
            try
            {
                currentConnection.close();
            }
            catch (Throwable th)
            {
                th.printStackTrace();
                if (LOGGER.isLoggable(Level.WARNING))
                    LOGGER.log(Level.WARNING, "Tearing down cache server connection failed.");
            }

            currentConnection = null;
        }
    }

    /**
     * This method will copy the file to cache server
     * @param pathToFile
     * @param vmInfo
     * @return copyStatus
     */
    public static Boolean copyFileToCacheServer(String pathToFile, VMFileInfo vmInfo)
    {
        // Returns true only when the service is set up, a connection exists and is open (after at
        // most one reconnect attempt), and the remote copy returns without throwing. Every failure
        // is logged and yields false.
        Boolean copyStatus = false;
        
        if (cacheFileService != null)
        { 
            try
            {
                if(currentConnection != null)
                {
                    if(currentConnection.isClosed())
                    {
                        // Honours the reconnect delay. Within the delay it does nothing, the
                        // connection stays closed and the check below skips the copy.
                        reconnect();
                    }
                    
                    if(!currentConnection.isClosed())
                    {
                        cacheFileService.copyFileToCacheServer(pathToFile, vmInfo);
                        copyStatus = true;
                    }
                }
            }
            catch(CcmIOException e)
            {
                LOGGER.log(Level.WARNING,
                           "Failed to connect to cache server URL " + cacheUrl,
                           e);
            }
            catch (Throwable th)
            {
                th.printStackTrace();

                if(LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Unable to copy file : " + vmInfo.getFilePath() + " to cache server."); 
            }
        }
        
        return copyStatus;
    }

    /**
     * Reconnects when forced or when more than the delay has passed since the last attempt. With
     * the default 180000 ms delay and a last attempt 60000 ms ago, nothing happens.
     * lastConnectAttemptTime is set whenever currentConnection exists, since only
     * makeCurrentConnection assigns either of them.
     */
    private static void reconnect(boolean ignoreDelay) throws CcmException
    {
        long elapsed = System.currentTimeMillis() - lastConnectAttemptTime.getTime();

        if (ignoreDelay || (elapsed > ClientCacheServerProperties.getInstance().getReconnectDelay()))
        {
            if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.finest("Reconnecting to the cache server...");

            makeCurrentConnection();
            // After reconnecting, initServices registers the context again and resets the
            // temp-file retry list.
            initServices();
        }
    }

    /**
     * Delay-respecting variant, used by the per-file copy and lookup calls.
     */
    private static synchronized void reconnect() throws CcmException
    {
        reconnect(false);
    }

    /**
     * Forced variant, used by the listing, checksum and patch-level calls, which try a new
     * connection at once.
     */
    private static synchronized void reconnectIgnoreDelay() throws CcmException
    {
        reconnect(true);
    }

    /**
     * This method will copy the cache object from cache server to client cache
     * @param vmInfo
     * @return copyStatus
     */
    public static Boolean copyFileFromCacheServer(VMFileInfo vmInfo)
    {
        // Copies only after fileExistsInClientCache (isServerCertain false) confirms the object.
        // Returns false when the object is absent, the connection is down or the copy throws.
        Boolean copyStatus = false;

        if(cacheFileService != null)
        { 
            try
            {
                if(currentConnection != null)
                {
                    if(currentConnection.isClosed())
                    {
                        reconnect();
                    }
                    
                    if((!currentConnection.isClosed()) && (fileExistsInClientCache(vmInfo)))
                    {
                        if (LOGGER.isLoggable(Level.FINEST))
                            LOGGER.log(Level.FINEST, "Copying file '" + vmInfo.getObjectId() + "' from cache server");
                        
                        cacheFileService.copyFileFromCacheServer(clientCacheCtx, vmInfo);
                        copyStatus = true;
                    }
                }
            }
            catch(CcmIOException e)
            {
                LOGGER.log(Level.WARNING,
                           "Failed to connect to cache server URL " + cacheUrl,
                           e);
            }
            catch(Throwable th)
            {
                th.printStackTrace();
                
                if(LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Unable to copy object : " + vmInfo.getObjectId() + " from cache server");
            }
        }
        
        return copyStatus;
    }

    /**
     * This method will check through the cache server whether the object is present in the client cache
     * @param vmInfo
     * @param isServerCertain
     * @return existStatus
     */
    public static Boolean fileExistsInClientCache(VMFileInfo vmInfo, Boolean isServerCertain)
    {
        // Returns the server's answer only when the connection is usable. A null connection, a
        // closed one within the reconnect delay, or any error all yield false, so false does not
        // tell absent from unreachable.
        Boolean existStatus = false;

        if(cacheFileService != null)
        {
            try
            {
                if(currentConnection != null)
                {
                    if(currentConnection.isClosed())
                    {
                        reconnect();
                    }
                    
                    if(!currentConnection.isClosed())
                    {
                        existStatus = cacheFileService.fileExistsInClientCache(vmInfo, isServerCertain);

                        if((!existStatus) && (LOGGER.isLoggable(Level.FINEST)))
                            LOGGER.log(Level.FINEST, "Unable to locate object : " + vmInfo.getObjectId() + " in cache server");
                    }
                }
            }
            catch(CcmIOException e)
            {
                LOGGER.log(Level.WARNING,
                           "Failed to connect to cache server URL " + cacheUrl,
                           e);
            }
            catch(Throwable th)
            {
                th.printStackTrace();
            }
        }
        
        return existStatus;
    }

    /**
     * Same as fileExistsInClientCache(VMFileInfo vmInfo, Boolean isServerCertain) with isServerCertain set to false.
     */
    public static Boolean fileExistsInClientCache(VMFileInfo vmInfo)
    {
        return fileExistsInClientCache(vmInfo, false);
    }

    /**
     * This method will return the temp file path which will be used to create the cache object.
     * @param prefix
     * @return tmpFilePath
     */
    public static synchronized String getTempFileForCache(String prefix)
    {
        // Returns the path of a newly created empty file in the configured temp directory, or in
        // the JVM temp directory when none is set, and null on any failure. Synchronized so the
        // exists check and the create below do not interleave between callers.
        try
        {
            // The extension has no dot, so it is appended directly to the name.
            String extension = "ccmdat";
            String tmpFilePath = prefix;
            String tmpFileDir;

            // Padding keeps the name at least three characters, which File.createTempFile needs
            // for its prefix; for example, "ab" becomes "ab___".
            if (tmpFilePath.length() < 3)
               tmpFilePath = tmpFilePath + "___";

            String cacheServerTemDir = ClientCacheServerProperties.getInstance().getCacheServerTempDir();

            if(!StringUtils.isNullOrBlank(cacheServerTemDir))
            {
                tmpFileDir = cacheServerTemDir;
                File tmpDir = new File(cacheServerTemDir);

                // Creates the configured directory on first use and returns null when it cannot.
                if (!tmpDir.exists())
                {
                    if (!tmpDir.mkdirs())
                    {
                        LOGGER.severe("Could not create temp directory '" + tmpFileDir);
                        return null;
                    }
                }
            }
            else
            {
                tmpFileDir = System.getProperty("java.io.tmpdir");
            }

            // First choice is the fixed name prefix + "ccmdat", for example "objccmdat".
            File file = new File(tmpFileDir, tmpFilePath + extension);

            try
            {
                // If that name is taken, createTempFile puts a generated part between prefix + "_"
                // and the extension.
                if (file.exists())
                    file = File.createTempFile(tmpFilePath + "_", extension, new File(tmpFileDir));
                else
                {
                    if (!file.createNewFile())
                    {
                        LOGGER.warning("Could not create the temp file:"+ file.getPath());
                        return null;
                    }
                }
            }
            catch (IOException e)
            {
                LOGGER.warning("Could not create the temp file:"+ file.getPath());
                e.printStackTrace();
                return null;
            }

            if(LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "Returning tempfile path '" + file.getPath() + "'");

            return file.getPath();
        }
        catch (Throwable th)
        {
            // Any other failure, such as a null prefix failing at length(), is printed and yields
            // null.
            th.printStackTrace();
            return null;
        }
    }

    /**
     * This method will push the tempfile into the files-to-be-cache queue.
     * @param pathToFile
     * @param vmInfo
     */
    public static void redirectToCacheFile(String pathToFile, VMFileInfo vmInfo)
    {
        // Hands the file to the worker without blocking. When the queue is full or anything fails,
        // the file is deleted instead, so the caller must not rely on it existing afterwards.
        try
        {
            CacheFileInfo cacheFileInfo = new CacheFileInfo(pathToFile, vmInfo);

            // offer returns false at once on a full queue rather than waiting for space.
            if (!(fileToBeCachedQueue.offer(cacheFileInfo)))
            {
                if (LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Enough files are already in queue to be cached");

                File fileInfo = new File(pathToFile);

                if(!fileInfo.delete())
                {
                    if(LOGGER.isLoggable(Level.FINEST)) LOGGER.log(Level.FINEST, "Unable to delete file" + pathToFile);
                }

                if(LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Unable to send file to cache server:" + vmInfo.getObjectId());
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();

            File fileInfo = new File(pathToFile);

            if(!fileInfo.delete())
            {
                if(LOGGER.isLoggable(Level.FINEST)) LOGGER.log(Level.FINEST, "Unable to delete file" + pathToFile);
            }

            if(LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "Unable to send file to cache server:" + vmInfo.getObjectId());
        }
    }

    /**
     * This method will return whether cache services are started or not
     * @return cacheServicesStarted
     */
    public static boolean cacheServicesStarted()
    {
        // True only when the service is set and the connection is open. Unlike the other calls,
        // this never tries to reconnect.
        return ((cacheFileService != null) && (null != currentConnection) && ( !currentConnection.isClosed()));
    }

    /**
     * Lists cached files for cacheDir through the server, reconnecting at once when the connection
     * is closed. Returns null when not set up, when there is no connection, or on CcmIOException
     * or other non-IO errors.
     */
    public static List<String> getAllCachedObjects(String cacheDir) throws IOException
    {
        if (cacheFileService != null)
        {
            try
            {
                if (null == currentConnection)
                {
                    return null;
                }
                if (currentConnection.isClosed())
                {
                    reconnectIgnoreDelay();
                }
                if (currentConnection.isClosed())
                {
                    return null;
                }

                return cacheFileService.getAllCachedFiles(cacheDir);
            }
            catch (CcmIOException e)
            {
                LOGGER.log(Level.WARNING,
                           "Failed to connect to cache server URL " + cacheUrl,
                           e);
            }
            catch (IOException th)
            {
                // Rethrown so the caller sees IO errors; a CcmIOException is already handled by
                // the clause above.
                throw th;
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same connection handling as getAllCachedObjects; returns the server's checksum map for the
     * given paths.
     */
    public static Map<String, Long> getChecksum(List<String> filePaths) throws IOException
    {
        if (cacheFileService != null)
        {
            try
            {
                if (null == currentConnection)
                {
                    return null;
                }
                if (currentConnection.isClosed())
                {
                    reconnectIgnoreDelay();
                }
                if (currentConnection.isClosed())
                {
                    return null;
                }

                return cacheFileService.getChecksum(filePaths);
            }
            catch (CcmIOException e)
            {
                LOGGER.log(Level.WARNING,
                           "Failed to connect to cache server URL " + cacheUrl,
                           e);
            }
            catch (IOException th)
            {
                throw th;
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Asks the server for its patch level, using the forced reconnect; null when not set up or
     * unreachable.
     */
    public static String getCacheServerPatchLevel()
    {
        String patch = null;
        
        if (cacheFileService != null)
        {
            try
            {
                if (null == currentConnection)
                {
                    return null;
                }
                if (currentConnection.isClosed())
                {
                    reconnectIgnoreDelay();
                }
                if (currentConnection.isClosed())
                {
                    return null;
                }

                patch = cacheFileService.getCacheServerPatchLevel();
            }
            catch (CcmIOException e)
            {
                LOGGER.log(Level.WARNING,
                           "Failed to connect to cache server URL " + cacheUrl,
                           e);
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
        
        return patch;
    }
}
