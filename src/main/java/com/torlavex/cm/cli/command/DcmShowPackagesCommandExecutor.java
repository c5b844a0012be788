/*
 * Prints transfer package information for the packages matched by one locator from the inherited
 * getTransferPackageLocator. Packages become one '|'-separated table row each, kept in the order
 * returned. With dcm_members, each package's member objects are first formatted into a sorted
 * sub-table string, which is stored in that package's row as the member_details property. The
 * package and member layouts come from two separate preference format strings. CcmException and
 * PropertyFetchException are reported on the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Executes the Dcm.Show.Packages command, retrieves and prints out transfer package information.
 */
@Version("%full_filespec: DcmShowPackagesCommandExecutor.java,1:java:BJ#1 %")
class DcmShowPackagesCommandExecutor extends AbstractDcm implements CommandExecutor
{
	/**
	 * This separator applies only to the package table. The member table keeps whatever separator
	 * the factory sets.
	 */
	private static final char DCM_SHOW_PACKAGES_SEPARATOR_CHAR = '|';
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		ClientSessionContext ctx = parsedCommand.getClientSessionContext();
		try
		{
			DcmUtils utils = CliUtils.getCmRoot().dcmUtils();
			
			// The single locator is wrapped in a one-element list, so each command invocation
			// queries with exactly one locator.
			List packages = utils.getTransferPackageInformations( ctx, Collections.singletonList( getTransferPackageLocator( parsedCommand, utils ) ) );
			produceOutput( parsedCommand, packages );
		}
		catch (CcmException e)
		{
			parsedCommand.reportError( e );
		}
		catch ( PropertyFetchException e )
		{
			parsedCommand.reportError( e );
		}
	}

	private void produceOutput( ParsedCommand parsedCommand, List packages ) throws PropertyFetchException, FailedCommandException
	{
		boolean memberInformation = parsedCommand.isOptionSpecified( "dcm_members" );
 
		FormatOptions packageOptions = getFormatOptionForPackageInfo( parsedCommand );
		// Member options are built even without dcm_members, because the property names on the
		// next line are read unconditionally.
		FormatOptions memberOptions = getFormatOptionForMemberInfo( parsedCommand );
		
		// The names under the null namespace match the PropertyKey(null, ...) keys used in this
		// class. They decide which map entries are copied into each member row.
		Set memberFormatPropertyNames = (Set)memberOptions.getPropertyNamesMap().get( null );
		
		List packageInformation = new ArrayList();
		for ( Iterator it = packages.iterator(); it.hasNext(); )
		{
			TransferPackageInformation transferPackage = (TransferPackageInformation)it.next();
			PackageInformation pi = new PackageInformation( transferPackage );

			if ( memberInformation )
			{
				List memberInfo = new ArrayList();
				// Each member arrives as a Map from property name to value, not as a typed object.
				for ( Iterator it2 = transferPackage.getObjectInformation().iterator(); it2.hasNext(); )
				{
					Map map = (Map)it2.next();
					memberInfo.add( new PackageInformation( map, memberFormatPropertyNames ) );
				}
				
				// The member table is formatted before the package table, so it is embedded in the
				// package row as finished text.
				pi.setMemberInformation( new DataFormatter( memberOptions ).getFormattedData( memberInfo ) );
			}
			
			packageInformation.add( pi );
		}
		
		parsedCommand.getClientOut().print( new DataFormatter( packageOptions ).getFormattedData( packageInformation ) );
	}

	private FormatOptions getFormatOptionForPackageInfo( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		String formatString = PreferencesManager.getProperty( "ccm.cli.dcm.show.packages.format" );
		// Sorting is off so packages keep the order returned by getTransferPackageInformations.
		return new FormatOptionsFactory().getFormatOptions( parsedCommand, formatString ).setSort( false ).setNumbered( false ).setSeparator( DCM_SHOW_PACKAGES_SEPARATOR_CHAR );
	}
	
	private FormatOptions getFormatOptionForMemberInfo( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		String formatString = PreferencesManager.getProperty( "ccm.cli.dcm.show.packages.member.format" );
		// Member rows are sorted, unlike package rows.
		return new FormatOptionsFactory().getFormatOptions( parsedCommand, formatString ).setSort( true ).setNumbered( false );
	}

	private static class PackageInformation extends ObjectWithProperties
	{
		/**
		 * Maps eight fixed package attributes to property names; no_of_objects counts members
		 * without needing dcm_members.
		 */
		PackageInformation( TransferPackageInformation transferPackage )
		{
			addProperty( new PropertyKey( null, "to_dbid" ), transferPackage.getDestinationDatabaseId() );
			addProperty( new PropertyKey( null, "from_dbid" ), transferPackage.getGenerateDatabaseId() );
			addProperty( new PropertyKey( null, "tset_name" ), transferPackage.getTransferSetName() );
			addProperty( new PropertyKey( null, "server_dir" ), transferPackage.getDirectory() );
			addProperty( new PropertyKey( null, "synergy_release" ), transferPackage.getGenerateSynergyRelease() );
			addProperty( new PropertyKey( null, "generate_time" ), transferPackage.getGenerateTime() );
			addProperty( new PropertyKey( null, "no_of_objects" ), transferPackage.getNumberOfObjects() );
			addProperty( new PropertyKey( null, "previous_generate_time" ), transferPackage.getGenerateTimeOfPreviousPackage() );
		}
		
		/**
		 * Copies only the properties the member format asks for. A name missing from the map is
		 * added with the null value that get returns.
		 */
		PackageInformation( Map transferPackage, Set propertyNames )
		{
			for ( Iterator it = propertyNames.iterator(); it.hasNext(); )
			{
				String propertyName = (String)it.next();
				addProperty( new PropertyKey( null, propertyName ), transferPackage.get( propertyName ) );
			}
		}
		
		/**
		 * The formatted member table is stored as a one-element list under member_details.
		 */
		void setMemberInformation( String memberInfo )
		{
			addProperty( new PropertyKey( null, "member_details" ), Collections.singletonList( memberInfo ) );
		}
	}
}
