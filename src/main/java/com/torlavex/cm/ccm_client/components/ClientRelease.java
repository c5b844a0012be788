package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.DefaultValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.CollectionDataEvent;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ChangeMan ECM client class to handle the Release object.
 * 
 */
@Version("%full_filespec: ClientRelease.java,BJ#62:java:J#2 %")
public final class ClientRelease extends ClientCmObject
{
	/** Component value for non-component based releases. */
	public static final String NO_COMPONENT_VALUE = "none";

	/**
	 * The attribute names used to display a release that can not be configured on an existing release.
	 */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
		"%release_name",
		"description",
		"owner",
		"active",
		"baseline_release",
		"%parallel_restrictions",
		"create_time",
		"modify_time");

	private static Collection<String> minimumAttributeNames;
	private AssociationManager<?> availableProcessRulesManager;
	private AssociationManager<?> validProcessRulesManager;

	static{
		Collection<String> attrs = Factories.<String>hashSet();
		attrs.add("owner");
		attrs.add("component_name");
		attrs.add("component_release");
		attrs.add("active");
		attrs.add("allow_dcm_transfer");
		attrs.add("description");
		attrs.add("baseline");
		attrs.add("parallel_check_in");
		attrs.add("parallel_check_out");
		attrs.add("auto_create_component_tasks");
		attrs.addAll(ClientObject.getMinimumAttributeNames());
		
		// Evaluated once when the class is loaded, so the DCM attributes are only part of the
		// minimum set if DCM is initialized before the first use of this class.
		if (CcmClient.isDCMInitialized()){
			//dcm specific attributes that we need in the minimum attribute names
			attrs.add("modifiable_in");
			attrs.add("created_in");
		}
		// Shared by every caller and by query, so it is wrapped to reject changes.
		minimumAttributeNames = Collections.unmodifiableCollection(attrs);
	}

	/**
	 * Constructs a new release instance.
	 * @param release The release data object to wrap. Not null.
	 */
	public ClientRelease(Release release) {
		super(release);
	} // ClientRelease()

	@Override
	public Release getControlledObject() {
		return (Release) super.getControlledObject();
	} // getControlledObject()

	/**
	 * Fetches the minimum set of attributes needed to construct a new <code>ClientRelease</code> instance.
	 * @return The collection if attribute names. Not <code>null</code>.
	 */
	public static Collection<String> getMinimumAttributeNames() {
		return minimumAttributeNames;
	} // getMinimumAttributeNames()

	/**
	 * The auto_create_component_tasks attribute may be missing, in which case
	 * it is defaulted to a boolean attribute with the value {@code false}
	 * so that listeners on this attribute still get a value.
	 */
	@Override
	protected void addAttribute(String name, Attribute value) {
		if (name.equals("auto_create_component_tasks") && value == null){
			value = Attribute.buildAttribute("auto_create_component_tasks", "boolean", Boolean.getBoolean("false"));
		}
		super.addAttribute(name, value);
	}

	@Override
	public Attribute getAttribute(String attr) throws CcmException {
		Attribute a;
		if(attr.equals("component_name")) {
			a = super.getAttribute(attr);
			// The "none" component of a non-component release is shown as the unset label rather
			// than as a literal name.
			if(a.getValue().equals(NO_COMPONENT_VALUE)) {
				a = Attribute.buildAttribute(attr, "string",
						GuiTools.getLabel("UnsetAttributeIndicator"));
			}
		}
		else if(attr.equals("%parallel_restrictions")) {
			// Pseudo attributes are computed from other attributes on every call and recorded as
			// pseudo names.
			a = Attribute.buildAttribute(attr, "string", this.getParallelRestrictionValue());
			
			addPseudoAttrName(attr);
		} else if (attr.equals("%release_name")){
			a = Attribute.buildAttribute(attr, "string", getReleaseName());
			addPseudoAttrName(attr);
		} else if (attr.equals("baseline_release")) {
			//baseline_release is an alias for the baseline attribute
			a = getAttribute("baseline");
		} else {
			a = super.getAttribute(attr);
		}

		return a;
	} // getAttribute()

	@Override
	public Object getAttributeValue(String name, FetchTime time) throws CcmException {
		// Pseudo and alias attributes are computed from other attributes, so the fetch time does
		// not apply to them.
		if (name.equals("%release_name")
		|| name.equals("%parallel_restrictions")
		|| name.equals("baseline_release")){
			return getAttributeValue(name);
		}
		return super.getAttributeValue(name, time);
	} // getAttributeValue()
	
	@Override
	public Object getAttributeValue(String attr) throws CcmException {
		if (attr.equals("%release_name")) {
			return getReleaseName();
		} else if(attr.equals("%parallel_restrictions")) {
			return getParallelRestrictionValue();
		}
		//baseline_release is an alias for the baseline attribute
		else if (attr.equals("baseline_release")) {
			return getAttributeValue("baseline");
		
		}
		return super.getAttributeValue(attr);
	}

	/**
	 * Creates value models for the pseudo attributes of a release, such as the release name
	 * calculated from the {@code component_name} and {@code component_release} attributes.
	 * @param name The name of the attribute.
	 * @return The new value model, or {@code null}.
	 */
	@Override
	protected ValueModel createValueModel(String name) {
		ValueModel toReturn;
		if ("%release_name".equals(name)) {
			addPseudoAttrName(name);
			
			toReturn = new ReleaseNameModel(this);
		} else if ("%parallel_restrictions".equals(name)){
			addPseudoAttrName(name);
			
			toReturn = new ParallelRestrictionValueModel();
		} else if ("modifiable_in".equals(name)){
			//it is a valid dcm attr only in an interlinked system.
			addPseudoAttrName(name);
			toReturn = createDcmControlModeValueModel(this);
		} else if ("baseline_release".equals(name)){
			addPseudoAttrName(name);
			toReturn = new BaselineValueModel();
		} else if ("pr_in_release".equals(name)){
			addPseudoAttrName(name);
			toReturn = new ValidProcessRulesValueModel();
		}else {
			toReturn = super.createValueModel(name);
		}
		
		return toReturn;
	}
	
	@Override
	protected Collection<String> getThisMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	/**
	 * Execute the release modification to save all the changed attributes.
	 * @param changedAttributes The name->value map of changed attributes to save. Not null.
	 * @throws CcmException if a CM API call fails.
	 */
	@Override
	protected void saveApiChanges(Map<String, Object> changedAttributes) throws CcmException {
		//attributes handled by the release modify command are taken out
		//of the map before the remaining changes are passed on.
		ReleaseModifyCmd cmd = this.getControlledObject().getReleaseModifyCmd(CcmClient.getContext());
		// Names whose value went through the modify command; their display models are brought in
		// line with the saved value after it runs.
		Collection<String> gotChanged = Factories.<String>arrayList();
		if (changedAttributes.containsKey("baseline_release")){
			// Removing the key keeps the superclass from trying to save the same attribute again.
			cmd.setBaseline((String)changedAttributes.remove("baseline_release"));
			gotChanged.add("baseline_release");
		}
		if (changedAttributes.containsKey("%parallel_restrictions")){
			cmd.setParallelCheckMode((Release.ParallelCheckMode)changedAttributes.remove("%parallel_restrictions"));
			gotChanged.add("%parallel_restrictions");
		}
		if (changedAttributes.containsKey("pr_in_release")){
			cmd.setValidProcessRules(GenericsUtils.<Collection<GenericProcessRule>>uncheckedCast(changedAttributes.remove("pr_in_release")));
			gotChanged.add("pr_in_release");
		}
		// The modify command is only executed when at least one of its attributes changed.
		if (!gotChanged.isEmpty()){
			cmd.execute();
			for (String attrName : gotChanged){
				ApiDerivedValueModel
					.fixCurrentValue(this.getAttributeDisplayModel(attrName));
			}
		}
			
		// Receives the map without the keys handled above.
		super.saveApiChanges(changedAttributes);
	}

	/**
	 * Reports the release part ({@code component_release}) of this release.
	 * @return The component release value.
	 * @throws CcmException If a CM API call fails.
	 */
	@Override
	public String getRelease() throws CcmException {
		return (String) getAttributeValue("component_release");
	} // getRelease()
	
	public String getDescription() throws CcmException {
		return (String) getAttributeValue("description");
	}

	@Override
	public String getDisplayName() throws CcmException {
		return getReleaseName();
	} // getDisplayName()


	private String getParallelRestrictionValue() throws CcmException {
		Release.ParallelCheckMode parallelCheckValue = computeParallelRestriction(
			JavaUtils.asBoolean(getAttributeValue("parallel_check_in")),
			JavaUtils.asBoolean(getAttributeValue("parallel_check_out")));
		return getParallelCheckModelLocalizationMapping().get(parallelCheckValue);
	}

	/**
	 * Only parallel check-out decides the mode: check-in and check-out both true gives
	 * CheckInAndCheckOut, check-out alone gives CheckOutOnly, and check-in true with check-out
	 * false gives Neither.
	 */
	private static Release.ParallelCheckMode computeParallelRestriction(boolean parallelCheckIn, boolean parallelCheckOut){
		Release.ParallelCheckMode parallelCheckValue =  parallelCheckIn && parallelCheckOut?
								Release.ParallelCheckMode.CheckInAndCheckOut:
									parallelCheckOut?
							Release.ParallelCheckMode.CheckOutOnly:
								Release.ParallelCheckMode.Neither;
		return parallelCheckValue;
	}

	/**
	 * Computes the name of this release.
	 * @return The calculated release name. Not <code>null</code>.
	 * @throws CcmException Thrown if the component name or component attribute cannot be fetched.
	 */
	public String getReleaseName() throws CcmException {
		return calculateReleaseName(
			getAttributeValue("component_name"),
			getAttributeValue("component_release"));
	}
	
	@Override
	public String getDisplayNameTemplate()
	{
		// With a delimiter of "/", this gives "%component_name%/%component_release".
		return "%component_name%" + CcmClient.getReleaseDelimiter() + "%" + "component_release";
	}

	/**
	 * Executes a release query with the given callback.
	 * @param qh The query to execute.
	 * @param s The attributes to fetch in addition to the minimum attributes.
	 * @param c The callback to receive the results.
	 * @param supp The error handler for the query.
	 * @return The job controlling the query.
	 */
	public static ClientQuery<ClientObject> query(QueryHelper qh, Collection<String> s, final QueryCallbackInterface c,
		ErrorSupport supp)
	{
		return ClientCmObject.query(qh, getMinimumAttributeNames(), s, c, supp);
	} // query()

	/**
	 * Convenience method to create the copy and then store it for new defaulting.
	 * @param cmd The command to use to create the release.
	 * @param releaseString The value stored as the last-created release preference.
	 * @return The new release.
	 * @throws CcmException Thrown if the copy operation fails.
	 */
	public static ClientRelease createCopyRelease(final ReleaseCreateCmd cmd, String releaseString) throws CcmException
	{
		// Set before execute so the new release arrives with the attributes a ClientRelease needs
		// for the cache.
		cmd.setReturnAttributes(getMinimumAttributeNames());
		Release release = cmd.execute();
		// Stored only after execute returns; if creation throws, the preference is unchanged.
		CcmClient.setPreference("db.user.release.lastcreated", releaseString);
		return ClientObjectCache.getClientObject(ClientRelease.class, release);
	} // createCopyRelease()

	/**
	 * Gets the history of this release.
	 * @param returnAttrs The attributes to populate.
	 * @return The history of this release.
	 * @throws CcmException Thrown if the query fails.
	 */
	public ClientHistoryNode[] getHistoryWithAttributes(Collection<String> returnAttrs) throws CcmException
	{
		// The minimum attributes are always fetched, with the caller's attributes added after
		// them.
		List<String> attrs = Factories.arrayList(getMinimumAttributeNames());
		attrs.addAll(returnAttrs);
		Collection<ClientHistoryNode> history
			= ClientHistoryNode.asClientReleaseHistoryNodes(getControlledObject().getHistory(CcmClient.getContext(), attrs));
		return history.toArray(new ClientHistoryNode[history.size()]);
	} // getHistoryWithAttributes()
	
	/**
	 * Fetches the set of predecessor releases for this release.
	 * @return The set of predecessor releases. Not <code>null</code>.
	 * @throws CcmException if a CM API call fails.
	 */
	public Collection<ClientRelease> getPredecessors() throws CcmException {
		Collection<Release> predecessors = 
			getControlledObject().getPredecessors(CcmClient.getContext(), getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientRelease.class, predecessors);
	} // getPredecessors()

	/**
	 * Checks if this release is active or not.
	 * @return <code>true</code> if this release is active; <code>false</code> otherwise.
	 * @throws CcmException If an error occurs and the state cannot be determined.
	 */
	public boolean isActive() throws CcmException
	{
		return getControlledObject().isActive(CcmClient.getContext());
	} // isActive()

	public void activate() throws CcmException
	{
		getControlledObject().getReleaseModifyCmd(CcmClient.getContext())
			.setActive(true).execute();
		// Flushed right after the command so listeners see the new active state at once.
		CcmClient.getEventHandler().flushEvents();
	} // activate()

	public void inactivate() throws CcmException
	{
		getControlledObject().getReleaseModifyCmd(CcmClient.getContext())
			.setActive(false).execute();
		CcmClient.getEventHandler().flushEvents();
	} // inactivate()
	
	/**
	 * Returns the baseline of this release as a string.
	 */
	public String getBaseLineReleaseValue() throws CcmException {
		return (String) getAttributeValue("baseline");
	}
	
	/**
	 * Gets the baseline release for the baseline value of this release.
	 * @return The current baseline release, or {@code null}.
	 */
	public ClientRelease getBaseLineRelease() throws CcmException {
		return getReleaseForReleaseValue(getBaseLineReleaseValue());
	}

	public static ClientRelease getReleaseForReleaseValue(String releaseValue) throws CcmException
	{
		// A null or blank value returns null without querying.
		if(StringUtils.isNullOrBlank(releaseValue)) {
			return null;
		}
		Release release = CcmClient.getCmRoot().releaseUtils().getReleaseForReleaseName(
				CcmClient.getContext(),
				releaseValue,
				getMinimumAttributeNames());
		// No release with that name also gives null.
		if (release == null){
			return null;
		}
		return ClientObjectCache.getClientObject(ClientRelease.class, release);
	}
	
	public static Collection<ClientObject> getMatchingReleases(String releaseName) throws CcmException {
		List<Release> releaseObjects =
				CcmClient.getCmRoot().releaseUtils().getMatchingReleases(
						CcmClient.getContext(), releaseName, getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientObject.class, releaseObjects);
	}
	
	@Override
	public synchronized void update(CcmObjectChangeEvent e) throws CcmException {
		//this makes sure that the pseudo-attr model is notified.
		if (EventUtilities.hasAttributeChanged(e, "parallel_check_in")
			|| EventUtilities.hasAttributeChanged(e, "parallel_check_out")){
			getParallelRestrictionValue();
		}
		super.update(e);
	}

	private Collection<ClientObject> getAvailableProcessRules() throws CcmException {
		Set procRules = getControlledObject().getAvailableProcessRules(
				CcmClient.getContext(),
				ClientProcessRule.getMinimumAttributeNames()
				);
		return ClientObjectCache.getClientObjects(ClientObject.class, procRules);
	}

	/**
	 * Get an association manager for the useable PRs.
	 * @return The PR manager which will give the PRs that may be included in this release.
	 */
	public synchronized AssociationManager<?> getAvailableProcessRulesManager() {
		// Created lazily on first request and then reused; the method is synchronized so only one
		// manager is made.
		if (availableProcessRulesManager == null) {
			availableProcessRulesManager = new AssociationManager<ClientProcessRule>(
				this,
				"pr_in_release",
				true, false)
		{
			protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
				return GenericsUtils.cast(Object.class, ClientRelease.this.getAvailableProcessRules());
			} // getAssociatedObjectsFromDatabase()
		};
		}
		return availableProcessRulesManager;
	} // getAvailableProcessRulesManager()
	
	/**
	 * Clears the process rule association managers.
	 */
	@Override
	public void cleanup() {
		// The managers are cleared but kept, so later calls to the getters return the same cleared
		// instances.
		if (availableProcessRulesManager != null) {
			availableProcessRulesManager.clear();
		} // if
		if(validProcessRulesManager != null) {
			validProcessRulesManager.clear();
		}
	}
	
	/**
	 * Adds the pasted process rules to this release in the background.
	 */
	@Override
	public void doPaste(String pasteTo, Collection<?> contents) {
		final Collection<GenericProcessRule> genericPrcessRules = Factories.hashSet();
		final ErrorSupport supp = new ErrorSupport();
		// Only GenericProcessRule items are pasted; any other content is silently dropped.
		for (Object o : contents)
		{
			if (o instanceof GenericProcessRule){
				genericPrcessRules.add((GenericProcessRule) o);
			}
		}
		// The command runs on a pool thread so the caller is not blocked; failures go to the error
		// handler instead of being thrown.
		ThreadPool.service("Update the ProcessRules").execute(new Runnable()
		{
			@Override
			public void run()
			{
				try{
					getControlledObject().getReleaseModifyCmd(CcmClient.getContext())
						.addProcessRules(genericPrcessRules).execute();
				} catch(CcmException ex){
					supp.reportError(ex);
				}
			}
		});
	}
	
	private final class AvailableProcessRulesValueModel extends ApiDerivedValueModel {

		@Override
		protected Object callApi() throws CcmException {
			return getControlledObject().getAvailableProcessRules(
					CcmClient.getContext(),
					ClientProcessRule.getMinimumAttributeNames()
					);
		}
		
	}
	private final class ValidProcessRulesValueModel extends ApiDerivedValueModel implements CollectionDataListener {
		
		/**
		 * The field initializer runs before the constructor body, so the manager exists when the
		 * listener is registered; creating this model also creates the valid-rules manager.
		 */
		private final AssociationManager<?> validRulesAssociationManager =
				ClientRelease.this.getValidProcessRulesManager();
		
		private ValidProcessRulesValueModel() {
			this.validRulesAssociationManager.addCollectionDataListener(this);
		}

		@Override
		protected Object callApi() throws CcmException {
			// The value is the set of controlled objects behind the manager's current client
			// objects, not a fresh server query.
			Collection<ClientObject> currentAssociatedObjects =
					GenericsUtils.<Collection<ClientObject>>uncheckedCast(this.validRulesAssociationManager.getAssociatedObjects());
				return Factories.hashSet(ClientUtils.controlledObjects(ControlledObject.class, currentAssociatedObjects));
		}

		@Override
		public void elementChanged(CollectionDataEvent event) {
			//Currently does nothing in this implementation
		}

		@Override
		public void membershipChanged(CollectionDataEvent e) {
			//We ignore the collection data event information and just fetch it again
			this.getApiValue();
		}
	}

	private Collection<ClientObject> getValidProcessRules() throws CcmException {
		Set procRules = getControlledObject().getValidProcessRules(
				CcmClient.getContext(),
				ClientProcessRule.getMinimumAttributeNames()
				);
		return ClientObjectCache.getClientObjects(ClientObject.class, procRules);
	}

	/**
	 * Get an association manager for the valid PRs.
	 * @return The PR manager which will give the PRs that are valid in this release.
	 */
	synchronized AssociationManager<?> getValidProcessRulesManager() {
		// Created lazily on first request and then reused under the object lock.
		if (validProcessRulesManager == null) {
			validProcessRulesManager = new AssociationManager<ClientProcessRule>(
				this,
				"pr_in_release",
				true)
		{
			protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
				return GenericsUtils.cast(Object.class, ClientRelease.this.getValidProcessRules());
			} // getAssociatedObjectsFromDatabase()
		};
		}
		return validProcessRulesManager;
	} // getValidProcessRulesManager()
	
	/**
	 * A new map is built on each call, so labels are read at call time. Keys are ParallelCheckMode
	 * values, and one extra String entry is added.
	 */
	public static Map<Object, String> getParallelCheckModelLocalizationMapping(){
		Map<Object, String> map = Factories.hashMap();
		map.put(Release.ParallelCheckMode.CheckInAndCheckOut,
		GuiTools.getLabel("AllowBothParallelCheckOutAndCheckIn"));
		map.put(Release.ParallelCheckMode.CheckOutOnly,
		GuiTools.getLabel("AllowParallelCheckOut,ButDisallowParallelCheckIn"));
		map.put(Release.ParallelCheckMode.Neither,
		GuiTools.getLabel("DisallowBothParallelCheckOutAndCheckIn"));
		map.put("...","...");
		
		return map;
	}
	
	/**
	 * Builds the release name from its two parts. If either part is null the result is the literal
	 * default. If the component is the default, "none" or the unset label, only the release part
	 * is used, e.g. "none" and "1.0" give "1.0".
	 */
	private static String calculateReleaseName(Object componentValue, Object releaseValue) {
		String toReturn = "...";

		if(componentValue != null && releaseValue != null) {
			if(!"...".equals(componentValue) && !NO_COMPONENT_VALUE.equals(componentValue)
					&& !GuiTools.getLabel("UnsetAttributeIndicator").equals(componentValue)) {
				try {
					// If the delimiter cannot be fetched, "/" is used, so "comp" and "1.0" give
					// "comp/1.0".
					toReturn = componentValue + CcmClient.getDBCache().getReleaseDelimiter() + releaseValue;
				}
				catch (CcmException e) {
					toReturn = componentValue + "/" + releaseValue;
				}
			}
			else {
				toReturn = releaseValue.toString();
			}
		}

		return toReturn;
	}
	
	private final class BaselineValueModel extends ApiDerivedValueModel implements
			ValueDataListener, Cleanable {

		/**
		 * Tracks the real baseline attribute so the alias follows it.
		 */
		private final ValueModel baselineAttributeModel =
				ClientRelease.this.getAttributeDisplayModel("baseline");

		private Object currentValue;

		private BaselineValueModel() {
			this.baselineAttributeModel.addValueDataListener(this);
			// Seeded at construction so the first read already has a value.
			this.currentValue = this.baselineAttributeModel.getValue();
		}

		/** {@inheritDoc} */
		@Override
		public void cleanup() {
			this.baselineAttributeModel.removeValueDataListener(this);
		}

		/** {@inheritDoc} */
		@Override
		protected Object callApi() throws CcmException {
			// Returns the value cached from the baseline model, without a round-trip to the
			// server.
			return this.currentValue;
		}

		/** {@inheritDoc} */
		@Override
		public void valueChanged(ValueDataEvent changeEvent) {
			// The cached value must be updated before getApiValue, which reads it through callApi.
			this.currentValue = this.baselineAttributeModel.getValue();
			this.getApiValue();
		}

	}
	
	private final class ParallelRestrictionValueModel
			extends ApiDerivedValueModel
			implements ValueDataListener, Cleanable {

		private final ValueModel checkInModel =
				ClientRelease.this.getAttributeDisplayModel("parallel_check_in");
		private final ValueModel checkOutModel =
				ClientRelease.this.getAttributeDisplayModel("parallel_check_out");

		private Object currentValue;

		/**
		 * Listens to both flags because either one can change the mode.
		 */
		private ParallelRestrictionValueModel() {
			this.checkInModel.addValueDataListener(this);
			this.checkOutModel.addValueDataListener(this);

			// Seeded at construction so the first read already has a value.
			this.currentValue = this.calculateParallelRestriction();
		}

		/** {@inheritDoc} */
		@Override
		public void cleanup() {
			this.checkInModel.removeValueDataListener(this);
			this.checkOutModel.removeValueDataListener(this);
		}

		/** {@inheritDoc} */
		@Override
		protected Object callApi() throws CcmException {
			return this.currentValue;
		}

		/** {@inheritDoc} */
		@Override
		public void valueChanged(ValueDataEvent changeEvent) {
			// Recomputed before getApiValue, which reads it through callApi.
			this.currentValue = this.calculateParallelRestriction();
			this.getApiValue();
		}

		private Release.ParallelCheckMode calculateParallelRestriction(){
			return computeParallelRestriction(
				JavaUtils.asBoolean(this.checkInModel.getValue()),
				JavaUtils.asBoolean(this.checkOutModel.getValue()));
		}
	}
	
	/**
	 * Static, so the owner is passed in explicitly instead of being held as an outer instance.
	 */
	private static final class ReleaseNameModel extends DefaultValueModel implements ValueDataListener, Cleanable {
		private final ValueModel componentModel;
		private final ValueModel componentReleaseModel;

		public ReleaseNameModel(ClientRelease owner) {
			super(null);
			
			componentModel = owner.getAttributeDisplayModel("component_name");
			componentReleaseModel = owner.getAttributeDisplayModel("component_release");
			
			componentModel.addValueDataListener(this);
			componentReleaseModel.addValueDataListener(this);
			
			// Seeds the initial name; the event argument is not used, so null is accepted.
			valueChanged(null);
		} // ReleaseNameModel()

		@Override
		public void cleanup() {
			componentModel.removeValueDataListener(this);
			componentReleaseModel.removeValueDataListener(this);
		} // cleanup()

		@Override
		public boolean isModified() {
			// The name has no edit state of its own; it counts as modified when either part is
			// modified.
			return componentModel.isModified() || componentReleaseModel.isModified();
		} // isModified()

		@Override
		public void revert() {
			// Reverting the name reverts both parts; the listeners then recompute the name.
			componentModel.revert();
			componentReleaseModel.revert();
		} // revert()

		@Override
		public void valueChanged(ValueDataEvent changeEvent) {
			// Recomputed from both parts on every change of either one.
			setValue(calculateReleaseName(componentModel.getValue(), componentReleaseModel.getValue()));
		} // valueChanged()
	} // class ReleaseNameModel
	
	/**
	 * Saves the changes and updates the cached set of active releases
	 * if the active state was changed.
	 * @param changedAttributes
	 * @throws CcmException
	 */
	@Override
	public void saveChanges(Map<String, ? extends Object> changedAttributes) throws CcmException{
		// Read before the save, because it is what shows whether the active state was edited in
		// this save.
		Object sendOverActiveStatus = getPendingChanges().get("active");
		super.saveChanges(changedAttributes);
		// The active-release cache is only touched when "active" was among the pending changes;
		// the value must be a Boolean.
		if (sendOverActiveStatus != null){
			boolean active = (Boolean)sendOverActiveStatus;
			try{
			if(active == false){
				CcmClient.getDBCache().removeActiveRelease(getReleaseName());
			} else{
				CcmClient.getDBCache().addActiveRelease(getReleaseName());
			}
			} catch (CcmException e){
				//failures to update the cache are ignored
			}
		}
	}
	
}
