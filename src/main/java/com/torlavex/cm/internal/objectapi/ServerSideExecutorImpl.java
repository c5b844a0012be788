/*
 * Runs a ServerOnlyCallable by invoking its call() directly on the calling thread, with nothing in
 * between; the two methods differ only in whether the callable's result is handed back.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Implementation that calls the callable directly.
 *
 */
@Version("%full_filespec: ServerSideExecutorImpl.java,9:java:J#1 %")

public class ServerSideExecutorImpl implements ServerSideExecutor {


    /* (non-Javadoc)
     * @see com.torlavex.cm.internal.objectapi.ServerSideExecutor#callOnServer(com.torlavex.cm.internal.objectapi.ServerOnlyCallable)
     */
    @Override
    public Object callOnServer(ServerOnlyCallable callable)
            throws BusinessLogicException, ServerCommunicationException {
        // Any BusinessLogicException or ServerCommunicationException from the callable reaches the
        // caller unchanged.
        return callable.call();
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.internal.objectapi.ServerSideExecutor#runOnServer(com.torlavex.cm.internal.objectapi.ServerOnlyCallable)
     */
    @Override
    public void runOnServer(ServerOnlyCallable callable)
            throws BusinessLogicException, ServerCommunicationException {
        // The result is dropped, but any listener setup and cleanup inside call() still run.
        callable.call();

    }

}
