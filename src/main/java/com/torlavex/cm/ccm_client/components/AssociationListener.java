package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: AssociationListener.java,J#6:java:UJ#1 %")
public interface AssociationListener {

    /**
     * This is called from a <em>working thread</em> to notify the listener
     * that (some) data is now available and may soon be displayed on screen.
     */
    public void updateAssociationData();

    /**
     * This is called to update the information displayed about the associated
     * object.
     */
    public void updateAssociationDisplay();
}
