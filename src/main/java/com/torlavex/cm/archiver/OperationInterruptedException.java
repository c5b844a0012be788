package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

/**
 * Thrown if an operation is interrupted.  This exception is used 
 * in place of {@link InterruptedException} since that is a checked 
 * exception.
 */
@Version("%full_filespec: OperationInterruptedException.java,3:java:J#1 %")
public class OperationInterruptedException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Unchecked so Lock.lock can throw it. FileLock.lock restores the thread's interrupt flag
     * before throwing it.
     */
    public OperationInterruptedException() {
        super();
    }

    public OperationInterruptedException(String message) {
        super(message);
    }
    
    public OperationInterruptedException(Throwable cause) {
        super( cause );
    }

    public OperationInterruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
