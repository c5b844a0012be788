/*
 * Looks up a named type definition for a parsed command and exposes a type definition's settings
 * as named properties. getTypeDefinition reads the validated type name option and asks the root's
 * type definition utilities for that type within the command's client session. It turns a null
 * result into a failed-command error. TypeDefinitionInfo copies fourteen values from a
 * TypeDefinition into an ObjectWithProperties, each under a key whose first part is null.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;

/**
 * Provides common methods for subtypes of {@code TypeCommandExecutor}.
 *
 */
@Version("%full_filespec: AbstractType.java,UJ#2:java:BJ#1 %")
abstract class AbstractType {
  /**
   * Returns a type definition or throws an error if the type is not found.
   */
  protected TypeDefinition getTypeDefinition(ParsedCommand command) throws CcmException, FailedCommandException {
    String typeName = command.getValidatedValueAsString("typedef_type_name"); //$NON-NLS-1$
    TypeDefinition result = CliUtils.getCmRoot().typeDefinitionUtils().getTypeDefinition(command.getClientSessionContext(), typeName);
    // A null lookup result means no type of that name exists. The error is built with the type
    // name as its argument and wrapped with the FAILED code, so callers get either a definition or
    // an exception, never null.
    if (result == null) {
      CcmError cvsError = new CcmError(CliErrorDef.TYPE_NOT_FOUND, typeName, null, null);
      throw new FailedCommandException(CliError.ErrorCode.FAILED, cvsError);
    }
    return result;
  }
  

  
  /**
   * Wrapper for a type definition.
   * @see ObjectWithProperties
   */
  static class TypeDefinitionInfo extends ObjectWithProperties {
    
    /**
     * Creates a new instance of the class with the specified type definition.
     */
    TypeDefinitionInfo(TypeDefinition typeDefinition) {
      // Values are read from the definition once, at construction, in this order. Getter results
      // and boolean flags are both stored as property values under plain lowercase names.
      addProperty(new PropertyKey(null, "name"), typeDefinition.getName());
      addProperty(new PropertyKey(null, "super_type"), typeDefinition.getSuperType());
      addProperty(new PropertyKey(null, "description"), typeDefinition.getDescription());
      addProperty(new PropertyKey(null, "range_for_keyword_expand"), typeDefinition.getRangeForKeywordExpand());
      addProperty(new PropertyKey(null, "source_template"), typeDefinition.getSourceTemplate());
      addProperty(new PropertyKey(null, "active"), typeDefinition.isActive());
      addProperty(new PropertyKey(null, "base_model_type"), typeDefinition.isBaseModelType());
      addProperty(new PropertyKey(null, "execute_file_permission"), typeDefinition.isExecuteFilePermission());
      addProperty(new PropertyKey(null, "unix_ignore"), typeDefinition.isUnixIgnore());
      addProperty(new PropertyKey(null, "windows_ignore"), typeDefinition.isWindowsIgnore());
      addProperty(new PropertyKey(null, "unix_match"), typeDefinition.getUnixMatch());
      addProperty(new PropertyKey(null, "windows_match"), typeDefinition.getWindowsMatch());
      addProperty(new PropertyKey(null, "parallel_checkin_permitted"), typeDefinition.isParallelCheckInPermitted());
      addProperty(new PropertyKey(null, "parallel_checkout_permitted"), typeDefinition.isParallelCheckOutPermitted());
    }
  }
}
