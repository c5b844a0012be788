/*
 * Exposes a server-side DCM database definition through typed getters, each reading one named
 * attribute with the caller's session context through the inherited getAttributeAsString or
 * getAttribute. String getters return the attribute value as it is. Enum getters pass the
 * attribute string to valueOfAttribute. Boolean getters treat a missing attribute as false.
 * getDcmDatabaseInformation makes a separate remote call that passes this object as a cv argument
 * and returns the server's information bundle.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.CmObjectImpl;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

/**
 * A reference to a Dcm database definition.
 */
@Version("%full_filespec: DcmDatabaseDefinitionImpl.java,14:java:J#1 %")
public class DcmDatabaseDefinitionImpl extends CmObjectImpl implements DcmDatabaseDefinition {

	/**
	 * Wraps a serialized server-side object; the superclass keeps it and answers the attribute
	 * lookups made by every getter below.
	 */
	public DcmDatabaseDefinitionImpl(Object serializedObject) {
		super(serializedObject);
	}

	@Override
	public String getAdminInfo(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		return getAttributeAsString(context, "admin_info");
	}

	@Override
	public String getCcmHome(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		return getAttributeAsString(context, "ccm_home");
	}

	@Override
	public DcmDatabaseInformation getDcmDatabaseInformation(ClientSessionContext context) throws
			ServerCommunicationException, BusinessLogicException {

		// Costs one server round trip per call. The "api_get_dcm_db_info_from_cv" function in
		// "api_dcm" receives this object as its only argument, and AccentCaller builds the result
		// from the reply, not from the per-attribute getters in this class.
		return AccentCaller.returnDcmDatabaseInformation(
			context,
			"api_dcm",
			"api_get_dcm_db_info_from_cv",
			new RFC_Argument[]{JrfcConverter.asCv(this)});
	}


	@Override
	public String getDescription(ClientSessionContext context)
	throws ServerCommunicationException, BusinessLogicException {

		return getAttributeAsString(context, "description");
	}

	@Override
	public String getHost(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		return getAttributeAsString(context, "host");
	}

	@Override
	public String getId(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		// The server attribute is "db_id", not "id"; the attribute-name strings in this class must
		// match the server's names exactly, or the lookup finds a different attribute or none.
		return getAttributeAsString(context, "db_id");
	}

	@Override
	public String getLocation(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		return getAttributeAsString(context, "location");
	}

	@Override
	public DcmDatabaseInformation.DcmOperatingSystem getOperatingSystem(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		// Unlike DcmDatabaseInformationImpl, no blank check is made here, so whatever string comes
		// back, including null, goes straight to valueOfAttribute.
		return DcmDatabaseInformation.DcmOperatingSystem.valueOfAttribute(
			getAttributeAsString(context, "os"));
	}

	@Override
	public String getPath(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		// "db_path" and "xfer_path" are the same names the modify command registers, so changing
		// one here means changing both.
		return getAttributeAsString(context, "db_path");
	}

	@Override
	public DcmDatabaseInformation.TransferMode getTransferMode(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		// Same conversion pattern as getOperatingSystem, applied to the "transfer_mode" string.
		return DcmDatabaseInformation.TransferMode.valueOfAttribute(
			getAttributeAsString(context, "transfer_mode"));
	}

	@Override
	public String getTransferPath(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		return getAttributeAsString(context, "xfer_path");
	}

	@Override
	public boolean isAsynchronousReceive(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		// A missing attribute yields false rather than an error. A present one must be an
		// AttributeBoolean, or the cast throws ClassCastException. The five boolean getters that
		// follow repeat this with their own attribute names.
		Attribute attr = getAttribute(context, "receive_async");
		return (attr == null? false: ((AttributeBoolean) attr).getBooleanValue());
	}

	@Override
	public boolean isAutomaticReceive(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		Attribute attr = getAttribute(context, "auto_receive");
		return (attr == null? false: ((AttributeBoolean) attr).getBooleanValue());
	}

	@Override
	public boolean isCompressed(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		Attribute attr = getAttribute(context, "zip");
		return (attr == null? false: ((AttributeBoolean) attr).getBooleanValue());
	}

	@Override
	public boolean isGenerateAllowed(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		Attribute attr = getAttribute(context, "generate_allowed");
		return (attr == null? false: ((AttributeBoolean) attr).getBooleanValue());
	}

	@Override
	public boolean isHandoverAllowed(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		Attribute attr = getAttribute(context, "handover_allowed");
		return (attr == null? false: ((AttributeBoolean) attr).getBooleanValue());
	}

	@Override
	public boolean isHidden(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException {

		Attribute attr = getAttribute(context, "hidden");
		return (attr == null? false: ((AttributeBoolean) attr).getBooleanValue());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DcmDatabaseDefinitionModifyCmd getDcmDatabaseDefinitionModifyCmd(
		ClientSessionContext context) {
		throw new UnsupportedOperationException("DcmDatabaseDefinitionImpl.getDcmDatabaseDefinitionModifyCmd not yet implemented");
	}
}
