/*
 * Turns each raw command-line value either into a keyword identifier string or into a
 * specification object built by the subclass, then checks the results after delegation. Values
 * holding a specification are routed to DatabaseEntityDelegate by getDelegateClass. After
 * delegation, postDelegateProcessParsedValues expects each validated value to be a list of
 * IdentifiedControlledObject. It applies checkIdentifiedObject to each object and handles any
 * error according to the value's NoIdentifyAction. Subclasses must supply getSpecificationObject
 * and may override the package-private defaults areKeywordsSupported (false) and
 * checkIdentifiedObject (null).
 */
package com.torlavex.cm.cli.valueparser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValue.NoIdentifyAction;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.ois.OisClientHelperDataImpl;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ChangeRequestSpecification;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: AbstractControlledObjectValueParser.java,J#22:java:UJ#1 %")
public abstract class AbstractControlledObjectValueParser implements DelegatingValueParser,
    ReplaceableValueParser {

  /**
   * Looks up the original text as a keyword first; the identifier is kept only when keywords are
   * supported, otherwise every value becomes a specification.
   */
  @Override
  public void parseValues(final ParsedCommand command, final List<ParsedValueWithOriginal> values)
      throws ValueParseException {

    for (ParsedValueWithOriginal v : values) {
      String validatedValue = v.getValueDefinition().getIdentifierForKeywordName(v.getOriginalValue());

      if (areKeywordsSupported() && validatedValue != null) {
        v.setValidatedValue(validatedValue);
      } else {
        // An empty selection set is passed for every value, so subclasses get no selection strings
        // from here.
        Set<String> selectionStrings = Collections.emptySet();

        AbstractSpecification spec = getSpecificationObject(v.getOriginalValue(), selectionStrings,
            v.getContextControls());

        spec.setAllowEmptySelectionSet(v.allowEmptySelectionSet());

        // If the default change request tool is not "cs", a CR specification
        // is intended, so its expected object type is changed to "_cr_".

        if (spec instanceof ChangeRequestSpecification) {
          // If the helper throws CcmException, the stack trace is printed and the specification
          // keeps its default expected type; parsing continues.
          try {
            OisClientHelperDataImpl helper =
                new OisClientHelperDataImpl(command.getClientSessionContext());

            String t = helper.getDefaultChangeRequestToolName();

            // A null or blank tool name, or exactly "cs", leaves the type unchanged; any other
            // name, for example "xyz", sets it to "_cr_".
            if (!StringUtils.isNullOrBlank(t) && !t.equals("cs")) {
              ((ChangeRequestSpecification) spec).setExpectedObjectType("_cr_");
            }
          } catch (CcmException e) {
            e.printStackTrace();
          }
        }

        v.setValidatedValue(spec);
      }
    }
  }

  /**
   * With this default, parseValues never keeps a keyword identifier, and checkParsedValue never
   * lets a String through.
   */
  boolean areKeywordsSupported() {
    return false;
  }

  /**
   * Only specification values are delegated; keyword identifier strings and anything else get
   * null.
   */
  @Override
  public Class<? extends ValueParser> getDelegateClass(ParsedValueWithOriginal value) {
    Object validatedValue = value.getValidatedValue();

    if (validatedValue instanceof AbstractSpecification) {
      return DatabaseEntityDelegate.class;
    }

    return null;
  }

  /**
   * Runs without a command, so any identification error aborts regardless of NoIdentifyAction and
   * surfaces as an IllegalArgumentException carrying only the message.
   */
  @Override
  public void checkValidatedValue(Object validatedValue, ParsedValue value)
      throws IllegalArgumentException {
    try {
      this.checkParsedValue(null, validatedValue, value);
    } catch (ValueParseException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * Outside the keyword case, the validated value must be a List whose elements are all
   * IdentifiedControlledObject; anything else is an internal error.
   */
  private void checkParsedValue(final ParsedCommand command, final Object validatedValue,
      final ParsedValue value) throws ValueParseException {
    if (areKeywordsSupported() && validatedValue instanceof String) {
      return;
    }
    boolean conciseReporting = (command == null ? false : command.isConciseErrorReportingEnabled());

    if (validatedValue instanceof List<?>) {
      // A missing ParsedValue falls back to ReportAbort.
      NoIdentifyAction noIdentifyAction =
          (value == null ? NoIdentifyAction.ReportAbort : value.getNoIdentifyAction());
      Iterator<?> iter = ((List<?>) validatedValue).iterator();

      while (iter.hasNext()) {
        Object v = iter.next();

        if (v instanceof IdentifiedControlledObject) {
          CcmError error = checkIdentifiedObject(((IdentifiedControlledObject) v), value);

          if (error != null) {
            // Without a command there is nowhere to report the error, so it aborts even when the
            // action is not ReportAbort.
            if (noIdentifyAction.equals(NoIdentifyAction.ReportAbort) || command == null) {
              throw new ValueParseException(error, conciseReporting);
            } else if (noIdentifyAction.equals(NoIdentifyAction.ReportExcludeContinue)) {
              try {
                iter.remove();
                command.reportError(CliError.ERROR_INVALID_VALUE, error);
              } catch (FailedCommandException ignore) {
              }
            }
          }
        } else {
          throw new ValueParseException(new CcmError(CliErrorDef.INTERNAL_ERROR, "List element "
              + v.getClass().toString() + " is not an identified object.", null, null));
        }
      }
    } else {
      throw new ValueParseException(new CcmError(CliErrorDef.INTERNAL_ERROR, "Validated value class "
          + validatedValue.getClass().toString() + " is not a list.", null, null));
    }
  }

  /**
   * Checks each value as it stands after delegation, passing the command so errors can be reported
   * and excluded rather than only thrown.
   */
  @Override
  public void postDelegateProcessParsedValues(final ParsedCommand command,
      List<ParsedValueWithOriginal> values) throws ValueParseException {
    for (ParsedValueWithOriginal v : values) {
      this.checkParsedValue(command, v.getValidatedValue(), v);
    }
  }

  /**
   * The default accepts every identified object; subclasses return a CcmError to reject one.
   */
  CcmError checkIdentifiedObject(final IdentifiedControlledObject identObj,
      final ParsedValue value) {
    return null;
  }

  /**
   * Builds the specification for one raw value; the result must not be null, because parseValues
   * calls setAllowEmptySelectionSet on it right away.
   */
  abstract AbstractSpecification getSpecificationObject(String originalValue,
      Set<String> selectionStrings, Set<ContextControls> contextControls);
}
