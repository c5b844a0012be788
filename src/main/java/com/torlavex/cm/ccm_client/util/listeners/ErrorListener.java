/*
 * Callback contract for reporting CcmException errors and plain text messages, plus a boolean
 * isVisual query answered by each implementer.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

import java.util.EventListener;

@Version("%full_filespec: ErrorListener.java,9:java:J#1 %")
public interface ErrorListener extends EventListener {
    void reportError(CcmException e);
    void showMessage(String msg);
    boolean isVisual();
}
