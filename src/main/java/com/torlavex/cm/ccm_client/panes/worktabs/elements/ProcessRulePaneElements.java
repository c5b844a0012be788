/*
 * Builds the property pages for a process rule and handles pasting and dropping folders and folder
 * templates onto it. `build` adds an attribute page, a baseline-projects page, a tasks page and,
 * when enabled, a transfer-sets page. What each page shows depends on whether the rule is
 * release-specific or generic. The baseline search panel drives the enabled state of the query
 * button and the apply action through change listeners. Folder and template edits are read off the
 * event thread, then applied through modify commands or paste calls that run in background
 * workers.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateFolderTemplateAction;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.BaselineProjectSearchPanel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ChangeableComponent;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.FolderAssociatedTasksView;
import com.torlavex.cm.ccm_client.components.FolderTemplateAssociatedFoldersView;
import com.torlavex.cm.ccm_client.components.LabeledHorizontalRule;
import com.torlavex.cm.ccm_client.components.MultipleAssociationManager;
import com.torlavex.cm.ccm_client.components.ProcessRuleAttributePanel;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.components.creators.InteractiveComponentFolderCreator;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.HierarchicalTable;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.HierarchicalTableComponentFactory;
import com.torlavex.cm.ccm_client.components.hierarchicaltable.TreeLikeHierarchicalPanel;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectFolderOrFolderTemplateDialog;
import com.torlavex.cm.ccm_client.panes.SelectFolderTemplateDialog;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.EmptyRunnable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

@Version("%full_filespec: ProcessRulePaneElements.java,69:java:J#1 %")
public class ProcessRulePaneElements extends PropertyPaneElements<ClientProcessRule> implements CMSTransferable.Pastable
{
   private static final long serialVersionUID = 1L;

   /**
    * Preference value that `QueryHelper` resolves into the query the add-folder dialogs start
    * with.
    */
   private static final String ALL_FOLDER_TEMPLATES_SHARED_QUERY_NAME = "All Folder Templates:shared";
   /**
    * A regular expression, because `String.split` treats its argument as a regex; the backslashes
    * make the pipe a literal separator rather than alternation.
    */
   private static final String ATTRIBUTE_SPLITTER = "\\|";
   private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
   /**
    * Column fallback for the folders table; it is also split and merged into the available display
    * attributes, which guarantees that "displayname" is present there.
    */
   private static final String FALLBACK_ATTRIBUTES_FOLDERS_AND_TEMPLATES = ClientUtils.createAttributeNameList("displayname", "owner");
   private static final String FALLBACK_ATTRIBUTES_PROJECTS_FOUND = ClientUtils.createAttributeNameList("name", "owner", "release", "create_time");
   /**
    * Table id given to the folders panel and compared in `pasteEnabled`, so clipboard pastes are
    * accepted only into that table.
    */
   private static final String FOLDERS_TABLE_ID = "FoldersAndFolderTemplatesTable";
   /**
    * Action command strings that tie the mini buttons to `performTableButtonAction`; only the add
    * command is handled there.
    */
   private static final String PROCESS_RULE_ADD_FOLDER_COMMAND = "PROCESS_RULE_ADD_FOLDER_COMMAND";
   private static final String PROCESS_RULE_REMOVE_FOLDER_COMMAND = "PROCESS_RULE_REMOVE_FOLDER_COMMAND";

   /**
    * Always created, but added to the layout only for release-specific rules;
    * `updateEnabledStates` still sets its enabled flag in both cases.
    */
   private final JButton startQueryButton = new JButton();
   /**
    * One listener instance, registered on the baseline search panel once that panel exists.
    */
   private final javax.swing.event.ChangeListener myControlChangeListener = new ControlChangeListener();

   /**
    * Assigned in `makeBaselineProjectsPanel`; the change-tracking panel and `updateEnabledStates`
    * read it after that point.
    */
   private BaselineProjectSearchPanel findBaselinePanel;
   /**
    * Stays null for generic rules, because the view is built only in the release-specific branch.
    */
   private BasicObjectView<ClientProject> projectsFoundView;

   public ProcessRulePaneElements(ClientProcessRule clientObject, int selectionPaneId)
   {
      super(clientObject, selectionPaneId);
   }

   @Override
   public void cleanup()
   {
     // The null check covers generic rules, where no project view was ever created.
     if (projectsFoundView != null) {
        // The view is cleared and its table removed before its own cleanup runs; the superclass
        // then cleans up the remaining pages.
        projectsFoundView.clear();
        projectsFoundView.removeTable();
        projectsFoundView.cleanup();
     }

      super.cleanup();
   }

   @Override
   public String getToolBar()
   {
      // An empty string, so these elements contribute no toolbar.
      return "";
   }

   @Override
   public String getHelpTopic()
   {
      return "Process_Rule_Properties_Panel";
   }

   @Override
   public void build(PropertyPaneElements.ContextOwner contextOwner)
   {
      // The superclass build runs first, so `addPage` and the context accessors used below are
      // ready.
      super.build(contextOwner);

      // The attribute panel reports edits through the shared change listener, which lets the pane
      // track unsaved changes.
      ProcessRuleAttributePanel attrPanel = new ProcessRuleAttributePanel(getClientObject(), contextOwner, getSelectionPaneId());
      attrPanel.build();
      attrPanel.addPropertyChangeListener(getMyChangeEventListener());
      addPage(GuiTools.getLabel("PropertiesLabel"), attrPanel);

      // Pages are added in this order: properties, baseline projects, tasks, then transfer sets
      // when both conditions hold.
      JPanel baselineProjectsGlobPanel = makeBaselineProjectsPanel();
      addPage(GuiTools.getLabel("ProcessRulePropertiesBaselineProjectsLabel"), baselineProjectsGlobPanel);

      JPanel tasksPanel = makeTasksPanel();
      addPage(GuiTools.getLabel("TasksLabel"), tasksPanel);


      // The transfer-sets page needs DCM to be initialized and the user option to show transfer
      // sets.
      if (CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets())
      {
         DeferredShowTablePanel.Context deferredContext = new DeferredShowTablePanel.Context(getContextPane(),
                                                                                             getSelectionPaneId());
         TransferSetsInfoPanel tsPanel = new TransferSetsInfoPanel(getClientObject(), deferredContext, getErrorSupport());
         addPage(GuiTools.getLabel("TransferSetsLabel"), tsPanel);
      }
   }

   @Override
   public void paste(final Object targetObject,
                     final String tableId,
                     final Collection<?> sourceCollection) throws CcmException
   {
      // Transfer sets get first chance; only when they do not consume the paste does the rule
      // itself take the objects.
      if (!TransferSetsInfoPanel.pasteTransferSets(targetObject, sourceCollection))
      {
         // A paste aimed at another target is ignored here without error.
         if (targetObject.equals(getClientObject()))
         {
            // `checkedCollectionCast` narrows the wildcard collection to `ClientObject` elements
            // for the rule's paste method.
            final Collection<ClientObject> sourceObjects =
                  GenericsUtils.checkedCollectionCast(ClientObject.class, sourceCollection);

            // Runs on the calling thread, unlike the drop path, which goes through the background
            // `performPaste`.
            getClientObject().paste(sourceObjects);
         }
      }
   }

   @Override
   public boolean pasteEnabled(final Object targetObject,
                               final String tableId,
                               final Collection<?> sourceCollection)
   {
      // An empty source can never be pasted, whatever the target.
      if (sourceCollection.isEmpty()) return false;

      if (TransferSetsInfoPanel.canPasteTransferSets(targetObject, tableId, sourceCollection))
      {
         return true;
      }

      // Folder-table pastes are judged element by element: templates are always allowed, folders
      // only for release-specific rules, and any other type rejects the whole paste.
      if (targetObject.equals(getClientObject())&& FOLDERS_TABLE_ID.equals(tableId))
      {
         boolean pasteEnabled = true;
         for (Object object : sourceCollection)
         {
            // For example, [template, folder] on a generic rule passes the template, sets the flag
            // false at the folder and breaks; on a release-specific rule the same input returns
            // true.
            if (object instanceof ClientFolderTemplate) continue;

            if (object instanceof ClientFolder) pasteEnabled = getClientObject().isReleaseSpecificRule();
            else pasteEnabled = false;

            // Stops at the first rejected element, so one bad element decides the result.
            if (!pasteEnabled) break;
         }

         return pasteEnabled;
      }

      return false;
   }

   private JPanel makeTasksPanel()
   {
      final JPanel container = new JPanel(new BorderLayout(0, 2));

      final LabeledHorizontalRule labeledRule = new LabeledHorizontalRule(GuiTools.getLabel("ProcessRulePropertiesFindTasksUsingLabel"));
      // The explanatory label text differs between release-specific and generic rules.
      final JLabel label = new JLabel(GuiTools.getFormattedLabel(getClientObject().isReleaseSpecificRule() ? "ProcessRulePropertiesFindTasksReleaseSpecificLabel" : "ProcessRulePropertiesFindTasksGenericLabel"));
      final JPanel labelContainer = new JPanel(new GridLayout(0, 1, 0, 2));
      labelContainer.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
      labelContainer.add(labeledRule);
      labelContainer.add(label);
      container.add(labelContainer, BorderLayout.PAGE_START);

      // The folders table fills the center and gets any extra space.
      container.add(new FoldersAndFolderTemplatesPanel(new DeferredShowTablePanel.Context(getContextPane(), getSelectionPaneId())), BorderLayout.CENTER);

      // The component-folder link is offered only for release-specific rules.
      if (getClientObject().isReleaseSpecificRule())
      {
         final ComponentPanel cp = new ComponentPanel();
         cp.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
         container.add(cp, BorderLayout.SOUTH);
      }

      return container;
   }

   private JPanel makeBaselineProjectsPanel()
   {
      // The anonymous panel reads the `findBaselinePanel` field when change tracking asks for it,
      // not when the panel is built. The assignment a few lines later is therefore seen.
      final JPanel retPanel = new ChangeablePanel(getErrorSupport())
      {
         @Override
         public Collection<ChangeableComponent> getAllAttributes()
         {
            return Collections.<ChangeableComponent>singleton(findBaselinePanel);
         }
      };
      // A grid-bag layout lets the search panel take a full row and the project view stretch
      // underneath it.
      retPanel.setLayout(new GridBagLayout());

      // Built from the pane's context, waiting indicator, error support and this rule.
      findBaselinePanel = BaselineProjectSearchPanel.create(getContextPane(),
                                                            getWaitingElement(),
                                                            getErrorSupport(),
                                                            getSelectionPaneId(),
                                                            getClientObject());


      // REMAINDER ends the row, so the search panel sits alone across the full width.
      GridBagConstraints fbConstraints = new GridBagConstraints();
      fbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      fbConstraints.anchor = GridBagConstraints.LINE_START;
      fbConstraints.fill = GridBagConstraints.HORIZONTAL;
      fbConstraints.weightx = 1;
      fbConstraints.insets = new Insets(5, 5, 0, 5);
      retPanel.add(findBaselinePanel, fbConstraints);

      // Generic rules show no project list; vertical glue soaks up the height so the search panel
      // stays at the top.
      if (!getClientObject().isReleaseSpecificRule())
      {
         GridBagConstraints vgConstraints = new GridBagConstraints();
         vgConstraints.fill = GridBagConstraints.VERTICAL;
         vgConstraints.weighty = 1;

         retPanel.add(Box.createVerticalGlue(), vgConstraints);
      } else
      {
         // The release-specific layout has a label row, then the project view sharing a row with
         // the query button at its end.
         JLabel foundLabel = new JLabel(GuiTools.getFormattedLabel("ProcessRulePropertiesProjectsFoundLabel"));
         // Pipe-separated list of every column the found-projects view can offer.
         final String sortedAttrs = "name|owner|release|purpose|create_time|modify_time";
         // Settings keys give the view its available, DCM and default columns, the user's chosen
         // columns and properties, and saved column widths; the constant is the column fallback.
         projectsFoundView = new ClientObjectView<ClientProject>(
               "ccm.processruleproperties.baselineprojects.attributes.all",
               sortedAttrs,
               "ccm.processruleproperties.baselineprojects.attributes.dcm",
               "ccm.processruleproperties.baselineprojects.attributes.default",
               FALLBACK_ATTRIBUTES_PROJECTS_FOUND,
               "db.user.processruleproperties.baselineprojects.attributes",
               "db.user.processruleproperties.baselineprojects.additionalproperties",
               "user.processruleproperties.baselineprojects.column.sizes", false, getErrorSupport()
         );
         // Connecting the label to the view lets the mnemonic move focus to the project list.
         foundLabel.setLabelFor(projectsFoundView);
         // The mnemonic is stored as an Integer label object, so it is cast before use as a key
         // code.
         final Integer memoAsInt = (Integer) GuiTools.getLabelObject("ProcessRulePropertiesProjectsFoundLabelMemonic");
         foundLabel.setDisplayedMnemonic(memoAsInt);
         GridBagConstraints fundLabConstraints = new GridBagConstraints();
         fundLabConstraints.gridwidth = GridBagConstraints.REMAINDER;
         fundLabConstraints.anchor = GridBagConstraints.LINE_START;
         fundLabConstraints.insets = new Insets(2, 5, 0, 5);
         retPanel.add(foundLabel, fundLabConstraints);

         // The icon is loaded from the classpath, relative to this class's loader.
         startQueryButton.setIcon(new ImageIcon(ProcessRulePaneElements.class.getResource(PERFORM_QUERY_ICON_PATH)));
         startQueryButton.setMargin(new Insets(2, 2, 2, 2));
         startQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
         // Only release-specific rules get this listener, so the query runs only when
         // `projectsFoundView` exists.
         startQueryButton.addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent e)
            {
               performStartQuery();
            }
         });
         // BOTH fill with weight 1 in both directions lets the view take the free space, leaving
         // the button its preferred size.
         GridBagConstraints viewTabClientConstraints = new GridBagConstraints();
         viewTabClientConstraints.anchor = GridBagConstraints.LINE_START;
         viewTabClientConstraints.fill = GridBagConstraints.BOTH;
         viewTabClientConstraints.weightx = 1;
         viewTabClientConstraints.weighty = 1;
         viewTabClientConstraints.insets = new Insets(2, 5, 5, 0);
         retPanel.add(projectsFoundView, viewTabClientConstraints);

         // FIRST_LINE_END pins the button to the top right of its cell, next to the view;
         // REMAINDER closes the row.
         GridBagConstraints startQueryConstraints = new GridBagConstraints();
         startQueryConstraints.gridwidth = GridBagConstraints.REMAINDER;
         startQueryConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
         startQueryConstraints.insets = new Insets(2, 0, 5, 5);
         retPanel.add(startQueryButton, startQueryConstraints);
      }

      // Changes in the search settings mark the pane modified and refresh the enabled states.
      findBaselinePanel.addChangeListener(myControlChangeListener);

      // Property changes only refresh the enabled states; they do not mark the pane as modified.
      findBaselinePanel.addPropertyChangeListener(new PropertyChangeListener()
      {
         @Override
         public void propertyChange(PropertyChangeEvent propertyChangeEvent)
         {
            updateEnabledStates();
         }
      });

      // Sets the initial button and apply states once the panel and the button are both in place.
      updateEnabledStates();

      return retPanel;
   }

   /**
    * Must run on the event thread, because it changes the enabled state of Swing components and
    * actions.
    */
   private void updateEnabledStates()
   {
      GuiTools.assertEventDispatchThread();
      // Querying is pointless when baselines come from the project grouping, so the button is
      // disabled in that mode only.
      boolean enableStartQuery =
            findBaselinePanel.getBaselineSearchMode() != ProcessRule.BaselineSearchMode.DefinedOnProjectGrouping;

      startQueryButton.setEnabled(enableStartQuery);

      // Apply needs two things: the search panel's values must be savable, and the discard action
      // must be enabled. Unsavable input disables apply even when there are pending edits.
      final boolean isApplyEnabled;
      if (!findBaselinePanel.isOkToSave())
      {
         isApplyEnabled = false;
      } else
      {
         isApplyEnabled = getDiscardAction().isEnabled();
      }

      getApplyAction().setEnabled(isApplyEnabled);
   }

   /**
    * Reached only from the query button, which exists only for release-specific rules, so the
    * project view is non-null here.
    */
   private void performStartQuery()
   {
      GuiTools.assertEventDispatchThread();
      // The worker takes the waiting indicator and error support, so a failing query is handled
      // through the pane's error support.
      CcmSwingWorker<Collection<ClientProject>> worker = new CcmSwingWorker<Collection<ClientProject>>(
            getWaitingElement(), getErrorSupport())
      {
         @Override
         public Collection<ClientProject> doInBackground() throws CcmException
         {
            // Runs in the background using the search panel's current, possibly unsaved, settings.
            return findBaselinePanel.queryForProjects();
         }

         @Override
         protected void updateInterface(Collection<ClientProject> result)
         {
            // Replaces the view's contents with the query result.
            projectsFoundView.setObjects(result);
         }
      };
      worker.execute();
   }


   /**
    * Background paste used by drops. Failures go to the worker's error support instead of the drop
    * code, which has already returned.
    */
   private void performPaste(final Collection<? extends ClientObject> sourceObjects)
   {
      GuiTools.assertEventDispatchThread();

      new CcmSwingWorker<Void>(getWaitingElement(), getErrorSupport())
      {
         @Override
         public Void doInBackground() throws CcmException
         {
            // Reads the rule off the event thread, inside the worker.
            final ClientProcessRule clientObject = getClientObject();
            clientObject.paste(sourceObjects);
            return null;
         }
      }.execute();
   }

   /**
    * Extracts the CCM selections carried in the transferable's selection flavor, converting
    * data-transfer failures into `CcmException`.
    */
   private static Collection<CcmSelection> getSelections(Transferable transferable) throws CcmException
   {
      try
      {
         // The flavor's data is cast to a collection, and then each element is checked as a
         // `CcmSelection`.
         return GenericsUtils.checkedCollectionCast(CcmSelection.class,
                                                    (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
      }
      catch (UnsupportedFlavorException e)
      {
         // Both failure kinds are reported as an internal error carrying this class's name.
         CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                       "UnsupportedFlavorException ("+e.getMessage()+") -- Internal error",
                                       "Error: Failed getSelections in "+ProcessRulePaneElements.class.getName(),
                                       null);
         throw new CcmException(error);
      }
      catch (IOException e)
      {
         CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                       "IOException -- Internal error",
                                       "Error: Failed getSelections in "+ProcessRulePaneElements.class.getName(),
                                       null);
         throw new CcmException(error);
      }
   }

   /**
    * Tasks-page table listing the rule's folder templates and folders. It supports adding them
    * through dialogs, dropping them from a drag, and expanding rows into their tasks or associated
    * folders.
    */
   private class FoldersAndFolderTemplatesPanel extends DeferredShowTablePanel<ClientObject> implements Cleanable
   {
      private static final long serialVersionUID = 1L;

      public FoldersAndFolderTemplatesPanel(final Context context)
      {
         // Passes the rule and the shared table id to the deferred table panel; the two null
         // arguments are passed as they stand.
         super(ProcessRulePaneElements.this.getClientObject(), FOLDERS_TABLE_ID, null, null, context);
         GuiTools.assertEventDispatchThread();
         // Adding is possible only on a modifiable rule, so the add button's enabled state follows
         // `isModifiable` as it is at construction.
         addMiniButton(null,
                       "/com/torlavex/cm/resource/images/query_add_editor.gif",
                       PROCESS_RULE_ADD_FOLDER_COMMAND,
                       "ProcessRuleAddFolderTooltip");
         getMiniButton(PROCESS_RULE_ADD_FOLDER_COMMAND).setEnabled(getClientObject().isModifiable());

         // The remove button is bound to the shared cut action. If that action cannot be found,
         // the error is reported and the panel is still built without it.
         try
         {
            addMiniButton(CcmActionSet.getAction(CutAction.class),
                          "/com/torlavex/cm/resource/images/query_remove_editor.gif",
                          PROCESS_RULE_REMOVE_FOLDER_COMMAND,
                          "ProcessRuleRemoveFolderTooltip");
         }
         catch (UnknownActionException error)
         {
            getErrorSupport().reportError(error);
         }

         // The view comes from `createClientObjectView`, which turns the hierarchical view on; its
         // table is cast to `HierarchicalTable` for the factory below.
         final ClientObjectView parent = getClientObjectView();
         final HierarchicalTable table = (HierarchicalTable) parent.getTable();

         // Generic rules show a flat list; only release-specific rules get expandable rows.
         if (!getClientObject().isReleaseSpecificRule())
         {
            parent.useHierarchicalView(false);
         } else
         {
            // The factory builds the content shown under an expanded row and tears it down when
            // the row collapses.
            table.setComponentFactory(new HierarchicalTableComponentFactory()
            {
               // Folders expand into their associated tasks and templates into their associated
               // folders; any other type yields null.
               @Override
               public Component createChildComponent(HierarchicalTable hierarchicalTable, Object expanded, int row)
               {
                  ClientObject clientObject = (ClientObject) expanded;
                  // The view is wrapped in a borderless scroll pane inside a tree-like panel that
                  // adjusts its width and takes the table background. Data is fetched as soon as
                  // the row expands.
                  if (clientObject instanceof ClientFolder)
                  {
                     ClientFolder clientFolder = (ClientFolder) clientObject;
                     FolderAssociatedTasksView tv = new FolderAssociatedTasksView(clientFolder, getErrorSupport(), parent);
                     final JScrollPane scrollPane = new JScrollPane(tv);
                     tv.setContainingScrollPane(scrollPane);
                     tv.setBorder(null);
                     tv.getTable().setBorder(null);
                     scrollPane.setBorder(null);
                     TreeLikeHierarchicalPanel treePanel = new TreeLikeHierarchicalPanel(scrollPane);
                     treePanel.setAutoAdjustWidth(true);
                     treePanel.setBackground(hierarchicalTable.getBackground());
                     tv.fetchData();
                     return treePanel;
                  } else if (clientObject instanceof ClientFolderTemplate)
                  {
                     final ClientFolderTemplate fti = (ClientFolderTemplate) clientObject;
                     FolderTemplateAssociatedFoldersView ftainfo =
                           new FolderTemplateAssociatedFoldersView(getClientObject(), fti, getErrorSupport(), parent);
                     final JScrollPane scrollPane = new JScrollPane(ftainfo);
                     ftainfo.setContainingScrollPane(scrollPane);
                     ftainfo.setBorder(null);
                     ftainfo.getTable().setBorder(null);
                     scrollPane.setBorder(null);
                     TreeLikeHierarchicalPanel treePanel = new TreeLikeHierarchicalPanel(scrollPane);
                     treePanel.setAutoAdjustWidth(true);
                     treePanel.setBackground(hierarchicalTable.getBackground());
                     ftainfo.fetchData();
                     return treePanel;
                  }
                  // Null is returned for any object that is neither a folder nor a folder
                  // template.
                  return null;
               }

               // Expects the view's scroll pane as the first component of the child container.
               // Only an object view found there has its association managers cleaned up and its
               // contents cleared.
               @Override
               public void destroyChildComponent(HierarchicalTable hierarchicalTable, Component child, int row)
               {
                  // The child's components are removed in every case where it is a container, even
                  // when no object view was found.
                  if (child instanceof Container)
                  {
                     Component maybeRegisteredChild = ((Container) child).getComponent(0);
                     if (maybeRegisteredChild instanceof JScrollPane)
                     {
                        JScrollPane jsp = (JScrollPane) maybeRegisteredChild;
                        if (jsp.getViewport().getView() instanceof BasicObjectView) {
                           @SuppressWarnings({"unchecked", "rawtypes"})
                           ClientObjectView<ClientObject> bov = (ClientObjectView<ClientObject> )jsp.getViewport().getView();
                           bov.cleanupAssociationManagers();
                           bov.clear();
                        }
                     }
                     ((Container) child).removeAll();
                  }
               }
            });
         }

         // The panel is made visible only after the buttons and the row factory are configured.
         setVisible(true);
      }

      @Override
      protected ClientProcessRule getClientObject()
      {
         // Narrows the type, so callers here can use the process-rule methods directly.
         return (ClientProcessRule)super.getClientObject();
      }

      /**
       * Decides whether the current drag may drop here; the selections are read from the global
       * drag set, not from a passed transferable.
       */
      @Override
      public boolean canPerformAction(int action, Point location)
      {
         GuiTools.assertEventDispatchThread();
         // A read-only rule refuses every drop.
         if (!getClientObject().isModifiable()) return false;

         // No transferable in the drag set means there is nothing to drop.
         final Transferable cmsTransferable = CcmClient.getCMSDragSet().getTransferable();
         if (cmsTransferable == null) return false;

         // A selection read failure is reported and the drop is refused.
         final Collection<CcmSelection> ccmSelections;
         try
         {
            ccmSelections = getSelections(cmsTransferable);
         } catch (CcmException error)
         {
            getErrorSupport().reportError(error);
            return false;
         }
         // validate the selections
         for (final CcmSelection selection : ccmSelections)
         {
            // Each dragged object must be pasteable into the rule; one refusal rejects the drop.
            // An empty selection passes, because the loop never runs.
            final ClientObject obj = (ClientObject) selection.getObject();
            if (!getClientObject().isPasteable(obj)) return false;
         }

         return true;
      }

      @Override
      public boolean executeDrop(int action, Point location, final Transferable transferable)
      {
         GuiTools.assertEventDispatchThread();
         // Assumes the framework checked `canPerformAction` first; the check is repeated only when
         // assertions are enabled.
         assert canPerformAction(action, location);
         try
         {
            // Unwraps each selection into its client object before handing the collection to the
            // background paste.
            Collection<CcmSelection> selections = getSelections(transferable);
            Collection<ClientObject> sourceObjects = Factories.arrayList();
            for (CcmSelection cs : selections)
            {
               sourceObjects.add((ClientObject) cs.getObject());
            }
            performPaste(sourceObjects);
            // For a move, the cut action fires after the paste is started, with a synthetic event
            // whose source is this panel.
            if (action == DnDConstants.ACTION_MOVE) {
               try {
               CcmActionSet.getAction(CutAction.class).actionPerformed(new ActionEvent(this, -1, ""));
            } catch (CcmException error) {
               getErrorSupport().reportError(error);
            }
            }
         } catch (CcmException error)
         {
            getErrorSupport().reportError(error);
         }
         // Returns true even when reading the selections failed; such errors only reach the error
         // support.
         return true;
      }

      /**
       * Handles only the add command; every other command passes through with no effect here.
       */
      @Override
      protected void performTableButtonAction(ActionEvent event)
      {
         GuiTools.assertEventDispatchThread();

         final String actionCommandLoc = event.getActionCommand();

         if (actionCommandLoc.equals(PROCESS_RULE_ADD_FOLDER_COMMAND))
         {
            try
            {
               // Both dialogs start from the shared all-folder-templates query.
               final QueryHelper allFolderTemplatesQuery = QueryHelper.getFromPreferenceValue(ALL_FOLDER_TEMPLATES_SHARED_QUERY_NAME);

               // Release-specific rules accept folders and templates; generic rules accept only
               // templates, so each branch uses a different dialog and modify command.
               if (getClientObject().isReleaseSpecificRule())
               {
                  final ReleaseSpecificProcessRule concreteProcessRule =
                        (ReleaseSpecificProcessRule)getClientObject().getControlledObject();

                  // The dialog searches for folders or folder templates for this rule.
                  final SelectFolderOrFolderTemplateDialog dialog = new SelectFolderOrFolderTemplateDialog();
                  // The rule is modified only when showDialog returns OK_PRESSED. Any other result leaves
                  // it unchanged.
                  if (dialog.showDialog(this, allFolderTemplatesQuery, getClientObject())
                      == SelectDialog.OK_PRESSED)
                  {
                     addFoldersAndFolderTemplates(concreteProcessRule, dialog.getSelectedObjects());
                  }
               } else
               {
                  // Generic rules go through a template-only dialog with multiple selection. The
                  // query runs at once, and the create-folder-template action is offered.
                  final GenericProcessRule concreteProcessRule =
                        (GenericProcessRule)getClientObject().getControlledObject();

                  final SelectFolderTemplateDialog dialog = new SelectFolderTemplateDialog();
                  if (dialog.showDialog(this,
                                        GuiTools.getLabel("ProcessRulePropertiesAddTemplatesMessage"),
                                        allFolderTemplatesQuery,
                                        SelectDialog.StartQueryMode.RUN_QUERY,
                                        CreateFolderTemplateAction.class.getSimpleName(),
                                        SelectDialog.SelectionMode.MULTIPLE) == SelectDialog.OK_PRESSED)
                  {
                     addFolderTemplates(concreteProcessRule, dialog.getSelectedObjects());
                  }
               }
            }
            catch (CcmException error)
            {
               getErrorSupport().reportError(error);
            }
         }
      }

      /**
       * Replaces the rule's template list with the selected templates followed by the existing
       * ones.
       */
      private void addFolderTemplates(final GenericProcessRule processRule,
                                      final Collection<ClientFolderTemplate> selectedTemplates) throws CcmException
      {
         // The selected client templates are mapped to their API objects.
         Collection<FolderTemplate> foldTemps = Factories.arrayList();

         for (final ClientFolderTemplate fti : selectedTemplates) foldTemps.add(fti.getControlledObject());

         // The command is built from the client context before any lists are set.
         final GenericProcessRuleModifyCmd pruleModCmd = processRule.getGenericProcessRuleModifyCmd(CcmClient.getContext());

         // With an empty selection the template list is left unset, but the command is still
         // executed.
         if (!foldTemps.isEmpty())
         {
            final Collection<FolderTemplate> existTemplates =
                  ClientObject.toApiObjects(FolderTemplate.class, getClientObject().getFolderTemplates());

            // For example, existing [T1] and selected [T2] give setFolderTemplates([T2, T1]).
            foldTemps.addAll(existTemplates);

            pruleModCmd.setFolderTemplates(foldTemps);
         }

         pruleModCmd.execute();
      }

      /**
       * Release-specific counterpart. It sorts the selection into templates and folders, then
       * merges each non-empty group with the rule's existing entries.
       */
      private void addFoldersAndFolderTemplates(final ReleaseSpecificProcessRule processRule,
                                                final Collection<ClientObject> selectedObjects) throws CcmException
      {
         final Collection<FolderTemplate> foldTemps = Factories.arrayList();
         final Collection<Folder> folds = Factories.arrayList();

         // Any selected object that is neither a template nor a folder aborts with an
         // IllegalStateException before the command is built.
         for (final ClientObject obj : selectedObjects)
         {
            final ControlledObject apiObj = obj.getControlledObject();

            if (apiObj instanceof FolderTemplate) foldTemps.add((FolderTemplate) apiObj);
            else if (apiObj instanceof Folder) folds.add((Folder) apiObj);
            else throw new IllegalStateException("A selection of the wrong type was found");
         }

         // Templates and folders are set independently; a group with no new entries keeps its
         // current list untouched.
         final ReleaseSpecificProcessRuleModifyCmd relProcRuleModCmd = processRule.getReleaseSpecificProcessRuleModifyCmd(CcmClient.getContext());

         if (!foldTemps.isEmpty())
         {
            final Collection<FolderTemplate> existFoldTemps =
                  ClientObject.toApiObjects(FolderTemplate.class, getClientObject().getFolderTemplates());

            foldTemps.addAll(existFoldTemps);

            relProcRuleModCmd.setFolderTemplates(foldTemps);
         }

         // For example, existing folders [F1] and selected [F2, F3] give setFolders([F2, F3, F1]).
         if (!folds.isEmpty())
         {
            final Collection<Folder> existFolds =
                  ClientObject.toApiObjects(Folder.class, getClientObject().getFolders());

            folds.addAll(existFolds);

            relProcRuleModCmd.setFolders(folds);
         }

         // A single execute applies both lists together.
         relProcRuleModCmd.execute();
      }

      @Override
      protected AssociationManager<?> getAssociationManager()
      {
         // Combines the template and folder association managers into one, matching the mixed
         // contents of the table.
         return MultipleAssociationManager.getManager(getClientObject().getFolderTemplatesAssociationManager(),
                                                      getClientObject().getFoldersAssociationManager()
                                                     );

      }

      /**
       * Loads the table contents off the event thread: templates first, then folders, in one list.
       */
      @Override
      protected Collection<ClientObject> getObjectsToBeDisplayed() throws CcmException
      {
         GuiTools.assertNotEventDispatchThread();
         final Collection<ClientObject> combined = Factories.arrayList();
         combined.addAll(getClientObject().getFolderTemplates());
         combined.addAll(getClientObject().getFolders());
         return combined;
      }

      /**
       * The waiting message matches the rule kind, in the same way as the label above the table.
       */
      @Override
      protected String getDeferredOperationMessage()
      {
         return GuiTools.getLabel(getClientObject().isReleaseSpecificRule()
                                  ? "ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage"
                                  : "ProcessRulePropertiesFindTasksGenericQueryMessage");
      }

      /**
       * Builds the table's view with its own settings keys. The available columns are computed per
       * rule kind, and hierarchical display starts on.
       */
      @Override
      protected ClientObjectView<ClientObject> createClientObjectView(ErrorSupport handler)
      {
         final ClientObjectView<ClientObject> ov = new ClientObjectView<ClientObject>(
               "ccm.processrulepropertypane.folder.attributes.all",
               getAvailableDisplayAttributes(),
               "ccm.processrulepropertypane.folder.attributes.dcm",
               "ccm.processrulepropertypane.folder.attributes.default",
               FALLBACK_ATTRIBUTES_FOLDERS_AND_TEMPLATES,
               "db.user.processruleproperties.folders.attributes",
               "db.user.processruleproperties.folders.additionalproperties",
               "user.processruleproperties.folders.column.sizes", false, getErrorSupport()
         ) {
            private static final long serialVersionUID = 1L;
            @Override
            protected String getDisplayNameForAttribute(String attributeName) {
               // Only the display name of "displayname" is looked up under a different attribute
               // key; all other names pass through unchanged.
               if (attributeName.equals("displayname"))
               {
                  attributeName = "%fftdisplayname";
               }
               return super.getDisplayNameForAttribute(attributeName);
            }
         };
         // Turned on by default; the panel constructor switches it off again for generic rules.
         ov.useHierarchicalView(true);
         return ov;
      }

      /**
       * Builds the sorted column list offered for this table, with "displayname" moved to the
       * front.
       */
      private String getAvailableDisplayAttributes()
      {
         final List<String> list = Factories.arrayList();
         // Starts from the folder-template columns, split on the pipe separator.
         list.addAll(Arrays.asList(ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES.split(ATTRIBUTE_SPLITTER)));

         // Release-specific tables also list folders, so only columns that folders offer too are
         // kept.
         if (getClientObject().isReleaseSpecificRule())
         {
            list.retainAll(Arrays.asList(ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES.split(ATTRIBUTE_SPLITTER)));
         }

         // The fallback columns are always appended, which guarantees that "displayname" is
         // present before the swap below.
         list.addAll(Arrays.asList(FALLBACK_ATTRIBUTES_FOLDERS_AND_TEMPLATES.split(ATTRIBUTE_SPLITTER)));

         // For example, [owner, create_time] plus the fallback sorts to [create_time, displayname,
         // displayname, owner, owner], and the swap then gives [displayname, create_time,
         // displayname, owner, owner].
         Collections.sort(list);

         //Make sure that we get the nice display name
         Collections.swap(list,
                          0,
                          list.indexOf("displayname"));
         return ClientUtils.createAttributeNameList(list);
      }

      /**
       * Cleans up child components and removes every mouse listener before the superclass cleanup.
       */
      @Override
      public void cleanup()
      {
         for (Component component : getComponents())
         {
           ClientUtils.cleanupComponents(component);
         }
         for (MouseListener mouseListener : getMouseListeners())
         {
            removeMouseListener(mouseListener);
         }

         super.cleanup();
      }
   }

   /**
    * Link text under the tasks table that opens the interactive component-folder dialog, by mouse
    * or by the space key. It shows a focus border only when focus arrives by keyboard traversal.
    */
   private class ComponentPanel extends JPanel implements HyperlinkListener, FocusListener {

      /**
       * Used as the link's href; activation is matched by looking for it in the event description.
       */
      private static final String SYNERGY_ACTION = "SynergyAction";

      /**
       * Time of the last accepted link activation; starting at 0 means the first activation always
       * passes.
       */
      private long timeActionExecuted = 0;
      /**
       * Milliseconds within which a repeated activation is ignored.
       */
      private final long doubleEventDelay = 1000;

      /**
       * HTML pane that renders the text and the link; it is focusable so it can take keyboard
       * focus.
       */
      private final JTextPane textPane = new JTextPane();
      /**
       * Kept so `focusLost` can restore the unfocused look.
       */
      private final Border normalBorder;



      public ComponentPanel() {
         super(new BorderLayout());

         // The HTML kit is installed so the pane renders the markup set below and reports link
         // events.
         HTMLEditorKit kit = new HTMLEditorKit();
         kit.install(textPane);
         textPane.setEditorKit(kit);
         textPane.setEditable(false);
         textPane.setFocusable(true);
         textPane.addFocusListener(this);
         textPane.addHyperlinkListener(this);
         textPane.setOpaque(false);

         // The inner 1-pixel empty border matches the 1-pixel line border used on focus, so
         // swapping them does not shift the text.
         normalBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4),
                                                           BorderFactory.createEmptyBorder(1,1,1,1));
         textPane.setBorder(normalBorder);

         // Font family and size come from the application's normal font, so the HTML matches the
         // rest of the UI.
         final Font normFont = CcmFonts.getNormFont();
         final String htmlFontNormal = "<font face=\"" + normFont.getFamily()+"\"> ";
         final String bodyFontNormal = "<body style=\"font-size: "+normFont.getSize()+"pt\">";

         // The prefix label is a `MessageFormat` pattern; its placeholder is filled with the link
         // wrapping the suffix label.
         textPane.setText("<html>" +
                          bodyFontNormal +
                          htmlFontNormal +
                          MessageFormat.format(GuiTools.getLabel("ComponentFolderDialogLabelPrefix"),
                                               "<a href=\""+ SYNERGY_ACTION + "\">"+GuiTools.getLabel("ComponentFolderDialogLabelSuffix")+"</a>") +
                          "</body></html>");
         add(textPane, BorderLayout.CENTER);

         // Space opens the same dialog while the pane has focus; this keyboard path is not
         // throttled by the delay check.
         textPane.registerKeyboardAction(new AbstractAction() {
           private static final long serialVersionUID = 1L;
           @Override
           public void actionPerformed(ActionEvent e) {
             final InteractiveComponentFolderCreator componentFolderCreator = new InteractiveComponentFolderCreator(getClientObject());
             componentFolderCreator.showDialog(EmptyRunnable.instance);
            }
         }, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), WHEN_FOCUSED);
      }

      @Override
      public void hyperlinkUpdate(HyperlinkEvent e) {
         // Only activation events count; entering or leaving the link does nothing.
         if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // For example, an activation at 5000 ms followed by one at 5600 ms fails the check
            // (4600 > 5000 is false) and is ignored; one at 6100 ms passes.
            if (System.currentTimeMillis() - doubleEventDelay > timeActionExecuted) {
               final String description = e.getDescription();
               // The timestamp is updated only when the link matches, so other links do not reset
               // the delay window.
               if (description.contains(SYNERGY_ACTION)) {
                  timeActionExecuted = System.currentTimeMillis();

                  final InteractiveComponentFolderCreator componentFolderCreator = new InteractiveComponentFolderCreator(getClientObject());
                  componentFolderCreator.showDialog(EmptyRunnable.instance);
               }
            }
         }
      }

      @Override
      public void focusGained(FocusEvent e) {
         // The line border is shown only when the event's text names a traversal cause. Focus
         // arriving for other reasons keeps the normal border.
         if (e.toString().contains("cause=TRAVERSAL_"))
         {
            textPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4),
                                                                  BorderFactory.createLineBorder(Color.BLACK, 1)));
         }
      }

      @Override
      public void focusLost(FocusEvent arg0) {
         // A temporary focus loss keeps the focus border; only a permanent loss restores the
         // normal one.
         if (!arg0.isTemporary()) {
            textPane.setBorder(normalBorder);
         }
      }
   }

   /**
    * Reacts to search-panel edits: the pane is marked modified first, so the enabled-state refresh
    * that follows reads the state after the change.
    */
   private class ControlChangeListener implements javax.swing.event.ChangeListener
   {
      @Override
      public void stateChanged(ChangeEvent event)
      {
         setContentsModified(true);
         updateEnabledStates();
      }
   }

   /**
    * Describes the rule's `baseline_selection_mode` attribute as mapped text, with each search
    * mode shown under its localized label.
    */
   public static AttributeGroup.AttributeInfo getBaselineSelectionMode(final ClientProcessRule rule)
   {
      return AttributeInfoFactory.createMappedTextAttrInfo(rule,
                                                           "baseline_selection_mode",
                                                           getBaselineSelectionModeMapping(),
                                                           "ProcessRulePropertiesFindUsingLabel");
   }

   /**
    * Maps each baseline search mode to its display label.
    */
   private static Map<Object, Object> getBaselineSelectionModeMapping()
   {
      Map<Object, Object> stringLabelMap = Factories.hashMap();
      stringLabelMap.put(ProcessRule.BaselineSearchMode.LatestBaseline,
                               GuiTools.getLabel("CompareProcessRuleFindUsingComboLatestBaselineItem"));
      stringLabelMap.put(ProcessRule.BaselineSearchMode.LatestStaticProjects,
                               GuiTools.getLabel("CompareProcessRuleFindUsingComboLatestStaticProjItem"));
      stringLabelMap.put(ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects,
                               GuiTools.getLabel("CompareProcessRuleFindUsingComboLatestBuildMgrProjItem"));
      stringLabelMap.put(ProcessRule.BaselineSearchMode.DefinedOnProcessRule,
                               GuiTools.getLabel("CompareProcessRuleFindUsingComboSpecificBaselineItem"));
      stringLabelMap.put(ProcessRule.BaselineSearchMode.DefinedOnProjectGrouping,
                               GuiTools.getLabel("CompareProcessRuleFindUsingComboProjectGroupingItem"));
      // The "..." key maps to itself, so that value is shown unchanged.
      stringLabelMap.put("...", "...");
      return stringLabelMap;
   }

}
