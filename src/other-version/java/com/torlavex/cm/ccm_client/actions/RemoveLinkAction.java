/*
 * Removes the link between two selected versioned objects. shouldBeEnabled allows this only for
 * exactly two selections made on the same pane and pane instance, where neither is a release, a
 * link exists between them, and the first may remove its link to the second. actionPerformed takes
 * the same two selections in the same order. It removes the link on a background worker and then
 * posts an activity report naming both objects.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

@Version("%full_filespec: RemoveLinkAction.java,3:java:J#1 %")
public class RemoveLinkAction extends CcmAction
{
    /**
     * Should remove link action be enabled.
     *
     * @return true, if successful
     */
    @Override
    public boolean shouldBeEnabled()
    {
        final CcmSelectionSet ccms = CcmClient.getCcmSelectionSet();
        // there should be only two selections
        if (ccms.size() != 2)
        {
            return false;
        }

        // Iteration order of the copied selections decides the roles: the first selection is the
        // controller and the second the controlled object, both here and in actionPerformed.
        Iterator<CcmSelection> iterator = ccms.getCopyOfSelections().iterator();
        CcmSelection master = iterator.next();
        CcmSelection other = iterator.next();

        // they should have only been selected on the same pane
        if (!CcmSelectionSet.selectedOnSamePane(2, master, other))
        {
            return false;
        }

        // Beyond the same pane type, both selections must also come from the very same pane
        // instance.
        if (!CcmSelectionSet.selectedOnSamePaneInstance(master, other))
        {
            return false;
        }

        // if one of the objects is a release => false.
        if ( AddLinkAction.objectsAreReleases(master, other) == true )
        {
            return false;
        }

        // there should be a link
        if ( AddLinkAction.linkBetweenObjects(master, other) == false )
        {
            return false;
        }

        ClientVersionedObject cvo_controller = (ClientVersionedObject) master.getObject();
        ClientVersionedObject cvo_controlled = (ClientVersionedObject) other.getObject();

        // we need privs
        try
        {
            // The final permission check is the controller's canRemoveLink for the controlled
            // object.
            return cvo_controller.canRemoveLink(cvo_controlled) ? true  : false;
        }
        catch (CcmException e)
        {
            // The error is shown, and the action stays disabled.
            ClientErrorUtil.showErrorSomewhere(e);
        }
        return false;
    }

    /**
     * Delete the selected links
     *
     * @param evt the evt
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        final CcmSelectionSet ccms = CcmClient.getCcmSelectionSet();
        // there should be only two selections
        if (ccms.size() != 2)
        {
            return;
        }

        Iterator<CcmSelection> iterator = ccms.getCopyOfSelections().iterator();
        CcmSelection master = iterator.next();
        CcmSelection other = iterator.next();

        // If either object is not a ClientVersionedObject, the action does nothing, with no
        // report.
        if (!( (master.getObject()instanceof ClientVersionedObject) &&
               (other.getObject() instanceof ClientVersionedObject)))
        {
            return;
        }

        final ClientVersionedObject cvo_controller = (ClientVersionedObject) master.getObject();
        final ClientVersionedObject cvo_controlled = (ClientVersionedObject) other.getObject();

        // Errors from the background removal go to the message manager and the selection set's
        // error listeners.
        ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errorSupport) {
            @Override
            public Void doInBackground() throws CcmException
            {
                // The removal works on the underlying controlled objects and uses the client
                // context.
                cvo_controller.getControlledObject().removeLink( CcmClient.getContext(),
                                                                 cvo_controlled.getControlledObject() );
                return (null);
            }

            @Override
            public void updateInterface()
            {
                ActivitySupport activitySupport = CcmClient.getActivitySupport();
                ResourceBundle activityBundle =
                    CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);

                // The report tries display names first. If fetching a name throws, it is sent
                // again using object IDs, so the removal is still reported.
                try
                {
                    // by name
                    String message = MessageFormat.format(
                        activityBundle.getString("DeletedLink"),
                        new Object[] { cvo_controller.getDisplayName(), cvo_controlled.getDisplayName() });
                    activitySupport.fireActivityReport(message, RemoveLinkAction.this);
                }
                catch (CcmException e)
                {
                    // by ID
                    String message = MessageFormat.format(
                        activityBundle.getString("DeletedLink"),
                        new Object[] { cvo_controller.getObjectID(), cvo_controlled.getObjectID() });
                    activitySupport.fireActivityReport(message, RemoveLinkAction.this);
                }
            }
        }.execute();
    }
}
