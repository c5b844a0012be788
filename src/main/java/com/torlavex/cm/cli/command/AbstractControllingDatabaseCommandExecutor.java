/*
 * Changes the DCM control mode of each DcmSpecialControl object a subclass identifies from the
 * command. executeCommand passes the identified objects to setDcmControlInfo. For each object,
 * setDcmControlInfo reads the current mode, changes it according to the local, handover or accept
 * option, and writes it back.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;

import java.util.Collection;

@Version("%full_filespec: AbstractControllingDatabaseCommandExecutor.java,UJ#7:java:BJ#1 %")
abstract class AbstractControllingDatabaseCommandExecutor implements CommandExecutor
{
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		try
		{
			// If identifying the objects fails, the error is reported and no object is changed.
			setDcmControlInfo(command, identifyDcmSpecialControlObjects(command));
		}
		catch (CcmException e)
		{
			command.reportError(e);
		}
	}

	protected abstract Collection<? extends DcmSpecialControl> identifyDcmSpecialControlObjects(ParsedCommand command) throws FailedCommandException, CcmException;

	protected void setDcmControlInfo(ParsedCommand command, Collection<? extends DcmSpecialControl> controlledObjects) throws FailedCommandException
	{
		ClientSessionContext context = command.getCliContext().getClientSessionContext();
		for (DcmSpecialControl object : controlledObjects)
		{
			try
			{
				// Checked per object, so an interrupt leaves the objects already handled with
				// their new mode.
				command.checkInterrupted();
				DcmControlMode dcmControl = object.getDcmControlMode(context);
				// The options are tried in the order local, handover, accept, and the first one
				// given wins; only the first identified value of handover or accept is used. With
				// none given, the mode is written back unchanged.
				if (command.isOptionSpecified("local"))
					dcmControl.setLocallyControlled();
				else if (command.isOptionSpecified("handover"))
					dcmControl.setHandoverControlTo(ParsedValue.getIdentifiedSpecifications(command.getOptionValues("handover")).get(0));
				else if (command.isOptionSpecified("accept"))
					dcmControl.setAcceptControlFrom(ParsedValue.getIdentifiedSpecifications(command.getOptionValues("accept")).get(0));
				object.setDcmControlMode(context, dcmControl);
			}
			catch (CcmException e)
			{
				// A failure on one object is reported and the loop goes on with the rest.
				command.reportError(e);
			}
		}
	}
}
