/*
 * Lists the members of each transfer set named in the command arguments. For each set it prints
 * the set's header and then a table of its members. Member rows are numbered continuously across
 * all listed sets and appended to the CLI selection set, which is cleared first. The dcm_members
 * option decides whether the member query includes the objects it was built to add. getMembers
 * configures a TransferSetGetMembersCmd with the requested attribute names for every object kind,
 * and runs it while it is registered as stoppable. A failure for one set is reported and the next
 * set is still shown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ControlledObjectContainer;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@Version("%full_filespec: DcmShowTransferSetMembersCommandExecutor.java,2:java:UJ#1 %")
class DcmShowTransferSetMembersCommandExecutor implements CommandExecutor
{
	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand pc) throws FailedCommandException
	{
		// True only when the option value is dcm_members_all; it is passed to getMembers as
		// includeAccompaniedTaskRelatedObjects.
		boolean showAllMembers = pc.getOptionValidatedValue("dcm_members").equals("dcm_members_all");

		FormatOptionsFactory headerFormatOptionsFactory = new FormatOptionsFactory().setDefaultNumbered(false);
		
		String headerFormat = PreferencesManager.getProperty("ccm.cli.dcm.show.transferset.members.header.format");
		FormatOptions headerFormatOptions = headerFormatOptionsFactory.getDefaultFormatOptions(pc, headerFormat);
		
		// The member table shows column headings unless the command overrides them; the header
		// options are unnumbered by default instead.
		FormatOptionsFactory membersFormatOptionsFactory = new FormatOptionsFactory().setDefaultColumnHeader(true);
		
		String format = PreferencesManager.getProperty("ccm.cli.dcm.show.transferset.members.format");
		
		FormatOptions memberFormatOptions = membersFormatOptionsFactory.getFormatOptions(pc, format);
		memberFormatOptions.setPropertyKeyToDisplayNameMapper(new MemberInfoDisplayNameMapper());
		
		// Clearing the selection set makes the first member number 1 and keeps row numbers equal
		// to positions in the selection set.
		pc.getCliContext().getSelectionSet().clear();
		
		// Becomes true after the first set that prints without error; later sets are then preceded
		// by a blank line.
		boolean isFirstOutput = false;
		
		for(TransferSet ts : ParsedValue.getIdentifiedControlledObjects(pc.getArguments(), TransferSet.class))
		{
			try
			{
				if (isFirstOutput)
				{
					pc.getClientOut().println();
				}
				
				showMembers(pc, ts, showAllMembers, headerFormatOptions, memberFormatOptions);
				
				isFirstOutput = true;
			}
			catch(CcmException e)
			{
				pc.reportError(e);
			}
			catch(PropertyFetchException e)
			{
				pc.reportError(e);
			}
		}
		
	}


	/**
	 * Prints one transfer set's header and member table, then appends the printed members to the
	 * selection set. The member options are shared across calls, and this method moves their
	 * initial number on each time.
	 */
	private void showMembers(ParsedCommand pc, 
							TransferSet ts, 
							boolean showAllMembers, 
							FormatOptions headerFormatOptions,
							FormatOptions memberDataFormatOptions)
		throws CcmException, FailedCommandException, PropertyFetchException
	{
		CliSessionContext cliSessionContext = pc.getCliContext();
		
		// Caches only the attributes the header format uses before formatting it.
		List objList = 
			CliUtils.getControlledObjectsWithCachedAttributes(pc, 
															Collections.singletonList(ts), 
															headerFormatOptions.getPropertyNames(null));
		ObjectWithAttributesDataFormatter<TransferSet> idf = 
			new ObjectWithAttributesDataFormatter<TransferSet>(headerFormatOptions,
																cliSessionContext,
																CliUtils.getDefaultRelatedObjectsFormatOptionsMap(cliSessionContext));

		pc.getClientOut().print(idf.getFormattedDataFromObjectsWithAttributes(objList));
		
		Set<String> objectPropertyNames = memberDataFormatOptions.getPropertyNames(null);
		if (objectPropertyNames != null)
		{
			// remove properties that are not supported by getMembers()
			objectPropertyNames = new HashSet<String>(objectPropertyNames);
			objectPropertyNames.remove(FetchableMemberInfo.MEMBER_TYPE_PROPERTY_NAME);
			objectPropertyNames.remove(FetchableMemberInfo.MEMBER_SINCE_PROPERTY_NAME);
		}
		
		List<TransferSetMemberBasicInfo<ControlledObject>> members = getMembers(pc, ts, showAllMembers, objectPropertyNames);
		
		List<FetchableMemberInfo> fetchableMembers = new ArrayList<FetchableMemberInfo>(members.size());
		for(TransferSetMemberBasicInfo<ControlledObject> tsmbi : members)
		{
			fetchableMembers.add(new FetchableMemberInfo(tsmbi));
		}
		
		SelectionSet ss = pc.getCliContext().getSelectionSet(); 
		// Numbering continues from the selection set. For example, after a first set with 3
		// members, the second set's rows start at 4.
		memberDataFormatOptions.setInitialNumber(ss.size() + 1);
		
		DataFormatter memberFormatter = new DataFormatter(memberDataFormatOptions);
		pc.getClientOut().print(memberFormatter.getFormattedData(fetchableMembers));

		// Appending after printing means the next call's size() already counts these rows.
		ss.appendFromFetchableByPropertyKeyList(fetchableMembers);
	}


	/**
	 * Runs the member query for one transfer set. The same attribute names are requested for every
	 * object kind, so each member returns the columns the format needs. A null collection is
	 * passed through unchanged.
	 */
	private List<TransferSetMemberBasicInfo<ControlledObject>> 
		getMembers(final ParsedCommand pc, 
					TransferSet transferSet, 
					boolean includeAccompaniedTaskRelatedObjects, 
					Collection<String> propertyNames
					) throws ServerCommunicationException, BusinessLogicException
	{
		TransferSetGetMembersCmd transferSetGetMembersCmd = 
			transferSet.getTransferSetGetMembersCmd(pc.getClientSessionContext(), includeAccompaniedTaskRelatedObjects);
		transferSetGetMembersCmd.setBaselineAttributes(propertyNames);
		transferSetGetMembersCmd.setChangeRequestAttributes(propertyNames);
		transferSetGetMembersCmd.setDefaultAttributes(propertyNames);
		transferSetGetMembersCmd.setFolderAttributes(propertyNames);
		transferSetGetMembersCmd.setFolderTemplateAttributes(propertyNames);
		transferSetGetMembersCmd.setProcessRuleAttributes(propertyNames);
		transferSetGetMembersCmd.setProjectGroupingAttributes(propertyNames);
		transferSetGetMembersCmd.setReleaseAttributes(propertyNames);
		transferSetGetMembersCmd.setTaskAttributes(propertyNames);
		transferSetGetMembersCmd.setVersionedObjectAttributes(propertyNames);
		transferSetGetMembersCmd.addProgressMessageListener(new CliMessageListener(pc));
		
		// Registered before execute so the running query can be stopped from the CLI. The finally
		// block removes the registration even when execute throws.
		pc.registerStoppable(transferSetGetMembersCmd);
		
		try
		{
			return transferSetGetMembersCmd.execute();
		}
		finally
		{
			pc.unregisterStoppable(transferSetGetMembersCmd);
		}

	}

	/**
	 * Adapts one member to FetchableByPropertyKey in the same way as the properties command.
	 * MemberType and MemberSince are computed, other names read the member's cached attributes,
	 * and keys with an object key yield null. It also exposes the member's controlled object
	 * through ControlledObjectContainer.
	 */
	private static class FetchableMemberInfo implements FetchableByPropertyKey, ControlledObjectContainer
	{
		private static final String MEMBER_TYPE_PROPERTY_NAME = "MemberType";
		private static final String MEMBER_SINCE_PROPERTY_NAME = "MemberSince";
		
		FetchableMemberInfo(TransferSetMemberBasicInfo<ControlledObject> memberInfo)
		{
			this.memberInfo = memberInfo;
		}
		
		@Override
		public Object getProperty(PropertyKey name)	throws PropertyFetchException
		{
			String objectKey = name.getObjectKey();
			String propertyName = name.getPropertyName();
			
			if (objectKey == null)
			{
				if (propertyName.equals(MEMBER_TYPE_PROPERTY_NAME))
				{
					return CliUtils.getDcmMemberTypeDisplayname(memberInfo);
				}
				else if (propertyName.equals(MEMBER_SINCE_PROPERTY_NAME))
				{
					return memberInfo.getMemberSinceDate();
				}
				else
				{
					Attribute a = memberInfo.getControlledObject().getCachedAttributes().get(name.getPropertyName());
					return (a == null) ? null : a.getValue();
				}
			}
			
			return null;
		}

		@Override
		public ControlledObject getControlledObject()
		{
			return memberInfo.getControlledObject();
		}
		
		private TransferSetMemberBasicInfo<ControlledObject> memberInfo;
	}
	
	/**
	 * Relabels only the MemberType and MemberSince columns; every other column keeps the default
	 * display name.
	 */
	private static class MemberInfoDisplayNameMapper extends DefaultPropertyKeyToDisplayNameMapper
	{
		MemberInfoDisplayNameMapper()
		{
			super(Locale.getDefault());
			setDisplayName(new PropertyKey("MemberType"), CliUtils.getResource("DCM_PROPERTIES_MEMBER_TYPE"));
			setDisplayName(new PropertyKey("MemberSince"), CliUtils.getResource("DCM_PROPERTIES_MEMBER_SINCE"));
		}
		
	}
}
