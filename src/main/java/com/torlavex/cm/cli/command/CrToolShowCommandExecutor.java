/*
 * Shows the full configuration of one named CR tool as a single formatted record. The name is
 * trimmed and lowercased before the lookup, the tool named cs gets its own format preference key,
 * and the formatter is built with sorting and numbering off and '|' as separator. An unknown name
 * prints nothing and raises no error, while CcmException and PropertyFetchException are reported
 * through the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.helper.CrToolData;

import java.util.Collections;

@Version("%full_filespec: CrToolShowCommandExecutor.java,2:java:J#1 %")
class CrToolShowCommandExecutor implements CommandExecutor {

	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		// Example: an argument of " CS " becomes "cs" before getCrToolByName is called.
		String crToolName = command.getValidatedValueAsString("name").trim().toLowerCase();
		ClientSessionContext clientSessionContext = command.getClientSessionContext();
		try {
			CrToolData crToolData = CliUtils.getCmRoot().databaseUtils().getCrToolConfiguration(clientSessionContext)
					.getCrToolByName(crToolName);
			if (crToolData != null) {				
				String formatStringConfigKey = "ccm.cli.crtool.show.format";
				if (crToolName.equalsIgnoreCase("cs")) {											
					formatStringConfigKey = "ccm.cli.crtool.cs.show.format";
				} 
				// The formatter takes a list, so the single record is wrapped in a one-element
				// list.
				command.getClientOut().print(getDataFormat(command, formatStringConfigKey).getFormattedData(
						Collections.singletonList(new CrToolDataInfo(crToolData))));
			}
		} catch (CcmException e) {
			command.reportError(e);
		} catch (PropertyFetchException e) {
			command.reportError(e);
		}
	}

	private DataFormatter getDataFormat(ParsedCommand command, String formatStringConfigKey)
			throws FailedCommandException {
		// Sort and numbering defaults are set on the factory before the options are made; the
		// separator is set on the resulting options afterwards.
		return new DataFormatter(new FormatOptionsFactory().setDefaultSort(false).setDefaultNumbered(false)
				.getDefaultFormatOptions(command, PreferencesManager.getProperty(formatStringConfigKey))
				.setSeparator('|'));
	}
	
	/**
	 * Same nine properties as the list command's holder, except that the attribute mapping is
	 * keyed custom_mapped_attrs rather than user_mapped_attrs.
	 */
	private static class CrToolDataInfo extends ObjectWithProperties {
		CrToolDataInfo(CrToolData data) {
			addProperty(new PropertyKey(null, "name"), data.getToolName());
			addProperty(new PropertyKey(null, "displayname"), data.getToolDisplayName());
			addProperty(new PropertyKey(null, "url"), data.getToolUrl());
			addProperty(new PropertyKey(null, "rtc_projectarea"), data.getProjectAreaName());
			addProperty(new PropertyKey(null, "allowed_states"), data.getAllowedStates());
			addProperty(new PropertyKey(null, "allowed_types"), data.getAllowedTypes());
			addProperty(new PropertyKey(null, "custom_mapped_attrs"), data.getUserMappedAttributes());
			addProperty(new PropertyKey(null, "default"), data.isDatabaseDefaultTool());
			addProperty(new PropertyKey(null, "active"), data.isEnabled());
		}
	}
}
