/*
 * Counts nested busy requests on the event dispatch thread so one indicator serves all of them;
 * subclasses supply the on and off hooks.
 */
package com.torlavex.cm.ccm_client.util.indicators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.util.concurrent.atomic.AtomicInteger;

@Version("%full_filespec: AbstractBusyIndicator.java,3:java:J#1 %")
public abstract class AbstractBusyIndicator implements BusyIndicator {

    //
    //  PRIVATE
    //

    private final AtomicInteger nestingLevel = new AtomicInteger();

    //
    //  IMPLEMENTATION OF THE BusyIndicator INTERFACE
    //

    @Override
    public final void setBusy(boolean busy) {
        GuiTools.assertEventDispatchThread();
        if (busy) {
            // Example: true, true, false leaves the count at 1 and the indicator on; a second
            // false brings it to 0 and calls turnIndicatorOff.
            if (nestingLevel.getAndIncrement() == 0) {
                turnIndicatorOn();
            }
        } else {
            if (nestingLevel.decrementAndGet() == 0) {
                turnIndicatorOff();
            }
        }
    }

    //
    //  INTERFACE
    //

    protected abstract void turnIndicatorOn();

    protected abstract void turnIndicatorOff();

}
