/*
 * Single-method hook for starting a remote server; run reports failure through
 * CcmServerStartException.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RemoteServerStartupStrategy.java,5:java:J#1 %")
public interface RemoteServerStartupStrategy {
    
    void run() throws CcmServerStartException; 

}
