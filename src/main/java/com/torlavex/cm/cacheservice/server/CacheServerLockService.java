/*
 * Hands out one read-write lock per client cache database and object id, and releases write or
 * read locks taken from it.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;

import java.util.concurrent.locks.ReentrantReadWriteLock;

@Version("%full_filespec: CacheServerLockService.java,2:java:BJ#1 %")
public interface CacheServerLockService {

    ReentrantReadWriteLock getReadWriteLockForObject(String clientCacheDb, String objectId);

    void unlockFile(ReentrantReadWriteLock.WriteLock writeLock);

    void unlockFile(ReentrantReadWriteLock.ReadLock readLock);

}
