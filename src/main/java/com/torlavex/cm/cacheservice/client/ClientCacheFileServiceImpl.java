package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.server.CacheServerFileService;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ClientCacheFileServiceImpl.java,J#5:java:BJ#1 %")
public class ClientCacheFileServiceImpl implements ClientCacheFileService {

    /**
     * Named after the package, so this is the same logger that ClientCacheContext uses.
     */
    private final static Logger LOGGER = Logger.getLogger(ClientCacheFileServiceImpl.class.getPackage().getName());

    /**
     * Send a local file to the cache server; directories are skipped.
     * @param fromFile
     * @param vmFileInfo
     * @param serverService
     * @throws IOException
     */
    private static void copyToServer(File fromFile, VMFileInfo vmFileInfo, CacheServerFileService serverService) throws IOException {
        long startTime = new Date().getTime();
        // The guard skips building the message when FINEST is disabled.
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "CopyToServer from path " + fromFile);
        }
        ClientFileSender clientFileSender = new ClientFileSender(serverService);
        // A directory returns early without sending anything and without logging a time.
        // copyFileToCacheServer still reports true for a readable directory.
        if (fromFile.isDirectory()) {
            return;
        } else {
            clientFileSender.sendFile(vmFileInfo, fromFile);
        }
        if (LOGGER.isLoggable(Level.FINEST)) {
            // Elapsed wall-clock time in milliseconds: a start of 1000 and an end of 1250 log 250
            // ms.
            long endTime = new Date().getTime();
            long totalTime = endTime - startTime;
            LOGGER.log(Level.FINEST, "copyToServer, Total time : " + totalTime + " ms");
        }
    }

    /**
     * Copy file from the VM machine to File Cache server
     * @param Name
     * @param vmFileInfo
     */
    @Override
    public Boolean copyFileToCacheServer(String Name, VMFileInfo vmFileInfo) throws IOException {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "copyFileToServer from path " + Name
                    + " to path " + "toPath");
        }
        // Always ends up true or false, never null.
        Boolean returnValue = false;

        // If From file doesn't exist, do nothing.
        File fromFile = new File(Name);
        // A missing or unreadable file returns false without contacting the server and without
        // throwing.
        if (fromFile.exists() && fromFile.canRead()) {
            // Copy the file from VM local storage to the cache server
            copyToServer(fromFile, vmFileInfo, ClientCache.getRemoteFileService());
            // Set only after copyToServer returns. An IOException propagates instead of producing
            // false.
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * copy File from the Cache server to the ClientCache
     * @param clientCacheContext
     * @param vmFileInfo
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    @Override
    public void copyFileFromCacheServer(ClientCacheContext clientCacheContext, VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
        // copy the file from the cache server file location to the local file location
        ClientCache.getRemoteFileService().receiveFileFromCacheServer(clientCacheContext, vmFileInfo);
    }

    /**
     * Get the Modification time of file in the ClientCache
     * @param vmFileInfo
     * @return VMDate modification time
     * @throws IOException
     */
    @Override
    public VMDate getCacheFileModificationTime(VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
        // Every delegate reads the static remote service at call time, so it relies on
        // ClientCache.setRemoteFileService having been called first.
        return ClientCache.getRemoteFileService().getCacheFileModificationTime(vmFileInfo);
    }

    /**
     * Set the Modification time of file in the ClientCache
     * @param vmFileInfo
     * @return true if the changes are done else false
     * @throws IOException
     */
    @Override
    public boolean setCacheFileModificationTime(VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
        return ClientCache.getRemoteFileService().setCacheFileModificationTime(vmFileInfo);
    }

    /**
     * Get the file size in the ClientCache 
     * @param vmFileInfo
     * @return size of file in the ClientCache
     * @throws IOException
     */
    @Override
    public long getCacheFileSize(VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
        return ClientCache.getRemoteFileService().getCacheFileSize(vmFileInfo);
    }

    /**
     * Check whether the file exists in the ClientCache or not
     * @param vmFileInfo
     * @param throwNotFoundWhenNoCache
     * @return whether the file exists
     * @throws IOException
     */
    @Override
    public Boolean fileExistsInClientCache(VMFileInfo vmFileInfo, Boolean throwNotFoundWhenNoCache) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
        // The flag is passed through unchanged. The server decides what happens when no cache
        // exists.
        return ClientCache.getRemoteFileService().fileExistsInClientCache(vmFileInfo, throwNotFoundWhenNoCache);
    }

    /**
     * get the list of files that are present in the ClientCache
     * @param clientCacheIdentifier
     * @return list of cached file names
     * @throws IOException
     */
    @Override
    public List<String> getAllCachedFiles(String clientCacheIdentifier) throws IOException {
        return ClientCache.getRemoteFileService().getAllCachedFiles(clientCacheIdentifier);
    }

    /**
     * map the FileName to its checkSum
     * @param cachedFiles
     * @return Map
     * @throws IOException
     */
    @Override
    public Map<String, Long> getChecksum(List<String> cachedFiles) throws IOException {
        // The list is forwarded as given. The server builds the returned map.
        return ClientCache.getRemoteFileService().getChecksum(cachedFiles);
    }

    /**
     * get the patch level of the cache server
     * @return cacheServer patch Level
     */
    @Override
    public String getCacheServerPatchLevel() {
        return ClientCache.getRemoteFileService().getCacheServerPatchLevel();

    }
}
