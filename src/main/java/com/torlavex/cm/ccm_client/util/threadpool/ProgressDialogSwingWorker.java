package com.torlavex.cm.ccm_client.util.threadpool;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.ProgressDialogIndicator;
import com.torlavex.cm.util.EmptyRunnable;
import com.torlavex.cm.util.JavaUtils;

/**
 * Implements a safe structure for performing operations you might want to show
 * a progress dialog for.
 */
@Version("%full_filespec: ProgressDialogSwingWorker.java,3:java:J#1 %")
public abstract class ProgressDialogSwingWorker<T> extends CcmSwingWorker<T> {

    private final ProgressDialogIndicator indicator;

    /**
     * Creates a new SwingWorker that will be cancellable through a progress dialog.
     * The interface updates are run when the indicator stops being busy.
     * @param theIndicator the progress dialog the updates are vectored to.
     * @param errorHandler the error support used to report errors.
     */
    public ProgressDialogSwingWorker(ProgressDialogIndicator theIndicator, ErrorSupport errorHandler) {
        // The wrapper lets the dialog hide before the results are shown. The update action is
        // attached after super because it refers to this.
        super(new UpdateInterfaceWhenCompleteIndicator(theIndicator), errorHandler);
        indicator = theIndicator;
        // Lets the progress dialog cancel this worker.
        indicator.setCancellableOperation(this);
        ((UpdateInterfaceWhenCompleteIndicator)getIndicator()).setUpdateInterfaceAction(new Runnable() {
            @Override
            public void run() {
                // Interface will be updated when the indicator hides,
                // NOT when the background task has completed
                performInterfaceUpdates();
            }
        });
    }

    public ProgressDialogSwingWorker(ProgressDialogIndicator theIndicator) {
        super(theIndicator);
        indicator = theIndicator;
        indicator.setCancellableOperation(this);
    }

    public ProgressDialog getProgressDialog() {
        return indicator.getProgressDialog();
    }

    /**
     * With the first constructor, suppresses the update in done(); the update runs from the wrapper
     * instead, after the indicator stops being busy. Otherwise the update runs as usual.
     */
    @Override
    void onBackgroundProcessingComplete() {
        // With the wrapper, the interface updates are run
        // by the indicator when it stops being busy
        if (!(getIndicator() instanceof UpdateInterfaceWhenCompleteIndicator))
            super.onBackgroundProcessingComplete();
    }

    private static final class UpdateInterfaceWhenCompleteIndicator implements BusyIndicator {

        private final BusyIndicator wrappedIndicator;

        /**
         * Defaults to a no-op, so setBusy(false) does nothing extra before an action is set.
         */
        private Runnable updateInterfaceAction = EmptyRunnable.instance;

        public UpdateInterfaceWhenCompleteIndicator(BusyIndicator theIndicator) {
            wrappedIndicator = theIndicator;
        }

        public void setUpdateInterfaceAction(Runnable theAction) {
            JavaUtils.verifyRequiredParameter(theAction, "action");
            updateInterfaceAction = theAction;
        }

        @Override
        public void setBusy(boolean busy) {
            // The wrapped indicator is cleared first, so the dialog is hidden before the updates
            // run. busy=true is only forwarded.
            wrappedIndicator.setBusy(busy);
            if (!busy)
                updateInterfaceAction.run();
        }
    }
}
