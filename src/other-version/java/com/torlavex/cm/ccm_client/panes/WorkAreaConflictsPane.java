package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.SyncAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.components.DialogTitleMenuItem;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.SyncTableModel;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.resource.bundles.CcmWorkAreaConflictResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A pane that displays files/directories that are or may be in conflict in the
 * work area.
 */
@Version("%full_filespec: WorkAreaConflictsPane.java,54:java:J#1 %")
public class WorkAreaConflictsPane extends CcmPane implements ActionListener {
	/**
	 * The WorkAreaConflictsPane's serial version UID.
	 */
	private static final long serialVersionUID = 1;
	/**
	 * The toolbar actions to add by default.
	 */
	private static final String TOOLBAR_ACTIONS_DEFAULT = "RerunWorkAreaConflictDetectionAction|-|CompareAction|MergeAction|-|KeepWorkAreaChangeAction|DiscardWorkAreaChangeAction|-|ShowWAFiltersAction|-|HelpTopicsAction";
	/**
	 * The work area conflict dialog.
	 */
	private static WorkAreaConflictsFrame frame;
	/**
	 * The work area conflict pane.
	 */
	private static WorkAreaConflictsPane pane;
	/**
	 * Sync Object used to sync frame with pane initialization.
	 */
	protected static final Object frameSync = new Object();
	/**
	 * The panel used to display the work area conflicts data.
	 */
	private BasicObjectView<?> conflictsPanel;
	/**
	 * The work area conflicts model.
	 */
	private SyncTableModel<ClientWorkAreaConflict> syncModel;
	/**
	 * The sync object used to launch the dialog.
	 */
	private ClientCmObject syncObject;
	/**
	 * The project for the work area displayed by this pane.
	 */
	protected ClientProject workAreaProject;
	/**
	 * The projectGrouping of the work area displayed by this pane.
	 */
	protected ClientProjectGrouping workAreaProjectGrouping;
	/**
	 * Whether recursion is used by the configuration when checking work area conflicts.
	 */
	protected boolean recurse;
	/**
	 * Files to Ignore for configuration or Project Work Area.
	 */
	private List<String> filesToIgnore;
	/**
	 * The toolbar for this pane.
	 */
	private CcmToolBar toolBar;
	/**
	 * The selection/s currently selected.
	 */
	private Collection<CcmSelection> selections;
	/** The button on the toolbar to rerun the work area conflict detection algorithm */
	private AbstractButton rerunDetectionButton;
	/** Whether we need to use the file contents */
	private boolean useFileContents;
	/**
	 * Creates a new <code>WorkAreaConflictsPane</code>.
	 * This constructor doesn't take any arguments.
	 */
	public WorkAreaConflictsPane() {
		super("workareaconflicts");
	}
	/**
	 * Creates a new <code>WorkAreaConflictsPane</code>.
	 *
	 * @param frame the parent Frame.
	 * @param workArea the work area which this sync checks for conflicts.
	 * @param syncObject the object used to sync or launch the dialog. This
	 *        object can be a file or project.
	 * @param recurse whether this dialog launched with recurse option.
	 * @param filesToIgnore files to ignore from this dialog
	 */
	public WorkAreaConflictsPane(CcmFrame frame, ClientCmObject syncObject, ClientProject workArea, boolean recurse, List<String> filesToIgnore) {
		super("workareaconflicts");
		this.syncObject = syncObject;
		this.workAreaProject = workArea;
		this.recurse = recurse; 
		this.filesToIgnore = filesToIgnore;
		listenToWindow(frame);
	}

	/**
     * Displays a frame for the specified sync object which will display all of the sync conflicts for it.
     * This method creates a link to a WorkAreaConflictsFrame which is a CcmFrame.
     *
     * @param syncObject the object to sync.
     * @param workArea the work area which this conflict detection checks for conflicts.
     * @param recurse whether to recurse into subprojects.
     */
    public static WorkAreaConflictsPane showInFrame(ClientCmObject syncObject, ClientProject workArea, boolean recurse, List<String> filesToIgnore) {
        // This must run on the event dispatch thread, as it creates and shows Swing components.
        GuiTools.assertEventDispatchThread();
        assert (syncObject != null) : "WorkAreaConflictsPane.showInFrame called with null syncObject";
        // One frame and pane are shared by every caller. The first call builds them; later calls
        // retarget the same frame instead of opening a second one.
        synchronized (frameSync) {
			if (frame == null) {
				frame = new WorkAreaConflictsFrame();
				pane = new WorkAreaConflictsPane(frame, syncObject, workArea, recurse, filesToIgnore);	
				pane.build();
				frame.getContentPane().add(pane);
				frame.setSyncObject(syncObject, workArea, recurse);
				frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	            try {
	                DialogTitleMenuItem menuItem = new DialogTitleMenuItem(frame, CcmClient.getPaneManager().getDialogMenu(), 101);
	                CcmClient.getPaneManager().getDialogMenu().add(menuItem);
	            } catch (MenuDoesNotExistException e) {
	                // A failure to add the dialog menu entry is reported, and the frame is still
	                // shown.
	                CcmClient.getMessageManager().reportError(e);
	            }
			} else {
				frame.setSyncObject(syncObject, workArea, recurse);
				pane.setWorkAreaProject(workArea);
				pane.syncObject = syncObject;
				pane.recurse = recurse;
				pane.filesToIgnore = filesToIgnore;
			}
		}
        
        // A reused pane still holds the previous results and filter, so both are reset before the
        // frame is shown again.
        pane.clear();
        pane.cancelFilter();
        
        frame.show();
        
        return pane;
    }

    /**
     * Sets whether to use the file contents when detecting work area differences.
     * 
     * @param useFileContents whether to use the file contents when detecting work area differences.
     */
    public void setUseFileContents(boolean useFileContents) {
    	this.useFileContents = useFileContents;
    }
    
    /**
     * Gets whether to use the file contents when detecting work area differences.
     * 
     * @return whether to use the file contents when detecting work area differences.
     */
    public boolean getUseFileContents() {
    	return useFileContents;
    }
    
    /**
     * Returns the pane if it is displaying work area conflicts for the specified
     * sync object.  Otherwise, this method returns null.
     *
     * @param syncObject the sync object used to launch the dialog.
     * @param workArea the workarea which this sync checks for conflicts.
     * @param recurse whether to recurse into subprojects.
     */
    public static WorkAreaConflictsPane getPane(ClientObject syncObject, ClientProject workArea, boolean recurse) {
        synchronized (frameSync) {
            if (frame == null) {
				return null;
			}
        }

        // A pane is returned only when the sync object, work area and recurse flag all match what
        // it was opened with. Otherwise callers get null, as they do when no frame exists.
        if (pane.syncObject.equals(syncObject) && pane.workAreaProject.equals(workArea) && pane.recurse == recurse) {
            return pane;
        }

        return null;
    }

	public void build() {
		StatusLine sl = new StatusLine();
		setStatusLine(sl);

		contentPane.setLayout(new BorderLayout(0, 0));
        toolBar = buildToolBar();
        contentPane.add(toolBar, BorderLayout.NORTH);
        
		conflictsPanel = buildMainPanel();
		contentPane.add(conflictsPanel, BorderLayout.CENTER);
		
		contentPane.add(sl, BorderLayout.SOUTH);
		
        putClientProperty("HelpTopic", "Work_Area_Conflicts_Dialog");
        // Focus is requested later because showInFrame adds the pane to the frame only after
        // build() returns. A direct call would run before the table is in a window.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                conflictsPanel.getTable().requestFocusInWindow();
            }
        });
	}

	/**
	 * Builds the toolbar for this pane.
	 */
    private CcmToolBar buildToolBar() {
    	CcmToolBar toolbar = new CcmToolBar();
        
        // A non-null preference replaces the whole default action list, which uses "|" between
        // action names.
        String actions = CcmClient.getPreference("ccm.workareaconflictspane.toolbar");
        if (actions == null) {
			actions = TOOLBAR_ACTIONS_DEFAULT;
		}
        
        try {
            toolbar.addActions(actions, "Work_Area_Conflicts_Dialog", this);
        } catch (UnknownActionException e) {
            getErrorSupport().reportError(e);
        }
        
        // The button is null when the toolbar preference leaves this action out. Then nothing
        // triggers a rerun from here.
        rerunDetectionButton = toolbar.getButtonForAction("RerunWorkAreaConflictDetectionAction");
        if (rerunDetectionButton != null) {
        	// The pane listens too, so actionPerformed can recognise this button by identity.
        	rerunDetectionButton.addActionListener(this);
        }
        
        toolbar.addCloseButton(this);
        return toolbar;
    }

	/**
	 * Builds the majority of the interface, those items placed in the center of
	 * the content pane.
	 */
	private BasicObjectView<?> buildMainPanel() {
		BasicObjectView<ClientWorkAreaConflict> view = new ClientObjectView<ClientWorkAreaConflict>(
				"ccm.workareaconflicts.attributes.all",
				getAttributeNameList(),
				"ccm.workareaconflicts.attributes.dcm",
				"ccm.workareaconflicts.attributes.default",
				getAttributeNameList(),
				"db.ccm.workareaconflictsdialog.attributes",
				"db.ccm.workareaconflictsdialog.additionalproperties",
				"ccm.workareaconflictsdialog.column.sizes",
				false, 
				getErrorSupport()) {

			/**
			 * Serial version UID
			 */
			private static final long serialVersionUID = 1L;

			@Override
			protected BasicObjectTableModel<ClientWorkAreaConflict> createTableModel(
					AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
				// The view calls this while it is being built, so syncModel stays null until
				// build() has run. setConflictsData and removeConflicts need build() to have run
				// first.
				syncModel = new SyncTableModel<ClientWorkAreaConflict>(columnModel, errorSupport);
				return syncModel;
			}

			@Override
			protected boolean isColumnInMenu(int columnIndex, String name) {
				return isColumnNameRequiredInMenu(name);
			}
			
		};
		
		view.useHierarchicalView(false);
		view.setContext("selectionPane", 101);
		view.setContext("selectionPaneInstance", this);
		view.setContext("selectionFrame", selectionFrame);
		if(getWorkAreaProject() != null) {
			view.setContext("selectionProject", getWorkAreaProject());
		}
		view.setBorder(CcmPane.getTopCcmPaneBorder());
		view.addFilterManager(getStatusLine(), 25);
		

		return view;
	}
	
	/**
	 * 
	 * @param name the column attribute name
	 * @return whether the context menu column item for a specific column should be
	 * 			added to the context menu.
	 */
	protected  boolean isColumnNameRequiredInMenu(String name) {
		// Path and message are left out of the column menu and are always offered as columns. name
		// must not be null.
		if (name.equals("%workarea_conflict_path")
			|| name.equals("%workarea_conflict_message")){
			return false;
		}	
		else {
			return true;
		}
	}
	/**
	 * @return - the attribute list of attributes that needs to be displayed in 
	 * 				this pane.
	 */
	protected String getAttributeNameList() {
		// The same list serves as both the available and the default column set in buildMainPanel.
		return ClientUtils.createAttributeNameList("%workarea_conflict_path", 
				"%workarea_conflict_message");
	
	}
	

	/**
	 * Processes the ESCAPE key or canceling the filter for this pane.
	 */
	public void cancelFilter() {
		conflictsPanel.cancelFilter();
	}

	/**
	 * Clears the contents of this pane.
	 */
	public void clear() {
		conflictsPanel.clear();
	}

	@Override
	public void cleanupPane() {
		// This drops the table and toolbar resources. rerunDetectionButton is cleared so it is no
		// longer referenced once the toolbar is cleaned up.
		conflictsPanel.removeTable();
		if (toolBar != null) {
			toolBar.cleanup();
			toolBar = null;
		}
		rerunDetectionButton = null;
	}

	/**
	 * Sets the conflicts data to display in this dialog.
	 *
	 * @param conflictsData the work area conflict data to display in this
	 *        dialog.
	 */
	public void setConflictsData(Collection<ClientWorkAreaConflict> conflictsData) {
		syncModel.setObjects(conflictsData);
		MessageFormat mf = new MessageFormat(
				CcmClient.getBundleManager().getBundle(CcmWorkAreaConflictResourceBundle.class).getString(
				"SYNC_CONFLICTS"));
		// The remaining count is passed as argument {0} to the SYNC_CONFLICTS pattern. For
		// example, 3 conflicts format the pattern with 3.
		String displayString = mf.format(new Integer[]{conflictsData.size()});
		getStatusLine().setStatusLineText(displayString);
	}

	/**
	 * Removes all conflicts that are represented by the specified conflicts collection 
	 * from the conflicts within this pane.  This method removes all of the
	 * conflicts in the collection from the set of conflicts being displayed in
	 * this dialog. Dependent conflicts of the given conflicts are also removed
	 * from the set. Dependent conflicts are all conflicts that consist of files
	 * that belong to the directories of the specified conflicts.
	 * 
	 * @param conflicts the collection of conflicts to remove from the conflicts dialog.
	 * @param includeDependents flag indicating whether to include dependent conflicts.
	 */
	public void removeConflicts(Collection<ClientWorkAreaConflict> conflicts, boolean includeDependents) {
		// Start tracking dependent conflicts.
		Collection<ClientWorkAreaConflict> dependentConflicts = Factories.arrayList();
		
		// All conflicts currently displayed.
		Collection<ClientWorkAreaConflict> allDisplayedConflicts = syncModel.getAllObjects();
		
		// Find all dependent conflicts.
		if (includeDependents) {
			// Only uncontrolled-file conflicts whose file type is 1 can have dependents. Other
			// conflicts remove just themselves.
			for (ClientWorkAreaConflict conflict : conflicts) {
				// Only check for dependent conflicts from uncontrolled directories.
				if (conflict.getConflictType().equals(WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA)
						&& conflict.getFileType() == 1) {
					for (ClientWorkAreaConflict disp : allDisplayedConflicts) {
						// This is an identity test, so the given conflict is not counted among its
						// own dependents.
						if (disp != conflict) {
							// The separator is appended so only paths inside the directory match.
							// For example, "src/a" covers "src/a/x.c" but not the sibling
							// "src/ab".
							if (disp.getWorkAreaPath().startsWith(conflict.getWorkAreaPath() + File.separator)) {
								dependentConflicts.add(disp);
							}
						}
					}
				}
			} 
		}
		
		// Keep every displayed conflict that is neither a given conflict nor a dependent one.
		Collection<ClientWorkAreaConflict> conflictsToKeep = Factories.arrayList();
		
		for (ClientWorkAreaConflict conflict : allDisplayedConflicts) {
			// contains uses equals. An empty conflicts collection keeps every displayed row. A row
			// added to dependentConflicts more than once is still removed only once.
			if (!conflicts.contains(conflict) && !dependentConflicts.contains(conflict)) {
				conflictsToKeep.add(conflict);
			}
		}
		
		setConflictsData(conflictsToKeep);
	}
	
	public void setSelections(Collection<CcmSelection> selections) {
		this.selections = selections;
	}
	
	public void setWorkAreaProject(ClientProject project) {
		workAreaProject = project;
	}
	public ClientProject getWorkAreaProject() {
		return workAreaProject;
	}
	
	/**
	 * Responds to actions invoked from the toolbar.
	 */
	public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        
        // WINDOW_CLOSING is dispatched before dispose so the frame's window listeners run their
        // closing handling first.
        if (command != null && command.equals("CcmToolBar.close.action")) {
        	// Cause the Selection Pane to Disappear if it visible as "TOP".
            selectionFrame.dispatchEvent(new WindowEvent(selectionFrame, WindowEvent.WINDOW_CLOSING));
            selectionFrame.dispose();
        }
        
        // This is checked separately from the close command, so the rerun button works whatever
        // its action command is.
        if (e.getSource() == rerunDetectionButton) {
        	rerunWorkAreaConflictsDetection();
        }
	}

	public static class WorkAreaConflictsFrame extends CcmFrame implements ClientObjectEventListener {
        /**
		 * Serial version UID
		 */
		private static final long serialVersionUID = 1L;
		private ClientObject listenToClientObject;
        private ClientProject listenToClientProject;
        private String titleFormat;

        public WorkAreaConflictsFrame() {
            super();

            addComponentListener(new ComponentAdapter() {
                // Every resize stores the size, so the next frame of this kind opens at the last
                // size used.
                public void componentResized(ComponentEvent e) {
                    CcmClient.setPreference("ccm.workareaconflictsdialog.window.width", Integer.toString(getWidth()), null);
                    CcmClient.setPreference("ccm.workareaconflictsdialog.window.height", Integer.toString(getHeight()), null);
                }
            });

            // Width and height default to 900 by 350 when the preference is missing or not an
            // integer.
            int width = 900;
            String w = CcmClient.getPreference("ccm.workareaconflictsdialog.window.width");
            if (w != null) {
                try {
					width = Integer.parseInt(w);
				} catch (NumberFormatException e) {
					// ignore any bad data in the preference
				}
            }

            int height = 350;
            String h = CcmClient.getPreference("ccm.workareaconflictsdialog.window.height");
            if (h != null) {
                try {
					height = Integer.parseInt(h);
				} catch (NumberFormatException e) {
					// ignore any bad data in the preference
				}
            }
            setSize(width, height);
        }

        public void show() {
            // The state is set to NORMAL first so that a reused frame left iconified reappears
            // when shown.
            setState(Frame.NORMAL);
            super.show();
        }

        private void removeListeners() {
            // Events are unregistered only when something was registered. Both fields are then
            // cleared, so a second call does nothing.
            if (listenToClientObject != null || listenToClientProject != null) {
                if (listenToClientObject != null) {
					CcmClient.getEventHandler().removeObjectFromListener(this, listenToClientObject);
				}
                if (listenToClientProject != null) {
					CcmClient.getEventHandler().removeObjectFromListener(this, listenToClientProject);
				}
                CcmClient.getEventHandler().removeClientObjectEventListener(this);

                listenToClientObject = null;
                listenToClientProject = null;
            }
        }

		protected void cleanupFrame() {
            super.cleanupFrame();
			removeListeners();
            // Clearing both statics makes the next showInFrame build a fresh frame and pane rather
            // than reuse a disposed one.
            frame = null;
            pane = null;
		}

        public void setTitle(String newTitle) {
            String oldTitle = getTitle();
            super.setTitle(newTitle);
            firePropertyChange("WindowTitleProperty", oldTitle, newTitle);
        }

        public void setSyncObject(ClientObject clientObject, ClientProject clientProject, boolean recurse) {
            // Registrations for the previous object and project are dropped first, so a reused
            // frame no longer reacts to events for what it showed before.
            removeListeners();

            // A null object leaves an empty title and no listeners. The assert fires only when
            // assertions are enabled.
            if (clientObject == null) {
				titleFormat = "";
                setTitle("");
                assert false : "WorkAreaConflictsFrame.setSyncObject: null syncObject";
            } else {
                String key;
                
                // The title key depends on two things: whether the object is a project or a file,
                // and whether recursion is on.
                if (clientObject instanceof ClientProject) {
                	key = recurse ? "WorkAreaConflictsProjectRecurseTitle" : "WorkAreaConflictsProjectTitle";
                } else {
                	key = recurse ? "WorkAreaConflictsFileRecurseTitle" : "WorkAreaConflictsFileTitle";
                } 
                titleFormat = GuiTools.getLabel(key);
                String name = "";
                String project = "";

                // If reading a name fails, the error is reported and the title is still set, using
                // whatever names were read; the rest stay empty.
                try {
                    name = clientObject.getDisplayName();
                    if (clientProject!=null)
                    	project = clientProject.getDisplayName();
                } catch (CcmException e) {
                    CcmClient.getMessageManager().reportError(e);
                }

                // Argument {0} is the object's display name and {1} the work area's. {1} is empty
                // when there is no work area or its name could not be read.
                String newTitle = MessageFormat.format(titleFormat, new Object[] {name, project});

                setTitle(newTitle);

                listenToClientObject = clientObject;
                CcmClient.getEventHandler().addClientObjectEventListener(this);
                CcmClient.getEventHandler().addObjectToListener(this, listenToClientObject);
                
                if (clientProject!=null){
                	listenToClientProject = clientProject;
                    CcmClient.getEventHandler().addObjectToListener(this, listenToClientProject);
                }
            }
        }

        public void reportEvents(Collection<CcmObjectEvent> events) {
            for (CcmObjectEvent event : events) {
                if (event.isChangeEvent()) {
					// Only the first display-name change in a batch retitles the frame. The break
					// ends the loop, so later events in the same batch, deletes included, are not
					// examined.
					if (listenToClientObject != null && EventUtilities.hasAttributeChanged(event, "displayname")) {
                        try {
                            String name = listenToClientObject.getDisplayName();
                            
                            String project = "";
                            
                            if (listenToClientProject!=null){
                            	project = listenToClientProject.getDisplayName();
                            }

                            String newTitle = MessageFormat.format(titleFormat, new Object[] {name,project});                                	
                            setTitle(newTitle);
                        } catch (CcmException ce) {
                            CcmClient.getMessageManager().reportError(ce);
                        }
                        break;
                    }
                } else if (event.isDeleteEvent()) {
                    // A delete of the object or work area being listened to closes the frame.
                    dispose();
                }
            }
        }
        
        public void updateData(Collection<CcmObjectEvent> events) {}
    }
	
	/**
	 * Collects the sync data and shows it to user.
	 */
	private void rerunWorkAreaConflictsDetection() {
		GuiTools.assertEventDispatchThread();
		
		// The worker is chosen in this order: work area project, then project grouping, then the
		// SyncAction's current selections. With a work area and no sync object, the project itself
		// is checked. A sync object must be a ClientVersionedObject here, or the cast throws.
		if (workAreaProject != null) {
			// One project or file is the argument.
			
			// Collect sync data.
			new SyncActionSwingWorker(workAreaProject, 
					syncObject != null ? (ClientVersionedObject)syncObject : workAreaProject, recurse, filesToIgnore, getErrorSupport()).execute();
			
		} else if (workAreaProjectGrouping != null) {
			new SyncActionSwingWorker(workAreaProjectGrouping, recurse, getErrorSupport()).execute();
			
		} else {
			new SyncActionSwingWorker(recurse, getErrorSupport()).execute();
		}				
	}
	
	/**
	 * Worker to load sync data.
	 */
	private class SyncActionSwingWorker extends CcmSwingWorker<Collection<ClientWorkAreaConflict>> {
		private ClientProject     workerSyncConfiguration;
		private ClientVersionedObject     workerSyncObject;
		private ClientProjectGrouping workerSyncProjectGrouping;
		private final boolean     workerRecurse;
		private List<String> filesToIgnore; 
		
		private final ProgressDialog progressDialog;

		
		public SyncActionSwingWorker(ClientProject syncConfiguration, ClientVersionedObject syncObject, boolean recurse, List<String> filesToIgnore, ErrorSupport errorSupport) {
			
			super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
			
			workerSyncConfiguration = syncConfiguration;
			workerSyncObject = syncObject;
			workerRecurse = recurse;
			this.filesToIgnore = filesToIgnore;
			
			// The progress dialog to show while getting Data 
			// Default values are used.
			
			progressDialog = new ProgressDialog();
			progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
		}

		public SyncActionSwingWorker(ClientProjectGrouping syncProjectGrouping, boolean recurse, ErrorSupport errorSupport) {
			
			super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
			
			workerSyncProjectGrouping = syncProjectGrouping;
			workerRecurse = recurse;
			
			// The progress dialog to show while getting Data 
			// Default values are used.
			
			progressDialog = new ProgressDialog();
			progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
		}
		
		
		public SyncActionSwingWorker(boolean recurse, ErrorSupport errorSupport) {
			super(CcmClient.getPaneManager().getBusyIndicator(), errorSupport);
			
			workerRecurse = recurse;
			
			// The progress dialog to show while getting Data 
			// Default values are used.

			progressDialog = new ProgressDialog();
			progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
		}
		
		/**
		 * The long running task which gets the data to be displayed in the Conflict Dialog.  
		 */
		public Collection<ClientWorkAreaConflict> doInBackground() throws CcmException, InterruptedException {

			// Show the progress dialog on the event dispatch thread.
			SwingUtilities.invokeLater(
					new Runnable() {
						// doInBackground runs off the event dispatch thread, so the progress
						// dialog is shown through invokeLater.
						public void run() {
							progressDialog.showDialog();
						}
					});

			Collection<ClientWorkAreaConflict> workAreaConflicts;
			
			// Each constructor sets only its own target, so at most one of these branches has
			// data. The no-target constructor falls through to the SyncAction selections.
			if (workerSyncConfiguration != null) {
				// One project or file is the argument.

				// Collect sync data.
				
				workAreaConflicts = Arrays.asList(workerSyncConfiguration.getWorkAreaConflicts(
						workerSyncObject, workerRecurse, filesToIgnore, progressDialog, getUseFileContents()));

				
			} else if (workerSyncProjectGrouping != null) {
				workAreaConflicts = Arrays.asList(workerSyncProjectGrouping.getWorkAreaConflicts(
						recurse, progressDialog, getUseFileContents()));
			} else {
				// Multiple selections are the argument.
				
				SyncAction action = CcmActionSet.getAction(SyncAction.class);
				
				selections = action.getSelections();
				
				// Collect sync data.
				workAreaConflicts = Arrays.asList(action.getMultipleProjectsWorkAreaConflicts(
						selections, workerRecurse, progressDialog, getUseFileContents()));
			}
				
			return workAreaConflicts;
		}	
		
		/**
		 * Called by the SwingWorker thread to update the Interface assuming that no work was done
		 * in the background. This typically occurs when there was an error thrown by doInBackground()
		 * or if this worker was cancelled.
		 */
		public void updateInterface() {
			WorkAreaConflictsPane.this.setEnabled(true);
			
			// This is the error or cancel path, so the progress dialog is disposed here and no
			// results are set.
			progressDialog.dispose();
			
			/* Refresh the selection set */
			(CcmClient.getCcmSelectionSet()).refresh();
		}		
		/**
		 * Called by the SwingWorker thread to update the Interface assuming the work was done
		 * by doInbackground().
		 * @param workAreaConflictData
		 */
		public void updateInterface(Collection<ClientWorkAreaConflict> workAreaConflictData) {			
			setConflictsData(workAreaConflictData);

			// The "SYNC" timer is stopped only when monitoring is enabled.
			if (PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.stopTimer("SYNC");
			}
		}
	}

}
