/*
 * A single place to get object identification commands: each getter returns a command for one kind
 * of object, bound to the session context it is given. Beside them, two calls read the data that
 * object specifications are parsed with from the server. One returns the whole helper data object;
 * the other returns the client's part as a map of strings by key. Only those two declare the
 * server-communication and business-logic exceptions; the command getters declare no checked
 * exceptions.
 */
package com.torlavex.cm.objectapi.ois;

import java.util.Map;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.internal.objectapi.ois.OisServerHelperData;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ois.command.BaselineIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ChangeRequestIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ControlledObjectWithContextIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.DcmDatabaseDefinitionIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.FolderIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.FolderTemplateIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ProcessIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ProcessRuleIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ProjectGroupingIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ProjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ReleaseIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.TaskIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.TransferSetIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.VersionedObjectIdentificationCmd;

/**
 * This is the factory for ObjectIdentification commands.
 */
@Version("%full_filespec: ObjectIdentificationUtils.java,6:java:BJ#1 %")
public interface ObjectIdentificationUtils
{
	/**
	 * Each getter from here through the database definition one takes only the session context and
	 * declares no checked exceptions, so any failure while building a command reaches the caller
	 * unchecked.
	 */
	ControlledObjectIdentificationCmd getControlledObjectIdentificationCmd(ClientSessionContext context);

	ControlledObjectWithContextIdentificationCmd getControlledObjectWithContextIdentificationCmd(ClientSessionContext context);

	VersionedObjectIdentificationCmd getVersionedObjectIdentificationCmd(ClientSessionContext context);

	ProjectIdentificationCmd getProjectIdentificationCmd(ClientSessionContext context);

	TaskIdentificationCmd getTaskIdentificationCmd(ClientSessionContext context);

	ChangeRequestIdentificationCmd getChangeRequestIdentificationCmd(ClientSessionContext context);

	FolderIdentificationCmd getFolderIdentificationCmd(ClientSessionContext context);

	FolderTemplateIdentificationCmd getFolderTemplateIdentificationCmd(ClientSessionContext context);

	ProjectGroupingIdentificationCmd getProjectGroupingIdentificationCmd(ClientSessionContext context);

	BaselineIdentificationCmd getBaselineIdentificationCmd(ClientSessionContext context);

	ReleaseIdentificationCmd getReleaseIdentificationCmd(ClientSessionContext context);

	ProcessRuleIdentificationCmd getProcessRuleIdentificationCmd(ClientSessionContext context);

	ProcessIdentificationCmd getProcessIdentificationCmd(ClientSessionContext context);

	TransferSetIdentificationCmd getTransferSetIdentificationCmd(ClientSessionContext context);

	/**
	 * Because the helper data below is read from the server on each call, a caller parsing many
	 * specifications can fetch it once and reuse it.
	 */
	DcmDatabaseDefinitionIdentificationCmd getDcmDatabaseDefinitionIdentificationCmd(ClientSessionContext context);

	/**
	 * The delimiters, prefixes and per-type rules that object specifications are parsed with, as
	 * the server knows them. Read from the server on every call.
	 */
	OisServerHelperData getOisServerHelperData(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException;

	/**
	 * The part of the server helper data that the client parses specifications with, by key.
	 */
	Map<String, String> getOisClientHelperDataMap(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException;
}
