package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ControlledObjectWithProperties;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class that handles the process rule show related functionality
 */
@Version("%full_filespec: ProcessRuleShowRelatedCommandExecutor.java,3:java:BJ#1 %")
public class ProcessRuleShowRelatedCommandExecutor extends AbstractShowRelatedCommandExecutor<ProcessRule> {

	// Map of preference ids for the various options
	private static final Map<String, String> PREFERENCE_FOR_OPTION = new HashMap<String, String>();
	static  {
		// The folders, folder templates and members keywords share the members format, and only
		// baseline projects has its own.
		PREFERENCE_FOR_OPTION.put("process_rule_keyword_folders", 
								  "ccm.cli.process_rule.show.members.format");
		PREFERENCE_FOR_OPTION.put("process_rule_keyword_folder_templates", 
				  "ccm.cli.process_rule.show.members.format");
		PREFERENCE_FOR_OPTION.put("process_rule_keyword_members", 
				  "ccm.cli.process_rule.show.members.format");
		PREFERENCE_FOR_OPTION.put("process_rule_keyword_baseline_projects", 
				  "ccm.cli.process_rule.show.baselineprojects.format");
	}
	
	/**
	 * Constructor for ProcessRuleShowRelatedCommandExecutor
	 */
	public ProcessRuleShowRelatedCommandExecutor() {
	}
	
	/**
	 * Method that returns the default format for various options, as specified in the preferences file
	 * @param optionId the option ID to get the format for
	 * @return the default format for the specified command
	 */
	@Override
	protected String getDefaultFormat(String optionId) throws FailedCommandException {
		// Look up the preference id for the option and read its format
		if(PREFERENCE_FOR_OPTION.containsKey(optionId)) {
			// Each known option id maps to exactly one preference id, so two options can resolve
			// to the same format string.
			return PreferencesManager.getProperty(PREFERENCE_FOR_OPTION.get(optionId));
		}
		else {
			// Unknown ids raise an unchecked IllegalArgumentException here, unlike
			// getRelatedFetchables, which reports them as a FailedCommandException.
			throw new IllegalArgumentException("Unknown show keyword id");
		}
	}

	/**
	 * Method that returns the class that of objects that are operated on by this executor
	 * @return the class of the process rule object
	 */
	@Override
	protected Class<ProcessRule> getObjectClass() {
		return ProcessRule.class;
	}
	
	@com.torlavex.cm.annotations.SuppressWarnings(value="NP",
			justification = "Suppress Findbugs false positive warning. The map is guaranteed to be a HashMap and null keys are valid.")
	private Set<String> getPropertyNames(Map<String, Set<String>> propertyNamesMap) {	
		// The names of the properties requested for the related objects are stored under the null
		// key, so the map must accept null keys.
		return propertyNamesMap.get(null);
	}

	private Set<Folder> getFolders(ClientSessionContext clientContext, ProcessRule processRule, Set<String> propertyNameSet)
			throws CcmException {
	
		 Set<Folder> folders = new HashSet<Folder> ();
		 
		//If the propertyName contains TypeDisplayName, it must also be fetched (along with cvtype)
       if (propertyNameSet.contains("TypeDisplayName") && !propertyNameSet.contains("cvtype")) {
    	   // This adds to the caller's set in place, so cvtype stays requested for later fetches
    	   // that use the same set and is available when setDisplayTypeProperty derives
    	   // TypeDisplayName from it.
    	   propertyNameSet.add("cvtype");
       }
       // Only release-specific rules have folders, so any other rule yields an empty set rather
       // than an error.
       if (processRule instanceof ReleaseSpecificProcessRule) {
			folders.addAll(((ReleaseSpecificProcessRule) processRule).getFolders(clientContext, propertyNameSet));
       }
       return folders;
	}
	
	private Set<FolderTemplate> getFolderTemplates(ClientSessionContext clientContext, ProcessRule processRule, Set<String> propertyNameSet)
		throws CcmException {
		
		Set<FolderTemplate> folderTemplates = new HashSet<FolderTemplate> ();
		 //If the propertyName contains TypeDisplayName, it must also be fetched (along with cvtype)
       if (propertyNameSet.contains("TypeDisplayName") && !propertyNameSet.contains("cvtype")) {
    	   propertyNameSet.add("cvtype");
       }       
       // Folder templates are read from any process rule, not only release-specific ones.
       folderTemplates.addAll(processRule.getFolderTemplates(clientContext, propertyNameSet));
       return folderTemplates;
	}
	
	private Set<ControlledObject> getMembers(ClientSessionContext clientContext, ProcessRule processRule, Set<String> propertyNameSet)
		throws CcmException {
		 Set<ControlledObject> members = new HashSet<ControlledObject> ();
	
		 // Folders and templates are fetched with the same property set, so cvtype is added at
		 // most once, and the union is deduplicated by the set.
		 Set<Folder> folders = getFolders(clientContext, processRule, propertyNameSet);
		 members.addAll(folders);
		 Set<FolderTemplate> folderTemplates = getFolderTemplates(clientContext, processRule, propertyNameSet);
		 members.addAll(folderTemplates);
		 return members;
	}
	
	private Set<Project> getBaselineProjects(ClientSessionContext clientContext, ProcessRule processRule, Set<String> propertyNameSet)
		throws CcmException {
		
		Set<Project> baselineProjects = new HashSet<Project> ();
		// Only release-specific rules have baseline projects, so any other rule yields an empty
		// set.
		if (processRule instanceof ReleaseSpecificProcessRule) {
			Collection<Project> temp = ((ReleaseSpecificProcessRule) processRule).getBaselineProjects(clientContext, propertyNameSet);
			baselineProjects.addAll(temp);
		}
        return baselineProjects;
	}
	   
	/**
	 * This only adds a derived property to objects that accept extra properties, and it relies on
	 * cvtype having been fetched alongside TypeDisplayName.
	 */
	private void setDisplayTypeProperty(List<FetchableByPropertyKey> fetchables, Set<String> propertyNameSet) {
		//If TypeDisplayName is requested, derive it from the fetched cvtype
		if (propertyNameSet.contains("TypeDisplayName")) {
       	             //Set the TypeDisplayName
			for (FetchableByPropertyKey f : fetchables) {
				// Any other fetchable type is passed through without a TypeDisplayName.
				if(f instanceof ControlledObjectWithProperties) {
					try {
						// add a property for the return type
				   ((ControlledObjectWithProperties) f).addProperty
						(new PropertyKey(null, "TypeDisplayName"),
			                           CliUtils.getTypeDisplayName(f.getProperty(
			                        		   new PropertyKey("cvtype")).toString()));
					} catch(PropertyFetchException e) {
						// the property is left unset
					}
				}
			}
	   }
	}	

	/**
	 * Method to fetch a List of related objects of a process rule
	 * @param command the parsed command context
	 * @param optionId the option ID of the command
	 * @param processRule the associated process rule
	 * @param propertyNamesMap the list of requested properties
	 * @return a fetchlist of controlled objects with properties
	 */
	@Override
	protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command,
			String optionId,	ProcessRule	processRule, Map<String, Set<String>> propertyNamesMap)
		throws CcmException, FailedCommandException {

		// The same CLI context supplies the client session and configures each fetchable factory.
		CliSessionContext context = command.getCliContext();
		ClientSessionContext clientContext
			= context.getClientSessionContext();
		
		//Get  a Set of properties
		Set<String> propertyNameSet = getPropertyNames(propertyNamesMap);
		// This stays null when none of the folder, template or member keywords matched, which
		// steers the branch below.
		List<FetchableByPropertyKey> fetchables = null;
		if (optionId.equals("process_rule_keyword_folders")) {
			FetchableListFromObjectWithAttributesFactory<Folder> fetchableFactory = new FetchableListFromObjectWithAttributesFactory<Folder>(context);
			fetchables = fetchableFactory.getFetchables(getFolders(clientContext, processRule, propertyNameSet), context);
		}
		if (optionId.equals("process_rule_keyword_folder_templates"))
		{
			FetchableListFromObjectWithAttributesFactory<FolderTemplate> fetchableFactory = new FetchableListFromObjectWithAttributesFactory<FolderTemplate>(context);
			 fetchables = fetchableFactory.getFetchables(getFolderTemplates(clientContext, processRule, propertyNameSet), context);
		}
		if (optionId.equals("process_rule_keyword_members"))
		{
			FetchableListFromObjectWithAttributesFactory<ControlledObject> fetchableFactory = new FetchableListFromObjectWithAttributesFactory<ControlledObject>(context);
			 fetchables = fetchableFactory.getFetchables(getMembers(clientContext, processRule, propertyNameSet), context);

		}  	  
		// Only folder, template and member lists get TypeDisplayName derived, and baseline project
		// lists are returned as fetched.
		if (fetchables != null) {
			setDisplayTypeProperty(fetchables, propertyNameSet);
			return fetchables;
		}
		else if (optionId.equals("process_rule_keyword_baseline_projects"))
		{
			FetchableListFromObjectWithAttributesFactory<Project> fetchableFactory = new FetchableListFromObjectWithAttributesFactory<Project>(context);
			return fetchableFactory.getFetchables(getBaselineProjects(clientContext, processRule, propertyNameSet), context);
		}
		// This is reached only when no known keyword id matched.
		throw new FailedCommandException(CliError.ErrorCode.FAILED, "Unrecognized show keyword id");
	}
}
