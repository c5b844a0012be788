package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This wraps a {@link com.torlavex.cm.objectapi.update.Process}.
 */
@Version("%full_filespec: ClientProcess.java,26:java:J#1 %")
public class ClientProcess extends ClientCmObject {
  public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES =
          ClientUtils.createAttributeNameList("name", "owner", "create_time", "modify_time");
  private static final Collection<String> MINIMUM_ATTRIBUTE_NAMES;

  static {
    // The DCM check runs once, when the class loads, so DCM attributes are requested only if DCM
    // was already initialized by then. A hash set keeps names shared with the base list from
    // appearing twice.
    Collection attributeNames = Factories.hashSet();
    attributeNames.addAll(ClientObject.getMinimumAttributeNames());
    attributeNames.add("name");
    attributeNames.add("diagram_url");
    attributeNames.add("case_preserved_name");
    // Need to get dcm attributes only when they are part of dcm
    if (CcmClient.isDCMInitialized()) {
      attributeNames.add("modifiable_in");
      attributeNames.add("created_in");
    }
    // An unmodifiable view, because getMinimumAttributeNames hands this same collection to every
    // caller.
    MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableCollection(attributeNames);
  }

  private AssociationManager<?> associatedProcessRulesManager;

  public ClientProcess(com.torlavex.cm.objectapi.update.Process controlledObject) {
    super(controlledObject);
  }

  public com.torlavex.cm.objectapi.update.Process getControlledObject() {
    return (com.torlavex.cm.objectapi.update.Process)super.getControlledObject();
  }

  public static Collection<String> getMinimumAttributeNames() {
    return MINIMUM_ATTRIBUTE_NAMES;
  }

  public String getDisplayName() throws CcmException {
    String displayName = (String)getAttributeValue("case_preserved_name");
    return displayName;
  }

  protected ValueModel createValueModel(String attributeName) {
    // modifiable_in is a pseudo attribute derived from the DCM control mode
    if("modifiable_in".equals(attributeName)) {
      // modifiable_in is registered as a pseudo attribute before its derived model is returned. It
      // never reaches the superclass model.
      addPseudoAttrName(attributeName);
      return createDcmControlModeValueModel(this);
    }
    return super.createValueModel(attributeName);

  }

  protected java.util.Collection<String> getThisMinimumAttributeNames() {
    return getMinimumAttributeNames();
  }

  protected String getDisplayNameTemplate() {
    // Must name the same attribute that getDisplayName reads.
    return "%case_preserved_name";
  }

  /**
   *
   * @return a collection of {@link ClientProcessRule} objects associated with this process.
   */
  public Collection<ClientProcessRule> getProcessRules() throws CcmException {
    return GenericsUtils.checkedCollectionCast(ClientProcessRule.class, getProcessRulesAssociationManager().getAssociatedObjects());
  }

  public AssociationManager<?> getProcessRulesAssociationManager() {
    if(associatedProcessRulesManager == null) {
      // Created on the first call and kept afterwards. cleanup empties it but does not discard it.
      associatedProcessRulesManager = new AssociationManager<ClientProcessRule>(this, "generic_pr_in_process", true) {
        protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
          // Loading is delegated back to the enclosing process.
          return GenericsUtils.cast(Object.class, ClientProcess.this.getAssociatedProcessRulesFromDatabase());
        }
      };
    }
    return associatedProcessRulesManager;
  }


  public void cleanup() {
    // Clears only a manager that already exists. cleanup never creates one.
    if(associatedProcessRulesManager != null) {
      associatedProcessRulesManager.clear();
    }
  }

  /**
   * Loads the process rules of this process from the back end.
   */
  private Collection<ClientObject> getAssociatedProcessRulesFromDatabase() throws CcmException {
    // Only the rule wrappers' minimum attributes are fetched with each rule.
    Set processRules = getControlledObject().getProcessRules(CcmClient.getContext(), ClientProcessRule.getMinimumAttributeNames());
    return ClientObjectCache.getClientObjects(ClientObject.class, processRules);
  }

  /**
   * Associates the generic rules among the given {@link ClientProcessRule}s with this process on the back end.
   *
   * <p>This can be blocking.</p>
   *
   * @param processRules the process rules to associate with this process
   * @throws CcmException if one is thrown by DCM OM
   */
  public void associateProcessRules(Collection<? extends ClientProcessRule> processRules) throws CcmException {
    Collection procRules = Factories.arrayList();
    Collection genericRules = Factories.arrayList();

    for(ClientProcessRule clientRule : processRules) {
      procRules.add(clientRule.getControlledObject());
    }

    // Rules that are not generic are dropped, so the modify command receives only the generic
    // ones. An empty input passes an empty collection.
    for(ProcessRule apiRule : (Collection<ProcessRule>)procRules) {
      if(apiRule instanceof GenericProcessRule) {
        genericRules.add((GenericProcessRule)apiRule);
      }
    }
    getControlledObject().getProcessModifyCmd(CcmClient.getContext()).setProcessRules(genericRules).execute();
    // Events are flushed only after the modify command has executed.
    CcmClient.getEventHandler().flushEvents();
  }

  /**
   * Creates a process on the back end.
   * Note that the process rules will already be associated with the newly created process.
   *
   * <p>This can be blocking.</p>
   *
   * @param name mandatory name for the process.
   * @return the newly created process.
   * @throws CcmException if one is thrown by DCM OM
   */
  public static ClientProcess createProcess(String name, String diagramURL, Collection<ClientProcessRule> processRules) throws CcmException {
    Collection genericRules = Factories.arrayList();

    for(ClientProcessRule clientRule : processRules) {
      // Unlike associateProcessRules, nothing is filtered here. Any rule whose controlled object
      // is not generic raises ClassCastException before the create command is built.
      genericRules.add((GenericProcessRule)clientRule.getControlledObject());
    }

    com.torlavex.cm.objectapi.update.Process process = CmRootImpl.getInstance().processUtils().getProcessCreateCmd(CcmClient.getContext(), name).
            setDiagramURL(diagramURL).setProcessRules(genericRules).setReturnAttributes(getMinimumAttributeNames()).execute();
    return ClientObjectCache.getClientObject(ClientProcess.class, process);
  }

  /**
   * Creates a copy of a process on the back end.
   *
   * <p>This can be blocking.</p>
   *
   * @return the newly created process.
   * @throws CcmException if one is thrown by DCM OM
   */
  public static ClientProcess createCopyProcess(ProcessCopyCmd copyCmd) throws CcmException {
    com.torlavex.cm.objectapi.update.Process process = copyCmd.execute();
    return ClientObjectCache.getClientObject(ClientProcess.class, process);
  }

  public static ClientQuery<ClientObject> query(QueryHelper queryHelper, Collection<String> initialAttributes, QueryCallbackInterface callback, ErrorSupport errorSupport) {
    return ClientCmObject.query(queryHelper, getMinimumAttributeNames(), initialAttributes, callback, errorSupport);
  }

  public String getProcessName() throws CcmException {
    String processName =  (String)getAttributeValue("name");
    // Under DCM the name is prefixed with the subsystem and delimiter. For example, subsystem
    // "sub", delimiter "#" and name "p" give "sub#p".
    if(CcmClient.getDBCache().isDCMInitialized()) {
      String subsystem = (String)getAttributeValue("subsystem");
      processName = subsystem + CcmClient.getDBCache().getDCMDelimiter() + processName;
    }
    return processName;
  }

  public String getDiagramURL() throws CcmException {
    return (String)getAttributeValue("diagram_url");
  }
}
