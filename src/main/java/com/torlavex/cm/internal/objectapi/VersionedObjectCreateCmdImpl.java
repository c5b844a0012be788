/*
 * Creates one or more versioned objects on a server and returns them with the requested
 * attributes. The setters write into a shared OptionalParameters holder and return the command so
 * calls can be chained. executeImpl packs that holder, the context and the destination
 * project/directory into a ServerCall and hands it to the ServerSideExecutor. ServerCall turns the
 * values into positional RFC arguments for "api_create_versioned_objects". executeReturnList casts
 * the result of the inherited executeTemplate to a list, and execute narrows that list to a single
 * object when exactly one name entry is set.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.NameWithOptionalVersion;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.helper.ProjectDirectoryPair;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: VersionedObjectCreateCmdImpl.java,BJ#23:java:J#1 %")
public class VersionedObjectCreateCmdImpl extends StoppableProgressingMessagingCmd implements
		VersionedObjectCreateCmd {

	/**
	 * Holds every user-settable value of the command; ServerCall receives this same instance, so
	 * its fields are what gets sent. The volatile fields make a setter's write visible to a thread
	 * that later reads it.
	 */
	private static class OptionalParameters implements Serializable {
		private static final long serialVersionUID = 1L;
		private volatile String type;
		/**
		 * Defaults to an empty list, so with no setter call no extra attribute names are
		 * requested.
		 */
		private volatile Collection<String> returnAttributes = Collections.emptyList();
		@com.torlavex.cm.annotations.SuppressWarnings("Se")
		private volatile Task task;
		private volatile String name;
		/**
		 * Defaults to one entry with a null name, so a command with no name set still counts as a
		 * singleton and sends one entry.
		 */
		private List<NameWithOptionalVersion> namesWithVersions =
			Collections.singletonList(new NameWithOptionalVersion(null));
		
		private volatile String version;
		private volatile String comment;
	}
	
	/**
	 * Captures the context, destination, options and session id so that everything the server call
	 * needs travels with it; the progress and message listeners go to the superclass.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

		private static final long serialVersionUID = 1L;
		
		private final ClientSessionContext context;
		private final ProjectDirectoryPair destination;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		public ServerCall(ClientSessionContext context, ProjectDirectoryPair destination,
			OptionalParameters optionals, RemoteProgressListener progressListener,
			RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			
			super(progressListener, messageListener);
			this.context = context;
			this.destination = destination;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		/**
		 * Creates the versioned objects on the server and returns them with the requested attributes.
		 */
		@Override
		public Object call(String serverExpectedFilter, Integer start, Integer limit)
			throws BusinessLogicException, ServerCommunicationException {
		
			// The normalized list is used both as an argument and for converting the reply, so the
			// requested and decoded attributes stay the same.
			List<String> normalizedAttributesWithType =
				AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes);
			// A null type is sent as "default" rather than as an empty value.
			String type = optionals.type == null ? "default" : optionals.type;
			// The arguments are positional, so their order has to match the parameters of the
			// server function; start and limit carry the paging values passed into call.
			RFC_Argument[] args = new RFC_Argument[] {
				JrfcConverter.asJNameVersionArray(optionals.namesWithVersions),
				JrfcConverter.asAccString(type),
				JrfcConverter.asAccString(optionals.version),
				JrfcConverter.asAccString(optionals.comment),
				JrfcConverter.asCv(optionals.task),
				JrfcConverter.asCv(destination.getProject()),
				JrfcConverter.asCv(destination.getDirectory()),
				JrfcConverter.asAccStringArray(normalizedAttributesWithType),
				JrfcConverter.asAccString(serverExpectedFilter),
				new Acc_Integer(start),
				new Acc_Integer(limit)
			};
			// Runs the named function of "api_obj_collection" under the given session id and
			// converts the returned objects using the same attribute list.
			return AccentCaller.returnControlledObjectsListCancellable(
				context, "api_obj_collection", "api_create_versioned_objects", args, sessionId,
				normalizedAttributesWithType);
		}
		
	}
	
	private final ClientSessionContext context;
	private final ProjectDirectoryPair destination;
	/**
	 * Not final: the fields are mutated by the setters rather than the holder being replaced.
	 */
	private OptionalParameters optionals = new OptionalParameters();
	@com.torlavex.cm.annotations.SuppressWarnings("Se")
	private final ServerSideExecutor serverSide;
		
	public VersionedObjectCreateCmdImpl(
		ClientSessionContext context,
		ProjectDirectoryPair destination,
		ServerSideExecutor executor,
		RemoteSessionLocator locator) {
		    
		super(locator);
		this.context = context;
		this.destination = destination;
		this.serverSide = executor;
	}
	
	/**
	 * Uses a destination whose project and directory are both null.
	 */
	public VersionedObjectCreateCmdImpl(ClientSessionContext context, ServerSideExecutor executor, RemoteSessionLocator locator) {
		this(context, new ProjectDirectoryPair(null, null), executor, locator);
	}
	
	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getType()
	 */
	@Override
	public String getType() {
	
		return optionals.type;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setType(java.lang.String)
	 */
	@Override
	public VersionedObjectCreateCmd setType(String type) {
	
		optionals.type = type;
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getReturnAttributes()
	 */
	@Override
	public Collection<String> getReturnAttributes() {
	
		return optionals.returnAttributes;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setReturnAttributes(java.util.Collection)
	 */
	@Override
	public VersionedObjectCreateCmd setReturnAttributes(
		Collection<String> returnAttributes) {
	
		// Stores an unmodifiable wrapper, so the list returned by getReturnAttributes cannot be
		// changed through it.
		optionals.returnAttributes =
			Collections.unmodifiableList(Factories.arrayList(returnAttributes));
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getTask()
	 */
	@Override
	public Task getTask() {
	
		return optionals.task;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setTask(com.torlavex.cm.objectapi.Task)
	 */
	@Override
	public VersionedObjectCreateCmd setTask(Task task) {
	
		optionals.task = task;
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getName()
	 */
	@Override
	public String getName() {
	
		return optionals.name;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setName(java.lang.String)
	 */
	@Override
	public VersionedObjectCreateCmd setName(String name) {
	
		// Setting a name also replaces the whole names list with a single entry for that name,
		// discarding any list set earlier. setNamesWithOptionalVersions does not update name, so
		// getName can disagree with the list afterwards.
		optionals.name = name;
		optionals.namesWithVersions =
			Collections.singletonList(new NameWithOptionalVersion(name));
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getVersion()
	 */
	@Override
	public String getVersion() {
	
		return optionals.version;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setVersion(java.lang.String)
	 */
	@Override
	public VersionedObjectCreateCmd setVersion(String version) {
	
		optionals.version = version;
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setComment(java.lang.String)
	 */
	@Override
	public VersionedObjectCreateCmd setComment(String comment) {
	
		optionals.comment = comment;
		return this;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getComment()
	 */
	@Override
	public String getComment() {
	
		return optionals.comment;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#getNamesWithOptionalVersions()
	 */
	@Override
	public List<NameWithOptionalVersion> getNamesWithOptionalVersions() {
	
		return optionals.namesWithVersions;
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#setNamesWithOptionalVersions(java.util.List)
	 */
	@Override
	public VersionedObjectCreateCmd setNamesWithOptionalVersions(
		List<NameWithOptionalVersion> names) {
	
		// The list is kept as given, so a caller holding the same list still shares it with the
		// command; a null or empty list is stored without a check.
		optionals.namesWithVersions = names;
		return this;
	}

	@Override
	public Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener,
			SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		
		// Builds a new ServerCall on every execution, so setter changes made before a call are
		// picked up by it.
		return serverSide.callOnServer(
			new ServerCall(context, destination, optionals, progressListener, messageListener, sessionId));
		
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#execute()
	 */
	@Override
	public VersionedObject execute() throws BusinessLogicException, ServerCommunicationException {
	
		// Execution always goes through the list form; execute only decides which element, if any,
		// to return.
		List<VersionedObject> result = executeReturnList();
		// Only a one-entry names list yields an object: with two names, two objects may be created
		// but null is returned. The single-name case relies on the result holding at least one
		// element, since get(0) on an empty list throws IndexOutOfBoundsException.
		if(CollectionUtils.isSingleTon(optionals.namesWithVersions)) {
			return result.get(0);
		}
		else {
			return null;
		}
	}

	/**
	 * @see com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd#executeReturnList()
	 */
	@Override
	public List<VersionedObject> executeReturnList() throws BusinessLogicException,
		ServerCommunicationException {

		// An unchecked cast: the element types of the list returned by executeTemplate are not
		// checked here, so a wrong element type only fails later, when an element is read as a
		// VersionedObject.
		return (List<VersionedObject>) executeTemplate();
	}
	
}
