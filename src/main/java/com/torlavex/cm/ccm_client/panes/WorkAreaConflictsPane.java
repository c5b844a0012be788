package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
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
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * This class displays a WorkAreaConflictsPane component containing the list of
 * work area conflicts for the given sync object
 */
@Version("%full_filespec: WorkAreaConflictsPane.java,BJ#46:java:J#1 %")
public class WorkAreaConflictsPane extends CcmPane implements
            ActionListener
{
   private static final long serialVersionUID = 1L;
   /**
    * This is the toolbar action list, with entries separated by '|'. The "-" entries sit between
    * action groups.
    */
   private static final String TOOLBAR_ACTIONS_DEFAULT = "RerunWorkAreaConflictDetectionAction|-|" +
   		"CompareAction|MergeAction|-|KeepWorkAreaChangeAction|" +
   		"DiscardWorkAreaChangeAction|-|ShowWAFiltersAction|-|" +
   		"HelpTopicsAction";

   // A single WorkAreaConflictsFrame reused for every requested pane
   private static WorkAreaConflictsFrame frame;
   /**
    * frame and pane are created together under frameSync and cleared together in cleanupFrame.
    * pane is non-null whenever frame is.
    */
   private static WorkAreaConflictsPane pane;
   protected static final Object frameSync = new Object();

   // The panel containing the list of work area conflicts for the sync object
   private BasicObjectView<?> conflictsPanel;
   private SyncTableModel<ClientWorkAreaConflict> syncModel;

   // The object for which sync conflicts information is being displayed
   private ClientCmObject syncObject;

   // The project for which work area conflicts detection was performed
   protected ClientProject workAreaProject;
   // or a project grouping
   protected ClientProjectGrouping workAreaProjectGrouping;


   protected List<Project> workAreaProjects;

    // Whether to recurse down the project hierarchy
   protected boolean recurse;

   /**
    * A toolbar that contains buttons to rerun work area conflicts detection,
    * as well as compare/merge the currently selected objects in the pane.
    */
   private CcmToolBar toolBar;

   /**
    * The list of values that are selected in a parent pane.
    */
   private Collection<CcmSelection> selections;

    /* Rerun detection button */
    private AbstractButton rerunDetectionButton;

   /**
    * No-argument constructor.
    */
   public WorkAreaConflictsPane()
   {
      // This constructor leaves the sync object, project and owner unset.
      super("workareaconflicts");
   }


   /**
    * Creates a pane showing the work area conflicts for the given sync object.
    * @param owner Frame whose window events this pane listens to.
    * @param syncObject Object for which work area conflicts are displayed.
    * @param configuration Project for which work area conflicts 
    * 		 detection was performed.
    * @param recurse Whether to recurse down the project hierarchy.
    */
   public WorkAreaConflictsPane(CcmFrame owner, ClientCmObject syncObject,
               ClientProject configuration, boolean recurse)
   {
      super("workareaconflicts");

      this.syncObject = syncObject;
      this.workAreaProject = configuration;
      this.recurse = recurse;
      // The pane listens to the owner's window events from construction onward.
      listenToWindow(owner);
   }

   
   /**
    * Displays the shared WorkAreaConflictsFrame for the given sync object.
    * @param syncObject The object on which work area conflicts have been
    *           detected.
    * @param configuration The project for which work area conflicts
    *           detection was performed.
    * @param recurse Whether to recurse down the project hierarchy.
    * @return the pane shown in the frame
    */
   public static WorkAreaConflictsPane showInFrame(ClientCmObject syncObject,
               ClientProject configuration, boolean recurse)
   {
      // Must be called on the event dispatch thread with a non-null syncObject.
      GuiTools.assertEventDispatchThread();
      assert syncObject != null : 
         "WorkAreaConflictsPane.showInFrame called with null syncObject";
      // The lock covers the decision to create or reuse the shared frame and pane.
      synchronized (frameSync)
      {
         if (frame == null)
         {
            frame = new WorkAreaConflictsFrame();
            pane = new WorkAreaConflictsPane(frame, syncObject, configuration,
                        recurse);
            // build creates conflictsPanel and, through createTableModel, syncModel. clear() and
            // cancelFilter() below dereference conflictsPanel, so they would fail on an unbuilt
            // pane.
            pane.build(); // this must be done before setSyncObject is called,
                                    // and cannot be done in the constructor.
            frame.getContentPane().add(pane);
            // Set the title and start listening to the sync object.
            frame.setSyncObject(syncObject, configuration, recurse);
            // Closing disposes the frame rather than hiding it.
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            try
            {
               DialogTitleMenuItem dialogTitleMenuItem = new DialogTitleMenuItem(
                     frame, CcmClient.getPaneManager().getDialogMenu(),
                     PaneManager.WORK_AREA_CONFLICTS_PANE);
               CcmClient.getPaneManager().getDialogMenu().add(
                  dialogTitleMenuItem);
            }
            catch (MenuDoesNotExistException e)
            {
               // A missing dialog menu is only reported. The frame is still set up and shown.
               CcmClient.getMessageManager().reportError(e);
            }
         }
         else
         {
            // setSyncObject removes and adds listeners as appropriate
            frame.setSyncObject(syncObject, configuration, recurse);
            // The existing pane is reused, with its project, sync object and recurse flag
            // replaced.
            pane.setWorkAreaProject(configuration);
            pane.syncObject = syncObject;
            pane.recurse = recurse;
         }
      }
      // Clear any previous conflicts data
      pane.clear();
      pane.cancelFilter();
      // There is only one frame that is shown at a single time.
      frame.show();
      return pane;
   }

   
   /**
    * This method returns the pane if the frame exists and is tracking exactly
    * the same sync object, configuration, and recursion setting. If not, null
    * is returned.
    * @param syncObject
    * @param configuration
    * @param recurse
    * @return WorkAreaConflictsPane
    */
   public static WorkAreaConflictsPane getPane(ClientObject syncObject,
            ClientProject configuration, boolean recurse)
   {
      synchronized (frameSync)
      {
         if (frame == null)
         {
            return null;
         }
      }
      // All three values must match for the pane to be returned. The syncObject and project
      // comparisons use equals.
      if (pane.syncObject.equals(syncObject) &&
                  pane.workAreaProject.equals(configuration) &&
                  pane.recurse == recurse)
      {
         return pane;
      }
      return null;
   }

   public void build()
   {
      StatusLine statusLine = new StatusLine();
      // The status line is set before buildMainPanel, which hands getStatusLine() to the view's
      // filter manager. It is added to the layout last.
      setStatusLine(statusLine);

      contentPane.setLayout(new BorderLayout(0, 0));

      // Add a toolbar
      this.toolBar = buildToolBar();
      contentPane.add(toolBar, BorderLayout.NORTH);

      // Build the conflicts panel.
      conflictsPanel = buildMainPanel();
      contentPane.add(conflictsPanel, BorderLayout.CENTER);

      contentPane.add(statusLine, BorderLayout.SOUTH);
      putClientProperty("HelpTopic", "Work_Area_Conflicts_Dialog");
   }
   
   /**
    * Build the toolbar.
    */
   private CcmToolBar buildToolBar()
   {
      CcmToolBar ccmToolBar = new CcmToolBar();

      // configure the toolbar with its respective actions
      String toolBarActions = CcmClient
      .getPreference("ccm.workareaconflictspane.toolbar");
      
      // The default is used only when the preference is unset. When the preference is set, its
      // action list replaces the default entirely.
      if (toolBarActions == null)
      {
         // use the default actions
         toolBarActions = TOOLBAR_ACTIONS_DEFAULT;
      }

      try
      {
         ccmToolBar.addActions(toolBarActions, "Work_Area_Conflicts_Dialog", this);
      }
      catch (UnknownActionException uae)
      {
         // An unknown action name is reported rather than thrown, so the pane is still built.
         getErrorSupport().reportError(uae);
      }

      // The button exists only when the toolbar action list contains this action. Without it the
      // rerun path cannot be reached from the toolbar.
      rerunDetectionButton = ccmToolBar.getButtonForAction("RerunWorkAreaConflictDetectionAction");
      if (rerunDetectionButton != null)
      {
         rerunDetectionButton.addActionListener(this);
      }

      ccmToolBar.addCloseButton(this);

      return ccmToolBar;
   }

   
   private BasicObjectView<?> buildMainPanel()
   {
      // Create the attributes lists.
      String allAtts = getAttributeNameList();
      // The hidden list is built from the same two attributes as the full list.
      String hiddenAtts = getAttributeNameList();

      final BasicObjectView<?> view = new ClientObjectView<ClientWorkAreaConflict>(
               "ccm.workareaconflicts.attributes.all",
               allAtts,
               "ccm.workareaconflicts.attributes.dcm",
               "ccm.workareaconflicts.attributes.default",
               hiddenAtts,
               "db.ccm.workareaconflictsdialog.attributes",
               "db.ccm.workareaconflictsdialog.additionalproperties",
               "ccm.workareaconflictsdialog.column.sizes",
               false,
               getErrorSupport())

      {
         private static final long serialVersionUID = 1L;

         @Override
         protected BasicObjectTableModel<ClientWorkAreaConflict> createTableModel(
                  AttributeTableColumnModel columnModel, ErrorSupport support)
         {
            // Storing the model here is the only place syncModel is set. setConflictsData and
            // removeConflicts therefore require build() to have run first.
            syncModel = new SyncTableModel<ClientWorkAreaConflict>(columnModel,
                        support);
            return syncModel;
         }

         @Override
         protected boolean isColumnInMenu(int index, String colName)
         {
            // Column menu membership is routed through an overridable method so subclasses can
            // change it.
            return isColumnNameRequiredInMenu(colName);
         }

      };
      // flat view by default
      view.useHierarchicalView(false);
      view.setContext("selectionPane", PaneManager.WORK_AREA_CONFLICTS_PANE);
      view.setContext("selectionPaneInstance", this);
      view.setContext("selectionFrame", selectionFrame);
      // The project context is set only when a project is known. Grouping and selection based
      // panes leave it unset.
      if (getWorkAreaProject() != null)
      {
         view.setContext("selectionProject", getWorkAreaProject());
      }
      view.setBorder(CcmPane.getTopCcmPaneBorder());

      // maintain the number of rows that match a filter in the status line
      view.addFilterManager(getStatusLine(), 25);

      return view;
   }

   /**
    * Returns whether the column with columnName should be hidden in the
    * view menu, in the context menu and when the setColumnSizesAction is
    * invoked.
    * @param columnName
    * @return <tt>true</tt> if the column should not be hidden
    */
   protected boolean isColumnNameRequiredInMenu(String columnName)
   {
      // The path and message columns are left out of the column menus. Every other column is
      // listed.
      if (columnName.equals("%workarea_conflict_path") ||
          columnName.equals("%workarea_conflict_message"))
      {
         return false;
      }
      return true;
   }

   /**
    * @return the name of the attributes lists.
    */
   protected String getAttributeNameList()
   {
      // Create the attributes lists.
      return ClientUtils.createAttributeNameList(
               "%workarea_conflict_path",
               "%workarea_conflict_message");
   }

   /**
    * Cancels any active filtering.
    */
   public void cancelFilter()
   {
      conflictsPanel.cancelFilter();
   }

   /**
    * Set the focus onto this pane, so that key bindings will work.
    */
   public void setFocus()
   {
      // Request the focus on the main panel so key bindings will
      // work on the component.
      conflictsPanel.requestFocus();
   }


   /**
    * Clear the work area conflicts data from this pane.
    */
   public void clear()
   {
      conflictsPanel.clear();
   }


   // @see CcmPane#cleanupPane()
    public void cleanupPane()
    {
      // removeTable assumes build has run. The toolbar and button are nulled so a repeated cleanup
      // skips them.
      conflictsPanel.removeTable();
        
      if (toolBar != null)
      {
         toolBar.cleanup();
         toolBar = null;
      }

      rerunDetectionButton = null;
    }


   
   /**
    * Set the work area conflicts in this panel.
    *
    * @param workAreaConflicts List of client work area conflicts to display.
    */
   public void setConflictsData(Collection<ClientWorkAreaConflict> workAreaConflicts)
   {
      syncModel.setObjects(workAreaConflicts);

      String message = CcmClient.getBundleManager().getBundle(
                  CcmWorkAreaConflictResourceBundle.class)
                  .getString("SYNC_CONFLICTS");
      // The count fills the bundle pattern. For example, 3 conflicts gives the SYNC_CONFLICTS text
      // with 3 in place of {0}.
      message = MessageFormat.format(message, new Object[]
                  { Integer.valueOf(workAreaConflicts.size())});
      getStatusLine().setStatusLineText(message);
   }

   /**
    * Remove a collection of work area conflicts from the view of this pane. If
    * any uncontrolled-file conflicts have a fileType of 1, then the value of
    * removeChildren will determine whether the associated child conflicts are
    * also removed.
    *
    * @param workAreaConflicts A collection containing the parents of conflicts
    *           to be removed.
    * @param removeChildren Whether to remove any children of conflicts in
    *           workAreaConflicts that have getFileType() == 1.
    */
   public void removeConflicts(Collection<ClientWorkAreaConflict> workAreaConflicts, boolean removeChildren)
   {
      // if removeChildren, then need to find any conflicts whose paths start with the
      // parent's conflict path with the platform file separator appended.
      Collection<ClientWorkAreaConflict> children = Factories.arrayList();
      // Children are searched among every conflict currently in the model, not only among the
      // given ones.
      Collection<ClientWorkAreaConflict> existingObjects = syncModel.getAllObjects();
      if (removeChildren)
      {
         for (ClientWorkAreaConflict parentConflict : workAreaConflicts)
         {
            // Children are gathered only for uncontrolled-file conflicts whose getFileType() is 1.
            // Parents of other types remove just themselves.
            if (parentConflict.getConflictType().equals(
                     WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA) &&
                parentConflict.getFileType() == 1)
            {
               // Only the parent's path plus the platform separator counts as a prefix. For
               // example, with parent "src/lib" on a '/' platform the prefix is "src/lib/", so
               // "src/lib/a.c" is taken as a child but "src/library.c" is not.
               String pathPrefix = parentConflict.getWorkAreaPath() +
                        File.separator;
               for (ClientWorkAreaConflict conflict : existingObjects)
               {
                  // The identity check keeps the parent out of its own child list. A conflict
                  // under two nested parents may be added twice, which does not change the result.
                  if (conflict != parentConflict &&
                      conflict.getWorkAreaPath().startsWith(pathPrefix))
                  {
                     children.add(conflict);
                  }
               }
            }
         }
      }
      // now remove all the workAreaConflicts and its children from the view
      Collection<ClientWorkAreaConflict> updatedObjects =
               new ArrayList<ClientWorkAreaConflict>();
      // The kept list is rebuilt in the model's existing order. Membership uses contains, so
      // conflicts are matched by equals.
      for (ClientWorkAreaConflict existingObject : existingObjects)
      {
         if (!workAreaConflicts.contains(existingObject) &&
             !children.contains(existingObject))
         {
            updatedObjects.add(existingObject);
         }
      }
      // Do we have to worry about clearing the selection or trying to restore
      // it? Right now, we don't bother
      setConflictsData(updatedObjects);
   }


    /**
     * Used to set the values that are selected in a parent pane
     * @param selections Values that are selected in parent pane
     */
   public void setSelections(Collection<CcmSelection> selections)
   {
      this.selections = selections;
   }


   /**
    * Set the work area project for this pane
    * 
    * @param configuration
    */
   public void setWorkAreaProject(ClientProject configuration)
   {
      this.workAreaProject = configuration;
   }


   /**
    * @return The work area project for this pane
    */
   public ClientProject getWorkAreaProject()
   {
      return workAreaProject;
   }

   /** 
    * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      String actionCommand = e.getActionCommand();

      // The close command and the rerun button are tested separately, not with else.
      // WINDOW_CLOSING is dispatched before dispose so window listeners still run.
      if (actionCommand != null &&
          actionCommand.equals("CcmToolBar.close.action"))
      {
         // close and dispose of the frame
         selectionFrame
                  .dispatchEvent(new WindowEvent(selectionFrame,
                           WindowEvent.WINDOW_CLOSING));
         selectionFrame.dispose();
      }
      // The source is compared by identity with the rerun button. After cleanupPane the field is
      // null and no event matches.
      if (e.getSource() == rerunDetectionButton)
      {
         rerunWorkAreaConflictsDetection();
      }

   }

   /**
    * Extends CcmFrame so that it may do appropriate things with the object
    * which it is currently displaying work area conflicts for.
    */
   public static class WorkAreaConflictsFrame extends CcmFrame implements
            ClientObjectEventListener
   {
      private static final long serialVersionUID = 1L;

      // The object which we currently hold listeners for
      private ClientObject listenToClientObject;
      private ClientProject listenToClientProject;

      // This String is used to set the frame's title.
      private String titleFormat;

      /**
       * Constructs a WorkAreaConflictsFrame and makes the component listener
       * to support saving the frame's size
       */
      public WorkAreaConflictsFrame()
      {
         addComponentListener(new ComponentAdapter()
         {
            // Every resize overwrites both stored dimensions, so the next frame opens at the last
            // size.
            public void componentResized(ComponentEvent e)
            {
               // store the width and height preferences
               CcmClient.setPreference("ccm.workareaconflictsdialog.window.width",
                        Integer.toString(WorkAreaConflictsFrame.this.getWidth()), null);
               CcmClient.setPreference("ccm.workareaconflictsdialog.window.height",
                        Integer.toString(WorkAreaConflictsFrame.this.getHeight()), null);
            }
         });
         // 900 by 350 is used when no size preference exists or when a stored value is not an
         // integer.
         int width = 900;
         String primaryWidth = CcmClient
                  .getPreference("ccm.workareaconflictsdialog.window.width");
         if (primaryWidth != null)
         {
            try
            {
               width = Integer.parseInt(primaryWidth);
            }
            catch (NumberFormatException e)
            {
               /*
                * invalid preference value. use default.
                */
            }
         }
         int height = 350;
         String primaryHeight = CcmClient
                  .getPreference("ccm.workareaconflictsdialog.window.height");
         if (primaryHeight != null)
         {
            try
            {
               height = Integer.parseInt(primaryHeight);
            }
            catch (NumberFormatException e)
            {
               /*
                * invalid preference value. use default.
                */
            }
         }
         setSize(width, height);
      }

      /*
       * Makes sure the frame is not shown minimized
       */
      public void show()
      {
         // Restoring the normal state ensures a minimized frame comes back visible when it is
         // reused.
         setState(Frame.NORMAL);
         super.show();
      }

      /**
       * Removes any listeners that we may be currently listening to.
       */
      private void removeListeners()
      {
         if (listenToClientObject != null || listenToClientProject != null)
         {
            // remove the previous object from listening to events
            if (listenToClientObject != null)
            {
               CcmClient.getEventHandler().removeObjectFromListener(this,
                        listenToClientObject);
            }
            // remove the previous project from listening to events
            if (listenToClientProject != null)
            {
               CcmClient.getEventHandler().removeObjectFromListener(this,
                        listenToClientProject);
            }
            // The frame is unregistered only when it was tracking something. Nulling both fields
            // afterwards makes a second call do nothing.
            CcmClient.getEventHandler().removeClientObjectEventListener(this);

            listenToClientObject = null;
            listenToClientProject = null;
         }
      }

      // @see CcmFrame#cleanupFrame()
      protected void cleanupFrame()
      {
         super.cleanupFrame();
         removeListeners();

         // Clear the shared frame and pane references
         frame = null;
         pane = null;

      }

      // @see javax.swing.JFrame#setTitle()
      public void setTitle(String title)
      {
         // notify listeners of the title change via a property change event.
         String oldTitle = this.getTitle();
         super.setTitle(title);
         // Listeners of WindowTitleProperty receive both the old and the new title.
         firePropertyChange("WindowTitleProperty",
                  oldTitle, title);
      }

      /**
       * Replaces the current object which is being listened to by this frame with
       * the new object.
       * 
       * @param newObject The object which is now to be listened to.
       * @param newProject The potentially null project that the
       *           newObject has been accessed from, which should be tracked for
       *           event handling.
       * @param recurse Whether conflicts are shown recursively.
       */
      public void setSyncObject(ClientObject newObject, ClientProject newProject, boolean recurse)
      {

         // Listeners for the previous object and project are dropped first, so events for them
         // stop before the new ones are registered. A repeated call therefore never leaves two
         // sets of listeners.
         removeListeners();

         String message;
         // A null object leaves the frame with a blank title and no listeners. With assertions
         // enabled it fails instead.
         if (newObject == null)
         {
            titleFormat = ""; //$NON-NLS-1$
            setTitle(""); //$NON-NLS-1$

            assert false : "WorkAreaConflictsFrame.setSyncObject: null syncObject";
            return;
         }

         if (newObject instanceof ClientProject)
         {
            if (recurse)
            {
               message = "WorkAreaConflictsProjectRecurseTitle";
            }
            else
            {
               message = "WorkAreaConflictsProjectTitle";
            }
         }
         else
         {
            if (recurse)
            {
               message = "WorkAreaConflictsFileRecurseTitle";
            }
            else
            {
               message = "WorkAreaConflictsFileTitle";
            }
         }

         // The label is kept in titleFormat so reportEvents can rebuild the title later. Argument
         // {0} is the object name and {1} is the project name, which is empty when there is no
         // project.
         titleFormat = GuiTools.getLabel(message);
         // Format a title which indicates what this frame is viewing
         String nameString = "";
         String projectString = "";
         // If either display name cannot be read, the error is reported and the title is still
         // formatted. Any part that was not read stays empty.
         try
         {
            nameString = newObject.getDisplayName();
            if (newProject != null)
            {
               projectString = newProject.getDisplayName();
            }
         }
         catch (CcmException ne)
         {
            CcmClient.getMessageManager().reportError(ne);
         }

         // Format the message.
         message = MessageFormat.format(titleFormat, new Object[]
               { nameString, projectString });
         this.setTitle(message);

         // Start listening to the new object
         listenToClientObject = newObject;
         // Each call registers the frame as an event listener. removeListeners unregisters it,
         // which keeps registrations paired.
         CcmClient.getEventHandler().addClientObjectEventListener(this);
         CcmClient.getEventHandler().addObjectToListener(this,
                  listenToClientObject);
         if (newProject != null)
         {
            listenToClientProject = newProject;
            CcmClient.getEventHandler().addObjectToListener(this,
                     listenToClientProject);
         }

      }


      /**
       * Called when the listened-to object was modified or deleted. A display
       * name change updates the title bar; a deletion disposes the frame.
       */
      public void reportEvents(Collection<CcmObjectEvent> events)
      {
         Iterator<CcmObjectEvent> it = events.iterator();
         while (it.hasNext())
         {
            CcmObjectEvent event = it.next();
            if (event.isChangeEvent())
            {
               // The only event we're interested in on the modified object
               // is a change in the name.
               // if the displayname changes, then change the view title
               if (listenToClientObject != null &&
                  EventUtilities.hasAttributeChanged(event, "displayname"))
               {
                  try
                  {
                     String nameString = listenToClientObject.getDisplayName();
                     String projectString = "";
                     if (listenToClientProject != null)
                     {
                        projectString = listenToClientProject.getDisplayName();
                     }

                     // Now change the frame's title
                     setTitle(MessageFormat.format(titleFormat,
                              new Object[]
                                 { nameString, projectString }));
                  }
                  catch (CcmException ne)
                  {
                     CcmClient.getMessageManager().reportError(ne);
                  }
                  // The loop stops at the first display-name change, so events later in this batch
                  // are not examined.
                  break;
               }
            }
            else if (event.isDeleteEvent())
            {
               // A delete event for either the listened-to object or the project disposes the
               // frame.
               dispose();
            }
         }
         return;
      }

      /**
       * No-op: no local object data is cached, so there is nothing to update.
       * 
       * @param evt The CcmObjectEvent.
       * @throws ServerResourceException.
       */
      public void updateData(CcmObjectEvent evt)
         throws ServerResourceException
      {
         // no-op
      }

   } // WorkAreaConflictsFrame Class


   /**
    * Invoked from the toolbar. Reruns work area conflict detection in the
    * background for the work area project, the project grouping, or the
    * current selections of the SyncAction, and displays the result in this
    * pane.
    */
   private void rerunWorkAreaConflictsDetection()
   {
      GuiTools.assertEventDispatchThread();
      // Detection targets the first of these that is set: the project, then the project grouping,
      // then the current SyncAction selections.
      if (workAreaProject != null)
      {
         //single project detection
         new SyncActionSwingWorker(workAreaProject, workAreaProject, recurse,
            getErrorSupport()).execute();   
      }
      else if(workAreaProjectGrouping != null)
      {
         // This constructor leaves workerSyncConfiguration null, so doInBackground takes the
         // grouping branch.
         new SyncActionSwingWorker(workAreaProjectGrouping,recurse,getErrorSupport()).execute();
      }
      else 
      {
         // With no project or grouping, both worker fields stay null and doInBackground uses the
         // SyncAction selections.
         new SyncActionSwingWorker(recurse, getErrorSupport()).execute();
      }
      
   }
   

   /**
    * This class implements the glue between the background worker method of
    * work area conflict detection and the updating user interface.
    *
    */
   private class SyncActionSwingWorker extends
         CcmSwingWorker<Collection<ClientWorkAreaConflict>>
   {
      /**
       * Not final, because each constructor sets only the fields for its own kind of detection.
       * The null checks in doInBackground depend on the rest staying null.
       */
      private ClientProject workerSyncConfiguration;
      private ClientVersionedObject workerSyncObject;
      private ClientProjectGrouping workerSyncProjectGrouping;
      private final boolean workerRecurse;
      private final ProgressDialog progressDialog;

      /**
       * Constructor
       *
       * @param workerSyncConfiguration Config to setup.
       * @param workerSyncObject Synchronization object.
       * @param workerRecurse Whether we are recursing.
       * @param supportForSwingWorker
       */
      public SyncActionSwingWorker(ClientProject workerSyncConfiguration,
         ClientVersionedObject workerSyncObject, boolean workerRecurse,
         ErrorSupport supportForSwingWorker)
      {
         super(CcmClient.getPaneManager().getBusyIndicator(),
            supportForSwingWorker);
         
         this.workerSyncConfiguration = workerSyncConfiguration;
         this.workerSyncObject = workerSyncObject;
         this.workerRecurse = workerRecurse;
         progressDialog = new ProgressDialog();
         progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
      }
      
      
      /**
       * Constructor
       *
       * @param workerSyncProjectGrouping Project grouping to detect on.
       * @param workerRecurse Whether we are recursing.
       * @param supportForSwingWorker
       */
      public SyncActionSwingWorker(ClientProjectGrouping workerSyncProjectGrouping, boolean workerRecurse,
         ErrorSupport supportForSwingWorker)
      {
         super(CcmClient.getPaneManager().getBusyIndicator(),
            supportForSwingWorker);
         
         this.workerSyncProjectGrouping = workerSyncProjectGrouping;
         this.workerRecurse = workerRecurse;
         progressDialog = new ProgressDialog();
         progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
      }
      /**
       * Constructor for detection on the current selections of the SyncAction.
       *
       * @param workerRecurse
       * @param supportForSwingWorker
       */
      public SyncActionSwingWorker(boolean workerRecurse,
         ErrorSupport supportForSwingWorker)
      {
         super(CcmClient.getPaneManager().getBusyIndicator(),
            supportForSwingWorker);
			this.workerRecurse = workerRecurse;
         progressDialog = new ProgressDialog();
         progressDialog.setOperationText(GuiTools.getNotification("DetectingWAConflicts"));
      }

      public Collection<ClientWorkAreaConflict> doInBackground() throws CcmException, InterruptedException
      {
         // Show the progress dialog on the AWT event thread
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               progressDialog.showDialog();
            }
         });

         Collection<ClientWorkAreaConflict> conflicts;
         if (workerSyncConfiguration != null)
         {
            // The project is passed as both configuration and object for single project detection.
            // Arrays.asList gives a fixed-size view of the returned array; removeConflicts never
            // changes it in place, because it builds a new list.
            conflicts = Arrays.asList(workerSyncConfiguration.getWorkAreaConflicts(
                     workerSyncObject, workerRecurse, progressDialog));
         }
         else if(workerSyncProjectGrouping != null)
         {
            conflicts = Arrays.asList(workerSyncProjectGrouping.getWorkAreaConflicts(recurse,
                     progressDialog));
         }
         else
         {
            // perform the detection on multiple selections
            SyncAction syncAction = CcmActionSet
                     .getAction(SyncAction.class);
            // This replaces the pane's selections field with the SyncAction's current selections.
            selections = syncAction.getSelections();
            conflicts = Arrays.asList(syncAction.getMultipleProjectsWorkAreaConflicts(
                     selections, workerRecurse, progressDialog));

         }
         return conflicts;
      }

      // @see CcmSwingWorker#updateInterface()
      public void updateInterface()
      {
         // dispose of the progress indicator and refresh any selection lists
         progressDialog.dispose();

         // The pane is re-enabled and selection lists are refreshed after the worker finishes.
         WorkAreaConflictsPane.this.setEnabled(true);
         CcmClient.getCcmSelectionSet().refresh();
      }

      public void updateInterface(Collection<ClientWorkAreaConflict> conflicts)
      {
         // The result replaces everything shown and resets the status line count.
         WorkAreaConflictsPane.this.setConflictsData(conflicts);
         // now stop our timer
         if (PerformanceMonitor.isEnabled())
         {
            PerformanceMonitor.stopTimer("SYNC");
         }
      }
   }
      
}
