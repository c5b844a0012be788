/*
 * Runs FINDUSE on the objects a query returns rather than on objects named as arguments. A
 * QueryExpressionGenerator turns the option-to-clause map and the command's options into a query
 * string. The query then runs with the title attribute names as fetch hints. A non-empty result
 * goes to the inherited finduse, and an empty one is recorded as an error.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the CLI {@code FINDUSE_QUERY} command.
 */
@Version("%full_filespec: FindUseQueryCommandExecutor.java,UJ#14:java:BJ#1 %")
class FindUseQueryCommandExecutor extends AbstractFindUse implements CommandExecutor {
    /**
     * Maps an option id, or the plain keys "name" and "state", to a clause pattern whose {0} and
     * {1} placeholders are filled in by QueryExpressionGenerator. The query option's pattern is
     * just "{1}", so its text becomes the clause unchanged. A LinkedHashMap keeps the keys in the
     * order they are put in.
     */
    private static final Map<String, String> OPTION_QUERY_CLAUSES;
    
    static {
        OPTION_QUERY_CLAUSES = new LinkedHashMap<String, String>();
        OPTION_QUERY_CLAUSES.put(FindUseConstants.QUERY_OPTION, "{1}"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put("name", "name{0}\'\'{1}\'\'"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put(FindUseConstants.OWNER_OPTION, "owner{0}\'\'{1}\'\'"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put("state", "status{0}\'\'{1}\'\'"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put(FindUseConstants.TYPE_OPTION, "cvtype{0}\'\'{1}\'\'"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put(FindUseConstants.VERSION_OPTION, "version{0}\'\'{1}\'\'"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put(FindUseConstants.INSTANCE_OPTION, "subsystem{0}\'\'{1}\'\'"); //$NON-NLS-1$
        OPTION_QUERY_CLAUSES.put(FindUseConstants.RELEASE_OPTION, "release{0}\'\'{1}\'\'"); //$NON-NLS-1$
    }
    
    /**
     * Constructs a {@code FindUseQueryCommandExecutor} instance.
     */
    FindUseQueryCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        try {
            QueryExpressionGenerator queryExprGen = new QueryExpressionGenerator(OPTION_QUERY_CLAUSES);
            ControlledObjectQuery coq = CliUtils.getCmRoot().queryUtils().getControlledObjectQuery();
            coq.setQueryString(queryExprGen.getQueryExpression(command));
            //attributes to fetch along with the query results
            Collection<String> hints = getTitleAttributeNamesToFetch();
            //execute the query with hints
            List<ControlledObject> results = coq.execute(command.getCliContext().getClientSessionContext(), hints);

            // With no results finduse is not called, and ERROR_QUERY_RETURNED_NO_OBJECTS is
            // recorded on the command.
            if (results.size() == 0) {
                command.recordError(CliError.ERROR_QUERY_RETURNED_NO_OBJECTS);
            } else {
                finduse(command, results);
            }
        } catch (CcmException ccmex) {
            // A CcmException from building or running the query is reported on the command and not
            // rethrown.
            command.reportError(ccmex);
        }
    }

}
