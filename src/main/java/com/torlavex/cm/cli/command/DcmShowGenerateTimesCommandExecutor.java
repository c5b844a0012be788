/*
 * Prints the recorded generate times of one transfer set taken from dcm_transfer_set. With dcm_all
 * it covers every database id present in the set's generate-time map, in sorted id order.
 * Otherwise it covers only the database named by dcm_dbid. The map is keyed by database id and
 * holds a List of Date values per id. Each database gets a header line followed by numbered,
 * formatted times, or a single "never" line if it has none.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Executes the Dcm.Show.GenerateTimes command, i.e. prints out transfer set generate times.
 */
@Version("%full_filespec: DcmShowGenerateTimesCommandExecutor.java,1:java:UJ#1 %")
public class DcmShowGenerateTimesCommandExecutor implements CommandExecutor
{
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		try
		{
			List list = ParsedValue.getIdentifiedControlledObjectsWithSpecification( parsedCommand.getOptionValues( "dcm_transfer_set" ), TransferSet.class );
			// Only the first identified transfer set is used.
			IdentifiedControlledObjectWithSpecification obj = (IdentifiedControlledObjectWithSpecification)list.get( 0 );

			TransferSet transferSet = (TransferSet)obj.getObject();
			// The map is fetched once, and both display branches read from it without further
			// server calls.
			Map generateTimes = transferSet.getGenerateTimes( parsedCommand.getClientSessionContext() );
			
			if ( parsedCommand.isOptionSpecified( "dcm_all" ) )
			{
				showGenerateTimesForAllDatabases( parsedCommand, generateTimes );
			}
			else
			{
				List dbid = ParsedValue.getIdentifiedSpecifications( parsedCommand.getOptionValues( "dcm_dbid" ) );
				// get returns null for a dbid with no recorded times, and
				// showGenerateTimesForDatabase turns that null into the "never" line.
				showGenerateTimesForDatabase( parsedCommand, (String)dbid.get( 0 ), (List)generateTimes.get( dbid.get( 0 ) ) );
			}
		}
		catch (CcmException e)
		{
			parsedCommand.reportError( e );
		}
	}

	private void showGenerateTimesForAllDatabases( ParsedCommand parsedCommand, Map generateTimes ) throws FailedCommandException
	{
		// The keys are copied and sorted so that databases print in string order of their ids,
		// independent of the map's iteration order.
		List keys = new ArrayList( generateTimes.keySet() );
		Collections.sort( keys );
		
		for ( Iterator it = keys.iterator(); it.hasNext(); )
		{
			String key = (String)it.next();
			
			showGenerateTimesForDatabase( parsedCommand, key, (List)generateTimes.get( key ) );
		}
	}

	private void showGenerateTimesForDatabase( ParsedCommand parsedCommand, String dbid, List generateTimes ) throws FailedCommandException
	{
		PrintStream ps = parsedCommand.getClientOut();
		
		ps.println( CliUtils.getResource( "GENERATE_TIMES_DATABASE_HEADER", dbid ) );
		
		// A null list, such as for an unknown dbid, and an empty list print the same "never"
		// message.
		if ( generateTimes == null || generateTimes.isEmpty() )
		{
			ps.println( CliUtils.getResource( "GENERATE_TIMES_NEVER" ) );
		}
		else
		{
			// The preference is optional. When it is absent, SimpleDateFormat's default pattern
			// for the default locale is used.
			String dateFormatString = PreferencesManager.getOptionalProperty( "ccm.cli.format.date" );

			for ( int i = 0; i < generateTimes.size(); i++ )
			{
				String formattedDate = null;

				// A new formatter is built for each date. The list elements are cast to Date.
				if ( dateFormatString == null )
					formattedDate = new SimpleDateFormat().format( (Date)generateTimes.get( i ) );
				else
					formattedDate = new SimpleDateFormat( dateFormatString ).format( (Date)generateTimes.get( i ) );

				// Numbering starts at 1, so a list of three dates prints as 1, 2 and 3.
				ps.println( CliUtils.getResource( "GENERATE_TIMES_TIME_FORMAT", Integer.valueOf( i + 1 ), formattedDate ) );
			}
		}
	}
}
