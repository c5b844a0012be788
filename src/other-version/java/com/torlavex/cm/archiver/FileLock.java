/*
 * Implements a Lock shared across threads and processes through a directory named after the
 * archive plus ".lock": creating the directory acquires the lock, and deleting it releases it. A
 * static set records the lock directories held in this JVM. lock, lockInterruptibly and the timed
 * tryLock all retry the non-blocking tryLock, sleeping a random interval between attempts. Each
 * successful acquire must be paired with unlock.
 */
package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * File used for determining if an archiver lock has been established
 * for a given archive.
 * This lock is not reentrant.
 *
 * When compared with other implementations of <code>java.util.concurrent.locks.Lock</code>,
 * this lock will have a less predictable acquire time.
 */
@Version("%full_filespec: FileLock.java,BJ#8:java:J#2 %")
public class FileLock implements Lock {
    private static final String LOCK_SUFFIX = ".lock";

    /**
     * Shared by all instances and compared by File equality, so two FileLock objects for the same
     * archive path share one entry; every access synchronizes on the set itself.
     */
    private static final Set< File > currentlyLocked = Factories.hashSet();
    private final File lockFile;
    private final Random sleepModifier = new Random();

    public FileLock( File archiveFile ) {
        // Example: archive "data/a.zip" gives the lock directory "data/a.zip.lock".
        lockFile = new File( archiveFile.getPath() + LOCK_SUFFIX );
    }

    @Override
    public String toString() {
        // Shows "(locked)" whenever the directory exists on disk, even if another process created
        // it.
        return getClass().getSimpleName() + '[' + lockFile.getPath() + (lockFile.exists() ? "(locked)" : "") + ']';
    }

    @Override
    public void lock() {
        try {
            lockInterruptibly();
        } catch ( InterruptedException e ) {
            // Restores the interrupt flag, because lock() cannot declare InterruptedException.
            Thread.currentThread().interrupt();
            throw new OperationInterruptedException( "Interrupted before getting lock" );
        }
    }

    @Override
    public void lockInterruptibly() throws InterruptedException {
        while ( !tryLock() ) {
            TimeUnit.NANOSECONDS.sleep( lockWaitTime() );
        }
    }

    @Override
    public boolean tryLock() {
        // mkdirs can return false when another thread creates the directory at the same moment, so
        // existence is checked again before failing.
        if ( lockFile.getParentFile() != null && !lockFile.getParentFile().exists() && !lockFile.getParentFile().mkdirs() && !lockFile.getParentFile().exists() ) {
            throw new IllegalStateException( "Cannot create archive's parent directory: " + lockFile.getParentFile() );
        }

        // mkdir returns true only to the caller that actually created the directory, which is what
        // gives mutual exclusion.
        boolean mkdirResult = lockFile.mkdir();
        if ( mkdirResult ) {
            synchronized ( currentlyLocked ) {
                if ( !currentlyLocked.contains( lockFile ) ) {
                    currentlyLocked.add( lockFile );
                } else {
                    // The lock directory was created although this lock is already registered as held.
                    getLog().finest( String.format( "mkdir result was incorrect for %s", lockFile ) );
                    return false;
                }
            }
        }
        return mkdirResult;
    }

    @Override
    public boolean tryLock(
            long time, TimeUnit unit ) throws InterruptedException {
        final long endTime = System.nanoTime() + unit.toNanos( time );
        while ( !tryLock() ) {
            final long remaningTime = endTime - System.nanoTime();
            if ( remaningTime <= 0L ) return false;
            // Sleep is capped at the remaining time, so the last attempt happens near the deadline
            // instead of up to 29 ms after it.
            TimeUnit.NANOSECONDS.sleep( Math.min( remaningTime, lockWaitTime() ) );
        }
        return true;
    }

    @Override
    public void unlock() {
        getLog().entering( FileLock.class.getName(), "unlock", lockFile );
        synchronized ( currentlyLocked ) {
            // The in-memory record is dropped before the directory is deleted; the caller's
            // ownership is not checked.
            currentlyLocked.remove( lockFile );
        }
        if ( lockFile.exists() ) {
            if ( !lockFile.delete() ) {
                throw new IllegalStateException( "Failed to delete lock dir: " + lockFile );
            }
        } else {
            getLog().fine( String.format( "Lock file '%s' has already been removed.", lockFile ) );
        }
    }

    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException( "This lock does not support conditions." );
    }

    /**
     * Random wait between 1 and 29 milliseconds, in nanoseconds.
     */
    private long lockWaitTime() {
        return TimeUnit.NANOSECONDS.convert( 1 + sleepModifier.nextInt( 29 ), TimeUnit.MILLISECONDS );
    }

    private static Logger getLog() {
        return Logger.getLogger( FileLock.class.getName() );
    }
}
