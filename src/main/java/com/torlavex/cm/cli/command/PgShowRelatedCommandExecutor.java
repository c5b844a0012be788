/*
 * Finds the objects related to a project grouping for a show command and turns them into
 * FetchableByPropertyKey rows for output. getRelatedFetchables first validates the keyword ids
 * against the static keyword map. It then takes the requested attribute names from the null-key
 * entry of the property map and dispatches on the keyword id to one private fetch method. Each
 * fetch method asks the ProjectGrouping, through the client session context held by the CLI
 * session, for projects, its baseline, project members, a kind of task or folders. It wraps the
 * result with a new FetchableListFromObjectWithAttributesFactory. The same map also gives each
 * keyword's default output format through a preference key.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Command executor showing the objects related to a project grouping.
 */
@Version(value = "%full_filespec: PgShowRelatedCommandExecutor.java,J#14:java:UJ#1 %")
class PgShowRelatedCommandExecutor extends AbstractShowRelatedCommandExecutor<ProjectGrouping> {
    /**
     * Maps each accepted keyword id to the preference key holding its default format; all six task
     * keywords share the tasks format key. Its key set is also the list of allowed ids passed to
     * validateKeywordIdentifiers, so a new keyword needs an entry here and a matching branch in
     * getRelatedFetchables.
     */
    private static final Map<String, String> PREFERENCE_KEYS_FOR_KEYWORD = new HashMap<>();
    static {
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_projects", "ccm.cli.pg.show.projects.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_baseline", "ccm.cli.pg.show.baseline.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_folders", "ccm.cli.pg.show.folders.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_objects", "ccm.cli.pg.show.objects.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_ad", "ccm.cli.pg.show.tasks.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_alltasks", "ccm.cli.pg.show.tasks.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_automatictasks", "ccm.cli.pg.show.tasks.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_rt", "ccm.cli.pg.show.tasks.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_st", "ccm.cli.pg.show.tasks.format");
        PREFERENCE_KEYS_FOR_KEYWORD.put("pg_show_keyword_tob", "ccm.cli.pg.show.tasks.format");
    }

    @Override
    protected String getDefaultFormat(String keyword) throws FailedCommandException {
        // For example "pg_show_keyword_rt" resolves to "ccm.cli.pg.show.tasks.format", and the
        // format returned is whatever PreferencesManager holds under that key; an id not in the
        // map ends in an unchecked IllegalArgumentException.
        if (PREFERENCE_KEYS_FOR_KEYWORD.containsKey(keyword)) {
            return PreferencesManager.getProperty(PREFERENCE_KEYS_FOR_KEYWORD.get(keyword));
        }
        throw new IllegalArgumentException("Unknown show keyword id");
    }

    @Override
    protected Class<ProjectGrouping> getObjectClass() {
        return ProjectGrouping.class;
    }

    @com.torlavex.cm.annotations.SuppressWarnings(justification = "Suppress Findbugs false positive warning. The map is guaranteed to be a HashMap and " +
            "null keys are valid.", value = {"NP"})
    private Set<String> getPropertyNames(final Map<String, Set<String>> propertyKeyToAttributeNamesMap) {
        // Attribute names stored under the null key are the ones requested for every fetch; if the
        // map has no such entry, null is returned and passed on as selectedAttributes unchanged.
        return propertyKeyToAttributeNamesMap.get(null);
    }

    private List<FetchableByPropertyKey> getProjects(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // The grouping loads its projects with the selected attributes, and the factory wraps each
        // one as a row.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getProjects(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    private List<FetchableByPropertyKey> getBaselines(final CliSessionContext cliSessionContext,
                                                             final ProjectGrouping projectGrouping,
                                                             final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // The baseline is fetched with the selected attributes and may be null.
        final Baseline baseline = projectGrouping.getBaseline(cliSessionContext.getClientSessionContext(), selectedAttributes);
        /*If the baseline is null return an empty list*/
        if (baseline == null) {
            return Collections.emptyList();
        }
        // Wrapping the single baseline in a one-element list lets the same collection-based
        // factory call serve here as for the other keywords.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (Collections.singletonList(baseline), cliSessionContext);
    }

    private List<FetchableByPropertyKey> getObjects(final CliSessionContext cliSessionContext,
                                                           final ProjectGrouping projectGrouping,
                                                           final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        final ClientSessionContext clientSessionContext = cliSessionContext.getClientSessionContext();
        // Raw list because it gathers members of every project before one conversion; members are
        // appended per project with no removal of duplicates, so an object in two projects appears
        // twice.
        final List finalList = new ArrayList<>();
        // Projects are loaded with null attributes because they are only iterated; the selected
        // attributes apply to the members fetched from each project.
        for (Project project : projectGrouping.getProjects(clientSessionContext, null)) {
            finalList.addAll(project.getAllMembers(clientSessionContext, selectedAttributes));
        }
        // An empty grouping, or projects with no members, yields an empty list passed to the
        // factory.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (finalList, cliSessionContext);
    }

    private List<FetchableByPropertyKey> getAllTasks(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // The "alltasks" keyword; the CLI session context supplies both the client session for the
        // query and the context the factory needs.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getAllTasks(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    private List<FetchableByPropertyKey> getAddedTasks(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // Backs the "ad" keyword.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getAddedTasks(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    private List<FetchableByPropertyKey> getRemovedTasks(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // Backs the "rt" keyword.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getRemovedTasks(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    private List<FetchableByPropertyKey> getSavedTasks(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // Backs the "st" keyword.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getSavedTasks(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    private List<FetchableByPropertyKey> getTasksOnTopOfBaseline(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // The grouping returns a map keyed by task, and only its key set is converted, so the
        // map's values are not shown.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getTasksOnTopOfBaseline(cliSessionContext.getClientSessionContext(), selectedAttributes)
                        .keySet(), cliSessionContext);
    }

    private List<FetchableByPropertyKey> getAutomaticTasks(final CliSessionContext cliSessionContext,
                                                            final ProjectGrouping projectGrouping,
                                                            final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // Backs the "automatictasks" keyword.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getAutomaticTasks(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    private List<FetchableByPropertyKey> getFolders(final CliSessionContext cliSessionContext,
                                                               final ProjectGrouping projectGrouping,
                                                               final Collection<String> selectedAttributes)
            throws CcmException, FailedCommandException {
        // Backs the "folders" keyword.
        return new FetchableListFromObjectWithAttributesFactory<>(cliSessionContext).getFetchables
                (projectGrouping.getFolders(cliSessionContext.getClientSessionContext(), selectedAttributes),
                        cliSessionContext);
    }

    @Override
    protected List<FetchableByPropertyKey> getRelatedFetchables(final ParsedCommand parsedCommand,
                                                                final String keywordId,
                                                                final ProjectGrouping pg,
                                                                final Map<String, Set<String>> propertyKeyToAttributeNamesMap)
            throws CcmException, FailedCommandException {
        // Validation happens before any fetch, using the superclass's show value id and the
        // keyword map's key set.
        parsedCommand.validateKeywordIdentifiers(getShowValueId(), PREFERENCE_KEYS_FOR_KEYWORD.keySet());
        final CliSessionContext cliSessionContext = parsedCommand.getCliContext();
        // Read once and shared by whichever branch runs.
        final Set<String> selectedAttributes = getPropertyNames(propertyKeyToAttributeNamesMap);
        // The ten branches cover exactly the ten keys of the keyword map, so each validated id
        // reaches one fetch method.
        if (keywordId.equals("pg_show_keyword_projects")) {
            return getProjects(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_baseline")) {
            return getBaselines(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_objects")) {
            return getObjects(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_alltasks")) {
            return getAllTasks(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_ad")) {
            return getAddedTasks(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_rt")) {
            return getRemovedTasks(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_st")) {
            return getSavedTasks(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_tob")) {
            return getTasksOnTopOfBaseline(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_automatictasks")) {
            return getAutomaticTasks(cliSessionContext, pg, selectedAttributes);
        } else if (keywordId.equals("pg_show_keyword_folders")) {
            return getFolders(cliSessionContext, pg, selectedAttributes);
        } else {
            // Reached only for an id outside those ten; it is reported as an internal CLI error
            // rather than a usage error.
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.INTERNAL_ERROR,
                    "Unrecognized show keyword id", null, null));
        }
    }
}
