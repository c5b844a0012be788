/*
 * Turns command-line values that were already validated into specification objects into lists of
 * identified controlled objects, using one object identification command for all of them at once.
 * parseValues sets up the command from the parsed command's session, working directory, selection
 * set and file specifications reader. It then runs the command and pairs each returned list with
 * the specification value at the same position. updateParsedValue checks each list for singleton
 * and identification errors and stores the surviving objects as the value's validated value.
 * reportValueError either aborts or reports and carries on, depending on the value's no-identify
 * action.
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * Value parser delegate to handle parsing a value as a specification string for a controlled object
 * type.
 */
@Version(value = "%full_filespec: DatabaseEntityDelegater")
class DatabaseEntityDelegate implements ValueParser {

    public void parseValues(ParsedCommand parsedCommand, List<ParsedValueWithOriginal> parsedValues) throws ValueParseException {
        try {
            ControlledObjectIdentificationCmd oisCommand = CliUtils.getCmRoot().objectIdentificationUtils().getControlledObjectIdentificationCmd(parsedCommand.getClientSessionContext());
            // The command is registered as stoppable only while it executes, and the finally block
            // unregisters it even when execute throws.
            parsedCommand.registerStoppable(oisCommand);
            oisCommand.setClientCurrentWorkingDirectory(parsedCommand.getCurrentWorkingDirectory());
            // getSpecifications and the loop below apply the same instanceof filter in the same
            // list order, so position i in specValues matches position i of the specifications
            // handed to the command. Values of any other type are left untouched.
            oisCommand.setSpecifications(getSpecifications(parsedValues));
            List<ParsedValueWithOriginal> specValues = new ArrayList<ParsedValueWithOriginal>();
            for (ParsedValueWithOriginal parsedValue : parsedValues) {
                if (parsedValue.getValidatedValue() instanceof AbstractSpecification) {
                    specValues.add(parsedValue);
                }
            }
            oisCommand.setSelectionSetObjects(parsedCommand.getCliContext().getSelectionSet().getControlledObjects());
            oisCommand.setFileSpecificationsReader(parsedCommand.getFileSpecificationsReader());
            List<List<IdentifiedControlledObject>> oisValueList = null;
            try {
                oisValueList = oisCommand.execute();
            } finally {
                parsedCommand.unregisterStoppable(oisCommand);
            }

            // The command must return exactly one list per specification. For example, three
            // specification values with two returned lists fail here as an internal error instead
            // of being paired wrongly.
            if (oisValueList.size() != specValues.size()) {
                CcmError ccmError = new CcmError(CliErrorDef.INTERNAL_ERROR,
                        "Size of list returned from OIS (" + Integer.toString(oisValueList.size())
                        + ") does not match specifications list size (" + Integer.toString(specValues.size()) + ").", null, null);
                throw new ValueParseException(ccmError, parsedCommand.isConciseErrorReportingEnabled());
            }

            for (int i = 0; i < specValues.size(); ++i) {
                ParsedValueWithOriginal parsedValue = specValues.get(i);
                updateParsedValue(parsedCommand, parsedValue, oisValueList.get(i));
            }

        } catch (CcmException e) {
            // A CcmException from any step, including execute, is reduced to the parsed command's
            // error string for it.
            throw new ValueParseException(parsedCommand.getErrorString(e));
        }
    }

    private List<AbstractSpecification> getSpecifications(List<ParsedValueWithOriginal> parsedValues) {
        List<AbstractSpecification> specs = new ArrayList<AbstractSpecification>();
        for(ParsedValueWithOriginal parsedValue : parsedValues) {
            Object oValue = parsedValue.getValidatedValue();
            if (oValue instanceof AbstractSpecification) {
                specs.add((AbstractSpecification)oValue);
            }
        }
        return specs;
    }

    /**
     * If this throws, earlier specification values have already been updated and later ones are
     * left as they were.
     */
    private void updateParsedValue(ParsedCommand parsedCommand, ParsedValueWithOriginal parsedValue, List<IdentifiedControlledObject> oisList) throws ValueParseException {
        boolean bConciseErrorReporting = parsedCommand.isConciseErrorReportingEnabled();

        // A null entry means one specification got no result list at all.
        if (oisList == null) {
            CcmError ccmError = new CcmError(CliErrorDef.INTERNAL_ERROR,
                    "OIS method returned list with a null element", null, null);
            throw new ValueParseException(ccmError, bConciseErrorReporting);
        }

        // This check runs before error filtering, so a singleton value that matched two objects
        // fails even if one of those objects carries error details.
        if (oisList.size() > 1 && parsedValue.mustBeSingleton()) {
            CcmError valueError = parsedValue.getValueError(parsedCommand, null,
                    CliUtils.getErrorString(new CcmError(CliErrorDef.MUST_BE_A_SINGLE_OBJECT), bConciseErrorReporting));
            throw new ValueParseException(valueError, bConciseErrorReporting);
        }

        List<IdentifiedControlledObject> validValues = new ArrayList<IdentifiedControlledObject>(oisList.size());
        ParsedValue.NoIdentifyAction noIdentifyAction = parsedValue.getNoIdentifyAction();
        boolean canBeDirectoryEntryOnly = parsedValue.canBeDirectoryEntryOnly();
        for (IdentifiedControlledObject ioo : oisList) {
            ObjectIdentificationException oie = ioo.getErrorDetails();
            // An object with error details is kept among the valid values when the action is
            // IgnoreInclude or the value can be a directory entry only. Otherwise the object is
            // reported and left out.
            if (oie != null &&
                noIdentifyAction != ParsedValue.NoIdentifyAction.IgnoreInclude &&
                !canBeDirectoryEntryOnly) {
                reportValueError(parsedCommand, parsedValue, oie.getInvalidSpecificationString(),
                        parsedCommand.getErrorString(oie), noIdentifyAction);
                // Unless reportValueError aborts, the failed object is skipped and the remaining
                // objects are still checked.
                continue;
            }
            validValues.add(ioo);
        }

        // The validated value changes from a specification to a list of identified objects. The
        // list is empty if every object was dropped.
        parsedValue.setValidatedValue(validValues);
    }

    /**
     * Report the specified error to the user.
     * @param parsedCommand   The parsed command
     * @param parsedValue     The parsed value
     * @param specErrorBase   The spec on which the error occurred.
     * @param errorMessage    The error message
     * @param noIdentifyAction The action for not identified
     */
    void reportValueError(ParsedCommand parsedCommand, ParsedValueWithOriginal parsedValue,
            String specErrorBase, String errorMessage, ParsedValue.NoIdentifyAction noIdentifyAction)
            throws ValueParseException {
        CcmError valueError = parsedValue.getValueError(parsedCommand, specErrorBase, errorMessage);
        // Only ReportAbort throws, which stops processing of this value and any later ones. Every
        // other action reports the error and returns.
        if (noIdentifyAction.equals(ParsedValue.NoIdentifyAction.ReportAbort)) {
            throw new ValueParseException(valueError, parsedCommand.isConciseErrorReportingEnabled());
        }

        try {
            // A failure to report is swallowed so that parsing of the other values goes on.
            parsedCommand.reportError(CliError.ERROR_INVALID_VALUE, valueError);
        } catch (FailedCommandException e) {
            // Ignore failures to report the error.
        }
    }
}
