package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;

/**
 * The Options items. It will be used by the <code>OptionsDialog</code> to group similar options
 * together in one panel added to the dialog. Any content for the options dialog needs to implement
 * this interface to be properly handled and registered with the dialog.
 */
@Version("%full_filespec: OptionsItem.java,5:java:J#1 %")
public interface OptionsItem {

    /**
     * Returns the options item name.
     *
     * @return The options item name
     */
    String getName();

    /**
     * Returns the option panel.
     *
     * @return The option panel
     */
    Component getPanel();

    /**
     * Gathers the data for the option item. Called on a background thread when the item is
     * selected and its data has not been gathered yet.
     */
    void gatherData() throws CcmException;

    /**
     * Populate method that will be called on the EDT after the data has been gathered.
     */
    void populate();

    /**
     * Saves the changes in that option item. This method is called when we still need to do back
     * end work and it is typically run on a background thread.
     */
    void saveChanges() throws CcmException;

    /**
     * Whether something has changed related to this option item and changes need to be saved.
     *
     * @return Flag to determine whether there are changes to be saved.
     */
    boolean hasChanges();

    /**
     * Returns true if the data for this option item has been gathered already.
     *
     * @return Boolean flag to determine whether the data for this type has been gathered
     */
    boolean hasDataBeenGathered();

    /**
     * Hook method that is used to reset the UI components to the way they were prior to the changes
     * being put in place
     */
    void discardChanges();
}
