package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Value parser implementation for controlled objects,
 * for common controlled object functionality. Sets
 * the identified values as the validated value of the
 * ParsedValue. Uses OIS to perform the work
 * of identifying the controlled objects.
 * <p/>
 */
@Version("%full_filespec: AbstractControlledObjectValueParser.java,BJ#13:java:UJ#1 %")
abstract class AbstractControlledObjectValueParser<C extends ControlledObject, I extends ControlledObjectIdentificationCmd>
        implements ValueParser, ReplaceableValueParser {
    /**
     * The name of the controlled object to use for error messages.
     */
    private String typeName;
    /**
     * The class of valid controlled object values.
     */
    private Class<C> objectClass;

    /**
     * The resource text is looked up once here and used as the object type name in error messages.
     */
    AbstractControlledObjectValueParser(String propertyName, Class<C> objectClass) {
        typeName = CliUtils.getResource(propertyName);
        this.objectClass = objectClass;
    }

    /**
     * For parsers that build specification objects (getSpecificationObject), which the database
     * entity delegate identifies; their values may be any controlled object.
     */
    @SuppressWarnings("unchecked")
    AbstractControlledObjectValueParser() {
        this.objectClass = (Class<C>) (Class<?>) ControlledObject.class;
    }

    /**
     * Parse the values and set the validated value of each ParsedValue to a list of
     * IdentifiedControlledObject objects obtained from OIS.
     */
    public void parseValues(ParsedCommand command, List<ParsedValueWithOriginal> specifications)
            throws ValueParseException {
        // A parser that builds specification objects has them identified by the database entity
        // delegate instead of by an identification command of its own.
        if (setSpecificationObjects(specifications)) {
            new DatabaseEntityDelegate().parseValues(command, specifications);
            return;
        }
        try {
            List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> results
                    = identifyObjects(command, specifications);
            // Results are matched to specifications by position, so the sizes must be equal before
            // indexing.
            if (results.size() != specifications.size()) {
                throw new ValueParseException("Internal error: Size of list returned " +
                        "from OIS (" + Integer.toString(results.size()) +
                        ") does not match specifications list size (" +
                        Integer.toString(specifications.size()) + ").");
            }
            // Fill in the ParsedValue for each value.
            for (int ix = 0; ix < specifications.size(); ix++) {
                updateParsedValue(command, specifications.get(ix), results.get(ix));
            }
        } catch (CcmException cex) {
            // Identification failures are converted to a ValueParseException carrying the
            // command's error text.
            throw new ValueParseException(command.getErrorString(cex));
        }
    }

    /**
     * Sets the validated value of each value to its specification object. Returns false, leaving
     * the values unchanged, when this parser builds no specification objects.
     */
    private boolean setSpecificationObjects(List<ParsedValueWithOriginal> values) {
        if (values.isEmpty() || getSpecificationObject(values.get(0).getOriginalValue(),
                Collections.<String>emptySet(), values.get(0).getContextControls()) == null) {
            return false;
        }
        for (ParsedValueWithOriginal v : values) {
            v.setValidatedValue(getSpecificationObject(v.getOriginalValue(), Collections.<String>emptySet(),
                    v.getContextControls()));
        }
        return true;
    }

    /**
     * Builds the specification object for a value, for parsers whose values the database entity
     * delegate identifies.
     *
     * @param originalValue the value as given
     * @param selectionStrings the attributes to select
     * @param contextControls the context the identified objects must have
     * @return the specification, or null for parsers that identify through
     *         getIdentificationCommand
     */
    AbstractSpecification getSpecificationObject(String originalValue,
            Set<String> selectionStrings, Set<ContextControls> contextControls) {
        return null;
    }

    /**
     * Invoke the OIS command to perform identification of the given specification strings.
     *
     * @param command ParsedCommand for form of result, CLI context, and platform.
     * @param specifications list of specification strings to identify
     * @return list (by original specification) of list (by matched object, if any).
     * @throws CcmException if identification fails.
     */
    List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>
    identifyObjects(
            ParsedCommand command,
            List<ParsedValueWithOriginal> specifications)
            throws CcmException {
        I cmd = getIdentificationCommand(command, specifications);
        // Specifications are passed in the same order as the parsed values; parseValues relies on
        // this order.
        cmd.setObjectSpecifications(getSpecifications(specifications));
        cmd.setSelectionSet(command.getCliContext().getSelectionSet().getControlledObjects());
        cmd.setFileObjectSpecificationsReader(command.getFileObjectSpecificationsReader());
        // Runs after the common settings, so subclasses can add to or override them before
        // execute.
        updateIdentificationCommand(command, specifications, cmd);
        return cmd.execute();
    }

    /**
     * Additional hook for subclasses to update the identification command with additional values.
     *
     * @param command ParsedCommand instance for the current command.
     * @param specifications the list of parsed values
     * @param cmd The identification command to update
     */
    void updateIdentificationCommand(ParsedCommand command, List<ParsedValueWithOriginal> specifications, I cmd) {
        // Default implementation does nothing. Subclasses may override.
    }

    /**
     * Report an error identifying this parsed value with the given specification.
     * The original option/command-line string(s) and index will be inserted into the given message.
     * With ReportAbort this method throws an exception; otherwise the error is reported
     * and processing continues.
     */
    void reportValueError(ParsedCommand command, ParsedValueWithOriginal pvo, String specification, String message,
                          ParsedValue.NoIdentifyAction action) throws ValueParseException {
        String valueErrorMessage = pvo.getValueErrorMessage(command.getPlatform(), specification, message);
        // ReportAbort stops parsing with an exception. Any other action reports the error and lets
        // the caller go on, and the value is then left out.
        if (action.equals(ParsedValue.NoIdentifyAction.ReportAbort)) {
            throw new ValueParseException(valueErrorMessage);
        } else {
            try {
                // A FailedCommandException from reporting is swallowed, so a reported error never
                // ends processing here.
                command.reportError(CliError.ERROR_INVALID_VALUE, valueErrorMessage);
            } catch (FailedCommandException fce) {
                // Ignored; processing continues.
            }
        }
    }

    /**
     * Record the validated value(s) or non-empty list of IdentifiedControlledObject objects.
     */
    private void updateParsedValue(ParsedCommand command, ParsedValueWithOriginal parsedValue,
                                   List<? extends IdentifiedControlledObject<? extends ControlledObject>> results)
            throws ValueParseException {
        // A null entry means the identification result cannot be trusted, so it fails whatever the
        // action.
        if (results == null) {
            throw new ValueParseException("Internal error: OIS method returned list " +
                    "with a null element");
        }
        // A specification that matches several objects is rejected outright when one object is
        // required, before any per-object checks.
        if (results.size() > 1 && parsedValue.mustBeSingleton()) {
            throw new ValueParseException(
                    parsedValue.getValueErrorMessage(command.getPlatform(),
                            null, CliUtils.getResource("MUST_BE_A_SINGLE_OBJECT", typeName)));
        }
        // Ensure that every specification links to a valid object.
        List<IdentifiedControlledObject<? extends ControlledObject>> singletonList =
                new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>(results.size());
        ParsedValue.NoIdentifyAction action = parsedValue.getNoIdentifyAction();
        boolean canBeDirEntryOnly = parsedValue.canBeDirectoryEntryOnly();
        for (IdentifiedControlledObject ico : results) {
            ObjectIdentificationException oie = ico.getErrorDetails();
            if (oie != null) {
                // Identification errors are still reported when neither of these conditions
                // applies.
                if (action == ParsedValue.NoIdentifyAction.IgnoreInclude || canBeDirEntryOnly) {
                    // Identification errors are tolerated when unidentified objects are included,
                    // or when the specification may stand for a directory entry only.
                    if (checkIdentifiedControlledObject(command, parsedValue, ico, action)) {
                        singletonList.add(ico);
                    }
                } else {
                    reportValueError(command, parsedValue, oie.getInvalidSpecificationString(),
                            command.getErrorString(oie), action);
                }
            } else if (checkIdentifiedControlledObject(command, parsedValue, ico, action)) {
                singletonList.add(ico);
            }
        }
        // Always a list, even for singleton values; checkValidatedValue expects a list.
        parsedValue.setValidatedValue(singletonList);
    }

    /**
     * A hook for class-specific checking; report errors based on the
     * configured action, return true if no error occurred, false
     * otherwise (both the "actual" identification result, and the
     * additional validation that may occur at this stage).
     *
     * @param command ParsedCommand for form handling and CLI context
     * @param parsedValue the parsed option or command value
     * @param ico an identification result to validate
     * @param action action to take if the object does not validate
     * @throws ValueParseException if action is ReportAbort.
     */
    boolean checkIdentifiedControlledObject(ParsedCommand command, ParsedValueWithOriginal parsedValue,
                                            IdentifiedControlledObject<? extends ControlledObject> ico,
                                            ParsedValue.NoIdentifyAction action)
            throws ValueParseException {
        ControlledObject obj = ico.getObject();
        // A message from checkControlledObject is reported only for ReportAbort and
        // ReportExcludeContinue; for other actions the object is dropped without a report.
        if (obj != null) {
            // Hook for subclasses to perform additional tests on the identified object.
            String msg = checkControlledObject(command, obj);
            if (msg != null) {
                if (action.equals(ParsedValue.NoIdentifyAction.ReportAbort) ||
                        action.equals(ParsedValue.NoIdentifyAction.ReportExcludeContinue)) {
                    reportValueError(command, parsedValue, getSpecification(parsedValue, ico), msg, action);
                }
                return false;
            }
        } else if (action.equals(ParsedValue.NoIdentifyAction.ReportAbort) ||
                action.equals(ParsedValue.NoIdentifyAction.ReportExcludeContinue)) {
            reportValueError(command, parsedValue, getSpecification(parsedValue, ico),
                    CliUtils.getResource("CANNOT_IDENTIFY_OBJECT"), action);
            return false;
        }
        return true;
    }

    /**
     * A hook for class-specific checking of the identified object by subclasses.
     *
     * @param command                  ParsedCommand for form handling and CLI context
     * @param controlledObject an identified controlled object to check
     * @return null if valid, an error message otherwise.
     */
    String checkControlledObject(ParsedCommand command, ControlledObject controlledObject) {
        // Subclasses override this to reject objects of the right class that fail further rules.
        return null; // by default, always valid
    }


    /**
     * Obtain the specification string for an identified controlled object; if possible, get it from
     * the result itself, otherwise from the parsed value.
     */
    String getSpecification(ParsedValueWithOriginal parsedValue,
                            IdentifiedControlledObject<? extends ControlledObject> ico) {
        // A result with its own specification can point to the exact string that failed, which may
        // be more precise than the whole original value.
        if (ico instanceof IdentifiedControlledObjectWithSpecification) {
            return ((IdentifiedControlledObjectWithSpecification) ico).getSpecification();
        }
        return parsedValue.getOriginalValue();
    }

    /**
     * Get the list of specification strings from the list of parsed values.
     */
    private List<String> getSpecifications(List<ParsedValueWithOriginal> parsed) {
        List<String> result = new ArrayList<String>(parsed.size());
        for (ParsedValueWithOriginal pv : parsed) {
            result.add(pv.getOriginalValue());
        }
        return result;
    }

    /**
     * Create and prepare new OIS command instance for performing
     * identification.
     */
    I getIdentificationCommand(ParsedCommand command,
                                        List<ParsedValueWithOriginal> specifications)
            throws ServerCommunicationException {
        // Parsers that build specification objects never get here; all others override this.
        throw new IllegalStateException(getClass().getName() + " identifies through specification objects");
    }

    /**
     * Checks a validated value:
     * - checks that validatedValue is a List.
     * - checks that if value.mustBeSingleton() the validatedValue list has exactly one item
     * - checks that each item in the list is one of the supported result types
     * - checks that each result type is the expected object class
     *
     * @throws IllegalArgumentException thrown if any one of the above checks fails.
     */
    public void checkValidatedValue(Object validatedValue, ParsedValue value) throws IllegalArgumentException {
        if (validatedValue == null) {
            throw new IllegalArgumentException("null validated value");
        }
        if (!(validatedValue instanceof List)) {
            throw new IllegalArgumentException("validated value is not a list");
        }
        // The singleton rule is checked only when a ParsedValue is given.
        if (value != null && value.mustBeSingleton() && ((List) validatedValue).size() != 1) {
            throw new IllegalArgumentException("validated value is not a singleton list");
        }
        for (Object entry : (List) validatedValue) {
            if (!(entry instanceof IdentifiedControlledObject)) {
                throw new IllegalArgumentException("validated value list element is not a IdentifiedControlledObject");
            }

            // Null objects are allowed, since unidentified results can be kept in the list; only
            // non-null objects must be of the expected class.
            ControlledObject object = ((IdentifiedControlledObject) entry).getObject();
            if (object != null && !objectClass.isInstance(object)) {
                throw new IllegalArgumentException(
                        "validated value list element contains an object that is not an instance of " + objectClass.getSimpleName());
            }
        }
    }
}
