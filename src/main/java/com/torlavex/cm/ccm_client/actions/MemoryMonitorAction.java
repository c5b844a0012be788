package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.cache.MemoryMonitorDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

@Version("%full_filespec: MemoryMonitorAction.java,14:java:J#1 %")
public class MemoryMonitorAction extends CcmActionNoSelectionListeners {
    public static final long serialVersionUID = 01L;
    
    /**
    * The MemoryMonitorDialog object.  It is created on first use.
    */
    private static MemoryMonitorDialog dialog = null;
    
    /**
     * Constructor.
     */
    public MemoryMonitorAction() {
        super(true);
        CcmClient.addPropertyChangeListener(this);
    }
    
    /**
     * This is the event handler implementation of this action.  
     * It intercepts debug mode property change events and updates the action state.
     * @param e A PropertyChangeEvent object.
     */        
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // A debug mode change updates the enabled state and fires "visible" so the menu item can
        // show or hide. Other properties go to the parent.
        if (e.getPropertyName().equals("DebugModeChanged")) {
            setEnabled(CcmClient.isDebugEnabled());
            firePropertyChange("visible", null, (CcmClient.isDebugEnabled()));
        } else {
            super.propertyChange(e);
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) { 
       if (dialog == null) {
           dialog = new MemoryMonitorDialog();
       }
       dialog.show();
    }    
    
    /**
     * Make the menu component hideable.
     * @return The menu component
     */
    @Override
    public JComponent toMenuComponent() {
        JComponent item = super.toMenuComponent();
        // Initial visibility follows the debug mode at creation time. Later changes arrive through
        // the "visible" property.
        item.setVisible(CcmClient.isDebugEnabled());
        return item;
     }
}
