package com.torlavex.cm.ccm_client.util.threadpool;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.errorapi.CcmException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses update the user interface by overriding the updateInterface methods. {@link #done()} is final
 * so that the continuation of the work cannot be broken.
 *
 */
@Version("%full_filespec: CcmSwingWorker.java,5:java:J#1 %")
public abstract class CcmSwingWorker<T> extends BusyIndicatorWorker<T, Void> {

    private final ErrorSupport errorSupport;

    @Deprecated
    public CcmSwingWorker() {
        this(defaultBusyIndicator(), defaultErrorSupport());
    }

    @Deprecated
    public CcmSwingWorker(ErrorSupport errorSupport) {
        this(defaultBusyIndicator(), errorSupport);
    }

    public CcmSwingWorker(BusyIndicator indicator) {
        this(indicator, defaultErrorSupport());
    }

    /**
     * A null error support is replaced by a fresh instance. A null indicator is handled by the
     * superclass.
     */
    public CcmSwingWorker(BusyIndicator indicator, ErrorSupport errorSupport) {
        super(indicator);
        if (errorSupport == null)
            errorSupport = defaultErrorSupport();
        this.errorSupport = errorSupport;
    }

    public ErrorSupport getErrorSupport() {
        return errorSupport;
    }

    /**
     * Override this method to update the user interface.
     */
    protected void updateInterface(T result) {
        // override me, please
    }

    /**
     * Override this method to update the user interface.
     */
    protected void updateInterface() {
        // override me, please
    }

    protected void updateInterfaceOnCancel() {
        // override me, if required
    }

    /**
     * A RuntimeException or Error is rethrown here, with the calling stack appended, instead of
     * being reported. A CcmException goes to the error support, and any other checked exception is
     * only logged at INFO.
     */
    protected void updateInterfaceOnError(Throwable e) {
        SwingHelper.throwIfUnchecked(e);
        if (e instanceof CcmException) {
            getErrorSupport().reportError((CcmException) e);
        } else {
            Logger.getLogger(getClass().getName()).log(Level.INFO, "Exception getting value", e);
        }
    }

    /**
     * The no-arg updateInterface always runs first, even after cancel or failure. Then exactly one
     * of the result, cancel or error hooks runs. Being final keeps this order fixed for
     * subclasses.
     */
    @Override
    protected final void done() {
        onBackgroundProcessingComplete();
    }

    /**
     * Called when the background processing has ended; performs the interface updates unless a
     * subclass runs them at another time.
     */
    void onBackgroundProcessingComplete() {
        performInterfaceUpdates();
    }

    /**
     * Runs the updateInterface hooks in the order described at {@link #done()}.
     */
    void performInterfaceUpdates() {
        try {
            updateInterface(); // Called before the result is passed on
            try {
                T value = this.get();
                updateInterface(value);
            } catch (CancellationException e) {
                Logger.getLogger(getClass().getName()).log(Level.INFO, "Action cancelled");
                updateInterfaceOnCancel();
            } catch (InterruptedException e) {
                Logger.getLogger(getClass().getName()).log(Level.INFO, "Action interrupted");
                updateInterfaceOnCancel();
            } catch (ExecutionException e) {
                updateInterfaceOnError(e.getCause());
            }
        } catch (RuntimeException e) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } catch (AssertionError e) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private static BusyIndicator defaultBusyIndicator() {
        return BusyIndicatorFactory.get();
    }

    private static ErrorSupport defaultErrorSupport() {
        return new ErrorSupport();
    }

}
