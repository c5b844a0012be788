package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.CommentPanel;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Constructs the elements displayed in a property pane for a baseline object.
 * The baseline pane contains a general attributes panel and the following tabbed panels:
 * <ul>
 * <li>Description - displays the description of the baseline.<li>
 * <li>Projects - displays the list of projects which are baselined as part of this baseline.<li>
 * <li>Tasks - displays the list of tasks which are baselined as part of this baseline.<li>
 * <li>Change Requests - displays the list of change requests which are baselined as part of
 * this baseline, if the change server is enabled.<li>
 * </ul>
 *
 */
@Version("%full_filespec: BaselinePaneElements.java,BJ#28:java:J#1 %")
public class BaselinePaneElements extends PropertyPaneElements<ClientBaseline>
{
   /**
    * Serialization version for this pane; the nested panels each declare their own.
    */
   private static final long serialVersionUID = 1;

   /**
    * Each table panel below gets its own ID; the three values differ.
    */
   private static final String PROJECTS_TABLE_ID = "BASELINE_PROJECTS_TABLE";
   private static final String TASKS_TABLE_ID = "BASELINE_TASKS_TABLE";
   private static final String CHANGE_REQUESTS_TABLE_ID = "BASELINE_CHANGE_REQUESTS_TABLE";

   /**
    * Constructor for this class.
    *
    * @param clientObject the baseline which is being used to construct the property pane.
    * @param inReadOnlyMode flag indicating whether this pane is being used in read only mode.
    */
   public BaselinePaneElements(ClientBaseline clientObject, int inReadOnlyMode)
   {
      super(clientObject, inReadOnlyMode);
   }

   /**
    * The baseline pane supplies an empty toolbar string.
    */
   public String getToolBar()
   {
      return "";
   }

   public String getHelpTopic()
   {
      return "Baseline_Properties_Panel";
   }

   /**
    * Constructs the panels and tab pages that will be displayed on this
    * pane. The property pane will contain the following tabbed panels: Properties, Description,
    * Projects, Tasks, and Change Requests.
    *
    * @param owner the object which we can use to create dialogs.
    */
   public void build(ContextOwner owner)
   {
      // The base build runs before any page is added here. The addPage calls below then run in
      // this order: Properties, Description, Projects, Tasks, then Change Requests.
      super.build(owner);

      // One context is shared by every table page built below; the number is passed as given.
      DeferredShowTablePanel.Context tableContext =
         new DeferredShowTablePanel.Context(getContextPane(), PaneManager.BASELINE_PROPERTY_PANE);

      // The attribute and description panels are built eagerly here. The table panels get no build
      // call and fetch their rows through getObjectsToBeDisplayed.
      AttributePanel attrPanel = new BaselineAttributePanel(getClientObject(), getErrorSupport());
      attrPanel.build();
      // Every page reports property changes to the same listener, so a change on any tab reaches
      // this pane.
      attrPanel.addPropertyChangeListener(getMyChangeEventListener());
      this.addPage(GuiTools.getLabel("PropertiesLabel"), attrPanel);

      AttributePanel commentPanel = new BaselineCommentPanel(getClientObject(), getErrorSupport());
      commentPanel.build();
      commentPanel.addPropertyChangeListener(getMyChangeEventListener());
      this.addPage(GuiTools.getLabel("DescriptionLabel"), commentPanel);

      ProjectsPanel projectsPanel = new ProjectsPanel(getClientObject(), tableContext);
      projectsPanel.addPropertyChangeListener(getMyChangeEventListener());
      this.addPage(GuiTools.getLabel("BaselinePropertiesProjectsTabLabel"), projectsPanel);

      TasksPanel tasksPanel = new TasksPanel(getClientObject(), tableContext);
      tasksPanel.addPropertyChangeListener(getMyChangeEventListener());
      this.addPage(GuiTools.getLabel("BaselinePropertiesTasksTabLabel"), tasksPanel);

      // The Change Requests tab is added only when the change server is enabled; otherwise the
      // pane has four pages.
      if (CcmClient.getContext().isChangeServerEnabled())
      {
         ChangeRequestsPanel changeRequestsPanel = new ChangeRequestsPanel(getClientObject(), tableContext);
         changeRequestsPanel.addPropertyChangeListener(getMyChangeEventListener());
         this.addPage(GuiTools.getLabel("BaselinePropertiesChangeRequestsTabLabel"), changeRequestsPanel);
      }
   }

   /**
    * Concrete subclass of AttributePanel which adds some specific behavior for
    * baselines. The attribute panel displays custom attributes and general attributes.
    */
   private static class BaselineAttributePanel extends AttributePanel
   {
      private static final long serialVersionUID = 1;

       /**
        * Constructor for this class.
        *
        * @param client the baseline for which we are constructing this attribute panel.
        * @param errorSupport an object which we can use to display errors which occur when gathering information for
        * the panels.
        */
      public BaselineAttributePanel(ClientBaseline client, ErrorSupport errorSupport)
      {
         super(client, errorSupport);
      }

      /**
       * Narrows the return type; the cast holds because the constructor only accepts a
       * ClientBaseline.
       */
      public ClientBaseline getClientObject()
      {
         return (ClientBaseline)super.getClientObject();
      }

      /**
       * Constructs the sub panels which will be displayed in this attribute panel.
       */
      protected void addPanes()
      {
         // The custom attributes pane is added before the general one.
         addAttributePane(new CustomAttributePane());
         addAttributePane(new GeneralAttributePane());
      }

      /**
       * Gets the attributes which this panel will use when constructing its sub panels. Includes
       * the attributes which need to be accessible in order to do this, not necessarily the attributes
       * which will be displayed.
       *
       * @return the attributes which this panel will use.
       */
      protected java.util.Collection<String> getAttributesUsedByPanel()
      {
         // These are the attributes the general pane reads. Build, owner, release, status and
         // purpose are shown, and status is also read to decide whether name and build are
         // editable. The list from Arrays.asList has a fixed size.
         return Arrays.asList(new String[]{
                                 "build",
                                 "owner",
                                 "release",
                                 "status",
                                 "purpose"
                              });
      }

      /**
       * An attribute panel which displays general information about baseline objects
       * including the name and build (editable for build managers while the baseline is not released),
       * the creator and status, the release and purpose, and the creation time.
       */
      private class GeneralAttributePane extends AttributePanel.AttributePane
      {
         /**
          * Gets the components which will be displayed to the user.
          *
          * @return the components for this attribute pane.
          */
         protected java.util.List<AttributeGroup> getAttributeComponents()
         {
            // Must run on the Swing event dispatch thread; this is asserted before any attribute
            // is read.
            GuiTools.assertEventDispatchThread();

            List<AttributeGroup> groups = Factories.arrayList();

            // Basic Information
            String groupTitle = GuiTools.getLabel("PropertiesBasicGroupLabel");
            List<AttributeGroup.AttributeInfo> fieldInfos = Factories.arrayList();
            com.torlavex.cm.ccm_client.models.ModelFactory.Editability editability;
            try
            {
               // Editable only for a build manager, and only while the status is not "released".
               // Because of &&, the status is not read when the privilege is missing. Example: a
               // build manager viewing a "published" baseline gets Editable; a "released" one gets
               // Uneditable.
               editability = CcmClient.hasBuildManagerPrivilege() &&
                             !BaselineAttributePanel.this.getClientObject().getStatus().equals("released") ?
                             ModelFactory.Editability.Editable :
                             ModelFactory.Editability.Uneditable;
            }
            catch (CcmException e)
            {
               // A failure reading the privilege or the status is reported. The fields then fall
               // back to read-only, so the pane still builds.
               BaselineAttributePanel.this.getErrorSupport().reportError(e);
               editability = ModelFactory.Editability.Uneditable;
            }
            // Name and build share the computed editability; every other field in this pane is
            // always uneditable.
            fieldInfos.add(AttributeInfoFactory.getNameAttrInfo(BaselineAttributePanel.this.getClientObject(), editability));
            // Build uses a multi-line field, unlike the single-line fields below.
            fieldInfos.add(AttributeInfoFactory.createMultiLineEditAttrInfo(BaselineAttributePanel.this.getClientObject(), "build",
                           "BuildLabel", editability));
            fieldInfos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(BaselineAttributePanel.this.getClientObject(), "owner",
                           "CreatorLabel", ModelFactory.Editability.Uneditable));
            fieldInfos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(BaselineAttributePanel.this.getClientObject(), "status",
                           "StatusLabel", ModelFactory.Editability.Uneditable));
            groups.add(new AttributeGroup(groupTitle, fieldInfos));

            // Update Information
            groupTitle = GuiTools.getLabel("BaselinePropertiesUpdateGroupLabel");
            fieldInfos = Factories.arrayList();
            // This overload also passes the attribute type "string".
            fieldInfos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(BaselineAttributePanel.this.getClientObject(), "release", "string",
                           "ObjectReleaseLabel", ModelFactory.Editability.Uneditable));
            fieldInfos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(BaselineAttributePanel.this.getClientObject(), "purpose",
                           "PurposeLabel", ModelFactory.Editability.Uneditable));
            groups.add(new AttributeGroup(groupTitle, fieldInfos));

            // Date Information
            groupTitle = GuiTools.getLabel("BaselinePropertiesDateGroupLabel");
            fieldInfos = Factories.arrayList();
            // Creation time is the only field in the date group.
            fieldInfos.add(AttributeInfoFactory.getCreationTimeAttrInfo(BaselineAttributePanel.this.getClientObject()));
            groups.add(new AttributeGroup(groupTitle, fieldInfos));

            // Returns three groups in order: basic, update, date.
            return groups;
         }
      }
   }

   /**
    * Concrete subclass of CommentPanel which adds some specific behavior for baseline
    * objects. The comment panel displays the editable description of the baseline
    * object.
    */
   private static class BaselineCommentPanel extends CommentPanel
   {
      private static final long serialVersionUID = 1;

      /**
       * Constructor for this class.
       *
       * @param baseline the baseline which this panel will display.
       * @param errorSupport an object which we can use to display errors which occur when gathering
       * information for the panel.
       */
      public BaselineCommentPanel(ClientBaseline baseline, ErrorSupport errorSupport)
      {
         super(baseline, errorSupport);
      }

      /**
       * Subclasses implement this method to get the attribute info object for the specific
       * comment attribute.
       *
       * @return the AttributeInfo object for the comment attribute of the specific clientObject of this
       * class.
       */
      public AttributeGroup.AttributeInfo getCommentAttributeInfo()
      {
         // The description is always editable, regardless of privilege or release status, and an
         // empty label is passed. It must name the same attribute as getCommentAttributeName.
         return AttributeInfoFactory.createMultiLineEditAttrInfo(getClientObject(),
                "description", "string", "",
                ModelFactory.Editability.Editable);
      }

      /**
       * Subclasses implement this method to return the type specific string used as the name of the
       * comment attribute in a particular specific subclass of ClientObject.
       *
       * @return the name of the comment attribute.
       */
      protected String getCommentAttributeName()
      {
         // Must match the attribute used in getCommentAttributeInfo.
         return "description";
      }
   }

   /**
    * Panel which contains a table displaying the projects which are associated with the baseline.
    */
   private static class ProjectsPanel extends DeferredShowTablePanel<ClientProject>
      implements Cleanable
   {
      private static final long serialVersionUID = 1;

     /**
      * Constructor for this class.
      *
      * @param baseline the baseline object which the panel will display associated projects for.
      * @param tableContext object which details the context in which this table is being used.
      */
      public ProjectsPanel(ClientBaseline baseline, DeferredShowTablePanel.Context tableContext)
      {
         super(baseline, PROJECTS_TABLE_ID, tableContext);
      }

      /**
       * Subclasses implement this method to get the association manager to be used
       * when displaying objects associated to the subject of this pane.
       *
       * @return the association manager to be used with this panel.
       */
      protected AssociationManager<?> getAssociationManager()
      {
         return null;
      }

      /**
       * Gets the objects that should be displayed in this table.
       *
       * @return the objects that should be displayed in this table.
       * @throws CcmException if an error occurs trying to retrieve the objects.
       */
      protected Collection<ClientProject> getObjectsToBeDisplayed() throws CcmException
      {
         // Reads the baseline through subjectOfPanel, because this class does not narrow
         // getClientObject. checkedCollectionCast types the result as ClientProject, and a
         // CcmException propagates to the caller.
         return GenericsUtils.checkedCollectionCast(ClientProject.class,
                ((ClientBaseline)subjectOfPanel).getBaselineProjects(null));
      }

      /**
       * Get the message which will be displayed for the deferred operation.
       *
       * @return the message which will be displayed for the deferred operation.
       */
      protected String getDeferredOperationMessage()
      {
         // Message shown while the project query runs.
         return GuiTools.getLabel("BaselinePropertiesProjectQueryMessage");
      }

      /**
       * Creates the ClientObjectView object which specifies the configuration of this table.
       *
       * @param errorSupport an object which can be used to report errors which occur while gathering
       * data for the table.
       * @return the view used with this table.
       */
      protected ClientObjectView<ClientProject> createClientObjectView(ErrorSupport errorSupport)
      {
         // All keys carry the baselinepane.projects prefix, which keeps this table's column
         // choices and sizes apart from the task and change request tables.
         return new ClientObjectView<ClientProject>("ccm.baselinepane.projects.attributes.all",
                ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.baselinepane.projects.attributes.dcm",
                "ccm.baselinepane.projects.attributes.default", "name|version|release",
                "db.user.baselinepane.projects.attributes", "db.user.baselinepane.projects.additionalproperties",
                "user.baselinepane.projects.column.sizes", false, errorSupport, 1);
      }

      /**
       * Every action on this table is refused.
       */
      public boolean canPerformAction(int action, Point where)
      {
         return false;
      }

      /**
       * Every drop on this table is refused.
       */
      public boolean executeDrop(int action, Point where, Transferable transferable)
      {
         return false;
      }
   }

   /**
    * Panel which contains a table displaying the tasks which are associated with the baseline.
    */
   private static class TasksPanel extends DeferredShowTablePanel<ClientTask>
      implements Cleanable
   {
      private static final long serialVersionUID = 1;

      /**
       * Constructor for this class.
       *
       * @param baseline the baseline object which the panel will display associated tasks for.
       * @param tableContext object which details the context in which this table is being used.
       */
      public TasksPanel(ClientBaseline baseline, DeferredShowTablePanel.Context tableContext)
      {
         super(baseline, TASKS_TABLE_ID, tableContext);
      }

      /**
       * Narrowing cast; it holds because the constructor only takes a ClientBaseline.
       */
      protected ClientBaseline getClientObject()
      {
         return (ClientBaseline)super.getClientObject();
      }

      /**
       * Subclasses implement this method to get the association manager to be used
       * when displaying objects associated to the subject of this pane.
       *
       * @return the association manager to be used with this panel.
       */
      protected AssociationManager<?> getAssociationManager()
      {
         return null;
      }

      /**
       * Gets the objects that should be displayed in this table.
       *
       * @return the objects that should be displayed in this table.
       * @throws CcmException if an error occurs trying to retrieve the objects.
       */
      protected Collection<ClientTask> getObjectsToBeDisplayed() throws CcmException
      {
         // A CcmException from the task query propagates rather than being caught here.
         return GenericsUtils.checkedCollectionCast(ClientTask.class,
                getClientObject().getBaselineTasks(null));
      }

      /**
       * Get the message which will be displayed for the deferred operation.
       *
       * @return the message which will be displayed for the deferred operation.
       */
      protected String getDeferredOperationMessage()
      {
         // Message shown while the task query runs.
         return GuiTools.getLabel("BaselinePropertiesTaskQueryMessage");
      }

      /**
       * Creates the ClientObjectView object which specifies the configuration of this table.
       *
       * @param errorSupport an object which can be used to report errors which occur while gathering
       * data for the table.
       * @return the view used with this table.
       */
      protected ClientObjectView<ClientTask> createClientObjectView(ErrorSupport errorSupport)
      {
         // Keys carry the baselinepane.tasks prefix; the default column string is passed as given.
         return new ClientObjectView<ClientTask>("ccm.baselinepane.tasks.attributes.all",
                ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.baselinepane.tasks.attributes.dcm",
                "ccm.baselinepane.tasks.attributes.default", "%task_id|task_synopsis",
                "db.user.baselinepane.tasks.attributes", "db.user.baselinepane.tasks.additionalproperties",
                "user.baselinepane.tasks.column.sizes", false, errorSupport, 1);
      }

      /**
       * Every action on this table is refused.
       */
      public boolean canPerformAction(int action, Point where)
      {
         return false;
      }

      /**
       * Every drop on this table is refused.
       */
      public boolean executeDrop(int action, Point where, Transferable transferable)
      {
         return false;
      }
   }

   /**
    * Panel which contains a table displaying the change requests which are associated with the baseline.
    */
   private static class ChangeRequestsPanel extends DeferredShowTablePanel<ClientChangeRequest>
   {
      private static final long serialVersionUID = 1;

      /**
       * Constructor for this class.
       *
       * @param baseline the baseline object which the panel will display associated change requests for.
       * @param tableContext object which details the context in which this table is being used.
       */
      public ChangeRequestsPanel(ClientBaseline baseline, DeferredShowTablePanel.Context tableContext)
      {
         super(baseline, CHANGE_REQUESTS_TABLE_ID, tableContext);
      }

      /**
       * Narrowing cast; it holds because the constructor only takes a ClientBaseline.
       */
      protected ClientBaseline getClientObject()
      {
         return (ClientBaseline)super.getClientObject();
      }

      /**
       * Subclasses implement this method to get the association manager to be used
       * when displaying objects associated to the subject of this pane.
       *
       * @return the association manager to be used with this panel.
       */
      protected AssociationManager<?> getAssociationManager()
      {
         return null;
      }

      /**
       * Gets the objects that should be displayed in this table.
       *
       * @return the objects that should be displayed in this table.
       * @throws com.torlavex.cm.errorapi.CcmException if an error occurs trying to retrieve the objects.
       */
      protected Collection<ClientChangeRequest> getObjectsToBeDisplayed() throws CcmException
      {
         // A CcmException from the change request query propagates to the caller.
         return GenericsUtils.checkedCollectionCast(ClientChangeRequest.class,
                getClientObject().getBaselineChangeRequests(null));
      }

      /**
       * Get the message which will be displayed for the deferred operation.
       *
       * @return the message which will be displayed for the deferred operation.
       */
      protected String getDeferredOperationMessage()
      {
         return GuiTools.getLabel("BaselinePropertiesChangeRequestQueryMessage");
      }

      /**
       * Creates the ClientObjectView object which specifies the configuration of this table.
       *
       * @param errorSupport an object which can be used to report errors which occur while gathering
       * data for the table.
       * @return the view used with this table.
       */
      protected ClientObjectView<ClientChangeRequest> createClientObjectView(ErrorSupport errorSupport)
      {
         // Unlike the projects and tasks views, this view passes true for the flag before
         // errorSupport.
         return new ClientObjectView<ClientChangeRequest>("ccm.baselinepane.changerequests.attributes.all",
                ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.baselinepane.changerequests.attributes.dcm",
                "ccm.baselinepane.changerequests.attributes.default", "%change_request_id|problem_synopsis|%included",
                "db.user.baselinepane.changerequests.attributes", "db.user.baselinepane.changerequests.additionalproperties",
                "user.baselinepane.changerequests.column.sizes", true, errorSupport, 1);
      }

      /**
       * Every action on this table is refused.
       */
      public boolean canPerformAction(int action, Point where)
      {
         return false;
      }

      /**
       * Every drop on this table is refused.
       */
      public boolean executeDrop(int action, Point where, Transferable transferable)
      {
         return false;
      }
   }
}
