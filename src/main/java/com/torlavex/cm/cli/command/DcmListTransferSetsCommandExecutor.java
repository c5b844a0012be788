/*
 * Lists transfer sets by running the transfer set query for the session and printing each set's
 * display name, one per line. The query is asked to cache only the "displayname" attribute, and
 * that cached value is read back for each result. A CcmException is reported through the parsed
 * command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.TransferSet;

import java.util.Arrays;
import java.util.List;

/**
 * Transfer Set listing command.
 */
@Version("%full_filespec: DcmListTransferSetsCommandExecutor.java,BJ#3:java:UJ#1 %")
class DcmListTransferSetsCommandExecutor implements CommandExecutor 
{

    /** {@inheritDoc} */
    @Override
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        try 
        {
    	    final ClientSessionContext clientSessionContext = command.getClientSessionContext();
            // This key must match the one read from getCachedAttributes below, since only the
            // listed attributes are requested for caching.
            final List<String> attrsToCache = Arrays.asList(new String[] { "displayname" });
            for (TransferSet transferSet : CliUtils.getCmRoot().queryUtils().getTransferSetQuery()
                    .execute(clientSessionContext, attrsToCache))
    	    {
    		// The cached value is converted to text by CliUtils rather than cast, so the stored
    		// type does not matter here.
    		final String displayName = CliUtils.getAttributeValueAsString(transferSet.getCachedAttributes().get("displayname")); 
                command.getClientOut().println(displayName);
    	    }
        }
     	catch (CcmException e)
     	{
    	    command.reportError(e);
     	}
    }  
}
