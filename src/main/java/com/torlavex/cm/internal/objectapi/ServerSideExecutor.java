package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * This interface is used to execute statements on the server.
 *
 */
@Version("%full_filespec: ServerSideExecutor.java,8:java:J#1 %")
public interface ServerSideExecutor {

    /**
     * Take a callable and call it on the server side.
     *
     * @param callable
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void runOnServer(ServerOnlyCallable callable) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Object returning version.  Takes a callable and returns the result it provides.
     *
     * @param callable
     * @return the result of the callable
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Object callOnServer(ServerOnlyCallable callable) throws BusinessLogicException, ServerCommunicationException;
}
