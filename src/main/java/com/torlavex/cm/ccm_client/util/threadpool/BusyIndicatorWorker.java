package com.torlavex.cm.ccm_client.util.threadpool;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Extends SwingWorker to add busy indication functionality.  The BusyIndicator first sets busy
 * whenever a worker becomes active, and resets busy when done.
 *
 * This worker manages busy indication across all work functions.  The actual work executed determines whether the
 * overall operation is actually busy
 */

@Version("%full_filespec: BusyIndicatorWorker.java,30:java:J#1 %")
public abstract class BusyIndicatorWorker<T, V> extends SwingWorker<T, V> {
    private final BusyIndicator indicator;

    public BusyIndicatorWorker(BusyIndicator theIndicator) {
        // A null indicator is tolerated. It falls back to the factory default and is logged only
        // at FINE level.
        if (theIndicator == null) {
            Logger.getLogger(getClass().getName()).fine("Value of theIndicator should (must) not be null.");
            indicator = BusyIndicatorFactory.get();
        } else {
            indicator = theIndicator;
        }
        addPropertyChangeListener(new ChangeListener());
    }

    /**
     * @return the indicator that shows this worker busy
     */
    protected BusyIndicator getIndicator() {
        return indicator;
    }

    /**
     * If called off the event dispatch thread, this re-queues itself there and returns, so setBusy
     * always runs on that thread. Only STARTED sets busy and only DONE clears it; PENDING leaves
     * the indicator unchanged.
     */
    private void updateIndicator(final StateValue state) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateIndicator(state);
                }
            });
            return;
        }
        switch (state) {
            case STARTED:
                indicator.setBusy(true);
                break;
            case DONE:
                indicator.setBusy(false);
                break;
        }
    }

    private class ChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Only "state" events that carry a StateValue reach the indicator. Progress and other
            // bound properties are ignored.
            if (evt.getPropertyName().equals(SWING_WORKER_STATE) && (evt.getNewValue() instanceof StateValue))
                BusyIndicatorWorker.this.updateIndicator((StateValue) evt.getNewValue());
        }

    }

    private static final String SWING_WORKER_STATE = "state";
}
