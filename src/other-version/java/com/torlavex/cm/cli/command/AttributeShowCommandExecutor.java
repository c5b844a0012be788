/*
 * Prints the value of one named attribute for each selected object and reports an error for each
 * object that lacks it. The named attribute and objectname are fetched into each object's cache
 * together. The error message can then name the object without another lookup.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliPropertyFormatter;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyFormatter;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: AttributeShowCommandExecutor.java,28:java:UJ#1 %")
class AttributeShowCommandExecutor extends AbstractAttribute implements CommandExecutor {
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		String attributeName = command.getValidatedValueAsString("name");
		try {
			List<ControlledObject> objects = getProcessedControlledObjectsForSourceAttribute(command);
			List<String> attributeNames = Arrays.asList(attributeName, "objectname");
			List<ControlledObject> resolvedObjects = CliUtils.getControlledObjectsWithCachedAttributes(
					command, objects, attributeNames, command.isOptionSpecified("attr_raw"));
			for (ControlledObject cObject : resolvedObjects) {
				Attribute attr = cObject.getCachedAttributes().get(attributeName);
				if (attr != null) {
					try {
						// Trailing newlines in the value are kept, so a multi-line value prints as
						// stored, and println then adds its own line break.
						Map<String, String> configOptions = Collections.singletonMap("keep_trailing_newlines", 
								Boolean.TRUE.toString());
						PropertyFormatter formatter = new CliPropertyFormatter(command.getCliContext());

						PrintStream clientOut = command.getClientOut();
						clientOut.println(formatter.formatProperty(attr.getValue(), configOptions));
					} catch (PropertyFetchException e) {
						// A formatting failure is reported for this object only, and the loop goes
						// on to the next one.
						command.reportError(e);
					}
				} else {
					// objectname may be absent as well; blankNull is applied to it before it goes
					// into the message arguments.
					String objName = CliUtils.getAttributeValueAsString(cObject.getCachedAttributes().get("objectname"));
					CcmError error = new CcmError(CliErrorDef.ATTRIBUTE_DOES_NOT_EXIST,
							new String[] { attributeName, StringUtils.blankNull(objName) }, null, null);
					command.reportError(CliError.ERROR_GENERAL, error);
				}
			}
		} catch (CcmException e) {
			command.reportError(e);
		}
	}
}
