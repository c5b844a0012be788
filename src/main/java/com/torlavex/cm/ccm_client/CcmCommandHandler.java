/*
 * Lets other processes obtain and release sessions from this client over the RFC layer.
 * allowSessionRequests builds a CcmCommandHandler, whose constructor creates a
 * SessionRequestReceiver and records its local address for getAddress. The receiver publishes
 * get_session and release_session under the service name dc_sessions. Two static flags, each
 * guarded by its own lock, allow only one handler and one receiver to be created, and a second
 * attempt fails with ALREADY_EXISTS. Incoming requests are forwarded to the server's
 * SessionReserver servlet along with the handler's session context and engine host.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_ConnectionCallback;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.server.SessionReserver;
import com.torlavex.cm.server.SessionReserverImpl;
import com.torlavex.cm.sessionmgr.SessionContext;

@Version("%full_filespec: CcmCommandHandler.java,11:java:J#1 %")
public class CcmCommandHandler {

    /**
     * Two separate locks. The handler's constructor holds CREATE_LOCK while it builds a receiver
     * that takes SRR_CREATE_LOCK, so in this code they are always taken in that order.
     */
    private final static Object CREATE_LOCK = new Object();
    private final static Object SRR_CREATE_LOCK = new Object();
    private static boolean created = false;
    /**
     * Set only when a receiver has been created; until then it stays null.
     */
    private static RFC_Address sessionRequestReceiverAddr;
    private static boolean srr_created = false;
    /**
     * Read by the inner receiver on each get_session call and passed to reserveSession.
     */
    private final SessionContext sessionContext;
    private final String engineHost;

    public class SessionRequestReceiver extends AccentCallable implements
            RFC_ConnectionCallback {

        /**
         * @throws CcmJRFCException
         * @throws CcmIOException
         * 
         */
        public SessionRequestReceiver() throws CcmJRFCException,
                CcmIOException {
            super("dc_sessions");
            synchronized (SRR_CREATE_LOCK) {
                // Checked inside the lock, so two concurrent constructions cannot both publish.
                // The flag is set only after ready() returns, so a construction that throws leaves
                // it false.
                if (srr_created) {
                    CcmError error = new CcmError(
                            CcmJRFCErrorDef.ALREADY_EXISTS);
                    throw new CcmJRFCException(error);
                }
                try {
                    // Published with one string argument and a string result, the same shape as
                    // get_session below. release_session is published likewise but returns void.
                    publish("get_session", new RfcConstructor[] { Acc_String.SEED },
                            Acc_String.getRfcType());
                } catch (CcmInvalidMethodException cime) {
                    CcmError error = new CcmError(
                            CcmJRFCErrorDef.INVALID_METHOD);
                    throw new CcmJRFCException(error);
                }
                try {
                    publish("release_session", new RfcConstructor[] { Acc_String.SEED },
                            Acc_Void.getRfcType());
                } catch (CcmInvalidMethodException cime) {
                    CcmError error = new CcmError(
                            CcmJRFCErrorDef.INVALID_METHOD);
                    throw new CcmJRFCException(error);
                }
                // Called only after both methods are published.
                ready();
                srr_created = true;
            }
        }

        /**
         * Releases the session reserved for the failed address; any error in finding the servlet
         * or releasing is ignored.
         */
        public void reportConnectionFailure(RFC_Address addr, Exception e) {
            try {
                ((SessionReserver) ServerFactory.connectToServer()
                        .findServlet(SessionReserverImpl.class.getName()))
                        .releaseSession(addr);
            } catch (Exception ex) {
            }
        }

        /**
         * Registers this receiver as a connection monitor, then asks the reserver for a session
         * for the caller's address. The reserved address goes back as text. Any failure yields the
         * empty string instead of an error.
         */
        public Acc_String get_session(Acc_String addrText) {
            try {
                addConnectionMonitor(this);
                RFC_Address rfca = ((SessionReserver) ServerFactory
                        .connectToServer().findServlet(
                                SessionReserverImpl.class.getName()))
                        .reserveSession(new RFC_Address(addrText.getValue()),
                                sessionContext, engineHost);
                return new Acc_String(rfca.toString());
            } catch (Exception e) {
                return Acc_String.EMPTY_STRING;
            }
        }

        /**
         * Removes the monitor before releasing, and returns the void instance even when the
         * release fails.
         */
        public Acc_Void release_session(Acc_String addrText) {
            try {
                removeConnectionMonitor(this);
                ((SessionReserver) ServerFactory.connectToServer().findServlet(
                        SessionReserverImpl.class.getName())).releaseSession(
                        new RFC_Address(addrText.getValue()));
            } catch (Exception e) {
            }
            return Acc_Void.INSTANCE;
        }
    }
    
    /**
     * @throws CcmJRFCException
     * 
     */
    private CcmCommandHandler(ClientSessionContext ccsc, String engineHost) throws CcmJRFCException {
        // Both fields are assigned before the receiver is created, so its methods always see them
        // set.
        this.sessionContext = ccsc.getSessionContext();
        this.engineHost = engineHost;
        synchronized (CREATE_LOCK) {
            if (created) {
                CcmError error = new CcmError(CcmJRFCErrorDef.ALREADY_EXISTS);
                throw new CcmJRFCException(error);
            }
            try {
                SessionRequestReceiver srr = new SessionRequestReceiver();
                sessionRequestReceiverAddr = srr.getLocalAddress();
                // Set only after the receiver exists, so a failed attempt leaves it false and a
                // later call can try again.
                created = true;
            } catch (Exception e) {
                System.err.println("Unable to receive session requests from ccm processes.");
                e.printStackTrace();
                // Failures are printed, and CcmExceptions are also reported to the user. The
                // constructor then returns normally with no receiver and a null address.
                if (e instanceof CcmException) {
                    MessageManager.getInstance().reportError((CcmException)e);
                }
            }
        }
    }

    /**
     * The handler object is not kept: all it sets up lives in static state and in the receiver. An
     * ALREADY_EXISTS failure on a repeat call is discarded here.
     */
    public synchronized static void allowSessionRequests(ClientSessionContext ccsc,
            String engineHost) {
        try {
            new CcmCommandHandler(ccsc, engineHost);
        } catch (Exception e) {
        }
    }

    /**
     * @return Primary address of communication endpoint.
     */
    public static RFC_Address getAddress() {
        // Null until allowSessionRequests has created a receiver.
        return sessionRequestReceiverAddr;
    }

}
