/*
 * Changes the local database's DCM settings through the root's DcmUtils, one option group at a
 * time. executeCommand calls a fixed series of private setters. Each setter checks whether its own
 * option was given and writes only that setting, so settings without options stay as they are. All
 * setters share one session context and one DcmUtils instance. A CcmException from any of them is
 * reported and skips the rest of the series, while settings written earlier stay written.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.DcmUtils.ReceiveControlTransition;
import com.torlavex.cm.objectapi.dcm.DcmUtils.ReceiveParallelCheckSetting;
import com.torlavex.cm.objectapi.dcm.DcmUtils.UpdateReleasesActionSetting;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: DcmModifySettingsCommandExecutor.java,2:java:BJ#1 %")
class DcmModifySettingsCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {

		ClientSessionContext ctx = command.getClientSessionContext();
		// The setters run in this order; a CcmException ends the try, so a failure in one leaves
		// every later setting unwritten even if its option was given.
		try {

			DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();

			setLocalDatabaseDescription(ctx, command, dcmUtils);

			setLocalDatabaseLocation(ctx, command, dcmUtils);

			setLocalDatabaseAdminInfo(ctx, command, dcmUtils);

			setDefaultAddHistory(ctx, command, dcmUtils);

			setDefaultIncludeBaselines(ctx, command, dcmUtils);

			setIgnoreMaintainWA(ctx, command, dcmUtils);

			setUpdateDBInfo(ctx, command, dcmUtils);

			setKeepTypeDefs(ctx, command, dcmUtils);

			setUpdateRTF(ctx, command, dcmUtils);

			setParallelCheck(ctx, command, dcmUtils);

			setUpdateReleases(ctx, command, dcmUtils);

			setReceiveControlTransitions(ctx, command, dcmUtils);

			setNumberOfGenerateTimes(ctx, command, dcmUtils);

			setNumberOfOldGenerateTimes(ctx, command, dcmUtils);

			setOldGenerateTimeResolutionDays(ctx, command, dcmUtils);

			setEventLogMaximumSize(ctx, command, dcmUtils);

		} catch (CcmException e) {
			command.reportError(e);
		}

	}

	/**
	 * Each string setter passes the option's validated string straight to DcmUtils, and only when
	 * the option was given.
	 */
	private void setLocalDatabaseDescription(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("description")) {
			dcmUtils.setLocalDatabaseDescription(ctx, command
					.getOptionValidatedValueAsString("description"));
		}
	}

	private void setLocalDatabaseLocation(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_location")) {
			dcmUtils.setLocalDatabaseLocation(ctx, command
					.getOptionValidatedValueAsString("dcm_location"));
		}
	}

	private void setLocalDatabaseAdminInfo(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_admin_info")) {
			dcmUtils
					.setLocalDatabaseAdminInfo(ctx, command
							.getOptionValidatedValueAsString("dcm_admin_info"));
		}
	}

	private void setDefaultAddHistory(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		// In each on/off pair the positive option wins when both are given, because it is tested
		// first; with neither, the setting is not touched.
		if (command.isOptionSpecified("dcm_default_add_history")) {
			dcmUtils.setDefaultAddHistory(ctx, true);
		} else if (command.isOptionSpecified("dcm_no_default_add_history")) {
			dcmUtils.setDefaultAddHistory(ctx, false);
		}
	}

	private void setDefaultIncludeBaselines(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_default_include_baselines")) {
			dcmUtils.setDefaultIncludeAssociatedBaselines(ctx, true);
		} else if (command
				.isOptionSpecified("dcm_no_default_include_baselines")) {
			dcmUtils.setDefaultIncludeAssociatedBaselines(ctx, false);
		}
	}

	private void setIgnoreMaintainWA(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_ignore_maintain_wa")) {
			dcmUtils.setIgnoreWorkAreaMaintenanceOnReceive(ctx, true);
		} else if (command.isOptionSpecified("dcm_no_ignore_maintain_wa")) {
			dcmUtils.setIgnoreWorkAreaMaintenanceOnReceive(ctx, false);
		}
	}

	private void setUpdateDBInfo(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_update_db_info")) {
			dcmUtils.setUpdateDcmDatabaseInformation(ctx, true);
		} else if (command.isOptionSpecified("dcm_no_update_db_info")) {
			dcmUtils.setUpdateDcmDatabaseInformation(ctx, false);
		}
	}

	private void setKeepTypeDefs(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_keep_typedefs")) {
			dcmUtils.setKeepTypedefsAfterReceive(ctx, true);
		} else if (command.isOptionSpecified("dcm_no_keep_typedefs")) {
			dcmUtils.setKeepTypedefsAfterReceive(ctx, false);
		}
	}

	private void setUpdateRTF(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_update_rft")) {
			dcmUtils.setUpdateProcessRules(ctx, true);
		} else if (command.isOptionSpecified("dcm_no_update_rft")) {
			dcmUtils.setUpdateProcessRules(ctx, false);
		}
	}

	private void setParallelCheck(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_parallel_checking")) {
			String option = command
					.getOptionValidatedValueAsString("dcm_parallel_checking");
			// Only the three listed values are mapped; any other string falls through without a
			// change or an error.
			if (option.equals("dcm_parallel_checking_none")) {
				dcmUtils.setReceiveParallelChecking(ctx,
						ReceiveParallelCheckSetting.NONE);
			} else if (option.equals("dcm_parallel_checking_created")) {
				dcmUtils.setReceiveParallelChecking(ctx,
						ReceiveParallelCheckSetting.CREATED);
			} else if (option.equals("dcm_parallel_checking_updated")) {
				dcmUtils.setReceiveParallelChecking(ctx,
						ReceiveParallelCheckSetting.UPDATED);

			}
		}
	}

	private void setUpdateReleases(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {

		if (command.isOptionSpecified("dcm_update_releases")) {
			String option = command
					.getOptionValidatedValueAsString("dcm_update_releases");
			// The mapping works as in parallel checking, so an unmatched value leaves the
			// update-releases action untouched.
			if (option.equals("dcm_update_releases_none")) {
				dcmUtils.setUpdateReleasesAction(ctx,
						UpdateReleasesActionSetting.NONE);
			} else if (option.equals("dcm_update_releases_active")) {
				dcmUtils.setUpdateReleasesAction(ctx,
						UpdateReleasesActionSetting.ACTIVE);
			} else if (option.equals("dcm_update_releases_inactive")) {
				dcmUtils.setUpdateReleasesAction(ctx,
						UpdateReleasesActionSetting.INACTIVE);

			}
		}
	}

	/**
	 * Add is applied and written before remove reads the list again, so when both options are
	 * given the removal works on a list that already holds the added transition.
	 */
	private void setReceiveControlTransitions(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException,
			FailedCommandException {

		if (command.isOptionSpecified("dcm_add_receive_control_transition")) {
			// The option's values are taken as strings; the check below must pass before
			// values.get(0) and values.get(1) are read.
			List<String> values = ParsedValue.getObjectsFromParsedValues(command.getOptionValues("dcm_add_receive_control_transition"), String.class);
			if (!isValidTransition(values)) {
				throw new FailedCommandException(
						CliError.ErrorCode.FAILED,
						CliUtils.getResource("INVALID_TRANSITION", command.getOptionUsageForOption("dcm_add_receive_control_transition")));
				}else{
					DcmUtils.ReceiveControlTransition transition = new DcmUtils.ReceiveControlTransition(values.get(0), values.get(1));
					List<ReceiveControlTransition> currentTransitions = new ArrayList<ReceiveControlTransition>();
					// The current transitions are copied into a new list and the new one is
					// appended; this code does not look for an equal transition first, so
					// repeating an add appends it again.
					currentTransitions.addAll(dcmUtils.getReceiveControlTransitions(ctx));
					currentTransitions.add(transition);
					dcmUtils.setReceiveControlTransitions(ctx, currentTransitions);
				}
		}
		
		if (command.isOptionSpecified("dcm_remove_receive_control_transition")) {
			List<String> values = ParsedValue.getObjectsFromParsedValues(command.getOptionValues("dcm_remove_receive_control_transition"), String.class);
			if (!isValidTransition(values)) {
				throw new FailedCommandException(
						CliError.ErrorCode.FAILED,
						CliUtils.getResource("INVALID_TRANSITION", command.getOptionUsageForOption("dcm_remove_receive_control_transition")));
				}else{
					ReceiveControlTransition transition = new ReceiveControlTransition(values.get(0), values.get(1));
					// Here the list returned by DcmUtils is edited in place; List.remove drops
					// only the first element equal to the given transition and does nothing if
					// none matches.
					List<ReceiveControlTransition> currentTransitions = dcmUtils.getReceiveControlTransitions(ctx);
					currentTransitions.remove(transition);
					dcmUtils.setReceiveControlTransitions(ctx, currentTransitions);
				}
		}

	}

	/**
	 * Returns true only for exactly two values, neither of them null or blank. For example,
	 * ["a","b"] passes, while ["a"], ["a","b","c"] and ["a",null] fail.
	 */
	private boolean isValidTransition(List<String> values) {
		boolean valid = false;
		if ((values.size() == 2) && !StringUtils.isNullOrBlank(values.get(0)) && !StringUtils.isNullOrBlank(values.get(1))) {
			valid = true;
		}
		return valid;
	}

	private void setNumberOfGenerateTimes(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {if (command.isOptionSpecified("dcm_no_of_generate_times")) {
		// Integer.class.cast accepts only an Integer or null from the validated value; any other
		// type throws ClassCastException.
		dcmUtils.setNumberOfGenerateTimes(ctx, Integer.class.cast(command.getOptionValidatedValue("dcm_no_of_generate_times")));
	}

	}

	private void setNumberOfOldGenerateTimes(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_no_of_old_generate_times")) {
			dcmUtils.setNumberOfOldGenerateTimes(ctx, Integer.class.cast(command.getOptionValidatedValue("dcm_no_of_old_generate_times")));
		}

	}

	private void setOldGenerateTimeResolutionDays(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if (command.isOptionSpecified("dcm_old_generate_time_resolution")) {
			// As with the generate-time counts, the validated value must already be an Integer for
			// the cast to succeed.
			dcmUtils.setOldGenerateTimeResolutionDays(ctx,  Integer.class.cast(command.getOptionValidatedValue("dcm_old_generate_time_resolution")));
		}
	}

	private void setEventLogMaximumSize(ClientSessionContext ctx,
			ParsedCommand command, DcmUtils dcmUtils) throws CcmException {
		if(command.isOptionSpecified("dcm_event_log_size")){
			dcmUtils.setEventLogMaximumSize(ctx, Integer.class.cast(command.getOptionValidatedValue("dcm_event_log_size")));
		}
	}

}
