package com.torlavex.cm.ccm_client.external.CompTitledPane;

import com.torlavex.cm.annotations.Version;

/**
 * An object that performs state transmission between components.
 */
@Version("%full_filespec: StateTransmitter.java,4:java:J#1 %")
public interface StateTransmitter {
    /**
     * Tell the children that they should be enabled or disabled.
     * @param enabled <code>true</code> if the children should be enabled; <code>false</code> otherwise
     */
    void setChildrenEnabled(boolean enabled);
}
