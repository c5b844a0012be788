package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;

/**
 * Defines the interface for an object that listens to and reports errors.
 *
 * @version %version: 6 %
 */
@Version("%full_filespec: ErrorEnabled.java,6:java:J#1 %")
public interface ErrorEnabled {
    /**
     * ErrorEnabledAdapter forwards both calls to an ErrorSupport.
     */
    public void addErrorListener(ErrorListener l);

    public void removeErrorListener(ErrorListener l);
}
