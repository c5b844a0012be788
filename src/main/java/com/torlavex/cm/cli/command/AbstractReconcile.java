package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.Collections;
import java.util.List;

/**
 * This class contains methods common to the reconcile commands.
 */
@SuppressWarnings("serial")
@Version(value="%full_filespec: AbstractReconcile.java,UJ#5:java:BJ#1 %")
abstract class AbstractReconcile
{
    /**
     * Returns the context project of the specified VersionedObject.
     * 
     * @param cmd
     *            the parsed command instance
     * @param ivo
     *            the identified versioned object
     * @return the context project of the specified VersionedObject
     */
    @SuppressWarnings("unchecked")
    protected Project getContextProject(ParsedCommand cmd, IdentifiedVersionedObject<VersionedObject> ivo)
    {
        // A project argument serves as its own context project.
        VersionedObject v = ivo.getObject();
        // Any other versioned object falls back to the project it was identified within.
        return (v instanceof Project) ? (Project) v : ivo.getProject();
    }

    /**
     * Reports an error when the context project is missing from an argument specification.
     * 
     * @param cmd
     *            the parsed command instance
     * @param ico
     *            the specified controlled object
     * @throws FailedCommandException
     *             upon error
     * @throws CcmException
     *             upon error
     */
    protected void reportMissingContextProject(ParsedCommand cmd, IdentifiedControlledObjectWithContext<? extends ControlledObject> ico)
            throws FailedCommandException, CcmException
    {
        // The object is named by its display name, so the message shows the specification the user
        // typed.
        cmd.reportError(CliError.ERROR_GENERAL, CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(cmd.getCliContext(), ico)));
    }

    /**
     * Returns the arguments specified on the command line.
     * 
     * @param cmd
     *            the parsed command instance
     * @return the list of arguments
     */
    @SuppressWarnings("unchecked")
    protected List<IdentifiedVersionedObject<VersionedObject>> getArguments(ParsedCommand cmd)
    {
        // Arguments are resolved as VersionedObject, so projects and other versioned objects come
        // back together in one list.
        return ParsedValue.getIdentifiedVersionedObjects(cmd.getArguments(), VersionedObject.class);
    }

    /**
     * Returns the list of file types to ignore for this command.
     * 
     * @param cmd
     *            the parsed command instance
     * @return the list of file types to ignore
     */
    protected List<String> getFileTypesToIgnore(ParsedCommand cmd)
    {
        // When the option is absent, this returns an empty list and never null, so callers can
        // iterate without a check. The empty list is immutable, so callers must not add to it.
        return cmd.isOptionSpecified("reconcile_ignore_types") ? ParsedValue.getObjectsFromParsedValues(
                cmd.getOptionValues("reconcile_ignore_types"), String.class) : Collections.<String> emptyList();
    }

    /**
     * Returns true if the recurse option was specified, else false.
     * 
     * @param cmd
     *            the parsed command instance
     * @return true if the recurse option was specified, else false
     */
    protected boolean isRecurse(ParsedCommand cmd)
    {
        // Recursion is off unless the option is given.
        return cmd.isOptionSpecified("recurse");
    }

    /**
     * Returns true if checking for missing work area files has been set, else false.
     * 
     * @param cmd
     *            the parsed command instance
     * @return true if checking for missing work area files has been set, else false
     */
    protected boolean checkForMissingFiles(ParsedCommand cmd)
    {
        // The sense is inverted here: missing work-area files are checked by default, and the
        // option turns the check off.
        return !cmd.isOptionSpecified("reconcile_ignore_missing_wa_file");
    }

    /**
     * Returns true if checking for uncontrolled files has been set, else false.
     * 
     * @param cmd
     *            the parsed command instance
     * @return true if checking for uncontrolled files has been set, else false
     */
    protected boolean checkForUncontrolledFiles(ParsedCommand cmd)
    {
        // Unlike missing files, uncontrolled files are checked only when the option is given.
        return cmd.isOptionSpecified("reconcile_consider_uncontrolled");
    }

    /**
     * Checks for non-implementable options for this command and throws the appropriate error, if any are found. The only non-implementable option
     * implemented is currently "comment".
     * 
     * @param cmd
     *            the parsed command instance
     * @throws FailedCommandException
     */
    protected void checkForNonImplementableOptions(ParsedCommand cmd) throws FailedCommandException
    {
        // The comment option cannot be implemented because of a gap in the object API
        if (cmd.isOptionSpecified("comment"))
        {
            // This is thrown rather than reported, so the command ends here and is not carried on
            // without the comment.
            throw new FailedCommandException(CliError.ErrorCode.NOT_IMPLEMENTED, CliUtils.getResource("OBJECT_API_GAP"));
        }
    }
}
