/*
 * Collects the local DCM database settings into one property-bag record and prints it as a single
 * entry. getUpdateDcmSettingsInformation makes a series of session-scoped DcmUtils calls and
 * stores each result under a fixed property key. executeCommand then formats that record with the
 * preference-defined format, unsorted and unnumbered, using '|' as the separator. A CcmException
 * or PropertyFetchException is reported instead of thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: DcmShowSettingsCommandExecutor.java,1:java:BJ#1 %")
class DcmShowSettingsCommandExecutor implements CommandExecutor
{
	/**
	 * The separator character handed to the format options for this output.
	 */
	private static final char DCM_SHOW_SETTINGS_SEPARATOR_CHAR = '|';

	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand pc) throws FailedCommandException
	{
		ClientSessionContext clientSessionContext = pc.getClientSessionContext();
		
		try
		{
			// All settings are fetched before formatting starts, so a server error here reports
			// the failure and prints nothing.
			DcmSettingsInformation dsi = getUpdateDcmSettingsInformation(clientSessionContext);
			
			String format = PreferencesManager.getProperty("ccm.cli.dcm.show.settings.format");
			
			FormatOptions formatOptions = new FormatOptionsFactory().getFormatOptions(pc, format)
					.setSort(false)
					.setNumbered(false)
					.setSeparator(DCM_SHOW_SETTINGS_SEPARATOR_CHAR);
			
			DataFormatter dataFormatter = new DataFormatter(formatOptions);
			
			// A one-element list makes the formatter produce exactly one record.
			pc.getClientOut().print(dataFormatter.getFormattedData(Collections.singletonList(dsi)));
		}
		catch(CcmException e)
		{
			pc.reportError(e);
		}
		catch(PropertyFetchException e)
		{
			pc.reportError(e);
		}
		
	}

	/**
	 * Builds the settings record with one DcmUtils call per value, using the same session for each
	 * call. The first failing call throws CcmException and abandons the whole record.
	 */
	private DcmSettingsInformation getUpdateDcmSettingsInformation(ClientSessionContext clientSessionContext)
		throws CcmException
	{
		DcmSettingsInformation dsi = new DcmSettingsInformation();
		
		DcmUtils d = CliUtils.getCmRoot().dcmUtils();
		
		// Description, location and admin info come from a single database-information lookup; the
		// other settings each need their own call.
		DcmDatabaseInformation ddi = d.getLocalDcmDatabaseInformation(clientSessionContext);
		
		dsi.setDescription(ddi.getDescription());
		dsi.setLocation(ddi.getLocation());
		dsi.setAdminInfo(ddi.getAdminInfo());
		dsi.setEventLogSize(d.getEventLogMaximumSize(clientSessionContext));
		dsi.setNoOfGenerateTimes(d.getNumberOfGenerateTimes(clientSessionContext));
		dsi.setNoOfOldGenerateTimes(d.getNumberOfOldGenerateTimes(clientSessionContext));
		dsi.setOldGenerateTimeResolution(d.getOldGenerateTimeResolutionDays(clientSessionContext));
		dsi.setDefaultAddHistory(d.isDefaultAddHistory(clientSessionContext));
		dsi.setDefaultIncludeBaselines(d.isDefaultIncludeAssociatedBaselines(clientSessionContext));
		dsi.setIgnoreWaMaintenance(d.isIgnoreWorkAreaMaintenanceOnReceive(clientSessionContext));
		dsi.setUpdateDcmDbInfo(d.isUpdateDcmDatabaseInformation(clientSessionContext));
		dsi.setKeepTypeDefs(d.isKeepTypedefsAfterReceive(clientSessionContext));
		dsi.setUpdateProcessRules(d.isUpdateProcessRules(clientSessionContext));
		dsi.setUpdateReleases(d.getUpdateReleasesAction(clientSessionContext));
		dsi.setParallelChecking(d.getReceiveParallelChecking(clientSessionContext));
		
		// A null list is treated as empty, so the transitions property is always set, possibly to
		// an empty list.
		List<DcmUtils.ReceiveControlTransition> rctList = d.getReceiveControlTransitions(clientSessionContext);
		List<String> transitions = new ArrayList<String>();
		if (rctList != null)
		{
			for(DcmUtils.ReceiveControlTransition rct : rctList)
			{
				// Each transition becomes one string, built by filling its from-state and to-state
				// into the STATE_TRANSITION_FORMAT resource.
				transitions.add(CliUtils.getResource("STATE_TRANSITION_FORMAT", rct.getFromState(), rct.getToState()));
			}
		}
		
		dsi.setTransitions(transitions);
		
		return dsi;
	}
	
	/**
	 * Record whose setters each store one value under a property key with a null object key and a
	 * fixed name. For example, setEventLogSize(500) stores 500 under event_log_size. The
	 * DataFormatter reads the record back through these keys.
	 */
	private static class DcmSettingsInformation extends ObjectWithProperties
	{
		void setDescription(String description) 
		{
			addProperty(new PropertyKey(null, "description"), description);
		}

		void setLocation(String location) 
		{
			addProperty(new PropertyKey(null, "location"), location);
		}

		void setAdminInfo(String adminInfo) 
		{
			addProperty(new PropertyKey(null, "admin_info"), adminInfo);
		}
		
		/**
		 * The boolean is boxed when stored.
		 */
		void setDefaultAddHistory(boolean defaultAddHistory)
		{
			addProperty(new PropertyKey(null, "default_add_history"), defaultAddHistory);
		}
		
		void setDefaultIncludeBaselines(boolean defaultIncludeBaselines) 
		{
			addProperty(new PropertyKey(null, "default_include_baselines"), defaultIncludeBaselines);
		}

		void setIgnoreWaMaintenance(boolean ignoreWaMaintenance)
		{
			addProperty(new PropertyKey(null, "ignore_wa_maintenance"), ignoreWaMaintenance);
		}

		void setUpdateDcmDbInfo(boolean updateDcmDbInfo) 
		{
			addProperty(new PropertyKey(null, "update_dcm_db_info"), updateDcmDbInfo);
		}
		
		void setKeepTypeDefs(boolean keepTypeDefs)
		{
			addProperty(new PropertyKey(null, "keep_type_defs"), keepTypeDefs);
		}

		void setUpdateProcessRules(boolean updateProcessRules)
		{
			addProperty(new PropertyKey(null, "update_process_rules"), updateProcessRules);
		}
		
		void setEventLogSize(Integer eventLogSize)
		{
			addProperty(new PropertyKey(null, "event_log_size"), eventLogSize);
		}
		
		void setNoOfGenerateTimes(Integer noOfGenerateTimes)
		{
			addProperty(new PropertyKey(null, "no_of_generate_times"), noOfGenerateTimes);
		}
		
		void setNoOfOldGenerateTimes(Integer noOfOldGenerateTimes)
		{
			addProperty(new PropertyKey(null, "no_of_old_generate_times"), noOfOldGenerateTimes);
		}
		
		void setOldGenerateTimeResolution(Integer oldGenerateTimeResolution)
		{
			addProperty(new PropertyKey(null, "old_generate_time_resolution"), oldGenerateTimeResolution);
		}
		
		/**
		 * The setting object is stored as it is; rendering it is left to the formatter.
		 */
		void setUpdateReleases(DcmUtils.UpdateReleasesActionSetting sr)
		{
			addProperty(new PropertyKey(null, "update_releases"), sr);
		}
		
		void setParallelChecking(DcmUtils.ReceiveParallelCheckSetting spc)
		{
			addProperty(new PropertyKey(null, "parallel_checking"), spc);
		}
		
		/**
		 * Stores the already-formatted transition strings as one list-valued property.
		 */
		void setTransitions(List<String> transitions)
		{
			addProperty(new PropertyKey(null, "transitions"), transitions);
		}
	}
}
