/*
 * Makes a sync action variant that compares file contents; its menu item is shown only when a
 * boolean preference is set, which defaults to false. It listens for client-wide property events
 * and keeps the menu component it builds, so a later developer-menu change can show or hide that
 * same component.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * Sync action that compares file contents.
 */
@Version("%full_filespec: SyncUsingContentsAction.java,2:java:J#1 %")
public class SyncUsingContentsAction extends SyncAction
{

    private JComponent           component;

    public SyncUsingContentsAction()
    {
        // Registering in the constructor means each instance gets client property events,
        // including the developer-menu change handled in propertyChange.
        CcmClient.addPropertyChangeListener(this);
    }

    @Override
    protected boolean useFileContents()
    {
        return true;
    }

    public boolean shouldBeVisible()
    {
        return CcmClient.getBooleanPreference(
                "user.options.sync.show.content.based", false);
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        // On the developer-menu event, enablement is recomputed from privileges and the kept
        // component, if toMenuComponent has run, is shown or hidden by the preference; any other
        // event goes to the superclass handler.
        if (pce.getPropertyName().equals("DevloperMenuChanged"))
        {
            setEnabled(isAllowedByPrivileges());

            firePropertyChange("visible", false, true);
            if (component != null)
            {
                component.setVisible(canBeShown());
            }
        }
        else
        {
            super.propertyChange(pce);
        }
    }

    public JComponent toMenuComponent()
    {
        // The component is stored before its visibility is set so propertyChange can later toggle
        // this same instance.
        component = super.toMenuComponent();
        component.setVisible(canBeShown());
        return component;
    }

    public boolean canBeShown()
    {
        return CcmClient.getBooleanPreference(
                "user.options.sync.show.content.based", false);
    }
}
