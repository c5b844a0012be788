package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import javax.swing.JComponent;

@Version("%full_filespec: ToolTipProvider.java,1:java:J#1 %")
/**
 * This interface is to be implemented by components that provide 
 * tooltips to all/some of their children.
 */
public interface ToolTipProvider {
    /**
     * Sets tooltips for the given component. Which components get one is up to the implementation.
     */
    void provideToolTipsFor(final JComponent component);
}
