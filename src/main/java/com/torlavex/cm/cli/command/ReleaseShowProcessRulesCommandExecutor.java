package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Executes commands to show the available, valid, or invalid process rules for
 * a release. The getAvailableProcessRules(), getValidProcessRules() APIs are
 * used to query process rules when the release_available_process_rules,
 * release_process_rules keywords are specified. The following logic is used
 * in querying process rules when the release_invalid_process_rules keyword
 * is specified.
 * 
 * Use getAvailableProcessRules() to query all available process rules. The query
 * expression is used to query only those process rules.
 *
 * Query the set of all valid release rules. The query expression is not used to
 * query this set of rules.
 *
 * Perform a set operation to remove from the set of all available process rules
 * the valid process rules for a release.
 *
 * The default format is taken from the
 * ccm.cli.release.show.processrules.format preference.
 */
@Version("%full_filespec: ReleaseShowProcessRulesCommandExecutor.java,1:java:UJ#1 %")
public class ReleaseShowProcessRulesCommandExecutor extends AbstractShowRelatedCommandExecutor<Release>
{
	/**
	 * The keyword is ignored; the same preference supplies the default format for all three
	 * process rule keywords.
	 */
	protected String getDefaultFormat(String keyword) throws FailedCommandException
	{
		return PreferencesManager.getProperty("ccm.cli.release.show.processrules.format");
	}

	protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command, String keyword, Release object, Map<String, Set<String>> optionMap)
			throws CcmException, FailedCommandException
	{
		Set relatedObjects = Collections.emptySet();
		// Query expressions are stored under the null key; when none were given this is null and
		// is passed on as is.
		Collection queryExpressions = optionMap.get(null);
		ClientSessionContext clientSessionContext = command.getClientSessionContext();
		Set releaseProcessRules = null;
		// Any keyword other than the two checked here goes to the invalid process rules branch.
		if (keyword.equals("release_process_rules"))
		{
			releaseProcessRules = object.getValidProcessRules(clientSessionContext, queryExpressions);
		}
		else
		{
			if (keyword.equals("release_available_process_rules"))
			{
				releaseProcessRules = object.getAvailableProcessRules(clientSessionContext, queryExpressions);
			}
			else
			{
				// The available rules are copied so that removeAll changes only this local set,
				// not the set the release returned.
				releaseProcessRules = new HashSet<>(object.getAvailableProcessRules(clientSessionContext, queryExpressions));
				// Valid rules are queried without the expressions, so the result is every
				// available rule matching the expressions that is not valid for the release.
				releaseProcessRules.removeAll(object.getValidProcessRules(clientSessionContext, null));
			}
		}
		CliSessionContext cliContext = command.getCliContext();
		FetchableListFromObjectWithAttributesFactory fetchableListFromObjectWithAttrFactory = new FetchableListFromObjectWithAttributesFactory<>(cliContext);
		relatedObjects = releaseProcessRules;
		return fetchableListFromObjectWithAttrFactory.getFetchables(relatedObjects, cliContext);
	}

	protected Class<Release> getObjectClass()
	{
		return Release.class;
	}

}
