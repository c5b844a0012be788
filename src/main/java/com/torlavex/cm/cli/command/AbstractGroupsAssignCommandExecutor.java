package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.security.SecureObject;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A common base class CommandExecutor for assigning groups to objects.
 */
@SuppressWarnings({ "rawtypes", "serial", "unchecked" })
@Version(value = "%full_filespec: AbstractGroupsAssignCommandExecutor.java,UJ#4:java:BJ#1 %")
abstract class AbstractGroupsAssignCommandExecutor implements CommandExecutor
{
    // Only the object name is prefetched, because it is needed only to name an object that cannot
    // hold groups in the error message.
    private final static List<String> ATTRIBUTE_NAMES_TO_FETCH = Arrays.asList(new String[] { "objectname" });

    // Each object is handled on its own. A CcmException on one object is reported and the loop
    // moves on to the next. A failure while resolving or prefetching the arguments is reported by
    // the outer catch, and then no object is updated.
    @Override
    public void executeCommand(ParsedCommand cmd) throws FailedCommandException
    {
        ClientSessionContext ccsc = cmd.getClientSessionContext();
        // The group names are read once and shared by every object, so getUpdatedGroupNames must
        // not modify this set.
        Set<String> userSpecifiedGroupNames = getUserSpecifiedGroupNames(cmd);
        try
        {
            for (ControlledObject obj : CliUtils.getControlledObjectsWithCachedAttributes(cmd, ParsedValue.getIdentifiedControlledObjects(cmd
                    .getArguments(), ControlledObject.class), ATTRIBUTE_NAMES_TO_FETCH))
            {
                try
                {
                    // Checked once per object, before that object is updated.
                    cmd.checkInterrupted();
                    // An object that is not a SecureObject gets an error reported and is left
                    // unchanged.
                    if (obj instanceof SecureObject)
                    {
                        ((SecureObject) obj).setGroups(ccsc, getUpdatedGroupNames(((SecureObject) obj).getGroups(ccsc), userSpecifiedGroupNames));
                    }
                    else
                    {
                        cmd.reportError(CliError.ERROR_GENERAL, CliUtils.getResource("INVALID_OBJECT_TYPE_FOR_GROUPS", CliUtils
                                .getAttributeValueAsString(obj.getCachedAttributes().get("objectname"))));
                    }
                }
                catch (CcmException e)
                {
                    cmd.reportError(e);
                }
            }
        }
        catch (CcmException e)
        {
            cmd.reportError(e);
        }
    }

    /**
     * Subclasses can implement this method to return the group names to be assigned to the specified object, based on the current group names and
     * user specified group names.
     * 
     * @param currentGroupNames
     *            the current set of group names assigned to the object to which the groups are to be assigned
     * @param userSpecifiedGroupNames
     *            the group names specified by the user
     * 
     * @return the group names to be assigned to the specified object
     */
    abstract Set<String> getUpdatedGroupNames(Set<String> currentGroupNames, Set<String> userSpecifiedGroupNames);

    /**
     * Gets the user specified group names that are to be assigned to each of the specified controlled objects.
     * 
     * @param cmd
     *            the command object
     * @return the group names
     */
    private Set<String> getUserSpecifiedGroupNames(ParsedCommand cmd)
    {
        // The TreeSet sorts the names and drops duplicates, so naming a group twice has the same
        // effect as naming it once.
        return new TreeSet<String>(ParsedValue.getObjectsFromParsedValues(cmd.getOptionValues("groups_value"), String.class));
    }
}
