/*
 * Shows and edits which transfer sets an object belongs to, alongside the databases it was
 * exported for and whether it changed since each export. Both tables are filled lazily: the first
 * paint queues a one-time load, and a background worker fetches everything through a single
 * getDcmProperties call. The worker then hands a DcmProperties holder to the Event Dispatch
 * Thread, which fills both views. Adding membership can come from the add button and its dialog,
 * from a paste, or from a drag and drop. After a paste, a local change event carrying
 * REFRESH_TRANSFER_SETS_INFO is reported. A REFRESH_TRANSFER_SETS_INFO property change on the
 * object reloads the tables, and a membership-removed change on any shown transfer set removes its
 * row.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTransferSet;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CMSDragSet;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@Version("%full_filespec: TransferSetsInfoPanel.java,9:java:J#1 %")

public class TransferSetsInfoPanel extends ChangeablePanel implements Cleanable
{
   /**
    * Table key shared by the view's context, its client property and canPasteTransferSets, which
    * only allows a paste whose target table key equals this value.
    */
   private static final String TRANSFER_SETS_TABLE = "TRANSFER_SETS_INFO";


//----------------------------------------
// instance
//----------------------------------------
   private final ClientObject clientObject;
   /**
    * True only for versioned objects; it adds the include-history column and selects the
    * objectpane preference keys in TransferSetView.
    */
   private final boolean includeHistoryColumn;

   private final BasicObjectView<ClientObjectWithProperties<ClientTransferSet>> transferSetsDisplay;
   private final BasicObjectView<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> exportedDatabaseDisplay;

   private final JButton addTransferSetButton;
   private final JButton removeTransferSetButton;

   private final Handler eventHandler;
   /**
    * Property name, derived from this object, under which each listed transfer set reports that
    * this object's membership was removed.
    */
   private final String memberShipRemovedPropertyName;
   /**
    * Transfer sets this panel has added a listener to, kept so cleanup can remove each listener
    * once.
    */
   private final Collection<ClientTransferSet> listenedTransferSets;

   /**
    * Set only by doInitialization on the Event Dispatch Thread; paint reads it to decide whether
    * to queue the first load.
    */
   private boolean initialized;


//----------------------------------------
// constructors
//----------------------------------------
   public TransferSetsInfoPanel( ClientObject clientObject, DeferredShowTablePanel.Context context, ErrorSupport errorSupport )
   {
      super(errorSupport);
      eventHandler = new Handler();
      listenedTransferSets = Factories.hashSet();
      this.clientObject = clientObject;
      includeHistoryColumn = clientObject instanceof ClientVersionedObject;

      transferSetsDisplay = createTransferSetsDisplay(clientObject, includeHistoryColumn, errorSupport);
      exportedDatabaseDisplay = createExportedDatabaseDisplay(errorSupport);

      // associate ourself with the various views
      transferSetsDisplay.setContext("selectionPane", context.selectionPaneId);
      transferSetsDisplay.setContext("selectionPaneInstance", context.owner);
      transferSetsDisplay.setContext("selectionPaneSubject", clientObject);
      transferSetsDisplay.setContext("TABLE_KEY", TRANSFER_SETS_TABLE);
      transferSetsDisplay.putClientProperty("TABLE_KEY", TRANSFER_SETS_TABLE);

      // Checked once here; a failed privilege lookup is reported and counts as no privilege.
      boolean dcmUser = userHasDcmPrivilege(errorSupport);

      // Passing no action type leaves this button without an action, so its clicks reach
      // eventHandler through the listener added below.
      addTransferSetButton = createSmallButton(null, "/com/torlavex/cm/resource/images/query_add_editor.gif", "TsetAddToTooltip", errorSupport);
      // Only privileged users get the button bound to CutAction; otherwise it keeps only its icon
      // and tooltip.
      removeTransferSetButton = createSmallButton(dcmUser ? CutAction.class : null, "/com/torlavex/cm/resource/images/query_remove_editor.gif", "TsetRemoveFromTooltip", errorSupport);
      memberShipRemovedPropertyName = ClientTransferSet.getMembershipRemovedPropertyName(clientObject);

      buildPanel(context);

      // Releases and users without the privilege get both buttons disabled, even though buttons
      // were already built with or without an action.
      if (!dcmUser || ( clientObject instanceof ClientRelease ))
      {
         addTransferSetButton.setEnabled(false);
         removeTransferSetButton.setEnabled(false);
      }

      addTransferSetButton.addActionListener(eventHandler);
      // Lets pasteTransferSets-style refresh requests on this object reload the tables; cleanup
      // removes this listener.
      clientObject.addPropertyChangeListener("REFRESH_TRANSFER_SETS_INFO", eventHandler);

      transferSetsDisplay.setContext("selectionPane", context.selectionPaneId);
      transferSetsDisplay.setContext("selectionPaneInstance", context.owner);
      transferSetsDisplay.setContext("selectionPaneSubject", clientObject);

      TransferSetTransferHandler transferHandler = new TransferSetTransferHandler();
      // The AWT DropTarget registers itself on the view, so drag events over the table reach the
      // handler; only copy drops are offered.
      new DropTarget(transferSetsDisplay, DnDConstants.ACTION_COPY, transferHandler);
   }


//----------------------------------------
// public
//----------------------------------------

   public void cleanup()
   {
      // Undoes every listener added in updateTransferSets, then the object-level refresh listener,
      // so the panel stops reacting once it is discarded.
      for (ClientTransferSet cts : listenedTransferSets)
      {
         cts.removePropertyChangeListener(memberShipRemovedPropertyName, eventHandler);
      }

      listenedTransferSets.clear();

      clientObject.removePropertyChangeListener("REFRESH_TRANSFER_SETS_INFO", eventHandler);
   }


   @Override
   public void paint( Graphics g )
   {
      super.paint(g);

      // Loading is deferred until the panel is first painted; every paint before initialization
      // completes may queue a runnable, but doInitialization's guard makes the extra ones return
      // at once.
      if (!initialized)
         SwingUtilities.invokeLater(new Runnable() { public void run() { doInitialization(); } });
   }


//----------------------------------------
// protected
//----------------------------------------

   @Override
   protected String paramString()
   {
      String result = super.paramString();

      // Example: for a versioned object the debug string ends with ",including history".
      if (includeHistoryColumn)
         result += ",including history";

      return result;
   }


//----------------------------------------
// private
//----------------------------------------

   /**
    * Called on the Event Dispatch Thread once.
    */
   private void doInitialization()
   {
      // Guards against the duplicate runnables that repeated paints may queue.
      if (initialized)
         return;

      updateTransferSets();

      // Set as soon as the worker is started, not when it finishes, so later paints do not start a
      // second load.
      initialized = true;
   }


   private void buildPanel( DeferredShowTablePanel.Context context )
   {
      // The add and remove buttons sit beside the transfer-set table inside the mini button panel.
      List<JButton> buttons = Arrays.asList(addTransferSetButton, removeTransferSetButton);
      MiniButtonPanel miniPanel = new MiniButtonPanel();
      miniPanel.setMainPanel(transferSetsDisplay);
      miniPanel.setButtons(buttons);

      JLabel exportedFor = new JLabel(GuiTools.getFormattedLabel("ExportedFor"));
      exportedFor.setDisplayedMnemonic((Integer)GuiTools.getLabelObject("ExportedForMnemonic"));
      exportedFor.setLabelFor(exportedDatabaseDisplay);

      JComponent layered = new JPanel(new GridBagLayout());

      layered.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      GridBagConstraints gbc = new GridBagConstraints();

      // REMAINDER puts every added component on its own row, and weightx 1.0 lets each stretch to
      // the panel width.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;

      // Cloned so the tables can fill both directions and take vertical space while the strut and
      // label keep only horizontal fill.
      GridBagConstraints boxgbc = (GridBagConstraints) gbc.clone();

      boxgbc.fill = GridBagConstraints.BOTH;
      // Extra height is split 0.6 to the transfer-set table and 0.4 to the exported-database table
      // set below; the strut and label get none.
      boxgbc.weighty = 0.6;

      layered.add(miniPanel, boxgbc);
      layered.add(Box.createVerticalStrut(2), gbc);
      layered.add(exportedFor, gbc);

      boxgbc.weighty = 0.4;
      layered.add(exportedDatabaseDisplay, boxgbc);

      this.setLayout(new GridLayout());
      this.add(layered);

      // Hooks paste handling for this object into the mini panel's menu.
      miniPanel.addPasteMenuHandler(clientObject, this, context);
   }


   private void updateTransferSets()
   {
      // Shown on the view while its busy indicator runs the load below.
      transferSetsDisplay.setProgressText(GuiTools.getLabel("GettingTransferSetsMessage"));

      new CcmSwingWorker<DcmProperties>(transferSetsDisplay.getBusyIndicator(), getErrorSupport())
      {
         @Override
         protected DcmProperties doInBackground() throws CcmException
         {
            // guaranteed not to be on the Event Dispatch Thread
            return getDcmProperties();
         }


         @Override
         protected void updateInterface( DcmProperties result )
         {
            // guaranteed to be on the Event Dispatch Thread
            for (ClientObjectWithProperties<ClientTransferSet> cowp : result.transferSets)
            {
               ClientTransferSet cts = cowp.getClientObject();

               // Registering only when add reports a new entry keeps a transfer set that appears
               // in repeated refreshes from getting a second listener.
               if (listenedTransferSets.add(cts))
               {
                  cts.addPropertyChangeListener(memberShipRemovedPropertyName, eventHandler);
               }
            }

            // Both tables are replaced with the freshly fetched rows on each refresh.
            transferSetsDisplay.displayObjects(result.transferSets);
            exportedDatabaseDisplay.displayObjects(result.exportedDatabases);
         }
      }.execute();
   }


   /**
    * Must be called off the Event Dispatch Thread.
    */
   private DcmProperties getDcmProperties() throws CcmException
   {
      // The server call below is blocking, so it is rejected on the Event Dispatch Thread.
      GuiTools.assertNotEventDispatchThread();

      // get everything from one call
      ControlledObject controlledObject = clientObject.getControlledObject();
      // One server call returns both the membership details and the per-database modified flags;
      // only the minimum transfer-set attributes are requested.
      ControlledObject.DcmPropertiesInformation dcmPropertiesInfo = controlledObject.getDcmProperties(CcmClient.getContext(), ClientTransferSet.getMinimumAttributeNames() );

      Collection<ClientObjectWithProperties<ClientTransferSet>> displayTransferSets = getDisplayTransferSets(dcmPropertiesInfo);
      Collection<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> exportedDatabases = getExportedDatabases(dcmPropertiesInfo);

      return new DcmProperties(displayTransferSets, exportedDatabases);
   }


   private Collection<ClientObjectWithProperties<ClientTransferSet>> getDisplayTransferSets(ControlledObject.DcmPropertiesInformation dcmPropertiesInfo ) throws CcmException
   {
      Collection<TransferSetMemberBasicInfo<TransferSet>> infoList = dcmPropertiesInfo.getTransferSetMemberBasicInfo();

      // Fetches all listed transfer sets into the client cache in one batch ahead of the per-item
      // lookups in the loop below.
      cacheTransferSets(infoList);

      final Collection<ClientObjectWithProperties<ClientTransferSet>> result = Factories.arrayList(infoList.size());

      for (TransferSetMemberBasicInfo<TransferSet> info : infoList)
      {
         ClientTransferSet cvo = ClientObjectCache.getClientObject(ClientTransferSet.class, info.getControlledObject());
         ClientObjectWithProperties<ClientTransferSet> cowp = new ClientObjectWithProperties<ClientTransferSet>(cvo);

         // Pseudo-attributes prefixed with % are row properties filled here rather than attributes
         // of the transfer set; the column lists built in getAvailableTransferSetAttributes name
         // the same keys.
         cowp.addProperty("%member_type", ClientMemberType.getDirectIndirectOnly(info));
         cowp.addProperty("%member_since", info.getMemberSinceDate());

         // The history column exists only for versioned objects, so the property is added only
         // then.
         if (includeHistoryColumn)
         {
            cowp.addProperty("%include_history", getIncludeHistoryValue(info));
         }

         result.add(cowp);
      }

      return result;
   }


   private Collection<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> getExportedDatabases( ControlledObject.DcmPropertiesInformation dcmPropertiesInfo ) throws CcmException
   {
      // Map from DCM database id to whether the object was modified since it was last sent to that
      // database.
      Map<String, Boolean> infoList = dcmPropertiesInfo.getModifiedSinceLastSent();
      final Collection<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> result = Factories.arrayList(infoList.size());

      for (Map.Entry<String, Boolean> entry : infoList.entrySet())
      {
         String databaseKey = entry.getKey();
         ClientDcmDatabaseDefinition cvo = CcmClient.getDBCache().getDCMDatabaseDefinitionForDCMid(databaseKey);
         ClientObjectWithProperties<ClientDcmDatabaseDefinition> cowp = new ClientObjectWithProperties<ClientDcmDatabaseDefinition>(cvo);

         // The displayed name combines the database id and description through the
         // ExportedForDatabaseLabelFormat label.
         cowp.addProperty("%database_name", GuiTools.getLabel("ExportedForDatabaseLabelFormat", cvo.getDbID(), cvo.getDescription()));
         cowp.addProperty("%modified_since_export", getModifiedSinceExportValue(entry.getValue()));

         result.add(cowp);
      }

      return result;
   }


   private void performAddTransferSetsAction( ActionEvent e )
   {
      SelectTransferSet s = new SelectTransferSet();

      // The add runs only when showDialog returns OK_PRESSED and at least one transfer set was chosen.
      if (s.showDialog(this, clientObject) == SelectDialog.OK_PRESSED)
      {
         final Collection<ClientTransferSet> selectedObjects = s.getSelectedObjects();
         // Read on the Event Dispatch Thread before the worker starts, so the background code uses
         // final copies rather than the dialog.
         final boolean includeHistory = s.isIncludeHistorySelected();

         if (!selectedObjects.isEmpty())
         {
            transferSetsDisplay.setProgressText(GuiTools.getLabel("AddingTransferSetsMessage"));

            new CcmSwingWorker<Void>(transferSetsDisplay.getBusyIndicator(), getErrorSupport())
            {
               @Override
               protected Void doInBackground() throws CcmException
               {
                  addTransferSets(selectedObjects, includeHistory);
                  return null;
               }

//----------------------------------------

               @Override
               protected void updateInterface( Void result )
               {
                  // Reloads the tables from the server once the add commands have run, so new rows
                  // show their member type and since date.
                  updateTransferSets();
               }
            }.execute();
         }
      }
   }


   private void addTransferSets( Collection<ClientTransferSet> selectedObjects, boolean includeHistory ) throws CcmException
   {
      ControlledObject controlledObject = clientObject.getControlledObject();
      // Delegates to the static overload shared with pasteTransferSets.
      addTransferSets(controlledObject, selectedObjects, includeHistory);
   }


   private void handleMembershipRemovedEvent( PropertyChangeEvent evt )
   {
      // The event source is the transfer set whose property fired, since each listener was added
      // on a transfer set in updateTransferSets.
      ClientObject removedFromTransferSet = (ClientObject)evt.getSource();
      int objectID = removedFromTransferSet.getObjectID();
      BasicObjectTableModel<ClientObjectWithProperties<ClientTransferSet>> tableModel = transferSetsDisplay.getTableModel();
      // Rows are copied into a new list, edited there, and pushed back with setObjects, rather
      // than changed inside the table model.
      Collection<ClientObjectWithProperties<ClientTransferSet>> tempSet = Factories.arrayList(tableModel.getAllObjects());

      for (Iterator<ClientObjectWithProperties<ClientTransferSet>> i = tempSet.iterator(); i.hasNext();)
      {
         ClientObjectWithProperties<ClientTransferSet> cowp = i.next();
         ClientTransferSet removedTransferSet = cowp.getClientObject();

         // Matching by object id rather than by reference; only the first matching row is removed,
         // then the loop stops.
         if (objectID == removedTransferSet.getObjectID())
         {
            i.remove();

            tableModel.setObjects(tempSet);
            break;
         }
      }
   }


   private void performPaste( final Collection<ClientObject> sourceObjects )
   {
      // Uses the shared busy indicator, and, having no updateInterface step, leaves the tables
      // unchanged until a refresh event arrives.
      new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), getErrorSupport())
      {
         @Override
         protected Void doInBackground() throws CcmException
         {
            pasteTransferSets(clientObject, sourceObjects);
            return null;
         }
      }.execute();
   }


//----------------------------------------
// static
//----------------------------------------

   public static boolean canPasteTransferSets( Object target, String targetTableKey, Collection<?> objectBeingPasted )
   {
      // Pasting needs the privilege; passing null makes a failed lookup be reported through a
      // fresh ErrorSupport wired to the message manager.
      if (userHasDcmPrivilege(null))
      {
         if (TRANSFER_SETS_TABLE.equals(targetTableKey))
         {
            // Any single non-transfer-set item rejects the whole paste; an empty collection passes
            // this loop and is allowed.
            for (Object o : objectBeingPasted)
            {
               if (!(o instanceof ClientTransferSet))
                  return false;
            }

            return true;
         }
      }

      return false;
   }


   public static boolean pasteTransferSets( Object targetObject, Collection<?> sourceObjects ) throws CcmException
   {
      // Blocks on server commands and, for versioned targets, on a dialog shown through
      // SwingHelper, so it must run off the Event Dispatch Thread.
      GuiTools.assertNotEventDispatchThread();

      Collection<ClientTransferSet> objectsToPaste = Factories.arrayList(sourceObjects.size());

      for (Object o : sourceObjects)
      {
         if (o instanceof ClientTransferSet)
         {
            objectsToPaste.add((ClientTransferSet)o);
         }
         else
         {
            // Returns false before any command runs, so a mixed selection adds nothing.
            return false;
         }
      }

      if (targetObject instanceof ClientObject)
      {
         ClientObject targetObj = (ClientObject)targetObject;
         boolean includeHistory = false;

         if (targetObj instanceof ClientVersionedObject)
         {
            // The dialog is run on the Event Dispatch Thread through SwingHelper.submit and this
            // worker thread waits for the user's choice.
            final int userChoice = SwingHelper.submit(new Callable<Integer>()
            {
               public Integer call()
               {
                  JCheckBox cb = SelectTransferSet.createIncludeHistoryCheckBox();

                  // History is included by default.
                  cb.setSelected(true);

                  int result = JOptionPane.showConfirmDialog(null, cb, GuiTools.getLabel("PasteTransfersetHistoryOptionTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                  // OK with the box unticked becomes NO_OPTION, so OK maps to YES_OPTION only when
                  // history is wanted; JOptionPane's OK_OPTION and YES_OPTION share the value 0.
                  if ((result == JOptionPane.YES_OPTION) && (!cb.isSelected()))
                     result = JOptionPane.NO_OPTION;

                  return result;
               }
            });

            // Cancel returns true, which stops the paste without adding anything. Closing the
            // dialog gives CLOSED_OPTION instead, which is not cancel, so the add then runs
            // without history.
            if (userChoice == JOptionPane.CANCEL_OPTION)
               return true;

            includeHistory = userChoice == JOptionPane.YES_OPTION;
         }

         addTransferSets(targetObj.getControlledObject(), objectsToPaste, includeHistory);

         // Reports a local change event for the target whose changed attribute is
         // REFRESH_TRANSFER_SETS_INFO; isRefreshEvent recognizes that attribute.
         CcmObjectChangeEvent cce = CcmObjectEvent.createChangeEvent(targetObj.getObjectID());

         cce.addChangedAttribute("REFRESH_TRANSFER_SETS_INFO");
         CcmClient.getEventHandler().reportLocalEvent(cce);
         return true;
      }

      // Only ClientObject targets can receive transfer sets.
      return false;
   }


   public static boolean isRefreshEvent( CcmObjectEvent event )
   {
      // The cast is made only after isChangeEvent passes.
      return ( event.isChangeEvent() && ( (CcmObjectChangeEvent)event ).hasAttributeChanged("REFRESH_TRANSFER_SETS_INFO") );
   }


   private static void addTransferSets( ControlledObject controlledObject, Collection<ClientTransferSet> transferSetsToAddTo, boolean includeHistory ) throws CcmException
   {
      // One add-members command per transfer set, each executed before the next; if one fails, the
      // earlier ones are left in place.
      for (ClientTransferSet transferSet : transferSetsToAddTo)
      {
         TransferSet target = transferSet.getControlledObject();
         TransferSetAddMembersCmd cmd = target.getTransferSetAddMembersCmd(CcmClient.getContext());

         // A history member is added only when requested and the object is versioned; otherwise
         // the plain object is added.
         if (includeHistory && controlledObject instanceof VersionedObject)
         {
            cmd.addHistoryMember((VersionedObject)controlledObject);
         }
         else
         {
            cmd.addMember(controlledObject);
         }

         cmd.execute();
      }
   }


   private static void cacheTransferSets( Collection<TransferSetMemberBasicInfo<TransferSet>> information) throws CcmException
   {
      Collection<TransferSet> objectsToCache = Factories.arrayList(information.size());

      for (TransferSetMemberBasicInfo<TransferSet> tsm : information)
      {
         objectsToCache.add(tsm.getControlledObject());
      }

      ClientObjectCache.getClientObjects(ClientTransferSet.class, objectsToCache);
   }


   private static String getAvailableTransferSetAttributes( boolean includeHistory )
   {
      // Starts from the pipe-separated default list; example: "a|b" becomes a, b, %member_type,
      // %member_since, plus %include_history for versioned objects.
      List<String> attrNames = Factories.arrayList(Arrays.asList(ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES.split("\\|")));

      attrNames.add("%member_type");
      attrNames.add("%member_since");

      if (includeHistory)
         attrNames.add("%include_history");

      return ClientUtils.createAttributeNameList(attrNames);
   }


   private static String getDefaultTransferSetAttributes( boolean includeHistory )
   {
      // The default columns are the transfer set name and the same pseudo-attributes offered as
      // available.
      List<String> attrNames = Factories.arrayList();

      attrNames.add("tset_name");
      attrNames.add("%member_type");
      attrNames.add("%member_since");

      if (includeHistory)
         attrNames.add("%include_history");

      return ClientUtils.createAttributeNameList(attrNames);
   }


   private static String getAvailableExportedDatabaseAttributes()
   {
      return ClientUtils.createAttributeNameList("%database_name", "%modified_since_export");
   }


   private static String getDefaultExportedDatabaseAttributes()
   {
      return ClientUtils.createAttributeNameList("%database_name", "%modified_since_export");
   }


   private static BasicObjectView<ClientObjectWithProperties<ClientTransferSet>> createTransferSetsDisplay( ClientObject clientObject, boolean includeHistory, ErrorSupport errorSupport )
   {
      // The includeHistory flag becomes TransferSetView's contextView flag, choosing objectpane
      // rather than propertypane preference keys.
      BasicObjectView<ClientObjectWithProperties<ClientTransferSet>> result = new TransferSetView(clientObject, includeHistory, errorSupport);
      return result;
   }


   private static BasicObjectView<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> createExportedDatabaseDisplay( ErrorSupport errorSupport )
   {
      return new ClientObjectView<ClientObjectWithProperties<ClientDcmDatabaseDefinition>>
      (
         "ccm.propertypane.exporteddatabases.attributes.all",
         getAvailableExportedDatabaseAttributes(),
         "ccm.propertypane.exporteddatabases.attributes.dcm",
         "ccm.propertypane.exporteddatabases.attributes.default",
         getDefaultExportedDatabaseAttributes(),
         "db.user.propertypane.exporteddatabases.attributes",
         "db.user.propertypane.exporteddatabases.additionalproperties",
         "user.propertypane.exporteddatabases.column.sizes",
         false,
         errorSupport
      );
   }


   private static Object getIncludeHistoryValue( TransferSetMemberBasicInfo<?> info )
   {
      // History members show TRUE and the rest an empty string, so the column value is either a
      // Boolean or an empty String.
      return ( info.isHistoryMember() ) ? Boolean.TRUE : "";
   }


   private static Object getModifiedSinceExportValue( boolean modified )
   {
      // An unmodified database shows an empty cell rather than a false label.
      return modified ? GuiTools.getLabel("ModifiedSinceExportTrue") : "";
   }


   private static boolean userHasDcmPrivilege( ErrorSupport errorSupport )
   {
      boolean dcmUser = false;

      try
      {
         dcmUser = CcmClient.hasDcmManagerPrivilege();
      }
      catch (CcmException e)
      {
         if (errorSupport == null)
         {
            // Static callers pass null; a fresh ErrorSupport routed to the message manager still
            // gets the error shown.
            errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(CcmClient.getMessageManager());
         }

         errorSupport.reportError(e);
      }

      return dcmUser;
   }


   private static JButton createSmallButton( Class<? extends CcmAction> actionType, String iconFileName, String tooltipKey, ErrorSupport errorSupport )
   {
      JButton button = GuiTools.createSmallButton(iconFileName);

      if (actionType != null)
      {
         try
         {
            // setAction copies the action's properties onto the button, including its icon, so the
            // chosen icon is set again afterwards and the action's text is hidden.
            button.setHideActionText(true);
            button.setAction(CcmActionSet.getAction(actionType));
            button.setIcon(new ImageIcon(GuiTools.class.getResource(iconFileName)));
         }
         catch (UnknownActionException uae)
         {
            // If the action is not registered, the button keeps its plain icon with no action and
            // the error is reported.
            errorSupport.reportError(uae);
         }
      }

      // Set last so this tooltip wins over any description that setAction copied from the action.
      button.setToolTipText(GuiTools.getLabel(tooltipKey));

      return button;
   }


//----------------------------------------
// inner classes
//----------------------------------------

   private final class Handler implements ActionListener, PropertyChangeListener
   {
      public void actionPerformed( ActionEvent e )
      {
         // Only the add button is wired to this listener; the remove button acts through its
         // CutAction.
         if (addTransferSetButton.equals(e.getSource()))
         {
            performAddTransferSetsAction(e);
         }
      }


      public void propertyChange( PropertyChangeEvent evt )
      {
         // The membership-removed name is checked first; refresh requests reload both tables.
         if ( memberShipRemovedPropertyName.equals( evt.getPropertyName() ) )
         {
            handleMembershipRemovedEvent( evt );
         }
         else if ( "REFRESH_TRANSFER_SETS_INFO".equals( evt.getPropertyName() ) )
         {
            updateTransferSets();
         }
      }
   }


//----------------------------------------

   private final class TransferSetTransferHandler implements DropTargetListener
   {

      public void dragEnter( DropTargetDragEvent dtde )
      {
         // Entering the table is judged the same way as moving over it.
         dragOver(dtde);
      }


      public void dragExit( DropTargetEvent dte )
      {
      }


      public void dragOver( DropTargetDragEvent dtde )
      {
         // if the source is this instance then don't allow a cut
         CMSDragSet dragSet = CcmClient.getCMSDragSet();
         Transferable sourceTransferable = dragSet.getTransferable();

         if (sourceTransferable == null)
         {
            // With nothing in the client's drag set, there is nothing this table can take.
            dtde.rejectDrag();
            return;
         }

         try
         {
            Collection<CcmSelection> value = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) sourceTransferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));

            // If the selection pane instance is the same as our most recent host
            // then don't perform the cut action.
            Object targetComponentInstance = transferSetsDisplay.getContext("selectionPaneInstance");

            for (CcmSelection t : value)
            {
               if (JavaUtils.nullSafeEquals(t.getContext("selectionPaneInstance"), targetComponentInstance))
               {
                  dtde.rejectDrag();
                  return;
               }
            }
         }
         catch (UnsupportedFlavorException ufe)
         {
            CcmError e = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                     "UnsupportedFlavorException (" + ufe.getMessage() + ") -- Internal error",
                                     "Error: Failed canPerformAction in " + getClass().getName(),
                                     null);
            // A drag set lacking the selection flavor, or failing to read, is reported as an
            // internal error and refused.
            getErrorSupport().reportError(new CcmException(e));

            dtde.rejectDrag();
            return;
         }
         catch (IOException ioe)
         {
            CcmError e = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                     "IOException -- Internal error",
                                     "Error: Failed canPerformAction in " + getClass().getName(),
                                     null);
            getErrorSupport().reportError(new CcmException(e));

            dtde.rejectDrag();
            return;
         }

         Collection<ClientObject> source = dragSet.getSourceObjects();

         // Accepted as a copy only when canPasteTransferSets allows every dragged object.
         if (canPasteTransferSets(clientObject, TRANSFER_SETS_TABLE, source))
         {
            dtde.acceptDrag(DnDConstants.ACTION_COPY);
         }
         else
         {
            dtde.rejectDrag();
         }
      }


      public void dropActionChanged( DropTargetDragEvent dtde )
      {
         dragOver(dtde);
      }


      public void drop( DropTargetDropEvent dtde )
      {
         CMSDragSet dragSet = CcmClient.getCMSDragSet();
         dragSet.getTransferable();

         // The dropped objects are read from the client's drag set, not from the drop event, and
         // are added in the background by performPaste.
         performPaste(dragSet.getSourceObjects());
      }
   }


//----------------------------------------

   private static final class TransferSetView extends ClientObjectView<ClientObjectWithProperties<ClientTransferSet>>
   {
      public TransferSetView( ClientObject clientObject, boolean contextView, ErrorSupport errorSupport)
      {
         // Every preference key is chosen by contextView, so the versioned and unversioned views
         // keep separate column settings and sizes.
         super(contextView ? "ccm.objectpane.transfersets.attributes.all" : "ccm.propertypane.transfersets.attributes.all",
               TransferSetsInfoPanel.getAvailableTransferSetAttributes(contextView),
               contextView ? "ccm.objectpane.transfersets.attributes.dcm" : "ccm.propertypane.transfersets.attributes.dcm",
               contextView ? "ccm.objectpane.transfersets.attributes.default" : "ccm.propertypane.transfersets.attributes.default",
               TransferSetsInfoPanel.getDefaultTransferSetAttributes(contextView),
               contextView ? "db.user.objectpane.transfersets.attributes" : "db.user.propertypane.transfersets.attributes",
               contextView ? "db.user.objectpane.transfersets.additionalproperties" : "db.user.propertypane.transfersets.additionalproperties",
               contextView ? "user.objectpane.transfersets.column.sizes" : "user.propertypane.transfersets.column.sizes",
               false,
               errorSupport);
      }

//----------------------------------------

      @Override
      protected BasicObjectTableModel<ClientObjectWithProperties<ClientTransferSet>> createTableModel( AttributeTableColumnModel columnModel, ErrorSupport errorSupport )
      {
         // Supplies the table model type that getTableModel below casts to.
         return new ClientObjectWithPropertiesTableModel<ClientTransferSet>(columnModel, errorSupport);
      }

//----------------------------------------

      @Override
      public ClientObjectWithPropertiesTableModel<ClientTransferSet> getTableModel()
      {
         return (ClientObjectWithPropertiesTableModel<ClientTransferSet>) super.getTableModel();
      }
   }


//----------------------------------------

   private static final class DcmProperties
   {
      /**
       * Built on the worker thread in getDcmProperties and read on the Event Dispatch Thread in
       * updateInterface; neither list is changed after construction here.
       */
      private final Collection<ClientObjectWithProperties<ClientTransferSet>> transferSets;
      private final Collection<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> exportedDatabases;

//----------------------------------------

      public DcmProperties( Collection<ClientObjectWithProperties<ClientTransferSet>> transferSets, Collection<ClientObjectWithProperties<ClientDcmDatabaseDefinition>> exportedDatabases )
      {
         this.transferSets = transferSets;
         this.exportedDatabases = exportedDatabases;
      }
   }
}
