/*
 * Declares the callbacks a remote listener offers for reporting an error and for closing; being
 * both Remote and Serializable, an implementation may be exported over RMI or serialized.
 */
package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.service.ServiceException;

import java.io.Serializable;
import java.rmi.Remote;

@Version("%full_filespec: RemoteCloseableListener.java,5:java:J#2 %")
public interface RemoteCloseableListener extends Remote, Serializable
{

  
   void errorOccurred (CcmError err_p) throws ServiceException ;

   
   void close () throws ServiceException ;

   
   void waitForClose () ;

   
   String getDebugInfo () ;
   
   void setAccentCallingKey (Integer key) ;
}
