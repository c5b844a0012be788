/*
 * Prints the value of one attribute for each argument object. It fetches the objects with that
 * attribute and "objectname" cached, then prints each formatted value on its own line. For an
 * object without the attribute, it reports an error naming the object instead. A formatting
 * failure for one object is reported and the rest still print; fetch failures end the command with
 * one report.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliPropertyFormatter;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyFormatter;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Gets the value of an attribute from objects.
 */
@Version("%full_filespec: AttributeShowCommandExecutor.java,UJ#22:java:UJ#1 %")
class AttributeShowCommandExecutor implements CommandExecutor {
    
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        String attributeName = command.getOptionValidatedValueAsString("show");
        // "objectname" is fetched together with the attribute, so the missing-attribute error can
        // name the object without a second fetch.
        List<String> requiredAttributes = Arrays.asList(new String[] { attributeName, "objectname" });
        List<ControlledObject> controlledObjects =
                ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ControlledObject.class);
        try {
            List<ControlledObject> objectsWithValues =
                    CliUtils.getControlledObjectsWithCachedAttributes(command, controlledObjects, requiredAttributes);
            // Only objects returned by the fetch are visited, so each printed line belongs to one
            // of them.
            for (Iterator<ControlledObject> iterator = objectsWithValues.iterator(); iterator.hasNext();) {
                ControlledObject controlledObject = iterator.next();
                Attribute attributeValue = controlledObject.getCachedAttributes().get(attributeName);
                if (attributeValue != null) {
                    try {
                        // A formatter is built per object from the CLI context, and values print
                        // in CLI property style.
                        PropertyFormatter attrFormatter = new CliPropertyFormatter(command.getCliContext());
                        command.getClientOut().println(attrFormatter.formatProperty(attributeValue.getValue()));
                    } catch (PropertyFetchException propertyFetchException) {
                        command.reportError(propertyFetchException);
                    }
                } else {
                    // attribute does not exist
                    String objectName = CliUtils.getAttributeValueAsString(
                            controlledObject.getCachedAttributes().get("objectname"));
                    // objectName may be null, so it goes through StringUtils.blankNull before
                    // being placed in the message.
                    command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource(
                            "ERROR_ATTRIBUTE_DOES_NOT_EXIST", attributeName, StringUtils.blankNull(objectName)));
                }
            }
        } catch (CcmException ccmException) {
            command.reportError(ccmException);
        }
    }
    
}
