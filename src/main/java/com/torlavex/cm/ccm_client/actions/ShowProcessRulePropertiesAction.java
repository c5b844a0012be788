/*
 * Opens the properties of the process rule linked to the single selected project or project
 * grouping. shouldBeEnabled accepts only a non-static project or a project grouping. canBeShown
 * ties visibility to a privilege plus a preference key, and propertyChange reapplies it to the
 * menu component that toMenuComponent keeps. actionPerformed starts a worker whose constructor
 * clears the status line and captures the sole selected object on the calling thread. Its
 * background step then looks up the rule, going through the grouping for a project, and either
 * shows a missing-rule error or hands the rule collection to ShowPropertiesAction.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collection;

import javax.swing.JComponent;

@Version("%full_filespec: ShowProcessRulePropertiesAction.java,13:java:J#1 %")
public class ShowProcessRulePropertiesAction extends CcmAction
{
    public static final long serialVersionUID = 1L;

    /**
     * the menu component representing this action
     */
    private JComponent component;
    

    public ShowProcessRulePropertiesAction()
    {
        super(false);
        // Registers with the client itself, not with the selection set, so this action also
        // receives client-wide events such as the developer menu change handled below.
        CcmClient.addPropertyChangeListener(this);
    }

    /**
     * The property name is compared exactly as written, so the code that fires the developer menu
     * change must use this same string.
     */
    @Override
    public void propertyChange( PropertyChangeEvent event )
    {
        // On a developer menu change, refresh the visibility;
        // otherwise just do default processing.
        if (event.getPropertyName().equals("DevloperMenuChanged"))
        {
            firePropertyChange("visible", true, true);
            // component stays null until toMenuComponent has run, so before a menu item exists
            // only the event is fired and no visibility is set.
            if (component != null)
            {
                component.setVisible(canBeShown());
            }
            
        }
        else
        {
            // Every other property change goes to the inherited handling.
            super.propertyChange(event);
        }
    }

    @Override
    public void actionPerformed( ActionEvent arg0 )
    {
        // A fresh ErrorSupport is made for each invocation and passed to the worker, so background
        // failures reach the message manager and the selection-set listeners.
        final ErrorSupport myErrorSupport = new ErrorSupport();
        myErrorSupport.addErrorListener(CcmClient.getMessageManager());
        myErrorSupport.addSelectionSetErrorListeners();

        new ShowProcessRuleReleasePropertiesWorker(myErrorSupport).execute();
    }

    @Override
    public boolean shouldBeEnabled()
    {
        // shouldBeEnabled builds its own ErrorSupport on every call so that a CcmException from
        // isStatic is reported rather than thrown, with the result left false.
        final ErrorSupport myErrorSupport = new ErrorSupport();
        myErrorSupport.addErrorListener(CcmClient.getMessageManager());
        myErrorSupport.addSelectionSetErrorListeners();

        boolean result = false;
        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();

        // Only a single selection is supported
        if (selections.size() == 1)
        {
            CcmSelection clientObj = selections.iterator().next();

            Object obj = clientObj.getObject();
            
            try {

                // isStatic can throw, and the catch below then leaves result false. For example, a
                // static project gives false, a non-static one gives true, and a grouping gives
                // true without any static check.
                if (((obj instanceof ClientProject) && !((ClientProject)obj).isStatic()) || obj instanceof ClientProjectGrouping)
                {
                    result = true;
                }
                else
                {
                    // anything else, including a static project, should not be enabled
                    result = false;
                }
            }
            catch (CcmException e)
            {
                myErrorSupport.reportError( e );
            }
        }
        return result;
    }

    /**
     * Retrieves this components graphical peer.
     * @return  the menu component for this action.
     */
    @Override
    public JComponent toMenuComponent()
    {
        // allow superclass to create the component
        component = super.toMenuComponent();
        // set the visibility
        component.setVisible(canBeShown());
        // and return
        return component;
    }

    /**
     * Returns true if this component or action can render itself to the user.
     * @return Whether this action is shown to the user.
     */
    @Override
    public boolean canBeShown()
    {
        // Visibility is whatever GuiTools decides for the traditional build manager privilege
        // together with the showreleasesexplorer preference key. The same answer drives
        // toMenuComponent, propertyChange and shouldBeVisible.
        return
            GuiTools.getUserPermissionForPrivilegeAndPreferencekey(
                UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR,
                "db.user.options.showreleasesexplorer",
                getErrorSupport());
    }

    private static class ShowProcessRuleReleasePropertiesWorker extends TempCcmSwingWorker<Object>
    {
        private final ErrorSupport threadErrorSupport;
        private final Object selectedObject;

        /**
         * The constructor runs on the thread that creates the worker, so the status line is
         * cleared and the selection captured before any background work. If the selection is
         * empty, iterator().next() throws NoSuchElementException.
         */
        ShowProcessRuleReleasePropertiesWorker(ErrorSupport errorSupport)
        {
            threadErrorSupport = errorSupport;

            // Clear the status line before doing the work
            try
            {
                StatusLine.clearFromSelectionSet();
            }
            catch (PaneDoesNotExistException e)
            {
                threadErrorSupport.reportError(e);
            }

            // Get the selected object from the
            // selection set; we know there is just one
            CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
            selectedObject = selections.iterator().next().getObject();
        }

        @Override
        public Object doInBackground()
        {
            try
            {

                // Both null and empty mean no rule was found, and both lead to the error branch
                // below.
                Collection<ClientObject> associatedProcessRule = null;

                if (selectedObject instanceof ClientProject)
                {
                    // A project reaches its rule only through its associated project grouping. A
                    // missing grouping or a missing rule leaves associatedProcessRule null.
                    if (((ClientProject)selectedObject).getAssociatedProjectGrouping() != null &&
                            ((ClientProject)selectedObject).getAssociatedProjectGrouping().getAssociatedProcessRule() != null)
                    {
                        // uncheckedCast treats the returned rule value as Collection<ClientObject>
                        // without any runtime check of its element type.
                        associatedProcessRule =  GenericsUtils.uncheckedCast(
                            (((ClientProject)selectedObject).getAssociatedProjectGrouping().getAssociatedProcessRule()));
                    }
                }
                else if (selectedObject instanceof ClientProjectGrouping)
                {
                    if ( ((ClientProjectGrouping)selectedObject) != null &&
                            ((ClientProjectGrouping)selectedObject).getAssociatedProcessRule() != null)
                    {
                        associatedProcessRule = GenericsUtils.uncheckedCast(
                            ((ClientProjectGrouping)selectedObject).getAssociatedProcessRule());
                    }
                }

                if (associatedProcessRule == null || associatedProcessRule.size() <= 0)
                {
                    CcmError myError;
                    if (selectedObject instanceof ClientProject)
                    {
                        myError = new CcmError(
                            CcmClientErrorDef.NO_ASSOCIATED_PROCESS_RULE_FOR_PROJECT,
                            null, new String[]{((ClientProject) selectedObject).getDisplayName()}, null);
                    }
                    else if (selectedObject instanceof ClientProjectGrouping)
                    {
                        myError = new CcmError(
                            CcmClientErrorDef.NO_ASSOCIATED_PROCESS_RULE_FOR_PROJECTGROUPING,
                            null, new String[]{((ClientProjectGrouping) selectedObject).getDisplayName()}, null);
                    }
                    else
                    {
                        // Any other object type falls back to the project error code and uses its
                        // display name as the message argument.
                        myError = new CcmError(
                            CcmClientErrorDef.NO_ASSOCIATED_PROCESS_RULE_FOR_PROJECT,
                            null, new String[]{((ClientObject) selectedObject).getDisplayName()}, null);
                    }
                    CcmException ex = new CcmException(myError);
                    // A missing rule is not a thrown failure, so it is shown through
                    // ClientErrorUtil rather than reported to threadErrorSupport.
                    ClientErrorUtil.showErrorSomewhere( ex );
                }
                else
                {
                    // The rule collection goes to the shared ShowPropertiesAction instance from
                    // the action set, and this call is made from the background thread.
                    CcmActionSet.getAction(ShowPropertiesAction.class).performAction(associatedProcessRule);
                }
            }
            catch (CcmException e)
            {
                threadErrorSupport.reportError(e);
            }
            return null;  // There is nothing to return!
        }

        /**
         * Empty because all results and errors are dealt with inside doInBackground.
         */
        @Override
        public void done()
        {
            // There is nothing to do upon completion.
        }
    }

    @Override
    public boolean shouldBeVisible()
    {
        return canBeShown();
    }

}
