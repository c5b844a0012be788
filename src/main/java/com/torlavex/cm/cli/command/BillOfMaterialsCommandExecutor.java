/*
 * Prints the bill of materials of each versioned object named in the command arguments. For each
 * object it loads the bom and objectname attributes in one request. It then prints the bom value
 * through the CLI property formatter, or reports an error when the object has no bom attribute.
 * Each object is handled on its own, so an error on one is reported and the loop moves on to the
 * next.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliPropertyFormatter;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Executor for bill of materials commands.
 */
@Version("%full_filespec: BillOfMaterialsCommandExecutor.java,UJ#23:java:UJ#1 %")
class BillOfMaterialsCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand command)
            throws FailedCommandException { //$JL-EXC$
        CliSessionContext cliContext = command.getCliContext();
        List<VersionedObject> objects =
            ParsedValue.getIdentifiedControlledObjects(command.getArguments(),
                VersionedObject.class);

        for (VersionedObject object : objects) {
            try {
                // Checked once per object, before its attributes are requested.
                command.checkInterrupted();
                // objectname is fetched alongside bom only to name the object in the missing
                // attribute error.
                Map<String,Attribute> attrmap = object.getAttributes(cliContext.getClientSessionContext(),Arrays.asList(new String[]{"bom","objectname"}));
                Attribute bomAttr = attrmap.get("bom");
                if (bomAttr == null ) {
                	Attribute objnameAttr = attrmap.get("objectname");
                	// Falls back to an empty string when objectname is also absent, so the message
                	// can still be built.
                	String objectname =  objnameAttr == null ? "" : objnameAttr.getValue().toString();
                	                
                	command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource(
                            "ERROR_ATTRIBUTE_DOES_NOT_EXIST", "bom", objectname));
                } else {
                    Object bomobject = bomAttr.getValue();
                    command.getClientOut().println(
                        new CliPropertyFormatter(cliContext)
                            .formatProperty(bomobject));
                }
            } catch (CcmException e) {
                // Both exception kinds are reported per object and do not abort the remaining
                // objects.
                command.reportError(e);
            } catch (PropertyFetchException e) {
                command.reportError(e);
            }
        }

    }

}
