package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A very simple, cross platform file lock using directories for locks.
 *
 */
@Version("%full_filespec: FileLock.java,5:java:J#2 %")
public class FileLock implements Lock
{
    /**
     * The suffix of the directory used for locking the archive.
     */
    private static final String LOCK_SUFFIX = ".lock";
    
    private final File lockFile;

    /**
     * Used to avoid a busy wait by sleeping in lock methods.
     */
    private final Random sleepModifier = new Random();
    
    /**
     * Create a new instance of this lock for the named file.
     * @param target
     */
    public FileLock( File target )
    {
        // The lock is a directory beside the target, e.g. "data/foo" locks through
        // "data/foo.lock".
        this.lockFile = new File( target.getPath() + LOCK_SUFFIX );
    }

    /**
     * Generates a string representation of this type.
     */
    public String toString()
    {
        return getClass().getSimpleName() + '['
            + this.lockFile.getPath() 
            + (this.lockFile.exists() ? "(locked)" : "")
            + ']';
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.locks.Lock#lock()
     */
    public void lock()
    {
        try
        {
            this.lockInterruptibly();
        }
        catch ( InterruptedException ex )
        {
            // Restore the interrupt status and report the interruption
            // with an unchecked exception, as the interface does not
            // declare checked exceptions.
            Thread.currentThread().interrupt();
            throw new OperationInterruptedException( "Interrupted before getting lock" );
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.locks.Lock#lockInterruptibly()
     */
    public void lockInterruptibly() throws InterruptedException
    {
        // Waits with no limit. Only removal of the lock directory, or an interrupt, ends the wait.
        while ( !this.tryLock() )
        {
            long pause = this.lockWaitTime();
            TimeUnit.NANOSECONDS.sleep( pause );
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.locks.Lock#tryLock()
     */
    public boolean tryLock()
    {
        //check whether the directory exists first, because if we're not going to be able to create
        //the lock dir we shouldn't be attempting to lock.
        final File parent = this.lockFile.getAbsoluteFile().getParentFile();
        if ( !parent.exists() && !parent.mkdirs() )
        {
            // Check again after mkdirs fails, because another process may have created the parent
            // in the meantime.
            if ( !parent.exists() ) 
            {
                throw new IllegalStateException( "Cannot create archive's parent directory: " + parent );
            }
        } 
        
        // mkdir creates the directory only if it is absent and returns false otherwise, so only
        // one caller wins. The lock is not reentrant: a holder calling again also gets false.
        return this.lockFile.mkdir();
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.locks.Lock#tryLock(long,
     *      java.util.concurrent.TimeUnit)
     */
    public boolean tryLock( long time, TimeUnit units )
            throws InterruptedException
    {
        final long maxTime = System.nanoTime() + units.toNanos( time );
        while ( !this.tryLock() )
        {
            final long now = System.nanoTime();
            // Compare by difference rather than "now > maxTime" so the check stays correct if
            // nanoTime wraps.
            if ( maxTime - now <= 0 )
                return false;
            // Sleep no longer than the time left, so the deadline is overrun by at most one
            // tryLock attempt.
            TimeUnit.NANOSECONDS.sleep( Math.min( maxTime - now, this
                    .lockWaitTime() ) );
        }
        
        return true;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.locks.Lock#unlock()
     */
    public void unlock()
    {
        // Ownership is not checked: any instance for the same target removes the directory.
        // Deletion fails, and this throws, if the directory is absent or not empty.
        if ( !this.lockFile.delete() )
        {
            throw new IllegalStateException( "Failed to delete lock dir: " + this.lockFile );
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.concurrent.locks.Lock#newCondition()
     */
    public Condition newCondition()
    {
        throw new java.lang.UnsupportedOperationException( "This lock does not support conditions." );
    }

    private long lockWaitTime()
    {
        //avoid a busy wait
        return TimeUnit.NANOSECONDS.convert( 1 + this.sleepModifier.nextInt( 29 ), TimeUnit.MILLISECONDS );
    }
}
