/*
 * Lists the objects related to a baseline for the baseline show command: change requests, fully or
 * partially included change requests, member objects, projects, tasks and component tasks.
 * getDefaultFormat picks the preference key that holds the output format for a keyword.
 * getRelatedFetchables fetches the matching objects with the requested property names and wraps
 * them as fetchables for printing. The keywords in the preference map and in the if chain must
 * stay in step, since each method rejects keywords it does not know.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Executor for baseline show related commands.
 */
@Version("%full_filespec: BaselineShowRelatedCommandExecutor.java,BJ#10:java:UJ#1 %")
class BaselineShowRelatedCommandExecutor
    extends AbstractShowRelatedCommandExecutor<Baseline> {

    /**
     * Keyword to preference key; the three change request keywords share one format key, so the
     * full, fully included and partially included lists print alike.
     */
    private static final Map<String, String> PREFERENCE_KEYS_FOR_KEYWORD =
        new HashMap<String, String>();
    static {
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_cr","ccm.cli.baseline.show.crs.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_fcr","ccm.cli.baseline.show.crs.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_pcr","ccm.cli.baseline.show.crs.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_objects","ccm.cli.baseline.show.objects.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_projects","ccm.cli.baseline.show.projects.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_tasks","ccm.cli.baseline.show.tasks.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("baseline_show_component_tasks", "ccm.cli.baseline.show.componenttasks.format");
    }

    /**
     * Returns the same baseline_show option id as the property executor, so both work on the same
     * show option.
     */
    @Override
    String getShowOptionId() {
        return "baseline_show";
    }

    @Override
    protected String getDefaultFormat(String keyword)
            throws FailedCommandException {
        // An unknown keyword here throws an unchecked IllegalArgumentException, while
        // getRelatedFetchables reports the same case as a FailedCommandException.
        if (PREFERENCE_KEYS_FOR_KEYWORD.containsKey(keyword)) {
            String preferenceKey = PREFERENCE_KEYS_FOR_KEYWORD.get(keyword);
            return PreferencesManager.getProperty(preferenceKey);
        } else {
            throw new IllegalArgumentException(
                "Unknown show keyword id");
        }
    }

    @Override
    protected Class<Baseline> getObjectClass() {
        return Baseline.class;
    }

    /**
     * Returns the set stored under the null key of the map; each fetch call below receives it
     * unchanged as the property names to load.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP",
        justification = "Suppress Findbugs false positive warning. The map is guaranteed to be a HashMap and null keys are valid.")
    private Set<String> getPropertyNames(
        Map<String, Set<String>> propertyNamesByKey) {
        return propertyNamesByKey.get(null);
    }

    /**
     * Keeps, in their original order, only the change requests whose fully included flag equals
     * the argument; for example, with three requests of which two are fully included, true yields
     * those two and false the remaining one.
     */
    private List<IncludedChangeRequest> filterIncludedCrs(
            List<IncludedChangeRequest> crs, boolean fullyIncluded) {
    	
    	List<IncludedChangeRequest> filteredCrs = new ArrayList<IncludedChangeRequest>(crs.size());
        for (IncludedChangeRequest cr : crs) {
            if (fullyIncluded == cr.isFullyIncluded()) {
            	filteredCrs.add(cr);
            }
        }
        return filteredCrs;
    }

    @Override
    protected List<FetchableByPropertyKey> getRelatedFetchables(
            ParsedCommand command, String keyword, Baseline obj,
            Map<String, Set<String>> propertyNamesByKey)
            throws CcmException, FailedCommandException {
        CliSessionContext cliContext = command.getCliContext();
        ClientSessionContext clientSessionContext =
            cliContext.getClientSessionContext();
        // Looked up once before branching, so every keyword fetches the same property names.
        Set<String> propertyNames = getPropertyNames(propertyNamesByKey);
        if (keyword.equals("baseline_show_cr")) {
            return new FetchableListFromObjectWithAttributesFactory<IncludedChangeRequest>(cliContext)
                    .getFetchables(obj.getChangeRequests(clientSessionContext,
                    	propertyNames),cliContext);
        } else if (keyword.equals("baseline_show_fcr")) {
            // Fully included requests: the whole change request list is fetched from the server
            // and then filtered on the client.
            return new FetchableListFromObjectWithAttributesFactory<IncludedChangeRequest>(cliContext)
                .getFetchables(filterIncludedCrs(obj.getChangeRequests(
                    clientSessionContext, propertyNames), true),cliContext);
        } else if (keyword.equals("baseline_show_pcr")) {
            // Partially included requests: the same fetch, keeping those that are not fully
            // included.
            return new FetchableListFromObjectWithAttributesFactory<IncludedChangeRequest>(cliContext)
                .getFetchables(filterIncludedCrs(obj.getChangeRequests(
                    clientSessionContext, propertyNames), false),cliContext);
        } else if (keyword.equals("baseline_show_objects")) {
            return new FetchableListFromObjectWithAttributesFactory<>(cliContext)
                    .getFetchables(obj.getMembers(clientSessionContext, 
                        propertyNames),cliContext);
         } else if (keyword.equals("baseline_show_projects")) {
            return new FetchableListFromObjectWithAttributesFactory<>(cliContext)
                    .getFetchables(obj.getProjects(clientSessionContext, 
                        propertyNames),cliContext);
         } else if (keyword.equals("baseline_show_tasks")) {
             return new FetchableListFromObjectWithAttributesFactory<>(cliContext)
                     .getFetchables(obj.getTasks(clientSessionContext,
                         propertyNames),cliContext);
         } else if (keyword.equals("baseline_show_component_tasks")) {
             return new FetchableListFromObjectWithAttributesFactory<>(cliContext)
                     .getFetchables(obj.getComponentTasks(clientSessionContext,
                         propertyNames),cliContext);
         }else {
            // Reached only for keywords without a branch, reported as a failed command instead of
            // an unchecked exception.
            throw new FailedCommandException(CliError.ErrorCode.FAILED,
                "Unrecognized show keyword id");
        }
    }

}
