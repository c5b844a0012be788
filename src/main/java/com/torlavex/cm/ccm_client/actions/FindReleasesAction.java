/*
 * Offers a release query whose menu entry depends on GuiTools granting the traditional build
 * manager privilege together with the releases explorer preference. The constructor registers the
 * action as a client-wide property listener. A DevloperMenuChanged event recomputes enablement,
 * fires a visible change and re-applies visibility to the component stored by toMenuComponent.
 * Other events go to the superclass.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * Action to display a query for finding releases
 */
@Version("%full_filespec: FindReleasesAction.java,12:java:J#1 %")
public class FindReleasesAction extends FindAction {

    public static final long serialVersionUID = 1;

    /**
     * Null until toMenuComponent builds the menu item, so the listener guards against it.
     */
    private JComponent component;

    public FindReleasesAction() {
        CcmClient.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only this exact property name triggers the refresh; other events are forwarded to the
        // superclass.
        if (evt.getPropertyName().equals("DevloperMenuChanged")) {
            setEnabled(this.isAllowedByPrivileges());
            // The old value false and the new value true differ, so listeners of the visible
            // property receive this event.
            firePropertyChange("visible", false, true);
            if (component != null) {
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
    protected QueryHelper getQuery() {
        return new QueryHelper(QueryType.RELEASE_QUERY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent toMenuComponent() {
        // The built component is kept for later refreshes, and its visibility is set at once from
        // the privilege and preference check.
        component = super.toMenuComponent();
        component.setVisible(canBeShown());
        return component;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canBeShown() {
        // Passes the build manager privilege, the releases explorer preference key and this
        // action's error support to GuiTools.
        return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR,
                                                                      "db.user.options.showreleasesexplorer",
                                                                      this.getErrorSupport());
    }

}
