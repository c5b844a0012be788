/*
 * Renames a CLM server URL recorded on the objects named in the command. The old and new URLs and
 * the "name" values are passed to a rename command obtained from the database utilities. Options
 * then optionally narrow the object scope before the command runs with message and progress
 * listeners.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;

/**
 * Executes the rename change CLM server command.
 */
@Version( "%full_filespec: RenameChangeClmServerCommandExecutor.java,3.1.2:java:J#1 %" )
public class RenameChangeClmServerCommandExecutor
    implements CommandExecutor
{

    private static final String OLD_SERVER_URL_VALUE_ID = "rename_clm_server_old_server_url";
    private static final String NEW_SERVER_URL_VALUE_ID = "rename_clm_server_new_server_url";

    private static final String CHANGE_OPTION_ID = "rename_clm_server_change";
    private static final String RTC_OPTION_ID = "rename_clm_server_rtc";
    private static final String TOOL_NAME_OPTION_ID = "rename_clm_server_tool_name";



    public void executeCommand( ParsedCommand cmd )
        throws FailedCommandException
    {
        CliSessionContext context = cmd.getCliContext();

        String oldServerUrl = cmd.getValidatedValueAsString( OLD_SERVER_URL_VALUE_ID );
        String newServerUrl = cmd.getValidatedValueAsString( NEW_SERVER_URL_VALUE_ID );

        // The validated "name" values are cast element by element to String and copied into a new
        // list.
        ArrayList<String> objectUuids = new ArrayList<String>( GenericsUtils.checkedListCast( String.class,
                                                                               cmd.getValidatedValues( "name" ) ) );

        try
        {
            ChangeCLMServerRenameCmd cmdObj =
                CliUtils.getCmRoot().databaseUtils().getChangeCLMServerRenameCmd( context.getClientSessionContext(),
                                                                                  oldServerUrl, newServerUrl, objectUuids );


            // The change option is checked first, so if both change and rtc are given, only the
            // PROBLEM scope is set. If neither is given, the command object's own scope is left in
            // place.
            if ( cmd.isOptionSpecified( CHANGE_OPTION_ID ) )
            {
                cmdObj.setObjectTypeScope( ChangeCLMServerRenameCmd.ObjectTypeScope.PROBLEM );
            }
            else if ( cmd.isOptionSpecified( RTC_OPTION_ID ) )
            {
                // The tool name is only read under the rtc option; it is lower-cased and trimmed
                // before being set.
                if ( cmd.isOptionSpecified( TOOL_NAME_OPTION_ID ) )
                {
                    String toolName = cmd.getValidatedValueAsString( TOOL_NAME_OPTION_ID );
                    
                    cmdObj.setRTCToolName(toolName.toLowerCase().trim());
                }
                
                cmdObj.setObjectTypeScope( ChangeCLMServerRenameCmd.ObjectTypeScope.WORK_ITEM );
            }

            cmdObj.addMessageListener( new CliMessageListener( cmd ) );
            cmdObj.addProgressListener( CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( cmd ) ) );
            // While registered, the command can be stopped from the CLI; it is unregistered in
            // finally whether execute succeeds or throws.
            cmd.registerStoppable( cmdObj );
            try
            {
                cmdObj.execute();
            }
            finally
            {
                cmd.unregisterStoppable( cmdObj );
            }
        }
        catch ( CcmException e )
        {
            // Any CcmException from creating, configuring or running the command is reported here
            // instead of being thrown.
            cmd.reportError( e );
            return;
        }
    }

}
