package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.event.MessageListener;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ClientBaseline.java,86:java:J#1 %")
public class ClientBaseline extends ClientCmObject {

  private static final long serialVersionUID = 1L;
  /**
   * Computed once when the class loads. "created_in" is included only if DCM was already
   * initialized at that moment, and the set is never rebuilt afterwards.
   */
  private static final Set<String> minimumAttributeNames;
  static {
    Set<String> set = Factories.<String>hashSet();
    set.addAll(ClientObject.getMinimumAttributeNames());
    set.add("purpose");
    if (CcmClient.isDCMInitialized()) {
      set.add("created_in");
    }
    // Wrapped as unmodifiable because the same instance is returned by getMinimumAttributeNames()
    // and getThisMinimumAttributeNames().
    minimumAttributeNames = Collections.unmodifiableSet(set);
  }
  
  public static Set<String> getMinimumAttributeNames() {
    return minimumAttributeNames;
  }

  public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = 
    ClientUtils.createAttributeNameList(
      "name", "owner", "release", "purpose", "create_time", "status", "build");

  public ClientBaseline(Baseline p_baseline) {
    super(p_baseline);
  }

  public static Collection<ClientObject> getBaselines(String aReleaseSpec, Purpose aPurpose, Collection<String> attrsToRetrieve) throws CcmException {
    // Start from a copy of the minimum names so the shared set is never changed. Caller attributes
    // are added only when full retrieve is on; a null collection means minimum attributes only.
    Set<String> baselineAttrsRetrieve = Factories.<String>hashSet(getMinimumAttributeNames());
    if (getUseFullRetrieve() && attrsToRetrieve != null) {
      baselineAttrsRetrieve.addAll(attrsToRetrieve);
    }
    List<Baseline> baselines = CcmClient.getCmRoot().baselineUtils()
      .getBaselinesForReleaseAndPurpose(CcmClient.getContext(), aReleaseSpec, aPurpose, baselineAttrsRetrieve);
    return ClientObjectCache.getClientObjects(ClientObject.class, baselines);
  }
  
  /** Use getControlledObject(). */
  @Deprecated
  public Baseline getBaseline() {
    return getControlledObject();
  }
  
  /**
   * @see com.torlavex.cm.ccm_client.components.ClientCmObject#getControlledObject()
   */
  @Override
  public Baseline getControlledObject() {
    return (Baseline)super.getControlledObject();
  }

  /**
   * Adds "purpose" if "member_status" required.
   * @see com.torlavex.cm.ccm_client.components.ClientObject#getRequiredObjectAttributes()
   */
  @Override
  public Collection<String> getRequiredObjectAttributes() throws CcmException {
    // When "member_status" is required, "purpose" is added to a new list, so the collection
    // returned by the superclass is left unchanged.
    Collection<String> baseAttrs = super.getRequiredObjectAttributes();
    if (baseAttrs.contains("member_status")) {
      baseAttrs = Factories.arrayList(baseAttrs);
      baseAttrs.add("purpose");
    }
    return baseAttrs;
  }

  public Collection<ClientObject> getBaselineProjects(Collection<String> attrsToRetrieve)
    throws CcmException
  {
    // Same pattern as getBaselines(): project minimum names always, caller names only with full
    // retrieve.
    Set<String> attrsRetrieve = Factories.<String>hashSet(ClientProject.getMinimumAttributeNames());
    if (getUseFullRetrieve() && attrsToRetrieve != null) {
      attrsRetrieve.addAll(attrsToRetrieve);
    }
    List<Project> baselineProjects =
      getControlledObject().getProjects(CcmClient.getContext(), attrsRetrieve);
    return ClientObjectCache.getClientObjects(ClientObject.class, baselineProjects);
  }

  public Collection<ClientObject> getBaselineProjectMembers(Collection<String> attrsToRetrieve)
    throws CcmException
  {
    Set<String> attrsRetrieve = Factories.<String>hashSet(ClientVersionedObject.getMinimumAttributeNames());
    if (getUseFullRetrieve() && attrsToRetrieve != null) {
      attrsRetrieve.addAll(attrsToRetrieve);
    }
    List<VersionedObject> memberVOs = getControlledObject().getMembers(CcmClient.getContext(), attrsRetrieve);
    return ClientObjectCache.getClientObjects(ClientObject.class, memberVOs);
  }

  public Collection<ClientObject> getBaselineTasks(Collection<String> attrsToRetrieve) throws CcmException {
    Set<String> taskAttrsRetrieve = Factories.<String>hashSet(ClientTask.getMinimumAttributeNames());
    if (getUseFullRetrieve() && attrsToRetrieve != null) {
      taskAttrsRetrieve.addAll(attrsToRetrieve);
    }
    Collection<Task> baselineTasks = getControlledObject().getTasks(CcmClient.getContext(), taskAttrsRetrieve);
    return ClientObjectCache.getClientObjects(ClientObject.class, baselineTasks);
  }

  public Collection<ClientObjectWithProperties<?>> getBaselineChangeRequests(Collection<String> attrsToRetrieve) throws CcmException {
    Set<String> changeRequestAttrsRetrieve = Factories.<String>hashSet(ClientChangeRequest.getMinimumAttributeNames());
    if (getUseFullRetrieve() && attrsToRetrieve != null) {
      changeRequestAttrsRetrieve.addAll(attrsToRetrieve);
    }
    Collection<IncludedChangeRequest> baselineCrs = getControlledObject()
      .getChangeRequests(CcmClient.getContext(), changeRequestAttrsRetrieve);
    // make sure cache is populated
    Collection<IncludedChangeRequest> tmp = Factories.arrayList();
    for (IncludedChangeRequest incrr : baselineCrs) {
      tmp.add(incrr);
    }
    ClientObjectCache.getClientObjects(ClientObject.class, tmp);
    // Look up each change request in the cache; those not found are skipped.
    Collection<ClientObjectWithProperties<?>> changeRequests = Factories.<ClientObjectWithProperties<?>>arrayList();
    for (IncludedChangeRequest incrr : baselineCrs) {
        ClientObject clientCr = ClientObjectCache.lookupClientObject(incrr.getObjectId());
        if (clientCr != null) {
          ClientObjectWithProperties<ClientObject> clientObjWithProps =
            new ClientObjectWithProperties<ClientObject>(clientCr);
          // Each entry carries an "%included" property derived from whether the change request is
          // fully included in this baseline.
          clientObjWithProps.addProperty("%included", getIncludedString(incrr.isFullyIncluded()));
          changeRequests.add(clientObjWithProps);      
        }
    }
    return changeRequests;
  }
  
  /**
   * @see com.torlavex.cm.ccm_client.components.ClientObject#getDisplayName()
   */
  @Override
  public String getDisplayName() throws CcmException {
    // In a DCM database, a baseline created in another database is labelled with that database's
    // name. If "created_in" is null or names the current database, the plain name is shown.
    if (CcmClient.getDBCache().isDCMInitialized()) {
      // this is a DCM synchronized database
      String createdIn = (String) getAttributeValue("created_in");
      if (createdIn != null && !createdIn.equals(CcmClient.getDBCache().getDatabaseName())) {
        return GuiTools.getLabel("BaselineFromDatabaseFormat", getName(), createdIn);
      }
      else {
        return getName();
      }
    }
    else {
      return getName();
    }
  }

  public static ClientQuery<ClientObject> query(
    QueryHelper queryHelper, Collection<String> attrsToRetrieve, QueryCallbackInterface aCallback, 
    ErrorSupport errorSupport)
  {
    // Only the minimum attribute names are passed on; attrsToRetrieve does not reach the query.
    return ClientCmObject.query(queryHelper, getMinimumAttributeNames(), aCallback, errorSupport);
  }

  /**
   * Gets the list of required baseline attributes.
   */
  public static Collection<String> getRequiredAttributes() throws CcmException {
    return CcmClient.getDBCache().getRequiredBaselineAttributes();
  }

  public static String getNextBaselineName() throws CcmException {
    return CcmClient.getCmRoot().baselineUtils().getNextBaselineName(CcmClient.getContext());
  }

  public static ClientBaseline create(
    Collection<ClientProject> projectsInBaseline, String release, String purpose, 
    String description, String name, String initialState, String build,
    Baseline.ProjectScope projectScope, String versionTemplate, ProgressDialog progressDialog
  ) throws CcmException {
    Collection<Project> projects = Factories.arrayList();
    for (ClientProject cp : projectsInBaseline) {
      projects.add(cp.getControlledObject());
    }
    // Optional settings are applied only when non-null; a null leaves the command's own default in
    // place.
    BaselineCreateCmd cmd = CcmClient.getCmRoot().baselineUtils().getBaselineCreateCmd(
      CcmClient.getContext(), release, purpose).addProjects(projects);
    // The created baseline is returned with the minimum attributes, so the cached client object
    // below has what display and checks read.
    cmd.setName(name).setReturnAttributes(getMinimumAttributeNames());
    if (description != null) {
      cmd.setDescription(description);
    }
    if (initialState != null) {
      cmd.setInitialState(initialState);
    }
    if (build != null) {
      cmd.setBuild(build);
    }
    if (projectScope != null) {
      cmd.setProjectScope(projectScope);
    }
    if (versionTemplate != null) {
      cmd.setVersionTemplate(versionTemplate);
    }
    // progressDialog must not be null, because it is used both as the progress listener and as the
    // holder of the stop target.
    cmd.addProgressListener(progressDialog);
    // ensure that the baseline command can be stopped
    progressDialog.setCommandToStop(cmd);
    Baseline createdBaseline = null;
    try {
      // If execute throws, createdBaseline stays null and the exception propagates after the
      // finally block.
      createdBaseline = cmd.execute();
    }
    finally {
      // Events queued while the command ran are flushed whether or not it succeeded.
      CcmClient.getEventHandler().flushEvents();
    }
    return ClientObjectCache.getClientObject(ClientBaseline.class, createdBaseline);
  }
  
  /**
   * Do a dry run of a create baseline command without actually creating anything.
   * @param projectsInBaseline The projects to baseline.
   * @param release The release specification.
   * @param purpose The purpose for the baseline.
   * @param name A name for the baseline.
   * @param initialState The initial state for the baseline or null for default initial state. 
   * @param build The build.
   * @param projectScope The project scope.
   * @param versionTemplate The version template.
   * @param listener The message listener that will get messages generated by the baseline create command.
   * @return a list with the version preview info
   */
  public static List<VersionPreview> previewVersions(
    Collection<ClientProject> projectsInBaseline, String release, String purpose, 
    String name, String initialState, String build,
    Baseline.ProjectScope projectScope, String versionTemplate, MessageListener listener
  ) throws CcmException {
    List<VersionPreview> result = Factories.arrayList();
    Collection<Project> projects = Factories.arrayList();
    for (ClientProject cp : projectsInBaseline) {
      projects.add(cp.getControlledObject());
    }
    // Built the same way as in create(), but with no description, return attributes or progress
    // dialog, and nothing is created.
    BaselineCreateCmd cmd = CcmClient.getCmRoot().baselineUtils().getBaselineCreateCmd(
      CcmClient.getContext(), release, purpose).addProjects(projects);
    cmd.setName(name);
    if (initialState != null) {
      cmd.setInitialState(initialState);
    }
    if (build != null) {
      cmd.setBuild(build);
    }
    if (projectScope != null) {
      cmd.setProjectScope(projectScope);
    }
    if (versionTemplate != null) {
      cmd.setVersionTemplate(versionTemplate);
    }
    // A null listener is allowed; messages from the dry run are then not delivered anywhere.
    if (listener != null) {
      cmd.addMessageListener(listener);
    }
    try {
      result.addAll(cmd.previewVersions(ClientVersionedObject.getMinimumAttributeNames(), false));
    }
    finally {
      // The listener is removed even on failure so it receives nothing after this call.
      if (listener != null) {
        cmd.removeMessageListener(listener);
      }
      CcmClient.getEventHandler().flushEvents();
    }
    return result;
  }
  
  @Override
  protected void saveApiChanges(Map<String, Object> pendingChanges) throws CcmException {
    // Each change below calls into the API, so this must not run on the event dispatch thread.
    GuiTools.assertNotEventDispatchThread();
    
    // "name" and "build" are removed from the map as they are applied, so the superclass only sees
    // the remaining changes.
    if (pendingChanges.containsKey("name")) {
      getControlledObject().rename(CcmClient.getContext(), (String) pendingChanges.remove("name"));
    }
    if (pendingChanges.containsKey("build")) {
      getControlledObject().setBuild(CcmClient.getContext(), (String) pendingChanges.remove("build"));
    }
    
    super.saveApiChanges(pendingChanges);
  }

  public void rename(String newBlName) throws CcmException {
    getControlledObject().rename(CcmClient.getContext(), newBlName);
  }

  public void publish() throws CcmException {
    getControlledObject().publish(CcmClient.getContext());
  }

  public void release() throws CcmException {
    getControlledObject().release(CcmClient.getContext());
  }

  /**
   * Returns if this BaseLine can be marked for deletion.
   * @see com.torlavex.cm.ccm_client.components.ClientObject#isDeletable()
   */
  @Override
  public boolean isDeletable() throws CcmException {
    // Deletion here means marking for deletion, so both checks give the same answer.
    return canMarkForDeletion();  
  }

  public boolean canMarkForDeletion() throws CcmException {
    // Decided from the attribute values already stored on this object, together with the context.
    return getControlledObject().canMarkForDeletion(CcmClient.getContext(), getStoredAttributeValues());    
  }

  public boolean canPublish() throws CcmException {
    return getControlledObject().canPublish(CcmClient.getContext(), getStoredAttributeValues());    
  }

  public boolean canRelease() throws CcmException {
    return getControlledObject().canRelease(CcmClient.getContext(), getStoredAttributeValues());    
  }

  public void markForDeletion() throws CcmException {
    getControlledObject().markForDeletion(CcmClient.getContext());
  }

  /**
   * @see com.torlavex.cm.ccm_client.components.ClientCmObject#getThisMinimumAttributeNames()
   */
  @Override
  protected Collection<String> getThisMinimumAttributeNames() {
    return minimumAttributeNames;
  }

  /**
   * Get the current version template.
   */
  public static String getVersionTemplate() throws CcmException {
    return CcmClient.getCmRoot().baselineUtils().getVersionTemplate(CcmClient.getContext());
  }

  /**
   * Set the current version template.
   * @param aTemplate The version template.
   */
  public static void setVersionTemplate(String aTemplate) throws CcmException {
    CcmClient.getCmRoot().baselineUtils().setVersionTemplate(CcmClient.getContext(), aTemplate);
  }

  /**
   * Compare two baseline's projects.
   * @param blA First baseline
   * @param blB Second baseline
   * @param compAttrsProj The project attributes to compare
   * @return A Comparison containing the result.
   */
  public static Comparison<Project, Project> compareProjects(
    ClientBaseline blA, ClientBaseline blB, Collection<String> compAttrsProj
  ) throws CcmException {
    return CcmClient.getCmRoot().baselineUtils().compareProjects(
      CcmClient.getContext(), blA.getControlledObject(), blB.getControlledObject(), compAttrsProj);
  }
  
  /**
   * Compare two baseline's Members.
   * @param blA First baseline
   * @param blB Second baseline
   * @param compAttrsMembers The member attributes to compare
   * @return A Comparison containing the result.
   */
  public static Comparison<VersionedObject, VersionedObject> compareMembers(
    ClientBaseline blA, ClientBaseline blB, Collection<String> compAttrsMembers
  ) throws CcmException {
    return CcmClient.getCmRoot().baselineUtils().compareMembers(
      CcmClient.getContext(), blA.getControlledObject(), blB.getControlledObject(), compAttrsMembers);
  }

  /**
   * Compare two baseline's Tasks.
   * @param blA First baseline
   * @param blB Second baseline
   * @param aTaskAttrs The task attributes to compare
   * @return A Comparison containing the result.
   */
  public static Comparison<Task, Task> compareTasks(
    ClientBaseline blA, ClientBaseline blB, Collection<String> aTaskAttrs
  ) throws CcmException {
    return CcmClient.getCmRoot().baselineUtils().compareTasks(
      CcmClient.getContext(), blA.getControlledObject(), blB.getControlledObject(), aTaskAttrs);
  }

  /**
   * Compare Change Requests.
   * @param blA First baseline
   * @param blB Second baseline
   * @param aCrAttrsToCompare The change request attributes to compare
   * @return A Comparison containing the result.
   */
  public static Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequests(
      ClientBaseline blA, ClientBaseline blB, Collection<String> aCrAttrsToCompare
    ) throws CcmException
  {
    return CcmClient.getCrRoot().changeRequestUtils().compareBaselineChangeRequests(
      CcmClient.getContext(), blA.getControlledObject(), blB.getControlledObject(), aCrAttrsToCompare);
  }

  /**
   * Get the query for finding the use of this Baseline in sets of ProjectGrouping's.
   * @param aBl The ClientBl to find the use of.
   * @param attrs The ProjectGrouping's attributes to retrieve.
   * @param aCallback The QueryCallbackInterface to call for each query and each result.
   * @return The ClientQuery for getting the result.
   */
  public static ClientQuery<ClientObject> getFindUseInProjectGroupingsQuery(
    ClientBaseline aBl, Collection<String> attrs, QueryCallbackInterface aCallback, ErrorSupport anErrorSupport
  ) {
    return new ClientFindUseQuery<ClientObject>(
      aBl, ClientProjectGrouping.getMinimumAttributeNames(), attrs, aCallback, anErrorSupport)
    {
      @Override
      public Collection<ClientObject> doQuery() throws CcmException {
        // Only the attribute names in fetchNowAttributeNames are fetched here. The ProjectGrouping
        // minimum names and the caller's names are both given to the query.
        List pgs = 
          ((ClientBaseline)target).getControlledObject().findUseInProjectGroupings(
            CcmClient.getContext(), fetchNowAttributeNames);
        return ClientObjectCache.getClientObjects(ClientObject.class, pgs);
      }
    };
  }

  /**
   * Get the query for finding the use of this Baseline in sets of ProcessRules.
   * @param aBl The ClientBl to find the use of.
   * @param attrs The ProcessRules's attributes to retrieve.
   * @param aCallback The QueryCallbackInterface to call for each query and each result.
   * @return The ClientQuery for getting the result.
   */
  public static ClientQuery<ClientObject> getFindUseInProcessRulesQuery(
    ClientBaseline aBl, Collection<String>attrs, QueryCallbackInterface aCallback, ErrorSupport anErrorSupport
  ) {
    return new ClientFindUseQuery<ClientObject>(
      aBl, ClientProcessRule.getMinimumAttributeNames(), attrs, aCallback, anErrorSupport)
    {
      @Override
      public Collection<ClientObject> doQuery() throws CcmException {
        List prs = 
          ((ClientBaseline)target).getControlledObject().findUseInProcessRules(
            CcmClient.getContext(), fetchNowAttributeNames);
        return ClientObjectCache.getClientObjects(ClientObject.class, prs);
      }
    };
  }

  public Collection<ClientProject> checkOutProjects(
    ClientSessionContext aSession, List<ClientProject> projectsToCheckOut, String comment, String purpose,
    String release, String platform, Map<String, String> memberCopyVersions, String projectVersion,
    String workAreaPath, boolean updateOnCheckOut, ProgressDialog progressDialog
  ) throws CcmException {
    List<Project> coProjects = Factories.arrayList();
    // A null or empty list leaves coProjects empty; it is still passed to the command.
    if(projectsToCheckOut != null && !projectsToCheckOut.isEmpty()) {
      for (ClientProject cp : projectsToCheckOut) {
        coProjects.add(cp.getControlledObject());
      }
    }
    ProjectMultipleCopyCmd cmd = CcmClient.getCmRoot().projectUtils().getProjectMultipleCopyCmd(
      aSession, coProjects);
    cmd.setComment(comment).setPurpose(purpose).setRelease(release).setPlatform(platform)
      .setUpdateOnCheckOut(updateOnCheckOut)
      .setReturnAttributes(ClientProject.getMinimumAttributeNames());
    // A non-empty member version map takes precedence. A single project version is used only
    // without one, and an empty string counts as no version.
    if (memberCopyVersions != null && !memberCopyVersions.isEmpty()) {
      cmd.setVersionMap(memberCopyVersions);
    }
    else if (projectVersion != null && !projectVersion.equals("")) {
      cmd.setVersion(projectVersion);
    }
    // Without a path the copies are made with work areas disabled, rather than at a default
    // location.
    if (workAreaPath != null) {
      cmd.setWorkAreaPath(workAreaPath);
    }
    else {
      cmd.setWorkAreaEnabled(false);
    }
    cmd.addProgressListener(progressDialog);
    // add message listener that will get messages from the command execution
    cmd.addMessageListener(new ClientMessageListener(this));
    // ensure that the checkout can be stopped
    progressDialog.setCommandToStop(cmd);
    // Unlike create(), events are not flushed here, and an exception from execute propagates
    // directly.
    List<Project> checkedOutProjects = cmd.execute();
    // A null result from the command is turned into an empty set, so callers never receive null.
    return checkedOutProjects != null ? 
      ClientObjectCache.getClientObjects(ClientProject.class, checkedOutProjects)
      : Collections.<ClientProject>emptySet();
  }

}
