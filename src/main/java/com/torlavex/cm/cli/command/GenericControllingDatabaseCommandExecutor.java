/*
 * Narrows the controlled objects named by the command's arguments to those that are
 * DcmSpecialControl instances and hands them to the inherited controlling-database command flow
 * through the one overridden hook.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: GenericControllingDatabaseCommandExecutor.java,UJ#8:java:BJ#1 %")
class GenericControllingDatabaseCommandExecutor extends AbstractControllingDatabaseCommandExecutor {

	@Override
	protected Collection<? extends DcmSpecialControl> identifyDcmSpecialControlObjects (ParsedCommand parsedCommand) {
		final List<ControlledObject> controlledObjects =
				ParsedValue.getIdentifiedControlledObjects(parsedCommand.getArguments(), ControlledObject.class);
		// The list is sized for the case where every identified object qualifies. Objects of any
		// other type are skipped here without an error.
		final List<DcmSpecialControl> specialControlObjects =
				new ArrayList<DcmSpecialControl>(controlledObjects.size());
		for (ControlledObject controlledObject : controlledObjects) {
			if (controlledObject instanceof DcmSpecialControl) {
				specialControlObjects.add((DcmSpecialControl) controlledObject);
			}
		}
		return specialControlObjects;
	}
}
