package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheContext;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implementations must be serializable. There are two overloads for sending: one streams, the
 * other takes the whole file as a byte array. Most methods can also fail while looking up
 * services. The byte-array send, stopService, getAllCachedFiles and getChecksum can fail only with
 * IOException, and getCacheServerPatchLevel declares no exceptions. CacheServerContextImpl creates
 * one instance per client cache database and keeps it for reuse.
 */
@Version("%full_filespec: CacheServerFileService.java,J#2:java:BJ#1 %")
public interface CacheServerFileService extends Serializable {

    /**
     * Sends the file from source workspace to the remote cache server.
     * 
     * @param fileInfo
     * @param is a file input stream
     * @throws IOException if some IO errors occur while transferring the files.
     */
    void sendFileToCacheServer(VMFileInfo fileInfo, InputStream is) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
            ServiceNotFoundException;
    
    /**
     * Sends the file from source workspace to the remote cache server.
     * 
     * @param fileInfo
     * @param buffer  byte array of file data
     * @throws IOException if some IO errors occur while transferring the files.
     * 
     */
    void sendFileToCacheServer(VMFileInfo fileInfo, byte[] buffer) throws IOException;

    /**
     * Receive the file to the destination workspace from the remote cache server.
     * */
    void receiveFileFromCacheServer(ClientCacheContext ccContext, VMFileInfo fileInfo) throws IOException, ServiceCreateException,
            ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * Gets cached file last modification time.
     */
    VMDate getCacheFileModificationTime(VMFileInfo fileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
            ServiceNotFoundException;

    /**
     * Sets cache file last modification time.
     */
    boolean setCacheFileModificationTime(VMFileInfo fileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
            ServiceNotFoundException;

    /**
     * Gets cache file size.
     */
    long getCacheFileSize(VMFileInfo fileInfo) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException;

    /**
     * Check file exists or not in the clientcache.
     */
    Boolean fileExistsInClientCache(VMFileInfo fileInfo, boolean checkLength) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
            ServiceNotFoundException;

    /**
     * Stop service instances
     */
    void stopService() throws IOException;

    /**
     * Gets all cached files of the given client cache.
     * 
     */
    public List<String> getAllCachedFiles(String clientCacheDb) throws IOException;

    /**
     * File Checksum
     * 
     * @param filePaths
     * @return File objectId and its related check sum.
     * @throws IOException
     */
    public Map<String,Long> getChecksum(List<String> filePaths)throws IOException; 

    /**
     * @return Cache Server patch level
     */
    public String getCacheServerPatchLevel();
}
