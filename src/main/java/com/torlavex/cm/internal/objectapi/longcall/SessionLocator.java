package com.torlavex.cm.internal.objectapi.longcall;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.sessionmgr.CcmSessionAccessException;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.UID;
import java.util.Map;
import java.util.Random;

@Version("%full_filespec: SessionLocator.java,BJ#11:java:J#1 %")
public class SessionLocator implements com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    
    private final Map<SessionId, ObjectApiSession> sessionMap =
        Factories.hashMap();

    /**
     * Not synchronized itself: the session is taken out of the map under the lock, and
     * stopOperation runs outside it, so a slow stop never blocks putSession or removeSession.
     * Returns false when nothing is registered under id, including a second stop of the same id.
     */
    public boolean stopAndRemoveSession(SessionId id) throws CcmSessionAccessException, CcmIOException {
        ObjectApiSession session = removeSession(id);
        if (session != null) {
            session.stopOperation();
            return true;
        }
        return false;
    }
    
    /**
     * All access to sessionMap goes through these synchronized methods.
     */
    public synchronized void putSession(SessionId id, ObjectApiSession session) {
        sessionMap.put(id, session);
    }
    
    public synchronized ObjectApiSession removeSession(SessionId id) {
        return sessionMap.remove(id);
    }
    
    
    /**
     * A globally unique identifier of a session.
     */
    public static class SessionId implements Serializable {
        
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 1L;
        
        /** This instance's identifier, unique on this host */
        private final UID uid = new UID();
        
        /**
         * An object representing the localhost. This will be an instance of
         * InetAddress if the machine's network has been configured properly;
         * if not, it will be a String based on the system username and
         * a random number.
         */
        private final Object hostIdentifier;
        
        /**
         * Hash code is pre-computed; all fields contribute to it.
         */
        private final int hashCode;
        
        /** Constructor */
        public SessionId(){ 

            Object localHost;
            try {
                localHost = InetAddress.getLocalHost();
            } catch (UnknownHostException e) {
                // With assertions enabled this throws AssertionError. Without them the id falls
                // back to the user name plus a random long, so ids made on different hosts stay
                // unlikely to be equal.
                assert false:"Failing to find IP address for local host.";
                localHost = System.getProperty("user.name") + new Random().nextLong();
            }
            hostIdentifier = localHost;
            // All fields are final, so the hash is computed once from the same two fields that
            // equals compares.
            hashCode = uid.hashCode() + hostIdentifier.hashCode();
        }
        
        @Override
        public boolean equals(Object o) {
            // instanceof also rejects null.
            if( ! (o instanceof SessionId) ){
                return false;
            }
            SessionId other = (SessionId) o;
            return uid.equals(other.uid) &&
                    hostIdentifier.equals(other.hostIdentifier); 
        }
        
        @Override
        public int hashCode() {
            return hashCode;
        }
        
    }

}
