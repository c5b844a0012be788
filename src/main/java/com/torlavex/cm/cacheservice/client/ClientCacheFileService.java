package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Copy files to a File Cache server.
 */
@Version("%full_filespec: ClientCacheFileService.java,J#5:java:BJ#1 %")
public interface ClientCacheFileService {

    /**
     * Copy a file from VM machine to File Cache server.
     * @param Name
     * @param vmFileInfo
     * @return done or not
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    Boolean copyFileToCacheServer(String Name, VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * copy file from the clientCache
     * @param clientCacheContext
     * @param vmFileInfo
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    void copyFileFromCacheServer(ClientCacheContext clientCacheContext, VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * get the File modification time 
     * @param vmFileInfo
     * @return VMDate
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    VMDate getCacheFileModificationTime(VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * set the file modification time
     * @param vmFileInfo
     * @return done or not
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    boolean setCacheFileModificationTime(VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * get the cache file size
     * @param vmFileInfo
     * @return long cache file size
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    long getCacheFileSize(VMFileInfo vmFileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * does File exists in clientCache
     * @param vmFileInfo
     * @param throwNotFoundWhenNoCache
     * @return boolean
     * @throws IOException
     * @throws ServiceCreateException
     * @throws ServiceAlreadyExistException
     * @throws ServiceNotFoundException
     */
    Boolean fileExistsInClientCache(VMFileInfo vmFileInfo, Boolean throwNotFoundWhenNoCache) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * Get all files included in the cache.
     * @param clientCacheIdentifier
     * @return list of name of files that are cached.
     * @throws IOException
     */
    List<String> getAllCachedFiles(String clientCacheIdentifier) throws IOException;

    /**
     * Get a map of cached files and their corresponding checksum.
     * @param fileNames
     * @return map
     * @throws IOException
     */
    Map<String, Long> getChecksum(List<String> fileNames) throws IOException;

    /**
     * get the cache server patch level
     * @return cacheServer patch level
     */
    String getCacheServerPatchLevel();
}
