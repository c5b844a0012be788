/*
 * Looks up DCM database definitions and their information on the server, either by id or by query.
 * Each method packs its inputs as RFC arguments for a function in the "api_dcm" module. The class
 * holds no state, so every call is an independent remote request.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinitionUtils;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;

import java.util.Collection;
import java.util.List;

/**
 * A helper class that helps obtain DCM database definition objects on the server side.
 */
@Version("%full_filespec: DcmDatabaseDefinitionUtilsImpl.java,J#2:java:BJ#1 %")
public class DcmDatabaseDefinitionUtilsImpl implements DcmDatabaseDefinitionUtils {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DcmDatabaseDefinition getDcmDatabaseDefinition(
		ClientSessionContext context,
		String dbId,
		Collection<String> attributeNames)
	throws BusinessLogicException, ServerCommunicationException {

		// Names are normalized with their types; the resulting list is sent as the second argument
		// and passed again to returnControlledObject.
		List naats =
			AccentCaller.getNormalizedAttributesWithType(attributeNames);

		RFC_Argument[] args = new RFC_Argument[] {
			JrfcConverter.asAccString(dbId),
			JrfcConverter.asAccStringArray(naats)};

		// The dbId string goes first and the attribute list second, matching the parameter order
		// of "get_dcm_database_definition".
		return (DcmDatabaseDefinition) AccentCaller.returnControlledObject(
			context,
			"api_dcm",
			"get_dcm_database_definition",
			args,
			null,
			naats);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DcmDatabaseInformation getDcmDatabaseInformation(
		ClientSessionContext context, String dbId)
	throws BusinessLogicException, ServerCommunicationException {

		RFC_Argument[] args = new RFC_Argument[] {
			JrfcConverter.asAccString(dbId)};

		// Same kind of result as DcmDatabaseDefinitionImpl.getDcmDatabaseInformation, but looked
		// up from an id string instead of from a definition object.
		return AccentCaller.returnDcmDatabaseInformation(
			context, "api_dcm", "api_get_dcm_db_info_from_dbid", args);
	}

	@Override
	public List<DcmDatabaseInformation> queryDcmDatabaseInformation(
		ClientSessionContext context,
		DcmDatabaseDefinitionQuery query)
	throws BusinessLogicException, ServerCommunicationException {

		RFC_Argument[] args = new RFC_Argument[] {
			JrfcConverter.asAccQuery(query)};

		// The whole query is converted into one argument, and the reply is turned into a list of
		// information objects.
		return AccentCaller.returnDcmDatabaseInformationList(
			context, "api_dcm", "api_query_dcm_db_info", args);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DcmDatabaseDefinitionCreateCmd getDcmDatabaseDefinitionCreateCmd(
		ClientSessionContext context, String dbId) {
		throw new UnsupportedOperationException("DcmDatabaseDefinitionUtilsImpl.getDcmDatabaseDefinitionCreateCmd not yet implemented");
	}
}
