/*
 * Creates the client-side objects that identify controlled objects from their specifications, with
 * one factory method for each kind of object the public ObjectIdentificationUtils interface
 * offers. Each command factory joins the caller's ClientSessionContext with the session locator
 * and server-side executor from InternalCmRoot, and returns the command typed as its public
 * interface so callers never see the implementation class. The class keeps no state of its own, so
 * one instance can serve any number of sessions. Two further methods handle the server helper
 * data: one builds it, and the other reads its client-side map of strings.
 */
package com.torlavex.cm.internal.objectapi.ois;

import java.util.Map;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ois.command.BaselineIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ChangeRequestIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ControlledObjectWithContextIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.DcmDatabaseDefinitionIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.FolderIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.FolderTemplateIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ProcessIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ProcessRuleIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ProjectGroupingIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ProjectIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.ReleaseIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.TaskIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.TransferSetIdentificationCmdImpl;
import com.torlavex.cm.internal.objectapi.ois.command.VersionedObjectIdentificationCmdImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ois.ObjectIdentificationUtils;
import com.torlavex.cm.objectapi.ois.command.BaselineIdentificationCmd;
import com.torlavex.cm.objectapi.ois.command.ChangeRequestIdentificationCmd;
import com.torlavex.cm.objectapi.ois.ControlledObjectIdentificationCmd;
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
 * Client services implementation of object identification utilities.
 *
 */
@Version ("%full_filespec: ObjectIdentificationUtilsClientServices.java,3:java:J#1 %")
public class ObjectIdentificationUtilsClientServices implements ObjectIdentificationUtils {

	// Each getter builds a new command on every call, and nothing is cached or shared between
	// callers. The context is passed on as given, with no null check here. The session locator and
	// server-side executor are fetched from InternalCmRoot at call time rather than held in a
	// field.
	public ControlledObjectIdentificationCmd getControlledObjectIdentificationCmd(ClientSessionContext context) {
		// The argument order is context, session locator, executor, and every factory method here
		// uses that same order. A new identification type should follow it.
		return new ControlledObjectIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	// Every method here implements ObjectIdentificationUtils, so a new identification type needs a
	// matching method on that interface as well as a factory here.
	public ControlledObjectWithContextIdentificationCmd getControlledObjectWithContextIdentificationCmd(ClientSessionContext context) {
		// Both implementations come from the command subpackage except
		// ControlledObjectIdentificationCmdImpl, which is not imported and so lives in this
		// package. A rename or move of either class must keep that distinction in mind.
		return new ControlledObjectWithContextIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	// Callers receive only the VersionedObjectIdentificationCmd interface, so the implementation
	// class can be swapped here without touching any caller.
	public VersionedObjectIdentificationCmd getVersionedObjectIdentificationCmd(ClientSessionContext context) {
		return new VersionedObjectIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}

	public ProjectIdentificationCmd getProjectIdentificationCmd(ClientSessionContext context) {
		return new ProjectIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	public ProjectGroupingIdentificationCmd getProjectGroupingIdentificationCmd(ClientSessionContext context) {
		return new ProjectGroupingIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}

	// None of the command factories declares a checked exception. A failure while building the
	// command can therefore reach the caller only as a runtime exception.
	public TaskIdentificationCmd getTaskIdentificationCmd(ClientSessionContext context) {
		return new TaskIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}	
	
	public FolderIdentificationCmd getFolderIdentificationCmd(ClientSessionContext context) {
		return new FolderIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}

	public FolderTemplateIdentificationCmd getFolderTemplateIdentificationCmd(ClientSessionContext context) {
		return new FolderTemplateIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	public ReleaseIdentificationCmd getReleaseIdentificationCmd(ClientSessionContext context) {
		return new ReleaseIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}

	public ProcessIdentificationCmd getProcessIdentificationCmd(ClientSessionContext context) {
		return new ProcessIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	public ProcessRuleIdentificationCmd getProcessRuleIdentificationCmd(ClientSessionContext context) {
		return new ProcessRuleIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	public ChangeRequestIdentificationCmd getChangeRequestIdentificationCmd(ClientSessionContext context) {
		return new ChangeRequestIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	public BaselineIdentificationCmd getBaselineIdentificationCmd(ClientSessionContext context) {
		return new BaselineIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	// Built in the same way as the other commands. The database-definition command still needs the
	// session locator even though it targets a different kind of object.
	public DcmDatabaseDefinitionIdentificationCmd getDcmDatabaseDefinitionIdentificationCmd(ClientSessionContext context) {
		return new DcmDatabaseDefinitionIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}
	
	public TransferSetIdentificationCmd getTransferSetIdentificationCmd(ClientSessionContext context) {
		return new TransferSetIdentificationCmdImpl(context, InternalCmRoot.sessionLocator(), InternalCmRoot.serverSideExecutor());
	}

	// Unlike the command factories, this gets no session locator, only the context and the
	// executor. It is also the first method here to declare ServerCommunicationException and
	// BusinessLogicException, so it can fail with a checked error where a command factory cannot.
	public OisServerHelperData getOisServerHelperData(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		// The helper-data object is built anew on every call and is typed as OisServerHelperData.
		// A caller that needs it more than once should keep the returned instance instead of
		// calling again.
		return new OisServerHelperDataImpl(context, InternalCmRoot.serverSideExecutor());
	}

	// The map keys and values are strings, exactly as getOisClientHelperData returns them. This
	// method adds no conversion or filtering of its own.
	public Map<String, String> getOisClientHelperDataMap(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		// Goes through getOisServerHelperData, so each call builds a fresh helper-data object
		// before reading its client map, and nothing is cached between calls. Either of the two
		// declared exceptions from that step passes straight through to the caller.
		return getOisServerHelperData(context).getOisClientHelperData();
	}
}
