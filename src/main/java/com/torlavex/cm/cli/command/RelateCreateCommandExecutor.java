/*
 * Creates one named relationship from a source controlled object to a target object. Both objects
 * are resolved from the from and to options, and the relationship name is the validated "name"
 * option. A CcmException raised by the relate call is passed to command.reportError.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * The implementation of the relate create command.
 */
@Version("%full_filespec: RelateCreateCommandExecutor.java,UJ#14:java:UJ#1 %")
class RelateCreateCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();

        // Only the first object resolved for each option is used; any further values are ignored.
        ControlledObject fromObject = ParsedValue.getIdentifiedControlledObjects(
                command.getOptionValues(RelateConstants.FROM_OPTION_ID), ControlledObject.class).get(0);
        ControlledObject toObject = ParsedValue.getIdentifiedControlledObjects(
                command.getOptionValues(RelateConstants.TO_OPTION_ID), ControlledObject.class).get(0);
        String relName = command.getOptionValidatedValueAsString("name");

        try {
            // relate is called on the from object, so the direction of the relationship follows
            // the from and to options.
            fromObject.relate(clientSessionContext, relName, toObject);
        }
        catch (CcmException ce) {
            command.reportError(ce);
        }
    }
}
