/*
 * Decides whether the current selection can be compared and runs the compare away from the event
 * dispatch thread. shouldBeEnabled sorts the selection into an object, parallel or work area
 * conflict compare and stores the result in compareType, which actionPerformed later hands to a
 * CompareActionWorker; performAction skips the selection and passes two objects in directly. The
 * worker either sends versioned files to CompareTool or builds a compare pane, reusing one already
 * open for the same object pair, and updateInterface then shows the pane in a frame. The pane type
 * map, the open frame list and the pair-to-frame map are static, so every instance shares them,
 * and conceal and refresh walk them on the event thread.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.compare.AbstractComparePane;
import com.torlavex.cm.ccm_client.panes.compare.BaselineComparePane;
import com.torlavex.cm.ccm_client.panes.compare.DirectoryComparePane;
import com.torlavex.cm.ccm_client.panes.compare.FolderComparePane;
import com.torlavex.cm.ccm_client.panes.compare.FolderTemplateComparePane;
import com.torlavex.cm.ccm_client.panes.compare.ProcessRuleComparePane;
import com.torlavex.cm.ccm_client.panes.compare.ProjectComparePane;
import com.torlavex.cm.ccm_client.panes.compare.ProjectGroupingComparePane;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.tools.CompareTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.PairKey;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Compares two selected objects, parallel objects with each other, or work area conflicts with their database
 * versions. Directory and project objects can be compared as well.
 */
@Version("%full_filespec: CompareAction.java,84:java:J#1 %")
public class CompareAction extends CcmAction implements Refreshable {

	private static final long serialVersionUID = 1L;

	/** Compare type being undetermined (default). */
	public static final int COMPARE_TYPE_UNDETERMINED = 0;
	
	/** Compare type being object. */
	public static final int COMPARE_TYPE_OBJECT = 1;
	
	/** Compare type being conflict. */
	public static final int COMPARE_TYPE_CONFLICT = 2;
	
	/** Compare type being remote. */
	private static final int COMPARE_TYPE_REMOTE = 3;

	/**
	 * Result of the last shouldBeEnabled call; actionPerformed passes it to the worker as is, so a
	 * value still UNDETERMINED reaches the worker's assert branch and no compare is done.
	 */
	private int compareType = COMPARE_TYPE_UNDETERMINED;
	/**
	 * Fixed at construction: COMPARE_TYPE_CONFLICT makes shouldBeEnabled skip the object and
	 * parallel checks and test only for work area conflicts.
	 */
	private int compareInterface = COMPARE_TYPE_UNDETERMINED;

	/**
	 * Lists which pairs of runtime classes can be compared and which pane shows them. A null value
	 * still marks the pair as comparable, because validObjects uses containsKey, but tells
	 * compareObjects to pass the versioned files to CompareTool instead of building a pane.
	 */
	private static final Map<PairKey<Class<? extends ClientObject>>, Class<? extends AbstractComparePane<?>>> comparePaneMap = Factories
			.hashMap();
	static {
		// Plain versioned objects and makefiles map to null, so they are compared as files with no
		// pane.
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientVersionedObject.class,
				ClientVersionedObject.class), null);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientVersionedMakefile.class,
				ClientVersionedMakefile.class), null);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientVersionedObject.class,
				ClientVersionedMakefile.class), null);

		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientDirectory.class, ClientDirectory.class),
				DirectoryComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientProject.class, ClientProject.class),
				ProjectComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientBaseline.class, ClientBaseline.class),
				BaselineComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientFolder.class, ClientFolder.class),
				FolderComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientFolderTemplate.class, ClientFolderTemplate.class),
				FolderTemplateComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientProcessRule.class, ClientProcessRule.class),
				ProcessRuleComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientProjectGrouping.class,
				ClientProjectGrouping.class), ProjectGroupingComparePane.class);

		// Project groupings and baselines are listed in both orders, and both orders share one
		// pane class; getComparePane tries the swapped constructor order when the given one does
		// not exist.
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientProjectGrouping.class,
				ClientBaseline.class), ProjectGroupingComparePane.class);
		comparePaneMap.put(new PairKey<Class<? extends ClientObject>>(ClientBaseline.class, ClientProjectGrouping.class),
				ProjectGroupingComparePane.class);
	}

	/**
	 * Frames opened by any instance; conceal and refresh lock on this list while walking it.
	 */
	private static final Collection<JFrame> comparesShowing = Factories.<JFrame> arrayList();
	/**
	 * Open compare frame for each pair of compared objects (keyed by the objects, not their
	 * classes); putIfAbsent on it decides whether a newly shown frame is new or a duplicate.
	 */
	private static final ConcurrentMap<PairKey<ClientObject>, JFrame> frameForComparedObjectsMap = Factories
			.<PairKey<ClientObject>, JFrame> concurrentMap();
	/**
	 * getNextAvailablePoint skips this frame when collecting the locations of open frames.
	 */
	private static final JFrame underConstructionFrame = new JFrame();
	
	/**
	 * Transient, so it is not serialized; both the constructor and performAction create a new one.
	 */
	private transient CompareTool compareTool;

	
	/**
	 * Creates a new instance of CompareAction. Registers this action as refreshable with the PaneManager.
	 */
	public CompareAction() {
		// Registering here lets the pane manager reach this action through the Refreshable calls
		// conceal and refresh.
		CcmClient.getPaneManager().registerRefreshable(this);
		this.compareTool = new CompareTool();
	}

	/**
	 * @param compareInterface Menu interface used for a compare operation
	 */
	public CompareAction(final int compareInterface) {
		this();
		// The conflict interface gets its own name and tooltip resources; every other value uses
		// the object ones.
		this.compareInterface = compareInterface;
		final String nameResourceKey;
		final String descriptionResourceKey;
		if (compareInterface == COMPARE_TYPE_CONFLICT) {
			nameResourceKey = "NAME_CONFLICT";
			descriptionResourceKey = "SHORT_DESCRIPTION_CONFLICT";
		} else {
			nameResourceKey = "NAME_OBJECT";
			descriptionResourceKey = "SHORT_DESCRIPTION_OBJECT";
		}

		// Both strings come from the inherited resource bundle, keyed by the choice above.
		this.putValue(Action.NAME, resourceBundle.getString(nameResourceKey));
		this.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString(descriptionResourceKey));
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Errors from this run go to the message manager and to the selection set listeners, and
		// the same ErrorSupport is handed to the worker.
		final ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		errorSupport.addSelectionSetErrorListeners();

		try {
			// A failure to clear the status line is reported but does not stop the compare.
			StatusLine.clearFromSelectionSet();
		} catch (PaneDoesNotExistException e) {
			errorSupport.reportError(e);
		}
		errorSupport.showMessage(GuiTools.getNotification("StartingCompareStatus"));

		// compareType must have been set by an earlier shouldBeEnabled call; the worker copies the
		// selection when it is built, not when it runs.
		new CompareActionWorker(this.compareType, errorSupport).execute();
	}

	/** {@inheritDoc} */
	@Override
	public void conceal() {
		GuiTools.assertEventDispatchThread();

		// Only the list is locked; the concurrent map below is walked without a lock, and a frame
		// kept in both is hidden twice.
		synchronized (CompareAction.comparesShowing) {
			for (JFrame window : CompareAction.comparesShowing) {
				window.setVisible(false);
			}
		}
		for (JFrame window : CompareAction.frameForComparedObjectsMap.values()) {
			window.setVisible(false);
		}
	}

	/**
	 * Uses the passed two objects as the basis for the compare operation.
	 * 
	 * @param object1 first object to be compared
	 * @param object2 second object to be compared
	 * @param errorSupport error support instance to report results to
	 */
	public void performAction(final ClientObject object1, final ClientObject object2, final ErrorSupport errorSupport) {
		// Only pairs whose exact runtime classes appear in comparePaneMap pass; a null argument
		// fails and leads to the IllegalArgumentException below.
		if (validObjects(object1, object2)) {
			CcmClient.getPaneManager().registerRefreshable(this);
			this.compareTool = new CompareTool();

			// Uses the REMOTE type so the worker compares the two given objects without projects
			// and ignores its copied selection; with no ErrorSupport given it falls back to the
			// inherited errorSupport.
			new CompareActionWorker(COMPARE_TYPE_REMOTE, errorSupport != null ? errorSupport : this.errorSupport, object1, object2)
					.execute();
		} else {
			throw new IllegalArgumentException(
					"CompareAction.performAction requires two ClientObject instances which may be compared with each other.");
		}
	}

	/** {@inheritDoc} */
	@Override
	public void refresh() {
		GuiTools.assertEventDispatchThread();

		// Repaints every open compare frame, first those in the locked list, then those in the
		// pair map.
		synchronized (CompareAction.comparesShowing) {
			for (JFrame window : CompareAction.comparesShowing) {
				window.paintAll(window.getGraphics());
			}
		}
		for (JFrame window : CompareAction.frameForComparedObjectsMap.values()) {
			window.paintAll(window.getGraphics());
		}
	}

	/**
	 * Determines the compare type for the current selection.
	 * 
	 * @return true if the current selection can be compared
	 */
	@Override
	public boolean shouldBeEnabled() {
		// Reset first, so a selection that fits no case, or a CcmException, leaves the action
		// disabled.
		this.compareType = COMPARE_TYPE_UNDETERMINED;

		try {
			final CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

			// Compare Object Panel
			// exactly two objects, both of type object, and same valid type.
			if (this.compareInterface != COMPARE_TYPE_CONFLICT) {
				// Two selected items go through the two-object check; a single item can still be a
				// parallel compare.
				if (selectionSet.size() == 2) {
					if (this.compareObjectLogic(selectionSet)) {
						this.compareType = COMPARE_TYPE_OBJECT;
					}
				} else if (selectionSet.size() == 1) {
					if (this.compareParallelLogic(selectionSet)) {
						this.compareType = COMPARE_TYPE_OBJECT;
					}
				}
			}

			// Compare Selection Panel
			if ((this.compareType == COMPARE_TYPE_UNDETERMINED) && !selectionSet.isEmpty()) {
				// Can have one or more objects; all work area conflicts.
				if (this.compareWaConflictLogic(selectionSet)) {
					// Only reached when neither the object nor the parallel check matched and the
					// selection is not empty.
					this.compareType = COMPARE_TYPE_CONFLICT;
				}
			}
		} catch (CcmException cce) {
			// Any lookup failure disables the action and is reported instead of thrown.
			this.compareType = COMPARE_TYPE_UNDETERMINED;
			this.errorSupport.reportError(cce);
		}

		return this.compareType != COMPARE_TYPE_UNDETERMINED;
	}

	/**
	 * Creates a context menu item for a new compare action of the given interface type.
	 */
	public JComponent toContextComponent(int type) {
		// The returned item wraps a new CompareAction of the given type, not this one; only this
		// action's MENU_TEXT value is copied across.
		final JMenuItem menuItem = new BasicActionMenuItem(new CompareAction(type));

		if (this.getValue("MENU_TEXT") != null) {
			menuItem.setText((String)this.getValue("MENU_TEXT"));
		}

		return menuItem;
	}

	/**
	 * Creates a tool bar button for a new compare action of the given interface type.
	 */
	public JComponent toToolBarComponent(int type) {
		final JButton actionButton = new BasicActionButton(new CompareAction(type));
		// Clearing the text leaves the button showing no label.
		actionButton.setText(null);
		return actionButton;
	}

	private boolean compareObjectLogic(final CcmSelectionSet selectionSet) throws CcmException {
		final Iterator<CcmSelection> iter = selectionSet.iterator();
		// Callers only come here when the set has exactly two entries, so both next calls find an
		// element.
		final CcmSelection selection0 = iter.next();
		final CcmSelection selection1 = iter.next();

		if ((selection0.getObject() instanceof ClientObject) && (selection1.getObject() instanceof ClientObject)) {
			final ClientObject object0 = (ClientObject)selection0.getObject();
			final ClientObject object1 = (ClientObject)selection1.getObject();

			// Non-ClientObject selections and class pairs not in comparePaneMap return false
			// before the type checks.
			if (validObjects(object0, object1)) {
				return this.compareObjectLogic(object0, object1);
			}
		}

		return false;
	}

	/**
	 * Accepts two versioned objects of the same type, or a versioned object0 with a null object1,
	 * when object0 is a directory or project or CompareTool supports its type as ASCII or as
	 * binary. Anything else, including versioned objects of differing types, falls through to
	 * validObjects, which rejects a null object and accepts any pair listed in comparePaneMap.
	 */
	private boolean compareObjectLogic(final ClientObject object0, final ClientObject object1) throws CcmException {
		if ((object0 instanceof ClientVersionedObject)
				&& ((object1 instanceof ClientVersionedObject) || (object1 == null))) {
			final ClientVersionedObject vObj0 = (ClientVersionedObject)object0;
			final ClientVersionedObject vObj1 = (ClientVersionedObject)object1;
			final String vObj0type = vObj0.getType();
			final String vObj1type = object1 == null ? null : vObj1.getType();

			// A null vObj1type means object1 was null, so only object0's type is checked.
			if ((vObj1type == null) || vObj0type.equals(vObj1type)) { // have
																		// same
																		// type
																		// or
																		// only
																		// one
																		// object
				// Directories and Projects are always enabled.
				if ((object0 instanceof ClientDirectory) || (object0 instanceof ClientProject)) {
					return true;
				} else if (this.compareTool.supportedType(vObj0.getType(), false)
						|| this.compareTool.supportedType(vObj0.getType(), true)) { // Valid
																					// for
																					// ascii
																					// or
																					// binary
																					// diff.
					return true;
				}
			}
		}

		// Non-versioned pairs such as two baselines are judged only by whether comparePaneMap
		// lists their classes.
		return validObjects(object0, object1); // should do a comparePane
	}

	private boolean compareParallelLogic(final CcmSelectionSet selectionSet) throws CcmException {
		final Iterator<CcmSelection> iter = selectionSet.iterator();
		// Callers only come here for a one-item selection.
		final CcmSelection selection = iter.next();
		final Object firstSelectionObject = selection.getObject();

		if (firstSelectionObject instanceof ClientProjectConflict) {
			final ClientProjectConflict cpc = (ClientProjectConflict)firstSelectionObject;
			if (cpc.getCategory() == (ConflictType.ConflictCategory.PARALLEL_CHANGES)) {
				final ClientVersionedObject objectInConflict = cpc.getObjectInConflict();
				if (objectInConflict != null) {
					// The object in conflict is passed as both arguments, so the check reduces to
					// that object's own type and class.
					return this.compareObjectLogic(objectInConflict, objectInConflict);
				}
			}
		} else if (selection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PARALLELS_PANE) {
			// Merge Pane.
			final ClientVersionedObject parallel0 = (ClientVersionedObject)selection.getContext("ObjectToMergeWith");
			// In the parallels pane the object to merge with comes from the selection context, and
			// the selected object is the other side.
			final ClientVersionedObject parallel1 = (ClientVersionedObject)firstSelectionObject;
			return this.compareObjectLogic(parallel0, parallel1);
		}

		return false;
	}

	/**
	 * Every entry must be a work area conflict whose file is present, whose object is known and
	 * whose type CompareTool supports as ASCII or binary; the first entry that fails makes the
	 * whole selection uncomparable. An empty set would return true, but the caller rules that case
	 * out.
	 */
	private boolean compareWaConflictLogic(final CcmSelectionSet selectionSet) throws CcmException {
		for (CcmSelection current : selectionSet.toArray()) {
			if (current.getObject() instanceof ClientWorkAreaConflict) {
				final ClientWorkAreaConflict cwac = (ClientWorkAreaConflict)current.getObject();

				// A file missing from the work area cannot be compared.
				if (cwac.getConflictType().equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) {
					return false;
				}

				final ClientVersionedObject objectInConflict = (ClientVersionedObject)cwac.getObjectInConflict();
				if (objectInConflict == null) {
					return false; // New File still an unknown. (null).
				}
				
				if (this.compareTool.supportedType(objectInConflict.getType(), false)
						|| this.compareTool.supportedType(objectInConflict.getType(), true)) {
					continue;
				} else {
					return false; // quick exit. cannot handle selection.
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the content pane of the frame already open for this exact object pair, or null if
	 * none is open.
	 */
	private AbstractComparePane<?> getExistingComparePane(final ClientObject object1, final ClientObject object2) {
		final JFrame compareWindow = CompareAction.getCompareFrame(object1, object2);
		if (compareWindow == null) {
			return null;
		}

		return (AbstractComparePane<?>)compareWindow.getContentPane();
	}

	/**
	 * Checked failure of getComparePane; compareObjects turns it into an internal-error
	 * CcmException.
	 */
	private static class CannotCompareException extends Exception {
		private static final long serialVersionUID = 1L;

		public CannotCompareException(final String message, final Throwable cause) {
			super(message, cause);
		}

		public CannotCompareException(final String message) {
			super(message);
		}
	}

	/**
	 * Runs on the event thread. An open pane for the pair is reused; otherwise a pane is built
	 * reflectively from the public constructor whose parameter types are exactly the two runtime
	 * classes, first in the given order and then swapped. Runtime exceptions pass through
	 * unchanged, an exception thrown inside the constructor is unwrapped to its cause, and every
	 * other failure becomes a CannotCompareException.
	 */
	private AbstractComparePane<?> getComparePane(final ClientObject object1, final ClientObject object2)
			throws CannotCompareException {

		GuiTools.assertEventDispatchThread();

		final AbstractComparePane<?> existingPane = this.getExistingComparePane(object1, object2);
		if (existingPane != null) {
			return existingPane;
		} else {
			final Class<? extends AbstractComparePane<?>> comparePaneType = CompareAction.getComparePaneType(object1,
					object2);
			try {
				return comparePaneType.getConstructor(object1.getClass(), object2.getClass()).newInstance(object1,
						object2);
			} catch (RuntimeException e) {
				throw e; // re-throw any runtime exception
			} catch (NoSuchMethodException e) {
				try {
					// With swapped arguments the pane receives object2 first, so for mixed pairs
					// the displayed order can differ from the selection order.
					return comparePaneType.getConstructor(object2.getClass(), object1.getClass()).newInstance(
							object2, object1);
				} catch (RuntimeException e1) {
					throw e1; // re-throw any runtime exception
				} catch (Exception e1) {
					throw new CannotCompareException("Did not find compare pane constructor for arguments of "
							+ object1.getClass().getSimpleName() + " and " + object2.getClass().getSimpleName(), e1);
				}
			} catch (InvocationTargetException e) {
				throw new CannotCompareException("Exception creating compare pane for "
						+ object1.getClass().getSimpleName() + " and " + object2.getClass().getSimpleName(), e
						.getTargetException());
			} catch (Exception e) {
				throw new CannotCompareException("Exception creating compare pane for "
						+ object1.getClass().getSimpleName() + " and " + object2.getClass().getSimpleName(), e);
			}
		}
	}

	/**
	 * Each object is checked against its own ASCII or binary flag, so a pair fails when either
	 * side's type is unsupported; the error names that object and the source kind. Only when both
	 * pass does CompareTool compare them along with their projects, which may be null.
	 */
	private void compareVersionedObjects(final ClientVersionedObject versionedObject1, final ClientProject project1,
			final ClientVersionedObject versionedObject2, final ClientProject project2) throws CcmException {
		
		final boolean type0Binary = versionedObject1.isSourceBinary();
		final String type0Name = versionedObject1.getType();
		if (!this.compareTool.supportedType(type0Name, type0Binary)) {
			final String binaryOrAscii = GuiTools.getLabel(type0Binary ? "SourceTypeBinary" : "SourceTypeAscii");
			
			CcmError cce = new CcmError(CcmClientErrorDef.COMPARE_NOT_SUPPORTED, new String[] { versionedObject1
					.getDisplayName() }, new String[] { versionedObject1.getDisplayName(), binaryOrAscii }, null);
			throw new CcmException(cce);
		}

		final boolean type1Binary = versionedObject2.isSourceBinary();
		final String type1Name = versionedObject2.getType();
		if (!this.compareTool.supportedType(type1Name, type1Binary)) {
			final String binaryOrAscii = GuiTools.getLabel(type1Binary ? "SourceTypeBinary" : "SourceTypeAscii");
			
			CcmError cce = new CcmError(CcmClientErrorDef.COMPARE_NOT_SUPPORTED, new String[] { versionedObject2
					.getDisplayName() }, new String[] { versionedObject2.getDisplayName(), binaryOrAscii }, null);

			throw new CcmException(cce);
		}

		// No pane is returned; whatever CompareTool shows is outside the frame tracking in this
		// class.
		this.compareTool.compare(versionedObject1, project1, versionedObject2, project2);
	}

	/**
	 * Runs on the worker thread. Versioned pairs whose map entry is null go to
	 * compareVersionedObjects and yield null; every other pair has its pane built or reused on the
	 * event thread through SwingHelper.submit, and a CcmException thrown there comes back out of
	 * this method.
	 */
	private CcmPane compareObjects(final ClientObject object1, final ClientProject project1,
			final ClientObject object2, final ClientProject project2) throws CcmException {

		// Must be executed on the calling (worker) thread
		GuiTools.assertNotEventDispatchThread();

		// Checked only when assertions are enabled.
		assert validObjects(object1, object2);

		if ((object1 instanceof ClientVersionedObject) && (object2 instanceof ClientVersionedObject)
				&& (CompareAction.getComparePaneType(object1, object2) == null)) {
			this.compareVersionedObjects((ClientVersionedObject)object1, project1, (ClientVersionedObject)object2,
					project2);
			return null; // No pane displayed.
		}

		return SwingHelper.submit(new Callable<CcmPane>() {
			@Override
			public CcmPane call() throws CcmException {
				try {
					return CompareAction.this.getComparePane(object1, object2);
				} catch (CannotCompareException e) {
					// A missing constructor or a failed construction reaches the user as an
					// internal error naming both object classes.
					CcmError cce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
							new String[] { "Compare objects invalid -- Internal error" }, new String[] {
									"Error: Compare of objects of types " + object1.getClass().getSimpleName()
											+ " and " + object2.getClass().getSimpleName()
											+ " are not supported" }, null);
					throw new CcmException(cce, e);
				}
			}
		}, CcmException.class);
	}

	/**
	 * Both objects must be non-null, and the key is built from their exact runtime classes via
	 * getClass.
	 */
	private static boolean validObjects(final ClientObject object1, final ClientObject object2) {
		if ((object1 == null) || (object2 == null)) {
			return false;
		}
		final Class<? extends ClientObject> object1Class = object1.getClass();
		final Class<? extends ClientObject> object2Class = object2.getClass();
		
		return CompareAction.comparePaneMap.containsKey(new PairKey<Class<? extends ClientObject>>(object1Class, object2Class));
	}

	/**
	 * Returns null both for pairs mapped to null and for pairs not listed; callers tell these
	 * apart with validObjects.
	 */
	private static Class<? extends AbstractComparePane<?>> getComparePaneType(final ClientObject object1,
			final ClientObject object2) {
		Class<? extends ClientObject> object1Class = object1.getClass();
		Class<? extends ClientObject> object2Class = object2.getClass();

		Class<? extends AbstractComparePane<?>> comparePaneClass = CompareAction.comparePaneMap.get(new PairKey<Class<? extends ClientObject>>(
				object1Class, object2Class));
		return comparePaneClass;
	}

	/**
	 * The key holds the objects themselves, so only the same two objects find the frame.
	 */
	private static JFrame getCompareFrame(final ClientObject object1, final ClientObject object2) {
		final PairKey<ClientObject> paneKey = PairKey.create(object1, object2);
		return CompareAction.frameForComparedObjectsMap.get(paneKey);
	}

	/**
	 * Places new frames on a diagonal grid so they do not cover open ones. If no open frame sits
	 * at (0,0), (0,0) is used; otherwise the point steps by (20,20) until it matches no open
	 * frame's location. For example, with frames at (0,0) and (20,20) it tries (20,20), then
	 * returns (40,40).
	 */
	private static Point getNextAvailablePoint() {

		Point result = new Point(0, 0);

		// With no open frames the origin is always free.
		if (!CompareAction.frameForComparedObjectsMap.isEmpty()) {
			boolean dup;
			final List<Point> allFrameLocations = Factories.arrayList();

			dup = false;
			for (JFrame frame : CompareAction.frameForComparedObjectsMap.values()) { // retest all points incase window
																						// has been moved.
				if (frame != CompareAction.underConstructionFrame) {
					// Locations are read afresh on each call, since the user may have moved
					// frames.
					Point current = frame.getLocation();
					if (current.equals(result)) { // Location occupied;
						dup = true;
					}
					allFrameLocations.add(current);
				}
			}

			// sideCount limits how many steps one diagonal may take before moving to the next one.
			int sideCount = 0;
			// Screen height bounds each diagonal so new frames are not placed off the bottom of
			// the screen.
			int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			int currentXRow = 0;

			while (dup) {
				result = new Point((int)result.getX() + 20, (int)result.getY() + 20);

				// A diagonal ends after more steps than there are frames, or when the next step
				// would pass the screen height; the next diagonal starts at (20 times the diagonal
				// count, 0), so no starting point repeats.
				if (((sideCount++) > allFrameLocations.size()) || (((int)result.getY() + 20) >= screenHeight)) {
					// go to start of next row. making sure no row will be
					// repeated.
					result = new Point((20 * (++currentXRow)), 0);
					sideCount = 0;
				}

				// Rechecks the new point against every recorded location; any match forces another
				// step.
				dup = false;
				for (int index = 0; index < allFrameLocations.size(); index++) {
					if (result.equals(allFrameLocations.get(index))) {
						dup = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the frame already stored for the pair, or null if this frame was stored, so a
	 * non-null result marks a duplicate.
	 */
	private static JFrame putCompareFrame(final ClientObject object1, final ClientObject object2, final JFrame frame) {
		final PairKey<ClientObject> paneKey = PairKey.create(object1, object2);
		return CompareAction.frameForComparedObjectsMap.putIfAbsent(paneKey, frame);
	}

	/**
	 * Compares by identity and removes every pair entry that points at the closed frame.
	 */
	private static void removeFrameFromMap(final JFrame frame) {
		for (Iterator<JFrame> iter = CompareAction.frameForComparedObjectsMap.values().iterator(); iter.hasNext();) {
			final JFrame windowToCompare = iter.next();
			if (windowToCompare == frame) {
				iter.remove();
			}
		}
	}

	/**
	 * Runs one compare in the background and shows the resulting pane, if any, once the work is
	 * done. The busy indicator and error reporting come from CcmSwingWorker.
	 */
	private final class CompareActionWorker extends CcmSwingWorker<CcmPane> {
		private final int workerCompareType;
		/**
		 * Copied when the worker is built, so later changes to the selection set do not affect
		 * this compare.
		 */
		private final Collection<CcmSelection> selections;
		/**
		 * Set by the REMOTE constructor or by compareObjectsFromSelection; updateInterface keys
		 * the shown frame by these two fields.
		 */
		private ClientObject object1;
		private ClientObject object2;

		public CompareActionWorker(final int compareType, final ErrorSupport errorSupport) {
			this(compareType, errorSupport, null, null);
			// REMOTE needs explicit objects, which this constructor cannot take; the selection has
			// already been copied when the check fails.
			if (compareType == CompareAction.COMPARE_TYPE_REMOTE) {
				throw new IllegalArgumentException(
						"Objects to compare are required if compareType is COMPARE_TYPE_REMOTE");
			}
		}

		public CompareActionWorker(final int workerCompareType, final ErrorSupport errorSupport,
				final ClientObject object1, final ClientObject object2) {
			super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);

			this.workerCompareType = workerCompareType;
			this.object1 = object1;
			this.object2 = object2;
			// Must copy current selection set, in case it is set again before
			// executing worker operates on selection set.
			this.selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
		}

		/** {@inheritDoc} */
		@Override
		public CcmPane doInBackground() throws CcmException {
			// OBJECT runs a parallel compare for one selected item and a two-object compare
			// otherwise; CONFLICT always returns null because those compares open no pane.
			CcmPane result = null;
			if (this.workerCompareType == CompareAction.COMPARE_TYPE_OBJECT) {
				if (this.selections.size() == 1) {
					result = this.compareParallelsFromSelection();
				} else {
					result = this.compareObjectsFromSelection();
				}
			} else if (this.workerCompareType == CompareAction.COMPARE_TYPE_CONFLICT) {
				this.compareConflictsFromSelection();
			} else if (this.workerCompareType == CompareAction.COMPARE_TYPE_REMOTE) {
				// Remote compares carry no project context.
				result = CompareAction.this.compareObjects(this.object1, null, this.object2, null);
			} else {
				assert false : "Unknown compare type";
			}

			return result;
		}

		/** {@inheritDoc} */
		@Override
		protected void updateInterface(final CcmPane comparePane) {
			// Clears the starting message shown by actionPerformed, even when no pane is returned.
			this.getErrorSupport().showMessage(" ");

			if (comparePane != null) {
				// The frame is shown before the duplicate check, so an already open pane is shown
				// again as well.
				final JFrame frame = comparePane.showInFrame();

				// Remote results are tracked only if the objects are still a valid pair; other
				// compare types are always tracked.
				if ((this.workerCompareType != CompareAction.COMPARE_TYPE_REMOTE)
						|| CompareAction.validObjects(this.object1, this.object2)) {

					// When the pair already had a frame, getComparePane returned its pane, so
					// putIfAbsent finds the entry and the frame is not placed, added to the menu
					// or given listeners a second time.
					boolean isDuplicate = CompareAction.putCompareFrame(this.object1, this.object2, frame) != null;
					if (!isDuplicate) {
						// Dialogs should not overlap.
						frame.setLocation(CompareAction.getNextAvailablePoint());
						// A missing dialog menu is only logged; the frame is still tracked below.
						try {
							CcmClient.getPaneManager().getDialogMenu().add(
									new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), PaneManager.COMPARE_DIALOGS));
						} catch (MenuDoesNotExistException e) {
							System.err.println("Couldn't find dialog menu with value given in CompareAction");
						}

						CompareAction.comparesShowing.add(frame);
						// Both closing and closed events remove the frame from the list and the
						// pair map; the second removal finds nothing, so handling both events does
						// no harm.
						frame.addWindowListener(new WindowAdapter() {

							@Override
							public void windowClosed(WindowEvent e) {
								handleWindowClose(e);
							}

							@Override
							public void windowClosing(final WindowEvent e) {
								handleWindowClose(e);
							}

							private void handleWindowClose(final WindowEvent e) {
								final Object componentClosing = e.getSource();

								CompareAction.comparesShowing.remove(componentClosing);
								if (componentClosing instanceof JFrame) {
									CompareAction.removeFrameFromMap((JFrame)componentClosing);
								}
							}
						});
					}
				}
			}
		}

		/**
		 * Compares each work area conflict's file in the work area with its database source, in
		 * selection order. Non-conflict entries and conflicts with no known object are skipped,
		 * and the first unsupported type throws and ends the loop, so conflicts after it are not
		 * compared.
		 */
		private void compareConflictsFromSelection() throws CcmException {
			for (CcmSelection selection : this.selections) {
				final Object selected = selection.getObject();

				if (selected instanceof ClientWorkAreaConflict) {
					final ClientWorkAreaConflict cwac = (ClientWorkAreaConflict)selected;
					final ClientVersionedObject objectInConflict = (ClientVersionedObject)cwac.getObjectInConflict();
					if (objectInConflict != null) {
						// Just compare latest file in workarea to latest file in database.
						final boolean typeBinary = objectInConflict.isSourceBinary();
						if (!CompareAction.this.compareTool.supportedType(objectInConflict.getType(), typeBinary)) {
							final String binaryOrAscii = GuiTools.getLabel(typeBinary ? "SourceTypeBinary"
									: "SourceTypeAscii");
							
							CcmError cce = new CcmError(CcmClientErrorDef.COMPARE_NOT_SUPPORTED, new String[] { objectInConflict
									.getDisplayName() }, new String[] { objectInConflict.getDisplayName(),
									binaryOrAscii }, null);
							throw new CcmException(cce);
						}

						// The database file is the first path and the work area file the second,
						// matching the two labels passed in the same order.
						final String workareaFile = cwac.getWorkAreaPath();
						final String databaseFile = objectInConflict.getDatabaseSourcePath(null);

						// No frame is returned, so updateInterface has nothing to track for
						// conflict compares.
						CompareAction.this.compareTool.compare(null,
						databaseFile, workareaFile, GuiTools.getLabel("CompareDatabaseFile"), GuiTools
								.getLabel("CompareWorkAreaFile"), objectInConflict.getType(),
								objectInConflict.isSourceBinary());
					}
				}
			}
		}

		/**
		 * Expects at least two copied selections; only the first two are used. Each side's project
		 * is taken from the selection context only when it was selected in the project pane,
		 * otherwise that side's project stays null.
		 */
		private CcmPane compareObjectsFromSelection() throws CcmException {
			Iterator<CcmSelection> iter = this.selections.iterator();
			final CcmSelection selection0 = iter.next();
			ClientProject project0 = null;
			if (selection0.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_PANE) {
				// Only project pane selections carry a project; all others are
				// compared without one.
				project0 = (ClientProject)selection0.getContext("selectionProject");
			}

			final CcmSelection selection1 = iter.next();
			ClientProject project1 = null;
			if (selection1.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PROJECT_PANE) {
				project1 = (ClientProject)selection1.getContext("selectionProject");
			}

			// Note: order of selected items does not need to match order of objects in compare.
			this.object1 = (ClientObject)selection0.getObject();
			this.object2 = (ClientObject)selection1.getObject();

			return CompareAction.this.compareObjects(this.object1, project0, this.object2, project1);
		}

		private CcmPane compareParallelsFromSelection() throws CcmException {
			// Only the first copied selection is used; these paths leave the object1 and object2
			// fields unset.
			final CcmSelection selection = this.selections.iterator().next();
			final Object firstSelectionObject = selection.getObject();
			if (firstSelectionObject instanceof ClientProjectConflict) {
				final ClientProjectConflict cpc = (ClientProjectConflict)firstSelectionObject;
				// For a project conflict the object in conflict is compared with the object it
				// conflicts with.
				final ClientVersionedObject compareObject1 = cpc.getObjectInConflict();
				final ClientVersionedObject compareObject2 = cpc.getObjectWithConflict();
				if (compareObject2 != null) {
					return CompareAction.this.compareObjects(compareObject1, null, compareObject2, null);
				} else {
					// Conflicting object not yet known; resolve it from the relative path.
					cpc.computeRelativePathToObject();
					// Reread after computeRelativePathToObject, which may fill in the conflicting
					// object.
					final ClientVersionedObject resolvedCompareObject2 = cpc.getObjectWithConflict();
					if (resolvedCompareObject2 != null) {
						return CompareAction.this.compareObjects(compareObject1, null, resolvedCompareObject2, null);
					} else {
						// If it is still unknown, only an assertion reports it and the method
						// falls through to return null.
						assert false : "Path could not be determined";
					}
				}
			} else if (selection.getContextInt("selectionPane", Integer.MIN_VALUE) == PaneManager.PARALLELS_PANE) {
				// Merge Pane.
				final ClientVersionedObject compareObject1 = (ClientVersionedObject)selection
						.getContext("ObjectToMergeWith");
				// As in compareParallelLogic, the object to merge with comes from the selection
				// context and the selected object is the second side.
				final ClientVersionedObject compareObject2 = (ClientVersionedObject)firstSelectionObject;
				return CompareAction.this.compareObjects(compareObject1, null, compareObject2, null);
			}

			// No pane needs to be displayed.
			return null;
		}
	}
}
