/*
 * Base class for servlets exported over RMI: the UnicastRemoteObject constructor exports each
 * instance, which is why construction may throw RemoteException. Its helpers route session
 * allocation and servlet lookup through the CcmServer returned by ServerFactory.getServer, so they
 * work only in the VM where that server was started and otherwise fail with CcmServerVMException.
 * It also keeps a log writer that can be set once.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.CcmSessionStartException;
import com.torlavex.cm.sessionmgr.SessionContext;
import com.torlavex.cm.util.LogWriter;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

@Version("%full_filespec: CcmServlet.java,27:java:J#1 %")
public abstract class CcmServlet extends UnicastRemoteObject {
    
    private LogWriter logWriter;
    
    protected CcmServlet() throws RemoteException {
        super();
    }

    protected CcmSession allocSession(SessionContext sessionContext, String sessionType)
    throws
    CcmInvalidLoginException,
    CcmInvalidDatabaseException,
    CcmSessionStartException,
    CcmResourceException,
    CcmServerVMException {
        
        CcmServer server = ServerFactory.getServer();
        return server.allocLocalSession(sessionContext, sessionType);
    }
    
    protected Remote findServlet(String className)
    throws
    CcmServletClassException,
    CcmServletInstantiationException,
    CcmServletAccessException,
    CcmServerVMException {
        
        CcmServer server = ServerFactory.getServer();
        return server.findServlet(className);
    }
    
    public synchronized void setLogWriter(LogWriter logWriter) {
        // The first non-null writer wins and later calls are ignored; a null argument leaves the
        // field open for a later set.
        if (this.logWriter == null) {
            this.logWriter = logWriter;
        }
    }

    protected synchronized LogWriter getLogWriter() {
        return logWriter;
    }
}
