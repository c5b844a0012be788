package com.torlavex.cm.ccm_client.util.indicators;

import com.torlavex.cm.annotations.Version;

/**
 * Shows or clears a busy state on some part of the user interface.
 */
@Version("%full_filespec: BusyIndicator.java,7:java:J#1 %")
public interface BusyIndicator {

    /**
     * Sets the busy state of this UI.
     *
     * @param busy A value of {@code true} indicates the UI is busy; {@code false} restores it to the default.
     */
    void setBusy(boolean busy);

}
