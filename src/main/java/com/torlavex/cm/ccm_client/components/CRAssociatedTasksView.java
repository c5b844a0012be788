package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Collection;

/**
 * This class handles the view of associated tasks in the Change Request view.
 * It displays the Tasks associated with the Change Request in a table.
 */
@Version( "%full_filespec: CRAssociatedTasksView.java,11:java:J#1 %" )
@SuppressWarnings( "serial" )
public class CRAssociatedTasksView extends ClientObjectView< ClientTask > implements AssociationListener,
		ComponentListener {

    // The object for which associated tasks are displayed in this view.
    private final ClientChangeRequest subject;
    
	// Association manager to handle common operations for the association between
	// Change Request and Tasks objects.
    private final AssociationManager< ? > associatedTasksManager;
    
    // The component in which this object view needs to be scrolled.
    private Component containingScrollPane;
    
	// Collection of the tasks those are to be displayed in this table.
    private Collection< ClientTask > tableObjects = Factories.< ClientTask > arrayList();

    /**
     * Creates a new CRAssociatedTasksView.
     */
    public CRAssociatedTasksView( final ClientChangeRequest subject, ErrorSupport errorSupport,
    		BasicObjectView< ? > parent ) {

        // The first "attributes.all" key lists every attribute that can be shown; the three named
        // here are the columns used when no stored or configured setting exists.
        super( "ccm.cr.htable.task.attributes.all", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
            "ccm.cr.htable.task.attributes.dcm", "ccm.cr.htable.task.attributes.default",
            ClientUtils.createAttributeNameList( "%task_id", "priority", "task_synopsis" ),
            "db.user.cr.htable.task.attributes",
            "db.user.cr.htable.task.additionalproperties", "user.cr.htable.task.columnsizes",
            false, errorSupport );
        
        this.subject = subject;
        // subject must be non-null. The manager is fetched once here, and the same instance is
        // registered with and later unregistered from.
        associatedTasksManager = subject.getAssociatedTasksManager();
        
		// This is the parent view in which this table is shown.
        setContext( "selectionPane", parent.getContext( "selectionPane" ) );
        // Copies the parent's selection pane context entries. The subject entry is this view's
        // change request, not the parent's subject.
        setContext( "selectionPaneInstance", parent.getContext( "selectionPaneInstance" ) );
        setContext( "selectionPaneSubject", this.subject );

        useHierarchicalView( true );
        // Registration runs in a background worker and may finish after the constructor returns.
        // Association updates before that point do not reach this view.
        addAssociationListener();
        // A table size change, such as rows added by setObjects, must resize the surrounding
        // scroll pane too.
        getTable().addComponentListener( this );
    }
    
	/**
	 * Add myself as association listener for the associated tasks.
	 */
	private void addAssociationListener() {
        // get executed in a background thread
        new CcmSwingWorker< Void >( getBusyIndicator(), getErrorSupport() ) {

            @Override
            public Void doInBackground() throws CcmException {
                associatedTasksManager.addAssociationListener( CRAssociatedTasksView.this );
                return null;
            }
            
        }.execute();
	}
    
    /**
     * Fetch the tasks those are associated with the CR. Gather them in the table object collection 
     * and fetch their data in background and display the associated tasks in the table.
     *
     */
    public void fetchData() {
        // get executed in a background thread
        new CcmSwingWorker< Void >( getBusyIndicator(), getErrorSupport() ) {

            @Override
            public Void doInBackground() throws CcmException {
                // Assigns a new collection rather than filling the existing one, and
                // updateInterface reads this field afterwards.
                tableObjects =
                	GenericsUtils.checkedCollectionCast( ClientTask.class, associatedTasksManager.getAssociatedObjects() );
                return null;
            }

            @Override
            protected void updateInterface( Void result ) {
                setObjects( tableObjects );
                // The row count may have changed, so the scroll pane height is recomputed.
                resizeContentScrollPane();
            }

        }.execute();
    }

	/**
	 * This operation adjusts the size of table containing scroll pane with regard to the size of
	 * content it is holding.
	 *
	 */
	private void resizeContentScrollPane() {

		// Stays null until setContainingScrollPane is called; until then resizing, including on
		// table resize events, does nothing.
		if ( containingScrollPane != null ) {

            Dimension newContentPaneSize = new Dimension();

			// Keeping left and right 12-12 pixel margin for content scroll pane.
            newContentPaneSize.width = getWidth() - 24;
            
			/*
			 * Resultant size is the minimum of board's height and table's size in the board
			 * regarding rows and column headers, And this table maximum can go upto 9 rows in
			 * height and 2 row in minimum.
			 */
			int preferredRows = 9;
            // Height is the table plus header, kept between 2 and 9 rows. With row height 16 and
            // header 20: 5 rows give min(154, 80+20+5) = 105, and 0 rows give min(154, 25) = 25,
            // raised to 42.
            newContentPaneSize.height =
                Math.max( Math.min( ( ( getTable().getRowHeight() * preferredRows ) + 10 ),
                    getTable().getHeight() + getTable().getTableHeader().getHeight() + 5 ), ( getTable()
                    .getRowHeight() * 2 + 10 ) );

			// Resetting the sizes
            containingScrollPane.setPreferredSize( newContentPaneSize );
            // Preferred, maximum and minimum are all set to one size so the layout manager can
            // neither stretch nor shrink the pane. setSize applies it before the next layout pass.
            containingScrollPane.setMaximumSize( newContentPaneSize );
            containingScrollPane.setMinimumSize( newContentPaneSize );
            containingScrollPane.setSize( newContentPaneSize );
		}
	}

	// ----------------------------------------------------------------------

	// AssociationListener interface methods

	// ----------------------------------------------------------------------

	/**
	 * Refreshes the associated tasks when an association update occurs.
	 */
    public void updateAssociationData() {
        // Any association change refetches the whole task list.
        fetchData();
    }

	/**
	 * Nothing to do here.
	 */
    public void updateAssociationDisplay() {
    }

	// ----------------------------------------------------------------------

	// Extended interface to access the content scroll pane.

	// ----------------------------------------------------------------------

	/**
	 * Gets the component in which this object view needs to be scrolled.
	 * 
	 * @return scroll pane reference.
	 */
    public Component getContainingScrollPane() {
        return containingScrollPane;
    }

	/**
	 * Setter for scroll pane reference.
	 * 
	 * @param containingScrollPane
	 *            scroll pane reference.
	 */
    public void setContainingScrollPane( Component containingScrollPane ) {
        this.containingScrollPane = containingScrollPane;
    }

	/**
	 * Nothing is needed.
	 */
	public void componentHidden( ComponentEvent e ) {}

	/**
	 * Nothing is needed.
	 */
	public void componentMoved( ComponentEvent e ) {}

	/**
	 * This is needed to resize the content scroll panes in response to size changes of the tables.
	 */
	public void componentResized( ComponentEvent e ) {
		resizeContentScrollPane();
	}

	/**
	 * Nothing is needed.
	 */
	public void componentShown( ComponentEvent e ) {}

    @Override
    public void cleanupAssociationManagers() {
        // Undoes the registration made in the constructor; without it the manager keeps notifying
        // this view.
        associatedTasksManager.removeAssociationListener( CRAssociatedTasksView.this );
    }
}
