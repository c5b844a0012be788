/*
 * Prints the ids returned by getAllDatabaseIds for the session, one per line, with the two boolean
 * arguments fixed at false and true. A CcmException is reported through the parsed command, and
 * ids already printed stay on the output.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;

/**
 * DCM database definition listing command.
 */
@Version("%full_filespec: DcmListDatabaseDefinitionsCommandExecutor.java,2:java:UJ#1 %")
class DcmListDatabaseDefinitionsCommandExecutor implements CommandExecutor 
{

    /** {@inheritDoc} */
    @Override
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        try 
        {
    	    final ClientSessionContext clientSessionContext = command.getClientSessionContext();
            // The ids are printed in the order the returned collection iterates them.
            for (String dbId: CliUtils.getCmRoot().dcmUtils().getAllDatabaseIds(clientSessionContext, false, true))
            {
                 command.getClientOut().println(dbId);
            }
        }
     	catch (CcmException e)
     	{
    	    command.reportError(e);
     	}
    }  
}
