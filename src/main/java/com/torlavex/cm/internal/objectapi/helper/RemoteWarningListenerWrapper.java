/*
 * Adapts one local WarningListener, or a list of them, into a RemoteWarningListener that can be
 * serialized and called over RMI. Each constructor registers its listeners through
 * WarningListenerWrapper and keeps the CloseableWarningListener that comes back. warningOccurred
 * forwards to that listener. On the side that built this object, finalization closes it, which
 * drops the registration.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.WarningEvent;
import com.torlavex.cm.util.event.WarningListener;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

@SuppressWarnings("serial")
public class RemoteWarningListenerWrapper implements RemoteWarningListener, Serializable
{
   /**
    * Because this field is transient, it is null in a deserialized copy. So only the instance
    * created in this process closes the listener when it is finalized.
    */
   private transient Object clientSideFlag = new Object();
   private static final long serialVersionUID = 1L;

   final CloseableWarningListener serializedListener; 
   
   public RemoteWarningListenerWrapper(WarningListener warningListener) throws ServerCommunicationException
   {
      this.serializedListener = WarningListenerWrapper.createWarningListener(warningListener);
   }
   
   public RemoteWarningListenerWrapper(List<WarningListener> warningListenerList) throws ServerCommunicationException
   {
      this.serializedListener = WarningListenerWrapper.createWarningListenerForList(warningListenerList);         
   }
   
   @Override
   public void warningOccurred(WarningEvent evt) throws RemoteException
   {
      try
      {
         this.serializedListener.warningOccurred(evt);
      }
      catch (Throwable t)
      {
         // Any Throwable, unchecked exceptions and errors included, is wrapped, so the remote
         // caller only ever sees the RemoteException that the interface declares.
         throw new RemoteException("Failed to call warningOccurred()", t);
      }
   }
   
   @Override
   protected void finalize()
   {
      if (this.clientSideFlag != null)
      {
         this.serializedListener.close();
      }
   }
}
