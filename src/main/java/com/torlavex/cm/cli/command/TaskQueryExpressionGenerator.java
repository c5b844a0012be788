/*
 * Builds the query string for a task query from the parsed options. With no query-related option
 * given, it returns the default query from the ccm.cli.task.query.default preference, filled with
 * the current user. Otherwise it starts from a scope clause chosen by task_scope, appends the base
 * generator's clauses for the release, platform, purpose, subsystem and custom options, and, when
 * a database id is given, appends a clause whose field depends on the scope. Clauses are joined
 * with " and ", and an empty scope clause means the next clause is added without a leading " and
 * ".
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: TaskQueryExpressionGenerator.java,UJ#21:java:BJ#1 %")
class TaskQueryExpressionGenerator extends QueryExpressionGenerator
{
	//--------------------------------------------------------------------------
    private static final Map<String, String> OPTION_QUERY_CLAUSES = new LinkedHashMap<String, String>();
    /**
     * Option-to-template map handed to the base generator; the insertion-ordered map keeps the
     * entries in the order listed. In these MessageFormat patterns a doubled single quote yields
     * one literal quote, so the value in {1} ends up quoted, and task_custom inserts its value
     * unchanged.
     */
    static
    {
        OPTION_QUERY_CLAUSES.put("task_release", "release{0}''{1}''");
        OPTION_QUERY_CLAUSES.put("task_platform", "platform{0}''{1}''");
        OPTION_QUERY_CLAUSES.put("task_purpose", "has_purpose(''{1}'')");
        OPTION_QUERY_CLAUSES.put("task_subsystem", "task_subsys{0}''{1}''");
        OPTION_QUERY_CLAUSES.put("task_custom", "{1}");
    }
    
    //--------------------------------------------------------------------------
    private static final Set<String> QUERY_OPTIONS = new HashSet<String>(OPTION_QUERY_CLAUSES.keySet());
    /**
     * Scope and database id are not in the template map but still count as query options, so
     * either one alone moves the generator off the default query.
     */
    static
    {
        QUERY_OPTIONS.add("task_scope");
        QUERY_OPTIONS.add("task_database_id");
    }
    
    //--------------------------------------------------------------------------
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress false positive of null map key detected by findbugs even though it should " +
            " know that the Map is always a HashMap and a null key is perfectly valid.")
    private static final Map<String, String> TASK_SCOPE_QUERY_CLAUSE = new HashMap<String, String>();
    /**
     * Scope templates take the user as {0} and the default query as {1}. For user "u1",
     * all_my_completed yields (owner='u1' and status='completed'); user_defined wraps the default
     * query in parentheses; all_tasks and the null key yield an empty clause.
     */
    static
    {
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_my_completed", "(owner=''{0}'' and status=''completed'')");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_my_assigned", "(owner=''{0}'' and status=''task_assigned'')");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_my_assigned_or_completed", "(owner=''{0}'' and (status=''task_assigned'' or status=''completed''))");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_my_tasks", "(owner=''{0}'')");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_completed", "(status=''completed'')");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_tasks", "");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_component_task_products", "(status=''component_task'' and component_type=''product'')");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_component_task_projects_products", "(status=''component_task'' and (component_type=''project'' or component_type=''product''))");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_all_component_task_projects", "(status=''component_task'' and component_type=''project'')");
        TASK_SCOPE_QUERY_CLAUSE.put("task_scope_user_defined", "({1})");
        TASK_SCOPE_QUERY_CLAUSE.put(null, "");
    }
    
    //--------------------------------------------------------------------------
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress false positive of null map key detected by findbugs even though it should " +
    " know that the Map is always a HashMap and a null key is perfectly valid.")
    private static final Map<String, String> TASK_SCOPE_DBID_QUERY_CLAUSE = new HashMap<String, String>();
    /**
     * Field templates for the database id clause, picked by scope: completed scopes use
     * completed_in, the assigned scope uses modifiable_in, component-task scopes use created_in,
     * and every other scope, including the null key, joins completed_in and modifiable_in with "
     * or ".
     */
    static
    {
        String COMPLETED_IN_FIELD = "completed_in{0}''{1}''";
        String MODIFIABLE_IN_FIELD = "modifiable_in{0}''{1}''";
        String CREATED_IN_FIELD = "created_in{0}''{1}''";
        String MODIFIABLE_OR_COMPLETED_IN_FIELD = COMPLETED_IN_FIELD + " or " + MODIFIABLE_IN_FIELD;

        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_my_completed", COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_my_assigned", MODIFIABLE_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_my_assigned_or_completed", MODIFIABLE_OR_COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_my_tasks", MODIFIABLE_OR_COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_completed", COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_tasks", MODIFIABLE_OR_COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_user_defined", MODIFIABLE_OR_COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put(null, MODIFIABLE_OR_COMPLETED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_component_task_products", CREATED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_component_task_projects", CREATED_IN_FIELD);
        TASK_SCOPE_DBID_QUERY_CLAUSE.put("task_scope_all_component_task_projects_products", CREATED_IN_FIELD);
    }
    
	//--------------------------------------------------------------------------
	TaskQueryExpressionGenerator()
	{
		super(OPTION_QUERY_CLAUSES);
	}
		
	//--------------------------------------------------------------------------
	boolean isAnyQueryOptionSpecified(ParsedCommand command)
	{
		for (final String option : QUERY_OPTIONS)
		{
			if (command.isOptionSpecified(option))
			{
				return true;
			}
		}
		
		return false;
	}
	
	//--------------------------------------------------------------------------
    private void appendAnd(StringBuilder sb)
    {
        // Adds the separator only after existing text, so an empty scope clause never leaves a
        // leading " and ".
        if (sb.length() > 0)
        {
            sb.append(" and ");
        }
    }
    
	//--------------------------------------------------------------------------
    @Override
	String getQueryExpression(ParsedCommand command) throws FailedCommandException
	{
		// handle TASK_SCOPE option
		final String user = command.getCliContext().getUser();
		String queryClause = MessageFormat.format(PreferencesManager.getProperty("ccm.cli.task.query.default"), user);
		
		// if no options then the default query is used
		if (!isAnyQueryOptionSpecified(command))
		{
			return queryClause;
		}
		
		String task_scope = command.getOptionValidatedValueAsString("task_scope");
		// The scope value selects the template, which MessageFormat fills with the user and the
		// already formatted default query.
		StringBuilder query = new StringBuilder(MessageFormat.format(TASK_SCOPE_QUERY_CLAUSE.get(task_scope), user, queryClause));
		
		String standardOptionQueryExpression = super.getQueryExpression(command);
		if (standardOptionQueryExpression.length() > 0)
		{
		    appendAnd(query);
		    query.append(standardOptionQueryExpression);
		}

		final String database_selection = command.getOptionValidatedValueAsString("task_database_id");
		if (database_selection != null)
		{
	        appendAnd(query);

	        // We have to roll our own option query expression because this option is used slightly differently, i.e.
		    // the field needs to be based on the task_scope and not the value of the task_database_id.
		    Map<String, String> newOptionQueryClause = new HashMap<String, String>();
		    // A one-entry map binds task_database_id to the scope-specific template, so a
		    // temporary base generator renders the database id value into the field chosen by
		    // task_scope rather than into a fixed field.
		    newOptionQueryClause.put("task_database_id", TASK_SCOPE_DBID_QUERY_CLAUSE.get(task_scope));
		    QueryExpressionGenerator tmpGenerator = new QueryExpressionGenerator(newOptionQueryClause);
		    query.append(tmpGenerator.getQueryExpression(command));
		}
		
		return query.toString();
	}
	
	//--------------------------------------------------------------------------
}
