/*
 * Prints the distributed change management (DCM) properties of each controlled object named in the
 * command arguments. For each object it prints an identification header, then a table of the
 * transfer sets the object belongs to, and, when the object reports any, a table pairing each
 * database ID with a flag for whether the object was modified since it was last sent.
 * executeCommand builds the two shared FormatOptions once and reuses them for every object.
 * showDcmProperties wraps each fetched row in a FetchableByPropertyKey adapter so DataFormatter
 * can read its columns by property key. A failure for one object is reported and the loop moves on
 * to the next object.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: DcmShowPropertiesCommandExecutor.java,3:java:UJ#1 %")
class DcmShowPropertiesCommandExecutor implements CommandExecutor
{

	/**
	 * Key of the modified-since-sent column; FetchableTransferStatus answers it and the status
	 * display-name mapper in executeCommand labels it.
	 */
	private static final String MODIFIED_PROPERTY_NAME = "modified";

	/**
	 * Key of the database ID column, shared the same way as the modified key.
	 */
	private static final String DBID_PROPERTY_NAME = "dbid";

	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand pc) throws FailedCommandException
	{
		// Both tables take their options from this factory, so neither is numbered unless the
		// command asks for it.
		FormatOptionsFactory headerFormatOptionsFactory = new FormatOptionsFactory().setDefaultNumbered(false);
		
		String headerFormat = PreferencesManager.getProperty("ccm.cli.dcm.show.properties.transfersets.format");
		FormatOptions controlledObjectFormatOptions = headerFormatOptionsFactory.getDefaultFormatOptions(pc, headerFormat);
		// Gives the displayname, MemberType and MemberSince columns of the transfer set table
		// their localized headings.
		controlledObjectFormatOptions.setPropertyKeyToDisplayNameMapper(new MemberInfoDisplayNameMapper());
		
		String transferStatusHeaderFormat = PreferencesManager.getProperty("ccm.cli.dcm.show.properties.transferstatus.format");
		FormatOptions transferStatusHeaderFormatOptions = headerFormatOptionsFactory.getDefaultFormatOptions(pc, transferStatusHeaderFormat);
		// The status table gets its own mapper, so only its dbid and modified columns are
		// relabeled.
		DefaultPropertyKeyToDisplayNameMapper statusPropNameMapper = new DefaultPropertyKeyToDisplayNameMapper(Locale.getDefault());
		statusPropNameMapper.setDisplayName(new PropertyKey(DBID_PROPERTY_NAME), CliUtils.getResource("DCM_PROPERTIES_DBID"));
		statusPropNameMapper.setDisplayName(new PropertyKey(MODIFIED_PROPERTY_NAME), CliUtils.getResource("DCM_PROPERTIES_MODIFIED"));
		transferStatusHeaderFormatOptions.setPropertyKeyToDisplayNameMapper(statusPropNameMapper);
		
		// Becomes true after the first object that prints without error, so later objects are
		// preceded by one blank line. A failed object does not change it.
		boolean isFirstOutput = false;
		
		for(ControlledObject co : ParsedValue.getIdentifiedControlledObjects(pc.getArguments(), ControlledObject.class))
		{
			try
			{
				if (isFirstOutput)
				{
					pc.getClientOut().println();
				}
				
				showDcmProperties(pc, co, controlledObjectFormatOptions, transferStatusHeaderFormatOptions);
				
				isFirstOutput = true;
			}
			catch(CcmException e)
			{
				// Reporting rather than rethrowing lets the remaining objects still be shown.
				pc.reportError(e);
			}
			catch(PropertyFetchException e)
			{
				pc.reportError(e);
			}
		}
	}

	/**
	 * Prints one object's header and DCM tables to the client stream, in that order. The header
	 * uses its own unnumbered, unsorted options built from the object's identification format. The
	 * two table option sets come from the caller and are reused across objects.
	 */
	private void showDcmProperties(ParsedCommand pc, 
									ControlledObject co, 
									FormatOptions controlledObjectFormatOptions,
									FormatOptions transferStatusHeaderFormatOptions) 
		throws CcmException, PropertyFetchException, FailedCommandException
	{
		String headerFormat = CliUtils.getObjectIdentificationFormat(co);
		FormatOptions objectSpecFormatOptions = new FormatOptionsFactory().getDefaultFormatOptions(pc, headerFormat)
																			.setNumbered(false)
																			.setSort(false);
		CliSessionContext cliSessionContext = pc.getCliContext();
		// Loads into cache only the attributes the header format refers to, so the formatter can
		// read them without further fetches.
		List cos = CliUtils.getControlledObjectsWithCachedAttributes(pc, 
																	Collections.singletonList(co), 
																	objectSpecFormatOptions.getPropertyNames(null));
		ObjectWithAttributesDataFormatter identityOutputer = 
			new ObjectWithAttributesDataFormatter<ControlledObject>(objectSpecFormatOptions, 
																cliSessionContext, 
																CliUtils.getDefaultRelatedObjectsFormatOptionsMap(cliSessionContext));

		PrintStream clientOut = pc.getClientOut();
		
		clientOut.print(identityOutputer.getFormattedDataFromObjectsWithAttributes(cos));

		// A null set is passed on to getDcmProperties as it is.
		Set<String> propertyNames = controlledObjectFormatOptions.getPropertyNames(null);
		if (propertyNames != null)
		{
			// remove properties that are not supported by getDcmProperties()
			propertyNames = new HashSet<String>(propertyNames);
			// MemberType and MemberSince are computed locally by FetchableDcmMemberInfo, so they
			// are not requested as attributes.
			propertyNames.remove(FetchableDcmMemberInfo.MEMBER_TYPE_PROPERTY_NAME);
			propertyNames.remove(FetchableDcmMemberInfo.MEMBER_SINCE_PROPERTY_NAME);
		}
		
		ControlledObject.DcmPropertiesInformation dcmProperties = co.getDcmProperties(pc.getClientSessionContext(), propertyNames);
		
		// With no transfer sets, only a message is printed; the status table is then skipped as
		// well.
		if(dcmProperties.getTransferSetMemberBasicInfo().isEmpty()) {
			clientOut.println(CliUtils.getResource("DCM_PROPERTIES_NO_TRANSFER_SETS"));
		}
		else {
			clientOut.println();
			clientOut.println(PreferencesManager.getProperty("ccm.cli.dcm.show.properties.transfersets.header"));
			
			// This list is filled with member rows first and then reused for the status rows.
			List<FetchableByPropertyKey> members = new ArrayList<FetchableByPropertyKey>();
			for(TransferSetMemberBasicInfo<TransferSet> tsmbi : dcmProperties.getTransferSetMemberBasicInfo())
			{
				members.add(new FetchableDcmMemberInfo(tsmbi));
			}
			
			DataFormatter memberDataFormatter = new DataFormatter(controlledObjectFormatOptions);
			clientOut.print(memberDataFormatter.getFormattedData(members));
			
			// The status table, with its blank line and header, is printed only when the map has
			// at least one entry.
			if (!dcmProperties.getModifiedSinceLastSent().isEmpty())
			{
				// Cleared only after the member table has been printed from it.
				members.clear();
				
				for(Map.Entry<String, Boolean> ts : dcmProperties.getModifiedSinceLastSent().entrySet())
				{
					// One row per map entry. For example, the entry ("db1", true) becomes a row
					// with dbid db1 and modified true.
					members.add(new FetchableTransferStatus(ts.getKey(), ts.getValue()));
				}
				
				clientOut.println();
				String transferStatusHeader = 
					PreferencesManager.getOptionalProperty("ccm.cli.dcm.show.properties.transferstatus.header");
				
				clientOut.println(transferStatusHeader);
				
				DataFormatter transferStatusDataFormatter = new DataFormatter(transferStatusHeaderFormatOptions);
				clientOut.print(transferStatusDataFormatter.getFormattedData(members));	
			}
		}
	}
	
	/**
	 * Adapts one transfer set membership to FetchableByPropertyKey. Only keys without an object
	 * key are answered; any other key yields null. MemberType returns the member type's display
	 * name and MemberSince returns the membership date. Any other name is looked up among the
	 * cached attributes of the membership's controlled object, which is the transfer set. For
	 * example, displayname returns that cached attribute's value, or null if it is not cached.
	 */
	private static class FetchableDcmMemberInfo implements FetchableByPropertyKey
	{
		private static final String MEMBER_TYPE_PROPERTY_NAME = "MemberType";
		private static final String MEMBER_SINCE_PROPERTY_NAME = "MemberSince";
		
		FetchableDcmMemberInfo(TransferSetMemberBasicInfo<TransferSet> memberInfo)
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
					Attribute a = memberInfo.getControlledObject().getCachedAttributes().get(propertyName);
					return (a == null) ? null : a.getValue();
				}
			}
			
			return null;
		}
		
		/**
		 * Set once by the constructor and never replaced.
		 */
		private TransferSetMemberBasicInfo<TransferSet> memberInfo;
	}
	
	/**
	 * One row of the transfer status table. It answers dbid and modified for keys without an
	 * object key, and null for everything else.
	 */
	private static class FetchableTransferStatus implements FetchableByPropertyKey
	{
		FetchableTransferStatus(String dbid, Boolean modifiedSinceSent)
		{
			this.dbid = dbid;
			this.modifiedSinceSent = modifiedSinceSent;
		}
		
		@Override
		public Object getProperty(PropertyKey name)	throws PropertyFetchException
		{
			if (name.getObjectKey() == null)
			{
				String propName = name.getPropertyName();
				
				if (propName.equals(DBID_PROPERTY_NAME)) return dbid;
				if (propName.equals(MODIFIED_PROPERTY_NAME)) return modifiedSinceSent;
			}
			return null;
		}
		private String dbid;
		private Boolean modifiedSinceSent;
	}
	
	
	/**
	 * Localized headings for the transfer set table. The MemberType and MemberSince literals must
	 * match the constants in FetchableDcmMemberInfo; keys not set here fall back to the default
	 * mapper.
	 */
	private static class MemberInfoDisplayNameMapper extends DefaultPropertyKeyToDisplayNameMapper
	{
		MemberInfoDisplayNameMapper()
		{
			super(Locale.getDefault());
			setDisplayName(new PropertyKey("displayname"), CliUtils.getResource("DCM_PROPERTIES_MEMBER_OF"));
			setDisplayName(new PropertyKey("MemberType"), CliUtils.getResource("DCM_PROPERTIES_MEMBER_TYPE"));
			setDisplayName(new PropertyKey("MemberSince"), CliUtils.getResource("DCM_PROPERTIES_MEMBER_SINCE"));
			
		}
		
	}
}
