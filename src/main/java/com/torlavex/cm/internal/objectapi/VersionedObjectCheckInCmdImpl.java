/*
 * Runs a check-in of a list of versioned objects as a stoppable command. The setters fill a
 * serializable OptionalParameters holder and return this for chaining, so they must be called
 * before execute. execute runs the inherited executeTemplate, which reaches executeImpl with
 * progress and message listeners and a session id. executeImpl packs the context, objects and
 * options into a serializable ServerCall and hands it to the ServerSideExecutor, and ServerCall
 * sends everything in one cancellable collection-operation call. A CollectionOperationException is
 * passed with the object list to CollectionOperationCommandUtils; if that helper returns, execute
 * completes without an error.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Command implementation for checking in versioned objects to a project.
 * 
 */
@Version("%full_filespec: VersionedObjectCheckInCmdImpl.java,J#9:java:BJ#1 %")
public class VersionedObjectCheckInCmdImpl extends StoppableProgressingMessagingCmd implements VersionedObjectCheckInCmd {

	public static final long serialVersionUID = 1L;

	/**
	 * Optional parameters. Optional parameters are initialized to a valid
	 * default.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		@com.torlavex.cm.annotations.SuppressWarnings
		private Task task;
		private String state;
		/**
		 * Defaults: replace is false and isStatic is true until a setter changes them, while task,
		 * state and comment stay null and are sent as null.
		 */
		private boolean replace = false;
		private String comment;
		private boolean isStatic = true;
	}

	/** Persistent state **/
	private ClientSessionContext context;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;

	/**
	 * The empty default is overwritten by the constructor, which stores the caller's list
	 * reference directly.
	 */
	private List<? extends VersionedObject> versionedObjects = Collections.emptyList();

	/**
	 * Each command has one options instance, and executeImpl hands this same instance to
	 * ServerCall, so the server sees the values set before execute.
	 */
	private OptionalParameters optionals = new OptionalParameters();

	/**
	 * Constructor that takes required parameters. The command object will be
	 * stoppable.
	 * 
	 * @param context
	 * @param versionedObjects
	 * @param serverSide
	 * @param rsl
	 */
	public VersionedObjectCheckInCmdImpl(final ClientSessionContext context,
			final List<? extends VersionedObject> versionedObjects, final ServerSideExecutor serverSide,
			RemoteSessionLocator rsl) {
		super(rsl);
		this.context = context;
		this.serverSide = serverSide;
		this.versionedObjects = versionedObjects;
	}

	/**
	 * Serializable callable that carries every input the server call needs: context, objects,
	 * options and session id, with no reference back to the command.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		public static final long serialVersionUID = 1L;

		private final ClientSessionContext context;

		private final OptionalParameters optionals;

		private List<? extends VersionedObject> versionedObjects = Collections.emptyList();

		private final SessionLocator.SessionId sid;

		public ServerCall(final ClientSessionContext context,
				final List<? extends VersionedObject> versionedObjects,
                final OptionalParameters optionals, final RemoteProgressListener progLst,
				final RemoteMessageListener msgLst, final SessionLocator.SessionId sid) {

			super(progLst, msgLst);
			this.context = context;
			this.versionedObjects = versionedObjects;
			this.optionals = optionals;
			this.sid = sid;
		}

		@Override
		public Object call(String eventId, Integer pollingInterval, Integer numberOfPoll)
				throws BusinessLogicException, ServerCommunicationException {

			// Check-in has no caller-chosen attributes, so a null collection is normalized and the
			// result is still sent, because the remote method expects an attribute argument in
			// that position.
			List finalAttrsToReturn = AccentCaller.getNormalizedAttributesWithType(null);
			// Positional order for api_checkin_versioned_objects: objects, task, state, comment,
			// replace flag, attributes, event id, polling interval, poll count, isStatic flag.
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asCvArray((Collection) versionedObjects), JrfcConverter.asCv(optionals.task),
					JrfcConverter.asAccString(optionals.state), JrfcConverter.asAccString(optionals.comment),
					Acc_Boolean.getBoolean(optionals.replace), JrfcConverter.asAccStringArray(finalAttrsToReturn),
					JrfcConverter.asAccString(eventId), new Acc_Integer(pollingInterval),
					new Acc_Integer(numberOfPoll), Acc_Boolean.getBoolean(optionals.isStatic), 
			};
			// The object list and session id are also given to the cancellable call; nothing is
			// returned from it, so call returns null.
			AccentCaller.returnVoidCollectionOperationCancellable(context, "api_obj_collection",
					"api_checkin_versioned_objects", args, versionedObjects, sid);
			return null;
		}

	}

	@Override
	protected Object executeImpl(final RemoteProgressListener progLst, final RemoteMessageListener msgLst,
			final SessionLocator.SessionId sid) throws BusinessLogicException, ServerCommunicationException, RemoteException {

		// Any result of the ServerCall is discarded, and executeImpl returns null because check-in
		// yields no objects.
		this.serverSide.callOnServer(new ServerCall(context, versionedObjects, optionals, progLst, msgLst, sid));
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void execute() throws BusinessLogicException, ServerCommunicationException {
        try {
		executeTemplate();
        } catch (CollectionOperationException e) {
            // Only a CollectionOperationException is caught; other exceptions from executeTemplate
            // propagate unchanged.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, versionedObjects);
        }
    }

    @Override
    public VersionedObjectCheckInCmd setTask(Task task) {
        this.optionals.task = task;
        return this;
    }

	@Override
	public VersionedObjectCheckInCmd setComment(String comment, AttributeMode mode) {
		this.optionals.comment = comment;
		// Any mode other than Replace, including null, sets replace to false.
		this.optionals.replace = mode == AttributeMode.Replace;
		return this;
	}

	@Override
	public VersionedObjectCheckInCmd setComment(String comment) {
		// The one-argument form always uses Append, so replace ends up false.
		return setComment(comment, AttributeMode.Append);
	}

	@Override
	public VersionedObjectCheckInCmd setState(String state) {
		this.optionals.state = state;
		return this;
	}

    @Override
    public VersionedObjectCheckInCmd setDefaultStateStatic(boolean isStatic) {
        this.optionals.isStatic = isStatic;
        return this;
    }
}
