/*
 * Deletes one DCM transfer package: the inherited getTransferPackageLocator resolves the package
 * named by the command, and its locator is passed as a one-element list to removeDcmPackages. A
 * CcmException from either step is reported through the parsed command rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmUtils;

import java.util.Collections;

/**
 * DCM transfer package deletion command.
 */
@Version("%full_filespec: DcmDeletePackagesCommandExecutor.java,1:java:BJ#1 %")
class DcmDeletePackagesCommandExecutor extends AbstractDcm implements CommandExecutor 
{
    /** {@inheritDoc} */
    @Override
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        try
        {
            final DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();
            // The locator is built before the removal call, so a failure to resolve the package
            // means nothing is removed.
            dcmUtils.removeDcmPackages(command.getClientSessionContext(), Collections.singletonList(this.getTransferPackageLocator(command, dcmUtils)));
        }
        catch (CcmException e)
        {
            command.reportError(e);
        }
    }

}
