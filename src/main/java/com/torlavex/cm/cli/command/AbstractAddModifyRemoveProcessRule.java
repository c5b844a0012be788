package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.InterruptedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.ois.command.ReleaseIdentificationCmd;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Common helpers for handling process rule options such as folders, folder
 * templates, baselines, baseline search modes and baseline release purposes.
 */
@Version("%full_filespec: AbstractAddModifyRemoveProcessRule.java,5.1.9:java:BJ#1 %")
class AbstractAddModifyRemoveProcessRule {

	/**
	 * Accepted as a purpose in a release:purpose value even though no server purpose has to carry
	 * this name.
	 */
	private static final String ANY_PURPOSE_META_VALUE = "Any";

	// Constants to be considered as keywords in baseline release purposes.
	// Can be static, as release keywords are server independent.
	private static final List<String> RELEASE_KEYWORDS = Arrays
			.asList("%release", "%baseline_release");

	// The delimiting character between release and purpose, in an
	// baseline_release_purpose value.
	private static final String RELEASE_PURPOSE_DELIMITER = ":";

	// Map used to convert the 'setting SB mode' data from the option, into an
	// enumeration value.
	// This object can be static, since it is entirely self-contained, and just
	// mapping two data values.
	private static final Map<String, ProcessRule.BaselineSearchMode> BS_MODE_FOR_OPTION = new HashMap<String, ProcessRule.BaselineSearchMode>();
	static {
		// Keys are option names; each value is the baseline search mode that option selects.
		BS_MODE_FOR_OPTION.put("process_rule_lb",
				ProcessRule.BaselineSearchMode.LatestBaseline);
		BS_MODE_FOR_OPTION.put("process_rule_lbp",
				ProcessRule.BaselineSearchMode.LatestStaticProjects);
		BS_MODE_FOR_OPTION.put("process_rule_usb",
				ProcessRule.BaselineSearchMode.DefinedOnProjectGrouping);
		BS_MODE_FOR_OPTION.put("process_rule_lsp",
				ProcessRule.BaselineSearchMode.LatestStaticProjects);
		BS_MODE_FOR_OPTION.put("process_rule_lsbmp",
				ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects);
	}

	/**
	 * Retrieves the list of identified <code>Folder</code> objects to be used
	 * as the base folder (or search path) of the ProcessRule. The output for
	 * this method is used to fill in the <code>process_rule_folder</code>
	 * option value.
	 * 
	 * If the option is not specified, this method will return null.
	 * 
	 * Callers are responsible for determining if this is correct for their
	 * usage.
	 * 
	 * @param command
	 * @return The List of identified <code>Folder</code> objects matching the
	 *         folder specifications in the option, or null if the option is not
	 *         specified.
	 */
	protected List<Folder> getFolders(final ParsedCommand command) {
		// An absent option yields null rather than an empty list, so callers must check for null
		// before use.
		if (command.isOptionSpecified("process_rule_folder")) {
			// Get as List, using the process_rule_folder option
			return ParsedValue.<Folder> getIdentifiedControlledObjects(command
					.getOptionValues("process_rule_folder"),
					Folder.class);
		}
		return null;
	}

	/**
	 * Retrieves the list of identified <code>FolderTemplate</code> objects to
	 * be used as the base folderTemplate (or search path) of the ProcessRule.
	 * The output for this method is used to fill in the
	 * <code>process_rule_folder_template</code> option value.
	 * 
	 * If the option is not specified, this method will return null.
	 * 
	 * Callers are responsible for determining if this is correct for their
	 * usage.
	 * 
	 * @param command
	 * @return The List of identified <code>FolderTemplate</code> objects
	 *         matching the folderTemplate specifications in the option, or null if the
	 *         option is not specified.
	 */
	protected List<FolderTemplate> getFolderTemplates(
			final ParsedCommand command) {
		if (command
				.isOptionSpecified("process_rule_folder_template")) {
			// Get as List, using the process_rule_folder_template option
			return ParsedValue
					.<FolderTemplate> getIdentifiedControlledObjects(command
							.getOptionValues("process_rule_folder_template"),
							FolderTemplate.class);
		}
		return null;
	}

	/**
	 * Retrieves the single identified <code>Baseline</code> object to be used
	 * as the default Baseline of the ProcessRule. The output for this method is used to
	 * fill in the <code>process_rule_bn</code> option value.
	 * 
	 * If the option is not specified, this method will return null.
	 * 
	 * Callers are responsible for determining if this is correct for their
	 * usage.
	 * 
	 * @param command
	 * @return The identified <code>Baseline</code> object matching the baseline
	 *         specification in the option, or null if the option is not
	 *         specified.
	 */
	protected Baseline getBaselineForBN(final ParsedCommand command) {
		if (command.isOptionSpecified("process_rule_bn")) {
			List<Baseline> baselines = ParsedValue
					.<Baseline> getIdentifiedControlledObjects(command
							.getOptionValues("process_rule_bn"),
							Baseline.class);
			// Only the first identified baseline is used; any further values of the option are
			// ignored.
			return baselines.get(0);
		}
		return null;
	}

	/**
	 * Retrieves the baseline search mode.
	 * 
	 * Callers are responsible for determining if this is correct for their
	 * usage.
	 * 
	 * @param command
	 * @return The baseline search mode.
	 */
	protected ProcessRule.BaselineSearchMode getBaselineSearchMode(
			final ParsedCommand command) {
		// The first specified option in the map's iteration order decides the mode. HashMap keeps
		// no fixed key order, so when two of these options are given, which one wins is not
		// defined. Null when none is given.
		for (String option : BS_MODE_FOR_OPTION.keySet()) {
			if (command.isOptionSpecified(option)) {
				return BS_MODE_FOR_OPTION.get(option);
			}
		}
		return null;
	}

	/**
	 * Retrieves the version matching string.
	 * 
	 * Callers are responsible for determining if this is correct for their
	 * usage.
	 * 
	 * @param command
	 * @return The version matching string.
	 */
	protected String getVersionMatchingString(final ParsedCommand command) {
		// Null when the option is absent.
		if (command.isOptionSpecified("process_rule_matching")) {
			return command
					.getOptionValidatedValueAsString("process_rule_matching");
		}
		return null;
	}

	/**
	 * Sets the baseline_release_purpose attribute of the provided
	 * <code>ProcessRuleModifyCmd</code>. List to be set is based on the
	 * searchOrderItems set provided as this method's first argument.
	 * 
	 * @param searchOrderItems
	 *            The Set of search order elements to be added, updated, or set
	 *            in the command. Required.
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>. Required.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed. Required.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed from user input. Used to
	 *            identify if <code>process_rule_append</code> or
	 *            <code>process_rule_prepend</code> are specified. Required.
	 * @throws CcmException
	 */
	protected void setBaselineReleasePurposeToModify(
			final Set<ProcessRule.SearchOrderItem> searchOrderItems,
			final ProcessRule rule, final ProcessRuleModifyCmd cmd, 
			final ParsedCommand command)
			throws CcmException {

		// Append is checked before prepend, so if both are given the new items go last. Existing
		// and new items are joined without removing duplicates.
		final List<ProcessRule.SearchOrderItem> searchOrder = new ArrayList<ProcessRule.SearchOrderItem>();
		if (command.isOptionSpecified("process_rule_append")) {
			// add to existing list.
			searchOrder.addAll(rule.getBaselineSearchOrder(command
					.getClientSessionContext()));
			searchOrder.addAll(searchOrderItems);
		} else if (command.isOptionSpecified("process_rule_prepend")) {
			// put new items first, then existing ones
			searchOrder.addAll(searchOrderItems);
			searchOrder.addAll(rule.getBaselineSearchOrder(command
					.getClientSessionContext()));
		} else {
			// (default behavior) Just set the baseline_release_purpose attribute to the
			// created list.
			searchOrder.addAll(searchOrderItems);
		}
		// The command receives its own copy of the combined list.
		cmd.setSearchOrder(new ArrayList<ProcessRule.SearchOrderItem>(searchOrder));
	}

	/**
	 * Sets the version matching string.
	 * 
	 * @param versionMatchString
	 *            The version matching string.
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>. Not required.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed. Required.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed from user input. Not
	 *            used.
	 */
	protected void setVersionMatchingStringToModify(String versionMatchString,
			final ProcessRule rule, final ProcessRuleModifyCmd cmd,
			final ParsedCommand command) {
		// rule and command are not used; the value is passed through as given, including null.
		cmd.setVersionMatchString(versionMatchString);
	}

	/**
	 * Retrieves the list of release:purpose pairs identified in command
	 * arguments.
     *
	 * @param command
	 * @return a non-null set of baseline release purpose specifications.
	 * @throws ValueParseException
	 * @throws CcmException
	 */
	protected Set<ProcessRule.SearchOrderItem> getBaselineReleasePurpose(
			final ParsedCommand command) throws ValueParseException,
			CcmException {
		// Get the raw values of the process_rule_brp option
		assert command.getOptionValidatedValue("process_rule_brp") instanceof List;
		// The validated value of process_rule_brp is the list of raw release:purpose strings, as
		// the assert above checks.
		@SuppressWarnings("unchecked")
		final List<String> releasePurposeSpecificationStrings = (List<String>) command
				.getOptionValidatedValue("process_rule_brp");
		final List<String> releaseList = new ArrayList<String>(
				releasePurposeSpecificationStrings.size());
		final List<String> purposeList = new ArrayList<String>(
				releasePurposeSpecificationStrings.size());

		// Order matters: splitting fills releaseList and purposeList in step, so index i of each
		// comes from the same input string, and every later step relies on that pairing.
		validateAndAddReleasePurposeSpecs(releasePurposeSpecificationStrings,
				releaseList, purposeList);
		// Returns exactly one release specification per entry of releaseList, in the same order,
		// or throws.
		final List<String> releaseSpecList = getIdentifiedReleases(releaseList,
				command);
		// Purposes are checked only after all releases are identified, so a bad release is
		// reported before a bad purpose.
		validateProjectPurposes(purposeList, command);
		// LinkedHashSet keeps the user's order and drops later items that compare equal to earlier
		// ones.
		return new LinkedHashSet<ProcessRule.SearchOrderItem>(getSearchOrderItems(
				releaseSpecList, purposeList));
	}

	/**
	 * Identifies the given release specifications.
	 * 
	 * @param specifications
	 *            a list of release specification strings
	 * @param command
	 *            The command that is executing
	 * @return identified list of well-formed release specifications
	 * @throws CcmException
	 * @throws ValueParseException
	 */
	private List<String> getIdentifiedReleases(
			final List<String> specifications, final ParsedCommand command)
			throws CcmException, ValueParseException {
		// Identification uses the session, the command's file specification reader and the current
		// selection set.
		final ReleaseIdentificationCmd releaseIdentificationCmd = CliUtils
				.getCmRoot().objectIdentificationUtils()
				.getReleaseIdentificationCmd(
						command.getClientSessionContext());
		releaseIdentificationCmd.setFileObjectSpecificationsReader(command
				.getFileObjectSpecificationsReader());
		final List<String> objectSpecifications = specifications;
		releaseIdentificationCmd.setObjectSpecifications(objectSpecifications);
		releaseIdentificationCmd.setSelectionSet(command.getCliContext()
				.getSelectionSet().getControlledObjects());
		final List<? extends List<? extends IdentifiedControlledObjectWithSpecification<Release>>> resultList = releaseIdentificationCmd
				.execute();
		if (resultList != null) {
			// One result entry per specification is required because getReleaseList pairs them by
			// index; a size mismatch is an internal error.
			if (resultList.size() == specifications.size()) {
				return getReleaseList(resultList, specifications, command);
			} else {
				throw new ValueParseException(
						"Internal error: Size of list returned from OIS ("
								+ Integer.toString(resultList.size())
								+ ") does not match specifications list size ("
								+ Integer.toString(specifications.size())
								+ ").");
			}
		} else {
			throw new ValueParseException(
					"Internal error: OIS method returned a null object");
		}
	}

	/**
	 * Validates that the list of <code>purposeNames</code> are all valid
	 * purposes available on the server.
	 * 
	 * @param purposeNames
	 *            a list of purpose names
	 * @param command
	 *            The command that is executing
	 * @throws CcmException
	 * @throws ValueParseException
	 */
	private void validateProjectPurposes(final List<String> purposeNames,
			final ParsedCommand command) throws CcmException,
			ValueParseException {
		// Do any of the purposes not exist?
		final Collection<? extends Purpose> purposeList = CliUtils.getCmRoot().purposeUtils()
				.getAllPurposes(command.getClientSessionContext());
		/**
		 * Identify the set of available Purpose.
		 * 
		 * Purposes may be given by member status as well as by name, so both
		 * are used as keys.
		 */
		final Map<String, Purpose> availablePurposes = new HashMap<String, Purpose>(
				purposeList.size());
		// Each purpose is keyed by both name and member status, so the user may give either. If
		// one purpose's name equals another's member status, the later put wins, which is harmless
		// because only presence is checked.
		for (final Purpose purpose : purposeList) {
			availablePurposes.put(purpose.getName(), purpose);
			availablePurposes.put(purpose.getMemberStatus(), purpose);
		}
		// Matching is exact and case-sensitive. An empty purposeNames list passes without error.
		for (final String purposeValue : purposeNames) {
			if (!availablePurposes.containsKey(purposeValue)
					&& !purposeValue.equals(ANY_PURPOSE_META_VALUE)) {
				throw new ValueParseException(
						CliUtils.getResource(
								"PROCESSRULE_NO_PURPOSE_EXISTS",
								purposeValue));
			}
		}
	}

	/**
	 * Creates a series of SearchOrderItem objects, based upon the
	 * <code>releaseList</code> and <code>purposeList</code>. This is a
	 * combination of the two which must have the same the number of elements
	 * (entries).
	 * 
	 * @param releaseList
	 *            The list of releases. Required.
	 * @param purposeList
	 *            The list of purposes. Required.
	 * @return The list of SearchOrderItems which map release[x] to purpose[x].
	 */
	private List<ProcessRule.SearchOrderItem> getSearchOrderItems(
			final List<String> releaseList, final List<String> purposeList) {
		List<ProcessRule.SearchOrderItem> searchOrderItems = new ArrayList<ProcessRule.SearchOrderItem>(
				releaseList.size());
		// Relies on releaseList and purposeList having equal length; item i pairs release i with
		// purpose i.
		for (int i = 0; i < releaseList.size(); i++) {
			searchOrderItems.add(new ProcessRule.SearchOrderItem(releaseList.get(i),
					purposeList.get(i)));
		}
		return searchOrderItems;
	}

	/**
	 * Create the list of release specifications from the identification
	 * results. Unidentifiable specifications are accepted only if they are
	 * release keywords.
	 * 
	 * @param resultList
	 * @param specifications
	 * @param command
	 * @return the list of release specifications
	 * @throws ValueParseException
	 */
	private List<String> getReleaseList(
			final List<? extends List<? extends IdentifiedControlledObjectWithSpecification<Release>>> resultList,
			final List<String> specifications, 
			final ParsedCommand command)
			throws ValueParseException {
		final List<String> releaseList = new ArrayList<String>(resultList
				.size());
		// Entry i of resultList holds the identification results for specifications[i].
		for (int i = 0; i < resultList.size(); i++) {
			final List<? extends IdentifiedControlledObjectWithSpecification<Release>> releaseSpecs = resultList
					.get(i);
			if (releaseSpecs == null) {
				throw new ValueParseException(
						"Internal error: OIS method returned list with a null element");
			} else if (releaseSpecs.size() > 1) {
				throw new ValueParseException(
						CliUtils.getResource(
								"PROCESSRULE_NO_SINGLE_RELEASE_SPEC",
								specifications.get(i)));
			}
			final IdentifiedControlledObjectWithSpecification<Release> releaseSpec = releaseSpecs
					.get(0);
			final ObjectIdentificationException ex = releaseSpec
					.getErrorDetails();
			// An identified release is stored in the form returned by identification, not as the
			// user typed it.
			if (ex == null) {
				// The specification is identifiable. Add it.
				releaseList.add(releaseSpec.getSpecification());
			} else {
				final String userSpecification = specifications.get(i);
				// Keywords such as %release fail identification as objects, so they are accepted
				// verbatim here.
				if (RELEASE_KEYWORDS.contains(userSpecification)) {
					// This is a release keyword specification. Add it.
					releaseList.add(userSpecification);
				} else {
					// The message prefers the invalid part reported by identification and falls
					// back to the whole user string.
					throw new ValueParseException(
							CliUtils.getResource(
									"PROCESSRULE_INVALID_RELEASE_SPEC",
									ex.getInvalidSpecificationString() == null ? specifications
											.get(i)
											: ex.getInvalidSpecificationString(),
									command
											.getOptionDisplayName("process_rule_keyword_brp")));
				}
			}

		}
		return releaseList;
	}

	/**
	 * Validate that the raw strings given as Release Purpose expressions are
	 * well formed. Add the valid release and purpose elements to the given
	 * <code>releaseList</code> and <code>purposeList</code> (respectively).
	 * 
	 * @param releasePurposeSpecs
	 * @param releaseList
	 * @param purposeList
	 * @throws ValueParseException
	 */
	private void validateAndAddReleasePurposeSpecs(
			final List<String> releasePurposeSpecs,
			final List<String> releaseList, final List<String> purposeList)
			throws ValueParseException {
		// The value is split at the last colon, so a release spec may itself contain colons:
		// "proj:1.0:Integration" gives release "proj:1.0" and purpose "Integration".
		for (final String value : releasePurposeSpecs) {
			if (value.contains(RELEASE_PURPOSE_DELIMITER)) {
				final String releaseValue = value.substring(0, value
						.lastIndexOf(RELEASE_PURPOSE_DELIMITER));
				final String purposeValue = value.substring(value
						.lastIndexOf(RELEASE_PURPOSE_DELIMITER) + 1);
				// Both parts must be non-empty, so ":Integration" and "R1:" are both rejected.
				if (releaseValue.length() > 0 && purposeValue.length() > 0) {
					releaseList.add(releaseValue);
					purposeList.add(purposeValue);
				} else {
					throw new ValueParseException(
							CliUtils
									.getResource(
											"PROCESSRULE_IMPROPER_RELEASE_PURPOSE_FORMAT",
											value));
				}
			} else {
				// A value with no colon at all gets this fixed message instead of the resource
				// text.
				throw new ValueParseException("Release:Purpose pair '" + value
						+ "' is not in proper format.");
			}
		}
	}

	/**
	 * Sets the folders to modify.
	 * 
	 * @param folders
	 *            The set of Folder objects to modify.
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed out of the user input.
	 */
	protected void setFoldersToModify(Set<Folder> folders,
			final ProcessRule rule, final ReleaseSpecificProcessRuleModifyCmd cmd,
			final ParsedCommand command) {
			// rule and command are not used; the set is passed to cmd as given.
			cmd.setFolders(folders);
	}
	
	/**
	 * Sets the folderTemplates to modify.
	 * 
	 * @param folderTemplates
	 *            The set of FolderTemplate objects to modify.
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed out of the user input.
	 */
	protected void setFolderTemplatesToModify(Set<FolderTemplate> folderTemplates,
			final ProcessRule rule, final ProcessRuleModifyCmd cmd,
			final ParsedCommand command) {
			cmd.setFolderTemplates(folderTemplates);
	}

	/**
	 * Sets the single baseline (as process rule default) to modify.
	 * 
	 * @param baseline
	 *            The Baseline object to modify.
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed out of the user input.
	 */
	protected void setBaselineToModify(Baseline baseline,
			final ProcessRule rule, final ProcessRuleModifyCmd cmd,
			final ParsedCommand command) {
			// Naming a default baseline also switches the search mode to DefinedOnProcessRule.
			cmd.setBaseline(baseline);
			cmd.setBaselineSearchMode(ProcessRule.BaselineSearchMode.DefinedOnProcessRule);
	}

	/**
	 * Resolve the prep baseline option
	 * 
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed out of the user input.
	 * @throws CcmException
	 * @throws FailedCommandException
	 */
	protected void setPrepBaseline(final ProcessRule rule,
			final ProcessRuleModifyCmd cmd, final ParsedCommand command)
			throws CcmException, FailedCommandException {

		// Skipped when lb, usb, bn or lsbmp is given, so an explicit mode option takes precedence
		// over the prep baseline flag.
		if (!command.isOptionSpecified("process_rule_lb")
				&& !command
						.isOptionSpecified("process_rule_usb")
				&& !command
						.isOptionSpecified("process_rule_bn")
				&& !command
						.isOptionSpecified("process_rule_lsbmp")) {
			String targetAtt = null;

			// process_rule_lbp asks for baseline projects directly, so the rule's current mode is
			// not consulted.
			if (command
					.isOptionSpecified("process_rule_lbp")) {
				// Target is Latest Baseline PROJECTS
				this
						.setBaselineSearchMode(
								ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects,
								rule, cmd, command);

			} else {
				// Without an explicit mode, only the two static-project modes can take the flag.
				// Static projects is widened to include build management projects, that mode is
				// left as is, and any other mode is reported as an error.
				final ProcessRule.BaselineSearchMode currentMode = rule.getBaselineSearchMode(command
						.getClientSessionContext());
				if (currentMode == ProcessRule.BaselineSearchMode.LatestStaticProjects) {
					this
							.setBaselineSearchMode(
									ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects,
									rule, cmd, command);

				} else if (currentMode == ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects) {
						// Everything already ok for PB
				} else {
					reportPBOrNoPBNotAlloweError(rule, command.getOptionDisplayName("process_rule_pb"), command);
				}
			}
		}
	}
	

    /**
     * Reports that the PB or NoPB option cannot be applied given the rule's
     * current baseline search mode.
     * @throws FailedCommandException 
     * @throws CcmException 
     */
	private void reportPBOrNoPBNotAlloweError(final ProcessRule rule,
			String targetAtt, final ParsedCommand command)
			throws CcmException, FailedCommandException {
		// A null display name appears as an empty string in the message.
		String displayString = rule.getAttributeAsString(command
				.getClientSessionContext(), "displayname");

		command.reportError(new CliError(CliError.Severity.ERROR,
				CliError.ErrorCode.FAILED), CliUtils.getResource(
				"PROCESS_RULE_PB_OR_NOPB_NOT_ALLOWED",
				(displayString == null ?"":displayString), targetAtt));
	}

	/**
	 * Resolve the no prep baseline option
	 * 
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed out of the user input.
	 * @throws CcmException
	 * @throws FailedCommandException
	 */
	protected void setNoPrepBaseline(final ProcessRule rule,
			final ProcessRuleModifyCmd cmd, final ParsedCommand command)
			throws CcmException, FailedCommandException {
		// Skipped when lb, usb, lbp, bn or lsp is given, so an explicit mode option takes
		// precedence over the no prep baseline flag.
		if (!command.isOptionSpecified("process_rule_lb")
				&& !command
						.isOptionSpecified("process_rule_usb")
				&& !command
						.isOptionSpecified("process_rule_lbp")
				&& !command
						.isOptionSpecified("process_rule_bn")
				&& !command
						.isOptionSpecified("process_rule_lsp")) {
			// This reverses setPrepBaseline. The build management mode is narrowed to static
			// projects only, static projects is left as is, and any other mode is reported as an
			// error.
			final ProcessRule.BaselineSearchMode currentMode = rule.getBaselineSearchMode(command
					.getClientSessionContext());
			if (currentMode == ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects) {
				this
						.setBaselineSearchMode(
								ProcessRule.BaselineSearchMode.LatestStaticProjects,
								rule, cmd, command);
				
			} else if (currentMode == ProcessRule.BaselineSearchMode.LatestStaticProjects) {
				// Everything already ok for No PB
				
			} else {
				reportPBOrNoPBNotAlloweError(rule, command.getOptionDisplayName("process_rule_nopb"), command);
			}
		}
	}

	/**
	 * Sets the baseline search mode.
	 * 
	 * @param mode
	 *            The <code>BaselineSearchMode</code> to use.
	 * @param rule
	 *            The <code>ProcessRule</code> object being modified by the
	 *            <code>cmd</code>.
	 * @param cmd
	 *            The <code>ProcessRuleModifyCmd</code> being executed.
	 * @param command
	 *            The <code>ParsedCommand</code> parsed out of the user input.
	 */
	protected void setBaselineSearchMode(final ProcessRule.BaselineSearchMode mode,
			final ProcessRule rule, final ProcessRuleModifyCmd cmd,
			final ParsedCommand command) {
			// rule and command are not used; only cmd is changed.
			cmd.setBaselineSearchMode(mode);
	}

	/**
	 * Displays a warning that folders cannot be set on this process rule.
	 * @throws FailedCommandException 
	 * @throws CcmException 
	 */
	protected void reportGenericProcessRuleFolderError(final ProcessRule rule, final ParsedCommand command) throws CcmException, FailedCommandException {
			// Reported with WARNING severity even though the error code is FAILED.
			String displayString = rule.getAttributeAsString(command.getClientSessionContext(), "displayname");
			command.reportError(new CliError(CliError.Severity.WARNING,CliError.ErrorCode.FAILED), CliUtils.getResource("GENERIC_PROCESS_RULE_NO_FOLDER", (displayString == null ?"":displayString)));
	}
	
    protected void executeProcessRuleModifyCmd(ProcessRuleModifyCmd cmd, final ParsedCommand command) throws CcmException, InterruptedCommandException {
        // Checked just before execute, so an interrupt stops the command before the modification
        // runs.
        command.checkInterrupted();
        cmd.execute();
    }	
	
}
