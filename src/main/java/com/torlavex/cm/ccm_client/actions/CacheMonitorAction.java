/*
 * Opens a cache monitor dialog and follows the client's debug mode. On "DebugModeChanged" it sets
 * its enabled state and fires "visible" with the new debug state. Menu components it builds start
 * visible only while debug is on. The dialog is static, so it is created on first use and shared
 * by every instance.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.cache.CacheMonitorDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

@Version({"%full_filespec: CacheMonitorAction.java,J#9:java:UJ#1 %"})
public class CacheMonitorAction extends CcmActionNoSelectionListeners {
    private static final long serialVersionUID = 1L;

    private static CacheMonitorDialog diag;
    
    public CacheMonitorAction() {
        super(true);
        CcmClient.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("DebugModeChanged")) {
            setEnabled(CcmClient.isDebugEnabled());
            // Firing "visible" with the current debug state lets listening components show or hide
            // along with the action.
            firePropertyChange("visible", null, CcmClient.isDebugEnabled());
        } else {
            super.propertyChange(e);
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        // The dialog is created once and reused on later invocations.
        if (diag == null) {
            diag = new CacheMonitorDialog();
        }
        diag.show();
    }

    
    public JComponent toMenuComponent() {
        JComponent comp = super.toMenuComponent();
        comp.setVisible(CcmClient.isDebugEnabled());
        return comp;
    }

}
