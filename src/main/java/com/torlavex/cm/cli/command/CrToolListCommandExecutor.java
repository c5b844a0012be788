/*
 * Lists the configured CR tools as formatted output on the client stream, either all of them, only
 * the enabled ones or only the disabled ones. executeCommand chooses the filter, wraps each
 * CrToolData in a CrToolDataInfo property holder and passes the list to a DataFormatter built from
 * the ccm.cli.crtool.list.format preference. Each run reads the full tool list once from the
 * session's database CR tool configuration, and any filtering is done here. CcmException and
 * PropertyFetchException are reported through the command rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.CrToolData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Version("%full_filespec: CrToolListCommandExecutor.java,3:java:J#1 %")
class CrToolListCommandExecutor implements CommandExecutor {

	private static final String CRTOOL_ACTIVE_OPTION_ID = "crtool_active";
	private static final String CRTOOL_INACTIVE_OPTION_ID = "crtool_inactive";

	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		try {
			List<CrToolData> crTools = null;
			// crtool_active is tested first, so if both crtool_active and crtool_inactive are
			// given, only enabled tools are listed.
			if (command.isOptionSpecified(CrToolListCommandExecutor.CRTOOL_ACTIVE_OPTION_ID)) {
				crTools = getCrTools(command, true);
			} else if (command.isOptionSpecified(CrToolListCommandExecutor.CRTOOL_INACTIVE_OPTION_ID)) {
				crTools = getCrTools(command, false);
			} else {
				crTools = getCrTools(command);
			}
			List<CrToolDataInfo> list = new ArrayList<CrToolDataInfo>();
			for (CrToolData crToolData : crTools) {
				list.add(new CrToolDataInfo(crToolData));
			}
			command.getClientOut().print(getDataFormatter(command).getFormattedData(list));
		} catch (CcmException e) {
			command.reportError(e);
		} catch (PropertyFetchException e) {
			command.reportError(e);
		}
	}

	private List<CrToolData> getCrTools(ParsedCommand command) throws ServerCommunicationException, BusinessLogicException {
		return CliUtils.getCmRoot().databaseUtils().getCrToolConfiguration(command.getClientSessionContext()).getAllCrTools();
	}

	/**
	 * Keeps tools whose isEnabled equals isActiveReq: with true, a tool reporting enabled=true is
	 * kept and one reporting false is dropped; the order of the source list is preserved.
	 */
	private List<CrToolData> getCrTools(ParsedCommand command, boolean isActiveReq) throws ServerCommunicationException, BusinessLogicException {
		List<CrToolData> list = new ArrayList();
		for (CrToolData crToolData : getCrTools(command)) {
			if (isActiveReq == crToolData.isEnabled()) {
				list.add(crToolData);
			}
		}
		return list;
	}

	private DataFormatter getDataFormatter(ParsedCommand command) throws FailedCommandException {
		final String formatStringConfigKey = "ccm.cli.crtool.list.format";
		String formattedString = PreferencesManager.getProperty(formatStringConfigKey);
		FormatOptionsFactory formatOptionsFactory = new FormatOptionsFactory();
		FormatOptions formatOptions = formatOptionsFactory.getDefaultFormatOptions(command, formattedString);
		// Numbering is forced off after the defaults are taken, overriding whatever the factory
		// chose for this command.
		formatOptions.setNumbered(false);
		DefaultPropertyKeyToDisplayNameMapper dpkdm = new DefaultPropertyKeyToDisplayNameMapper(Locale
				.getDefault());
		// Only rtc_projectarea receives an explicit display label here; the other keys are left to
		// the mapper built for the default locale.
		dpkdm.setDisplayName("rtc_projectarea", "RTC Project-area");
		formatOptions.setPropertyKeyToDisplayNameMapper(dpkdm);
		return new DataFormatter(formatOptions);
	}
	/**
	 * Exposes nine fields of one CrToolData as named properties, each keyed by a PropertyKey with
	 * a null first argument; the attribute mapping is stored as user_mapped_attrs here, while the
	 * show command uses custom_mapped_attrs for the same getter.
	 */
	private static class CrToolDataInfo extends ObjectWithProperties {
		CrToolDataInfo(CrToolData data) {
			addProperty(new PropertyKey(null, "name"), data.getToolName());
			addProperty(new PropertyKey(null, "displayname"), data.getToolDisplayName());
			addProperty(new PropertyKey(null, "url"), data.getToolUrl());
			addProperty(new PropertyKey(null, "rtc_projectarea"), data.getProjectAreaName());
			addProperty(new PropertyKey(null, "allowed_states"), data.getAllowedStates());
			addProperty(new PropertyKey(null, "allowed_types"), data.getAllowedTypes());			
			addProperty(new PropertyKey(null, "user_mapped_attrs"), data.getUserMappedAttributes());
			addProperty(new PropertyKey(null, "default"), data.isDatabaseDefaultTool());
			addProperty(new PropertyKey(null, "active"), data.isEnabled());
		}

	}
}
