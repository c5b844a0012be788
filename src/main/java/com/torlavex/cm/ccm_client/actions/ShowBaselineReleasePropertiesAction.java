/*
 * Opens the properties of the baseline release for a single selected release. The menu item's
 * visibility depends on canBeShown, which checks the traditional build manager privilege and a
 * preference key. The constructor registers the action with CcmClient so that
 * "DevloperMenuChanged" events re-evaluate the visibility of the component built by
 * toMenuComponent. The action is enabled only when exactly one ClientRelease is selected. The
 * worker clears the status line and captures the selection at construction, then resolves the
 * baseline release in the background and passes it to ShowPropertiesAction.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

@Version("%full_filespec: ShowBaselineReleasePropertiesAction.java,12:java:J#1 %")
public class ShowBaselineReleasePropertiesAction extends CcmAction {

    public static final long serialVersionUID = 1L;
    /**
     * The last menu component built by toMenuComponent. It stays null until a menu asks for one,
     * hence the null check in propertyChange.
     */
    private JComponent      component;

    public ShowBaselineReleasePropertiesAction() {
        // Registering in the constructor means every instance receives client-wide property
        // events, including the developer menu change.
        CcmClient.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("DevloperMenuChanged")) {
            firePropertyChange("visible", true, true);
            // A "DevloperMenuChanged" event received before any menu component exists updates
            // nothing.
            if (component != null) {
                // Recomputes visibility, since the privilege or preference may have changed along
                // with the menu.
                component.setVisible(canBeShown());
            }
        } else {
            // Call superclass in case this is something else
            super.propertyChange(evt);
        }
    }

    public void actionPerformed(ActionEvent ev) {
        ErrorSupport workerErrorSupport = new ErrorSupport();
        workerErrorSupport.addErrorListener(CcmClient.getMessageManager());
        workerErrorSupport.addSelectionSetErrorListeners();
        new ShowBaselineReleasePropertiesWorker(workerErrorSupport).execute();
    }

    public boolean shouldBeEnabled() {
        // action is enabled if one release is selected
        boolean enabled = false;
        CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
        // For any selection size other than 1, enabled keeps its initial false.
        if (selection.size() == 1) {
            if (selection.iterator().next().getObject() instanceof ClientRelease) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        return enabled;
    }

    public JComponent toMenuComponent() {
        // Keeps the component so later events can change its visibility, and hides it at creation
        // if canBeShown is false.
        component = super.toMenuComponent();
        component.setVisible(canBeShown());
        return component;
    }

    /**
     * Shared by toMenuComponent and propertyChange, so both apply the same rule. Failures are
     * reported through the action's own error support.
     */
    public boolean canBeShown() {
        // Shown to traditional build managers, subject to the releases explorer preference
        return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR,
                "db.user.options.showreleasesexplorer", getErrorSupport());
    }

    // ---------------------------------------------------------------------------
    // Worker
    // ---------------------------------------------------------------------------

    private static class ShowBaselineReleasePropertiesWorker extends TempCcmSwingWorker<Object> {

        private final ErrorSupport threadErrorSupport;
        private final Object selectedObject;

        ShowBaselineReleasePropertiesWorker(ErrorSupport threadErrorSupport) {
            this.threadErrorSupport = threadErrorSupport;
            try {
                StatusLine.clearFromSelectionSet();
            } catch (PaneDoesNotExistException e) {
                threadErrorSupport.reportError(e);
            }
            // Captured at construction, so the background step uses the release selected when the
            // action fired.
            this.selectedObject = CcmClient.getCcmSelectionSet().iterator()
                .next().getObject();
        }

        public Object doInBackground() {
            ClientRelease baseLineRelease;
            String baseLineReleaseVal;
            try {
                if (this.selectedObject instanceof ClientRelease) {
                    // Both the raw baseline value and the resolved release are fetched; either can
                    // be missing.
                    baseLineReleaseVal = ((ClientRelease) this.selectedObject).getBaseLineReleaseValue();
                    baseLineRelease = ((ClientRelease) this.selectedObject).getBaseLineRelease();
                } else {
                    // A selected object that is not a release ends the worker silently.
                    return null;
                }
                // Each check fails independently. For example, a non-blank value whose release
                // cannot be resolved still produces NO_ASSOCIATED_BASELINE_RELEASE, named after
                // the selected release.
                if (StringUtils.isNullOrBlank(baseLineReleaseVal) || baseLineRelease == null) {
                    CcmError error = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_BASELINE_RELEASE,
                            null, new String[] { ((ClientRelease) this.selectedObject)
                                    .getDisplayName() }, null);
                    ClientErrorUtil.showErrorSomewhere(new CcmException(error));
                    return null;
                }
            } catch (CcmException ce) {
                // A CcmException from either lookup is reported, and the properties view is not
                // opened.
                this.threadErrorSupport.reportError(ce);
                return null;
            }
            // Now do the same thing we would if the user selected this baseline
            // release and clicked "Properties...."
            try {
                // baseLineRelease is always assigned and non-null here, because every other path
                // has already returned.
                CcmActionSet.getAction(ShowPropertiesAction.class).performAction(baseLineRelease);
            } catch (UnknownActionException e) {
                // This is not supposed to happen
                this.threadErrorSupport.reportError(e);
            }
            return null;
        }

    }

}
