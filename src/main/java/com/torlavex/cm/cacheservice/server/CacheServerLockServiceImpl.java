/*
 * Keeps one fair read-write lock per database and object id in a static map and creates it on the
 * first request.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.util.CCMWeakValueHashMap;

import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Version("%full_filespec: CacheServerLockServiceImpl.java,5:java:BJ#1 %")
public class CacheServerLockServiceImpl implements CacheServerLockService {

    private static final Map<String, ReentrantReadWriteLock> LOCK_MAP = new CCMWeakValueHashMap<String, ReentrantReadWriteLock>();

    /**
     * Synchronized on this instance, so concurrent first requests made through it create one lock
     * per key, and every caller receives that lock.
     */
    public synchronized ReentrantReadWriteLock getReadWriteLockForObject(String clientCacheDb, String objectId) {

        String lockKeyName = getLockKeyName(clientCacheDb, objectId);
        if (LOCK_MAP.get(lockKeyName) == null) {
            LOCK_MAP.put(lockKeyName, new ReentrantReadWriteLock(true));
        }
        return LOCK_MAP.get(lockKeyName);

    }

    private String getLockKeyName(String clientCacheDb, String objetcId) {
        // For example, database db1 and object 42 give the key db1_42.
        return clientCacheDb + "_" + objetcId;
    }

    /**
     * Releasing a lock the current thread does not hold raises IllegalMonitorStateException, which
     * is printed and not rethrown.
     */
    public void unlockFile(ReentrantReadWriteLock.WriteLock writeLock) {
        try {
            writeLock.unlock();
        } catch (IllegalMonitorStateException exp) {
            exp.printStackTrace();
        }
    }

    public void unlockFile(ReentrantReadWriteLock.ReadLock readLock) {
        try {
            readLock.unlock();
        } catch (IllegalMonitorStateException exp) {
            exp.printStackTrace();
        }
    }
}
