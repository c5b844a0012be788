/*
 * Offers a folder template query whose menu entry is shown only when GuiTools grants the
 * traditional build manager privilege together with the releases explorer preference. The
 * constructor registers the action as a client-wide property listener. When a DevloperMenuChanged
 * event arrives, the listener recomputes enablement from privileges and re-applies visibility to
 * the menu component that toMenuComponent stored. Other events go to the superclass handler.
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
 * Action to display a query for finding folder templates
 */
@Version("%full_filespec: FindFolderTemplatesAction.java,11:java:J#1 %")
public class FindFolderTemplatesAction extends FindAction {

    public static final long serialVersionUID = 1;

    /**
     * Set by toMenuComponent and null until a menu component has been built, which is why the
     * listener checks it before use.
     */
    private JComponent component;

    public FindFolderTemplatesAction() {
        CcmClient.addPropertyChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only this exact property name, spelling included, triggers the refresh; every other
        // event falls through to the superclass.
        if (evt.getPropertyName().equals("DevloperMenuChanged")) {
            setEnabled(this.isAllowedByPrivileges());
            firePropertyChange("visible", true, true);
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
        return new QueryHelper(QueryType.FOLDER_TEMPLATE_QUERY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent toMenuComponent() {
        // The built component is kept so that later DevloperMenuChanged events can toggle it, and
        // its visibility is set here so the item starts in the right state.
        component = super.toMenuComponent();
        component.setVisible(canBeShown());
        return component;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canBeShown() {
        // Combines the traditional build manager privilege with the releases explorer preference
        // key, and passes this action's error support to GuiTools.
        return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR,
                                                                      "db.user.options.showreleasesexplorer",
                                                                      this.getErrorSupport());
    }
}
