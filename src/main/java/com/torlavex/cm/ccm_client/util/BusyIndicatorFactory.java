package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.BusyWindowDecorator;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses only implement setBusy; every factory method below returns an anonymous subclass.
 */
@Version("%full_filespec: BusyIndicatorFactory.java,16:java:J#1 %")
public abstract class BusyIndicatorFactory implements BusyIndicator {

    public static void run(BusyIndicator busyIndicator, Runnable runnable) {
        busyIndicator.setBusy(true);
        try {
            runnable.run();
        } finally {
            // Runs in finally so the indicator is cleared even when the runnable throws.
            busyIndicator.setBusy(false);
        }
    }

    public static BusyIndicator get(PaneManager paneManager, int paneNumber) {
        try {
            CcmPane pane = paneManager.getPane(paneNumber);
            // A missing pane falls back to the no-op indicator, so callers always get a usable
            // indicator.
            return get(pane);
        } catch (PaneDoesNotExistException ignore) {
            return get();
        }
    }

    /** Get a busy indicator for a CCM pane.
     * 
     * @param pane - an existing pane 
     * @return A BusyIndicator tied to the Busy Indicator for this pane. 
     */
    @Deprecated
    public static BusyIndicator get(CcmPane pane) {
        // The pane must be non-null; the pane's own indicator is returned unchanged.
        return pane.getBusyIndicator();
    }

    /** Wrap a list of busy indicators. The busy indicators will get state change methods in a orderly manner,
     * from begin to end.
     * 
     * @param busyIndicators - the busy indicators we want to wrap into a single busy indicator
     * @return A BusyIndicator tied to all the given busy indicators. 
     */
    public static BusyIndicator get(final BusyIndicator... busyIndicators) {
        final List<BusyIndicator> indicators = Factories.arrayList(Arrays.asList(busyIndicators));
        return new BusyIndicatorFactory() {

            @Override
            public void setBusy(boolean b) {
                // Both busy and release go from first to last, in the order the indicators were
                // passed.
                for (BusyIndicator indicator : indicators) {
                    indicator.setBusy(b);
                }
            }
        };
    }
    
    public static BusyIndicator groupIndicators(final Collection<BusyIndicator> busyIndicators){
        return new BusyIndicatorFactory(){
           
            @Override
            public void setBusy(boolean b){
                // Iterates the collection as given at each call, so later changes to it affect
                // which indicators are toggled.
                for ( BusyIndicator busyIndicator : busyIndicators){
                    busyIndicator.setBusy(b);
                }
            }
        };
    }

    /** Wrap a list of panes. The panes are set busy from first pane to last, and released
     * in reverse order.
     * 
     * @param panes - a list of panes we want to wrap into a single busy indicator
     * @return A BusyIndicator tied together to all panes specified.
     */
    public static BusyIndicator get(Collection<? extends CcmPane> panes) {
        final List<CcmPane> defensiveCopy = Factories.arrayList(panes);
        return new BusyIndicatorFactory() {

            @Override
            public void setBusy(boolean b) {
                if (b) {
                    // The wait cursor is shown before any pane is marked busy and hidden only
                    // after all panes are released.
                    CcmClient.getPaneManager().showWaitCursor(true);
                    for (CcmPane pane : defensiveCopy) {
                        pane.getBusyIndicator().setBusy(true);
                    }
                } else {
                    Collections.reverse(defensiveCopy);
                    for (CcmPane pane : defensiveCopy) {
                        pane.getBusyIndicator().setBusy(false);
                    }
                    CcmClient.getPaneManager().showWaitCursor(false);
                }
            }
        };
    }

    /** Set the busy Indicator for a BusyWindowDecorator
     * 
     * @param decorator - the decorator we will show wait cursors on
     * @return A BusyIndicator tied to Busy Indicator for this frame
     */
    public static BusyIndicator get(final BusyWindowDecorator decorator) {

        return new BusyIndicatorFactory() {

            @Override
            public void setBusy(boolean b) {
                // Only the wait cursor changes; nothing else on the decorator is touched.
                decorator.showWaitCursor(b);
            }
        };
    }

    public static BusyIndicator get() {

        // Does nothing in either state; used where no pane exists to show busy state on.
        return new BusyIndicatorFactory() {
            @Override
            public void setBusy(boolean b) {
            } // nop
        };
    }

}
