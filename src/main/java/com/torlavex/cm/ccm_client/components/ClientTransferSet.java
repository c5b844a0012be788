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
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Handy wrapper for the TransferSet type.
 *
 * @see com.torlavex.cm.objectapi.dcm.TransferSet
 */
@Version("%full_filespec: ClientTransferSet.java,7:java:J#1 %")
public class ClientTransferSet extends ClientCmObject
{
	/** The default list of attributes that are displayed in the listings. */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
			"tset_name",
			"owner",
			"create_time",
			"modify_time");

	//-------Message Events--------

	/**
	 * Name of the property that comes from sending down an event to refresh the
	 * transfersets table.
	 */
	public static final String REFRESH_TRANSFER_SETS_TABLE = "REFRESH_TRANSFER_SETS_INFO";

	//-------Minimum attributes--------

	/** The minimum attributes that are used when caching. */
	private static final Collection<String> MINIMUM_ATTRIBUTE_NAMES;

	//-------Property events--------

	/**
	 * The property change name prefix.
	 */
	private static final String MEMBERSHIP_REMOVED_PROPERTY_PREFIX = "membership_removed:";

	//-------State--------

	/**
	 * Updaters for the transfer set's modify command.
	 */
	private static final Collection<CommandUpdater<TransferSetModifyCmd>> TRANSFER_SET_UPDATERS;

	//-------Volatile caches--------

	/**
	 * The cached value for canAddMembers().
	 */
	private volatile Boolean mayAddMembers;

	//-------Initializer--------

	static
	{
		//Create the list of updaters.
		Collection<CommandUpdater<TransferSetModifyCmd>> transferSetUpdaters =
			Factories.arrayList();
		// Each updater pairs an attribute name with a setter on the modify command. The key must
		// match the attribute name used in the updated values, and the cast inside assumes the
		// value already has that type, so a value of another type throws ClassCastException when
		// saving.
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cr_query")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setChangeRequestQuery((ChangeRequestQuery)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("release_query")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setReleaseQuery((ReleaseQuery)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("tset_name")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setTransferSetName((String)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("email")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setEmailAddress((String)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("email_policy")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setGenerateEmailPolicy((TransferSetInformation.GenerateEmailPolicy)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("generate_dir")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setGenerateDirectory((String)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("local_parallel")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				// local_parallel, cumulative_cr_scope and cumulative_releases go through
				// JavaUtils.asBoolean instead of a plain cast.
				command.setLocalParallelNotification(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cr_scope")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setChangeRequestScope((TransferSetInformation.ChangeRequestScope)value);
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cumulative_cr_scope")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setChangeRequestsCumulative(JavaUtils.asBoolean(value));
			}
		});
		transferSetUpdaters.add(new CommandUpdater<TransferSetModifyCmd>("cumulative_releases")
		{
			protected void updateCommand(TransferSetModifyCmd command, Object value)
			{
				command.setReleasesCumulative(JavaUtils.asBoolean(value));
			}
		});
		// Shared by every instance through saveApiChanges, so it is made unmodifiable. Updaters
		// are handed on in the order they were added here.
		TRANSFER_SET_UPDATERS = Collections.unmodifiableCollection(transferSetUpdaters);

		//Create the list of minimum attributes
		Collection<String> minimumAttributeNames = Factories.hashSet(
				ClientObject.getMinimumAttributeNames());
		//These are the required minimum attributes.
		minimumAttributeNames.add("tset_name");
		// The ClientObject minimum names plus tset_name, which getName and the display name depend
		// on. Being a hash set, tset_name is held once even if the base set already has it. It is
		// returned directly by getMinimumAttributeNames, so it is made unmodifiable.
		MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableCollection(minimumAttributeNames);
	}

	//----------------------------------------------------------------------
	// Construction
	//----------------------------------------------------------------------

	/**
	 * Constructs a ClientTransferSet instance to represent a
	 * TransferSet object that exists on the server.
	 *
	 * @param transferSet the TransferSet object that this displays.
	 */
	public ClientTransferSet(TransferSet transferSet)
	{
		super(transferSet);
	}

	//----------------------------------------------------------------------
	// TransferSet wrapper methods
	//----------------------------------------------------------------------

	/**
	 * Returns the TransferSet object that this displays.
	 *
	 * @return the TransferSet object that this displays.
	 */
	public TransferSet getControlledObject()
	{
		return (TransferSet)super.getControlledObject();
	}

	/**
	 * Returns the members of this transfer set.
	 *
	 * @param includeIndirect if indirect members should be returned as well.
	 *
	 * @return the members of this transfer set, each wrapped with the property "%member_type"
	 * holding its ClientMemberType and the property "%member_since" holding the date since
	 * it is a member.
	 * @throws CcmException if an error occurs communicating with the server.
	 */
	public Collection<ClientObjectWithProperties<ClientObject>> getMembers(boolean includeIndirect) throws CcmException
	{
		// This makes a blocking server round trip, so it must not run on the Swing event thread.
		GuiTools.assertNotEventDispatchThread();

		//Create the command
		TransferSetGetMembersCmd command = getControlledObject().getTransferSetGetMembersCmd(
			CcmClient.getContext(),
			includeIndirect);

		//Set the minimum attribute names for caching
		command.setDefaultAttributes(ClientVersionedObject.getMinimumAttributeNames());

		//Execute the command to get the member info
		Collection<TransferSetMemberBasicInfo<ControlledObject>> memberInfo = command.execute();

		//Create the collection of the actual members
		Collection members = Factories.arrayList(memberInfo.size());

		//Create the mappings for the ClientMemberTypes
		Map<Integer, ClientMemberType> memberTypes = Factories.hashMap(memberInfo.size() * 4);
		//Create the mappings for the dates since this member was added
		Map<Integer, Date> memberSinceDate = Factories.hashMap(memberInfo.size() * 4);

		//Loop through each member, collecting them into collection of members and building the value maps
		for(TransferSetMemberBasicInfo info : memberInfo)
		{
			//Add to the collection of members
			members.add(info.getControlledObject());

			//Get the object ID
			Integer objectID = info.getControlledObject().getObjectId();

			//Add to the member type mappings
			memberTypes.put(objectID, ClientMemberType.get(info));

			//Add to member since mapping
			memberSinceDate.put(objectID, info.getMemberSinceDate());
		}


		//Create the actual ClientObject representation of these members
		Collection<ClientObject> clientMembers =
			ClientObjectCache.getClientObjects(ClientObject.class, members);

		//Loop through each member and add the ClientMemberType and date for them and add it to the result list
		Collection<ClientObjectWithProperties<ClientObject>> memberList =
			Factories.arrayList(memberInfo.size());
		// Type and date are looked up by object ID, not by position, because getClientObjects
		// returns ClientObjects that are not paired with their member info. If one ID appears
		// twice in the member info, the last entry's type and date apply.
		for(ClientObject next : clientMembers)
		{
			//Wrap this instance
			ClientObjectWithProperties<ClientObject> wrapper = new ClientObjectWithProperties<ClientObject>(next);

			//Get the id
			Integer objectID = next.getObjectID();

			//Add member type
			wrapper.addProperty("%member_type", memberTypes.get(objectID));
			//Add the member since date
			wrapper.addProperty("%member_since", memberSinceDate.get(objectID));

			//Add to result
			memberList.add(wrapper);
		}

		//Return the wrapped members
		return memberList;
	}


	/**
	 * Checks to see if members can be added to this transfer set.
	 *
	 * @return true if members can be added to this transfer set, false otherwise.
	 * @throws CcmException if an error occurs communicating with the server.
	 */
	public boolean canAddMembers() throws CcmException
	{
		//Is cached?
		if(this.mayAddMembers == null)
		{
			//Execute the call and save it as a cached value
			this.mayAddMembers = getControlledObject().canAddMembers(
				CcmClient.getContext(),
				getStoredAttributeValues());
		}

		//Return the cached value
		return this.mayAddMembers;
	}

	/**
	 * Recomputes this transfer set's indirect members.
	 *
	 * @throws CcmException if an error occur communicating with the server.
	 */
	public void recomputeMembers() throws CcmException
	{
		//Assert that this is not the EDT
		GuiTools.assertNotEventDispatchThread();

		//Create and execute the command
		getControlledObject().getTransferSetRecomputeIndirectMembersCmd(
			CcmClient.getContext()).execute();
	}

	//----------------------------------------------------------------------
	// CmObject methods
	//----------------------------------------------------------------------

	/**
	 * Just syncs the display name if the name of the transfer set changes.
	 */
	public void update(CcmObjectChangeEvent objectEvent) throws CcmException
	{
		//If the name changed, sync the display name
		if(EventUtilities.hasAttributeChanged(objectEvent, "tset_name"))
		{
			// This must happen before super.update so the superclass also treats the display name
			// as changed whenever tset_name changes.
			objectEvent.addChangedAttribute("displayname");
		}

		//Do the regular update now
		super.update(objectEvent);
	}

	/**
	 * cr_query, release_query and email_policy are not read as plain stored attributes. Each is
	 * fetched through its own API call and registered as a pseudo attribute. All other names fall
	 * through to the superclass.
	 */
	protected ValueModel createValueModel(String attributeName)
	{
		//Check for cr_query
		if("cr_query".equals(attributeName))
		{
			//Derived from the API - register it as a pseudo attribute.
			addPseudoAttrName(attributeName);

			// callApi is only defined here and this method does not call it. It reads
			// getControlledObject() at the time it runs.
			return new ApiDerivedValueModel() {
				protected Object callApi() throws CcmException
				{
					return getControlledObject().getChangeRequestQuery(CcmClient.getContext());
				}
			};
		}

		//Check for release_query
		if("release_query".equals(attributeName))
		{
			//Derived from the API - register it as a pseudo attribute.
			addPseudoAttrName(attributeName);

			return new ApiDerivedValueModel(){
				protected Object callApi() throws CcmException
				{
					return getControlledObject().getReleaseQuery(CcmClient.getContext());
				}
			};
		}

		//Check for email_policy
		if("email_policy".equals(attributeName))
		{
			//Derived from the API - register it as a pseudo attribute.
			addPseudoAttrName(attributeName);

			return new ApiDerivedValueModel(){
				protected Object callApi() throws CcmException
				{
					return getControlledObject().getGenerateEmailPolicy(CcmClient.getContext());
				}
			};
		}

		//Default
		return super.createValueModel(attributeName);
	}

	/**
	 * The transfer-set-specific values are applied through the modify command built here before
	 * super.saveApiChanges handles the rest. The same updatedValues map goes to both.
	 */
	protected void saveApiChanges(Map<String, Object> updatedValues) throws CcmException
	{
		//Create the modify command
		TransferSetModifyCmd command = getControlledObject().getTransferSetModifyCmd(CcmClient.getContext());
		//Set the current values from the previous and updated values by default
		updateObjectUsingCommand(TRANSFER_SET_UPDATERS, this, command, updatedValues);

		//Do super now.
		super.saveApiChanges(updatedValues);
	}


	//----------------------------------------------------------------------
	// ClientObject methods
	//----------------------------------------------------------------------

	public String getName() throws CcmException
	{
		// tset_name is in the minimum attribute set, and update() keeps displayname in step with
		// it.
		return (String)getAttributeValue("tset_name");
	}


	//----------------------------------------------------------------------
	// Other methods
	//----------------------------------------------------------------------

	/**
	 * Removes the specified member from the transfer set, notifying
	 * the server of the change. Changes that cause an exception in the
	 * server will result in a CcmException that is thrown.
	 *
	 * @param member the member being removed from this transfer set.
	 * @throws CcmException if an error occurs in the call on the server.
	 */
	public void removeMember(final ClientObject member) throws CcmException
	{
		//Send the changes to the server
		getControlledObject().removeMember(CcmClient.getContext(), member.getControlledObject());

		//Notify listeners that the transfer set membership changed.
		Runnable runner = new Runnable()
		{
			public void run()
			{
				// The property name is specific to each member, so a listener can watch for one
				// member's removal. The old value is null and the new one is true, so they never
				// compare equal.
				firePropertyChange(getMembershipRemovedPropertyName(member), null, true);
			}
		};
		// Listeners are notified on the event thread, even when removeMember is called off it. No
		// notification is sent if the server call throws.
		SwingUtilities.invokeLater(runner);
	}

	/**
	 * Tells the event server to refresh all tables listing the given transfer
	 * sets. The client must refresh the model associated with the tables to
	 * get new values.
	 *
	 * @param transferSetsToRefresh the transfer sets to refresh.
	 */
	public static void refreshTransferSets(
		Collection<? extends ClientObject> transferSetsToRefresh)
	{
		//For each transferset that needs to be refreshed
		for(ClientObject nextTransferSet : transferSetsToRefresh)
		{
			//Get the objectId
			Integer objectId = nextTransferSet.getObjectID();

			//Send an event to refresh the display of this transferset
			CcmObjectChangeEvent event = CcmObjectEvent.createChangeEvent(objectId);
			// The refresh request travels as a changed-attribute name on an ordinary change event
			// and is only reported locally. Listeners look for this name among the changed
			// attributes.
			event.addChangedAttribute(REFRESH_TRANSFER_SETS_TABLE);

			//Report the event locally
			CcmClient.getEventHandler().reportLocalEvent(event);
		}
	}

	/**
	 * Returns the property name and an indication that the member was removed.
	 *
	 * @param member the member that was removed.
	 *
	 * @return the property name.
	 */
	public static String getMembershipRemovedPropertyName(ClientObject member)
	{
		// For a member with object ID 42 this gives "membership_removed:42".
		return MEMBERSHIP_REMOVED_PROPERTY_PREFIX + member.getObjectID();
	}

	/**
	 * Returns the variable minimumAttributeNames.
	 *
	 * @return the variable minimumAttributeNames.
	 */
	public static Collection<String> getMinimumAttributeNames()
	{
		// Unmodifiable, so callers cannot add to it.
		return MINIMUM_ATTRIBUTE_NAMES;
	}

	/**
	 * Returns a map of localizations for each generate email policy.
	 *
	 * @return a map of key-value pairs. The keys are the GenerateEmailPolicy instances
	 * while the values are the display names for these policies.
	 */
	public static Map<Object, String> getGenerateEmailPolicyLocalizationMapping()
	{
		//Create the listing
		Map<Object, String> result = Factories.hashMap();
		//Add each policy
		result.put(TransferSetInformation.GenerateEmailPolicy.ALWAYS,
			GuiTools.getLabel("TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.ALWAYS));
		// Each label key is "TsetGenerateEmailPolicy" followed by the policy's string form.
		result.put(TransferSetInformation.GenerateEmailPolicy.GENERATE,
			GuiTools.getLabel("TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.GENERATE));
		result.put(TransferSetInformation.GenerateEmailPolicy.TRANSFER,
			GuiTools.getLabel("TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.TRANSFER));
		//Add the special editable value
		result.put("...", "...");

		// A new map is built on every call. Besides the policies it holds the string "..." mapped
		// to itself, so not every key is a GenerateEmailPolicy.
		return result;
	}
}
