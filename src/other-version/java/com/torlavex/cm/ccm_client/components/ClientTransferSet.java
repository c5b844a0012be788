/*
 * Wraps a transfer set for the client GUI: it reads the set's members, caches whether members may
 * be added, and exposes settings that are not stored attributes as API-derived pseudo-attributes.
 * Edited values are written back by saveApiChanges. It passes a fresh TransferSetModifyCmd,
 * together with the fixed list of per-attribute updaters built in the static initializer, to
 * updateObjectUsingCommand, then delegates to the superclass. Change events and member removals
 * become property changes fired later on the Swing event dispatch thread, while member loading and
 * recomputation assert they run off that thread. Static helpers build localized label maps for the
 * email policy and the two scope choices.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation.ChangeRequestScope;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation.GenerateEmailPolicy;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation.ReleaseScope;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ClientTransferSet.java,17:java:J#1 %")
public class ClientTransferSet extends ClientCmObject
{
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("tset_name",
			"owner", "create_time", "modify_time");

	/**
	 * The same string serves two roles: refreshTransferSets adds it as a changed attribute on
	 * local events, and update fires it as a property name.
	 */
	public static final String REFRESH_TRANSFER_SETS_TABLE = "REFRESH_TRANSFER_SETS_INFO";

	/**
	 * Filled once in the static initializer with the ClientObject minimum names plus "tset_name",
	 * then made unmodifiable.
	 */
	private static final Collection<String> MINIMUM_ATTRIBUTE_NAMES;

	/**
	 * Joined with an object id to give a per-member property name; object 42 gives
	 * "membership_removed:42".
	 */
	private static final String MEMBERSHIP_REMOVED_PROPERTY_PREFIX = "membership_removed:";

	/**
	 * Holds one updater per editable attribute name, each copying a stored value into a modify
	 * command; assigned once, unmodifiable.
	 */
	private static final Collection<CommandUpdater<TransferSetModifyCmd>> TRANSFER_SET_UPDATERS;

	/**
	 * Lazily cached answer of canAddMembers; null means not yet asked, and volatile makes a value
	 * computed on one thread visible to others.
	 */
	private volatile Boolean mayAddMembers;

	public ClientTransferSet(TransferSet transferSet)
	{
		super(transferSet);
	}

	@Override
	public TransferSet getControlledObject()
	{
		return (TransferSet)super.getControlledObject();
	}

	/**
	 * Gets the members of the transfer set, each wrapped together with its member type and
	 * the date since which it is a member.
	 */
	public Collection<ClientObjectWithProperties<ClientObject>> getMembers(boolean includeIndirect)
			throws CcmException
	{
		// Fetching members is a server round trip, so calling it on the event dispatch thread is
		// rejected.
		GuiTools.assertNotEventDispatchThread();

		TransferSetGetMembersCmd transferSetGetMembersCmd =
			getControlledObject().getTransferSetGetMembersCmd(CcmClient.getContext(), includeIndirect);
		// Members are loaded with only the minimum attribute set of versioned objects.
		transferSetGetMembersCmd.setDefaultAttributes(ClientVersionedObject.getMinimumAttributeNames());

		Collection<TransferSetMemberBasicInfo> infos = transferSetGetMembersCmd.execute();
		Collection controlledObjects = Factories.arrayList(infos.size());
		// Type and since-date are keyed by object id so they can be joined to the cached client
		// objects below by id rather than by position; a repeated id keeps the last info's values.
		Map<Integer, ClientMemberType> memberTypes = Factories.hashMap(infos.size() * 4);
		Map<Integer, Object> memberSinceDates = Factories.hashMap(infos.size() * 4);
		for (TransferSetMemberBasicInfo info : infos)
		{
			controlledObjects.add(info.getControlledObject());
			Integer objectId = info.getControlledObject().getObjectId();
			memberTypes.put(objectId, ClientMemberType.get(info));
			memberSinceDates.put(objectId, info.getMemberSinceDate());
		}

		// The returned client objects drive the result; each gets its member type and since-date
		// looked up by its own object id.
		Collection<ClientObject> clientObjects = ClientObjectCache
				.getClientObjects(ClientObject.class, controlledObjects);
		Collection<ClientObjectWithProperties<ClientObject>> result = Factories.arrayList(infos.size());
		Map<String, Object> properties;
		for (ClientObject object : clientObjects)
		{
			Integer objectId = object.getObjectID();
			// A fresh map per member keeps the wrappers from sharing properties.
			properties = Factories.hashMap();
			properties.put("%member_type", memberTypes.get(objectId));
			properties.put("%member_since", memberSinceDates.get(objectId));
			result.add(new ClientObjectWithProperties<>(object, properties));
		}
		return result;
	}

	public boolean canAddMembers() throws CcmException
	{
		// Only the first call asks the server, passing the stored attribute values; later calls
		// reuse the answer, which this class never clears.
		if (mayAddMembers == null)
			mayAddMembers = getControlledObject()
					.canAddMembers(CcmClient.getContext(), getStoredAttributeValues());
		return mayAddMembers;
	}

	public void recomputeMembers() throws CcmException
	{
		GuiTools.assertNotEventDispatchThread();

		// Asks the server to recompute the indirect members; the caller must be off the event
		// dispatch thread.
		getControlledObject().getTransferSetRecomputeIndirectMembersCmd(CcmClient.getContext()).execute();
	}

	/**
	 * Supplies the "cr_query" value: the set's own query, or, when it has none or the lookup
	 * throws CcmException, a fresh query with a single "%custom" clause of empty value, so an
	 * editor always receives a query object.
	 */
	private class ChangeRequestQueryValue extends ApiDerivedValueModel
	{
		@Override
		protected Object callApi() throws CcmException
		{
			ChangeRequestQuery changeRequestQuery;
			try
			{
				changeRequestQuery = getControlledObject().getChangeRequestQuery(CcmClient.getContext());
				if (changeRequestQuery == null)
				{
					changeRequestQuery = CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
					changeRequestQuery.setQueryClauses(Arrays
							.asList(new QueryClause("%custom", "")));
				}
			}
			catch (CcmException e)
			{
				// If any api fails to get cr query use an empty custom query clause as default
				changeRequestQuery = CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
				changeRequestQuery.setQueryClauses(Arrays
						.asList(new QueryClause("%custom", "")));
			}

			return changeRequestQuery;
		}
	}

	/**
	 * Supplies the "release_query" value the same way: the set's own query, or a fresh one with an
	 * empty query string when none exists or the lookup fails.
	 */
	private class ReleaseQueryValue extends ApiDerivedValueModel
	{
		@Override
		protected Object callApi() throws CcmException
		{
			ReleaseQuery releaseQuery;
			try
			{
				releaseQuery = getControlledObject().getReleaseQuery(CcmClient.getContext());
				if (releaseQuery == null)
				{
					releaseQuery = CcmClient.getCmRoot().queryUtils().getReleaseQuery();
					releaseQuery.setQueryString("");
				}
			}
			catch (CcmException e)
			{
				// If any api fails to get release query use default of ""
				releaseQuery = CcmClient.getCmRoot().queryUtils().getReleaseQuery();
				releaseQuery.setQueryString("");
			}

			return releaseQuery;
		}
	}

	/**
	 * Track change events on this transfer set so that the GUI can be refreshed.
	 */
	@Override
	public void update(CcmObjectChangeEvent event) throws CcmException
	{
		// A rename also marks "displayname" as changed so views that show the display name pick up
		// the new name.
		if (EventUtilities.hasAttributeChanged(event, "tset_name"))
			event.addChangedAttribute("displayname");

		// Refresh events fire REFRESH_TRANSFER_SETS_TABLE from false to true so listeners always
		// see a change; the firing is queued on the event dispatch thread, while super.update
		// below runs at once on the current thread.
		if (TransferSetsInfoPanel.isRefreshEvent(event) ||
				EventUtilities.isRefreshObjectEvent(event))
		{
			// Fire the refresh later on the event dispatch thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					firePropertyChange(REFRESH_TRANSFER_SETS_TABLE, false, true);
				}
			});
		}

		super.update(event);
	}

	@Override
	protected ValueModel createValueModel(String attrName)
	{
		// A null name goes straight to the superclass, because switching on a null String would
		// throw NullPointerException.
		if (attrName == null)
			return super.createValueModel(attrName);

		switch (attrName)
		{
			// Each case below registers the name as a pseudo-attribute and returns a model whose
			// value comes from an API call rather than from stored attributes.
			case "cr_query":
				addPseudoAttrName(attrName);
				return new ChangeRequestQueryValue();
			// The scope is reported as its attribute string, the same form the "cr_scope" updater
			// converts back with valueOfAttribute.
			case "cr_scope":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{
					@Override
					protected Object callApi() throws CcmException
					{
						return getControlledObject().getChangeRequestScope(CcmClient.getContext())
								.getAttributeValue();
					}
				};
			case "release_scope":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{
					@Override
					protected Object callApi() throws CcmException
					{
						return getControlledObject().getReleaseScope(CcmClient.getContext())
								.getAttributeValue();
					}
				};
			case "release_query":
				addPseudoAttrName(attrName);
				return new ReleaseQueryValue();
			case "email_policy":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{
					@Override
					protected Object callApi() throws CcmException
					{
						return getControlledObject().getGenerateEmailPolicy(CcmClient.getContext());
					}
				};
			// Inverts "allow_modifiable_tasks": an absent attribute gives TRUE, a value of TRUE
			// gives FALSE, and any other value gives TRUE.
			case "%exclude_noncompleted_tasks":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{
					@Override
					protected Object callApi() throws CcmException
					{
						Attribute attribute = getControlledObject()
								.getAttribute(CcmClient.getContext(), "allow_modifiable_tasks");
						if (attribute == null)
							return Boolean.TRUE;
						else
							return (attribute.getValue().equals(Boolean.TRUE) ? Boolean.FALSE : Boolean.TRUE);
					}
				};
			case "exclude_types":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{

					@Override
					protected Object callApi() throws CcmException
					{
						return getControlledObject().getExcludedTypes(CcmClient.getContext());
					}
				};
			case "generate_dir":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{
					@Override
					protected Object callApi() throws CcmException
					{
						return getControlledObject().getInformation(CcmClient.getContext()).getGenerateDirectory();
					}
				};
			case "local_parallel":
				addPseudoAttrName(attrName);
				return new ApiDerivedValueModel()
				{
					@Override
					protected Object callApi() throws CcmException
					{
						return getControlledObject().getInformation(CcmClient.getContext()).isLocalParallelNotification();
					}
				};
			default:
				return super.createValueModel(attrName);
		}
	}

	@Override
	protected void saveApiChanges(Map<String, Object> storedChanges) throws CcmException
	{
		// Each save builds a new modify command; stored changes are applied to it through the
		// updaters before the superclass handles the same change map.
		TransferSetModifyCmd cmd = getControlledObject().getTransferSetModifyCmd(CcmClient.getContext());
		updateObjectUsingCommand(TRANSFER_SET_UPDATERS, this, cmd, storedChanges);
		super.saveApiChanges(storedChanges);
	}

	@Override
	public String getName() throws CcmException
	{
		// The transfer set's name is its "tset_name" attribute.
		return (String)getAttributeValue("tset_name");
	}

	/**
	 * Removes the given member from the transfer set and notifies the ui.
	 */
	public void removeMember(final ClientObject member) throws CcmException
	{
		// The server removal happens first; if it throws, no event is fired. The property name is
		// unique per member, so a listener can react to one member's removal, and the null old
		// value always differs from true.
		getControlledObject().removeMember(CcmClient.getContext(), member.getControlledObject());
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				firePropertyChange(getMembershipRemovedPropertyName(member), null, true);
			}
		});
	}

	/**
	 * Force a refresh event on all transfer set windows showing the given transfer sets
	 * 
	 * @param transferSets
	 *            - a collection of transfer sets
	 */
	public static void refreshTransferSets(Collection<? extends ClientObject> transferSets)
	{
		// Reports one local change event per transfer set, marked with the refresh attribute; an
		// empty collection reports nothing.
		for (ClientObject transferSet : transferSets)
		{
			CcmObjectChangeEvent event = CcmObjectEvent.createChangeEvent(transferSet.getObjectID());
			event.addChangedAttribute(REFRESH_TRANSFER_SETS_TABLE);
			CcmClient.getEventHandler().reportLocalEvent(event);
		}
	}

	public static String getMembershipRemovedPropertyName(ClientObject clientObject)
	{
		return MEMBERSHIP_REMOVED_PROPERTY_PREFIX + clientObject.getObjectID();
	}

	public static Collection<String> getMinimumAttributeNames()
	{
		return MINIMUM_ATTRIBUTE_NAMES;
	}

	static
	{
		// Each updater is keyed by the attribute name given to its constructor and casts or
		// converts the stored value to the setter's type.
		Collection<CommandUpdater<TransferSetModifyCmd>> transferSetUpdaters = Factories.arrayList();

		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cr_query")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setChangeRequestQuery((ChangeRequestQuery)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("release_query")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setReleaseQuery((ReleaseQuery)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("tset_name")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setTransferSetName((String)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("email")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setEmailAddress((String)value);
			}
		});

		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("email_policy")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setGenerateEmailPolicy((GenerateEmailPolicy)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("generate_dir")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setGenerateDirectory((String) value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("local_parallel")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				// Boolean attributes here go through JavaUtils.asBoolean rather than a direct
				// cast.
				cmd.setLocalParallelNotification(JavaUtils.asBoolean(value));
			}
		});

		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("include_baselines")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setIncludeAssociatedBaselines(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("fully_expand_rp")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setFullyExpandReconfigureProperties(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cr_scope")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				// The stored scope is an attribute string, matching what the "cr_scope" value
				// model returns, and is turned back into the enum here.
				cmd.setChangeRequestScope(ChangeRequestScope.valueOfAttribute((String)value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cumulative_cr_scope")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setChangeRequestsCumulative(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("release_scope")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				// Same string-to-enum conversion as "cr_scope", using the ReleaseScope values.
				cmd.setReleaseScope(ReleaseScope.valueOfAttribute((String)value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cumulative_releases")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setReleasesCumulative(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("exclude_db_info")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setDcmDatabaseDefinitionsExcluded(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("exclude_foreign")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setObjectsCreatedElsewhereExcluded(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("exclude_products")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				cmd.setProductsExcluded(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("exclude_typedefs")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				// The attribute states exclusion while the command takes inclusion, so true here
				// means type definitions are not included.
				cmd.setTypeDefinitionsIncluded(!JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("%exclude_noncompleted_tasks")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				// This pseudo-attribute is read as the inverse of "allow_modifiable_tasks" but is
				// written through the exclusion setter unchanged.
				cmd.setNonCompletedTasksExcluded(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("exclude_types")
		{
			@Override
			protected void updateCommand(TransferSetModifyCmd cmd, Object value)
			{
				// The value is assumed to be a collection of strings; the cast is unchecked, so
				// any other element type surfaces only when the elements are used.
				cmd.setExcludedTypes(GenericsUtils.<Collection<String>>uncheckedCast(value));
			}
		});

		// Make sure that the updaters definition can't be modified
		TRANSFER_SET_UPDATERS = Collections.unmodifiableCollection(transferSetUpdaters);

		// Copying into a new set leaves the ClientObject collection untouched, and adding
		// "tset_name" again has no effect if it is already present.
		Collection<String> minimumAttributeNames = Factories.hashSet(ClientObject.getMinimumAttributeNames());
		minimumAttributeNames.add("tset_name");
		MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableCollection(minimumAttributeNames);
	}

	@Override
	public void paste(Collection<? extends ClientObject> sources) throws CcmException
	{
		// Pasting adds all sources as members in a single server command; an empty source
		// collection still executes it with no members.
		TransferSetAddMembersCmd transferSetAddMembersCmd = getControlledObject()
				.getTransferSetAddMembersCmd(CcmClient.getContext());
		Collection controlledObjects = Factories.arrayList();
		for (ClientObject source : sources)
			controlledObjects.add(source.getControlledObject());
		transferSetAddMembersCmd.addMembers(controlledObjects);
		transferSetAddMembersCmd.execute();
	}

	/*
	 * Localized labels for the generate email policy values
	 */
	public static Map<Object, String> getGenerateEmailPolicyLocalizationMapping()
	{
		// Keys are the enum constants themselves, and a plain hash map gives no defined iteration
		// order, unlike the two scope mappings. The "..." entry maps to itself.
		Map<Object, String> mapping = Factories.hashMap();

		mapping.put(GenerateEmailPolicy.ALWAYS,
				GuiTools.getLabel("TsetGenerateEmailPolicy" + GenerateEmailPolicy.ALWAYS));
		mapping.put(GenerateEmailPolicy.GENERATE,
				GuiTools.getLabel("TsetGenerateEmailPolicy" + GenerateEmailPolicy.GENERATE));
		mapping.put(GenerateEmailPolicy.TRANSFER,
				GuiTools.getLabel("TsetGenerateEmailPolicy" + GenerateEmailPolicy.TRANSFER));
		mapping.put("...", "...");

		return mapping;

	}

	public static Map<Object, String> getCrScopePolicyLocalizationMapping()
	{
		// Keys are scope attribute strings, the same values the "cr_scope" model yields, and the
		// linked map keeps the listed order ending with "...".
		Map<Object, String> mapping = new LinkedHashMap<Object, String>(5);

		mapping.put(ChangeRequestScope.NONE.getAttributeValue(),
				GuiTools.getLabel("TsetCrScopePolicy" + ChangeRequestScope.NONE));
		mapping.put(ChangeRequestScope.CHANGE_REQUESTS_ONLY.getAttributeValue(),
				GuiTools.getLabel("TsetCrScopePolicy" + ChangeRequestScope.CHANGE_REQUESTS_ONLY));
		mapping.put(ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS.getAttributeValue(),
				GuiTools.getLabel("TsetCrScopePolicy" + ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS));
		mapping.put(ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS.getAttributeValue(),
				GuiTools.getLabel("TsetCrScopePolicy" + ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS));
		mapping.put("...", "...");

		return mapping;

	}

	public static Map<Object, String> getReleaseScopePolicyLocalizationMapping()
	{
		// Same shape as the change request scope mapping: attribute strings as keys, in insertion
		// order, followed by "...".
		Map<Object, String> mapping = new LinkedHashMap<Object, String>(4);

		mapping.put(ReleaseScope.NONE.getAttributeValue(),
				GuiTools.getLabel("TsetReleaseScopePolicy" + ReleaseScope.NONE));
		mapping.put(ReleaseScope.RELEASES.getAttributeValue(),
				GuiTools.getLabel("TsetReleaseScopePolicy" + ReleaseScope.RELEASES));
		mapping.put(ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES.getAttributeValue(),
				GuiTools.getLabel("TsetReleaseScopePolicy" + ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES));
		mapping.put("...", "...");

		return mapping;

	}

}
