/*
 * Offers a transfer set query that depends on DCM being initialised. Enablement reads only that
 * flag, while visibility also requires the transfer sets option. The constructor registers the
 * action as a client-wide listener. On a DevloperMenuChanged event it recomputes enablement from
 * privileges and sets the stored component's visibility from the DCM manager privilege and the
 * transfer sets preference.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * FindTransferSetsAction allows the user to trigger a transfer set query
 */
@Version("%full_filespec: FindTransferSetsAction.java,4:java:J#1 %")
public class FindTransferSetsAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the component built by toMenuComponent; it stays null until that method runs.
     */
    private JComponent component;

    public FindTransferSetsAction() {
        CcmClient.addPropertyChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        return new QueryHelper(QueryType.TRANSFER_SET_QUERY);
    }

    @Override
    public boolean shouldBeEnabled() {
        // Enablement depends only on whether DCM is initialised, and the flag is read fresh on
        // every call.
        return CcmClient.isDCMInitialized();
    }

    @Override
    public boolean shouldBeVisible() {
        // Both conditions must hold; for example, an initialised DCM with the transfer sets option
        // off gives false.
        return CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets();
    }

    @Override
    public JComponent toMenuComponent() {
        component = super.toMenuComponent();
        // Initial visibility comes from shouldBeVisible, which needs both DCM initialisation and
        // the transfer sets option.
        component.setVisible(this.shouldBeVisible());
        return component;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only this exact property name triggers the refresh; other events go to the superclass.
        if (evt.getPropertyName().equals("DevloperMenuChanged")) {
            setEnabled(this.isAllowedByPrivileges());
            firePropertyChange("visible", false, true);
            if (component != null) {
                // On refresh, visibility comes from canBeShown, which checks the DCM manager
                // privilege and the showtransfersets preference.
                component.setVisible(canBeShown());
            }
        } else {
            super.propertyChange(evt);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canBeShown() {
        // Uses the traditional DCM manager privilege and the showtransfersets preference key
        // rather than the build manager checks used by the other find actions, and passes this
        // action's error support to GuiTools.
        return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_DCM_MGR,
                                                                      "db.user.options.showtransfersets",
                                                                      this.getErrorSupport());
    }
}
