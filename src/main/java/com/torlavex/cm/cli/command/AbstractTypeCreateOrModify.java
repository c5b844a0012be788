/*
 * Copies the typedef options of a parsed command into a create-or-modify type definition command.
 * updateCommandObjectForCommonOptions runs nine private helpers in a fixed order. Each helper
 * reads only its own options and calls a setter only when one of them was given, so options left
 * off the command line leave the matching fields of the command object untouched. Paired on/off
 * flags are resolved with else-if, so the positive flag wins when both appear. The source template
 * helper runs last and is the only one that reads a file, which makes it the only source of
 * FailedCommandException.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains logic for handling common typedef options.
 * 
 */
@Version("%full_filespec: AbstractTypeCreateOrModify.java,UJ#3:java:BJ#1 %")
abstract class AbstractTypeCreateOrModify {
  /** Processes common options and sets the corresponding fields in the typedef command.
   * @param command The parsed command.
   * @param typeDefinitionCmd The create or modify type definition command.
   */
  protected void updateCommandObjectForCommonOptions(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) throws FailedCommandException {
    // Because the template is read last, a failure reading that file happens after all the other
    // fields have already been set on the command object.
    updateCommandObjectForSuperTypeOption(command, typeDefinitionCmd);
    updateCommandObjectForDescriptionOption(command, typeDefinitionCmd);
    updateCommandObjectForActiveOptions(command, typeDefinitionCmd);
    updateCommandObjectForExeutePermissionOptions(command, typeDefinitionCmd);
    updateCommandObjectForIgnoreOptions(command, typeDefinitionCmd);
    updateCommandObjectForKeywordExpandRangeOption(command, typeDefinitionCmd);
    updateCommandObjectForMatches(command, typeDefinitionCmd);
    updateCommandObjectForParallelOptions(command, typeDefinitionCmd);
    updateCommandObjectForSoureTemplateOption(command, typeDefinitionCmd);
  }
  
  private void updateCommandObjectForSuperTypeOption(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("typedef_super_type")) { //$NON-NLS-1$
      typeDefinitionCmd.setSuperType(command.getValidatedValueAsString("typedef_super_type")); //$NON-NLS-1$
    }
  }
  
  private void updateCommandObjectForDescriptionOption(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("description")) { //$NON-NLS-1$
      typeDefinitionCmd.setDescription(command.getValidatedValueAsString("description")); //$NON-NLS-1$
    }
  }
  
  private void updateCommandObjectForSoureTemplateOption(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) throws FailedCommandException {
    if (command.isOptionSpecified("typedef_source_template")) { //$NON-NLS-1$
      // The option value is a file name: ToolExec.readFile loads that file's contents, and the
      // text, not the name, becomes the source template.
      String chars = ToolExec.readFile(command, command.getValidatedValueAsString("typedef_source_template")); //$NON-NLS-1$
      typeDefinitionCmd.setSourceTemplate(chars);
    }
  }

  /**
   * Generic matches apply to both platforms. For example, typedef_match *.c with typedef_win_match
   * *.bat gives a Windows list [*.c, *.bat] and a Unix list [*.c].
   */
  private void updateCommandObjectForMatches(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    List<String> matchOption = new ArrayList<String>();
    if (command.isOptionSpecified("typedef_match")) { //$NON-NLS-1$
      matchOption = getValidatedValuesAsStrings(command, "typedef_match"); //$NON-NLS-1$
    }
    // Each platform list starts as a fresh copy of the generic values, so patterns added for one
    // platform do not appear in the other.
    List<String> windowsMatches = new ArrayList<String>();
    windowsMatches.addAll(matchOption);
    if (command.isOptionSpecified("typedef_win_match")) { //$NON-NLS-1$
      windowsMatches.addAll(getValidatedValuesAsStrings(command, "typedef_win_match")); //$NON-NLS-1$
    }
    // An empty list means none of the relevant match options was given, so the setter is not
    // called and that field is left as it was.
    if (!windowsMatches.isEmpty()) {
      typeDefinitionCmd.setWindowsMatch(windowsMatches);
    }
    List<String> unixMatches = new ArrayList<String>();
    unixMatches.addAll(matchOption);
    if (command.isOptionSpecified("typedef_unix_match")) { //$NON-NLS-1$
      unixMatches.addAll(getValidatedValuesAsStrings(command, "typedef_unix_match")); //$NON-NLS-1$
    }
    if (!unixMatches.isEmpty()) {
      typeDefinitionCmd.setUnixMatch(unixMatches);
    }
  }
  
  /**
   * If both typedef_active and typedef_inactive are given, the else-if makes active win. If
   * neither is given, setActive is not called.
   */
  private void updateCommandObjectForActiveOptions(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("typedef_active")) { //$NON-NLS-1$
      typeDefinitionCmd.setActive(true);
    }
    else if (command.isOptionSpecified("typedef_inactive")) { //$NON-NLS-1$
      typeDefinitionCmd.setActive(false);
    }
  }
  
  /**
   * Windows and Unix ignore are resolved independently, and within each pair the positive option
   * takes precedence over its negation.
   */
  private void updateCommandObjectForIgnoreOptions(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("typedef_win_ignore")) { //$NON-NLS-1$
      typeDefinitionCmd.setWindowsIgnore(true);
    }
    else if (command.isOptionSpecified("typedef_no_win_ignore")) { //$NON-NLS-1$
      typeDefinitionCmd.setWindowsIgnore(false);
    }
    if (command.isOptionSpecified("typedef_unix_ignore")) { //$NON-NLS-1$
      typeDefinitionCmd.setUnixIgnore(true);
    }
    else if (command.isOptionSpecified("typedef_no_unix_ignore")) { //$NON-NLS-1$
      typeDefinitionCmd.setUnixIgnore(false);
    }
  }
  
  private void updateCommandObjectForExeutePermissionOptions(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("typedef_execute_permission")) { //$NON-NLS-1$
      typeDefinitionCmd.setExecuteFilePermission(true);
    }
    else if (command.isOptionSpecified("typedef_no_execute_permission")) { //$NON-NLS-1$
      typeDefinitionCmd.setExecuteFilePermission(false);
    }
  }
  
  private void updateCommandObjectForParallelOptions(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("typedef_parallel_check_in")) { //$NON-NLS-1$
      // The value goes through getKeywordValue, so anything other than the two keywords yields
      // null, and that null is still passed to the setter.
      Boolean parallelCheckIn = getKeywordValue(command.getValidatedValueAsString("typedef_parallel_check_in")); //$NON-NLS-1$
      typeDefinitionCmd.setParallelCheckInPermitted(parallelCheckIn);
    }
    if (command.isOptionSpecified("typedef_parallel_check_out")) { //$NON-NLS-1$
      Boolean parallelCheckOut = getKeywordValue(command.getValidatedValueAsString("typedef_parallel_check_out")); //$NON-NLS-1$
      typeDefinitionCmd.setParallelCheckOutPermitted(parallelCheckOut);
    }
  }
  
  @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Explicit null value has a defined meaning of not-set, inherit")
  private Boolean getKeywordValue(String value) {
    // The value is compared against the literal keyword strings with equals, so it must match
    // exactly, case included.
    if (value.equals("typedef_true_keyword")) { //$NON-NLS-1$
      return Boolean.TRUE;
    }
    else if (value.equals("typedef_false_keyword")) { //$NON-NLS-1$
      return Boolean.FALSE;
    }
    else {
      return null;
    }
  }
  
  private void updateCommandObjectForKeywordExpandRangeOption(ParsedCommand command, TypeDefinitionCmd typeDefinitionCmd) {
    if (command.isOptionSpecified("typedef_range_keyword_expand")) { //$NON-NLS-1$
      Integer range = null;
      // Only the first validated value is used. If it is not an Integer, range stays null and
      // setRangeForKeywordExpand is still called with null.
      Object value = command.getValidatedValues("typedef_range_keyword_expand").get(0); //$NON-NLS-1$
      if (value instanceof Integer) {
        range = (Integer)value;
      }
      typeDefinitionCmd.setRangeForKeywordExpand(range);
    }
  }
  
  /**
   * Converts each validated value with toString, keeping order and duplicates, so parsed values of
   * any type become plain strings.
   */
  List<String> getValidatedValuesAsStrings(ParsedCommand command, String optionName) {
    List<? extends Object> objects = command.getValidatedValues(optionName);
    List<String> stringValues = new ArrayList<String>();
    for (Object value : objects) {
      stringValues.add(value.toString());
    }
    return stringValues;
  }
}
