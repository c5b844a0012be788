/*
 * Progress listener built on AbstractBlockableListener whose wait limit is given at construction
 * and whose timer restarts on each progress event. It supplies the base class with its class name,
 * its logger, the remote wrapper and the progress-timeout error.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteCloseableListener;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import java.util.logging.Logger;

public class ProgressBlockableListener extends AbstractBlockableListener implements ProgressListener {

    private static String SOURCE_CLASS = ProgressBlockableListener.class.getName();
    private static Logger logger = Logger.getLogger(SOURCE_CLASS);
    private RemoteProgressListenerWrapper remoteProgressListenerWrapper;

    public ProgressBlockableListener(RemoteProgressListenerWrapper remoteProgressListenerWrapper, long waitTimeout) {
        super(waitTimeout);
        this.remoteProgressListenerWrapper = remoteProgressListenerWrapper;
    }

    String getClassName() {
        return SOURCE_CLASS;
    }

    Logger getLogger() {
        return logger;
    }

    protected CcmErrorDef getTimeOutError() {
        return ProductAPIErrors.OPERATION_PROGRESS_TIMEOUT;
    }

    public void progressUpdate(ProgressEvent event) {
        // The event itself is not read or forwarded; each update only restarts the timer.
        resetTimer();
    }

    RemoteCloseableListener getRemoteWrapper() {
        return remoteProgressListenerWrapper;
    }
}
