package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliPropertyFormatter;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyFormatter;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: AttributeModifyCommandExecutor.java,41:java:UJ#1 %")
class AttributeModifyCommandExecutor extends AbstractAttribute implements CommandExecutor {
	/**
	 * Sets one attribute on every selected object, either to the given value or to a value edited
	 * interactively per object.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		String attributeName = command.getValidatedValueAsString("name");
		try {
			List<ControlledObject> objects = getProcessedControlledObjectsForSourceAttribute(command);

			if (command.isValueSpecified("value")) {
				modifyAttributeWithSpecifiedValue(command, objects, attributeName);
			} else {
				modifyAttributeWithoutSpecifiedValue(command, objects, attributeName);
			}
		} catch (CcmException e) {
			command.reportError(e);
		}
	}

	private void modifyAttributeWithSpecifiedValue(ParsedCommand command, List<ControlledObject> objects,
			String attributeName) throws CcmException, FailedCommandException {

		List<ParsedValue> values = command.getValues("value");
		// With no "value" entry both pv and the value string stay null; the catch block below
		// relies on pv being null to choose how to report.
		ParsedValue pv = values.isEmpty() ? null : values.get(0);
		String attributeValueString = (pv == null ? null : pv.getValidatedValue().toString());

		// Get the type of the attribute we are dealing with using
		// the list of attributes each object responds to
		Map<ControlledObject, List<AttributeInfo>> objAttributes = CliUtils.getCmRoot().controlledObjectUtils()
				.getControlledObjectGetAttributeListCmd(command.getClientSessionContext(), objects,
						Collections.singletonList(attributeName)).execute();
		// Stops before any write if the user interrupted during the attribute lookup.
		command.checkInterrupted();

		// One round trip to the database needs to be made per
		// attribute type that is being dealt with. However, the attribute needs
		// to be built from the type stored on the object being manipulated.
		//
		// This map maintains a list of all objects that posses the same attribute
		// name and type. The key is the attribute type that will be needed to build
		// an attribute.
		Map<String, List<ControlledObject>> attrTypeObjMap = getAttributeTypeControlledObjectMap(command,
				objAttributes);

		// One set command per attribute type, covering every object that shares that type. A
		// failure for one type is reported and the loop goes on with the next type.
		for (Map.Entry<String, List<ControlledObject>> entry : attrTypeObjMap.entrySet()) {
			try {
				// The attribute is built from the type stored on the objects, so the same text may
				// parse differently for each group.
				Attribute attr = CliUtils.buildAttribute(attributeName, entry.getKey(), attributeValueString);

				ControlledObjectSetAttributesCmd setAttributesCmd = CliUtils.getCmRoot().controlledObjectUtils()
						.getControlledObjectSetAttributesCmd(command.getClientSessionContext(), entry.getValue(),
								Collections.singletonList(attr));
				setAttributesCmd.setRaw(command.isOptionSpecified("attr_raw"));

				setAttributesCmd.addMessageListener(new CliMessageListener(command));
				setAttributesCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
						new CliProgressListenerOptions(command)));

				// The command is registered as stoppable only for the duration of execute. The
				// finally block unregisters it even when execute throws.
				command.checkInterrupted();
				command.registerStoppable(setAttributesCmd);
				try {
					setAttributesCmd.execute();
				} finally {
					command.unregisterStoppable(setAttributesCmd);
				}

			} catch (ValueParseException e) {
				if (pv == null) {
					// No source for attribute value available
					command.recordError(CliError.ERROR_INVALID_VALUE);
				} else {
					// Report error related to source
					command.reportError(CliError.ERROR_INVALID_VALUE, 
							pv.getValueError(command, attributeValueString, e.getMessage()));
				}
			} catch (CcmException e) {
				command.reportError(e);
			}
		}
	}

	private void modifyAttributeWithoutSpecifiedValue(ParsedCommand command, List<ControlledObject> objects,
			String attributeName) throws CcmException, FailedCommandException {

		ControlledObjectGetCachedAttributesCmd getAttributes = CliUtils.getCmRoot().controlledObjectUtils()
				.getControlledObjectGetCachedAttributesCmd(command.getClientSessionContext(), objects,
						Arrays.asList(attributeName, "displayname"));
		getAttributes.setRaw(command.isOptionSpecified("attr_raw"));
		// On a partial failure the error is reported and the objects the exception still carries
		// are edited. The command does not stop.
		List<ControlledObject> objectsWithAttributes = null;
		try {
			objectsWithAttributes = new ArrayList<ControlledObject>(getAttributes.execute());
		} catch (CollectionOperationException e) {
			command.reportError(e);
			objectsWithAttributes = new ArrayList<ControlledObject>(e.getControlledObjects());
		}

		for (ControlledObject cObject : objectsWithAttributes) {
			// A null here means the object has no attribute of that name; it is reported and the
			// other objects are still processed.
			Attribute attr = cObject.getCachedAttributes().get(attributeName);

			if (attr == null) {
				command.reportError(CliError.ERROR_GENERAL, new CcmError(CliErrorDef.ATTRIBUTE_DOES_NOT_EXIST,
						new String[] { attributeName, getObjectName(command, cObject) }, null, null));
				continue;
			}

			try {
				// The editor prompt is built from the attribute name and the object's display
				// name, which was fetched in the same cached request.
				String purpose = PreferencesManager.getProperty("ccm.cli.attr.modify.text.purpose", attr.getName(),
						CliUtils.getAttributeValueAsString(cObject.getCachedAttributes().get("displayname")));
				PropertyFormatter formatter = new CliPropertyFormatter(command.getCliContext());
				// Trailing newlines are kept so the editor starts from the stored value unchanged.
				String objectsValue = formatter.formatProperty(attr.getValue(),
						Collections.singletonMap("keep_trailing_newlines", Boolean.TRUE.toString()));

				String newValue = ToolExec.editString(command, new ToolExec.TextPurpose(objectsValue, purpose),
						attr.getName());
				// The edited text is parsed against the attribute's existing type, so an invalid
				// entry raises ValueParseException for this object only.
				attr = CliUtils.buildAttribute(attr.getName(), attr.getType(), newValue);

				// Unlike the given-value path, every object is written with its own set command,
				// because each has its own edited value.
				ControlledObjectSetAttributesCmd cmd = CliUtils.getCmRoot().controlledObjectUtils()
						.getControlledObjectSetAttributesCmd(command.getClientSessionContext(),
								Collections.singleton(cObject), Collections.singleton(attr));
				cmd.setRaw(command.isOptionSpecified("attr_raw"));
				cmd.execute();
			} catch (ValueParseException e) {
				CcmError error = new CcmError(CliErrorDef.INVALID_ATTR_VALUE,
						new String[] { e.getMessage(), attr.getName() }, null, null);
				command.reportError(CliError.ERROR_INVALID_VALUE, error);
			} catch (CcmException e) {
				command.reportError(e);
			} catch (PropertyFetchException e) {
				command.reportError(e);
			}
		}
	}

	/**
	 * Returns attribute type controlled objects mapping for the given command.
	 * The key is the attribute type and value is the list of objects that posses an
	 * attribute with same name and type.
	 *
	 * @param command
	 *            command instance
	 * @param objAttributes
	 *            list of controlled objects and their corresponding attributes
	 *            information
	 * @return attribute type controlled objects mapping
	 * @throws FailedCommandException
	 */
	private Map<String, List<ControlledObject>> getAttributeTypeControlledObjectMap(ParsedCommand command,
			Map<ControlledObject, List<AttributeInfo>> objAttributes) throws FailedCommandException {

		Map<String, List<ControlledObject>> attrTypeObjMap = new HashMap<String, List<ControlledObject>>();
		for (Map.Entry<ControlledObject, List<AttributeInfo>> entry : objAttributes.entrySet()) {

			// Only attributeName was requested, so the first entry describes that attribute for
			// this object.
			AttributeInfo attrInfo = entry.getValue().get(0);
			String type = attrInfo.getType();

			// A blank type means the object lacks the attribute; it is reported and left out of
			// every group.
			if (StringUtils.isNullOrBlank(type)) {
				command.reportError(CliError.ERROR_GENERAL, new CcmError(CliErrorDef.ATTRIBUTE_DOES_NOT_EXIST,
						new String[] { attrInfo.getName(), getObjectName(command, entry.getKey()) }, null, null));
				continue;
			}

			if (attrInfo.getBaseType().equals("binary")) {
				// Binary attributes cannot be modified using object command.
				// Report error instead.
				command.reportError(CliError.ERROR_GENERAL, new CcmError(CliErrorDef.INVALID_ATTR_TYPE_BINARY_TO_MODIFY,
						new String[] { attrInfo.getName(), getObjectName(command, entry.getKey()) }, null, null));
				continue;
			}

			// Objects are grouped by exact type string; e.g. two "string" objects and one "text"
			// object yield two keys and two round trips.
			if (attrTypeObjMap.containsKey(type)) {
				attrTypeObjMap.get(type).add(entry.getKey());
			} else {
				List<ControlledObject> objList = new ArrayList<ControlledObject>();
				objList.add(entry.getKey());
				attrTypeObjMap.put(type, objList);
			}
		}

		return attrTypeObjMap;
	}

	/**
	 * Returns name of the given controlled object.
	 *
	 * @param command
	 *            command instance
	 * @param cObject
	 *            controlled object
	 * @return name of the controlled object
	 * @throws FailedCommandException
	 */
	private String getObjectName(ParsedCommand command, ControlledObject cObject) throws FailedCommandException {
		// Returns null after reporting the error, so a failed name lookup does not abort the
		// surrounding error report.
		String name;
		try {
			name = cObject.getAttributeAsString(command.getClientSessionContext(), "objectname");
		} catch (CcmException e) {
			command.reportError(e);
			name = null;
		}

		return name;
	}
}
