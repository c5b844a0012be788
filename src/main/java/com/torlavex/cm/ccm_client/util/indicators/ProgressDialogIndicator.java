/*
 * Shows a progress dialog as a busy indicator and cancels an attached Future when the dialog
 * returns OPERATION_CANCELED. Turning on queues the dialog onto the Swing event thread. Turning
 * off marks it done and disposes the dialog, so a queued show that runs later is skipped.
 */
package com.torlavex.cm.ccm_client.util.indicators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;

import java.awt.Window;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ProgressDialogIndicator.java,2:java:J#1 %")
public final class ProgressDialogIndicator extends AbstractBusyIndicator {
    /**
     * Constant, for use with getProgressResult.
     * Indicates that the operation is still in progress.
     **/
    public static int OPERATION_IN_PROGRESS = 0;

    /**
     * Constant, for use with getProgressResult.
     * Indicates that the operation was canceled.
     **/
    public static int OPERATION_CANCELED = 1;

    /**
     * Constant, for use with getProgressResult.
     * Indicates that the operation is complete.
     **/
    public static int OPERATION_COMPLETE = 2;

    private final ProgressDialog progress;
    private Future<?> cancellableOperation;
    /**
     * Volatile so a thread other than the event thread sees the result written by the queued task.
     */
    private volatile int progressResult;
    private boolean isDone;

    public ProgressDialogIndicator(final Window window, final String operationText) {
        progress = ProgressDialog.create(window);
        if (operationText != null) {
            getProgressDialog().setOperationText(operationText);
        }
    }

    @Override
    protected void turnIndicatorOn() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Skips showing when turnIndicatorOff already ran before this queued task.
                if (!isDone) {
                    progressResult = getProgressDialog().showDialog();
                    if (progressResult == OPERATION_CANCELED && cancellableOperation != null) {
                        // With true, cancel may interrupt the running operation.
                        cancellableOperation.cancel(true);
                    }
                }
            }
        });
    }

    @Override
    protected void turnIndicatorOff() {
        isDone = true;
        getProgressDialog().dispose();
    }

    public ProgressDialog getProgressDialog() {
        return progress;
    }

    /**
     * Read only once showDialog returns, so it must be set before the dialog closes.
     */
    public void setCancellableOperation(Future<?> operation) {
        cancellableOperation = operation;
    }

    public int getProgressResult() {
        return progressResult;
    }

}
