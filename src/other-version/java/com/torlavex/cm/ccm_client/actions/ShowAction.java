/*
 * Shows the single selected object in the work pane, the pane fetched as number 4 and cast to
 * WorkPane. shouldBeEnabled checks the selection and records in actAsOpenToPath whether it carries
 * relative path info, and actionPerformed relies on that flag. In path mode the selected project
 * is shown at a relative path. That path is read from the selection context, or computed in the
 * background for a target object looked up by CVID. Otherwise each selected object is passed to
 * the work pane, which is then brought forward. Selection-set error listeners are attached to
 * errorSupport for the duration of actionPerformed.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.RelativePathAttribute;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.EmptyListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;

/**
 * Action for showing a CcmObject in the appropriate work pane.
 *
 */
@Version("%full_filespec: ShowAction.java,43:java:J#1 %")
public class ShowAction extends CcmAction
{

    private static final long serialVersionUID = 1L;

    /**
     * Written by shouldBeEnabled only when exactly one object is selected, and read by
     * actionPerformed. It starts true and keeps its last value between selections.
     */
    private boolean actAsOpenToPath = true;

    /**
     * Checks whether we should enable the "Show" action.
     * We shouldn't enable when an item in the work pane is selected.
     * Otherwise, we know how to handle the objects we know about.
     */
    @Override
    public boolean shouldBeEnabled()
    {
        boolean decideEnabled = false ;

        // Every branch below needs exactly one selection. With zero or several, the result stays
        // false.
        CcmSelection[] s = CcmClient.getCcmSelectionSet().toArray();

        if (s.length == 1)
        {
            CcmSelection sel = s[0];

            // A selection flagged "hasRelativePathInfo" is enabled without any type check.
            actAsOpenToPath = sel.getContextBoolean("hasRelativePathInfo", false);

            if (actAsOpenToPath)
            {
                decideEnabled = true;
            }
            else
            {

                Object subject = sel.getObject();

                //Disable the action if this code is being invoked from the work pane
                //where the selected item is the active item in the work pane

                if (sel.getContextInt("selectionPane", Integer.MIN_VALUE) == 4)
                {
                    try
                    {
                        // When the selection came from the work pane and equals that pane's active
                        // tab subject, showing it again would change nothing, so the action is
                        // disabled. A missing pane skips this check.
                        Object active = ((WorkPane) CcmClient.getPaneManager().getPane(4))
                            .getSelectedTabsSubject();
                        if (subject.equals(active))
                        {
                            return false;
                        }
                    }
                    catch (PaneDoesNotExistException e)
                    {
                        // If the pane does not exist, then use item as normal
                    }
                }

                // Reference equality (==) is used here: the subject must be the very object held
                // as "selectionPaneSubject".
                if (sel.getSelectionListener() instanceof EmptyListener &&
                    subject == sel.getContext("selectionPaneSubject") &&
                    sel.getContext("selectionPaneInstance") instanceof WorkPane)
                {
                	return false; //disable if the work pane selection and the selection subject are the same
                }

                // Each type in this chain enables the action, and any other object falls through
                // to false.
                if (subject instanceof ClientTask)
                {
                    return true;
                }

                if (subject instanceof ClientProjectGrouping)
                {
                    return true;
                }

                if (subject instanceof ClientBaseline)
                {
                    return true;
                }

                if (subject instanceof ClientProject)
                {
                    return true;
                }

                if (subject instanceof ClientFolder)
                {
                    return true;
                }

                if (subject instanceof ClientFolderTemplate)
                {
                    return true;
                }

                if (subject instanceof ClientRelease)
                {
                    return true;
                }

                if (subject instanceof ClientProcess)
                {
                    return true;
                }

                if (subject instanceof ClientProcessRule)
                {
                    return true;
                }

                if (subject instanceof ClientDcmDatabaseDefinition)
                {
                    return true;
                }

                if (subject instanceof ClientTransferSet)
                {
                    return true;
                }
            }
        }
        return decideEnabled;
    }

    /**
     * Shows the selected object(s) in the appropriate pane.
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        Collection errorSupports = Factories.arrayList();
        try
        {
            // Selection-set error listeners are added to the shared errorSupport here and removed
            // in the finally block, so repeated clicks do not stack them.
            errorSupports.addAll(ClientErrorUtil.getErrorListenersForSelectionSet());

            errorSupport.addErrorListeners(errorSupports);

            StatusLine.clearFromSelectionSet();
            // If this pane, or the status line cleared just above, does not exist, the exception
            // reaches the catch below and nothing is shown.
            final WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(4);
            final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

            if (actAsOpenToPath)
            {
                // we only support a single object selection here.
                CcmSelection cs = ccmSelectionSet.iterator().next();
                // Path mode uses only the first selection and expects its object to be a
                // ClientProject.
                final ClientProject configuration = (ClientProject) cs.getObject();
                String path = (String) cs.getContext( "%relative_path" );
                // With no stored path, the path has to be computed from the target object's CVID.
                if( path == null )
                {
                    int targetCvid = cs.getContextInt( "FindUseTargetCVID" ,-1 );
                    assert ( targetCvid != -1 ):"Invalid Target Object Id";
                    // The assert fires only when assertions are enabled. Otherwise a missing CVID
                    // returns silently.
                    if( targetCvid == -1 )
                        return;

                    // The object cache is tried first. Only on a miss is the object fetched with
                    // the project's minimum attribute names.
                    ClientObject targetObject = ClientObjectCache.lookupClientObject(targetCvid);

                    if( targetObject == null )
                    {
                        try
                        {
                            targetObject = ClientObject.getObject(
                                targetCvid, ClientProject.getMinimumAttributeNames(), null);
                        }
                        catch (CcmException e)
                        {
                            // The fetch error goes to both the message manager and errorSupport.
                            // targetObject is then still null, so the not-found error below is
                            // reported as well.
                            CcmClient.getMessageManager().reportError(e) ;
                            errorSupport.reportError( e ) ;
                        }

                    }
                    if( targetObject != null )
                    {

                        final ClientObject activeObject = targetObject ;
                        // Computing the relative path is a server call, so it runs off the UI
                        // thread. The project and the work pane are captured as final locals.
                        new CcmSwingWorker<String>(BusyIndicatorFactory.get())
                        {
                            @Override
                            protected String doInBackground() throws Exception
                            {
                                ClientObject object = activeObject ;
                                return RelativePathAttribute.convertToString(
                                    configuration.getControlledObject().getRelativePathToObject(
                                        CcmClient.getContext(),
                                        ((ClientVersionedObject) object).getControlledObject(),
                                        ClientVersionedObject.getMinimumAttributeNames()));
                            }

                            @Override
                            public void updateInterface(String relativePath)
                            {
                                // The work pane is brought forward before it shows the project at
                                // the computed path.
                                CcmClient.getPaneManager().showPane(4);

                                workPane.showObject(configuration, relativePath);
                            }

                            @Override
                            protected void updateInterfaceOnError(Throwable t)
                            {
                                // The throwable is cast to CcmException before reporting, and its
                                // message is also shown on pane 3's status line.
                                ShowAction.this.errorSupport.reportError((CcmException) t);
                                StatusLine statusLine;
                                try
                                {
                                    statusLine = CcmClient.getPaneManager().getPane(3).getStatusLine();
                                    statusLine.showMessage(t.getLocalizedMessage());
                                }
                                catch (PaneDoesNotExistException e)
                                {
                                    ShowAction.this.errorSupport.reportError(e);
                                }
                            }
                        }.execute();
                    }
                    else
                    {
                        // Reports the CVID that could not be found as the error's only argument.
                        errorSupport.reportError(
                            new CcmIOException(
                                new CcmError(CcmClientErrorDef.REQUEST_OBJECT_NOT_FOUND,
                                null,
                                new String[]
                                { String.valueOf( targetCvid ) },
                                null)) );
                    }
                }
                else
                {
                    CcmClient.getPaneManager().showPane(4);
                    workPane.showObject(configuration, path);
                }

            }
            else
            {
                // Each selected object is shown in selection order, and the work pane is brought
                // forward once after the loop.
                CcmSelection[] selections = ccmSelectionSet.toArray();
                int objCount = selections.length;
                Object obj = null;

                for (int apos = 0; apos < objCount; apos++)
                {
                    obj = selections[apos].getObject();
                    workPane.showObject(obj);
                }
                CcmClient.getPaneManager().showPane(4);
            }
        }
        catch (PaneDoesNotExistException e)
        {
            errorSupport.reportError(e);
            return;
        }
        finally
        {
            // Runs on every exit path, including the early returns above.
            errorSupport.removeErrorListeners(errorSupports);
        }
    }
}
