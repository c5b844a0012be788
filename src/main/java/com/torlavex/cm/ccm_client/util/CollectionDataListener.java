package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

/**
 * Defines the interface for an object that listens to changes in a collection.
 *
 * @see CollectionDataEvent
 */
@Version("%full_filespec: CollectionDataListener.java,1:java:J#1 %")
public interface CollectionDataListener {
   /**
    * The membership of the collection has changed.
    */
   void membershipChanged(CollectionDataEvent e);

   /**
    * An element of the collection has changed.
    */
   void elementChanged(CollectionDataEvent e);
}
