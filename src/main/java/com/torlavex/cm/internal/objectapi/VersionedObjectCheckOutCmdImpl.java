/*
 * Runs a check-out of versioned objects into a parent project as a stoppable command and returns
 * the resulting objects. The constructor arguments go into a serializable RequiredParameters
 * holder, and the chainable setters fill OptionalParameters, with directory set only by the second
 * constructor. executeTemplate reaches executeImpl, which sends a serializable ServerCall through
 * the ServerSideExecutor; the result of the cancellable collection operation travels back as the
 * template's return value. executeReturnList casts that value to a list, and execute returns
 * element 0 only when the requested list is a singleton, otherwise null.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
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
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Command implementation for checking out a versioned object from a project.
 * 
 */
@Version("%full_filespec: VersionedObjectCheckOutCmdImpl.java,BJ#26:java:BJ#1 %")
public class VersionedObjectCheckOutCmdImpl extends StoppableProgressingMessagingCmd implements
		VersionedObjectCheckOutCmd {

	private static final long serialVersionUID = 1L;

	/** Persistent state **/
	private final ClientSessionContext context;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;

	/**
	 * Required parameters. Required parameters are given upon command
	 * construction.
	 */
	private static class RequiredParameters implements Serializable {
		private static final long serialVersionUID = 1L;
		@com.torlavex.cm.annotations.SuppressWarnings
		private List<? extends VersionedObject> versionedObjects;
		@com.torlavex.cm.annotations.SuppressWarnings
		private Project parentProject;
	}

	/** Required parameters **/
	private RequiredParameters required = new RequiredParameters();

	/**
	 * Optional parameters. Optional parameters are initialized to a valid
	 * default.
	 */
	private static class OptionalParameters implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Defaults: an empty attribute list, replace false and keyword expansion enabled; state,
		 * comment, task, version and directory stay null and are sent as null.
		 */
		private Collection<String> returnAttributes = Collections.emptyList();
		private String state;
		private String comment;
		private boolean replace;
		@com.torlavex.cm.annotations.SuppressWarnings
		private Task task;
		private String version;
		private boolean enableKeywordExpansion = true;
		@com.torlavex.cm.annotations.SuppressWarnings
		private Directory directory;
	}

	/** Optional parameters **/
	private OptionalParameters optionals = new OptionalParameters();

    /**
     * Constructor that takes required parameters. The
     * command object will be stoppable
     * 
     * @param context
     * @param project
     * @param list
     * @param serverSide
     * @param rsl
     */
	public VersionedObjectCheckOutCmdImpl(final ClientSessionContext context, final Project project,
			final List<? extends VersionedObject> list, final ServerSideExecutor serverSide,
			RemoteSessionLocator rsl) {
		super(rsl);
		this.context = context;
		this.required.parentProject = project;
		this.required.versionedObjects = list;
		this.serverSide = serverSide;
	}

	/**
	 * Same as the first constructor, but it also sets the optional directory, which stays null
	 * with the first constructor.
	 */
	public VersionedObjectCheckOutCmdImpl(final ClientSessionContext context, final Project project,
			final List<? extends VersionedObject> list, final Directory dir,
			final ServerSideExecutor serverSide,
			final RemoteSessionLocator rsl) {
	    super(rsl);
	    this.context = context;
	    this.required.parentProject = project;
	    this.required.versionedObjects = list;
	    this.serverSide = serverSide;
	    this.optionals.directory = dir; 
	}
	
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		private static final long serialVersionUID = 1L;

		private final ClientSessionContext context;

		private final RequiredParameters required;

		private final OptionalParameters optionals;

		private final SessionLocator.SessionId sid;

		public ServerCall(final ClientSessionContext context, final RequiredParameters required,
				final OptionalParameters optionals, final RemoteProgressListener progLst,
				final RemoteMessageListener msgLst, final SessionLocator.SessionId sid) {
			super(progLst, msgLst);
			this.context = context;
			this.required = required;
			this.optionals = optionals;
			this.sid = sid;
		}

		@Override
		public Object call(String eventId, Integer pollingInterval, Integer numberOfPoll)
				throws BusinessLogicException, ServerCommunicationException {

			// The attributes chosen with setReturnAttributes are normalized, or the empty default
			// if none were set, and they decide which attributes the returned objects carry.
			List finalAttrsToReturn = 
				AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes);
			// Positional order for api_checkout_versioned_objects: objects, project, directory,
			// task, comment, replace flag, state, version, keyword expansion flag, attributes,
			// event id, polling interval, poll count.
			RFC_Argument[] args = new RFC_Argument[] {
					    JrfcConverter.asCvArray((Collection) required.versionedObjects),
                        JrfcConverter.asCv(required.parentProject),
                        JrfcConverter.asCv(optionals.directory),
                        JrfcConverter.asCv(optionals.task),
						JrfcConverter.asAccString(optionals.comment),
                                                Acc_Boolean.getBoolean(optionals.replace),
						JrfcConverter.asAccString(optionals.state),
                                                JrfcConverter.asAccString(optionals.version),
                                                Acc_Boolean.getBoolean(optionals.enableKeywordExpansion),
						JrfcConverter.asAccStringArray(finalAttrsToReturn), 
		 				JrfcConverter.asAccString(eventId), new Acc_Integer(pollingInterval),
						new Acc_Integer(numberOfPoll),
			};
			// Unlike check-in, this returns the collection-operation result, which goes back
			// through executeImpl and executeTemplate to executeReturnList.
			return AccentCaller.returnCollectionOperationResultsCancellable(context, "api_obj_collection",
							"api_checkout_versioned_objects", args, required.versionedObjects, sid);
		}

	}

	@Override
	protected Object executeImpl(final RemoteProgressListener progLst, final RemoteMessageListener msgLst,
			final SessionLocator.SessionId sid) throws BusinessLogicException, ServerCommunicationException, RemoteException {

		// Returns whatever callOnServer yields, which is the result of ServerCall.call.
		return this.serverSide.callOnServer(new ServerCall(context, required, optionals, progLst, msgLst, sid));

	}

	@Override
	public List<VersionedObject> executeReturnList() throws BusinessLogicException, ServerCommunicationException {
		// Starts as an empty list, so if the catch helper returns without throwing, the caller
		// gets an empty list rather than null.
		List<VersionedObject> returnList = new ArrayList<VersionedObject>();
		try {
			// Unchecked cast of the template result; a value of another type fails here with
			// ClassCastException.
			returnList = (List<VersionedObject>) executeTemplate();
		} catch (CollectionOperationException e) {
			CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, required.versionedObjects);
		}
		return returnList;
	}

	@Override
	public VersionedObject execute() throws BusinessLogicException, ServerCommunicationException {
		List<VersionedObject> returnedVCs = executeReturnList();
		VersionedObject vo = null; 
        // For exactly one requested object, returns the first result, and get(0) throws
        // IndexOutOfBoundsException if the catch path left the empty initial list; for zero or
        // several requested objects, it returns null.
        if (CollectionUtils.isSingleTon(required.versionedObjects)) {
            vo = returnedVCs.get(0);
        }
		return vo;
	}

    @Override
    public VersionedObjectCheckOutCmd setReturnAttributes(Collection<String> attrsToReturn) {
        // Stores an unmodifiable view of the list that Factories.arrayList builds from the given
        // attributes.
        this.optionals.returnAttributes = Collections.unmodifiableList(Factories.arrayList(attrsToReturn));
        return this;
    }

    @Override
    public VersionedObjectCheckOutCmd setState(String state) {
        this.optionals.state = state;
        return this;
    }

	@Override
	public VersionedObjectCheckOutCmd setComment(String comment, AttributeMode mode) {
		this.optionals.comment = comment;
		// Replace sets the flag; Append, any other mode or null leaves it false.
		this.optionals.replace = mode == AttributeMode.Replace;
		return this;
	}

	@Override
	public VersionedObjectCheckOutCmd setComment(String comment) {
		// Forwards with Append and returns this, so replace becomes false.
		setComment(comment, AttributeMode.Append);
		return this;
	}

    @Override
    public VersionedObjectCheckOutCmd setTask(Task task) {
        this.optionals.task = task;
        return this;
    }

    @Override
    public VersionedObjectCheckOutCmd setVersion(String versionSpec) {
        this.optionals.version = versionSpec;
        return this;
    }
     
    @Override
    public VersionedObjectCheckOutCmd setKeywordExpansion(boolean enableKeywdExpansion) {
        // Keyword expansion is on by default, and only this setter turns it off.
        this.optionals.enableKeywordExpansion = enableKeywdExpansion;
        return this;
    }
}
