/*
 * Offers a process rule query and keeps its menu item in step with client-wide changes. The
 * constructor registers the action with CcmClient as a property listener, and toMenuComponent
 * stores the built component. A DevloperMenuChanged event recomputes enablement and re-applies the
 * inherited canBeShown to that component; other events go to the superclass.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * Action to display a query for finding process rules
 */
@Version("%full_filespec: FindProcessRulesAction.java,7:java:J#1 %")
public class FindProcessRulesAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * Null until toMenuComponent runs, so events arriving earlier only update enablement.
     */
    private JComponent component;

    public FindProcessRulesAction() {
        CcmClient.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only this exact property name triggers the refresh; any other name is passed to the
        // superclass handler.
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
        return new QueryHelper(QueryType.PROCESS_RULE_QUERY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent toMenuComponent() {
        // Visibility uses the inherited canBeShown, since this class does not override it, and the
        // component is kept for later refreshes.
        component = super.toMenuComponent();
        component.setVisible(canBeShown());
        return component;
    }

}
