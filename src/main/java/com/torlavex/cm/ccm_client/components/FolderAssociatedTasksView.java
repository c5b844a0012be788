/*
 * Shows the tasks associated with a folder in a table, and accepts drops onto that folder. The
 * view registers itself with the folder's association manager, and each change notice calls
 * fetchData. fetchData loads the associated tasks into tableObjects on a background worker, then
 * sets them on the table and resizes the enclosing scroll pane. A drop that passes
 * canPerformAction's checks goes to executeDrop, which pastes the dragged objects into the folder
 * in the background, redraws the folder's tasks and, for a move, runs the cut action.
 * cleanupAssociationManagers undoes the listener registration.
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
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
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
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Collection;

@Version("%full_filespec: FolderAssociatedTasksView.java,19:java:J#1 %")
public class FolderAssociatedTasksView extends ClientObjectView<ClientTask>
		implements AssociationListener, CMSTransferable.Droppable, ComponentListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Folder whose tasks are shown; it is also the paste target for drops and the value stored
	 * under the selectionPaneSubject context key.
	 */
	private final ClientFolder subject;
	private final AssociationManager<?> associatedTasksManager;
	/**
	 * Set by the owner through setContainingScrollPane; while it is null, resizeContentScrollPane
	 * does nothing.
	 */
	private Component containingScrollPane;
	/**
	 * Written by fetchData's background step and read by its interface step, so the table receives
	 * the collection that the finished fetch loaded.
	 */
	private Collection<ClientTask> tableObjects = Factories.arrayList();

	public FolderAssociatedTasksView(final ClientFolder subject, final ErrorSupport errorSupport,
			final BasicObjectView<?> parent) {
		super("ccm.folder.htable.task.attributes.all", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.folder.htable.task.attributes.dcm", "ccm.folder.htable.task.attributes.default",
				ClientUtils.createAttributeNameList("%task_id", "priority", "task_synopsis"),
				"db.user.folder.htable.task.attributes", "db.user.folder.htable.task.additionalproperties",
				"user.folder.htable.task.columnsizes", false, errorSupport);

		this.subject = subject;
		this.associatedTasksManager = subject.getAssociatedTasksManager();
		// The parent's pane keys are copied so that selections made in this table carry the same
		// pane identity, while the subject key names this folder; canPerformAction compares that
		// key to refuse drops whose selections have this folder as subject.
		setContext("selectionPane", parent.getContext("selectionPane"));
		setContext("selectionPaneInstance", parent.getContext("selectionPaneInstance"));
		setContext("selectionPaneSubject", this.subject);
		addAssociationListener();
		// Whenever the table's size changes, the scroll pane size is recomputed, so its height
		// follows the table as rows come and go.
		getTable().addComponentListener(this);
	}

	/**
	 * Registration runs on the thread pool, so the constructor returns before it completes; a
	 * CcmException from the manager is reported rather than thrown.
	 */
	private void addAssociationListener() {
		ThreadPool.service().execute(new Runnable() {
			@Override
			public void run() {
				try {
					associatedTasksManager.addAssociationListener(FolderAssociatedTasksView.this);
				} catch (CcmException exception) {
					getErrorSupport().reportError(exception);
				}
			}
		});
	}

	/**
	 * The background step replaces tableObjects with the manager's associated objects, each
	 * checked to be a ClientTask; the interface step then puts them in the table and resizes.
	 */
	public void fetchData() {
		new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
			@Override
			public Void doInBackground() throws CcmException {
				tableObjects = GenericsUtils.checkedCollectionCast(ClientTask.class,
						associatedTasksManager.getAssociatedObjects());
				return null;
			}

			@Override
			public void updateInterface() {
				setObjects(tableObjects);
				resizeContentScrollPane();
			}
		}.execute();
	}

	/**
	 * Height is table height plus header height plus 5, clamped between two rows plus 10 and nine
	 * rows plus 10. With a row height of 16 and a header of 20, three rows give 48+20+5=73, twenty
	 * rows give 345, capped at 154, and an empty table gives 25, raised to 42.
	 */
	private void resizeContentScrollPane() {
		if (containingScrollPane != null) {

			Dimension containerDimension = new Dimension();
			// correcting the size of the table scroll pane to fit the area of
			// the TabbedPane
			// otherwise a horizontal scroller is displayed
			containerDimension.width = getWidth() - 24;

			// displays as a minimum of two rows, shows additional rows up to a
			// maximum of
			// eight (for more rows a scroller appears)
			containerDimension.height = Math.max(
					Math.min(9 * getTable().getRowHeight() + 10, getTable().getHeight()
									+ getTable().getTableHeader().getHeight() + 5),
					2 * getTable().getRowHeight() + 10);

			// All four sizes are set to the same value so that layout managers can neither grow
			// nor shrink the pane.
			containingScrollPane.setPreferredSize(containerDimension);
			containingScrollPane.setMaximumSize(containerDimension);
			containingScrollPane.setMinimumSize(containerDimension);
			containingScrollPane.setSize(containerDimension);
		}
	}

	/**
	 * Each association change notice triggers a full reload through fetchData.
	 */
	@Override
	public void updateAssociationData() {
		fetchData();
	}

	@Override
	public void updateAssociationDisplay() {
		// not needed just now
	}

	public Component getContainingScrollPane() {
		return containingScrollPane;
	}

	public void setContainingScrollPane(Component containingScrollPane) {
		this.containingScrollPane = containingScrollPane;
	}

	/**
	 * Refuses the drop when the folder can't be modified, when nothing is being dragged, or when
	 * any dragged selection has this folder as subject or can't be pasted into it. A CcmException
	 * while reading the selections is reported and also refuses. Only the drag set's transferable
	 * is examined; action and location are not used.
	 */
	@Override
	public boolean canPerformAction(int action, Point location) {
		GuiTools.assertEventDispatchThread();

		if (!subject.isModifiable())
			return false;

		Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
		if (transferable == null)
			return false;

		try {
			for (CcmSelection selection : getSelections(transferable)) {
				// A selection whose subject is this folder came from a view of the same folder,
				// and pasting it back is refused at the first such selection.
				if (((ClientObject) selection.getContext("selectionPaneSubject"))
						.equals((ClientObject) this.getContext("selectionPaneSubject")))
					return false;
				ClientObject object = (ClientObject) selection.getObject();
				if (!subject.isPasteable(object))
					return false;
			}
		} catch (CcmException exception) {
			getErrorSupport().reportError(exception);
			return false;
		}

		return true;
	}

	@Override
	public boolean executeDrop(int action, Point location, Transferable transferable) {
		GuiTools.assertEventDispatchThread();
		// The assert runs only when assertions are enabled, and then repeats the whole check,
		// including any error reporting.
		assert (canPerformAction(action, location));
		try {
			// Every dragged selection's object is collected in order, so the paste receives them
			// all in one call.
			Collection<CcmSelection> selections = getSelections(transferable);
			Collection<ClientObject> sourceObjectsReparent = Factories.arrayList();
			for (CcmSelection selection : selections) {
				ClientObject obj = (ClientObject) selection.getObject();
				sourceObjectsReparent.add(obj);
			}
			// For a move the cut is performed once the paste has succeeded.
			performPaste(sourceObjectsReparent, action == DnDConstants.ACTION_MOVE);
		} catch (CcmException exception) {
			getErrorSupport().reportError(exception);
		}
		// Returns true even when reading the selections failed; that failure has already been
		// reported.
		return true;
	}

	/**
	 * Pastes in the background, then shows the folder's task list as returned after the paste.
	 * For a move the sources are then cut.
	 */
	private void performPaste(final Collection<? extends ClientObject> sourceObjects, final boolean cutAfterPaste) {
		// The cut is issued from the interface step, with this view as the event source, only
		// after the table shows the tasks returned by getTasks.
		GuiTools.assertEventDispatchThread();
		new CcmSwingWorker<Collection<ClientTask>>(getBusyIndicator(), getErrorSupport()) {
			@Override
			public Collection<ClientTask> doInBackground() throws CcmException {
				subject.paste(sourceObjects);
				// The tasks are read again right after the paste, so the table shows the folder as
				// getTasks returns it rather than the earlier list.
				return subject.getTasks();
			}

			@Override
			protected void updateInterface(Collection<ClientTask> displayObjects) {
				displayObjects(displayObjects);
				if (cutAfterPaste) {
					try {
						CcmActionSet.getAction(CutAction.class).actionPerformed(new ActionEvent(FolderAssociatedTasksView.this, -1, ""));
					} catch (CcmException exception) {
						getErrorSupport().reportError(exception);
					}
				}
			}
		}.execute();
	}

	/**
	 * Reads the selection flavor and checks each element is a CcmSelection. An unsupported flavor
	 * or an I/O failure is rethrown as a CcmException with INTERNAL_ERROR, so callers handle a
	 * single exception type.
	 */
	private Collection<CcmSelection> getSelections(final Transferable transferable) throws CcmException {
		try {
			return GenericsUtils
					.checkedCollectionCast(CcmSelection.class,
							(Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
		} catch (UnsupportedFlavorException exception) {
			CcmError err = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
					"UnsupportedFlavorException (" + exception.getMessage() + ") -- Internal error",
					"Error: Failed getSelections in " + FolderAssociatedTasksView.class.getName(), null);
			throw new CcmException(err);
		} catch (IOException exception) {
			CcmError err = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error",
					"Error: Failed getSelections in " + FolderAssociatedTasksView.class.getName(), null);
			throw new CcmException(err);
		}
	}

	@Override
	public void componentHidden(ComponentEvent event) {
		// nop
	}

	@Override
	public void componentMoved(ComponentEvent event) {
		// nop
	}

	@Override
	public void componentResized(ComponentEvent event) {
		resizeContentScrollPane();
	}

	@Override
	public void componentShown(ComponentEvent event) {
		// nop
	}

	/**
	 * Removes the listener registered at construction, so the manager stops calling back into this
	 * view.
	 */
	@Override
	public void cleanupAssociationManagers() {
		associatedTasksManager.removeAssociationListener(this);
	}
}
