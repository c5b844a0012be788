/*
 * Lists process rules for the CLI by plugging a process rule query into the shared list executor.
 * The base class gets the output format key from the constructor and the option-to-clause
 * templates from the generator. performQuery then runs the finished query string, scoped to the
 * given release names.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Executor class for "processrulelist" command for the Concurrent Sync CLI
 *
 */

@Version("%full_filespec: ProcessRuleListCommandExecutor.java,UJ#5:java:BJ#1 %")
public class ProcessRuleListCommandExecutor extends AbstractListCommandExecutor<ProcessRule>
{

	/**
	 * The map is keyed by option name and keeps insertion order. Each value is a clause template
	 * with numbered placeholders, and the purpose clause uses only {1}.
	 */
	private static final Map<String, String> OPTION_QUERY_CLAUSE_MAP = new LinkedHashMap<String, String>();
	static
	{
		OPTION_QUERY_CLAUSE_MAP.put("release", "release{0}''{1}''");
		OPTION_QUERY_CLAUSE_MAP.put("purpose", "has_purpose(''{1}'')");
	}
	
	ProcessRuleListCommandExecutor()
	{
		super("ccm.cli.processrule.list.format");
	}
	
	QueryExpressionGenerator getQueryExpressionGenerator()
	{
		return new QueryExpressionGenerator(OPTION_QUERY_CLAUSE_MAP);
	}

	@Override
	Collection<ProcessRule> performQuery(ClientSessionContext clientSessionContext, String queryString, Collection<String> releaseNames)
		throws CcmException
	{
		CmRoot cmRoot = CliUtils.getCmRoot();
		ProcessRuleUtils processRuleUtils = cmRoot.processRuleUtils();
		// The query string must be set on the query object before the query runs. The release
		// names are passed alongside it to limit the search.
		ProcessRuleQuery query = cmRoot.queryUtils().getProcessRuleQuery();
		query.setQueryString(queryString);
		return processRuleUtils.query(clientSessionContext, query, releaseNames);
	}

		
	
}
