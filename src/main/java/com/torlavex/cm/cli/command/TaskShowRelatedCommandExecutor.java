/*
 * Lists the objects related to a task for the show command, by keyword. One method maps each
 * keyword to a preference holding its default output format; another fetches the related objects
 * and wraps them as fetchables through FetchableListFromObjectWithAttributesFactory, using the
 * property names stored under the null key of the map it receives. Associated objects, associated
 * change requests, the fixed task and the fixing tasks can be fetched; the related-tasks keyword
 * has a format but fails when fetched.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: TaskShowRelatedCommandExecutor.java,BJ#9:java:UJ#1 %")
class TaskShowRelatedCommandExecutor extends AbstractShowRelatedCommandExecutor<Task>
{
    //--------------------------------------------------------------------------
    private static final Map<String, String> PREFERENCE_FOR_OPTION = new HashMap<String, String>();
    /**
     * Three task-list keywords share the ccm.cli.task.show.tasks.format preference; the other two
     * have their own.
     */
    static
    {
        // Controlled objects
        PREFERENCE_FOR_OPTION.put("task_objects", "ccm.cli.task.show.objects.format");

        // Change requests
        PREFERENCE_FOR_OPTION.put("task_keyword_change_requests", "ccm.cli.task.show.crs.format");

        // Fixes
        PREFERENCE_FOR_OPTION.put("task_fixes", "ccm.cli.task.show.tasks.format");

        // Fixed by
        PREFERENCE_FOR_OPTION.put("task_fixed_by", "ccm.cli.task.show.tasks.format");

        // Related to
        PREFERENCE_FOR_OPTION.put("task_related", "ccm.cli.task.show.tasks.format");
    }
    
    //--------------------------------------------------------------------------
    @Override
    protected String getDefaultFormat(String keyword) throws FailedCommandException
    {
        // Returns the preference value, not the preference name; an unknown keyword raises
        // IllegalArgumentException rather than returning null.
        if (PREFERENCE_FOR_OPTION.containsKey(keyword))
        {
            return PreferencesManager.getProperty(PREFERENCE_FOR_OPTION.get(keyword));
        }
        else
        {
            throw new IllegalArgumentException("Unknown show keyword id");
        }
    }

    //--------------------------------------------------------------------------
    @Override
    protected Class<Task> getObjectClass()
    {
        return Task.class;
    }

    //--------------------------------------------------------------------------
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning. The map is guaranteed to be a HashMap and null keys are valid.")
    private Set<String> getPropertyNames(Map<String, Set<String>> propertyNamesByKey)
    {
        // Property names are read from the null key, so callers must store them there; a map
        // without that key yields null.
        return propertyNamesByKey.get(null);
    }
    
    //--------------------------------------------------------------------------
    @Override
    protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command, String keyword, Task task, Map<String, Set<String>> propertyNamesByKey) throws CcmException, FailedCommandException  {
        CliSessionContext cliContext = command.getCliContext();
        ClientSessionContext context = cliContext.getClientSessionContext();
        Set<String> propertyNames = getPropertyNames(propertyNamesByKey);
        // The keyword is the receiver of equals, so a null keyword would throw
        // NullPointerException before any branch is taken.
        if( keyword.equals("task_objects") )
        {
            return new FetchableListFromObjectWithAttributesFactory<>(cliContext).getFetchables(task.getAssociatedObjects(context, propertyNames), cliContext);
        }
        else if (keyword.equals("task_keyword_change_requests") )
        {                   
            // Change requests come from the change request root's utilities rather than from the
            // task itself.
            return new FetchableListFromObjectWithAttributesFactory<>(cliContext).getFetchables(CliUtils.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(context, task,
                    propertyNames), cliContext);
        }
        else if (keyword.equals("task_fixes"))
        {
            // A task yields at most one fixed task here; when there is none, the result is an
            // empty list rather than a list holding null.
            Task fixedTask = task.getFixedTask(context, propertyNames);
            if (fixedTask == null)
            {
                return Collections.emptyList();
            }
            return new FetchableListFromObjectWithAttributesFactory<Task>(cliContext).getFetchables(Collections.singletonList(fixedTask), cliContext); 
        }
        else if (keyword.equals("task_fixed_by"))
        {
            return new FetchableListFromObjectWithAttributesFactory<Task>(cliContext).getFetchables(task.getTasksThatFix(context, propertyNames), cliContext);
        }
        else if (keyword.equals("task_related"))
        {
            // This keyword always fails with the OBJECT_API_GAP message, although getDefaultFormat
            // accepts it.
            throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("OBJECT_API_GAP")); // there is no api to support this
        }

        throw new FailedCommandException(CliError.ErrorCode.FAILED, "Unrecognized show keyword id");
    }
}
