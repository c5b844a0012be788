package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.FolderAttributePanel;
import com.torlavex.cm.ccm_client.components.FolderTaskPanel;
import com.torlavex.cm.ccm_client.components.SecurityPanel;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Container;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Constructs the elements displayed in a property pane for a folder
 * object. The folder pane contains a general attributes panel and the
 * following tabbed panels:
 * <ul>
 * <li>Tasks - displays the list of tasks on the folder.<li>
 * <li>Transfer Sets - displays the list of transfer sets associated with the folder, if enabled.<li>
 * <li>Security - displays the security properties for the folder. Only shown if enabled and groups exist.<li>
 * </ul>
 */
@Version("%full_filespec: FolderPaneElements.java,109:java:J#1 %")
public class FolderPaneElements extends PropertyPaneElements<ClientFolder>
   implements CMSTransferable.Pastable
{
   private static final long serialVersionUID = 1;
   
   /**
    * Constructor for this class.
    * 
    * @param clientObject the folder which is being used to construct the property pane.
    * @param inReadOnlyMode flag indicating whether this pane is being used in read only mode.
    */
   public FolderPaneElements(ClientFolder clientObject, int inReadOnlyMode)
   {
      super(clientObject, inReadOnlyMode);
   }

   public String getToolBar()
   {
      return "";
   }

   public String getHelpTopic()
   {
      return "Folder_Properties_Panel";
   }

   /**
    * Constructs the panels and tab pages that will be displayed on this 
    * pane. The property pane will contain the following tabbed panels: 
    * Properties, Tasks, Transfer Sets, and Security.
    * 
    * @param owner the object which we can use to create dialogs.
    */
   public void build(ContextOwner owner)
   {
      // Must run on the event dispatch thread; this is checked before the base build starts.
      GuiTools.assertEventDispatchThread();
      
      super.build(owner);
      
      // One context is shared by the tasks and transfer sets tables; the number is passed as
      // given.
      DeferredShowTablePanel.Context tableContext = 
         new DeferredShowTablePanel.Context(getContextPane(), PaneManager.FOLDER_PROPERTY_PANE);
   
      FolderAttributePanel attrPanel = new FolderAttributePanel(getClientObject(), owner);
      attrPanel.build();
      attrPanel.addPropertyChangeListener(getMyChangeEventListener());
      this.addPage(GuiTools.getLabel("PropertiesLabel"), attrPanel);
      
      // The task panel receives this pane rather than the folder, unlike the other pages.
      Container tasksPanel = new FolderTaskPanel(this, tableContext);
      tasksPanel.addPropertyChangeListener(getMyChangeEventListener());
      this.addPage(GuiTools.getLabel("TasksLabel"), tasksPanel);

      // The Transfer Sets tab needs DCM to be initialized and the user option to be on.
      if (CcmClient.isDCMInitialized())
      {
         if (GeneralOptions.showTransferSets())
         {
            TransferSetsInfoPanel transferSetsPanel =
               new TransferSetsInfoPanel(getClientObject(), tableContext, getErrorSupport());
            this.addPage(GuiTools.getLabel("TransferSetsLabel"), transferSetsPanel);
         }
      }
   
      // The preference is checked first, so the group query runs only when the option is on.
      if (showSecurityPane() && areGroupsLoaded())
      {
         JComponent securityPanel = SecurityPanel.create(getClientObject(), getErrorSupport(), "folderPropertiesModifyCheckoutlabel", "folderRestrictPropertiesModifyCheckoutlabel");
         securityPanel.addPropertyChangeListener(getMyChangeEventListener());
         this.addPage(GuiTools.getLabel("SecurityLabel"), securityPanel);
      }
      
   }

   /**
    * Determines whether the object specified may be pasted onto this folder.
    * 
    * @param source the object being dragged onto this folder.
    * @param singlePackageName the type of the objects being dragged.
    * @param data the set of object which may be pasted onto this folder.
    * @return true if the objects may be pasted onto this folder, false otherwise.
    */
   public boolean pasteEnabled(Object source, String singlePackageName, Collection<?> data)
   {
      // An empty drop is never enabled; paste relies on this because it reads the first element.
      if (data.isEmpty())
         return false;
      // Transfer sets are tested before folder modifiability, so they may be accepted even when
      // the folder is not modifiable.
      if (TransferSetsInfoPanel.canPasteTransferSets(source, singlePackageName, data))
         return true;
      // Tasks need a modifiable folder, a folder as the drag source, and a package name that is
      // null or "FolderAddedTasks".
      if (getClientObject().isModifiable() && source instanceof ClientFolder &&
          (singlePackageName == null || singlePackageName.equals("FolderAddedTasks")))
      {
         // Only tasks may be pasted onto a folder.
         for (Iterator<?> iter = data.iterator(); iter.hasNext();)
         {
            // A single non-task element rejects the whole drop.
            if (!(iter.next() instanceof ClientTask))
               return false;
         }
         return true;
      }
      return false;
   }
   
   /**
    * Pastes the transfer sets or tasks in the collection onto this folder.
    * 
    * @param source the object the dragged object originally came from.
    * @param singlePackageName the type of the objects being dragged (unused)
    * @param data the objects to be pasted onto this folder.
    */
   public void paste(Object source, String singlePackageName, Collection<?> data) throws CcmException
   {
      // Transfer sets are handled first; when they are pasted, nothing else happens.
      if (TransferSetsInfoPanel.pasteTransferSets(source, data))
         return;
      ClientFolder folder = getClientObject();
      // Only the first element is tested here; this relies on data being non-empty and all tasks,
      // as pasteEnabled requires.
      if (folder.isModifiable() && data.iterator().next() instanceof ClientTask)
      {
         folder.paste(GenericsUtils.checkedCollectionCast(ClientTask.class, data));
      }
   }
   
   /**
    * Determines whether the security pane is enabled in the user's options.
    * 
    * @return true if the security pane should be displayed, false otherwise.
    */
   private boolean showSecurityPane()
   {
      // The user setting, else the site setting, as the options page saves them.
      return GeneralOptions.showSecurityPane();
   }
      
   /**
    * Determines whether the current user has access to at least one group.
    * 
    * @return true if the current user has access to at least one group, false otherwise.
    */
   private boolean areGroupsLoaded()
   {
      boolean groupsLoaded = false;
      try
      {
         if (!CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext()).isEmpty())
         {
            groupsLoaded = true;
         }
      }
      catch (CcmException e)
      {
         // A failure is reported and treated as no groups, so the Security tab is left out.
         getErrorSupport().reportError(e);
      }
      return groupsLoaded;
   }
   
   /**
    * Gets the label of this object, formatted with the folder ID.
    * 
    * @return the Folder specific label for the folder.
    */
   public String getObjectLabel()
   {
      String label;
      try
      {
         // For example, a pattern "Folder {0}" with folder ID 12 gives "Folder 12".
         label = MessageFormat.format(GuiTools.getLabel("FolderLabel"),
                                      getClientObject().getFolderID());
      }
      catch (CcmException e)
      {
         getErrorSupport().reportError(e);
         // On failure the label is empty rather than the exception propagating.
         label = "";
      }
      return label;
   }
   
   /**
    * Determines whether any changes made to the subject of the pane will break from one or more
    * folder templates. This is done using
    * <code>FolderModifyCmd.modifyWillBreakFromFolderTemplate()</code>.
    * 
    * @param cmd the command which will commit the changes to the server.
    * @param errorSupport used to display messages if an exception occurs.
    * 
    * @return whether the changes made to the pane will break from one or more folder templates.
    */
   public static boolean modifyWillBreakFromFolderTemplate(FolderModifyCmd cmd, 
                                                           ErrorSupport errorSupport)
   {
      try
      {
         return cmd.modifyWillBreakFromFolderTemplate();
      }
      catch (CcmException e)
      {
         // On failure this returns false, so the caller sees no template break.
         errorSupport.reportError(e);
         return false;
      }
   }   
   
   /**
    * Gets an attribute info object which displays the "Adding Tasks" type property as text.
    * 
    * @param folder the folder to using
    * @return an attribute info object which will display the property.
    */
   public static AttributeGroup.AttributeInfo getAddTasksInfoTextDisplay(ClientFolder folder)
   {
      // Typing the attribute as boolean makes its values Boolean, matching the keys of the mapping
      // below.
      folder.setAttributeType("add_tasks_manually", "boolean");
      Map<Boolean, String> addingTaskLocalizationMapping = Factories.hashMap();
      // True shows the "manually" label; false shows the "using query" label.
      addingTaskLocalizationMapping.put(Boolean.TRUE, GuiTools.getLabel("ManuallyRadioButtonLabel"));
      addingTaskLocalizationMapping.put(Boolean.FALSE, GuiTools.getLabel("UsingQueryRadioButtonLabel"));
      return AttributeInfoFactory.createMappedTextAttrInfo(folder,
                                                                "add_tasks_manually",
                                                                addingTaskLocalizationMapping,
                                                                "AddTaskLabel");
   }
   
   public static AttributeGroup.AttributeInfo getModifiableByAttributeInfo(ClientFolder folder, 
                                                            ModelFactory.Editability editability)
   {
      AttributeGroup.AttributeInfo attrInfo;
      // Both branches show "status" through the same localization mapping. The editable branch
      // uses a combo box marked Undeleteable; the other shows read-only mapped text.
      if (editability == ModelFactory.Editability.Editable)
      {
         attrInfo =
            AttributeInfoFactory.createComboBoxAttrInfo(folder, "status", "string", 
                                                        ClientFolder.getModifiableByLocalizationMapping(), 
                                                        ModelFactory.DeleteAbility.Undeleteable, "FolderModifiableByLabel");
         
      }
      else
      {
         attrInfo = AttributeInfoFactory.createMappedTextAttrInfo(folder, "status", 
                                                                  ClientFolder.getModifiableByLocalizationMapping(), 
                                                                  "FolderModifiableByLabel");
      }
      return attrInfo;
   }   
}
