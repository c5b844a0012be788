package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.jrfc.CcmIORequestException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.AccentUserInterface;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Accent session.
 *
 */
@Version("%full_filespec: CcmSession.java,44:java:J#1 %")
public class CcmSession extends CcmAllocObjectImpl {

    /**
     * A logger. 
     */
	private final Logger logger = Logger.getLogger(CcmSession.class.getName());

    /**
     * Null for sessions made through the public constructor. When set, calls use the "As" variants
     * on behalf of this user, and log file paths are built from ccmHome.
     */
    private final String logicalUser;
    private final BackendSession backend;
    private final SessionManager.SessionReleaser sessionReleaser;
    private final String ccmHome;

    /**
     * Takes the logical user from the context. A null backend here is the only way to reach
     * SESSION_ACCESS_ERROR in callAccent.
     */
    CcmSession(BackendSession backend, SessionContext context, SessionManager.SessionReleaser sessionReleaser, String ccmHome) {
        this.logicalUser = context.getLogicalUser();
        this.ccmHome = ccmHome;
        this.sessionReleaser = sessionReleaser;
        this.backend = backend;
    }

    /**
     * No logical user and no ccm home, so calls run without "As" and getLogFiles asks the backend
     * for its files.
     */
    public CcmSession(AccentUserInterface aui, String string, String databaseUrl, SessionManager.SessionReleaser sessionReleaser)
    {
    	ccmHome = null;
    	logicalUser = null;
        this.sessionReleaser = sessionReleaser;
    	backend = new BackendSession(aui, string, null, false);
    }
    
    /**
     * Synchronously refresh the server side of the session in case that is disconnected (by the server side engine crashing or the communication
     * being broken. 
     */    
    private void refreshBackend() 
    throws CcmInvalidLoginException, 
           CcmInvalidDatabaseException,
           CcmSessionStartException, 
           CcmResourceException { 

    	// Ask the releaser for a new interface first, then install it in the same final
    	// BackendSession. Holders of this CcmSession keep working. If replaceBackend throws, the
    	// old interface stays in place.
    	AccentUserInterface aui = sessionReleaser.replaceBackend(this);
        backend.replaceAccentInterface(aui);
    }

    /**
     * Get the RFC address of the session's backend Accent session.
     * 
     * @return The Accent RFC address. 
     */
    public RFC_Address getBackendRfcAddress() {
        return backend.getAddress();
    }
    
    /**
     * Get the the AccentUserInterface for this session. The AccentUserInterface is a JRFC session to the accent server.
     * 
     * @return A AccentUserInterface.
     */
    public AccentUserInterface getAccentInterface() {
        return backend.getAccentInterface();
    }
    
    /**
     * 
     * @return A String representation of this session.
     */
    @Override
    public String toString() {
        return "CcmSession to " + this.backend.getAddress();
    }

    /**
     * Executes the requested Accent function.
     * 
     * @param <T> The type parameter used for the <code>returnType</code>.
     * @param _package Accent package
     * @param function Accent function
     * @param args Array of arguments passed to the function.
     * @param includeOBJECT Is a internal Accent OBJECT value included in the function call?
     * @param returnType Type of return value expected
     * 
     * @throws CcmIOException In case of problems with the data communication to the Accent Ink Engine.
     * @throws CcmIllegalFormatException In case the return value results in an invalid response from the Accent Ink Engine.
     * @return The return value of the called function.
     * 
     * @throws CcmSessionAccessException
     */
    public <T extends Acc_Object> T callAccent(String _package, 
    		                                   String function, 
                                               RFC_Argument[] args,
                                               boolean includeOBJECT, 
                                               RFCType<T> returnType) throws CcmSessionAccessException, CcmIOException, CcmIllegalFormatException {
        // Non-reentrant variant; see the private overload for the retry rules.
        return this.callAccent(_package, function, args, includeOBJECT, returnType, false);
    }

    /**
     * Executes the requested Accent function reentrantly. This should only be used from the UI thread.
     * 
     * @param <T> The type parameter used for the <code>returnType</code>.
     * @param _package Accent package
     * @param function Accent function
     * @param args Array of arguments passed to the function.
     * @param includeOBJECT Is a internal Accent OBJECT value included in the function call?
     * @param returnType Type of return value expected
     * 
     * @throws CcmSessionAccessException 
     * @throws CcmIOException a problem with the data communication to the Accent Ink Engine occurs
     * @throws CcmIllegalFormatException if the return value results in an invalid response from the Accent Ink Engine.
     * @return The return value of the called function.
     * 
     * @throws CcmSessionAccessException
     */
    public <T extends Acc_Object> T callAccentReentrant(String _package, 
    		                                            String function, 
                                                       RFC_Argument[] args,
                                                       boolean includeOBJECT, 
                                                       RFCType<T> returnType) throws CcmSessionAccessException, CcmIOException, CcmIllegalFormatException { 
        // Same as callAccent except that the reentrant UI call variants are used.
        return this.callAccent(_package, function, args, includeOBJECT, returnType, true);
    }  
    
    /**
     * Executes the requested Accent function, retrying once after refreshing the backend
     * if the backend session is down.
     */
    @SuppressWarnings("finally")
	private <T extends Acc_Object> T callAccent(String _package, 
    		                                    String function, 
                                                RFC_Argument[] args,
                                                boolean includeOBJECT, 
                                                RFCType<T> returnType,
                                                boolean reentrant) throws CcmSessionAccessException, CcmIOException, CcmIllegalFormatException {
    	
    	
        // The clock is read only when FINER is enabled. Otherwise start stays 0, and the finally
        // block, guarded by the same check, never prints an elapsed time based on it.
        long start = this.logger.isLoggable(Level.FINER) ? System.currentTimeMillis() : 0;
        this.logger.log(Level.FINER, "calling accent: {0}:{1}", new Object[] { _package, function });

        try {
	        T rval;
	        // backend is final, so this check settles the outcome for the whole lifetime of the
	        // session.
	        if (this.backend != null) {
	            // At most one retry. The first CcmIORequestException triggers a refresh and a
	            // second attempt. A second failure is thrown to the caller.
	            boolean mayRetry = true;           
	            do {
	                try {
	                    if (reentrant) {
	                        if (this.logicalUser != null) {
	                            // The interface is fetched again on every pass, so the retry uses
	                            // the one installed by refreshBackend.
	                            rval = this.backend.getAccentInterface().uiReentrantCallAs(this.logicalUser, _package, function, args, includeOBJECT, returnType); 
	                        } else {
	                            rval = this.backend.getAccentInterface().uiReentrantCall(_package, function, args, includeOBJECT, returnType);                
	                        }
	                    } else {
	                        if (this.logicalUser != null) {
	                            rval = this.backend.getAccentInterface().uiCallAs(this.logicalUser, _package, function, args, includeOBJECT, returnType); 
	                        } else {
	                            rval = this.backend.getAccentInterface().uiCall(_package, function, args, includeOBJECT, returnType);                
	                        }
	                    }
	                    this.logger.log(Level.FINER, "returned from {0}:{1} with {2}", new Object[] {_package, function, rval});
	                    return rval;
	                } catch (CcmIORequestException e) {
	                    // mayRetry is cleared only after a successful refresh. A failed refresh
	                    // ends the call at once.
	                    if (mayRetry) {
	                        try {
	                            this.logger.log(Level.FINE, "Accent call {0}:{1} failed, backend session down. Retrying.", new Object[] { _package, function });
	                            this.refreshBackend();
	                            mayRetry = false;
	                        } catch (Exception ex) {
	                            this.logger.log(Level.WARNING, "refresh failed", ex);
	                            // The caller sees the original I/O failure, not the refresh error.
	                            // The refresh error is only logged.
	                            throw e;
	                        }
	                    } else {
	                        // Propagate original exception.
	                        throw e;
	                    }
	                }
	            } while (true);
	        } else {
	            CcmError ccmErr = new CcmError(CcmSessionMgrErrorDef.SESSION_ACCESS_ERROR);
	            throw new CcmSessionAccessException(ccmErr);
	        }
        } finally {
            // Runs on normal return and on every exception, so the timing covers failed calls and
            // retries too.
            if (this.logger.isLoggable(Level.FINER)) {
            	this.logger.log(Level.FINER, "Leaving callAccent {0}:{1}; execution time {2} ms.", new Object[] { _package, function, System.currentTimeMillis()-start });
            }
        }
    }
    
    /**
     * Get the log files of this session.
     * 
     * @return The log files.
     */
    public List<File> getLogFiles() {
        // A logical user means the log files are derived from ccmHome. Otherwise the backend
        // reports them.
        if (this.logicalUser != null) {
            List<File> files = new LinkedList<File>();
            if (this.ccmHome != null) {
                // Example: ccmHome "/opt/ccm" and logicalUser "build" give
                // /opt/ccm/log/build_ui.log and /opt/ccm/log/build_eng.log.
                files.add(new File(new File(this.ccmHome, "log"), this.logicalUser + "_ui.log"));
                files.add(new File(new File(this.ccmHome, "log"), this.logicalUser + "_eng.log"));
            } else {
                // A logical user without a ccm home has no known log location, so this throws
                // instead of returning an empty list.
                throw new UnsupportedOperationException("Unknown log file location for CS backend sessions.");
            }
            return files;
        } else {
            // Returns a new list, so callers may change it without touching the backend's list.
            return new LinkedList<File>(this.backend.getLogFiles());
        }
    }
    
    /**
     * Releases the session through the session releaser, if there is one.
     */
    @Override
    protected void internalFree() {
        // The releaser may be null for sessions made through the public constructor. In that case
        // freeing only logs.
        if (this.sessionReleaser != null) {
            this.sessionReleaser.releaseSession(this);
        }
        logger.finer("Session has been freed.");
    }

}
