/*
 * Modifies a list of tasks on the server in one collection call and can link each modified task to
 * a change request. Setters only record values: attribute values, the change request and the
 * return attributes go into the helper cmdImpl, while the task list and the description replace
 * flag go into the serializable parameters. executeImpl wraps both in a ServerCall and hands it to
 * serverSide.callOnServer. On the server, the call checks that the change request accepts
 * associated tasks, packs the arguments for api_modify_tasks and then relates each returned task
 * to the change request. execute reduces the result to a single task when exactly one task was
 * passed in.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.helper.MiscAttributesInfo;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.objectapi.helper.RelationshipType;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Version(value = "%full_filespec: TaskModifyCmdImpl.java,J#12:java:BJ#1 %")
public class TaskModifyCmdImpl extends StoppableProgressingMessagingCmd implements TaskModifyCmd {

	public static final long serialVersionUID = 1L;

    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	/**
	 * Serves only as a holder for attribute values, the change request and return attributes; its
	 * own execute and executeImpl throw UnsupportedOperationException, so it must never be run as
	 * a command itself.
	 */
	private TaskCmdImpl cmdImpl = new TaskModifyCmdImpl.CreateTaskCmdImpl();

	/**
	 * Serialization delegate holding external byval semantics
	 */
    private final static class SerializedParameters implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * The constructor replaces this default with the caller's list. That list is sent as the
		 * first RFC argument and is also passed to returnCollectionOperationResultsCancellable,
		 * together with the session id.
		 */
		private List<? extends Task> tasks = new ArrayList<Task>();
		/**
		 * Defaults to false, which means append. Only setDescription changes it, and it is sent as
		 * one boolean for the whole call.
		 */
		private boolean replace;
	}

	/**
	 * ServerCall receives this same object by reference, so every setter called before execution
	 * is reflected in what is sent.
	 */
	private SerializedParameters parameters = new SerializedParameters();


	/**
	 *
	 * @param context Session the command will be executed relative to.
	 * @param tasks Tasks to be modified
	 * @param serverSide Server side callable executor
	 * @param locator Locator on IPC level 
	 */
	public TaskModifyCmdImpl(ClientSessionContext context, List<? extends Task> tasks, ServerSideExecutor serverSide
		,RemoteSessionLocator locator) {
		super(locator);
		this.context = context;
		this.serverSide = serverSide;
		parameters.tasks = tasks;
		// These nine names, in this order, are the same ones ServerCall reads with
		// getWellKnownAttributeValueString to build the RFC arguments. Adding a known attribute
		// therefore means changing this list, the argument array and the server signature
		// together.
		List<String> knownAttributeNames = new ArrayList<String>(9);
		knownAttributeNames
		.add("task_synopsis");
		knownAttributeNames
		.add("task_description");
		knownAttributeNames
		.add("resolver");
		knownAttributeNames
		.add("release");
		knownAttributeNames
		.add("priority");
		knownAttributeNames
		.add("platform");
		knownAttributeNames
		.add("task_subsys");
		knownAttributeNames
		.add("est_duration");
		knownAttributeNames
		.add("est_completion_date");
		cmdImpl.addKnownAttributeNames(knownAttributeNames);
                
	}

	/**
	 * Remote callable executed on the server for the session described by a context
	 *
	 */
	static private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		/**
		 * Serial version unique id
		 */
		private static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final SerializedParameters parameters;
		private final SessionLocator.SessionId sessionId;
		private TaskCmdImpl cmdImpl;

		public ServerCall(ClientSessionContext context, TaskCmdImpl cmdImpl,
				SerializedParameters parameters,
				RemoteProgressListener progressListener,
				RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super (progressListener, messageListener);
			this.context = context;
			this.cmdImpl = cmdImpl;
			this.parameters = parameters;
			this.sessionId = sessionId;
		}

		/**
		 * call body
		 */
		public Object call(String progressLabel, Integer progressId, Integer messageId) throws BusinessLogicException, ServerCommunicationException {
			// The check runs before anything is sent to the server. When it fails, the listeners
			// registered under progressId and messageId are force-closed before
			// AssociationException is thrown, because the modify call that would use them is never
			// made.
			if (cmdImpl.changeRequest != null) {
				if (!cmdImpl.changeRequest.canRelateTask(context, RelationshipType.ASSOCIATED_TASK)) {
					AccentCallbackManager.getInstance().forceListenerClose(progressId);
					AccentCallbackManager.getInstance().forceListenerClose(messageId);
					throw new AssociationException(new CcmError(ProductAPIErrors.TASK_ADD_TO_CR_FAILED, null, new String[] {AccentErrorHelper.getAccentMarkedString("Change request number '" + cmdImpl.changeRequest.getChangeRequestNumber(context) + "' cannot be associated with a task.")}, null));
				}
			}
			// Splits the attributes that are not well known into parallel name, value and type
			// arrays. These go out as three consecutive arguments, so their lengths and order must
			// stay aligned.
			MiscAttributesInfo mai = new MiscAttributesInfo(cmdImpl.getMiscAttributes());

		// Return attribute names are normalized with their types and sent as one string array.
		List nsa = AccentCaller.getNormalizedAttributesWithType(cmdImpl.returnAttributes);
		// The arguments are positional for api_modify_tasks: the tasks, the nine well-known values
		// in constructor order, the replace flag, the return attributes, the misc names, values
		// and types, the progress label, the progress id and the message id. Reordering any entry
		// breaks the call.
		RFC_Argument[] args = new RFC_Argument[] {
				JrfcConverter.asCvArray(parameters.tasks)
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("task_synopsis"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("task_description"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("resolver"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("release"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("priority"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("platform"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("task_subsys"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("est_duration"))
		,JrfcConverter.asAccString(cmdImpl.getWellKnownAttributeValueString("est_completion_date")),
				Acc_Boolean.getBoolean(parameters.replace),
				JrfcConverter.asAccStringArray(nsa),
				new Acc_StringArray(mai.getMiscAttributeNames()),
				new Acc_StringArray(mai.getMiscAttributeValues()),
				new Acc_StringArray(mai.getMiscAttributeTypes()),
				JrfcConverter.asAccString(progressLabel),
				new Acc_Integer(progressId),
				new Acc_Integer(messageId)};

		// Tasks are related to the change request only after the modification returns. If
		// relateTask fails partway, the modifications and any earlier relations have already taken
		// effect.
		List<Task> results = AccentCaller.returnCollectionOperationResultsCancellable(context, "api_obj_collection", "api_modify_tasks", args, parameters.tasks, sessionId);
		if ((cmdImpl.changeRequest != null)) {
			for (Iterator<Task> tit = results.iterator(); tit.hasNext();) {
				cmdImpl.changeRequest.relateTask(context, tit.next(), RelationshipType.ASSOCIATED_TASK);
			}
		}
			return results;
		}
		
	}

	/* Progressing and messaging call interface implementation */
	@Override
	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// A new callable is built on each execution, so it carries whatever cmdImpl and parameters
		// hold at that moment.
		ServerCall callable = new ServerCall(context, cmdImpl, parameters, progressListener, messageListener, sessionId);
		return serverSide.callOnServer(callable);
	}

	/**
	 * The reduction depends on the size of the input list, not of the result. With one task the
	 * first element of the result is returned; with three tasks null is returned, and callers must
	 * use executeReturnList instead.
	 */
	public Task execute() throws BusinessLogicException, ServerCommunicationException {
		List<Task> modified = executeReturnList();
		if (CollectionUtils.isSingleTon(parameters.tasks)) {
			return modified.get(0);
		} else {
			return null;
		}
	}
	/**
	 * result starts as an empty list. If a CollectionOperationException reaches the catch block
	 * and the helper call returns normally, that empty list is returned.
	 */
	public List<Task> executeReturnList() throws BusinessLogicException, ServerCommunicationException {
		List<Task> result = new ArrayList<Task>();
		try {
			result = (List<Task>) executeTemplate();
		} catch (CollectionOperationException coe) {
			CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(coe, parameters.tasks);
		}
		return result;
	}

	/**
	 * Only AttributeMode.Replace sets the flag. Any other mode, including null, leaves it false,
	 * which means append.
	 */
	public TaskModifyCmd setDescription(String text, AttributeMode replaceOrAppend) {
		cmdImpl.setDescription(text);
		parameters.replace = (replaceOrAppend == AttributeMode.Replace);
		return this;
	}
	/**
	 * Passes Append, so calling this after setDescription(text, Replace) sets the flag back to
	 * false.
	 */
	public TaskModifyCmd setDescription(String text) {
		return setDescription(text, AttributeMode.Append);
	}
	public TaskModifyCmd setPlatform(String platform) {
		cmdImpl.setPlatform(platform);
		return this;
	}
	public TaskModifyCmd setPriority(String priority) {
		cmdImpl.setPriority(priority);
		return this;
	}
	public TaskModifyCmd setRelease(String release) {
		cmdImpl.setRelease(release);
		return this;
	}
	public TaskModifyCmd setResolver(String login) {
		cmdImpl.setResolver(login);
		return this;
	}
	public TaskModifyCmd setSubsystem(String subsystem) {
		cmdImpl.setSubsystem(subsystem);
		return this;
	}
	public TaskModifyCmd setSynopsis(String text) {
		cmdImpl.setSynopsis(text);
		return this;
	}
	public TaskModifyCmd setChangeRequest(ChangeRequest change_request) {
		cmdImpl.setChangeRequest(change_request);
		return this;
	}
	public TaskModifyCmd setReturnAttributes(Collection<String> returnAttributes) {
		cmdImpl.setReturnAttributes(returnAttributes);
		return this;
	}


	private static class CreateTaskCmdImpl extends TaskCmdImpl {

		public static final long serialVersionUID = 1L;

		@Override
		protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
			throw new UnsupportedOperationException(
		        "CreateTaskCmdImpl.executeImpl not yet implemented");
		}

		@Override
		public Task execute() throws BusinessLogicException, ServerCommunicationException {
			throw new UnsupportedOperationException(
		        "CreateTaskCmdImpl.execute not yet implemented");
		}		
	}
        
    
    /* 
     * Defines a standard attribute to be set.
     * @see com.torlavex.cm.objectapi.command.TaskModifyCmd#setAttribute(com.torlavex.cm.objectapi.helper.Attribute)
     */
    
    public TaskModifyCmd setAttribute(Attribute attribute){
        // These setters only record values in cmdImpl; nothing reaches the server until
        // executeReturnList runs.
        cmdImpl.setAttribute(attribute);
        return this;
    }
    
    public TaskModifyCmd setAttributeString(String name, String value){
        cmdImpl.setAttributeString(name,value);
        return this;
    }

    public TaskModifyCmd setAttributes(Collection<? extends Attribute> attributes){
        cmdImpl.setAttributes(attributes);
        return this;
    }
}
