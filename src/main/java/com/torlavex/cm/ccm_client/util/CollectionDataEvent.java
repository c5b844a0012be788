package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

/**
 * An event that describes a change of an element or of the membership of a collection.
 */
@Version("%full_filespec: CollectionDataEvent.java,1:java:J#1 %")
public class CollectionDataEvent extends EventObject {

   public static enum Type {
      ELEMENT_CHANGED, MEMBERSHIP_CHANGED
   }

   private final Type eventType;
   private final Object changedElement;

   /**
    * EventObject rejects a null source with IllegalArgumentException; type and changedElement are
    * not checked.
    */
   public CollectionDataEvent(Object source, Type type, Object changedElement) {
      super(source);
      this.eventType = type;
      this.changedElement = changedElement;
   }

   /**
    * @return Returns the eventType.
    */
   public Type getEventType() {
      return eventType;
   }

   /**
    * @return Returns the changedElement.
    */
   public Object getChangedElement() {
      return changedElement;
   }
}
