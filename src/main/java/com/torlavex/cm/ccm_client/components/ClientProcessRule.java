/*
 * Wraps a back-end process rule, which is either generic or release-specific, and exposes its
 * attributes and related objects to the client. Related folders, folder templates, release,
 * baseline and source generic rule are each loaded through an AssociationManager that is built on
 * first use and turns back-end objects into cached client objects. Cut and paste read the current
 * folder and folder-template sets, change a copy, and send the whole sets back through the modify
 * command that fits the rule's kind. Setting the purpose also updates member_status, using the
 * member status of the named purpose. Folders belong only to release-specific rules: a generic
 * rule reports none and refuses folder cuts and pastes.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This wraps a {@link ProcessRule}.
 */
@Version("%full_filespec: ClientProcessRule.java,BJ#42:java:J#1 %")
public class ClientProcessRule extends ClientCmObject {
  private static final long serialVersionUID = 1L;

  public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES =
          ClientUtils.createAttributeNameList("displayname", "owner",
                  "purpose", "release", "baseline_selection_mode", "is_generic_pr_in_process_of", "create_time",
                  "modify_time");


  /**
   * Attributes requested whenever process rules are loaded for the client. The static block runs
   * once when the class loads, so the DCM-only names are included only if DCM was already
   * initialized at that moment.
   */
  private static final Set<String> MINIMUM_ATTRIBUTE_NAMES;

  static {
    Set set = Factories.hashSet();
    set.addAll(ClientObject.getMinimumAttributeNames());
    set.add("purpose");
    set.add("baseline_selection_mode");
    set.add("case_preserved_name");
    // Need to get dcm attributes only when they are part of dcm
    if (CcmClient.isDCMInitialized()) {
      set.add("modifiable_in");
      set.add("created_in");
    }
    // Wrapped as unmodifiable because getMinimumAttributeNames hands this one shared set to every
    // caller.
    MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableSet(set);
  }

  /**
   * These managers stay null until their getter is first called. After that the same instance is
   * reused for the life of this wrapper.
   */
  private AssociationManager<?> folderTemplateAssociationManager;
  private AssociationManager<?> folderAssociationManager;
  private AssociationManager<?> releaseAssociationManager;
  private AssociationManager<ClientBaseline> baselineAssociationManager;
  private AssociationManager<?> createdFromAssociationManager;

  /**
   * The assert is checked only when assertions are enabled. isReleaseSpecificRule treats every
   * rule that is not release-specific as generic, and the casts to GenericProcessRule depend on
   * that.
   */
  public ClientProcessRule(ProcessRule controlledObject) {
    super(controlledObject);
    assert controlledObject instanceof GenericProcessRule || controlledObject instanceof ReleaseSpecificProcessRule
            : "Process rule is neither generic nor release-specific.";
  }

  /**
   * Neither name is a stored attribute. baseline_selection_mode is computed by calling
   * getBaselineSearchMode when its value model is read, and modifiable_in comes from the shared
   * DCM control-mode model.
   */
  protected ValueModel createValueModel(String attributeName) {
    // baseline_selection_mode and modifiable_in are pseudo attributes
    if("baseline_selection_mode".equals(attributeName)) {
      addPseudoAttrName(attributeName);
      return new ApiDerivedValueModel() {
        protected Object callApi() throws CcmException {
          return ClientProcessRule.this.getBaselineSearchMode();
        }
      };
    } else if("modifiable_in".equals(attributeName)) {
      addPseudoAttrName(attributeName);
      return createDcmControlModeValueModel(this);
    } else {
      return super.createValueModel(attributeName);
    }
  }

  protected java.util.Collection<String> getThisMinimumAttributeNames() {
    return getMinimumAttributeNames();
  }


  /**
   * Sets the value of an attribute.
   *
   * @return The state of the attribute after this operation.
   * @throws CcmException
   */
  public Attribute setAttribute(String attributeName, String attributeType, Object newValue, Attribute extraDataValue) throws CcmException {
    // If purpose is set also reflect it in member_status
    if("purpose".equals(attributeName)) {
      // A null purpose clears member_status. Otherwise the purpose is looked up by its string form
      // and its member status is copied, so a purpose whose member status is S sets member_status
      // to S.
      String memberStatus = null;
      if(newValue == null) {
        memberStatus = null;
      } else {
        memberStatus = CcmClient.getCmRoot().purposeUtils().getPurposeByName(CcmClient.getContext(), newValue.toString())
                .getMemberStatus();
      }
      // Update member_status to match the purpose
      super.setAttribute("member_status", attributeType, memberStatus, extraDataValue);
      // Now update the purpose
      return buildAttribute(attributeName, attributeType, newValue);
    } else {
      // Only purpose gets special handling; every other attribute goes straight to the superclass.
      return super.setAttribute(attributeName, attributeType, newValue, extraDataValue);
    }
  }

  protected Attribute makeUpdateAttribute(String attributeName, String attributeType, Object newValue) throws CcmException {
    // If purpose is set, the update is sent as member_status
    if("purpose".equals(attributeName)) {
      // Same purpose-to-member-status lookup as in setAttribute. Here the outgoing update carries
      // member_status instead of purpose, so the back end receives only the derived value.
      String memberStatus = null;
      if(newValue == null) {
        memberStatus = null;
      } else {
        memberStatus = CcmClient.getCmRoot().purposeUtils().getPurposeByName(CcmClient.getContext(), newValue.toString())
                .getMemberStatus();
      }
      return buildAttribute("member_status", attributeType, memberStatus);
    } else {
      return super.makeUpdateAttribute(attributeName, attributeType, newValue);
    }
  }

  public String toString() {
    // When the GUI setting asks for display names, a CcmException while reading attributes is
    // swallowed and the inherited toString is returned instead.
    if(GuiTools.showDisplayNameForProcessRule()) {
      try {
        return getDisplayName();
      } catch (CcmException e) {
        // Fall Thru
      }
    }
    return super.toString();
  }

  public boolean isPasteable(ClientObject clientObject) {

    // Folder templates may be pasted into any rule, but folders only into a release-specific rule,
    // matching the checks in cut and paste.
    return clientObject instanceof ClientFolderTemplate || (clientObject instanceof ClientFolder && isReleaseSpecificRule());
  }

  public void cut(Collection<? extends ClientObject> removedObjects) throws CcmException {
    // Must run off the event dispatch thread, because reading the current folders and templates
    // can block on the back end.
    GuiTools.assertNotEventDispatchThread();
    // The sets are copied into new hash sets so that removing items does not change the lists the
    // association managers hold. The complete remaining sets are then written back.
    Collection ftSet = Factories.hashSet(toApiObjects(FolderTemplate.class, getFolderTemplates()));
    Collection fSet = Factories.hashSet(toApiObjects(Folder.class, getFolders()));

    for(ClientObject object : removedObjects) {
      if(object instanceof ClientFolderTemplate) {
        ftSet.remove(((ClientFolderTemplate)object).getControlledObject());
      } else if(object instanceof ClientFolder) {
        // The exception is thrown before updateFoldersAndTemplates runs, so an invalid cut sends
        // nothing to the back end. Objects that are neither folders nor folder templates are
        // silently skipped.
        if(!(isReleaseSpecificRule())) {
          throw new IllegalArgumentException("Attempt to cut a folder into a generic process rule");
        }
        fSet.remove(((ClientFolder)object).getControlledObject());
      }
    }
    updateFoldersAndTemplates(fSet, ftSet);
  }

  public void paste(Collection<? extends ClientObject> newObjects) throws CcmException {
    GuiTools.assertNotEventDispatchThread();
    // Working on hash sets means pasting an object that is already associated changes nothing.
    Collection ftSet = Factories.hashSet(toApiObjects(FolderTemplate.class, getFolderTemplates()));
    Collection fSet = Factories.hashSet(toApiObjects(Folder.class, getFolders()));

    for(ClientObject object : newObjects) {
      if(object instanceof ClientFolderTemplate) {
        ftSet.add(((ClientFolderTemplate)object).getControlledObject());
      } else if(object instanceof ClientFolder) {
        // As in cut, a folder aimed at a generic rule stops the whole paste before any back-end
        // call.
        if(!(isReleaseSpecificRule())) {
          throw new IllegalArgumentException("Attempt to paste a folder into a generic process rule");
        }
        fSet.add(((ClientFolder)object).getControlledObject());
      }
    }
    updateFoldersAndTemplates(fSet, ftSet);
  }

  /**
   * You can only add or remove folders from a release-specific rule.
   * Whenever you use this method on a generic rule, you must pass in an empty <code>folders</code> set.
   *
   * @throws CcmException
   */
  private void updateFoldersAndTemplates(Collection<Folder> folders, Collection<FolderTemplate> folderTemplates) throws CcmException {
    // The chosen command decides what is sent. A release-specific rule updates both folders and
    // folder templates in one command.
    if(isReleaseSpecificRule()) {
      ReleaseSpecificProcessRuleModifyCmd cmd = ((ReleaseSpecificProcessRule)getControlledObject()).getReleaseSpecificProcessRuleModifyCmd(CcmClient.getContext());
      cmd.setFolderTemplates(folderTemplates);
      cmd.setFolders(folders);
      cmd.execute();
    } else {
      // A generic rule sends only folder templates. The folders argument is expected to be empty,
      // which holds for cut and paste because the folder manager reports no folders for a generic
      // rule.
      GenericProcessRuleModifyCmd cmd = ((GenericProcessRule)getControlledObject()).getGenericProcessRuleModifyCmd(CcmClient.getContext());
      cmd.setFolderTemplates(folderTemplates);
      assert folders.isEmpty();
      cmd.execute();
    }
  }

  public ProcessRule getControlledObject() {
    return (ProcessRule)super.getControlledObject();
  }

  public String getDisplayName() throws CcmException {
    // For a release-specific rule, release R and name N give the display name R:N. A generic rule
    // shows only its case-preserved name.
    if(isReleaseSpecificRule()) {
      return getAttributeValue("release") + ":" + getAttributeValue("case_preserved_name");
    }
    return ((String)getAttributeValue("case_preserved_name"));
  }

  protected String getDisplayNameTemplate() {
    // Mirrors getDisplayName as a template string, so both produce the same text.
    if(isReleaseSpecificRule()) {
      return "%release:%case_preserved_name";
    }
    return "%case_preserved_name";
  }

  public boolean isReleaseSpecificRule() {
    // The rule's kind is fixed by the runtime type of the wrapped object, not by any attribute.
    return getControlledObject() instanceof ReleaseSpecificProcessRule;
  }

  public ProcessRule.BaselineSearchMode getBaselineSearchMode() throws CcmException {
    return getControlledObject().getBaselineSearchMode(CcmClient.getContext());
  }

  public List<ProcessRule.SearchOrderItem> getBaselineSearchOrder() throws CcmException {
    return getControlledObject().getBaselineSearchOrder(CcmClient.getContext());
  }

  /**
   * Gets a collection of projects that are fixed baselines
   * in this release-specific process rule.
   *
   * @return a collection of {@link ClientProject} objects or an empty collection if this is a generic process rule
   * @throws CcmException
   */
  public Collection<ClientProject> getBaselineProjects() throws CcmException {
    // A generic rule returns this empty list without calling the back end.
    List returnList = Factories.arrayList();
    if(!isReleaseSpecificRule()) {
      return returnList;
    }
    Collection projects = ((ReleaseSpecificProcessRule)getControlledObject()).getBaselineProjects(CcmClient.getContext(), ClientProject.getMinimumAttributeNames());
    return ClientObjectCache.getClientObjects(ClientProject.class, projects);
  }

  public AssociationManager<ClientBaseline> getBaselineAssociationManager() {
    // The loader casts to ReleaseSpecificProcessRule, so this manager is meant for
    // release-specific rules only. It yields an empty list when the rule has no baseline, and
    // otherwise a one-element set holding the cached client baseline.
    if(baselineAssociationManager == null) {
      baselineAssociationManager = new AssociationManager<ClientBaseline>(this, "baseline_in_rt", false) {
        protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
          Baseline baseline = ((ReleaseSpecificProcessRule)ClientProcessRule.this.getControlledObject()).getBaseline(CcmClient.getContext(), ClientBaseline.getMinimumAttributeNames());
          if(baseline == null) {
            return Collections.emptyList();
          }
          return Collections.singleton(ClientObjectCache.getClientObject(ClientBaseline.class, baseline));
        }
      };
    }
    return baselineAssociationManager;
  }

  public AssociationManager<?> getReleaseAssociationManager() {
    if(releaseAssociationManager == null) {
      // Also casts to ReleaseSpecificProcessRule and always returns a one-element set holding the
      // rule's release.
      releaseAssociationManager = new AssociationManager<ClientProcessRule>(this, "release", false) {
        protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
          Release release = ((ReleaseSpecificProcessRule)ClientProcessRule.this.getControlledObject()).getRelease(CcmClient.getContext(), ClientRelease.getMinimumAttributeNames());
          return Collections.singleton(ClientObjectCache.getClientObject(ClientRelease.class, release));
        }
      };
    }
    return releaseAssociationManager;
  }

  public AssociationManager<?> getCreatedFromAssociationManager() {
    if(createdFromAssociationManager == null) {
      createdFromAssociationManager = new AssociationManager<ClientProcessRule>(this, "generic_pr", false) {
        protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
          // A generic rule, or a release-specific rule with no source generic rule, yields an
          // empty collection.
          if(!ClientProcessRule.this.isReleaseSpecificRule()) {
            return Collections.emptyList();
          }
          GenericProcessRule rule = ((ReleaseSpecificProcessRule)ClientProcessRule.this.getControlledObject()).getGenericProcessRuleCreatedFrom(CcmClient.getContext(), ClientProcessRule.getMinimumAttributeNames());
          if(rule == null) {
            return Collections.emptyList();
          }
          return Collections.singleton(ClientObjectCache.getClientObject(ClientProcessRule.class, rule));
        }
      };
    }
    return createdFromAssociationManager;
  }

  /**
   * @return the manager of the {@link ClientFolder} objects of this rule; a generic rule has no folders.
   */
  public synchronized AssociationManager<?> getFoldersAssociationManager() {
    // This getter is synchronized, so concurrent first calls on the same rule share one manager
    // and its cached folders.
    if(folderAssociationManager == null) {
      folderAssociationManager = new AssociationManager<ClientFolder>(this, "folder_in_rpt", true) {
        protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
          if (!ClientProcessRule.this.isReleaseSpecificRule()) {
            return Collections.emptyList();
          }
          // Folders are fetched with ClientFolder's minimum attributes and mapped through the
          // object cache, so one back-end folder keeps one client wrapper.
          Set folders = ((ReleaseSpecificProcessRule)ClientProcessRule.this.getControlledObject()).getFolders(CcmClient.getContext(), ClientFolder.getMinimumAttributeNames());
          return GenericsUtils.cast(Object.class, ClientObjectCache.getClientObjects(ClientObject.class, folders));
        }
      };
    }
    return folderAssociationManager;
  }

  public synchronized AssociationManager<?> getFolderTemplatesAssociationManager() {
    if (folderTemplateAssociationManager == null) {
      folderTemplateAssociationManager = new AssociationManager<ClientFolderTemplate>(this, "folder_template_in_rpt", true) {
        protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
          // Unlike folders, templates are loaded for both kinds of rule.
          Set templates = ClientProcessRule.this.getControlledObject().getFolderTemplates(CcmClient.getContext(), ClientFolderTemplate.getMinimumAttributeNames());
          return GenericsUtils.cast(Object.class, ClientObjectCache.getClientObjects(ClientObject.class, templates));
        }
      };
    }
    return folderTemplateAssociationManager;
  }

  /**
   * Only the folder and folder-template caches are cleared. The release, baseline and created-from
   * managers keep their loaded contents.
   */
  public void cleanup() {
    if(folderAssociationManager != null)
      folderAssociationManager.clear();
    if(folderTemplateAssociationManager != null)
      folderTemplateAssociationManager.clear();
  }

  /**
   * This can cause blocking.
   *
   * @return the folders or an empty collection if no folders or this is a generic process rule
   * @throws CcmException if one is thrown by DCM OM
   */
  public Collection<ClientFolder> getFolders() throws CcmException {
    // Either returns the manager's cached folders or loads them from the back end on first use,
    // which may block.
    AssociationManager<?> m = getFoldersAssociationManager();
    return GenericsUtils.checkedCollectionCast(ClientFolder.class, m.getAssociatedObjects());
  }

  /**
   * This can cause blocking.
   *
   * @return the folder templates or an empty collection
   * @throws CcmException if one is thrown by DCM OM
   */
  public Collection<ClientFolderTemplate> getFolderTemplates() throws CcmException {
    AssociationManager<?> m = getFolderTemplatesAssociationManager();
    return GenericsUtils.checkedCollectionCast(ClientFolderTemplate.class, m.getAssociatedObjects());
  }

  public static Set<String> getMinimumAttributeNames() {
    return MINIMUM_ATTRIBUTE_NAMES;
  }

  public static ProcessRuleUtils.ProcessRuleComparison compareFolders(ClientProcessRule pr1, ClientProcessRule pr2, Collection<String> attributeNames)
          throws CcmException {
    // The comparison itself is done by the back end's process-rule utilities, with attributeNames
    // passed through unchanged.
    ProcessRuleUtils.ProcessRuleComparison comp = CcmClient.getCmRoot().processRuleUtils().compareFoldersAndFolderTemplates(
            CcmClient.getContext(), pr1.getControlledObject(), pr2.getControlledObject(), attributeNames);
    return comp;
  }

  public static ClientQuery<ClientObject> query(QueryHelper queryHelper, Collection<String> initialAttributes,
          QueryCallbackInterface callback, ErrorSupport errorSupport) {
    // Only process-rule queries are accepted. Any other type fails fast, before a query object is
    // created.
    if (queryHelper.getQueryType() != QueryType.PROCESS_RULE_QUERY) {
      throw new IllegalArgumentException("The value of query must be query of type PROCESS_RULE_QUERY: type=" + queryHelper.getQueryType());
    }
    return ClientCmObject.query(queryHelper, getMinimumAttributeNames(), initialAttributes, callback, errorSupport);
  }
}
