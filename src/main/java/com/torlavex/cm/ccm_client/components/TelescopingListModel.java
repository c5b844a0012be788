package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import javax.swing.ListModel;

/**
 * Generic interface that can dictate which operations an implementor of
 * <code>TelescopingList</code> can permit. 
 * 
 * <p>
 * <code>TelescopingList</code> requires a model that implements this
 * interface in order to be useful.
 */
@Version("%full_filespec: TelescopingListModel.java,2:java:J#1 %")
public interface TelescopingListModel extends ListModel
{
   /**
    * Create a new element at the given row index in the zero-based list of data.
    * 
    * @param index index of the element to insert. In fact, the value returned from a call
    * to {@link #getSize()} is a valid value to specify which says to append to the end of the list
    */
   void createElementAt(int index);

   /**
    * Delete the data represented by the element in at the specified row index within the list.
    * 
    * @param elementIndex index whose element should be deleted
    */
   void removeElementAt(int elementIndex);
   
   /**
    * Determine whether or not elements may be removed from the list.
    * 
    * @return true if elements may be removed
    */
   boolean isRemoveAllowed();
}
