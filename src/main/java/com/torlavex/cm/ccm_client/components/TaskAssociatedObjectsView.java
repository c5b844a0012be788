/*
 * Shows the objects associated with one task in a table and accepts drops of other objects onto
 * it. Loading and pasting run on CcmSwingWorker background tasks, and each worker's
 * updateInterface step pushes the result into the view. The view registers as an association
 * listener, so each association change triggers fetchData again, and cleanupAssociationManagers
 * removes that registration. For drag and drop, canPerformAction vets every dragged selection, and
 * executeDrop pastes the objects into the task, then cuts them from their source for a move. After
 * each load, the scroll pane that holds the view is resized to the row count.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collection;

@Version("%full_filespec: TaskAssociatedObjectsView.java,19:java:J#1 %")
public class TaskAssociatedObjectsView extends ClientObjectView<ClientObject> implements AssociationListener, CMSTransferable.Droppable {
	private static final long serialVersionUID = 1L;
	
	 /**
	  * Attribute names used as the column list when none of the other configured attribute sources
	  * supply one.
	  */
	 private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("name", "cvtype", "version", "status");
	    
    private final ClientTask subject;
    private final AssociationManager<?> associatedObjectsManager;
    private Component containingScrollPane;
    /**
     * Written by the fetch worker's background step and read in its updateInterface step, so a new
     * fetch replaces the previous collection.
     */
    private Collection<ClientObject> tableObjects = Factories.arrayList();
    private final BasicObjectView<?> parent;
 
    public TaskAssociatedObjectsView(ClientTask subject, ErrorSupport errorSupport, BasicObjectView<?> parent) {
        super("ccm.task.htable.object.attributes.all", ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                          "ccm.task.htable.object.attributes.dcm", "ccm.task.htable.object.attributes.default",
                                          FALLBACK_ATTRIBUTES,
                                          "db.user.task.htable.object.attributes",
                                          "db.user.task.htable.object.additionalproperties",
                                          "user.task.htable.object.columnsizes",
                                          false, errorSupport);
        this.parent = parent;
        this.subject = subject;
        associatedObjectsManager = subject.getAssociatedObjectsManager();
        // Copies the parent's selection-pane context and sets this task as the selection-pane
        // subject; canPerformAction compares that subject with the drag source's subject.
        setContext("selectionPane", parent.getContext("selectionPane"));
        setContext("selectionPaneInstance", parent.getContext("selectionPaneInstance"));
        setContext("selectionPaneSubject", this.subject);
        useHierarchicalView(false);
        // Registration is done inside a background worker rather than directly in the constructor.
        addAssociationListener();
    }
    
 
    private void addAssociationListener() {
        new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
            public Void doInBackground() throws CcmException {
                associatedObjectsManager.addAssociationListener(TaskAssociatedObjectsView.this);
                return null;
            }
        }.execute();
    }

    public void fetchData() {
        new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
            public Void doInBackground() throws CcmException {
                tableObjects = GenericsUtils.checkedCollectionCast(ClientObject.class,
                        associatedObjectsManager.getAssociatedObjects());
                return null;
            }

            // Runs after the background fetch completes, showing the objects and then resizing the
            // scroll pane to match the new row count.
            protected void updateInterface(Void param) {
                setObjects(tableObjects);
                resizeContentScrollPane();
            }
        }.execute();
    }

    /**
     * Fixes the holder's height to the rows plus one header row plus 10, clamped between 2 and 9
     * rows' worth, and sets its width to the view width minus 24. Example: row height 20 with 3
     * rows gives max(min(190, 90), 50) = 90, and 20 rows gives 190. Under a folder or CR task
     * view, a height of at least 150 is reduced by twice the header height.
     */
    private void resizeContentScrollPane() {
        if (containingScrollPane != null) {
            Dimension newSize = new Dimension();
            newSize.width = getWidth() - 24;
            //Max. of 9 rows visible, plus space for toolbar
            int maxSize = 9*getTable().getRowHeight()+10;
            //Set the size of the objects pane to number of rows+1 (1 for header) + space for toolbar
            newSize.height = Math.max(Math.min(maxSize, (getTable().getRowHeight() * (getTable().getRowCount()+1) + 10)),
                    getTable().getRowHeight()*2+10);
            //Folder and CR views have another header, so reduce the height
            if ((this.parent instanceof FolderAssociatedTasksView || this.parent instanceof CRAssociatedTasksView) && newSize.height >= maxSize-2*getTable().getRowHeight())
            	newSize.height-= 2*getTable().getTableHeader().getHeight();

            // All four sizes are set to the same value so the layout cannot grow or shrink the
            // pane.
            containingScrollPane.setPreferredSize(newSize);
            containingScrollPane.setMaximumSize(newSize);
            containingScrollPane.setMinimumSize(newSize);
            containingScrollPane.setSize(newSize);
        }
    }

    /**
     * Any association change reloads the whole list rather than applying the change incrementally.
     */
    public void updateAssociationData() {
        fetchData();
    }

    public void updateAssociationDisplay() {
    }

    public Component getContainingScrollPane() {
        return containingScrollPane;
    }

    public void setContainingScrollPane(Component containingScrollPane) {
    	this.containingScrollPane = containingScrollPane;
    }


    /**
     * Accepts a drop only if the task is modifiable and every dragged selection passes each check.
     * Each selection needs a subject on both ends, a move needs a modifiable source, the source
     * must differ from this task, and the object must be pasteable. A single failing selection, or
     * a reported error, rejects the whole drop.
     */
    public boolean canPerformAction(int action, Point locationInComponent) {
        GuiTools.assertEventDispatchThread();
        if (!subject.isModifiable())
            return false;
        Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
        if (transferable == null)
            return false;
        try {
            for (CcmSelection ccmSelection : getSelections(transferable)) {
                ClientObject sourceSelectionPaneSubject = (ClientObject) ccmSelection.getContext("selectionPaneSubject");
                ClientObject targetSelectionPaneSubject = (ClientObject) getContext("selectionPaneSubject");

                if (sourceSelectionPaneSubject == null || targetSelectionPaneSubject == null)
                    return false;

                if (action == DnDConstants.ACTION_MOVE && !sourceSelectionPaneSubject.isModifiable()) {
                    return false; //you can't move things from somewhere where it isn't modifiable 
                }

                // Dropping onto the same subject it was dragged from is refused.
                if (sourceSelectionPaneSubject.equals(targetSelectionPaneSubject)) {
                    return false;
                } else {
                    ClientObject ccmObject = (ClientObject) ccmSelection.getObject();
                    if (!subject.isPasteable(ccmObject))
                        return false;
                }
            }
        } catch (CcmException exc) {
            getErrorSupport().reportError(exc);
            return false;
        }
        
        return true;
    }

    /**
     * Always returns true, even when an error was reported. For a move the cut action is invoked
     * once the paste has completed.
     */
    public boolean executeDrop(int action, Point dropLocation, Transferable transferable) {
        GuiTools.assertEventDispatchThread();
        // The check only runs when assertions are enabled, so callers must call canPerformAction
        // first.
        assert canPerformAction(action, dropLocation);
        try {
            Collection<CcmSelection> selections = getSelections(transferable);
            Collection<ClientObject> sourceObjects = Factories.arrayList();
            for (CcmSelection ccmSelection : selections) {
                ClientObject ccmObject = (ClientObject) ccmSelection.getObject();
                sourceObjects.add(ccmObject);
            }
            // The move flag decides whether the cut action runs after the paste.
            performPaste(sourceObjects, action == DnDConstants.ACTION_MOVE); // a move removes the objects from their source
        } catch (CcmException exc) {
            getErrorSupport().reportError(exc);
        }
        return true;
    }
    
    /**
     * Pastes and then reloads the task's associated objects on the worker thread, showing the
     * result afterwards. For a move the sources are cut only after the paste succeeded.
     */
    private void performPaste(final Collection<ClientObject> sourceObjects, final boolean cutAfterPaste) {
        GuiTools.assertEventDispatchThread();
        new CcmSwingWorker<Collection<ClientObject>>(getBusyIndicator(), getErrorSupport()) {
            public Collection<ClientObject> doInBackground() throws CcmException {
                // If the paste throws, the worker handles the exception and updateInterface,
                // including the cut, is not reached for this result.
                subject.paste(sourceObjects);
                return GenericsUtils.checkedCollectionCast(ClientObject.class,
                        subject.getAssociatedObjects());
            }

            protected void updateInterface(Collection<ClientObject> objects) {
                displayObjects(objects);
                if (cutAfterPaste) {
                    try {
                        // The cut action is fired with this view as the event source and id -1,
                        // after the new list is displayed.
                        CcmActionSet.getAction(CutAction.class).actionPerformed(new ActionEvent(TaskAssociatedObjectsView.this, -1, ""));
                    } catch (CcmException exc) {
                        getErrorSupport().reportError(exc);
                    }
                }
            }
        }.execute();
    }


    @SuppressWarnings("unchecked")
    private Collection<CcmSelection> getSelections(Transferable transferable) throws CcmException {
        // Both unsupported-flavor and I/O failures are wrapped as an internal-error CcmException,
        // so callers only catch CcmException.
        try {
            return GenericsUtils.checkedCollectionCast(CcmSelection.class,
                    (Collection) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
        } catch (UnsupportedFlavorException exc) {
            CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                          "UnsupportedFlavorException (" + exc.getMessage() + ") -- Internal error",
                                          "Error: Failed getSelections in " + TaskAssociatedObjectsView.class.getName(), null);
            throw new CcmException(error);
        } catch (IOException exc) {
            CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error",
                                          "Error: Failed getSelections in "  + TaskAssociatedObjectsView.class.getName(), null);
            throw new CcmException(error);
        }
    }

    @Override
    public void cleanupAssociationManagers() {
        associatedObjectsManager.removeAssociationListener(this);
    }

}
