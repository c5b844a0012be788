/*
 * Lets the user pick which version of a single selected object or directory entry a modifiable
 * Work pane project should use. Both entry points build a SelectUseVersionDialog, which lists
 * candidate versions and offers a button that looks up and selects the project's recommended
 * version. A dialog result of 1 starts UseVersionSwingWorker with the chosen version, after
 * starting the USE performance timer when monitoring is on. The worker calls useVersion with the
 * current task for a versioned object, or binds the chosen version to a directory entry. When the
 * task is missing, it asks for one and starts itself again if a task is then obtained.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectRowSorter;
import com.torlavex.cm.ccm_client.components.ChooseObjectView;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectObjectVersionDialog;
import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.objectapi.exception.DuplicateException;
import com.torlavex.cm.objectapi.exception.MissingRequiredTaskException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * An action that implements the Use Version function
 *
 */
@Version( "%full_filespec: UseVersionAction.java,BJ#52.1.4:java:J#1 %" )
public class UseVersionAction
    extends CcmAction
{
    /**
     * Each key is a separate plain Object, so it is equal only to itself.
     */
    public static final Object CONTAINER_KEY            = new Object();
    public static final Object PARENT_KEY               = new Object();
    public static final Object PROJECT_OBJECT_KEY       = new Object();
    public static final Object VERSIONED_OBJECT_KEY     = new Object();

    private static final long serialVersionUID = 1L;

    /**
     * Perform the action
     * @param e The action event that caused us to be called
     */
    @Override
    public void actionPerformed( ActionEvent e )
    {
        // Errors are routed to the message manager and the selection-set listeners; this local
        // instance, not the inherited errorSupport, is the one handed to the worker.
        ErrorSupport error_support = new ErrorSupport();
        error_support.addErrorListener( CcmClient.getMessageManager() );
        error_support.addSelectionSetErrorListeners();
        
        try
        {
            // A failure to clear the status line because its pane is missing is reported, and the
            // action carries on.
            StatusLine.clearFromSelectionSet();
        }
        catch( PaneDoesNotExistException ex )
        {
            error_support.reportError( ex );
        }
        
        ClientVersionedObject selected_cvo   = null;
        ClientDirectoryEntry  selected_entry = null;
        ClientProject         selected_cp    = null;

        CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
        // With any selection count other than one, all three selections stay null.
        if( selections.size() == 1 )
        {
            CcmSelection selection = null;
            // Reads the first element while holding the set's monitor.
            synchronized( selections )
            {
                selection = selections.iterator().next();
            }
            if( selection != null )
            {
                selected_cp = (ClientProject)selection.getContext( "selectionProject" );

                Object o = selection.getObject();
                if( o instanceof ClientVersionedObject )
                {
                    selected_cvo = (ClientVersionedObject)o;
                }
                else
                {
                    // Any object that is not a ClientVersionedObject is cast to
                    // ClientDirectoryEntry, so the single selection must be one of these two
                    // types.
                    selected_entry = (ClientDirectoryEntry)o;
                }
            }
        }

        // Ask the user for the version.
        //
        SelectUseVersionDialog dialog;
        try
        {
            // The dialog is built for whichever of the two was selected; only the entry
            // constructor declares CcmFileException.
            if( selected_cvo != null )
            {
                dialog = new SelectUseVersionDialog( selected_cvo, selected_cp );
            }
            else
            {
                dialog = new SelectUseVersionDialog( selected_entry, selected_cp );
            }
        }
        catch( CcmFileException cfe )
        {
            // A constructor failure is reported through the inherited errorSupport, and nothing
            // further happens.
            errorSupport.reportError( cfe );
            return;
        }

        String title = GuiTools.getLabel( "UseVersionDialogTitleLabel" );
        int result = dialog.showDialog( CcmClient.getPaneManager(), title );
        // Only a result of 1 proceeds; any other result ends the action without a change.
        if( result == 1 )
        {
            // if the performance monitor is on, then put in a timer for the use
            if( PerformanceMonitor.isEnabled() )
            {
                // Started here and stopped by the worker's no-argument updateInterface.
                PerformanceMonitor.startTimer( "USE", true );
            }

            // Passes both the object and the entry, one of which is null; the worker uses
            // useVersion when cvo is set and bindObject otherwise.
            new UseVersionSwingWorker( selected_cp, selected_cvo, selected_entry, dialog.getSelectedVersion(), error_support ).execute();
        }
    }

    /**
     * Perform the use version action for the given object, without using the selection set.
     * The dialog result is handled by an anonymous completion notifier.
     *
     * @param clientProject The project the object is to be used in
     * @param cvo The object to use the version of
     */
    public void performAction( final ClientProject clientProject, final ClientVersionedObject cvo )
    {
        // Always builds the versioned-object form of the dialog, so the worker below gets a null
        // entry.
        final SelectUseVersionDialog dialog = new SelectUseVersionDialog( cvo, clientProject );
        String title = GuiTools.getLabel( "UseVersionDialogTitleLabel" );

        // Receives the dialog result through a callback instead of a return value; completed
        // asserts that it is not running on the event dispatch thread.
        CompletionNotifier notifier_complete = new CompletionNotifier()
        {
            @Override
            public void completed( Object result ) throws RemoteException
            {
                GuiTools.assertNotEventDispatchThread();
                // The result must be an Integer; 1 means the chosen version is to be used, as in
                // actionPerformed.
                int dialog_result = ((Integer)result).intValue();
                if( dialog_result == 1 )
                {
                    if( PerformanceMonitor.isEnabled() )
                    {
                        PerformanceMonitor.startTimer( "USE", true );
                    }

                    // Hands the worker the inherited errorSupport rather than a fresh ErrorSupport
                    // like the one actionPerformed builds.
                    new UseVersionSwingWorker( clientProject, cvo, null, dialog.getSelectedVersion(), errorSupport ).run(); // Not on the event dispatch thread, so run() it directly
                }
            }
        };
        dialog.showDialog( title, notifier_complete );
    }

    /**
     * Establish whether this action should be enabled.
     */
    @Override
    public boolean shouldBeEnabled()
    {
        CcmSelectionSet ccm_selection_set = CcmClient.getCcmSelectionSet();

        boolean should_be_enabled = false;

        // Requires exactly one selection; an empty or multiple selection leaves the action
        // disabled.
        if( ccm_selection_set.size() == 1 )
        {
            CcmSelection selection = null;
            synchronized( ccm_selection_set )
            {
                selection = ccm_selection_set.iterator().next();
            }
            if( selection != null )
            {
                // Checks the Integer pane id in the selection context; a missing id, or any pane
                // other than WORK_PANE, disables the action.
                Integer selection_pane = (Integer)selection.getContext( "selectionPane" );

                // can only use versions on objects in the Work pane
                if( selection_pane != null && ( selection_pane.intValue() == PaneManager.WORK_PANE ) )
                {
                    ClientProject selected_cp      = (ClientProject)selection.getContext( "selectionProject" );
                    Object selected_object = selection.getObject();

                    // allow only if object is not the project object and the project is modifiable
                    should_be_enabled = ( selected_cp != null && selected_cp.isModifiable() && selected_object != selected_cp );
                }
            }
        }

        return should_be_enabled;
    }

    /**
     * Applies the chosen version in the background; the Boolean result is false only when the
     * project raised MissingRequiredTaskException.
     */
    private static class UseVersionSwingWorker extends CcmSwingWorker<Boolean>
    {
        private final ClientProject project;
        private final ClientVersionedObject cvo;
        private final ClientDirectoryEntry entry;
        /**
         * The version chosen in the dialog, whose getVersion value is applied to the project.
         */
        private final ClientVersionedObject objectSelected;

        public UseVersionSwingWorker( ClientProject project, ClientVersionedObject cvo, ClientDirectoryEntry entry, ClientVersionedObject objectSelected, ErrorSupport errorSupport )
        {
            super( CcmClient.getPaneManager().getBusyIndicator(), errorSupport );
            
            this.project      = project;
            this.cvo          = cvo;
            this.entry        = entry;
            this.objectSelected = objectSelected;
        }

        @Override
        protected Boolean doInBackground() throws CcmException
        {
            // Do the deed...
            try
            {
                if( cvo != null )
                {
                    // Passes false here, the flag that updateInterface switches to true when it
                    // looks for a task after a failure.
                    ClientTask task = CcmClient.getCurrentTask( false, getErrorSupport() );
                    try
                    {
                        project.useVersion( cvo, objectSelected.getVersion(), task );
                    }
                    catch( MissingRequiredTaskException use_exc )
                    {
                        // without a task, the use cannot be done; report failure so that
                        // the user can be asked for a task
                        return false;
                        
                    }

                }
                else
                {
                    // For a directory entry no task is used; the chosen version is bound to the
                    // entry's versioned-object entry.
                    project.bindObject( entry.getVersionedObjectEntry(), objectSelected );
                }
            }
            catch( DuplicateException dup_exc )
            {
                // do nothing since the object we wanted to use is already in the project
            }

            // Also reached after a DuplicateException from either branch, which counts as success.
            return true;
        }

        @Override
        protected void updateInterface( Boolean result ) 
        {
            // False means the task was missing. The lookup below passes true, and a non-null task
            // starts a fresh worker with the same arguments, which can end here again if the use
            // still lacks a task.
            if( !result )
            {
                // then we must have tried, and failed due to missing a task. So try to get one
                if( CcmClient.getCurrentTask( true, getErrorSupport() ) != null )
                {
                    // if we got a task, then it's a set, so re-try the use
                    new UseVersionSwingWorker( project, cvo, entry, objectSelected, getErrorSupport() ).execute();
                }
            }
        }
        
        @Override
        public void updateInterface() 
        {
            // stop the performance timer
            if( PerformanceMonitor.isEnabled() )
            {
                // Stops the timer that actionPerformed and performAction start before launching a
                // worker.
                PerformanceMonitor.stopTimer( "USE" );
            }
        }
    }

    /**
     * Version chooser for one object or directory entry: exactly one of object and entry is set,
     * chosen by the constructor used, and getVersions and the Recommended button both branch on
     * object being non-null.
     */
    private static class SelectUseVersionDialog extends SelectObjectVersionDialog
    {
        private static final long serialVersionUID = 1L;

        private ClientVersionedObject object;
        private ClientDirectoryEntry entry;
        private final ClientProject project;
        private JButton recommendedButton;
        /**
         * Kept in a field so the Recommended button's worker can use its busy indicator.
         */
        private ChooseObjectView<ClientVersionedObject> chooseObjectView;

        public SelectUseVersionDialog( ClientVersionedObject object, ClientProject project )
        {
            super( GuiTools.getLabel( "UseVersionDialogPromptLabel" ) );
            
            this.object = object;
            this.project = project;

            // Both constructors add the Recommended button after the base dialog has been built
            // with the prompt label.
            addRecommendedButton();
        }

        public SelectUseVersionDialog( ClientDirectoryEntry entry, ClientProject project ) throws CcmFileException
        {
            super( GuiTools.getLabel( "UseVersionDialogPromptLabel" ) );
            
            this.entry = entry;
            this.project = project;

            addRecommendedButton();
        }
        
        @Override
        protected String getWindowWidthKey()
        {
            // These four keys are handed to the base class for this dialog's width, height and
            // location, all under the ccm.useversion prefix.
            return "ccm.useversion.window.width";
        }

        @Override
        protected String getWindowHeightKey()
        {
            return "ccm.useversion.window.height";
        }

        @Override
        protected String getWindowLocationXKey()
        {
            return "ccm.useversion.window.location.x";
        }

        @Override
        protected String getWindowLocationYKey()
        {
            return "ccm.useversion.window.location.y";
        }

        @Override
        protected ChooseObjectView<ClientVersionedObject> createChooseObjectView( ErrorSupport errorSupport )
        {
            // Configures the version table from ccm.useversion and useversion settings keys, with
            // name, version, status and owner as default columns and single-row selection.
            chooseObjectView =
                new ChooseObjectView<ClientVersionedObject>( "ccm.useversion.attributes.all",
                                                             ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                                             "ccm.useversion.attributes.dcm",
                                                             "ccm.useversion.attributes.default",
                                                             ClientUtils.createAttributeNameList( new String[] { "name", "version", "status", "owner" } ),
                                                             "db.user.useversion.attributes",
                                                             "db.user.useversion.additionalproperties",
                                                             "user.useversion.column.sizes",
                                                             false,
                                                             errorSupport,
                                                             SelectDialog.SelectionMode.SINGLE );

            // Sorting is turned off for the name column, found by attribute name because its model
            // index depends on the configured columns, and the table is sorted on version instead.
            int cvo_name_index = ((AttributeTableColumnModel)chooseObjectView.getTable().getColumnModel()).getModelIndexForAttributeName( "name" );
            ((BasicObjectRowSorter)chooseObjectView.getTable().getRowSorter()).setSortable( cvo_name_index, false );
            chooseObjectView.setSortColumn( "version", true );
            return chooseObjectView;
        }

        @Override
        public void tableChanged( TableModelEvent e )
        {
            final Object source = e.getSource();
            if( source instanceof TableModel )
            {
                // The enable change is posted to the event dispatch thread, and the row count is
                // read when that task runs, not when the event arrived.
                SwingUtilities.invokeLater( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A table with no candidate versions leaves the Recommended button
                        // disabled.
                        recommendedButton.setEnabled( ((TableModel)source).getRowCount() > 0 );
                    }
                } );
            }
        }

        /**
         * Add a Recommended... button to the dialog.  It will be enabled if
         * the table has at least 1 row.
         */
        private void addRecommendedButton()
        {
            // Starts disabled until tableChanged sees at least one row, and is inserted at index 1
            // of the button panel.
            recommendedButton = new JButton( GuiTools.getLabel( "UseVersionDialogRecommendButton" ) );
            recommendedButton.setEnabled( false );
            getButtonPanel().add( recommendedButton, 1 );
            recommendedButton.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( final ActionEvent unused )
                {
                    // The lookup runs in a worker under the table's busy indicator, reporting
                    // errors through the dialog's error support.
                    new CcmSwingWorker<ClientVersionedObject>( chooseObjectView.getBusyIndicator(), getErrorSupport() )
                    {
                        @Override
                        protected ClientVersionedObject doInBackground()
                            throws CcmException
                        {
                            // Asks the project for the recommendation on the object itself, or
                            // otherwise on the entry's versioned-object entry.
                            if( object != null )
                            {
                                return project.getRecommendedObjectVersion( object );
                            }
                            return project.getRecommendedObjectVersion( entry.getVersionedObjectEntry() );
                        }
                        
                        @Override
                        protected void updateInterface( ClientVersionedObject version )
                        {
                            try
                            {
                                // The returned version is selected in the table; a failure to
                                // select it is reported rather than thrown.
                                selectObject( version );
                            }
                            catch( CcmException e )
                            {
                                getErrorSupport().reportError( e );
                            }
                        }
                    }.execute();
                }
            } );
        }
        
        @Override
        public Collection<ClientVersionedObject> getVersions()
            throws CcmException
        {
            Collection<ClientVersionedObject> versions;

            // Must not be called on the event dispatch thread.
            GuiTools.assertNotEventDispatchThread();
            if( object != null )
            {
                // For an object the candidates come from the project; for an entry they come from
                // the entry itself.
                versions = project.getCandidateVersions( object );
            }
            else
            {
                versions = entry.getCandidateVersions();
            }

            return versions;
        }
    }
}
