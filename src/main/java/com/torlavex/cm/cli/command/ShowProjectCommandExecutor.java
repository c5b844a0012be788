/*
 * Lists projects. The constructor gives the base class the preference key for the default format.
 * getQueryExpressionGenerator supplies the map from option to query clause, and performQuery runs
 * the resulting query and parameters through the project utilities.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Executes the ccm cli show projects command.
 */
@Version("%full_filespec: ShowProjectCommandExecutor.java,UJ#15:java:UJ#1 %")
class ShowProjectCommandExecutor extends AbstractListCommandExecutor<Project>
{
	/**
	 * A LinkedHashMap keeps insertion order, so clauses are produced in the order owner, name,
	 * version, state, task.
	 */
	private static final Map<String, String> OPTION_QUERY_CLAUSE_MAP = new LinkedHashMap<String, String>();
	static
	{
		// {0} and {1} are placeholders for QueryExpressionGenerator to fill. The doubled single
		// quotes follow MessageFormat's escape for a literal quote.
		OPTION_QUERY_CLAUSE_MAP.put(ShowConstants.SHOW_OWNER_OPTION_ID, "owner{0}''{1}''");
		OPTION_QUERY_CLAUSE_MAP.put(ShowConstants.SHOW_NAME_OPTION_ID, "name{0}''{1}''");
		OPTION_QUERY_CLAUSE_MAP.put(ShowConstants.SHOW_VERSION_OPTION_ID, "version{0}''{1}''");
		// The state option is matched against the status attribute.
		OPTION_QUERY_CLAUSE_MAP.put(ShowConstants.SHOW_STATE_OPTION_ID, "status{0}''{1}''");
		// The task clause leaves out {0} and uses only the value.
		OPTION_QUERY_CLAUSE_MAP.put(ShowConstants.SHOW_TASK_OPTION_ID, "is_associated_cv_of(task(''{1}''))");
	}

	ShowProjectCommandExecutor()
	{
		super("ccm.cli.show.projects.format");
	}

	QueryExpressionGenerator getQueryExpressionGenerator()
	{
		return new QueryExpressionGenerator(OPTION_QUERY_CLAUSE_MAP);
	}

	Collection<Project> performQuery(ClientSessionContext clientSessionContext, String query, Collection<String> paramList) throws CcmException
	{
		return CliUtils.getCmRoot().projectUtils().queryObjects(clientSessionContext, query, paramList);
	}
}
