/*
 * Keeps one process-wide CcmRemoteServer in a static field. connectToServer creates a CcmServer on
 * first use and returns that same object afterwards, while getServer hands it back typed as
 * CcmServer only when the server was started in this VM. Both methods synchronize on the class, so
 * concurrent first calls create only one instance.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;

import java.rmi.RemoteException;

@Version("%full_filespec: ServerFactory.java,41:java:J#1 %")
public class ServerFactory {
    
    private static CcmRemoteServer server;
    
    private ServerFactory() {}
    
    public static synchronized CcmRemoteServer connectToServer() 
    		throws CcmFileException, CcmPropertyException, CcmServerStartException, CcmServerVMException {
        // A failed creation leaves the field null, so the next call tries again.
        if (server == null) {
            try {
                server = new CcmServer();
            } catch (RemoteException e) {
                CcmError se = new CcmError(
                        CcmServerErrorDef.SERVER_START,
                        null,
                        new String[] { e.getMessage()},
                        null);
                throw new CcmServerStartException(
                        se,
                        CcmServerErrorDef.SERVER_START_ID);
            }
        }
        return server;
    }
    
    
    /**
     * This method will return the server instance if it's started in this VM.
     * @return the server started in this VM
     * @throws CcmServerVMException if no server was started in this VM
     */
    public static synchronized CcmServer getServer() throws CcmServerVMException {
        // Requires both an existing server object and CcmServer's own report of a start in this
        // VM. The cast below holds because the field is private and is assigned only in
        // connectToServer, which always stores a CcmServer.
        if ((server == null) || !CcmServer.serverStartedInThisVM()) {
            CcmError se = new CcmError(
                    CcmServerErrorDef.NOT_SERVER_VM,
                    null,
                    new String[] { ""},
                    null);
            throw new CcmServerVMException(se);
        }
        return (CcmServer) server;
    }
}
