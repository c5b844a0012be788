/*
 * Offers Use Recommended Version on either a set of membership conflicts or a single versioned
 * object or directory entry in a modifiable project shown in the Work pane. shouldBeEnabled sorts
 * every current selection into categories and allows only one of those two shapes, never a mix of
 * them. actionPerformed walks the selection, wraps each item in a small pair holder with the
 * project or pane it needs, and hands one list to a background worker. The worker asks each
 * project for its recommended version and applies it. done() on the UI side then reports the last
 * version used, marks handled conflicts as actioned and turns off the wait cursors that
 * actionPerformed turned on.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.MembershipConflictsPane;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

/**
 * A ccm action to implement the Use Recommended Version function
 *
 */
@Version( "%full_filespec: UseRecommendedVersionAction.java,J#18:java:UJ#1 %" )
public class UseRecommendedVersionAction extends CcmAction
{
    private static final long serialVersionUID = 1L;

    /**
     * Whether to enable this action
     */
    @Override
    public boolean shouldBeEnabled()
    {
        // Stays false for an empty selection, so the action is disabled when nothing is selected.
        boolean should_be_enabled = false;

        CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();
        if( selections.length > 0 )
        {
            // These four counters sort each selection into qualifying conflicts, other conflicts,
            // usable objects and anything else; only their totals decide the result.
            int conflict_with_changes = 0;
            int other_conflicts       = 0;
            int object                = 0;
            int other_objects         = 0;

            for( int i = 0 ; i < selections.length ; i++ )
            {
                CcmSelection selection        = selections[i];
                // The pane and project come from context values stored on the selection; either
                // may be null, and a null project makes an object selection fall into
                // other_objects.
                CcmPane      selection_pane   = (CcmPane)selection.getContext( "selectionPaneInstance" );
                ClientProject selected_project = (ClientProject)selection.getContext( "selectionProject" );
                Object       selected_object   = selection.getObject();

                if( selected_object instanceof ClientProjectConflict )
                {
                    // only allow if there is an object conflict, in an editable project
                    ClientProjectConflict conflict = (ClientProjectConflict)selected_object;
                    // A conflict qualifies only when it names an object in conflict, its parent
                    // project can be modified, and its category is MISSING_CHANGES or
                    // EXTRA_CHANGES; any other conflict blocks the action.
                    if( conflict.getObjectInConflict() != null &&
                        conflict.getParentClientProject().isModifiable() &&
                        ( conflict.getCategory() == ConflictType.ConflictCategory.MISSING_CHANGES || conflict.getCategory() == ConflictType.ConflictCategory.EXTRA_CHANGES ) )
                    {
                        conflict_with_changes++;
                    }
                    else
                    {
                        other_conflicts++;
                    }
                }
                else if( ( selected_object instanceof ClientVersionedObject || selected_object instanceof ClientDirectoryEntry ) &&
                         selection_pane instanceof WorkPane &&
                         selected_object != selected_project &&
                         ( selected_project != null && selected_project.isModifiable() ) )
                {
                    // Counted only for a versioned object or directory entry selected in a
                    // WorkPane, that is not the project itself, inside a non-null modifiable
                    // project.
                    object++;
                }
                else
                {
                    other_objects++;
                }
            }

            // Enabled for one or more qualifying conflicts alone, or for exactly one usable object
            // alone. For example, two qualifying conflicts give conflict_with_changes 2 and object
            // 0, so true; one conflict plus one object give 1 and 1, which match neither branch,
            // so false; two objects give object 2, so false.
            should_be_enabled = ( other_objects == 0 && other_conflicts == 0 &&
                                  ( ( conflict_with_changes > 0 && object == 0 ) || ( conflict_with_changes == 0 && object == 1 ) ) );
        }

        return should_be_enabled;
    }

    /**
     * Perform the Use Recommended Version action
     */
    @Override
    public void actionPerformed( ActionEvent e )
    {

        CcmSelectionSet ccm_selection_set = CcmClient.getCcmSelectionSet();
        // Takes the selections through getCopyOfSelections into an array sized to the set, and
        // iterates that array rather than the live set.
        CcmSelection[]  old_selections    = ccm_selection_set.getCopyOfSelections().toArray( new CcmSelection[ccm_selection_set.size()] );
        Collection conflict_panes = Factories.arrayList();
        Collection versioned_data = Factories.arrayList();

        // note: there should only be conflicts selected, or a single object/entry if not
        for( int i = 0 ; i < old_selections.length ; i++ )
        {
            CcmSelection selection     = old_selections[i];
            CcmPane      selection_pane= (CcmPane)selection.getContext( "selectionPaneInstance" );
            Object       selected_obj  = selection.getObject();

            if( selected_obj instanceof ClientProjectConflict )
            {
                // The selection's pane is cast to MembershipConflictsPane, so conflict selections
                // must come from that pane; the pane is kept so done() can refresh the conflict
                // there.
                conflict_panes.add( new ConflictPanePair( (ClientProjectConflict)selected_obj,
                                                          (MembershipConflictsPane)selection_pane ) );
            }
            else if( selected_obj instanceof ClientVersionedObject )
            {
                ClientProject obj_project = (ClientProject)selection.getContext( "selectionProject" );
                // Objects and directory entries share one list; the worker tells them apart by
                // pair type.
                versioned_data.add( new ProjectCVOPair( obj_project, (ClientVersionedObject)selected_obj ) );
            }
            else if( selected_obj instanceof ClientDirectoryEntry )
            {
                ClientProject obj_project = (ClientProject)selection.getContext( "selectionProject" );
                versioned_data.add( new ProjectDirectoryEntryPair( obj_project, (ClientDirectoryEntry)selected_obj ) );
            }
        }

        // Errors are routed to the client message manager and to the selection-set error
        // listeners.
        ErrorSupport error_support = new ErrorSupport();
        error_support.addErrorListener( CcmClient.getMessageManager() );
        error_support.addSelectionSetErrorListeners();

        Collection context_panes = ccm_selection_set.getContextPanes();
        // Conflicts take precedence: if any were collected, only the conflict list is processed
        // and versioned_data is ignored. When neither list has items, no worker starts and the
        // cursors are left unchanged.
        if( !conflict_panes.isEmpty() )
        {
            // note: the worker will set the wait cursor back to off.
            CcmClient.getPaneManager().showWaitCursor( false );
            // Turns the wait cursor on for the context panes; the worker's done() turns it off
            // again.
            GuiTools.showWaitCursor( context_panes, true );
            new UseRecommendedVersionWorker( conflict_panes, context_panes, error_support ).execute();
        }
        else if( !versioned_data.isEmpty() )
        {
            // note: the worker will set the wait cursor back to off.
            CcmClient.getPaneManager().showWaitCursor( false );
            GuiTools.showWaitCursor( context_panes, true );
            new UseRecommendedVersionWorker( versioned_data, context_panes, error_support ).execute();

        }

    }

    /**
     * Runs the uses off the event thread and returns the recommended version applied last, or null
     * if nothing was applied or an error occurred.
     */
    private static class UseRecommendedVersionWorker extends TempCcmSwingWorker<ClientVersionedObject>
    {
        /**
         * Holds ConflictPanePair, ProjectCVOPair or ProjectDirectoryEntryPair items; any other
         * type is skipped in both doInBackground and done().
         */
        private Collection<?> use_details = null;
        private final Collection<? extends CcmPane> context_panes;
        private final ErrorSupport error_support;

        public UseRecommendedVersionWorker( Collection<?> use_details, Collection<? extends CcmPane> context_panes, ErrorSupport error_support )
        {
            this.use_details    = use_details;
            this.context_panes  = context_panes;
            this.error_support  = error_support;
        }

        @Override
        public ClientVersionedObject doInBackground()
        {
            ClientVersionedObject recommended_obj = null;

            try
            {
                // Items are applied in list order; each assignment to recommended_obj overwrites
                // the previous one, so only the last applied version survives as the result.
                for( Object object : use_details )
                {
                    if( object instanceof ConflictPanePair )
                    {
                        ConflictPanePair use_detail = (ConflictPanePair)object;
                        ClientProject    conflict_project = use_detail.getConflict().getParentClientProject();

                        // find the version of the conflicting object that the project currently uses
                        ClientVersionedObject target_clientvo = conflict_project.getObjectUsedInProject( use_detail.getConflict().getObjectInConflict() );
      
                        // A conflict whose object has no version used in the project is skipped
                        // without error and leaves recommended_obj unchanged.
                        if( target_clientvo != null )
                        {
                            recommended_obj = conflict_project.getRecommendedObjectVersion( target_clientvo );
                            // Switches the project from the version it currently uses to the
                            // recommended version's version value.
                            conflict_project.useVersion( target_clientvo, recommended_obj.getVersion() );
                        }
                    }
                    else if( object instanceof ProjectCVOPair )
                    {
                        ProjectCVOPair pair = (ProjectCVOPair)object;
                        ClientProject  conflict_project = pair.getClientProject();

                        recommended_obj = conflict_project.getRecommendedObjectVersion( pair.getClientVersionedObject() );
                        conflict_project.useVersion( pair.getClientVersionedObject(), recommended_obj.getVersion() );
                    }
                    else if( object instanceof ProjectDirectoryEntryPair )
                    {
                        ProjectDirectoryEntryPair pair = (ProjectDirectoryEntryPair)object;
                        ClientProject  conflict_project    = pair.getClientProject();

                        // A directory entry is handled by binding the recommended version to the
                        // entry's versioned-object entry, rather than by useVersion.
                        DirectoryEntry ass_directory_entry = pair.getClientDirectoryEntry().getVersionedObjectEntry();
                        recommended_obj = conflict_project.getRecommendedObjectVersion( ass_directory_entry );

                        conflict_project.bindObject( ass_directory_entry, recommended_obj );
                    }
                }
            }
            catch( CcmException e )
            {
                // The first CcmException ends the whole loop: items already applied stay applied,
                // later ones are not attempted, and null is returned so done() shows no success
                // message.
                error_support.reportError( e );
                recommended_obj = null;
            }

            return recommended_obj;
        }

        @Override
        public void done()
        {
            // Reads the value that doInBackground returned.
            ClientVersionedObject recommended_obj = get();

            if( recommended_obj != null )
            {
                try
                {
                    // Names the last recommended version in the notification; if reading its
                    // display name fails, the generic completion notification is shown instead.
                    error_support.showMessage( MessageFormat.format( GuiTools.getNotification("UseRecommendedVersionVersionUsed"), recommended_obj.getDisplayName() ) );
                }
                catch( CcmException e )
                {
                    error_support.showMessage( GuiTools.getNotification("UseRecommendedVersionComplete") );
                }

                // Conflicts are marked actioned and redrawn only when a non-null version came
                // back, so a failed run, or one where every conflict was skipped, leaves them
                // untouched.
                if( use_details != null )
                {
                    for( Object object : use_details )
                    {
                        if( object instanceof ConflictPanePair )
                        {
                            ConflictPanePair use_detail = (ConflictPanePair)object;

                            use_detail.getConflict().setActioned( true );
                            use_detail.getPane().refreshDisplayOfConflict( use_detail.getConflict() );
                        }
                    }
                }
            }

            // reset the wait cursors
            CcmClient.getPaneManager().showWaitCursor( false );
            // Runs on every outcome, undoing the cursor state set in actionPerformed.
            GuiTools.showWaitCursor( context_panes, false );
        }
    }

    /**
     * Couples a conflict with the conflicts pane it was selected in, so done() can refresh it
     * there.
     */
    private static class ConflictPanePair
    {
        private final ClientProjectConflict conflict;
        private final MembershipConflictsPane pane;

        public ConflictPanePair( ClientProjectConflict conflict, MembershipConflictsPane pane )
        {
            this.conflict           = conflict;
            this.pane               = pane;
        }

        public ClientProjectConflict getConflict()
        {
            return conflict;
        }

        public MembershipConflictsPane getPane()
        {
            return pane;
        }
    }

    /**
     * Couples a selected versioned object with the project taken from its selection context.
     */
    private static class ProjectCVOPair
    {
        private final ClientProject clientProject;
        private final ClientVersionedObject clientVersionedObject;

        public ProjectCVOPair( ClientProject clientProject, ClientVersionedObject clientVersionedObject )
        {
            this.clientProject          = clientProject;
            this.clientVersionedObject  = clientVersionedObject;
        }

        public ClientProject getClientProject()
        {
            return clientProject;
        }

        public ClientVersionedObject getClientVersionedObject()
        {
            return clientVersionedObject;
        }
    }

    /**
     * Couples a selected directory entry with the project taken from its selection context.
     */
    private static class ProjectDirectoryEntryPair
    {
        private final ClientProject clientProject;
        private final ClientDirectoryEntry clientDirectoryEntry;

        public ProjectDirectoryEntryPair( ClientProject clientProject, ClientDirectoryEntry clientDirectoryEntry )
        {
            this.clientProject          = clientProject;
            this.clientDirectoryEntry   = clientDirectoryEntry;
        }

        public ClientProject getClientProject()
        {
            return clientProject;
        }

        public ClientDirectoryEntry getClientDirectoryEntry()
        {
            return clientDirectoryEntry;
        }
    }
}
