/*
 * Keeps local warning listeners in a static map keyed by a random UUID. It hands out a
 * service-container entity created for that UUID, so a warning delivered to the entity reaches the
 * listeners stored under the same id. createWarningListenerForList registers this class with the
 * container when the service is not found. It then creates the entity and stores the list last.
 * warningOccurred looks the list up by id and calls each listener in list order, and close removes
 * the entry.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.event.WarningEvent;
import com.torlavex.cm.util.event.WarningListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

@Version("%full_filespec: WarningListenerWrapper.java,4:java:J#1 %")
@SuppressWarnings("serial")
public class WarningListenerWrapper implements CloseableWarningListener
{
   private static final long serialVersionUID = 1L;

   private final UUID objectId;
   
   /**
    * A WeakHashMap drops an entry once its UUID key is no longer strongly referenced elsewhere,
    * for example by a wrapper's objectId field.
    */
   private static Map<UUID, List<WarningListener>> localListeners = new WeakHashMap<UUID, List<WarningListener>>();
   
   private static void addMessageListeners(UUID objId, List<WarningListener> listeners)
   {
      List<WarningListener> list = localListeners.get(objId);
      // For a new id, the caller's list object itself is stored, not a copy, so later changes to
      // that list show up here. For an existing id, the new entries are appended.
      if(list == null)
         localListeners.put(objId, listeners);
      else
         list.addAll(listeners);
   }
   
   private static List<WarningListener> getMessageListeners(UUID objId)
   {
      return localListeners.get(objId);
   }
   
   private static List<WarningListener> removeMessageListeners(UUID objId)
   {
      return localListeners.remove(objId);
   }
   
   
   public WarningListenerWrapper(Object objectId)
   {
      // The argument is cast to UUID, so an object of any other type throws ClassCastException.
      this.objectId = (UUID) objectId;
   }
   
   @Override
   public void close()
   {
      removeMessageListeners(this.objectId);
   }      
   
   static public CloseableWarningListener createWarningListener(WarningListener warningListener)throws ServerCommunicationException
   {
      List<WarningListener> list = new ArrayList<WarningListener>();
      list.add(warningListener);
      return createWarningListenerForList(list);
   }
   
   static public CloseableWarningListener createWarningListenerForList(List<WarningListener> warningListenerList) throws ServerCommunicationException
   {
      UUID objectId = UUID.randomUUID();
      
      CloseableWarningListener cwl;
      
      try
      {
         cwl = ServiceContainer.getContainer().createEntityService(CloseableWarningListener.class, objectId);
      }
      catch (ServiceNotFoundException snfEx)
      {
         try
         {
            ServiceContainer.getContainer().addEntityService(WarningListenerWrapper.class, CloseableWarningListener.class,
                  "1.0", WarningListenerWrapper.class.getName());
         }
         catch (ServiceCreateException scEx)
         {
            throw new ServerCommunicationException(scEx);
         }
         catch (ServiceAlreadyExistException saeEx)
         {
            throw new ServerCommunicationException(saeEx);
         }
         
         try
         {
            cwl = ServiceContainer.getContainer().createEntityService(CloseableWarningListener.class, objectId);
         }
         catch (ServiceNotFoundException snfEx2)
         {
            throw new ServerCommunicationException(snfEx2);
         }
      }
      
      // Listeners are stored only after the entity exists, so a failed creation leaves no map
      // entry behind.
      addMessageListeners(objectId, warningListenerList);
      return cwl;
   }
      
   @Override
   public void warningOccurred(WarningEvent evt)
   {
      List<WarningListener> listeners = getMessageListeners(objectId);
      // The list is null after close, or when the weak map has dropped the entry; the warning is
      // then ignored.
      if (listeners != null)
      {
         for(WarningListener l: listeners)
         {
            l.warningOccurred(evt);
         }
      }
   }  
}
