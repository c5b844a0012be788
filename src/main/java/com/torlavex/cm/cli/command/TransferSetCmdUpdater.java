/*
 * Copies transfer-set settings from a parsed command's options onto a TransferSetCmd. update calls
 * one helper per setting in a fixed sequence, and each helper changes the target only when its
 * option was given, so any setting not named on the command line keeps whatever value the
 * TransferSetCmd already held. Keyword options are translated into enum values through three
 * static maps filled once when the class loads. Query options are turned into query objects
 * obtained from the CM root's query utilities. The class has no instance fields, so nothing
 * carries over between calls.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation.ChangeRequestScope;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation.GenerateEmailPolicy;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation.ReleaseScope;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCmd;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.util.GenericsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TransferSetCmdUpdater.java,1:java:UJ#1 %")
class TransferSetCmdUpdater {

	/**
	 * Keyword accepted by the dcm_email_policy option mapped to its GenerateEmailPolicy value;
	 * filled in the static block and only read after that.
	 */
	private static final Map<String, GenerateEmailPolicy> KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP;
	/**
	 * Keyword accepted by the dcm_cr_scope option mapped to its ChangeRequestScope value; filled
	 * in the static block and only read after that.
	 */
	private static final Map<String, ChangeRequestScope> KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP;
	/**
	 * Keyword accepted by the dcm_release_scope option mapped to its ReleaseScope value; filled in
	 * the static block and only read after that.
	 */
	private static final Map<String, ReleaseScope> KEYWORD_TO_RELEASE_SCOPE_MAP;
	
	static {
		
		//
		// General email policy:
		//
		KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP = new HashMap<String, GenerateEmailPolicy>();
		KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP.put("dcm_email_always", GenerateEmailPolicy.ALWAYS);
		KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP.put("dcm_email_generate", GenerateEmailPolicy.GENERATE);
		KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP.put("dcm_email_transfer", GenerateEmailPolicy.TRANSFER);
		//
		// Change request scope keywords:
		//
		KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP = new HashMap<String, ChangeRequestScope>();
		// Only these four keywords are accepted; any other dcm_cr_scope value makes
		// updateChangeRequestScope throw.
		KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP.put("dcm_cr_scope_none", ChangeRequestScope.NONE);
		KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP.put("dcm_cr_scope_change_requests", ChangeRequestScope.CHANGE_REQUESTS_ONLY);
		KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP.put("dcm_cr_scope_change_requests_tasks", ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS);
		KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP.put("dcm_cr_scope_change_requests_tasks_objects", ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS);
		//
		// Release scope keywords:
		//
		KEYWORD_TO_RELEASE_SCOPE_MAP = new HashMap<String, ReleaseScope>();
		// Only these three keywords are accepted; any other dcm_release_scope value makes
		// updateReleaseScope throw.
		KEYWORD_TO_RELEASE_SCOPE_MAP.put("dcm_release_scope_none", ReleaseScope.NONE);
		KEYWORD_TO_RELEASE_SCOPE_MAP.put("dcm_release_scope_releases", ReleaseScope.RELEASES);
		KEYWORD_TO_RELEASE_SCOPE_MAP.put("dcm_release_scope_releases_templates", ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES);
	}

	/**
	 * Every setter call takes effect immediately. If building a change request or release query
	 * throws CcmException, the settings applied before it stay on transferSetCmd and all later
	 * helpers are skipped. An unknown keyword stops the sequence the same way, with an
	 * IllegalArgumentException.
	 */
	void update(ParsedCommand command, TransferSetCmd transferSetCmd) throws CcmException {
		updateEmailAddress(command, transferSetCmd);
		updateGenerateEmailPolicy(command, transferSetCmd);
		updateGenerateDirectory(command, transferSetCmd);
		//
		// Change request scope options:
		//
		updateChangeRequestScope(command, transferSetCmd);
		updateChangeRequestQuery(command, transferSetCmd);
		updateChangeRequestCumulative(command, transferSetCmd);
		//
		// Release scope options:
		//
		updateReleaseScope(command, transferSetCmd);
		updateReleaseQuery(command, transferSetCmd);
		updateReleasesCumulative(command, transferSetCmd);
		//
		// Other options:
		//
		updateIncludeAssociatedBaselines(command, transferSetCmd);
		updateFullyExpandUpdateProperties(command, transferSetCmd);
		//
		// Distributed Change Management options:
		//
		updateLocalParallelNotification(command, transferSetCmd);
		// 
		// Exclusions options:
		//
		updateProductsExcluded(command, transferSetCmd);
		updateObjectsCreatedElsewhereExcluded(command, transferSetCmd);
		updateTypeDefinitionsIncluded(command, transferSetCmd);
		updateNonCompletedTasksExcluded(command, transferSetCmd);
		updateDcmDatabaseDefinitionsExcluded(command, transferSetCmd);
		updateExcludedTypes(command, transferSetCmd);
	}

	private void updateEmailAddress(ParsedCommand command, TransferSetCmd transferSetCmd) {
		String emailAddress = command.getOptionValidatedValueAsString("dcm_email");
		// A null value means dcm_email was not given, so the address already on transferSetCmd is
		// kept.
		if (emailAddress != null) {
			transferSetCmd.setEmailAddress(emailAddress);
		}
	}
	
	private void updateGenerateEmailPolicy(ParsedCommand command, TransferSetCmd transferSetCmd) {
		String keyword = command.getOptionValidatedValueAsString("dcm_email_policy");
		if (keyword != null) {
			// The containsKey test turns an unknown keyword into an IllegalArgumentException
			// instead of handing null to the setter. For example, dcm_email_generate maps to
			// GENERATE, while a misspelled keyword throws. The exception is unchecked and is not
			// caught anywhere in this class.
			if (!KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP.containsKey(keyword)) {
				throw new IllegalArgumentException("Invalid keyword identifier for general email policy");
			}
			GenerateEmailPolicy generateEmailPolicy = KEYWORD_TO_GENERATE_EMAIL_POLICY_MAP.get(keyword);
			transferSetCmd.setGenerateEmailPolicy(generateEmailPolicy);
		}
	}
	
	private void updateGenerateDirectory(ParsedCommand command, TransferSetCmd transferSetCmd) {
		String generateDirectory = command.getOptionValidatedValueAsString("dcm_dir");
		if (generateDirectory != null) {
			transferSetCmd.setGenerateDirectory(generateDirectory);
		}
	}
	
	private void updateChangeRequestScope(ParsedCommand command, TransferSetCmd transferSetCmd) {
		String keyword = command.getOptionValidatedValueAsString("dcm_cr_scope");
		if (keyword != null) {
			// Same keyword check as the email policy, here against the four change request scope
			// keywords.
			if (!KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP.containsKey(keyword)) {
				throw new IllegalArgumentException("Invalid keyword identifier for change request scope");
			}
			ChangeRequestScope changeRequestScope = KEYWORD_TO_CHANGE_REQUEST_SCOPE_MAP.get(keyword);
			transferSetCmd.setChangeRequestScope(changeRequestScope);
		}
	}
	
	private void updateChangeRequestQuery(ParsedCommand command, TransferSetCmd transferSetCmd) throws CcmException {
		String queryString = command.getOptionValidatedValueAsString("dcm_cr_query");
		if (queryString != null) {
			// A query object is obtained from the CM root and given the option text as its query
			// string. That call may throw CcmException, which update passes on to its caller.
			ChangeRequestQuery changeRequestQuery = CliUtils.getCmRoot().queryUtils().getChangeRequestQuery();
			changeRequestQuery.setQueryString(queryString);
			transferSetCmd.setChangeRequestQuery(changeRequestQuery);
		}
	}
	
	private void updateChangeRequestCumulative(ParsedCommand command, TransferSetCmd transferSetCmd) {
		// If both the positive option and its dcm_no_ counterpart are given, the positive one wins
		// because it is tested first. If neither is given, the flag is left untouched. Every
		// yes/no helper below follows the same rule.
		if (command.isOptionSpecified("dcm_cumulative_cr_scope")) {
			transferSetCmd.setChangeRequestsCumulative(true);
		} else if (command.isOptionSpecified("dcm_no_cumulative_cr_scope")) {
			transferSetCmd.setChangeRequestsCumulative(false);
		}
	}
	
	private void updateReleaseScope(ParsedCommand command, TransferSetCmd transferSetCmd) {
		String keyword = command.getOptionValidatedValueAsString("dcm_release_scope");
		if (keyword != null) {
			if (!KEYWORD_TO_RELEASE_SCOPE_MAP.containsKey(keyword)) {
				throw new IllegalArgumentException("Invalid keyword identifier for release scope");
			}
			ReleaseScope releaseScope = KEYWORD_TO_RELEASE_SCOPE_MAP.get(keyword);
			transferSetCmd.setReleaseScope(releaseScope);
		}
	}
	
	private void updateReleaseQuery(ParsedCommand command, TransferSetCmd transferSetCmd) throws CcmException {
		String queryString = command.getOptionValidatedValueAsString("dcm_release_query");
		if (queryString != null) {
			// Built the same way as the change request query, but through the release query
			// supplied by the query utilities.
			ReleaseQuery releaseQuery = CliUtils.getCmRoot().queryUtils().getReleaseQuery();
			releaseQuery.setQueryString(queryString);
			transferSetCmd.setReleaseQuery(releaseQuery);
		}
	}
	
	private void updateReleasesCumulative(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_cumulative_release_scope")) {
			transferSetCmd.setReleasesCumulative(true);
		} else if (command.isOptionSpecified("dcm_no_cumulative_release_scope")) {
			transferSetCmd.setReleasesCumulative(false);
		}
	}
	
	private void updateIncludeAssociatedBaselines(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_include_baselines")) {
			transferSetCmd.setIncludeAssociatedBaselines(true);
		} else if (command.isOptionSpecified("dcm_no_include_baselines")) {
			transferSetCmd.setIncludeAssociatedBaselines(false);
		}
	}
			
	private void updateFullyExpandUpdateProperties(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_fully_expand_update_properties")) {
			// The update_properties option pair drives the FullyExpandReconfigureProperties flag
			// on the target.
			transferSetCmd.setFullyExpandReconfigureProperties(true);
		} else if (command.isOptionSpecified("dcm_no_fully_expand_update_properties")) {
			transferSetCmd.setFullyExpandReconfigureProperties(false);
		}
	}
			
	
	private void updateLocalParallelNotification(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_local_parallel")) {
			transferSetCmd.setLocalParallelNotification(true);
		} else if (command.isOptionSpecified("dcm_no_local_parallel")) {
			transferSetCmd.setLocalParallelNotification(false);
		}
	}
			
	private void updateProductsExcluded(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_exclude_products")) {
			transferSetCmd.setProductsExcluded(true);
		} else if (command.isOptionSpecified("dcm_no_exclude_products")) {
			transferSetCmd.setProductsExcluded(false);
		}
	}
			
	private void updateObjectsCreatedElsewhereExcluded(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_exclude_imported_objects")) {
			transferSetCmd.setObjectsCreatedElsewhereExcluded(true);
		} else if (command.isOptionSpecified("dcm_no_exclude_imported_objects")) {
			transferSetCmd.setObjectsCreatedElsewhereExcluded(false);
		}
	}
			
	private void updateTypeDefinitionsIncluded(ParsedCommand command, TransferSetCmd transferSetCmd) {
		// The pairing here is inverted: dcm_exclude_typedefs sets TypeDefinitionsIncluded to
		// false, and dcm_no_exclude_typedefs sets it to true.
		if (command.isOptionSpecified("dcm_exclude_typedefs")) {
			transferSetCmd.setTypeDefinitionsIncluded(false);
		} else if (command.isOptionSpecified("dcm_no_exclude_typedefs")) {
			transferSetCmd.setTypeDefinitionsIncluded(true);
		}
	}
			
	private void updateNonCompletedTasksExcluded(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_exclude_non_completed_tasks")) {
			transferSetCmd.setNonCompletedTasksExcluded(true);
		} else if (command.isOptionSpecified("dcm_no_exclude_non_completed_tasks")) {
			transferSetCmd.setNonCompletedTasksExcluded(false);
		}
	}
	
	private void updateDcmDatabaseDefinitionsExcluded(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_exclude_db_info")) {
			transferSetCmd.setDcmDatabaseDefinitionsExcluded(true);
		} else if (command.isOptionSpecified("dcm_no_exclude_db_info")) {
			transferSetCmd.setDcmDatabaseDefinitionsExcluded(false);
		}
	}
			
	private void updateExcludedTypes(ParsedCommand command, TransferSetCmd transferSetCmd) {
		if (command.isOptionSpecified("dcm_exclude_types")) {
			// The validated option value is passed on as a list of type names through an unchecked
			// cast, so the element types are not checked at this point. Without the option, the
			// excluded types already on transferSetCmd are kept.
			List<String> excludedTypes = GenericsUtils.uncheckedCast(command.getOptionValidatedValue("dcm_exclude_types"));
			transferSetCmd.setExcludedTypes(excludedTypes);
		}
	}

	
	
}
