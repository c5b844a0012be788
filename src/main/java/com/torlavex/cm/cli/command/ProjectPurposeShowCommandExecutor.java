/*
 * Lists project purposes as a table. With arguments, the named purposes are shown; with none, the
 * release, status, personal, no-personal and role options select and filter them. Each purpose is
 * wrapped in a ProjectPurposeInfo holding its name, status and member status. A DataFormatter
 * built from the ccm.cli.projectpurpose.show.format preference then prints them with renamed
 * column headers. CcmException and PropertyFetchException are reported on the command rather than
 * thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.PurposeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that handles the project purpose show functionality
 */
@Version("%full_filespec: ProjectPurposeShowCommandExecutor.java,4:java:BJ#1 %")
class ProjectPurposeShowCommandExecutor implements CommandExecutor {

	/**
	 * Method that show the list of project purposes
	 * @param command the parsed command context
	 */
	@Override
	public void executeCommand(ParsedCommand command)
					throws FailedCommandException {
		
		try {
			List<Purpose> purposes = null;
			List<ParsedValue> args = command.getArguments();
			// Filter options are consulted only when no purposes are named; named purposes are
			// shown exactly as identified.
			if(args.isEmpty()) {
				purposes = getPurposesForOptions(command);
			}
			else {
				purposes = CliUtils.getIdentifiedPurposes(command, args);
			}
			DataFormatter dataFormatter = getDataFormatter(command);			
			command.getClientOut().print(dataFormatter.getFormattedData(getPurposeInfoList(purposes)));
		}
		catch(CcmException e) {
			command.reportError(e);
		} catch (PropertyFetchException e) {
			command.reportError(e);
		}
	}
	
	private List<Purpose> getPurposesForOptions(ParsedCommand command) throws CcmException {
		List<Purpose> purposes = null;
		ClientSessionContext clientContext = command.getClientSessionContext();
        PurposeUtils purposeUtils = CliUtils.getCmRoot().purposeUtils();
		
		// With a release option, only its first identified specification is used. The status value
		// is passed along even when it is null because no status was given.
		if(command.isOptionSpecified(ProjectPurposeConstants.RELEASE_OPTION_ID)){ 
						String statusValue = getStatusOptionValue(command);
						purposes = purposeUtils.getPurposesForReleaseForState(clientContext,
								ParsedValue.getIdentifiedSpecifications(command.getOptionValues(ProjectPurposeConstants.RELEASE_OPTION_ID))
								.get(0), statusValue);

		}
		else {
			String statusValue = getStatusOptionValue(command);			
			if(statusValue != null) {
				// Get the purposes for the specified state
				purposes = purposeUtils.getValidPurposes(clientContext, statusValue);
			}
			else {
				// Return all purposes (copy the list)
				purposes = new ArrayList<Purpose>(purposeUtils.getAllPurposes(clientContext));
			}
		}
		// The personal filter wins over the no-personal one because of the else-if. For example,
		// role developer keeps only purposes whose isPersonal is true, and role build manager
		// removes exactly those.
		if(isPersonalOptionSpecified(command)) {
			purposes = extractPersonalPurposes(purposes);
		}
		else if(isNoPersonalOptionSpecified(command)) {
			// removeAll changes purposes in place, which is why the all-purposes branch works on
			// its own copy of the list.
			purposes.removeAll(extractPersonalPurposes(purposes));
		}
		return purposes;
	}

	private String getStatusOptionValue(ParsedCommand command) {
		String statusValue = null;
		if(command.isOptionSpecified(ProjectPurposeConstants.STATUS_OPTION_ID)) {
			statusValue = command.getOptionValidatedValueAsString(ProjectPurposeConstants.STATUS_OPTION_ID);
		}
		return statusValue;
	}

	/**
	 * A role value can equal at most one of the developer and build manager keywords, so the role
	 * option alone never turns on both filters.
	 */
	private boolean isPersonalOptionSpecified(ParsedCommand command) {
		if(command.isOptionSpecified(ProjectPurposeConstants.PERSONAL_OPTION_ID)) {
			return true;
		}
		else if(command.isOptionSpecified(ProjectPurposeConstants.ROLE_OPTION_ID)) {
			return command.getOptionValidatedValueAsString(ProjectPurposeConstants.ROLE_OPTION_ID)
					.equals(ProjectPurposeConstants.DEVELOPER_KEYWORD_ID);
		}
		return false;
	}

	private boolean isNoPersonalOptionSpecified(ParsedCommand command) {
		if(command.isOptionSpecified(ProjectPurposeConstants.NO_PERSONAL_OPTION_ID)) {
			return true;
		}
		else if(command.isOptionSpecified(ProjectPurposeConstants.ROLE_OPTION_ID)) {
			return command.getOptionValidatedValueAsString(ProjectPurposeConstants.ROLE_OPTION_ID)
					.equals(ProjectPurposeConstants.BUILD_MGR_KEYWORD_ID);
		}
		return false;
	}
	
	/**
	 * Builds a new list in the original order, leaving the input list unchanged.
	 */
	private List<Purpose> extractPersonalPurposes(List<Purpose> purposeList) {
		List<Purpose> result = new ArrayList<Purpose>();
		for(Purpose purpose : purposeList) {
			if(purpose.isPersonal()) {
				result.add(purpose);
			}
		}
		return result;
	}
	
	/**
	 * The defaults are no numbering and a column header. The mapper is cast to
	 * DefaultPropertyKeyToDisplayNameMapper; when it is non-null, the name and member_status
	 * columns get resource-string headers, while status keeps its default header.
	 */
	private DataFormatter getDataFormatter(ParsedCommand command) throws FailedCommandException {
		
		FormatOptionsFactory optionsFactory
			= new FormatOptionsFactory().setDefaultNumbered(false).setDefaultColumnHeader(true);
		FormatOptions formatOptions = optionsFactory.getFormatOptions(
			command, PreferencesManager.getProperty("ccm.cli.projectpurpose.show.format"));
		DefaultPropertyKeyToDisplayNameMapper propertyKeyToDisplayNameMapper = 
			(DefaultPropertyKeyToDisplayNameMapper) formatOptions.getPropertyKeyToDisplayNameMapper();
	    if(propertyKeyToDisplayNameMapper != null) {
	    	propertyKeyToDisplayNameMapper.setDisplayName(
	    		"name", CliUtils.getResource("PURPOSE_NAME_HEADER"));
	    	propertyKeyToDisplayNameMapper.setDisplayName(
	    		"member_status",
	    		CliUtils.getResource("PURPOSE_MEMBER_STATUS_HEADER"));
	    }
		return new DataFormatter(formatOptions);
	}
	
	private List<ProjectPurposeInfo> getPurposeInfoList(List<Purpose> purposeList) {
		List<ProjectPurposeInfo> result = new ArrayList<ProjectPurposeInfo>();
		for(Purpose purpose : purposeList) {
			result.add(new ProjectPurposeInfo(purpose));
		}
		return result;
	}
	
	/**
	 * Exposes a purpose as three properties with a null first key part, so the formatter can fetch
	 * name, status and member_status by key. These are the keys the header renaming in
	 * getDataFormatter targets.
	 */
	private static class ProjectPurposeInfo extends ObjectWithProperties {
		
		ProjectPurposeInfo(Purpose purpose) {
			addProperty(new PropertyKey(null, "name"), purpose.getName());
			addProperty(new PropertyKey(null, "status"), purpose.getStatus());
			addProperty(new PropertyKey(null, "member_status"), purpose.getMemberStatus());
		}
	}
}
