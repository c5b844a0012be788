/*
 * Declares the session registry contract: store a session under a SessionId, remove it and get it
 * back, or stop it and remove it in one call. SessionLocator implements it with a synchronized
 * map.
 */
package com.torlavex.cm.internal.objectapi.longcall;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.sessionmgr.CcmSessionAccessException;

@Version("%full_filespec: RemoteSessionLocator.java,BJ#9:java:J#1 %")
public interface RemoteSessionLocator {

    public void putSession(SessionLocator.SessionId id, ObjectApiSession session);
    public ObjectApiSession removeSession(SessionLocator.SessionId id);
    public boolean stopAndRemoveSession(SessionLocator.SessionId id) throws CcmSessionAccessException, CcmIOException;

}
