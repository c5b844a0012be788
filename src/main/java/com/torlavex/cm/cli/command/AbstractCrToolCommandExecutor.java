/*
 * Configures the CR tool from a CLI command. executeCommand only continues when the session role
 * is the admin role. It then asks the subclass for a command object and applies the subclass's
 * options followed by the shared options. Finally it executes the object and clears the cached CR
 * tool configuration. getPassword is a helper that subclasses can use to read the admin password
 * either interactively or from a parsed value.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.TreeSet;

@Version("%full_filespec: AbstractCrToolCommandExecutor.java,2:java:J#1 %")
abstract class AbstractCrToolCommandExecutor implements CommandExecutor {

    /**
     * The role must match this string exactly, because the check uses equals and is
     * case-sensitive.
     */
    private static final String ADMIN_ROLE_NAME = "ccm_admin";

    /**
     * These IDs are the keys used to look up values and options on the ParsedCommand.
     */
    protected static final String CRTOOL_DISPLAYNAME_VALUE_ID = "crtool_displayname";
    protected static final String CRTOOL_ALLOWED_TYPES_VALUE_ID = "crtool_allowed_types";
    protected static final String CRTOOL_ALLOWED_STATES_VALUE_ID = "crtool_allowed_states";
    protected static final String CRTOOL_CACHED_ATTRS_VALUE_ID = "crtool_cache_attrs";
    protected static final String CRTOOL_PWD_VALUE_ID = "crtool_admin_pwd";
    protected static final String CRTOOL_PROMPT_PWD_OPTION_ID = "crtool_admin_pwd_prompt";
    protected static final String CRTOOL_ENABLED_OPTION_ID = "crtool_active";
    protected static final String CRTOOL_DISABLED_OPTION_ID = "crtool_inactive";
    protected static final String CRTOOL_DEFAULT_OPTION_ID = "crtool_default";
    protected static final String CRTOOL_DB_VALUE_ID = "crtool_db";

    /**
     * This is called only after the admin role check has passed.
     */
    abstract CrToolInitializeCmd getCommandObject(ParsedCommand command)
            throws ServerCommunicationException, BusinessLogicException,
            FailedCommandException;

    /**
     * updateCommandObject calls this before applying the shared settings, so a shared setting
     * supplied by the user is applied after anything set here.
     */
    abstract void populateCommandSpecificOptions(ParsedCommand command, CrToolInitializeCmd cmd)
            throws FailedCommandException;

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        try {
            ClientSessionContext clientSessionContext = command.getClientSessionContext();
            // The role is checked before the command object is built, so a non-admin user never
            // reaches getCommandObject or execute.
            if (!clientSessionContext.getRole().equals(ADMIN_ROLE_NAME)) {
                throw new FailedCommandException(
                        CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.NON_ADMIN_USER));
            }

            CrToolInitializeCmd commandObject = getCommandObject(command);
            updateCommandObject(command, commandObject);
            commandObject.execute();
            // The cache is cleared only when execute returns normally. If execute throws a
            // CcmException, the clear is skipped and the error is reported through the command
            // instead.
            CliUtils.getCmRoot().databaseUtils().clearCachedCrToolConfiguration(clientSessionContext);
        } catch (CcmException e) {
            command.reportError(e);
        }
    }

    protected void updateCommandObject(
            ParsedCommand command,
            CrToolInitializeCmd cmd) throws FailedCommandException {
        populateCommandSpecificOptions(command, cmd);

        // Each shared setting is applied only when the user supplied it. An omitted setting leaves
        // the command object's current value alone.
        if (command.isValueSpecified(CRTOOL_DISPLAYNAME_VALUE_ID)) {
            cmd.setDisplayName(command.getValidatedValueAsString(CRTOOL_DISPLAYNAME_VALUE_ID));
        }

        if (command.isValueSpecified(CRTOOL_ALLOWED_TYPES_VALUE_ID)) {
            // The TreeSet sorts the values and drops duplicates, so the types b, a, b are passed
            // on as [a, b].
            cmd.setAllowedTypes(new TreeSet<String>(ParsedValue.getObjectsFromParsedValues(
                    command.getValues(CRTOOL_ALLOWED_TYPES_VALUE_ID),
                    String.class)));
        }

        if (command.isValueSpecified(CRTOOL_ALLOWED_STATES_VALUE_ID)) {
            cmd.setAllowedStates(new TreeSet<String>(ParsedValue.getObjectsFromParsedValues(
                    command.getValues(CRTOOL_ALLOWED_STATES_VALUE_ID),
                    String.class)));
        }

        if (command.isValueSpecified(CRTOOL_CACHED_ATTRS_VALUE_ID)) {
            cmd.setCustomAttributeMappings(new TreeSet<String>(ParsedValue.getObjectsFromParsedValues(
                    command.getValues(CRTOOL_CACHED_ATTRS_VALUE_ID),
                    String.class)));
        }
    }

    protected String getPassword(ParsedCommand command) throws FailedCommandException {
        // With the prompt option, the password is read interactively and the password value is
        // ignored.
        if (command.isOptionSpecified(CRTOOL_PROMPT_PWD_OPTION_ID)) {
            String promptText = PreferencesManager.getProperty(
                    "ccm.cli.literal.password.prompt");
            CcmWrapper ccmWrapper = command.getCcmWrapper();
            String password;
            try {
                // The wrapper returns the password as characters, which are turned into a String
                // here.
                password = new String(ccmWrapper.getPassword(promptText));
            } catch (CcmIOException e) {
                // The I/O error is reported first and then a generic failure is thrown, so the
                // caller stops.
                command.reportError(e);
                throw new FailedCommandException(CliError.ErrorCode.FAILED);
            }
            // A null or blank entry, such as pressing Enter at the prompt, is rejected with a
            // specific error instead of being passed on.
            if (!StringUtils.isNullOrBlank(password)) {
                return password;
            } else {
                throw new FailedCommandException(
                        CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.NO_PASSWORD_FOR_PROMPT));
            }
        } else {
            return command.getValidatedValueAsString(CRTOOL_PWD_VALUE_ID);
        }
    }
}
