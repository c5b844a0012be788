/*
 * Sets one attribute on the argument objects, with the value taken either from the attr_value
 * option or from an interactive editor. With a value, it fetches attribute info for that name and
 * groups the objects by attribute type, skipping objects that lack the attribute or have a binary
 * base type. It then builds one parsed Attribute per type and runs one set-attributes command per
 * group, with listeners attached and stop registration around it. Without a value, it fetches the
 * attribute plus name and version for each object, opens an editor seeded with the current value
 * and a purpose line, and sets the edited value on that object alone. Failures for one group or
 * object are reported and the loop continues.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliPropertyFormatter;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Modifies the value of an attribute for controlled objects.
 */
@Version("%full_filespec: AttributeModifyCommandExecutor.java,UJ#27:java:UJ#1 %")
class AttributeModifyCommandExecutor implements CommandExecutor {

    public void executeCommand(ParsedCommand command) throws FailedCommandException {

        // The "modify" option carries the attribute name, not a value.
        String attributeName = command.getOptionValidatedValueAsString("modify");
        List<ControlledObject> controlledObjects =
                ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ControlledObject.class);

        try {
            // The presence of attr_value alone picks between the batch path and the per-object
            // editor path.
            if (command.isOptionSpecified("attr_value")) {
                modifyAttributeWithSpecifiedValue(command, controlledObjects, attributeName);
            } else {
                modifyAttributeWithoutSpecifiedValue(command, controlledObjects, attributeName);
            }
        } catch (CcmException e) {
            command.reportError(e);
        }
    }

    private void modifyAttributeWithSpecifiedValue(ParsedCommand command, List<ControlledObject> controlledObjects,
            String attributeName) throws CcmException, FailedCommandException {
        String attributeValue = command.getOptionValidatedValueAsString("attr_value");
        // Asking for just this one name is what lets getAttributeTypeControlledObjectMap read only
        // the first AttributeInfo of each list.
        Map<ControlledObject, List<AttributeInfo>> resultMap =
                CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectGetAttributeListCmd(
                        command.getClientSessionContext(), controlledObjects, Collections
                                .singletonList(attributeName)).execute();
        // Checking for interruption here stops the command after the read and before any object is
        // changed.
        command.checkInterrupted();
        Map<String, List<ControlledObject>> typeMap = getAttributeTypeControlledObjectMap(command, resultMap);
        // One set command runs per distinct type. For example, three objects whose attribute is
        // "string" and two whose attribute is "text" give two commands, and the value is parsed
        // once for each type.
        for (Iterator<Map.Entry<String, List<ControlledObject>>> iterator = typeMap.entrySet().iterator(); iterator
                .hasNext();) {
            Map.Entry<String, List<ControlledObject>> mapEntry = iterator.next();
            try {
                // The same text is parsed against this group's type; a ValueParseException skips
                // only this group.
                Attribute attr =
                        CliUtils.buildAttribute(command, attributeName, mapEntry.getKey(), attributeValue);
                ControlledObjectSetAttributesCmd setAttributesCmd =
                        CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectSetAttributesCmd(
                                command.getClientSessionContext(), mapEntry.getValue(),
                                Collections.singletonList(attr));

                setAttributesCmd.addMessageListener(new CliMessageListener(command));
                setAttributesCmd.addProgressListener(CliProgressListenerFactory
                        .getCliProgressListener(new CliProgressListenerOptions(command)));
                // Registering lets a stop request reach the running command; the finally block
                // unregisters it even when execute throws.
                command.registerStoppable(setAttributesCmd);
                try {
                    setAttributesCmd.execute();
                } finally {
                    command.unregisterStoppable(setAttributesCmd);
                }
            } catch (ValueParseException e) {
                // The message includes the attr_value usage text, since the bad input came from
                // that option.
                command.reportError(CliError.ERROR_INVALID_VALUE, CliUtils.getResource(
                        "INVALID_OPTION_VALUE_QUALIFIED", e.getMessage(), command
                                .getOptionUsageForOption("attr_value")));
            } catch (CcmException e) {
                command.reportError(e);
            }
        }
    }

    private void modifyAttributeWithoutSpecifiedValue(ParsedCommand command,
            List<ControlledObject> controlledObjects, String attributeName) throws CcmException,
            FailedCommandException {
        // Name and version are fetched alongside the target attribute because getPurpose builds
        // the editor's purpose line from them.
        ControlledObjectGetCachedAttributesCmd fetchAttributeCmd =
                CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectGetCachedAttributesCmd(
                        command.getClientSessionContext(), controlledObjects, Arrays.asList(new String[] {
                                attributeName, "version", "name" }));
        Collection<ControlledObject> result = null;
        try {
            // The result is copied into a new list, just as the partial result is in the catch
            // block.
            result = new ArrayList<ControlledObject>(fetchAttributeCmd.execute());
        } catch (CollectionOperationException e) {
            // if there are mixed results, report the error and continue with those that succeeded
            command.reportError(e);
            // On a partial failure, the objects the exception carries are still edited.
            result = new ArrayList<ControlledObject>(e.getControlledObjects());
        }
        // check if the attribute exists
        for (ControlledObject controlledObject : result) {
            // A null here means this object has no such attribute; it is reported, and the next
            // object is handled.
            Attribute attr = controlledObject.getCachedAttributes().get(attributeName);
            if (attr == null) {
                // getObjectName can return null after reporting its own error, so the message may
                // lack a name.
                String objectName = getObjectName(command, controlledObject);
                command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource(
                        "ERROR_ATTRIBUTE_DOES_NOT_EXIST", attributeName, objectName));
                continue;
            }
            try {
                String purpose = getPurpose(command, attr, controlledObject);
                // The current value is rendered as text so the editor opens with it.
                String currentValue =
                        new CliPropertyFormatter(command.getCliContext()).formatProperty(attr.getValue());
                String newValue = ToolExec.editString(command, new ToolExec.TextPurpose(currentValue, purpose), attr
                        .getName());
                // The edited text is parsed back using the attribute's existing name and type, so
                // the type is never changed; a parse failure reaches the ValueParseException
                // handler.
                attr = CliUtils.buildAttribute(command, attr.getName(), attr.getType(), newValue);
                // Each object is updated on its own, unlike the grouped command in the attr_value
                // path.
                controlledObject.setAttribute(command.getClientSessionContext(), attr);
            } catch (ValueParseException e) {
                command.reportError(CliError.ERROR_INVALID_VALUE, CliUtils.getResource("INVALID_ATTR_VALUE",
                        e.getMessage(), attr.getName()));
            } catch (CcmException e) {
                command.reportError(e);
            } catch (PropertyFetchException e) {
                command.reportError(e);
            }
        }
    }

    /**
     * Get the purpose to be attached to the editor where the attribute value is entered
     * 
     * @param command
     *            the command
     * @param attr
     *            the attribute to modify
     * @param controlledObject
     *            the CO to modify
     * @return the purpose string
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private String getPurpose(ParsedCommand command, Attribute attr, ControlledObject controlledObject)
            throws BusinessLogicException, ServerCommunicationException {
        // Joins the cached name, the CLI's version delimiter and the cached version. For example,
        // name main.c and version 2 give main.c, then the delimiter, then 2.
        String objectName =
                CliUtils.getAttributeValueAsString(controlledObject.getCachedAttributes().get("name"))
                        + command.getCliContext().getVersionDelimiter()
                        + CliUtils.getAttributeValueAsString(controlledObject.getCachedAttributes().get(
                                "version"));
        String purpose = CliUtils.getResource("ATTRIBUTE_MODIFY_TEXT_PURPOSE", attr.getName(), objectName);
        return purpose;
    }

    /**
     * Groups the objects by the type of the requested attribute and leaves out objects that cannot
     * be modified, after reporting why.
     */
    private Map<String, List<ControlledObject>> getAttributeTypeControlledObjectMap(ParsedCommand command,
            Map<ControlledObject, List<AttributeInfo>> resultMap) throws FailedCommandException {
        Map<String, List<ControlledObject>> map = new HashMap<String, List<ControlledObject>>();
        for (Map.Entry<ControlledObject, List<AttributeInfo>> entry : resultMap.entrySet()) {
            // Only the first entry is read, because the request named a single attribute.
            AttributeInfo info = entry.getValue().get(0);
            String type = info.getType();
            // A blank type is taken to mean the object has no such attribute.
            if (StringUtils.isNullOrBlank(type)) {
                command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource(
                        "ERROR_ATTRIBUTE_DOES_NOT_EXIST", info.getName(), getObjectName(command, entry
                                .getKey())));
                continue;
            }
            // Binary attributes are rejected here, so no set command is built for them.
            if (info.getBaseType().equals("binary")) {
                command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource(
                        "INVALID_ATTR_TYPE_BINARY_TO_MODIFY", info.getName(), getObjectName(command, entry
                                .getKey())));
                continue;
            }
            // Objects sharing a type go into one list, which later becomes one set command.
            if (map.containsKey(type)) {
                map.get(type).add(entry.getKey());
            } else {
                List<ControlledObject> value = new ArrayList<ControlledObject>();
                value.add(entry.getKey());
                map.put(type, value);
            }
        }
        return map;
    }

    /**
     * Returns null when the lookup fails; the failure has already been reported.
     */
    private String getObjectName(ParsedCommand command, ControlledObject controlledObject)
            throws FailedCommandException {
        String objectName = null;
        try {
            objectName =
                    controlledObject.getAttributeAsString(command.getClientSessionContext(), "objectname");
        } catch (CcmException e) {
            command.reportError(e);
        }
        return objectName;
    }
}
