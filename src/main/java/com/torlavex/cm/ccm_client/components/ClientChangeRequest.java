package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A client change request.
 * <p>
 * A change request can be associated with tasks. This class provides methods for adding and removing the associations.
 * 
 */
@Version("%full_filespec: ClientChangeRequest.java,90:java:J#2 %")
public class ClientChangeRequest extends ClientObject {
	/**
	 * Default attribute names to show in attribute selection GUIs.
	 */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES =
			ClientUtils.createAttributeNameList("problem_number", "problem_synopsis", "crstatus", "release", getResolverAttributeName());

	private static final long serialVersionUID = 1L;
	private static final String DEFAULT_RESOLVER_ATTR_NAME = "resolver";
	private static Collection<String> minimumAttributeNames = getValueForMinimumAttributeNames();
	private static final String CR_DISPLAYNAME_TEMPLATE = GuiTools.getLabel("TaskAndCrDisplaynameFormat");

	private AssociationManager<?> associatedTasksManager;

	public ClientChangeRequest(ChangeRequest theCr) {
		super(theCr);
	}
	
	/** {@inheritDoc} */
	@Override
	public synchronized void update(CcmObjectChangeEvent event) throws CcmException {
		// Force update of the cached task association attributes unless the event already reports them as changed.
		if (!event.hasAttributeChanged("cr_can_associate_task") && !event.hasAttributeChanged("cr_can_disassociate_task")) {
			invalidateAttributeValue("cr_can_associate_task");
			event.addChangedAttribute("cr_can_associate_task");
			invalidateAttributeValue("cr_can_disassociate_task");
			event.addChangedAttribute("cr_can_disassociate_task");
			event.addChangedAttribute("%is_modifiable");
		}
		super.update(event);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Here the modifiability is defined as user being resolver and <code>ClientChangeRequest.canRelateTask</code>.
	 * Any other attributes of the change request are not modifiable at all.
	 */
	@Override
	public void setModifiable() throws CcmException {
		// The resolver name is looked up again here rather than taken from the static lists, so
		// the current preference is used.
		final Attribute resolverAttr = getAttribute(getResolverAttributeName());
		// Modifiable only when the resolver value equals the login name and cr_can_associate_task
		// is exactly "TRUE". A null attribute or null value on either side counts as false.
		boolean userIsResolver = resolverAttr != null && resolverAttr.getValue() != null && 
				resolverAttr.getValue().equals(CcmClient.getContext().getUsername());
		final Attribute canRelateAttr = getAttribute("cr_can_associate_task");
		boolean canRelate = canRelateAttr != null && canRelateAttr.getValue() != null &&
				canRelateAttr.getValue().equals("TRUE");
		setModifiableField(userIsResolver && canRelate);
	}

	/**
	 * @return The wrapped change request.
	 */
	public ChangeRequest getChangeRequest() {
		return (ChangeRequest) getControlledObject();
	}

	/**
	 * @return The manager for the associated tasks.
	 */
	public synchronized AssociationManager<?> getAssociatedTasksManager() {
		// Created lazily on first request. The synchronized modifier ensures only one manager is
		// ever created per change request.
		if (null == associatedTasksManager) {
			associatedTasksManager = new AssociationManager<ClientTask>(this, "associated_task", true) {
				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
					return GenericsUtils.checkedCollectionCast(Object.class, ClientChangeRequest.this.getAssociatedTasks());
				}
			};
		}
		return associatedTasksManager;
	}

	/**
	 * Gets associated tasks for this change request.
	 * 
	 * @return	The client tasks associated with this change request.
	 * @throws	CcmException
	 */
	public Collection<ClientTask> getAssociatedTasks() throws CcmException {
		Collection<Task> findUseResult = getChangeRequest().getAssociatedTasks(CcmClient.getContext(), ClientTask.getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientTask.class, findUseResult);
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * Clears the associated tasks.
	 */
	@Override
	public void cleanup() {
		// Nothing to clear if the manager was never requested.
		if (null != associatedTasksManager) {
			associatedTasksManager.clear();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected String getDisplayNameTemplate() {
		return "%problem_number%problem_synopsis";
	}

	/** {@inheritDoc} */
	@Override
	protected Collection<String> getThisMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Special display name template for change request.
	 */
	@Override
	public String getDisplayName() throws CcmException {
		// A new MessageFormat is built on each call because MessageFormat instances are not
		// thread-safe. {0} is the change request ID and {1} is the synopsis.
		MessageFormat form = new MessageFormat(CR_DISPLAYNAME_TEMPLATE);
		return form.format(new Object[]{ getChangeRequestID(), getAttributeValue("problem_synopsis") });
	}
	
	/**
	 * Get the ID for this change request appropriate for which CCM-server this 
	 * change request is retrieved from.
	 * @return SubsystemID:ProblemID if this change request belongs to a DCM-database,
	 * otherwise only the problem ID.
	 */
	public String getChangeRequestID() throws CcmException {
		String problemId = (String) getAttributeValue("problem_number");
		// With DCM initialized and a non-central server, the ID is qualified by subsystem. For
		// example, subsystem "sub1", delimiter "#" and problem "42" give "sub1#42". Otherwise only
		// "42" is returned.
		if (CcmClient.getDBCache().isDCMInitialized() && !CcmClient.getContext().isCentralServer()) {
			return (String) getAttributeValue("subsystem") + CcmClient.getDBCache().getDCMDelimiter() + problemId;
		} else {
			return problemId;
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getFullName() throws CcmException {
		return MessageFormat.format(GuiTools.getLabel("CrFullname"), getDisplayName());
	}

	/**
	 * Gets a minimum set of attribute names for objects of {@link ClientChangeRequest}.
	 * 
	 * @return	An unmodifiable collection of attribute names.
	 */
	public static Collection<String> getMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	/**
	 * Includes the resolver and cr_can_associate_task attributes so setModifiable can read them
	 * from the preloaded values. The set removes duplicates with the base names, and the result is
	 * read-only.
	 */
	private static Collection<String> getValueForMinimumAttributeNames() {
		Collection<String> result = Factories.hashSet();
		result.addAll(ClientObject.getMinimumAttributeNames());
		result.add("problem_number");
		result.add("problem_synopsis");
		result.add("crstatus");
		result.add(getResolverAttributeName());
		result.add("cr_can_associate_task");
		return Collections.unmodifiableCollection(result);
	}

	/**
	 * Gets the change requests associated to the given task.
	 * 
	 * @param task					The task to find associated change requests for.
	 * @return						The change requests associated to the given task.
	 * @throws CcmException 
	 */
	public static Collection<ClientChangeRequest> getAssociationsToTask(final ClientTask task) throws CcmException {
		// When the change server is disabled, no server call is made and an immutable empty set is
		// returned.
		if (!CcmClient.getContext().isChangeServerEnabled()) {
			return Collections.emptySet();
		} else {
			final Collection<ChangeRequest> findUseResult = CcmClient.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(CcmClient.getContext(), task.getControlledObject(), getMinimumAttributeNames());
			return ClientObjectCache.getClientObjects(ClientChangeRequest.class, findUseResult);
		}
	}

	/**
	 * Reads the "ccm.changerequest.resolver" preference as entries separated by "|", each of the
	 * form regex:attribute. The first entry whose regex matches the whole current database name
	 * wins. For example, "proj.*:owner|.*:fixer" yields "owner" for database "proj1" and "fixer"
	 * for "other". Because entries are split on ":", the regex cannot contain a colon, and parts
	 * after the second are ignored. Entries with no colon are skipped. With no preference or no
	 * match, "resolver" is used.
	 */
	private static String getResolverAttributeName() {
		String resolverAttrName = DEFAULT_RESOLVER_ATTR_NAME;
		// Check for a change request resolver preference
		String preferenceValue = CcmClient.getPreference("ccm.changerequest.resolver");
		if (null != preferenceValue) {
			String database = CcmClient.getContext().getDatabase();
			for (StringTokenizer t = new StringTokenizer(preferenceValue, "|"); t.hasMoreTokens();) {
				String[] resolverSetting = t.nextToken().split(":");
				if (2 <= resolverSetting.length) {
					try {
						if (Pattern.compile(resolverSetting[0]).matcher(database).matches()) {
							resolverAttrName = resolverSetting[1];
							break;
						}
					} catch (PatternSyntaxException e) {
						Logger.getLogger(ClientChangeRequest.class.getName()).log(Level.INFO, "Invalid regular expression '{0}' in value '{1}' for preference {2}", 
								new Object[]{resolverSetting[0], preferenceValue, "ccm.changerequest.resolver"});
					}
				}
			}
		}
		return resolverAttrName;
	}

	/**
	 * Checks that this change request can be related to tasks.
	 * 
	 * @return		<code>true</code> if the change request can be related to tasks. <code>false</code> otherwise.
	 * @throws		CcmException
	 */
	public boolean canRelateTask() throws CcmException {
		// Only the exact, case-sensitive string "TRUE" counts. A missing value means false. A
		// non-String value would fail the cast.
		Object attrVal = getAttributeValue("cr_can_associate_task");
		if (null == attrVal) {
			return false;
		}
		return ((String) attrVal).equals("TRUE");
	}

	/**
	 * Checks that this change request can be related to tasks.
	 * 
	 * <p>
	 * The relationship type attribute is ignored.
	 * @deprecated	Use {@link #canRelateTask()} instead.
	 * @param relType 	The relationship type to check for.
	 * @return			<code>true</code> if the change request can be related to tasks. <code>false</code> otherwise.
	 * @throws			CcmException
	 */
	@Deprecated
	public boolean canRelateTask(RelationshipType relType) throws CcmException {
		return canRelateTask();
	}

	/**
	 * Checks that this change request can be unrelated from tasks.
	 * 
	 * @return		<code>true</code> if the change request can be unrelated from tasks. <code>false</code> otherwise.
	 * @throws		CcmException
	 */
	public boolean canUnrelateTask() throws CcmException {
		// Same rule as canRelateTask: only "TRUE" allows it, and null gives false.
		Object attrVal = getAttributeValue("cr_can_disassociate_task");
		if (null == attrVal) {
			return false;
		}
		return ((String) attrVal).equals("TRUE");
	}

	private static List<String> getTaskIDs(Collection<ClientTask> tasks) throws CcmException {
		// IDs keep the iteration order of the given tasks.
		List<String> taskIDs = new ArrayList<String>(tasks.size());
		for (ClientTask task : tasks) {
			taskIDs.add(task.getTaskID());
		}
		return taskIDs;
	}

	/**
	 * Relates change requests to tasks.
	 * 
	 * @param tasks 	The tasks to related to this change requests.
	 * @throws CcmException
	 */
	public void relateTasks(Collection<ClientTask> tasks) throws CcmException {
		getChangeRequest().relateTaskIds(CcmClient.getContext(), getTaskIDs(tasks));
	}

	/**
	 * Unrelates the change requests from tasks.
	 * 
	 * @param tasks 		The tasks to unrelate from this change request.
	 * @throws CcmException
	 */
	public void unrelateTasks(Collection<ClientTask> tasks) throws CcmException {
		Collection<Task> taskObjs = Factories.arrayList();
		for (ClientTask task : tasks) {
			taskObjs.add(task.getControlledObject());
		}
		getChangeRequest().unrelateTaskIds(CcmClient.getContext(), getTaskIDs(tasks));
	}

	/** {@inheritDoc} */
	@Override
	public Object getAttributeValue(String attributeName, FetchTime fetchTime) throws CcmException {
		// %change_request_id is not a stored attribute. It is computed, and only for
		// FetchTime.NOW. Other fetch times go to the stored values. Keep this in step with the
		// single-argument overload.
		if (fetchTime == FetchTime.NOW && attributeName.equals("%change_request_id")) {
			return getChangeRequestID();
		}
		return super.getAttributeValue(attributeName, fetchTime);
	}

	/** {@inheritDoc} */
	@Override
	public Object getAttributeValue(String attributeName) throws CcmException {
		// Computed pseudo-attribute, handled here for every lookup.
		if (attributeName.equals("%change_request_id")) {
			return getChangeRequestID();
		}
		return super.getAttributeValue(attributeName);
	}

	/**
	 * Creates and returns a query for change requests.
	 * 
	 * @param queryHelper 		The query string to use.
	 * @param attributeNames 	The minimum attributes to fetch.
	 * @param callback 			The callback to use when the query is done.
	 * @param errorSupport 		Error support to handle exceptions during the query.
	 * @return					A query instance (unstarted) for the user to decide on which thread to run it.
	 */
	public static ClientQuery<ClientObject> query(QueryHelper queryHelper, Collection<String> attributeNames, QueryCallbackInterface callback, ErrorSupport errorSupport) {
		// Preloads the change request minimum attributes, so callers only list the extra ones.
		return query(queryHelper, getMinimumAttributeNames(), attributeNames, callback, errorSupport);
	}

	/**
	 * Creates and returns a query for change requests.
	 * 
	 * @param queryHelper 				The query string to use.
	 * @param preloadAttributeNames		The minimum attributes to fetch.
	 * @param fetchNowAttributeNames	Attributes that should always be freshly fetched.
	 * @param callback 					The callback to use when the query is done.
	 * @param errorSupport 				Error support to handle exceptions during the query.
	 * @return							A query instance (unstarted) for the user to decide on which thread to run it.
	 */
	public static ClientQuery<ClientObject> query(QueryHelper queryHelper, Collection<String> preloadAttributeNames, Collection<String> fetchNowAttributeNames, QueryCallbackInterface callback, ErrorSupport errorSupport) {
		return new ChangeRequestQueryHelper(queryHelper, preloadAttributeNames, fetchNowAttributeNames, callback, errorSupport);
	}
	
	/**
	 * This operation is not available for a change request and does nothing.
	 * @see com.torlavex.cm.ccm_client.components.ClientObject#deleteAttribute(java.lang.String)
	 */
	@Override
	public void deleteAttribute(String attributeName) throws CcmException {
	}

	/**
	 * This operation is not available for a change request and always returns <code>null</code>.
	 * @see com.torlavex.cm.ccm_client.components.ClientObject#setAttribute(java.lang.String, String, java.lang.Object, com.torlavex.cm.objectapi.helper.Attribute)
	 */
	@Override
	public Attribute setAttribute(String attributeName, String attributeType, Object newValue, Attribute existingValue) throws CcmException {
		return null;
	}

	/** 
	 * Returns always false as change requests may only be relating/unrelating to tasks.
	 * <p>
	 * Indication for further attribute changes is done using the "cr_can_(dis)associate_task" attributes.
	 * @throws		CcmException
	 * @see com.torlavex.cm.ccm_client.components.ClientObject#isAttributeModifiable(java.lang.String)
	 */
	@Override
	public boolean isAttributeModifiable(String attributeName) throws CcmException {
		return false;
	}

	public static Collection<ClientChangeRequest> getChangeRequests(String conditionStatement, Collection<String> extraAttributeNames) throws CcmException {
		Collection<ChangeRequest> crs = CcmClient.getCrRoot().changeRequestUtils().queryObjects(CcmClient.getContext(), conditionStatement, getMinimumAttributeNames());
		// An empty result skips the cache lookup and returns an immutable empty list.
		if (crs.isEmpty()) {
			return Collections.emptyList();
		} else {
			Collection<ClientChangeRequest> result = ClientObjectCache.getClientObjects(ClientChangeRequest.class, crs);
			return result;
		}
	}

	/**
	 * Takes the first substring matching the configured regex; it need not match the whole name.
	 * The trim labels are themselves regexes, and each removes only its first match. An empty trim
	 * label skips that step. If nothing matches, the display name is returned unchanged.
	 */
	public static String getCRIdFromDisplayname(String displayname) {
		String regexp = GuiTools.getLabel("TaskAndCrDisplaynameParseRegexp");
		String trimBefore = GuiTools.getLabel("TaskAndCrDisplaynameParseTrimBefore");
		String trimAfter = GuiTools.getLabel("TaskAndCrDisplaynameParseTrimAfter");
		Pattern p = Pattern.compile(regexp);
		Matcher m = p.matcher(displayname);
		String result = displayname;
		if (m.find()) {
			result = m.group();
			if (0 < trimBefore.length()) {
				result = result.replaceFirst(trimBefore, "");
			}
			if (0 < trimAfter.length()) {
				result = result.replaceFirst(trimAfter, "");
			}
		}
		return result;
	}
	
	public static ClientQuery<ClientObject> getFindUseInBaselinesQuery(ClientChangeRequest crObj, Collection<String> minimumAttributeNames, QueryCallbackInterface callback, ErrorSupport errorSupport) throws CcmException {
		return new ClientFindUseQuery<ClientObject>(crObj, ClientBaseline.getMinimumAttributeNames(), minimumAttributeNames, callback, errorSupport) {
			@Override
			public Collection<ClientObject> doQuery() throws CcmException {
				// A hash set, so a baseline reached through several associated tasks is returned
				// once per the objects' equality.
				Collection<ClientObject> resultBaselines = Factories.<ClientObject>hashSet();
				for (Task relatedTask : ((ClientChangeRequest) target).getChangeRequest().getAssociatedTasks(CcmClient.getContext(), null)) {
					List baselines = relatedTask.findUseInBaselines(CcmClient.getContext(), fetchNowAttributeNames);
					resultBaselines.addAll(ClientObjectCache.getClientObjects(ClientBaseline.class, baselines));
				}
				return resultBaselines;
			}
		};
	}

	public static ClientQuery<ClientObject> getFindUseInProjectGroupingsQuery(ClientChangeRequest crObj, Collection<String> minimumAttributeNames, QueryCallbackInterface callback, ErrorSupport errorSupport) throws CcmException {
		return new ClientFindUseQuery<ClientObject>(crObj, ClientProjectGrouping.getMinimumAttributeNames(), minimumAttributeNames, callback, errorSupport) {
			@Override
			public Collection<ClientObject> doQuery() throws CcmException {
				// A hash set, so a project grouping shared by several associated tasks is returned
				// once.
				Collection<ClientObject> resultPgs = Factories.<ClientObject>hashSet();
				for (Task relatedTask : ((ClientChangeRequest) target).getChangeRequest().getAssociatedTasks(CcmClient.getContext(), null)) {
					List pgs = relatedTask.findUseInProjectGroupings(CcmClient.getContext(), fetchNowAttributeNames);
					resultPgs.addAll(ClientObjectCache.getClientObjects(ClientProjectGrouping.class, pgs));
				}
				return resultPgs;
			}
		};
	}
}
