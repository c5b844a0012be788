package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.ParallelsPane;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ShowParallelsAction.java,J#22:java:UJ#1 %")
public class ShowParallelsAction extends CcmAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts disabled and registers for selection-set changes, so enablement is recomputed from
     * shouldBeEnabled() whenever the selection changes.
     */
    public ShowParallelsAction()
    {
        setEnabled(false);
        CcmClient.getCcmSelectionSet().addPropertyChangeListener(this);
    }

    @Override
	public boolean shouldBeEnabled()
    {
        // Exactly one selection enables the action when it is a task or a non-project versioned
        // object. Several selections must all be non-project versioned objects, so a task is never
        // accepted as part of a multiple selection.
        boolean result = false;  // No selections, or anything not matched below, "falls through" to 'false'

        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        if (selections.size() == 1)
        {
            CcmSelection firstSelection = selections.iterator().next();
            Object selectedObject = firstSelection.getObject();
            // If the selected object is a task, we automatically enable
            // this action, because we'll be looking for parallels of
            // the operations *on* the task (which will always be
            // ClientVersionedObjects).
            if (selectedObject instanceof ClientTask)
            {
                result = true;
            }
            // If the selected object is a ClientVersionedObject, but not a project,
            // the action is enabled
            else if ((selectedObject instanceof ClientVersionedObject) &&
                    !((selectedObject instanceof ClientProject)))
            {
                result = true;
            }
        }
        else if (selections.size() > 1)
        {
            // When multiple selection, all have to be ClientVersionedObjects
            // and none of them are allowed to be projects for the action to be enabled
            result = true;
            // A single selection that does not qualify disables the action for the whole set, so
            // the loop stops at the first one.
            for (CcmSelection selectedObj : selections)
            {
                Object tempObject = selectedObj.getObject();
                if ((tempObject instanceof ClientVersionedObject) &&
                        !(tempObject instanceof ClientProject))
                {
                    continue;
                }
                else
                {
                    // For anything but non-project ClientVersionedObjects we bail out
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void actionPerformed(ActionEvent arg0)
    {
        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        // Construct the collection of client objects to process
        Collection<ClientObject> clientObjects = new Vector<ClientObject>();
        for (CcmSelection selectedObj : selections)
        {
            // This unchecked cast relies on shouldBeEnabled() having admitted only tasks and
            // versioned objects.
            clientObjects.add((ClientObject) selectedObj.getObject());
        }

        final ErrorSupport myErrorSupport = new ErrorSupport();
        myErrorSupport.addErrorListener(CcmClient.getMessageManager());
        myErrorSupport.addSelectionSetErrorListeners();

        // The context panes decide where the worker shows its busy indicator.
        Collection<? extends CcmPane> contextPanes = selections.getContextPanes();

        // Clear the status line
        try
        {
            StatusLine.clearFromSelectionSet();
        }
        catch (PaneDoesNotExistException e)
        {
            // A missing pane while clearing the status line is reported, but the search still
            // runs.
            myErrorSupport.reportError(e);
        }

        new ShowParallelsWorker(myErrorSupport,clientObjects, contextPanes).execute();
    }

    /**
     * Entry point that needs no selection: it reports through the action's own errorSupport and
     * passes no context panes.
     */
    public void performAction(ClientVersionedObject clientObject)
    {
        Collection<ClientVersionedObject> clientObjects = Collections.singletonList(clientObject);
        Collection<CcmPane> contextPanes = Collections.emptyList();

        new ShowParallelsWorker(
            errorSupport, clientObjects, contextPanes).execute();
    }


    /**
     * Gets the objects with parallels.
     *
     * @param objects collections of {@link ClientVersionedObject}'s
     * @param isReservation flag passed on to the parallel check
     * @return a map of (ClientVersionedObject, Collection<ClientObject>) pairs for all
     * objects that have parallels.
     * @throws CcmException if the parallels cannot be determined.
     */
    public Map<ClientVersionedObject, Collection<ClientObject>> getObjectsWithParallels(Collection<?> objects,
                                                                                        boolean isReservation)
            throws CcmException
    {
        // Objects that are not ClientVersionedObjects are skipped, and objects without parallels
        // are left out. An empty map therefore means no parallels were found.
        Map<ClientVersionedObject, Collection<ClientObject>> result = Factories.hashMap();

        for (Object rawObject : objects)
        {
            if (rawObject instanceof ClientVersionedObject)
            {
                ClientVersionedObject clientObject = (ClientVersionedObject) rawObject;
                // Find collections of parallels, and if found, add as entry to results
                Collection<ClientObject> parallels = ClientVersionedObject.getParallelsForCheckIn(clientObject, isReservation);
                if (!parallels.isEmpty())
                {
                    result.put(clientObject, parallels);
                }
            }
        }

        return result;
    }

    /**
     * Swing worker class that "does its thing" in a separate thread so that the Swing
     * thread is not blocked for the duration of the operation.
     */
    private class ShowParallelsWorker extends CcmSwingWorker<Void>
    {
        private final ErrorSupport threadErrorSupport;
        private final Collection<? extends ClientObject> clientObjects;
        private final ProgressDialog progressDialog;
        /**
         * Written by doInBackground() and read by updateInterface(Void). It is cleared at the
         * start of each run.
         */
        private final Map<ClientObject, Collection<ClientObject>> parallels = Factories.hashMap();

        public ShowParallelsWorker(ErrorSupport errorSupport, Collection<? extends ClientObject> clientObjects,
                                   Collection<? extends CcmPane> contextPanes)
        {
            super(BusyIndicatorFactory.get(contextPanes),errorSupport);
            threadErrorSupport = errorSupport;
            this.clientObjects = clientObjects;
            progressDialog = new ProgressDialog();
        }

        public Void doInBackground() throws CcmException
        {
            // A set, so a versioned object selected more than once is checked only once. All of
            // them are checked in one batch after the tasks.
            Collection<ClientVersionedObject> cvObjects = Factories.hashSet();
            parallels.clear();
            for (ClientObject obj : clientObjects)
            {
                if (obj instanceof ClientTask)
                {
                    ClientTask task = (ClientTask) obj;
                    progressDialog.setOperationText(GuiTools.getNotification("FindingParallelsOnTask"));
                    // This runs off the Swing thread, so showing the dialog is queued onto it. The
                    // search does not wait for the dialog to appear.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run ()
                        {
                            progressDialog.showDialog();
                        }
                    });

                    // Results from each task merge into one map. An object found under several
                    // tasks keeps the entry from the last task.
                    parallels.putAll(task.getParallelsForCheckIn(progressDialog));
                }
                else if (obj instanceof ClientVersionedObject)
                {
                    cvObjects.add((ClientVersionedObject) obj);
                }
            }
            if (!cvObjects.isEmpty())
            {
                // false is passed as isReservation.
                parallels.putAll(getObjectsWithParallels(cvObjects, false));
            }
            return null;
        }


        @Override
        protected void updateInterface()
        {
            // Closes the progress dialog that task searches open.
            progressDialog.dispose();
        }


        @Override
        protected void updateInterface(Void result)
        {
            Map<ClientObject, Collection<ClientObject>> myParallels = parallels;
            // With no parallels, no new frame is opened. A pane already open for these objects is
            // refreshed with the empty map; otherwise a message is shown with a count of 0.
            if (myParallels.isEmpty())
            {
                ParallelsPane pane = ParallelsPane.getPane(clientObjects);
                if (pane == null)
                {
                    String msg = GuiTools.getLabel("PARALLEL_CONFLICTS_MSG",myParallels.size());
                    this.threadErrorSupport.showMessage(msg);
                }
                else
                {
                    pane.setMode(0);
                    pane.populateObjects(myParallels);
                }
            }
            else
            {
                // With parallels found, showInFrame() supplies the pane to populate.
                ParallelsPane pane = ParallelsPane.showInFrame(clientObjects);
                pane.setMode(0);
                pane.populateObjects(myParallels);
            }
        }
    }
}
