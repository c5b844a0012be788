package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Maintains the state of a network operation and provides methods to
 * check its status.  If the operation fails, perhaps due to a network
 * failure, the error status will be stored.
 */
@Version("%full_filespec: OperationMonitor.java,12:java:J#1 %")
public interface OperationMonitor {
    
    /**
     * Attempts to cancel this operation. Cancelling an operation may have
     * unpredictable results and leave the system in an inconsistent state.
     * The effect of cancelling an operation may depend on how far the
     * operation has proceeded.
     * @throws CcmException if server exception is thrown.
     */
    void cancel() throws CcmException;

    /**
     * Check whether or not this monitor may be cancelled.  Will happen
     * after the operation has started, but before it is complete.
     * @return true if this can be cancelled, false otherwise.
     */
    boolean mayBeCancelled();

    /**
     * Returns the percent of work that has been completed in this operation.
     * 100 == the operation is done.  0 the operation is not
     * started.  If some error occurs or you try to get completedness when the
     * operation is waiting to be started, -1 will be returned.  Any other
     * values between 0 and 100 are valid.
     * 
     * @return a value between -1 and 100 indicating how close to completion
     *         the operation is (100 == 100%)
     */
    int getPercentCompleted();
    
    /**
     * Gets the number of steps between the start and the end of the work.  If
     * the size is not known (say, because the total unit is not yet known),
     * than -1 will be returned.
     * 
     * @return the number of steps or the work or -1 if not known
     */
    int getSize();
    
    /**
     * Gets the current location the monitor is, within the steps from the
     * start to the end.  If there is an error or if the operation has not
     * started, -1 will be returned.
     * 
     * @return the current iteration or -1
     */
    int getCurrentLocation();

    /**
     * Get the exception being monitored.
     * 
     * @return CcmException
     */
    CcmException getException();

    /**
     * gets the 'done' state of this monitor.  This method will always return
     * immediately.  This will return true if the operation is finished, false
     * if the operation is still going.  Note that this has nothing to do with
     * whether or not there was an error with this operation.
     * 
     * @return true if the operation is finished
     * @throws CcmException will be thrown if this status could not be
     * retrieved because the remote server or the network has a problem
     */
    boolean isComplete() throws CcmException;

    /**
     * A method that causes this monitor to wait until the operation being
     * monitored completes.  A timeout may be passed that causes this to wait
     * only for a set amount of time.
     * 
     * NOTE: there is no way that
     * this method can determine if the operation being monitored ever
     * finishes, so if it's never completed and this method is waiting forever
     * (no timeout or a timeout of 0), it should be expected that you may
     * never return from this method.
     * 
     * @param timeout amount of time to wait in milliseconds or 0 for wait
     *            forever/until complete
     * @throws CcmException will be thrown if there was an exception from the
     *             server or connection
     * @throws InterruptedException if the current thread was interrupted while
     *             waiting for completion.
     */
    void waitForCompletion(long timeout) throws CcmException,
            InterruptedException;

}
