package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class that handles the process show processrules functionality
 */
@Version("%full_filespec: ProcessShowProcessRulesCommandExecutor.java,1:java:BJ#1 %")
public class ProcessShowProcessRulesCommandExecutor
				extends AbstractShowRelatedCommandExecutor<com.torlavex.cm.objectapi.update.Process> {
	
	/**
	 * Constructor for ProcessShowProcessRulesCommandExecutor
	 */
	public ProcessShowProcessRulesCommandExecutor() {
	}
	
	/**
	 * Method that returns the default format for the show processrules command,
	 * as specified in the preferences file
	 * @param optionId the option ID to get the format for
	 * @return the default format for the specified command
	 */
	@Override
	protected String getDefaultFormat(String optionId) throws FailedCommandException {
		// Every option id shares the same preference, so optionId is not consulted.
		return PreferencesManager.getProperty("ccm.cli.process.show.processrules.format");
	}
	

	/**
	 * Method to fetch a List of related objects of a Process Object
	 * @param command the parsed command context
	 * @param optionId the option ID of the command
	 * @param process the associated process
	 * @param propertyNamesMap the list of requested properties
	 * @return a fetchlist of controlled objects with properties
	 * @throws CcmException
	 */
	@Override
	protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command,
			String optionId, com.torlavex.cm.objectapi.update.Process process, Map<String, Set<String>> propertyNamesMap) 
														throws CcmException, FailedCommandException {
		
		
		// The requested property names are keyed by null, and they are passed down so the rules
		// come back with those properties fetched.
		Collection<String> propertyNamesRequested = propertyNamesMap.get(null);
		
		ClientSessionContext clientContext
				= command.getClientSessionContext();
		Set<GenericProcessRule> processRules = process.getProcessRules(clientContext, propertyNamesRequested);
        
	    CliSessionContext context = command.getCliContext();
		
		// The factory turns the rule set into the list of fetchables the formatter consumes.
		FetchableListFromObjectWithAttributesFactory<ProcessRule> fetchableFactory = new FetchableListFromObjectWithAttributesFactory<ProcessRule>(context);
		return fetchableFactory.getFetchables(processRules, context);
	}
	
	/**
	 * Method that returns the class that of objects that are operated on by this executor
	 * @return the class of the Process object
	 */
	@Override
	protected Class<com.torlavex.cm.objectapi.update.Process> getObjectClass() {
		return com.torlavex.cm.objectapi.update.Process.class;
	}

}
