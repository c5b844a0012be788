/*
 * Runs the query command: it builds a query expression from the clause options and an optional
 * argument, then either runs that query against the controlled objects or falls back to the
 * current selection set, and prints the result through a formatter. The static option-to-clause
 * map is passed to QueryExpressionGenerator, which joins the clauses for the options that were
 * given with "and". getQueryExpression then combines that part with the argument expression. The
 * property names that the format options ask for go into the query or into the cached-attribute
 * lookup, whichever branch is taken.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: QueryCommandExecutor.java,13:java:UJ#1 %")
class QueryCommandExecutor implements CommandExecutor {
    
    /**
     * Option ids as the parser reports them; each one is a key in OPTION_QUERY_CLAUSES, so a new
     * query option needs both an id here and a clause template below.
     */
    private static final String NAME_OPTION_ID = "query_name";
    private static final String OWNER_OPTION_ID = "query_owner";
    private static final String STATE_OPTION_ID = "query_state";
    private static final String TYPE_OPTION_ID = "query_type";
    private static final String VERSION_OPTION_ID = "query_version";
    private static final String INSTANCE_OPTION_ID = "query_instance";
    private static final String RELEASE_OPTION_ID = "query_release";
    
    /**
     * Map of option ids to query clauses. The clauses are combined in the
     * order in which they are added here.
     */
    private static final Map<String, String> OPTION_QUERY_CLAUSES;

    static {
        // LinkedHashMap keeps insertion order, which fixes the order of the "and"-joined clauses,
        // e.g. the name clause before the owner clause.
        OPTION_QUERY_CLAUSES = new LinkedHashMap<String, String>();
        // {0} receives the operator ("=" or " match ") and {1} the value; doubled single quotes
        // are MessageFormat's escape for a literal quote, so the name foo gives name='foo'.
        OPTION_QUERY_CLAUSES.put(NAME_OPTION_ID, "name{0}''{1}''");
        OPTION_QUERY_CLAUSES.put(OWNER_OPTION_ID, "owner{0}''{1}''");
        OPTION_QUERY_CLAUSES.put(STATE_OPTION_ID, "status{0}''{1}''");
        OPTION_QUERY_CLAUSES.put(TYPE_OPTION_ID, "cvtype{0}''{1}''");
        OPTION_QUERY_CLAUSES.put(VERSION_OPTION_ID, "version{0}''{1}''");
        OPTION_QUERY_CLAUSES.put(INSTANCE_OPTION_ID, "subsystem{0}''{1}''");
        OPTION_QUERY_CLAUSES.put(RELEASE_OPTION_ID, "release{0}''{1}''");
        // Keyed by the raw id "task" and containing no {0}, so the operator the generator passes
        // is dropped; the value T becomes is_associated_cv_of(task('T')).
        OPTION_QUERY_CLAUSES.put("task", "is_associated_cv_of(task(''{1}''))");
    }
    
    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        try {
            CliSessionContext cliContext = parsedCommand.getCliContext();
            // The ccm.cli.query.format preference is handed to the factory together with the
            // parsed command.
            FormatOptions formatOptions = new FormatOptionsFactory().getFormatOptions(parsedCommand, PreferencesManager.getProperty("ccm.cli.query.format"));
            ObjectWithAttributesDataFormatter formatter = 
                new ObjectWithAttributesDataFormatter<>(formatOptions, cliContext);
            
            Set propertyNames = formatOptions.getPropertyNames(null);
            
            List iocs;
            
            String queryExpression = getQueryExpression(parsedCommand);
            // The length is zero only when no clause option was given and the first argument is
            // absent or blank, as worked out in getQueryExpression.
            if (queryExpression.length() > 0) {
                CmRoot root = CliUtils.getCmRoot();
                
                ControlledObjectQuery query = root.queryUtils().getControlledObjectQuery();
                query.setQueryString(queryExpression);
                
                // Runs in the client session context and passes the property names so the returned
                // objects carry the attributes the formatter needs.
                iocs = root.controlledObjectUtils().query(cliContext.getClientSessionContext(), query, propertyNames);
            }
            else {
                // No query expression: use the objects in the current selection set.
                iocs = CliUtils.getControlledObjectsWithCachedAttributes(parsedCommand, cliContext.getSelectionSet().getControlledObjects(), propertyNames);
            }
            
            // Checked after the possibly long query or attribute fetch and before anything is
            // printed.
            parsedCommand.checkInterrupted();
            
            parsedCommand.getClientOut().print(formatter.getFormattedDataFromObjectsWithAttributes(iocs, cliContext.getSelectionSet()));
            // The emptiness test reads the session's selection set rather than iocs, and it runs
            // after printing; it is recorded as a CLI error, not thrown.
            if (cliContext.getSelectionSet().getControlledObjects().isEmpty()) {
                parsedCommand.recordError(CliError.ERROR_QUERY_RETURNED_NO_OBJECTS);
            }
        } catch (CcmException e) {
            // CcmException from formatting, querying or fetching is reported on the command, while
            // a FailedCommandException from getQueryExpression propagates to the caller.
            parsedCommand.reportError(e);
        }
    }

    /**
     * Constructs the query statement based on the options that have been
     * specified.
     * If a query expression is provided as an argument in addition to
     * the options, the combination will be used as the query expression.
     * @param command
     * @return the query expression
     */
    private String getQueryExpression(ParsedCommand command) throws FailedCommandException {
        // Holds the clauses for the options that were given, e.g. name foo and owner bob give
        // (name='foo') and (owner='bob'); it is empty when no such option was given.
        String optionsExpression = new QueryExpressionGenerator(OPTION_QUERY_CLAUSES).getQueryExpression(command);

        if (command.getArguments().isEmpty()) {
            return optionsExpression;
        }
        
        // Only the first argument is used; trimming makes a whitespace-only argument count as
        // absent.
        String argumentExpression = command.getArguments().get(0).getValidatedValue().toString().trim();
        if (argumentExpression.length() == 0) {
            return optionsExpression;
        }
        
        if (optionsExpression.length() == 0) {
            return argumentExpression;
        }
        
        // With option part (name='foo') and argument status='x', the result is ((name='foo')) and
        // (status='x'); wrapping each side keeps an "or" in the argument from binding to the
        // option clauses.
        return "(" + optionsExpression + ") and (" + argumentExpression + ")"; 
        
    }
}
