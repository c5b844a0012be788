/*
 * Shows a modal confirmation dialog that lists the objects chosen for deletion, then deletes the
 * ones the user keeps selected, working on a background worker. The constructor picks one
 * DeletionStrategy from the type of the first selected object. That strategy supplies the prompt
 * text, builds and fills the table view, reports which rows are selected and runs the closing
 * batch step. After construction the caller must call populateFromSelection, which removes
 * duplicate selections and loads every row already selected. Pressing Delete reads the selected
 * row indices, disposes the dialog and passes the matching deleteSelections entries to
 * deleteSelection on a worker thread. Versioned objects are only queued there and are removed
 * afterwards in one pass by deleteFloatingObjects.
 */
package com.torlavex.cm.ccm_client.panes;

import static com.torlavex.cm.ccm_client.util.GuiTools.assertEventDispatchThread;
import static com.torlavex.cm.ccm_client.util.GuiTools.assertNotEventDispatchThread;
import static com.torlavex.cm.ccm_client.util.GuiTools.getLabel;
import static com.torlavex.cm.ccm_client.util.GuiTools.getLabelObject;
import static com.torlavex.cm.ccm_client.util.GuiTools.getNotification;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.query.SavedQueryView;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Plays three listener roles at once: action listener of the Delete button, selection listener of
 * the object table, and component listener that records its own size.
 */
@Version("%full_filespec: DeleteDialog.java,BJ#88:java:J#1 %")
public class DeleteDialog
        extends JDialog
        implements PropertyChangeListener, ComponentListener, ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Gap in pixels, used for the insets and for the horizontal gap between the Delete and Cancel
     * buttons.
     */
    private static final int COMPONENT_PAD = 5;

    /**
     * Shown along the bottom of the dialog; myErrorSupport reports errors to it.
     */
    private final StatusLine           statusLine;

    /**
     * Error support handed to the table view; it forwards errors to this dialog's status line and
     * to the client's message manager.
     */
    private final ErrorSupport         myErrorSupport;

    /**
     * Passed to the background worker, because the dialog is already disposed by the time the
     * deletions run.
     */
    private final ErrorSupport         topLevelErrorSupport;

    /**
     * Chosen once in the constructor from the first selection's object. It is then used for every
     * later step: prompt, view, population, selected rows, final batch deletion and cleanup.
     */
    private final DeletionStrategy<?>  deletionStrategy;

    /**
     * Created in buildContentPanel; propertyChange enables it only while the table selection is
     * non-empty.
     */
    private JButton                    deleteButton;

    /**
     * Shared by the Cancel button and the Escape key binding; going through dispose also runs the
     * strategy cleanup.
     */
    private final Action               cancelButtonAction = new AbstractAction() {
        @Override
        public void actionPerformed(final ActionEvent event) {
            dispose();
        }
    };

    /**
     * Grid-bag panel holding the prompt, the object view, the optional subproject checkbox and the
     * buttons; each strategy adds its view to it directly.
     */
    private final JPanel               contentPanel = new JPanel(new GridBagLayout());

    /**
     * Only ObjectDeletionStrategy.checkObjectsToDelete sets this. While it is false,
     * deleteSubprojectsButton stays null, and every method that would touch the checkbox tests
     * this flag first.
     */
    private boolean                    canDeleteSubprojects = false;
    private JCheckBox                  deleteSubprojectsButton;

    /**
     * Deduplicated selections, filled by populateFromSelection. The Delete handler uses the
     * table's selected row indices directly as positions in this array.
     */
    private CcmSelection[]             deleteSelections;
    /**
     * The selections as given, possibly with duplicates; populateFromSelection reduces them to
     * deleteSelections.
     */
    private final Collection<CcmSelection> candidateSelections;

    /**
     * Versioned objects with no container or project context. deleteFloatingObject collects them
     * on the worker thread, and ObjectDeletionStrategy.deleteFloatingObjects deletes them together
     * in one call.
     */
    private final List<VersionedObject>  deleteVOList = Factories.<VersionedObject> arrayList();
    /**
     * Versioned objects that carry both a container and a project. deleteSelection groups them
     * here, and ObjectDeletionStrategy.deleteFloatingObjects deletes them one group at a time.
     */
    private final transient VersionedObjectContextList objectsInContext =
                                                               new VersionedObjectContextList();

    /**
     * Create the dialog.
     */
    public DeleteDialog(final Frame owner, final Collection<CcmSelection> theSelections,
            final ErrorSupport errorSupport) {
        // Passing true makes the dialog modal to its owner frame.
        super(owner, true);

        // Construction touches Swing components, so it must run on the event dispatch thread, as
        // must every other method here that uses components.
        assertEventDispatchThread();

        // The first element is read just below to choose the strategy, so an empty collection
        // cannot be handled.
        assert !theSelections.isEmpty()
                : "DeleteAction should not have invoked the delete dialog with no objects selected";

        this.candidateSelections = Factories.<CcmSelection> arrayList(theSelections);
        this.topLevelErrorSupport = errorSupport;

        // Only the first selection decides the strategy: if it is a ClientRelease,
        // ReleaseDeletionStrategy is used whatever follows it. The strategy must exist before
        // buildContentPanel runs, because that method asks it for the prompt and the view.
        final Object delObject = candidateSelections.iterator().next().getObject();
        if (delObject instanceof QueryHelper) {
            deletionStrategy = new QueryDeletionStrategy();
        } else if (delObject instanceof ClientBaseline) {
            deletionStrategy = new BaselineDeletionStrategy();
        } else if (delObject instanceof ClientProjectGrouping) {
            deletionStrategy = new ProjectGroupingDeletionStrategy();
        } else if (delObject instanceof ClientTask) {
            deletionStrategy = new TaskDeletionStrategy();
        } else if (delObject instanceof ClientFolder) {
            deletionStrategy = new FolderDeletionStrategy();
        } else if (delObject instanceof ClientFolderTemplate) {
            deletionStrategy = new FolderTemplateDeletionStrategy();
        } else if (delObject instanceof ClientRelease) {
            deletionStrategy = new ReleaseDeletionStrategy();
        } else if (delObject instanceof ClientProcess) {
            deletionStrategy = new ProcessDeletionStrategy();
        } else if (delObject instanceof ClientProcessRule) {
            deletionStrategy = new ProcessRuleDeletionStrategy();
        } else {
            // default to simple ClientVersionedObject strategy
            deletionStrategy = new ObjectDeletionStrategy();
        }

        // The status line and error support are created before the content panel because
        // buildObjectView passes myErrorSupport into the table view it builds.
        statusLine = new StatusLine();
        myErrorSupport = new ErrorSupport();
        myErrorSupport.addErrorListener(statusLine);
        myErrorSupport.addErrorListener(CcmClient.getMessageManager());

        setTitle(getLabel("DeleteDialogTitleLabel"));
        getContentPane().setLayout(new BorderLayout());
        // buildContentPanel returns the contentPanel field itself; this local name only hides the
        // field within the constructor.
        final JPanel contentPanel = buildContentPanel();
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        getContentPane().add(statusLine, BorderLayout.SOUTH);
        // Default size of 500 by 300, kept unless both saved preferences parse as integers.
        setSize(500, 300);

        final String widthStr = CcmClient.getPreference("ccm.delete.window.width");
        final String heightStr = CcmClient.getPreference("ccm.delete.window.height");

        // don't set the window size iff either value is missing/empty
        if (widthStr != null && widthStr.length() > 0 && heightStr != null
                && heightStr.length() > 0) {
            // A value such as "abc" raises NumberFormatException, which is ignored, so the default
            // stays. If only the width parses, nothing changes either, because setSize comes after
            // both parses.
            try {
                final int width = Integer.parseInt(widthStr);
                final int height = Integer.parseInt(heightStr);
                setSize(new Dimension(width, height));
            } catch (final NumberFormatException ignored) {}
        }

        // Runs after the final size is set, since centerFrame reads getSize to compute the
        // position.
        centerFrame(owner);

        // From here on, every resize of the dialog is saved to preferences through
        // componentResized.
        addComponentListener(this);
    }

    /**
     * Must be called after the constructor, which leaves the table empty. Keeps one selection per
     * object, lets the strategy inspect the objects, adds the subproject checkbox when allowed,
     * and finally loads the table with all rows selected.
     */
    public void populateFromSelection() {
        assertEventDispatchThread();

        // Eliminate duplicates by placing each object into a map
        final Map<Object, CcmSelection> selectionMap = Factories.hashMap();

        // Example: object X is selected first from another pane (A) and later from the project
        // pane (B), so B replaces A. In the reverse order B is stored first, and A, not coming
        // from the project pane, leaves B in place.
        for (final CcmSelection current : candidateSelections) {
            final Object obj = current.getObject();
            if (!selectionMap.containsKey(obj)) {
                selectionMap.put(obj, current);
            } else {
                // A duplicate replaces the earlier entry only when it comes from the project pane
                final Object previousPane = current.getContext("selectionPane");
                // The earlier entry is replaced only when the duplicate's "selectionPane" context
                // is the project pane id. A non-Integer value there throws ClassCastException. With
                // several later duplicates from the project pane, the last one wins.
                if (previousPane != null
                && ((Integer) previousPane).intValue() == PaneManager.PROJECT_PANE)
                    selectionMap.put(obj, current);
            }
        }

        // Get deletable subset from selection map
        deleteSelections = new CcmSelection[selectionMap.size()];
        // The array follows the hash map's iteration order, not the order of the original
        // selections.
        deleteSelections = selectionMap.values().toArray(deleteSelections);

        // Let the deletion strategy inspect the objects before they are shown
        final List<Object> objList = Factories.arrayList();
        // objList is built in deleteSelections order, so table row i stands for
        // deleteSelections[i] when the Delete handler maps selected indices back.
        for (final CcmSelection sel : deleteSelections) {
            objList.add(sel.getObject());
        }
        // Must run before the check below, because for the default strategy this call sets
        // canDeleteSubprojects.
        deletionStrategy.checkObjectsToDelete(objList);

        if (canDeleteSubprojects) {
            displayCanDeleteSubprojectsOption();
        }
        // An empty list leaves the table empty; otherwise every row starts out selected for
        // deletion.
        deletionStrategy.populateControlWithObjectsToDelete(objList);
    }

    /**
     * Trace of row: the prompt takes row 0, the view row 1, the extra increment skips row 2, and
     * the buttons take row 3. displayCanDeleteSubprojectsOption also places its checkbox in row 3,
     * anchored west while the buttons anchor east.
     */
    private JPanel buildContentPanel() {

        // populate the content pane
        int row = 0;
        final GridBagConstraints constraints = new GridBagConstraints();
        // A read-only, wrapped and non-focusable text area shows the prompt; the default cursor
        // replaces the text cursor.
        final JTextArea area = new JTextArea(deletionStrategy.getPromptLabel());
        area.setOpaque(false);
        area.setFocusable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setCursor(Cursor.getDefaultCursor());
        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // Zero weights hold the prompt at its preferred height, so the view below receives the
        // extra space.
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD,
                COMPONENT_PAD);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        contentPanel.add(area, constraints);

        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // Weights of 1.0 give the object view all spare width and height when the dialog is
        // resized.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, 0, COMPONENT_PAD);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        // The strategy adds its own view to contentPanel using these constraints.
        deletionStrategy.buildObjectView(constraints);
        row++;

        final JPanel panel = new JPanel(new GridLayout(1, 2, COMPONENT_PAD, 0));
        deleteButton = new JButton(getLabel("DeleteDialogDeleteButton"));
        panel.add(deleteButton);
        deleteButton.addActionListener(this);

        final JButton cancel = new JButton(getLabel("DeleteDialogCancelButton"));
        panel.add(cancel);
        cancel.addActionListener(cancelButtonAction);

        // Cancel is the default button, so Enter in the dialog cancels rather than deletes.
        getRootPane().setDefaultButton(cancel);

        // Bind keystroke
        getRootPane().registerKeyboardAction(cancelButtonAction, "Exit", // $NON-NLS-1$
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(COMPONENT_PAD, COMPONENT_PAD, COMPONENT_PAD,
                COMPONENT_PAD);
        // The east anchor with no fill keeps the buttons at their preferred size against the right
        // edge.
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        contentPanel.add(panel, constraints);

        return contentPanel;
    }

    /**
     * Called only when canDeleteSubprojects is true. The checkbox starts unchecked, and
     * propertyChange later enables it only while a project is selected.
     */
    private void displayCanDeleteSubprojectsOption() {
        assertEventDispatchThread();

        deleteSubprojectsButton =
                              new JCheckBox(getLabel("DeleteDialogSubprojectsLabel"),
                                      false);
        // The mnemonic entry from the labels is used as a Character.
        deleteSubprojectsButton.setMnemonic(
                ((Character) getLabelObject("DeleteDialogSubprojectsMnem"))
                                                    .charValue());

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // Row 3 is the button row. The west anchor and the 10-pixel left inset place the checkbox
        // at the left end, while the buttons sit at the right.
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 10, 0, COMPONENT_PAD);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        contentPanel.add(deleteSubprojectsButton, constraints);
    }

    /**
     * Builds a flat table view without a check box column, backed by myErrorSupport. The dialog is
     * registered on the view's selection set so that propertyChange can enable the buttons. The
     * keys name preference and property entries that BasicObjectView reads; defPropValue is the
     * default column list.
     */
    private <T> BasicObjectView<T> buildObjectView(final String tableKey, final String availKey,
            final String dcmKey, final String defPropKey, final String defPropValue,
            final String userPropKey, final String addPropKey, final String colWidthsKey) {

        assertEventDispatchThread();

        final BasicObjectView<T> theView = new BasicObjectView<T>(
        /* Name of the view */
        tableKey,

        /*
         * The key for the set of attributes available for this types of objects. This allows the
         * list of attributes to be dynamically defined.
         */
        availKey,

        /* Default column for the object */
        dcmKey,

        /* The DCM property for the default set of properties */
        defPropKey,

        /* The default set of properties to display for this object type */
        defPropValue,

        /* The key to get the set of attributes to display from prefs.properties */
        userPropKey,

        /* The key to get the set of additional properties to use from prefs.properties */
        addPropKey,

        /* The key to get the column widths to use from prefs.properties */
        colWidthsKey,

        /* True if a check box should be displayed */
        false,

        /* This component's error support handler */
        myErrorSupport);

        // Add this class as a SELECTION listener
        theView.getCcmSelectionSet().addPropertyChangeListener(this);
        theView.useHierarchicalView(false);

        return theView;
    }

    /**
     * cleanup removes and drops the strategy's view before the window closes. After this,
     * getSelectedIndices has no view left to ask.
     */
    @Override
    public void dispose() {
        assertEventDispatchThread();

        // Invoke DeletionStrategy's cleanup method to ensure that all models are unhooked.
        deletionStrategy.cleanup();

        super.dispose();
    }

    /**
     * Delete button
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        // Handles the Delete button. It captures everything the worker needs on the event thread,
        // closes the dialog, then deletes in the background.
        assertEventDispatchThread();

        // Read before dispose below, because dispose runs the strategy cleanup that removes the
        // view these indices come from.
        final int[] selectedIndices = deletionStrategy.getSelectedIndices();
        if (selectedIndices == null || selectedIndices.length <= 0) {
            assert false : "Enable logic failed to prevent deleting w/o a selection";
            return;
        }

        statusLine.statusLineClear();
        // For example, three selected rows produce the DELETING_OBJECTS notice with argument 3.
        final String msg = getNotification("DELETING_OBJECTS", Integer.valueOf(selectedIndices.length));
        // Gathered now and reused by updateInterface, so the same lines are cleared after the
        // worker finishes.
        final Collection<StatusLine> statusLines =
                Collections.<StatusLine> unmodifiableCollection(StatusLine.getFromSelectionSet());
        for (final StatusLine line : statusLines) {
            line.setStatusLineText(msg);
        }

        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("DELETE", true);
        }

        // The dialog closes before any deletion starts; the worker uses only fields of this
        // dialog, not its Swing components.
        dispose();

        // Read here on the event thread, since isDeletingSubprojects asserts that thread; the
        // worker uses this copy.
        final boolean deleteSuprojects = isDeletingSubprojects();

        new CcmSwingWorker<Boolean>(CcmClient.getPaneManager().getBusyIndicator(),
                topLevelErrorSupport) {
            @Override
            public Boolean doInBackground() throws CcmException {

                boolean error = false;

                try {
                    // Each selected row index serves as a position in deleteSelections.
                    // deleteSelection deletes most types at once and queues versioned objects.
                    for (final int selIdx : selectedIndices) {
                        deleteSelection(deleteSelections[selIdx]);
                    }
                    // Runs after the loop so that every queued versioned object is present. For
                    // strategies other than ObjectDeletionStrategy this step does nothing.
                    deletionStrategy.deleteFloatingObjects(deleteSuprojects);
                } catch (final CcmException e) {
                    error = true;
                    throw e;
                }
                // On this path no exception occurred, so false is returned and updateInterface
                // clears the status lines.
                return error;
            }

            @Override
            public void updateInterface(final Boolean errorThrown) {
                if (!errorThrown) {
                    for (final StatusLine line : statusLines) {
                        line.statusLineClear();
                    }
                }
                // Stops the timer started above; for an unknown object type, deleteSelection
                // cancels it instead.
                if (PerformanceMonitor.isEnabled()) {
                    PerformanceMonitor.stopTimer("DELETE");
                }
            }
        }.execute();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        // Fired by the selection sets of the views the dialog registered on in buildObjectView and
        // QueryDeletionStrategy.buildObjectView.
        if (event.getPropertyName().equals("selection")) {
            // there's been a change in SELECTION -- set the enabled state of the
            // delete button; i.e. if something is selected, enable, else disable
            final CcmSelectionSet set = (CcmSelectionSet) event.getSource();
            // Delete is enabled exactly while at least one row is selected.
            deleteButton.setEnabled(!set.isEmpty());

            // set enabled of the delete subproject button, too
            if (canDeleteSubprojects) {
                // Example: rows holding a file and a project enable the checkbox; deselecting the
                // project disables it again.
                boolean foundProject = false;

                final CcmSelection[] selections = set.toArray();
                for (final CcmSelection selection : selections) {
                    if (selection.getObject() instanceof ClientProject) {
                        foundProject = true;
                        break;
                    }
                }
                // setEnabled is called only when the state actually changes.
                if (deleteSubprojectsButton.isEnabled() != foundProject) {
                    deleteSubprojectsButton.setEnabled(foundProject);
                }
            }
        }
    }

    // -----------------------------------------
    // Handle centering the frame on client frame
    // -----------------------------------------
    private void centerFrame(final Frame owner) {
        // Places the dialog at the centre of its owner, in screen coordinates taken from the
        // owner's location.
        final Dimension rootSize = owner.getSize();
        final Point rootLoc = owner.getLocation();
        final Dimension mySize = getSize();
        // Example: an owner of 1000 by 800 at (100, 50) and a dialog of 500 by 300 give x = 500 -
        // 250 + 100 = 350 and y = 400 - 150 + 50 = 300.
        int newX = (rootSize.width / 2) - (mySize.width / 2) + rootLoc.x;
        int newY = (rootSize.height / 2) - (mySize.height / 2) + rootLoc.y;
        // Negative results are clamped to 0. An owner 400 wide at x 0 with a 500-wide dialog gives
        // 200 - 250 = -50, which becomes 0.
        if (newY < 0) {
            newY = 0;
        }
        if (newX < 0) {
            newX = 0;
        }
        this.setLocation(newX, newY);
    }

    // -----------------------------------------
    // ComponentListener
    // -----------------------------------------
    @Override
    public void componentHidden(final ComponentEvent e) {}

    @Override
    public void componentMoved(final ComponentEvent e) {}

    @Override
    public void componentResized(final ComponentEvent e) {
        // Only this dialog's own resize is stored. The constructor reads the saved width and
        // height the next time the dialog opens.
        if (e.getSource() == this) {
            // store the window size in user preferences
            CcmClient.setPreference("ccm.delete.window.width", Integer.toString((int) getSize() // Preserve User Settings
                    .getWidth()));
            CcmClient.setPreference("ccm.delete.window.height", Integer.toString((int) getSize() // Preserve User Settings
                    .getHeight()));
        }
    }

    @Override
    public void componentShown(final ComponentEvent e) {}

    /**
     * Returns false without touching the checkbox when the checkbox was never created.
     */
    private boolean isDeletingSubprojects() {
        assertEventDispatchThread();
        if (canDeleteSubprojects) {
            return deleteSubprojectsButton.isSelected();
        } else {
            return false;
        }
    }

    /**
     * Runs on the worker thread. Queries, baselines, groupings, folders, templates, releases,
     * processes, rules and tasks are deleted immediately. Other versioned objects are queued for
     * ObjectDeletionStrategy.deleteFloatingObjects, and any other type aborts with
     * PaneDoesNotExistException.
     */
    private void deleteSelection(final CcmSelection theSelection) throws CcmException {
        assertNotEventDispatchThread();

        final Object theObject = theSelection.getObject();

        if (theObject instanceof QueryHelper) {
            deleteQuery(theObject);
        } else if (theObject instanceof ClientBaseline) {
            deleteBaseline(theObject);
        } else if (theObject instanceof ClientProjectGrouping) {
            deleteClientProjectGrouping(theObject);
        } else if (theObject instanceof ClientFolder) {
            deleteFolder(theObject);
        } else if (theObject instanceof ClientFolderTemplate) {
            deleteFolderTemplate(theObject);
        } else if (theObject instanceof ClientRelease) {
            deleteRelease(theObject);
        } else if (theObject instanceof ClientProcess) {
            deleteProcess(theObject);
        } else if (theObject instanceof ClientProcessRule) {
            deleteProcessRule(theObject);
        } else if (theObject instanceof ClientTask) {
            // The pane is used only by the assertion below: a task chosen from the task toolbar
            // must be the current task.
            final int pane = ((Integer) theSelection.getContext("selectionPane")).intValue();
            assert pane != PaneManager.TASKTOOLBAR_PANE || theObject.equals(CcmClient.getCurrentTask()) :
                    "Selection from task toolbar must be the current task";
            deleteCmObject(theObject);
        } else if (theObject instanceof ClientVersionedObject) {
            // Both the container and the project come from the selection's context, and both must
            // be present for the object to be deleted within that context.
            final ClientDirectory container = (ClientDirectory) theSelection
                    .getContext("selectionContainer");
            final ClientProject project = (ClientProject) theSelection
                    .getContext("selectionProject");
            if (container != null && project != null) {
                // selections with container and project are deleted within that context
                objectsInContext.add(
                        (ClientVersionedObject) theObject, container,
                        project);
            } else {
                // Without a full context the object joins deleteVOList for the batch delete.
                deleteFloatingObject(theObject);
            }
        } else {
            // Unsupported type: the DELETE timer is cancelled, then an internal error naming the
            // selection's pane number and the object is thrown.
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.cancelTimer("DELETE");
            }
            final int constant = ((Integer) theSelection
                    .getContext("selectionPane")).intValue();
            final CcmError error =
                                 new CcmError(
                                         // $NON-NLS-1$
                                         CcmClientErrorDef.INTERNAL_ERROR,
                                         new String[] { "Pane #" + constant + " unknown -- Internal error" }, // $NON-NLS-1$  $NON-NLS-2$
                                         new String[] {
                                                 "Error: Object " + theObject // $NON-NLS-1$
                                                                          + " not a valid type for deletion\n" // $NON-NLS-2$
                                                         + this.getClass().getName() }, null);
            throw new PaneDoesNotExistException(error);
        }

        return;
    }

    /**
     * QueryHelper.delete reports failure by returning false. That result becomes a CcmException
     * naming the query as both the argument and the offending object.
     */
    private void deleteQuery(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final QueryHelper qh = (QueryHelper) theObject;
        if (!qh.delete()) {
            final CcmError error =
                                 new CcmError(
                                         CcmClientErrorDef.SAVED_QUERY_COULD_NOT_BE_DELETED,
                                         new String[] { qh.getQueryName() }, // arguments
                                         new String[] { qh.getQueryName() }, // offending objects
                                         null // cause
                                 );
            throw new CcmException(error);
        }
    }

    /**
     * A baseline is marked for deletion with markForDeletion instead of being deleted with
     * deleteObject.
     */
    private void deleteBaseline(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final ClientBaseline baseline = (ClientBaseline) theObject;
        baseline.markForDeletion();
    }

    private void deleteFolder(final Object theObject) throws CcmException {
        assertNotEventDispatchThread();

        // Each of these deletion methods casts the object to its type and calls deleteObject on it
        // at once.
        final ClientFolder folder = (ClientFolder) theObject;
        folder.deleteObject();
    }

    private void deleteFolderTemplate(final Object theObject) throws CcmException {
        assertNotEventDispatchThread();

        final ClientFolderTemplate folderTemplate = (ClientFolderTemplate) theObject;
        folderTemplate.deleteObject();
    }

    /**
     * The display name is read before deleteObject. It is then used to drop the release from the
     * DB cache's active releases and from the release favorites.
     */
    private void deleteRelease(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final ClientRelease release = (ClientRelease) theObject;
        final String name = release.getDisplayName();
        release.deleteObject();
        CcmClient.getDBCache().removeActiveRelease(name);
        ReleaseFavorites.getReleaseFavoritesObject().releaseDeleted(name);
    }

    private void deleteProcess(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final ClientProcess process = (ClientProcess) theObject;
        process.deleteObject();
    }

    private void deleteProcessRule(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final ClientProcessRule process = (ClientProcessRule) theObject;
        process.deleteObject();
    }

    /**
     * A grouping is removed with deleteWithProjects rather than deleteObject.
     */
    private void deleteClientProjectGrouping(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final ClientProjectGrouping projectGrouping = (ClientProjectGrouping) theObject;
        projectGrouping.deleteWithProjects();
    }

    /**
     * Nothing is deleted here: the versioned object is appended to deleteVOList for the batch call
     * in ObjectDeletionStrategy.deleteFloatingObjects.
     */
    private void deleteFloatingObject(final Object theObject) throws CcmException {

        assertNotEventDispatchThread();

        final ClientVersionedObject object = (ClientVersionedObject) theObject;
        deleteVOList.add(object.getVersionedObject());
    }

    /**
     * Used for tasks; deleteObject on the ClientCmObject deletes it at once.
     */
    private void deleteCmObject(final Object theObject) throws CcmException {
        assertNotEventDispatchThread();

        final ClientCmObject cmObject = (ClientCmObject) theObject;
        cmObject.deleteObject();
    }

    //------------------------------------------------------ Inner classes

    private abstract class DeletionStrategy<T> implements Cleanable {
        /**
         * Class token for T; populateControlWithObjectsToDelete uses it to cast the untyped object
         * list checked against this type.
         */
        protected final Class<T> instanceType;

        /**
         * Set by buildObjectView in every strategy except QueryDeletionStrategy, which sets
         * savedQueryView instead.
         */
        protected BasicObjectView<T> tablePanel;
        protected SavedQueryView savedQueryView;

        public DeletionStrategy(final Class<T> instanceType) {
            this.instanceType = instanceType;
        }

        /**
         * Removes whichever view was built and nulls it, so a second call does nothing.
         */
        @Override
        public void cleanup() {
            if (tablePanel != null) {
                tablePanel.removeTable();
                tablePanel = null;
            }
            if (savedQueryView != null) {
                savedQueryView.removeTable();
                savedQueryView = null;
            }
        }

        /**
         * Inspection hook that runs before population; only ObjectDeletionStrategy overrides it.
         */
        public void checkObjectsToDelete(final Collection<?> objectList) {}

        /**
         * An empty list returns early and leaves the view empty. Otherwise the objects are cast to
         * instanceType through checkedCollectionCast and passed to setObjects, then every row is
         * selected when a table exists.
         */
        public void populateControlWithObjectsToDelete(final Collection<?> objectList) {

            assertEventDispatchThread();

            if (objectList.isEmpty()) {
                return;
            }

            tablePanel.setObjects(GenericsUtils.<T> checkedCollectionCast(instanceType, objectList));
            if (tablePanel.getTable() != null) {
                tablePanel.getTable().selectAll();
            }
        }

        public abstract String getPromptLabel();

        public abstract void buildObjectView(Object constraints);

        /**
         * Reads from tablePanel, so it must run before cleanup; QueryDeletionStrategy overrides
         * it.
         */
        public int[] getSelectedIndices() {
            assertEventDispatchThread();

            return tablePanel.getSelectedIndices();
        }

        /**
         * Does nothing by default; only ObjectDeletionStrategy has queued work to finish.
         */
        public void deleteFloatingObjects(final boolean deleteSubprojects) throws CcmException {}
    }

    /**
     * The default strategy for any object type not matched in the constructor. It is the only
     * strategy that can offer subproject deletion and finish the queued versioned objects.
     */
    private class ObjectDeletionStrategy extends DeletionStrategy<ClientVersionedObject> {

        public ObjectDeletionStrategy() {
            super(ClientVersionedObject.class);
        }

        @Override
        public void checkObjectsToDelete(final Collection<?> objects) {
            // Example: a file and a project give true, two files give false; the flag is reset
            // first so each call decides it afresh.
            canDeleteSubprojects = false;
            for (final Object obj : objects) {
                if (obj instanceof ClientProject) {
                    canDeleteSubprojects = true;
                }
            }
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogObjectPromptLabel")
                    + '\n'
                    + getLabel("DeleteDialogObjectInfoLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            // The default column list name|version|cvtype|status|owner gives five columns when no
            // preference overrides it.
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.object.attributes.all",
                    ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.object.attributes.dcm",
                    "ccm.deletedialog.object.attributes.default",
                    "name|version|cvtype|status|owner",
                    "db.user.deletedialog.object.attributes",
                    "db.user.deletedialog.object.additionalproperties",
                    "user.deletedialog.object.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }

        @Override
        public void deleteFloatingObjects(final boolean deleteSubprojects) throws CcmException {
            // First deletes every context-free object in one call with true as third argument,
            // then each container and project group with its own call. Both calls receive the
            // subprojects choice.
            assertNotEventDispatchThread();

            if (!deleteVOList.isEmpty()) {
                ClientVersionedObject.delete(deleteVOList, deleteSubprojects, true);
            }

            for (final Iterator<?> it = objectsInContext.iterator(); it.hasNext();) {
                final VersionedObjectContextList.VersionedObjectContext voContext =
                        (VersionedObjectContextList.VersionedObjectContext) it.next();
                ClientVersionedObject.delete(voContext.getVersionedObjects(), deleteSubprojects);
            }
        }
    }

    /**
     * Task table with a single prompt line and no info line.
     */
    private class TaskDeletionStrategy extends DeletionStrategy<ClientTask> {

        public TaskDeletionStrategy() {
            super(ClientTask.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogTaskPromptLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            // The task table defaults to three columns: %task_id, priority and task_synopsis.
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.task.attributes.all",
                    ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.task.attributes.dcm",
                    "ccm.deletedialog.task.attributes.default",
                    "%task_id|priority|task_synopsis",
                    "db.user.deletedialog.task.attributes",
                    "db.user.deletedialog.task.additionalproperties",
                    "user.deletedialog.task.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }
    }

    /**
     * Folder table; the prompt is followed by an info line on a new line of the text area.
     */
    private class FolderDeletionStrategy extends DeletionStrategy<ClientFolder> {
        public FolderDeletionStrategy() {
            super(ClientFolder.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogFolderPromptLabel")
                    + '\n'
                    + getLabel("DeleteDialogFolderInfoLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.folder.attributes.all",
                    ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.folder.attributes.dcm",
                    "ccm.deletedialog.folder.attributes.default",
                    "%folder_id|description|%modifiable_by",
                    "db.user.deletedialog.folder.attributes",
                    "db.user.deletedialog.folder.additionalproperties",
                    "user.deletedialog.folder.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }

    }

    /**
     * Same layout as the folder strategy, but for folder templates.
     */
    private class FolderTemplateDeletionStrategy extends DeletionStrategy<ClientFolderTemplate> {
        public FolderTemplateDeletionStrategy() {
            super(ClientFolderTemplate.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogFolderTemplatePromptLabel")
                    + '\n'
                    + getLabel("DeleteDialogFolderTemplateInfoLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.foldertemplate.attributes.all",
                    ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.foldertemplate.attributes.dcm",
                    "ccm.deletedialog.foldertemplate.attributes.default",
                    "name|description|%folder_template_modifiable_by",
                    "db.user.deletedialog.foldertemplate.attributes",
                    "db.user.deletedialog.foldertemplate.additionalproperties",
                    "user.deletedialog.foldertemplate.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }

    }

    /**
     * Release table, with a prompt and an info line like the folder strategy.
     */
    private class ReleaseDeletionStrategy extends DeletionStrategy<ClientRelease> {
        public ReleaseDeletionStrategy() {
            super(ClientRelease.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogReleasePromptLabel")
                    + '\n'
                    + getLabel("DeleteDialogReleaseInfoLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            // The default list has eight columns, the longest of the strategies.
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.release.attributes.all",
                    ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.release.attributes.dcm",
                    "ccm.deletedialog.release.attributes.default",
                    "%release_name|description|owner|active|baseline|%parallel_restrictions|create_time|modify_time",
                    "db.user.deletedialog.release.attributes",
                    "db.user.deletedialog.release.additionalproperties",
                    "user.deletedialog.release.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }
    }

    /**
     * Process table with four default columns.
     */
    private class ProcessDeletionStrategy extends DeletionStrategy<ClientProcess> {
        public ProcessDeletionStrategy() {
            super(ClientProcess.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogProcessPromptLabel")
                    + '\n'
                    + getLabel("DeleteDialogProcessInfoLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.process.attributes.all",
                    ClientProcess.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.process.attributes.dcm",
                    "ccm.deletedialog.process.attributes.default",
                    "name|owner|create_time|modify_time",
                    "db.user.deletedialog.process.attributes",
                    "db.user.deletedialog.process.additionalproperties",
                    "user.deletedialog.process.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }
    }

    /**
     * Process rule table, defaulting to the name and purpose columns.
     */
    private class ProcessRuleDeletionStrategy extends DeletionStrategy<ClientProcessRule> {

        public ProcessRuleDeletionStrategy() {
            super(ClientProcessRule.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogProcessRulePromptLabel")
                    + '\n'
                    + getLabel("DeleteDialogProcessRuleInfoLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.processrule.attributes.all",
                    ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.processrule.attributes.dcm",
                    "ccm.deletedialog.processrule.attributes.default",
                    "name|purpose",
                    "db.user.deletedialog.processrule.attributes",
                    "db.user.deletedialog.processrule.additionalproperties",
                    "user.deletedialog.processrule.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }
    }

    /**
     * Project grouping table; the objects are later deleted through deleteWithProjects.
     */
    private class ProjectGroupingDeletionStrategy extends DeletionStrategy<ClientProjectGrouping> {

        public ProjectGroupingDeletionStrategy() {
            super(ClientProjectGrouping.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogProjectGroupingPromptLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.projectgrouping.attributes.all",
                    ClientProjectGrouping.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.projectgrouping.attributes.dcm",
                    "ccm.deletedialog.projectgrouping.attributes.default",
                    "displayname|owner",
                    "db.user.deletedialog.projectgrouping.attributes",
                    "db.user.deletedialog.projectgrouping.additionalproperties",
                    "user.deletedialog.projectgrouping.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }
    }

    /**
     * Baseline table; the objects are later marked for deletion rather than deleted outright.
     */
    private class BaselineDeletionStrategy extends DeletionStrategy<ClientBaseline> {

        public BaselineDeletionStrategy() {
            super(ClientBaseline.class);
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogBaselinePromptLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            tablePanel = DeleteDialog.this.buildObjectView("ccm.deletedialog.baseline.attributes.all",
                    ClientBaseline.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                    "ccm.deletedialog.baseline.attributes.dcm",
                    "ccm.deletedialog.baseline.attributes.default",
                    "name|release|purpose",
                    "db.user.deletedialog.baseline.attributes",
                    "db.user.deletedialog.baseline.additionalproperties",
                    "user.deletedialog.baseline.column.sizes");

            contentPanel.add(tablePanel, constraints);
        }
    }

    /**
     * Uses SavedQueryView rather than BasicObjectView, so tablePanel stays null; the base methods
     * that read it are overridden here.
     */
    private class QueryDeletionStrategy extends DeletionStrategy<QueryHelper> {

        public QueryDeletionStrategy() {
            super(QueryHelper.class);
        }

        @Override
        public void populateControlWithObjectsToDelete(final Collection<?> objectList) {

            assertEventDispatchThread();

            if (objectList.isEmpty()) {
                return;
            }

            // The queries are cast to QueryHelper through instanceType, and all of them start out
            // selected.
            savedQueryView.setObjects(GenericsUtils.<QueryHelper> checkedCollectionCast(instanceType, objectList));
            savedQueryView.getTable().selectAll();
        }

        @Override
        public String getPromptLabel() {
            return getLabel("DeleteDialogQueryPromptLabel");
        }

        @Override
        public void buildObjectView(final Object constraints) {
            assertEventDispatchThread();
            // Built here instead of through the dialog's buildObjectView, so the selection
            // listener is registered below by hand.
            savedQueryView = new SavedQueryView(null);

            contentPanel.add(savedQueryView, constraints);

            // Add this class as a SELECTION listener
            savedQueryView.getCcmSelectionSet().addPropertyChangeListener(DeleteDialog.this);
        }

        @Override
        public int[] getSelectedIndices() {
            assertEventDispatchThread();

            // These indices are positions in deleteSelections, just like table rows in the other
            // strategies.
            return savedQueryView.getSelectedIndices();
        }
    }
}
