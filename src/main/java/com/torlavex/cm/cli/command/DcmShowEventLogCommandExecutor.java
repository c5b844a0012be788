/*
 * Prints DCM event log entries as a formatted table. A single entry is chosen with dcm_index, or
 * several are selected by optional dbid and transfer set filters. Each entry is wrapped in a
 * property object, and the format string from the ccm.cli.dcm.show.eventlog.format preference
 * chooses which of those properties appear. For a single index, dcm_info and dcm_messages also
 * print the event's summary and message files. Each of those files is copied line by line to
 * client output and then deleted. CcmException and PropertyFetchException are reported on the
 * parsed command rather than propagated.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.objectapi.dcm.DcmUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Executes the Dcm.Show.EventLog command, retrieves and prints out DCM event log entries, either as a single entry or as a selection of entries, selected using dbid and transferset values.
 */
@Version("%full_filespec: DcmShowEventLogCommandExecutor.java,UJ#4:java:BJ#1 %")
class DcmShowEventLogCommandExecutor implements CommandExecutor
{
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

			// index stays null in the multi-entry branch. It is only read later under the same
			// dcm_index condition that sets it.
			Integer index = null;
			List entries = null;

			if ( parsedCommand.isOptionSpecified( "dcm_index" ) )
			{
				// Single event or summary/messages
				DcmEventLogEntry entry = utils.getDcmEventLogEntry( ctx, (Integer)parsedCommand.getOptionValidatedValue( "dcm_index" ) );
				entries = Collections.singletonList( entry );
				// The event number is taken from the returned entry, and that number is what the
				// summary and message lookups use.
				index = entry.getEventNumber();
			}
			else
			{
				// Multiple events, selected by dbid and transferset
				String dbid = getDatabaseId( parsedCommand );
				// Each filter is null when its option was not given, and both are passed to
				// getDcmEventLogEntries as they are.
				String transferSet = getTransferSetName( parsedCommand );
				
				entries = utils.getDcmEventLogEntries( ctx, dbid, transferSet );
			}
			
			// The table is printed first, so summary and message text follow the entry's row.
			// Summary comes before messages when both options are given.
			produceOutput( parsedCommand, entries );
		
			if ( parsedCommand.isOptionSpecified( "dcm_index" ) )
			{
				if ( parsedCommand.isOptionSpecified( "dcm_info" ) )
					printContentAndDelete( parsedCommand, utils.getEventSummary( ctx, index ) );

				if ( parsedCommand.isOptionSpecified( "dcm_messages" ) )
					printContentAndDelete( parsedCommand, utils.getEventMessages( ctx, index ) );
			}
		}
		catch (CcmException e)
		{
			parsedCommand.reportError( e );
		}
		catch (PropertyFetchException e)
		{
			parsedCommand.reportError( e );
		}
	}

	/**
	 * Sets numbering off and relabels five columns with resource strings before formatting the
	 * wrapped entries. The cast requires the factory's mapper to be a
	 * DefaultPropertyKeyToDisplayNameMapper. The columns index, status and user keep the headings
	 * the mapper already gives them.
	 */
	private void produceOutput( ParsedCommand parsedCommand, List entries ) throws FailedCommandException, PropertyFetchException
	{
		String formatString = PreferencesManager.getProperty( "ccm.cli.dcm.show.eventlog.format" );

		FormatOptions options = new FormatOptionsFactory().getFormatOptions( parsedCommand, formatString ).setNumbered( false );
		DefaultPropertyKeyToDisplayNameMapper mapper = (DefaultPropertyKeyToDisplayNameMapper)options.getPropertyKeyToDisplayNameMapper();
		// With no mapper, the display-name overrides are skipped and formatting still goes ahead.
		if ( mapper != null )
		{
			mapper.setDisplayName( "event_time", CliUtils.getResource( "DCM_PROPERTIES_EVENT_TIME" ) );
			mapper.setDisplayName( "event_type", CliUtils.getResource( "DCM_PROPERTIES_EVENT_TYPE" ) );
			mapper.setDisplayName( "dbid", CliUtils.getResource( "DCM_PROPERTIES_DBID" ) );
			mapper.setDisplayName( "ts", CliUtils.getResource( "DCM_PROPERTIES_TSET_NAME" ) );
			mapper.setDisplayName( "no_of_objects", CliUtils.getResource( "DCM_PROPERTIES_NO_OF_OBJECTS" ) );
		}
		
		List values = new ArrayList();
		for ( Iterator it = entries.iterator(); it.hasNext(); )
		{
			DcmEventLogEntry entry = (DcmEventLogEntry)it.next();
			values.add( new DcmEventLogInformation( entry ) );
		}
		
		parsedCommand.getClientOut().print( new DataFormatter( options ).getFormattedData( values ) );
	}

	/**
	 * Copies a temporary file produced by the DCM utilities to client output line by line, then
	 * deletes it. An IOException becomes a FailedCommandException with the FAILED code and the
	 * exception message. If opening the stream fails, reader stays null, nothing is closed, and
	 * the file is still deleted.
	 */
	private void printContentAndDelete( ParsedCommand parsedCommand, File file ) throws FailedCommandException 
	{
		BufferedReader reader = null;
		try
		{
			reader = CliUtils.getBufferedReader( new FileInputStream( file ) );
			String line = null;
			
			// The loop stops at the first null line, which marks end of stream, and that null is
			// not printed.
			do
			{
				line = reader.readLine();
				if ( line != null )
					parsedCommand.getClientOut().println( line );
			} while ( line != null );
		}
		catch (IOException e)
		{
			throw new FailedCommandException( CliError.ErrorCode.FAILED, e.getMessage() );
		}
		finally
		{
			if ( reader != null )
			{
				try
				{
					// A close failure is swallowed so that it cannot replace an earlier exception
					// and so that deletion below still runs.
					reader.close();
				}
				catch (IOException e)
				{
					// ignored
				}
			}
			
			// Always try to remove the temp file regardless of where the failure occurs
			file.delete();
		}
	}
	
	/**
	 * Returns the first identified specification of dcm_dbid, or null when the option is absent.
	 */
	private String getDatabaseId( ParsedCommand parsedCommand )
	{
		String dbid = null;
		if ( parsedCommand.isOptionSpecified( "dcm_dbid" ) )
		{
			List dbids = ParsedValue.getIdentifiedSpecifications( parsedCommand.getOptionValues( "dcm_dbid" ) );
			dbid = (String)dbids.get( 0 );
		}
		return dbid;
	}

	/**
	 * Same pattern as getDatabaseId for dcm_transfer_set, returning the transfer set name as a
	 * plain string rather than a resolved object.
	 */
	private String getTransferSetName( ParsedCommand parsedCommand )
	{
		String transferSet = null;
		if ( parsedCommand.isOptionSpecified( "dcm_transfer_set" ) )
		{
			List transferSets = ParsedValue.getIdentifiedSpecifications( parsedCommand.getOptionValues( "dcm_transfer_set" ) );
			transferSet = (String)transferSets.get( 0 );
		}
		return transferSet;
	}
	
	/**
	 * Exposes one event log entry as eight properties under a null namespace, using the same names
	 * that produceOutput relabels and that the format string refers to.
	 */
	private static class DcmEventLogInformation extends ObjectWithProperties
	{
		DcmEventLogInformation( DcmEventLogEntry entry )
		{
			addProperty( new PropertyKey( null, "index" ), entry.getEventNumber() );
			addProperty( new PropertyKey( null, "event_time" ), entry.getEventTime() );
			addProperty( new PropertyKey( null, "event_type" ), entry.getEventType() );
			addProperty( new PropertyKey( null, "status" ), entry.getStatus() );
			addProperty( new PropertyKey( null, "dbid" ), entry.getDcmDatabaseId() );
			addProperty( new PropertyKey( null, "ts" ), entry.getTransferSetName() );
			addProperty( new PropertyKey( null, "user" ), entry.getUsername() );
			addProperty( new PropertyKey( null, "no_of_objects" ), entry.getNumberOfObjects() );
		}

	}
}
