/*
 * Client-side DCM operations, each built as a thin remote call. Nearly every method packs its
 * parameters into an RFC_Argument array, names a server module and function, and lets an
 * AccentCaller helper run the call and turn the reply into a Java type. Most setters send a value
 * in the same form the matching getter reads it back. The directory-taking overloads of
 * getEventSummary and getEventMessages first fetch a path remotely, then stream that file into a
 * FileReceiveService. getValidToStates builds a map from one call for the from-states plus one
 * call per state.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.exception.IllegalPrivilegeException;
import java.util.HashMap;
import java.util.Map;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;
import com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGeneratePreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmInitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReinitializeCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmTransferCmd;
import com.torlavex.cm.objectapi.dcm.command.MarkTransferSetAndDatabaseAsUpToDateCmd;
import com.torlavex.cm.objectapi.dcm.command.ModifyDcmDelimiterCmd;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.util.UtilErrorDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The class declares no fields, so nothing carries over between calls; every result depends only
 * on the session and arguments passed to that call.
 */
@Version("%full_filespec: DcmUtilsImpl.java,BJ#21:java:UJ#1 %")
public class DcmUtilsImpl implements InternalDcmUtils {

	@Override
	public boolean isDcmConfigured(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		// Unlike most methods here, this goes to the apigen module instead of api_dcm; no
		// arguments are sent and AccentCaller converts the reply to a boolean.
		return AccentCaller.returnBoolean(session_p, "apigen", "Api_IsDcmConfigured", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public String getDelimiter(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		// The delimiter is read from the server on every call with no local caching, so a changed
		// server setting is seen at once.
		return AccentCaller.returnString(session_p, "apigen", "Api_get_dcm_delimiter", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public List<String> getAllDatabaseIds(ClientSessionContext session_p,
			boolean workarea_ids_only_p, boolean include_transfer_sets_only_p)
			throws ServerCommunicationException, BusinessLogicException {

		// Argument order matters: the server function receives the work-area flag first and the
		// transfer-set flag second, each wrapped with Acc_Boolean.getBoolean.
		return AccentCaller.returnStringList(session_p, "apigen", "Api_getValidDcmIds", new RFC_Argument[] {Acc_Boolean.getBoolean(workarea_ids_only_p), Acc_Boolean.getBoolean(include_transfer_sets_only_p)});
	}

	@Override
	public void changeDcmDatabaseIdentifierWithoutUpdatingObjects(
			ClientSessionContext session_p, String identifier_p)
			throws ServerCommunicationException, BusinessLogicException {

		// Only the new identifier is sent and nothing comes back, so the only sign of failure is
		// an exception out of AccentCaller.returnVoid.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_change_dbid", new RFC_Argument[] {JrfcConverter.asAccString(identifier_p)});
	}

	@Override
	public String getBroadcastDatabaseId(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnString(session_p, "api_dcm", "api_get_broadcast_dbid", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public List<String> getDatabaseIdsForGenerate(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		// Same no-argument string-list pattern as getDatabaseIdsForHandover below, differing only
		// in the server function named.
		return AccentCaller.returnStringList(session_p, "api_dcm", "api_get_dbids_for_generate", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public List<String> getDatabaseIdsForHandover(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnStringList(session_p, "api_dcm", "api_get_dbids_for_handover", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public List<DcmEventLogEntry> getDcmEventLogEntries(
			ClientSessionContext session_p, String database_id_p,
			String entry_type_p) throws ServerCommunicationException,
			BusinessLogicException {

		// Both filters travel as Acc strings in database-id, entry-type order; the filtering
		// itself is done by the server function, not here.
		return AccentCaller.returnDcmEventLogEntryList(session_p, "api_dcm", "api_get_event_log_entries", new RFC_Argument[] {JrfcConverter.asAccString(database_id_p), JrfcConverter.asAccString(entry_type_p)});
	}

	@Override
	public DcmEventLogEntry getDcmEventLogEntry(ClientSessionContext session_p,
			int internal_event) throws ServerCommunicationException,
			BusinessLogicException {

		// The int event id is wrapped in Acc_Integer, and the reply is converted to a single
		// DcmEventLogEntry instead of a list.
		return AccentCaller.returnDcmEventLogEntry(session_p, "api_dcm", "api_get_event_log_entry", new RFC_Argument[] {new Acc_Integer(internal_event)});
	}

	@Override
	public int getEventLogMaximumSize(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnInteger(session_p, "api_dcm", "api_get_event_log_size", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public List<TransferPackageInformation> getTransferPackageInformations(
			ClientSessionContext session_p,
			Collection<TransferPackageLocator> transfer_package_locators_p)
			throws ServerCommunicationException, BusinessLogicException {

		// The whole locator collection becomes one array argument, so all packages are looked up
		// in a single round trip; removeDcmPackages uses the same conversion.
		return AccentCaller.returnTransferPackageInformationList(session_p, "api_dcm", "api_get_transfer_package_informations", new RFC_Argument[] {JrfcConverter.asJTransferPackageLocatorArray(transfer_package_locators_p)});
	}

	@Override
	public Collection<String> getPreviewAttributes(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnStringList(session_p, "api_dcm", "api_get_preview_attributes", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public ReceiveParallelCheckSetting getReceiveParallelChecking(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		// The server replies with a raw string, which valueOfAttribute maps to the enum;
		// setReceiveParallelChecking sends getAttributeValue back, so the two use the same string
		// form.
		return ReceiveParallelCheckSetting.valueOfAttribute(AccentCaller.returnString(session_p, "api_dcm", "api_get_parallel_check", RFC_Argument.NO_ARGUMENTS));
	}

	@Override
	public String getDefaultReceiveDirectory(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnString(session_p, "api_dcm", "api_get_default_receive_directory", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public File getEventMessages(ClientSessionContext session_p, int internal_event_id_p)
			throws ServerCommunicationException, BusinessLogicException {
		// The internal event id is the only argument, shared in form with getEventSummary.
		RFC_Argument args[] = {new Acc_Integer(internal_event_id_p)};
		// The server replies with a path string that is only wrapped in a File; nothing is read
		// here, and any later use resolves that path on the machine running this code.
		return new File(AccentCaller.returnString(session_p, "api_dcm", "api_get_event_messages", args));
	}

	@Override
	public File getEventSummary(ClientSessionContext session_p, int internal_event_id_p)
			throws ServerCommunicationException, BusinessLogicException {
		RFC_Argument args[] = {new Acc_Integer(internal_event_id_p)};
		// Same pattern as getEventMessages, naming the summary function; the directory-taking
		// overload below copies the resulting file to a receiver.
		return new File(AccentCaller.returnString(session_p, "api_dcm", "api_get_event_summary", args));
	}

	@Override
	public DcmDatabaseInformation getLocalDcmDatabaseInformation(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		// All local database details come back together in one DcmDatabaseInformation, while the
		// setLocalDatabase methods below change them one field per call.
		return AccentCaller.returnDcmDatabaseInformation(session_p, "api_dcm", "api_get_local_dcm_db_info", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public int getNumberOfGenerateTimes(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		// The generate-time count, old-time count and old-time resolution are three separate
		// integer settings, each read by its own call and written by its own setter.
		return AccentCaller.returnInteger(session_p, "api_dcm", "api_get_no_of_generate_times", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public int getNumberOfOldGenerateTimes(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		return AccentCaller.returnInteger(session_p, "api_dcm", "api_get_no_of_old_generate_times", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public int getOldGenerateTimeResolutionDays(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		return AccentCaller.returnInteger(session_p, "api_dcm", "api_get_old_gen_time_resolution", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public List<ReceiveControlTransition> getReceiveControlTransitions(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		// The server's list is converted by AccentCaller straight into ReceiveControlTransition
		// objects; setReceiveControlTransitions sends such a list back as one array.
		return AccentCaller.returnReceiveControlTransitionList(session_p, "api_dcm", "api_get_receive_control_transitions", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public String getReceiveLockInfo(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnString(session_p, "api_dcm", "api_get_receive_lock_info", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public DcmDatabaseInformation.DcmOperatingSystem getServerOperatingSystem(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		// Like the parallel-check setting, the operating system arrives as a string and is mapped
		// to the nested enum through valueOfAttribute.
		return DcmDatabaseInformation.DcmOperatingSystem.valueOfAttribute(AccentCaller.returnString(session_p, "api_dcm", "api_get_server_os", RFC_Argument.NO_ARGUMENTS));
	}

	@Override
	public boolean isUpdateDcmDatabaseInformation(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		// From here to getUpdateReleasesAction each getter reads one server setting with no
		// arguments; the matching setter further down writes the same setting.
		return AccentCaller.returnBoolean(session_p, "api_dcm", "api_get_update_dbinfo", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public boolean isDefaultAddHistory(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnBoolean(session_p, "api_dcm", "api_get_default_add_history", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public boolean isDefaultIncludeAssociatedBaselines(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnBoolean(session_p, "api_dcm", "api_get_default_include_baselines", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public boolean isIgnoreWorkAreaMaintenanceOnReceive(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnBoolean(session_p, "api_dcm", "api_get_ignore_maintain_wa", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public boolean isKeepTypedefsAfterReceive(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnBoolean(session_p, "api_dcm", "api_get_keep_typedefs", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public boolean isUpdateProcessRules(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {

		return AccentCaller.returnBoolean(session_p, "api_dcm", "api_get_update_process_rules", RFC_Argument.NO_ARGUMENTS);
	}

	@Override
	public UpdateReleasesActionSetting getUpdateReleasesAction(
			ClientSessionContext session_p) throws ServerCommunicationException,
			BusinessLogicException {

		// The reply string is mapped to UpdateReleasesActionSetting; setUpdateReleasesAction sends
		// the enum's attribute value, keeping both directions in the same string form.
		return UpdateReleasesActionSetting.valueOfAttribute(AccentCaller.returnString(session_p, "api_dcm", "api_get_update_releases_action", RFC_Argument.NO_ARGUMENTS));
	}

	@Override
	public void removeDcmPackages(ClientSessionContext session_p,
			Collection<TransferPackageLocator> transfer_package_locators_p)
			throws ServerCommunicationException, BusinessLogicException {

		// All listed packages are sent in one array argument and one call; an empty collection
		// still makes the remote call.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_remove_dcm_packages", new RFC_Argument[] {JrfcConverter.asJTransferPackageLocatorArray(transfer_package_locators_p)});
	}

	@Override
	public void setEventLogMaximumSize(ClientSessionContext session_p,
			int awf_number_max_events_p) throws ServerCommunicationException,
			BusinessLogicException {

		// No range check is done on the client side; a zero or negative size goes to the server
		// unchanged.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_event_log_size", new RFC_Argument[] {new Acc_Integer(awf_number_max_events_p)});
	}

	@Override
	public void setPreviewAttributes(ClientSessionContext session_p,
			Collection<String> awf_preview_attrs_p)
			throws ServerCommunicationException, BusinessLogicException {

		// The preview attribute names are sent together as a single string-array argument rather
		// than one call per name.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_preview_attributes", new RFC_Argument[] {JrfcConverter.asAccStringArray(awf_preview_attrs_p)});
	}

	@Override
	public void setReceiveParallelChecking(ClientSessionContext session_p,
			ReceiveParallelCheckSetting awf_parallel_check_p)
			throws ServerCommunicationException, BusinessLogicException {

		// awf_parallel_check_p must not be null: getAttributeValue is called on it before any
		// remote call, so a null fails locally with a NullPointerException.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_parallel_check", new RFC_Argument[] {JrfcConverter.asAccString(awf_parallel_check_p.getAttributeValue())});
	}

	@Override
	public void setDefaultAddHistory(ClientSessionContext session_p,
			boolean awf_add_history_p) throws ServerCommunicationException,
			BusinessLogicException {

		// Boolean setters wrap the flag with Acc_Boolean.getBoolean, the same conversion the
		// boolean arguments of getAllDatabaseIds use.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_default_add_history", new RFC_Argument[] {Acc_Boolean.getBoolean(awf_add_history_p)});
	}

	@Override
	public void setDefaultIncludeAssociatedBaselines(ClientSessionContext session_p,
			boolean awf_include_baselines_p)
			throws ServerCommunicationException, BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_default_include_baselines", new RFC_Argument[] {Acc_Boolean.getBoolean(awf_include_baselines_p)});

	}

	@Override
	public void setDefaultReceiveDirectory(ClientSessionContext session_p,
			String awf_receive_dir_p) throws ServerCommunicationException,
			BusinessLogicException {

		// The directory string is passed through as given; it is not checked or normalised here.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_default_receive_directory", new RFC_Argument[] {JrfcConverter.asAccString(awf_receive_dir_p)});
	}

	@Override
	public void setIgnoreWorkAreaMaintenanceOnReceive(
			ClientSessionContext session_p, boolean awf_ignore_maint_p)
			throws ServerCommunicationException, BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_ignore_maintain_wa", new RFC_Argument[] {Acc_Boolean.getBoolean(awf_ignore_maint_p)});
	}

	@Override
	public void setKeepTypedefsAfterReceive(ClientSessionContext session_p,
			boolean awf_keep_typedefs_p) throws ServerCommunicationException,
			BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_keep_typedefs", new RFC_Argument[] {Acc_Boolean.getBoolean(awf_keep_typedefs_p)});
	}

	@Override
	public void setNumberOfGenerateTimes(ClientSessionContext session_p,
			int awf_no_of_generate_times_p) throws ServerCommunicationException,
			BusinessLogicException {

		// As with the event log size, the integer is passed to the server without any client-side
		// bounds check.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_no_of_generate_times", new RFC_Argument[] {new Acc_Integer(awf_no_of_generate_times_p)});
	}

	@Override
	public void setNumberOfOldGenerateTimes(ClientSessionContext session_p,
			int awf_no_of_old_generate_times_p)
			throws ServerCommunicationException, BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_no_of_old_generate_times", new RFC_Argument[] {new Acc_Integer(awf_no_of_old_generate_times_p)});
	}

	@Override
	public void setOldGenerateTimeResolutionDays(
			ClientSessionContext session_p, int awf_old_gen_time_resolution_p)
			throws ServerCommunicationException, BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_old_gen_time_resolution", new RFC_Argument[] {new Acc_Integer(awf_old_gen_time_resolution_p)});
	}

	@Override
	public void setReceiveControlTransitions(
			ClientSessionContext session_p,
			List<ReceiveControlTransition> awf_receive_control_transitions_p)
			throws ServerCommunicationException, BusinessLogicException {

		// The list is converted into one array, so the server receives the full set of transitions
		// in a single call.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_receive_control_transitions", new RFC_Argument[] {JrfcConverter.asJReceiveControlTransitionArray(awf_receive_control_transitions_p)});
	}

	@Override
	public void setLocalDatabaseAdminInfo(ClientSessionContext session_p,
			String awf_db_admin_info_p) throws ServerCommunicationException,
			BusinessLogicException {

		// Each local database field has its own remote call, so changing admin info, description
		// and location takes three round trips with no combined update from this side.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_local_db_admin_info", new RFC_Argument[] {JrfcConverter.asAccString(awf_db_admin_info_p)});
	}

	@Override
	public void setLocalDatabaseDescription(ClientSessionContext session_p,
			String awf_db_description_p) throws ServerCommunicationException,
			BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_local_db_desc", new RFC_Argument[] {JrfcConverter.asAccString(awf_db_description_p)});
	}

	@Override
	public void setLocalDatabaseLocation(ClientSessionContext session_p,
			String awf_db_location_p) throws ServerCommunicationException,
			BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_local_db_location", new RFC_Argument[] {JrfcConverter.asAccString(awf_db_location_p)});
	}

	@Override
	public void setUpdateDcmDatabaseInformation(
			ClientSessionContext session_p, boolean awf_update_dbinfo_p)
			throws ServerCommunicationException, BusinessLogicException {

		// This flag is the value that isUpdateDcmDatabaseInformation reads back.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_update_dbinfo", new RFC_Argument[] {Acc_Boolean.getBoolean(awf_update_dbinfo_p)});
	}

	@Override
	public void setUpdateProcessRules(ClientSessionContext session_p,
			boolean awf_update_process_rules_p)
			throws ServerCommunicationException, BusinessLogicException {

		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_update_process_rules", new RFC_Argument[] {Acc_Boolean.getBoolean(awf_update_process_rules_p)});
	}

	@Override
	public void setUpdateReleasesAction(ClientSessionContext session_p,
			UpdateReleasesActionSetting awf_update_releases_action_p)
			throws ServerCommunicationException, BusinessLogicException {

		// The enum must not be null for the same reason as in setReceiveParallelChecking: its
		// attribute value is read before the call.
		AccentCaller.returnVoid(session_p, "api_dcm", "api_set_update_releases_action", new RFC_Argument[] {JrfcConverter.asAccString(awf_update_releases_action_p.getAttributeValue())});
	}

	@Override
	public boolean canDcmGenerate(ClientSessionContext session_p)
			throws ServerCommunicationException, BusinessLogicException {
		// Purpose: Gets whether DCM Generate Database can be performed.
		throw new UnsupportedOperationException("DcmUtilsImpl.canDcmGenerate not yet implemented");
	}

	@Override
	public ConvertObjectsToNewDatabaseIdentifierCmd getConvertObjectsToNewDcmDatabaseIdentifierCmd(
			ClientSessionContext session_p, String awf_current_database_identifier_p,
			String awf_new_database_identifier_p) {
		// Purpose: Gets the command to convert object identifiers from the existing DCM database
		//          identifier to a new value.
		throw new UnsupportedOperationException("DcmUtilsImpl.getConvertObjectsToNewDcmDatabaseIdentifierCmd not yet implemented");
	}

	@Override
	public DcmGenerateCmd getDcmGenerateCmd(ClientSessionContext session_p,
			String awf_request_string_p,
			String awf_package_destination_folder_p) {
		// Purpose: Gets the command to generate DCM transfer packages.
		throw new UnsupportedOperationException("DcmUtilsImpl.getDcmGenerateCmd not yet implemented");
	}

	@Override
	public DcmGeneratePreviewCmd getDcmGeneratePreviewCmd(
			ClientSessionContext session_p, String awf_request_string_p, String awf_package_destination_folder_p) {
		// Purpose: Gets the command to generate transfer package previews.
		throw new UnsupportedOperationException("DcmUtilsImpl.getDcmGeneratePreviewCmd not yet implemented");
	}

	@Override
	public DcmInitializeCmd getDcmInitializeCmd(ClientSessionContext session_p, String awf_database_identifier_p) {
		// Purpose: Gets the command to initialize DCM information in a database.
		throw new UnsupportedOperationException("DcmUtilsImpl.getDcmInitializeCmd not yet implemented");
	}

	@Override
	public DcmReceiveCmd getDcmReceiveCmd(ClientSessionContext session_p, String awf_database_id_p, String awf_autoreceive_option_p) {
		// Purpose: Gets the command to receive transfer packages.
		throw new UnsupportedOperationException("DcmUtilsImpl.getDcmReceiveCmd not yet implemented");
	}

	@Override
	public DcmReinitializeCmd getDcmReinitializeCmd(ClientSessionContext session_p) {
		throw new UnsupportedOperationException("DcmUtilsImpl.getDcmReinitializeCmd not yet implemented");
	}

	@Override
	public DcmTransferCmd getDcmTransferCmd(ClientSessionContext session_p,
			String awf_destination_database_id_p,
			String awf_package_destination_directory_p) {
		// Purpose: Get the command to generate and transfer transfer packages.
		throw new UnsupportedOperationException("DcmUtilsImpl.getDcmTransferCmd not yet implemented");
	}

	@Override
	public MarkTransferSetAndDatabaseAsUpToDateCmd getMarkTransferSetAndDatabaseAsUpToDateCmd(
			ClientSessionContext session_p, String awf_database_id_p,
			String awf_transfer_set_id_p) throws ServerCommunicationException,
			BusinessLogicException {
		// Purpose: Gets the command to mark a transfer set and database as up to date.
		throw new UnsupportedOperationException("DcmUtilsImpl.getMarkTransferSetAndDatabaseAsUpToDateCmd not yet implemented");
	}

	@Override
	public ModifyDcmDelimiterCmd getModifyDcmDelimiterCmd(
			ClientSessionContext session_p, String awf_new_dcm_delimiter_p)  {
		// Purpose: Gets the command to configure a new DCM delimiter for the server.
		throw new UnsupportedOperationException("DcmUtilsImpl.getModifyDcmDelimiterCmd not yet implemented");
	}

	@Override
	public TransferPackageLocator getTransferPackageLocator(
			String awf_source_database_id_p, String awf_destination_database_id_p,
			String awf_transfer_set_id_p, String awf_objects_database_id_p) {
		// Purpose: Gets a transfer package locator from specified locator parameters.
		throw new UnsupportedOperationException("DcmUtilsImpl.getTransferPackageLocator not yet implemented");
	}

	@Override
	public String getEventSummary(ClientSessionContext session_p, String directory, FileReceiveService file_receiver_p, int internal_event_id_p)
			throws ServerCommunicationException, BusinessLogicException {
		// First step: a remote call returns the server path of the event summary wrapped in a
		// File.
		File event = getEventSummary(session_p, internal_event_id_p);
		// Second step: the file at that path is streamed to the receiver under the given
		// directory, and its destination name is what this overload returns.
		String res = copyFileFromServerToClient(session_p, directory,
				file_receiver_p, event);
		return res;
	}


	@Override
	public String getEventMessages(ClientSessionContext session_p, String directory, FileReceiveService file_receiver_p, int internal_event_id_p)
			throws ServerCommunicationException, BusinessLogicException {
		// Mirrors the summary overload above, using the messages path instead.
		File event = getEventMessages(session_p, internal_event_id_p);
		String res = copyFileFromServerToClient(session_p, directory,
				file_receiver_p, event);
		return res;
	}

	/**
	 * Copies transferfile from server to client.
	 * @return name of the copied file. Empty string if the source file does not exist
	 */
	private String copyFileFromServerToClient(ClientSessionContext session_p,
			String directory, FileReceiveService file_receiver_p, File transferFile)
			throws ServerCommunicationException {
		// res stays empty unless the copy completes, which is how the method signals a missing
		// source file without throwing.
		String res = "" ;
		// The existence check runs on the local file system, because transferFile is only the
		// server-supplied path string wrapped in a File.
		if (transferFile.exists()) {
			// Plain concatenation, so directory must already end in a separator: "out/" plus
			// "summary.txt" gives "out/summary.txt", while "out" would give "outsummary.txt".
			final String destination = directory +transferFile.getName();
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(transferFile);
				// The file description is built from the destination, the session user name and
				// the current time; the open stream is handed to sendFile and closed in the
				// finally block.
				file_receiver_p.sendFile(FileTransferUtils.createFileIno(destination,
						session_p.getUsername(), new Date()), fis);
			} catch (ServiceException ex) {
				// Service failures are rethrown as ServerCommunicationException, the only checked
				// exception this method declares.
				throw new ServerCommunicationException(ex);
			} catch (IOException e) {
				// I/O failures are wrapped in a CcmError carrying the message in all three string
				// arrays. This includes the file vanishing between exists() and opening, which
				// raises FileNotFoundException, an IOException.
				throw new ServerCommunicationException(
						new CcmError(UtilErrorDef.GENERIC_IO_ERROR,
								new String[] {e.getMessage() },
								new String[] {e.getMessage() },
								new String[] {e.getMessage() }
				));
			} finally {

				// fis is still null if the constructor threw, so close is only tried on a stream
				// that was actually opened.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException io) {
						// Close failures are ignored
					}
				}
			}
			// Reached only when sendFile returned without throwing, so a non-empty result means
			// the transfer call completed.
			res = destination;
		}
		return res;
	}

    public List<Date> getGenerateTimes(ClientSessionContext clientSessionContext, String directory, String fromDatabaseId) throws ServerCommunicationException, BusinessLogicException {
        // The directory and source database id are sent as two strings in that order, and
        // AccentCaller converts the reply into a list of dates.
        return AccentCaller
                .returnDateList(clientSessionContext, "api_dcm", "api_get_generate_times",
                        new RFC_Argument[] {JrfcConverter.asAccString(directory), JrfcConverter.asAccString(fromDatabaseId) });
    }

    public String getDefaultGenerateDirectory(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnString(clientSessionContext, "api_dcm", "api_get_default_generate_directory", RFC_Argument.NO_ARGUMENTS);
    }

    /**
     * Also used by getValidToStates as the source of its map keys.
     */
    public List<String> getValidFromStates(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        return AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_valid_from_states", RFC_Argument.NO_ARGUMENTS);
    }

    public Map<String, List<String>> getValidToStates(ClientSessionContext clientSessionContext) throws ServerCommunicationException, BusinessLogicException {
        // A HashMap, so iterating the result does not keep the order in which getValidFromStates
        // returned the states.
        Map<String, List<String>> stateMap = new HashMap<String, List<String>>();
        // Each from-state costs one more remote call: three from-states make four calls in total,
        // one for the list and three for their to-states.
        for (String fromState : getValidFromStates(clientSessionContext)) {
            List<String> states = AccentCaller.returnStringList(clientSessionContext, "api_dcm", "api_get_valid_to_states",
                    new RFC_Argument[] { JrfcConverter.asAccString(fromState) });
            // If a from-state appeared twice, it would be fetched twice and the later list would
            // replace the earlier one under the same key.
            stateMap.put(fromState, states);
        }
        return stateMap;
    }
}
