/*
 * Gives a caller a Stoppable handle on one session. The constructor creates a fresh SessionId, and
 * getSessionId exposes it so the session can be put into the same locator. stop() then asks that
 * locator to stop and remove whatever is registered under the id.
 */
package com.torlavex.cm.internal.objectapi.longcall;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.Stoppable;

import java.io.Serializable;

@Version("%full_filespec: StoppableSessionHelper.java,BJ#16:java:J#1 %")
public class StoppableSessionHelper
    implements Stoppable, Serializable {

    private static final long serialVersionUID = 1L;
    
    final RemoteSessionLocator locator;
    private final SessionLocator.SessionId sessionId;
    
    public StoppableSessionHelper(RemoteSessionLocator locator) {
        this.sessionId = new SessionLocator.SessionId();
        this.locator = locator;
    }
    
    /** Gets the session's identifier. */
    public SessionLocator.SessionId getSessionId() {
        return sessionId;
    }

    public boolean stop() throws CcmException {
        return locator.stopAndRemoveSession(sessionId);
    }
    
}
