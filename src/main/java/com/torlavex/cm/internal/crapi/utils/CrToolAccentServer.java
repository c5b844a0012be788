/*
 * Receives three kinds of named requests from change request tools through RequestManager, decodes
 * their positional arguments into data objects, and either hands them to listeners registered per
 * tool name or runs a query. init must run to register the handlers, each with its own
 * single-thread executor, and to create listeners from classes named in tool properties; listeners
 * can also be added or removed directly. Relate and task-attribute-update requests go to listeners
 * held in static multimaps, each guarded by synchronizing on the map itself. Query requests build
 * a session context from the request, query the tool and return the object ids of ghost change
 * requests. Requests that cannot be decoded are logged and answered with the OK result.
 */
package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.internal.objectapi.ClientSessionContextImpl;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.util.ArrayListMultimap;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.Multimap;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class sets up request handlers that enable change request tools to notify
 * the change request utils classes of ghost change request operations.
 */
@Version( "%full_filespec: CrToolAccentServer.java,11:java:J#1 %" )
public final class CrToolAccentServer {	
	
    /**
     * Returned by the relate and task-attribute-update handlers after dispatch, and by every
     * handler when the request argument cannot be decoded, so the same value answers both handled
     * and undecodable requests.
     */
    static final Acc_Generic OK_RESULT = new Acc_Generic( new Acc_String( "OK" ) );
	/**
	 * Request names that init registers, one per handler, through each handler's requestName.
	 */
	private static final String RELATE_REQUEST_NAME = "crtool_relate";

	private static final String QUERY_REQUEST_NAME = "crtool_query";

	private static final String TASK_ATTR_UPDATE_REQUEST_NAME = "crtool_task_attr_update";
	
	/**
	 * Property key patterns handed to ToolInfo.getProperty; a non-empty property value is used as
	 * the class name to load as that tool's listener.
	 */
	private static final String RELATE_LISTENER_CLASS_KEY_FORMAT =
			"crtool.listener_class.relate.%s";

	private static final String TASK_ATTR_UPDATE_LISTENER_CLASS_KEY_FORMAT =
			"crtool.listener_class.task_attr_update.%s";
	

	/**
	 * Listener registries keyed by tool name; every read and write synchronizes on the map itself,
	 * so any new access must take the same lock.
	 */
	private static final Multimap<String, CrToolRelationshipListener> RELATE_LISTENERS = ArrayListMultimap.create();
	private static final Multimap<String, CrToolTaskAttributeUpdateListener> TASK_ATTR_UPDATE_LISTENERS =
			ArrayListMultimap.create();

	private CrToolAccentServer() {}
	
	/**
	 * Can be called before or after init; a listener registered here is called only for requests
	 * whose tool name matches toolName as a map key.
	 */
	public static void addCrToolRelationshipListener(String toolName,
			CrToolRelationshipListener listener) {
		synchronized (RELATE_LISTENERS) {
			RELATE_LISTENERS.put(toolName, listener);
		}
	}
	
	public static void addCrToolTaskAttrUpdateListener(String toolName,
			CrToolTaskAttributeUpdateListener listener) {
		synchronized (TASK_ATTR_UPDATE_LISTENERS) {
			TASK_ATTR_UPDATE_LISTENERS.put(toolName, listener);
		}
	}
	
	/**
	 * Removes only this pairing of tool name and listener; other listeners for the same tool stay
	 * registered.
	 */
	public static void removeCrToolRelationshipListener(String toolName,
			CrToolRelationshipListener listener) {
		synchronized (RELATE_LISTENERS) {
			RELATE_LISTENERS.remove(toolName, listener);
		}
	}
	
	public static void removeCrToolTaskAttrUpdateListener(String toolName,
			CrToolTaskAttributeUpdateListener listener) {
		synchronized (TASK_ATTR_UPDATE_LISTENERS) {
			TASK_ATTR_UPDATE_LISTENERS.remove(toolName, listener);
		}
	}
	
	/**
	 * Runs on the relate handler's executor thread. The listener collection is taken under the
	 * lock and the loop runs after the lock is released, so listeners are called without holding
	 * RELATE_LISTENERS. A listener exception or an unexpected kind propagates out and skips the
	 * remaining listeners.
	 */
	static void fireCrToolRelationshipEvent(RelateAccentData data) {
		CrToolRelationshipEvent event = new CrToolRelationshipEvent(data);
		String toolName = data.getToolName();
		final Collection<CrToolRelationshipListener> listeners;
		synchronized (RELATE_LISTENERS) {
			listeners = Factories.arrayList(RELATE_LISTENERS.get(toolName));
		}
		// When FINER is enabled but FINEST is not, the shorter format has only two placeholders,
		// and String.format ignores the extra listener count argument.
		if (getLog().isLoggable(Level.FINER)) {
			getLog().finer(
					String.format( getLog().isLoggable( Level.FINEST ) //$NON-NLS-1$
							? "Firing CR Tool relationship event %s for tool %s with %d listener(s)" //$NON-NLS-1$
							: "Firing CR Tool relationship event %s for tool %s", //$NON-NLS-1$
							event, toolName, listeners.size() ) );
		}
		for ( CrToolRelationshipListener listener : listeners ) {
			// The kind is fixed per request, so every listener receives the same relate or
			// unrelate call with the same event object.
			switch ( data.getKind() ) {
			case RELATE:
				listener.relate( event );
				break;
			case UNRELATE:
				listener.unrelate( event );
				break;
			default:
				throw new RuntimeException( "Unexpected NotificationKind: " //$NON-NLS-1$
				+ data.getKind() );
			}
		}
	}

	/**
	 * Same pattern as fireCrToolRelationshipEvent, but with a single update callback, so there is
	 * no kind to check.
	 */
	static void fireTaskAttrUpdateEvent(TaskAttrUpdateAccentData data) {
		CrToolTaskAttributeUpdateEvent event = new CrToolTaskAttributeUpdateEvent(data);
		String toolName = data.getToolName();
		final Collection<CrToolTaskAttributeUpdateListener> listeners;
		synchronized (TASK_ATTR_UPDATE_LISTENERS) {
			listeners = Factories.arrayList(TASK_ATTR_UPDATE_LISTENERS.get(toolName));
		}
		if (getLog().isLoggable(Level.FINER)) {
			getLog().finer(
					String.format( getLog().isLoggable( Level.FINEST ) //$NON-NLS-1$
							? "Firing CR Tool task attribute update event %s for tool %s with %d listener(s)" //$NON-NLS-1$
							: "Firing CR Tool task attribute update event %s for tool %s", //$NON-NLS-1$
							event, toolName, listeners.size() ) );
		}
		for ( CrToolTaskAttributeUpdateListener listener : listeners ) {
			listener.update(event);
		}
	}

    /**
     * Registers the three handlers before loading tool listeners. Any exception, including one
     * from a single misconfigured tool, is printed and logged and ends setup, so tools later in
     * the known-tools order get no configured listeners, while handlers registered earlier stay in
     * place.
     */
    public static void init() {
    	getLog().fine("Setting up CrToolAccentServer"); //$NON-NLS-1$
    	try {
			setUpRequestHandler(new RelateHandler());
			setUpRequestHandler(new QueryHandler());
			setUpRequestHandler(new TaskAttributeUpdateHandler());
			createListenersForTools();
		} catch ( Exception e ) {
			e.printStackTrace();
			getLog().log( Level.SEVERE, "Error setting up CrToolAccentServer", e ); //$NON-NLS-1$
		}
    }

	/**
	 * Each call asks the handler for a new executor factory, so every request name gets its own
	 * thread pool.
	 */
	private static void setUpRequestHandler( Handler handler )
			throws CcmException
	{
		RequestManager.setExecutor( 
				handler.requestName(), handler, handler.executorFactory()
				);
	}
	
	/**
	 * Tools with no ToolInfo are skipped; for the rest both listener kinds are tried in order, and
	 * a failure on the first stops the second.
	 */
	private static void createListenersForTools()
			throws CcmException, CannotCreateListnerException
	{
		Collection<String> knownTools = ToolInfo.getKnownTools();
		getLog().finest("Installed change request tools: " + knownTools); //$NON-NLS-1$
		for ( String toolName : knownTools ) {
			ToolInfo info = ToolInfo.forTool(toolName);
			if (info == null) {
				getLog().finer("No info for tool " + toolName); //$NON-NLS-1$
				continue;
			}
			addRelationshipListener(info);
			addTaskAttrUpdateListener(info);
		}
	}
	
	private static void addRelationshipListener( ToolInfo info )
			throws CannotCreateListnerException
	{
		// An empty property means the tool has no relationship listener configured.
		String property = info.getProperty( RELATE_LISTENER_CLASS_KEY_FORMAT );
		if ( !property.isEmpty() ) {
			CrToolRelationshipListener listener = createListenerInstance(
					CrToolRelationshipListener.class, property, info);
			addCrToolRelationshipListener( info.getToolName(), listener );
		}
	}
	
	private static void addTaskAttrUpdateListener(ToolInfo info)
			throws CannotCreateListnerException {
		String property = info.getProperty(TASK_ATTR_UPDATE_LISTENER_CLASS_KEY_FORMAT);
		if (!property.isEmpty()) {
			CrToolTaskAttributeUpdateListener listener = createListenerInstance(
					CrToolTaskAttributeUpdateListener.class, property, info);
			addCrToolTaskAttrUpdateListener(info.getToolName(), listener);
		}
	}
	
	/**
	 * Loads className through the tool's own class loader, checks that it implements
	 * interfaceClass, then calls its no-argument constructor. Missing classes, wrong types and
	 * inaccessible constructors become CannotCreateListnerException; an InstantiationException is
	 * rethrown unchecked, and init's catch handles that too.
	 */
	private static <T> T createListenerInstance(Class<T> interfaceClass,
			String className, ToolInfo info) throws CannotCreateListnerException {
		getLog().finest(String.format("Listener class for tool, %s, interface, %s, is \"%s\"", //$NON-NLS-1$
				info.getToolName(), interfaceClass.getSimpleName(), className ) );
		ClassLoader classLoader = info.getClassLoader();
		try {
			Class<?> klass = classLoader.loadClass( className );
			if ( !interfaceClass.isAssignableFrom(klass) ) {
				String message = String.format(
						"Listener class for tool, %s, does not implement interface " //$NON-NLS-1$
								+ "%s: \"%s\"", info.getToolName(), //$NON-NLS-1$
						interfaceClass.getSimpleName(), className );
				getLog().severe( message );
				throw new CannotCreateListnerException( message );
			}
			// Class.newInstance also passes on any checked exception the constructor throws,
			// beyond those caught below.
			return interfaceClass.cast( klass.newInstance() );
		} catch ( ClassNotFoundException e ) {
			String message = String.format(
					"Listener class for tool, %s, was not found: \"%s\"", //$NON-NLS-1$
					info.getToolName(), className );
			getLog().log( Level.SEVERE, message, e );
			throw new CannotCreateListnerException( message, e );
			
		} catch ( IllegalAccessException e ) {
			String message = String
					.format(
							"Listener class for tool, %s, does not have a public " //$NON-NLS-1$
									+ "no-parameter constructor: \"%s\"", info.getToolName(), className ); //$NON-NLS-1$
			getLog().log( Level.SEVERE, message, e );
			throw new CannotCreateListnerException( message, e );
			
		} catch ( InstantiationException e ) {
			String message = String.format(
					"Failed to create listener for tool %s", //$NON-NLS-1$
					info.getToolName() );
			getLog().log( Level.SEVERE, message, e );
			throw new RuntimeException( message, e );
		}
	}
	
	/**
	 * Looks the logger up by name on each call instead of keeping it in a field.
	 */
	private static Logger getLog() {
		return Logger.getLogger( CrToolAccentServer.class.getName() );
	}
	
	
	/**
	 * Shared template for the three request kinds: executeRequest unwraps the request into a
	 * JGen_Array, logs it and delegates to performRequest; subclasses supply only the request name
	 * and the per-kind decoding and work.
	 */
	private static abstract class Handler implements RequestManager.RequestHandler {

		public RequestManager.RequestExecutorFactory executorFactory() {
			return new ExecutorFactory( 
					new ServerThreadFactory( requestName() )
					);
		}

        /**
         * Only CcmIOException is caught here, from unwrapping or from performRequest, and is
         * answered with OK_RESULT after a SEVERE log; runtime exceptions from listeners pass to
         * the caller. The finally block logs completion at FINEST even when performRequest throws.
         */
        @Override
        public final Acc_Generic executeRequest( Object request, final RequestManager.RequestCaller caller ) {
			try {
				JGen_Array requestArgument = getRequestArgument( request );
				if (getLog().isLoggable( Level.FINER )) {
					getLog().finer( String.format( "Performing request %s: %s", requestName(), formatArguments(requestArgument) ) ); //$NON-NLS-1$
				}
				try {
					Acc_Generic result = performRequest( requestArgument );
					
					return result;
				} finally {
					if (getLog().isLoggable( Level.FINEST )) {
						getLog().finest( String.format( "Completed request %s: %s", requestName(), formatArguments(requestArgument) ) ); //$NON-NLS-1$
					}
				}
			} catch ( CcmIOException e ) {
				String message = String
						.format( "Invalid ACcent data sent to request %s.", //$NON-NLS-1$
								requestName() );
				getLog().log( Level.SEVERE, message, e );
                return OK_RESULT;
			}
		}

		protected abstract Acc_Generic performRequest( JGen_Array requestArgument )
				throws CcmIOException;

		/**
		 * Describes a request for RequestManager without acting on it; an undecodable request is
		 * described with its raw toString instead of throwing.
		 */
		@Override
		public String getRequestData( Object request ) {
			try {
				JGen_Array requestArgument = getRequestArgument( request );
				return String.format( "%s: %s", getClass().getSimpleName(), formatArguments(requestArgument) ); //$NON-NLS-1$
			} catch ( CcmIOException e ) {
				return String
						.format( "Invalid ACcent data sent to request %s: %s", //$NON-NLS-1$
								requestName(), request );
			}
		}

		protected String formatArguments( JGen_Array requestArgument ) {
			return requestArgument.toString();
		}
		
		protected abstract String requestName();
		
		/**
		 * Anything other than an Acc_Generic is logged and rejected with a CcmIOException, which
		 * executeRequest turns into OK_RESULT.
		 */
		protected JGen_Array getRequestArgument( Object request )
				throws CcmIOException 
		{
			if (request instanceof Acc_Generic) {
				return ((Acc_Generic)request).getValue(JGen_Array.SEED);
			}
			else {
				getLog().log( Level.SEVERE, "Request must be an ACcent generic." );
				throw new CcmIOException();
			}
		}
	}

	/**
	 * Answers with OK_RESULT only after every listener for the tool has returned, because dispatch
	 * runs synchronously on the handler's thread.
	 */
	private static final class RelateHandler extends Handler {

		@Override
		protected Acc_Generic performRequest( JGen_Array requestArgument )
				throws CcmIOException
		{
			performRequest( new RelateAccentData( requestArgument ) );
            return OK_RESULT;
		}

		@Override
		protected String requestName() {
			return RELATE_REQUEST_NAME;
		}

		private void performRequest( RelateAccentData data ) {
			fireCrToolRelationshipEvent( data );
		}
		
	}
	
	private static final class TaskAttributeUpdateHandler extends Handler {
		
		@Override
		protected Acc_Generic performRequest(JGen_Array requestArgument)
				throws CcmIOException {
			performRequest( new TaskAttrUpdateAccentData( requestArgument ) );
            return OK_RESULT;
		}
		
		@Override
		protected String requestName() {
			return TASK_ATTR_UPDATE_REQUEST_NAME;
		}

		private void performRequest( TaskAttrUpdateAccentData data ) {
			fireTaskAttrUpdateEvent( data );
		}
	}

	/**
	 * Returns the object ids of the ghost change requests matching the query as a CVArray; every
	 * failure path inside the query yields an empty array instead.
	 */
	private static final class QueryHandler extends Handler {

		@Override
		protected Acc_Generic performRequest( JGen_Array requestArgument )
				throws CcmIOException
		{
			CVArray result = performRequest( new QueryAccentData( requestArgument ) );
            return new Acc_Generic( result );
		}
		
		@Override
		protected String requestName() {
			return QUERY_REQUEST_NAME;
		}

		/**
		 * The utils lookup comes first, so an undefined tool ends with an empty result before any
		 * session context is built. An empty result also comes back when the context has no CR
		 * tool context for this tool, which getContext sets only when integration is enabled.
		 */
		private CVArray performRequest( QueryAccentData data ) {
			
			Collection<CV> tasks;
			try {
				ChangeRequestUtils utils = ChangeRequestUtilsManager.getUtilsForTool( data.getToolName() );
				ClientSessionContext context = getContext( data );
				
				if (context.getCrToolContext(data.getToolName()) != null) {
					Collection<ChangeRequest> requests = utils.queryChangeRequestTool(context, data.getQueryStr(), Collections.emptySet());
					// Sized for all matching requests, though only the ghost subset is added.
					tasks = Factories.arrayList(requests.size());
					Collection<ChangeRequest> ghostRequests = utils.onlyGhostChangeRequests(context, requests);
					for ( ChangeRequest request : ghostRequests ) {
						int tk = request.getObjectId();
						tasks.add(new CV(tk));
					}
				}
				else {
					tasks = Collections.emptySet();
				}
			} catch ( ChangeRequestUtilsManager.ToolNotDefinedException e ) {
				tasks = Collections.emptySet();
			} catch ( CcmException e ) {
 				getLog().log( Level.SEVERE, "Error performing query", e );
 				tasks = Collections.emptySet();
			}
			// Example: ghost requests with object ids 12 and 40 give a two-element CVArray holding
			// CV(12) and CV(40).
			return new CVArray( tasks.toArray( new CV[ tasks.size() ] ) );
		}

		/**
		 * Builds a single-sign-on session for the requesting user against the database root, with
		 * the JVM's user.home, names the tool as default, then attaches a CR tool context only if
		 * integration is enabled for that tool.
		 */
		private ClientSessionContext getContext( QueryAccentData data )
				throws CcmException
		{
			// Strips a trailing "db" segment after either a slash or a backslash, e.g. "/data/db"
			// becomes "/data"; CommonAccentData has already removed a trailing "/db", so here only
			// the backslash form still changes.
			String databaseRoot = data.getDatabasePath().replaceAll( "[/\\\\]db$", "" ); //$NON-NLS-1$ //$NON-NLS-2$
			
			ClientSessionContext context = ClientSessionContextImpl.forSingleSignOn(
					databaseRoot,
					DatabaseUtilsFactory.getDatabaseUtils().getServer( databaseRoot ),
					data.getUser(),
					System.getProperty( "user.home" ) //$NON-NLS-1$
					);
			String toolName = data.getToolName();
			context.setDefaultCrToolName( toolName );
			if ( CmRootFactory.getCmRoot().databaseUtils().isChangeToolIntegrationEnabled( context , toolName ) ) {
				GenericCrToolContext toolCrContext;
				// A client-supplied context takes precedence over the server context; only the
				// text before the first "|" is used, so "ctxA|ctxB" yields "ctxA", and a string
				// without "|" is used whole.
				if ( !JavaUtils.isEmpty(data.getToolContext() ) ) {
					toolCrContext = GenericCrToolContext.createFromContextForm( data.getToolContext().split( "\\|" )[ 0 ] ); //$NON-NLS-1$
					getLog().finest( "Using client context: " + toolCrContext );
				}
				else {
					toolCrContext = CrToolPropertiesFileUtils.getServerContext( toolName );
					getLog().finest( "Using server context: " + toolCrContext );
				}
				context.setCrToolContext( toolName, toolCrContext );
			}
			return context;
		}
	}
	
	/**
	 * With MAX_THREADS at 1, requests for one request name run one at a time in submission order;
	 * getExecutor ignores the address, so all callers share that single thread.
	 */
	private static final class ExecutorFactory implements RequestManager.RequestExecutorFactory {
		
		private static final int MAX_THREADS = 1;
		
		private final ExecutorService threadPool;
		
		public ExecutorFactory( ThreadFactory threadFactory ) {
			// Cap the number of threads.
			threadPool = Executors.newFixedThreadPool( MAX_THREADS, threadFactory );
		}
		
		@Override
		public Executor getExecutor( RFC_Address address ) {
			return threadPool;
		}
		
	}
	
	/**
	 * Names threads like "CR crtool_query request handler thread 1"; the counter starts at zero
	 * and is incremented before use, and a higher number appears only if the pool replaces a
	 * thread that died.
	 */
	private static final class ServerThreadFactory implements ThreadFactory {
		
		private final String threadName;
		private final AtomicInteger threadCount = new AtomicInteger();
		
		public ServerThreadFactory( String threadName ) {
			this.threadName = threadName;
		}

		@Override
		public Thread newThread( Runnable runnable ) {
			return new Thread( runnable, 
					String.format( "CR %s request handler thread %s", //$NON-NLS-1$
					threadName, threadCount.incrementAndGet()
					) );
		}
		
	}
	
	/**
	 * Decodes the four positional arguments shared by all request kinds: user at index 0, database
	 * path at 1, tool name at 2 and tool context at 3. Subclasses read their own fields starting
	 * at NUM_COMMON_ARGS.
	 */
	static abstract class CommonAccentData {
		static final int NUM_COMMON_ARGS = 4;
		
		private final String user;
		private final String databasePath;
		private final String toolName;
		private final String toolContext;
		
		public CommonAccentData( JGen_Array requestArgument )
				throws CcmIOException 
		{
			Acc_String userAccent = requestArgument.getValue( 0, Acc_String.SEED );
			Acc_String databaseAccent = requestArgument.getValue( 1, Acc_String.SEED );
			Acc_String toolNameAccent = requestArgument.getValue( 2, Acc_String.SEED );
			Acc_String toolContextAccent = requestArgument.getValue( 3, Acc_String.SEED );
			
			this.user = userAccent.getValue();
			this.toolName = toolNameAccent.getValue();
			this.toolContext = toolContextAccent.getValue();
			
			// The database path passed to us includes the trailing 'db' directory, which is
			// not expected in some places in the code.
			this.databasePath =  databaseAccent.getValue().replaceAll( "[\\/]db$", "" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		public String getUser() {
			return user;
		}
		
		public String getDatabasePath() {
			return databasePath;
		}
		
		public String getToolName() {
			return toolName;
		}
		
		public String getToolContext() {
			return toolContext;
		}
	}
	
	/**
	 * Package-private so event wrapper can access it.
	 */
	static final class RelateAccentData extends CommonAccentData {
		
		private final int ghostCvid;
		private final int taskCvid;
		private final String relationshipName;
		private final NotificationKind kind;

		/**
		 * Indices 4 to 7 hold the ghost id, task id, relationship name and a boolean flag;
		 * NotificationKind.fromIsRelate turns the flag into the kind that
		 * fireCrToolRelationshipEvent switches on.
		 */
		public RelateAccentData( JGen_Array requestArgument ) throws CcmIOException {
			super( requestArgument );
			
			Acc_Integer ghostAccent = requestArgument.getValue( NUM_COMMON_ARGS, Acc_Integer.SEED );
			Acc_Integer taskAccent = requestArgument.getValue( NUM_COMMON_ARGS + 1, Acc_Integer.SEED );
			Acc_String relationshipNameAccent = requestArgument.getValue( NUM_COMMON_ARGS + 2, Acc_String.SEED );
			Acc_Boolean isRelateAccent = requestArgument.getValue( NUM_COMMON_ARGS + 3, Acc_Boolean.SEED );
			
			this.ghostCvid = ghostAccent.getValue();
			this.taskCvid = taskAccent.getValue();
			this.relationshipName = relationshipNameAccent.getValue();
			this.kind = NotificationKind.fromIsRelate( isRelateAccent.getValue() );
		}

		public int getGhostCvid() {
			return ghostCvid;
		}
		
		public int getTaskCvid() {
			return taskCvid;
		}
		
		public String getRelationshipName() {
			return relationshipName;
		}
		
		public NotificationKind getKind() {
			return kind;
		}
		
		@Override
		public String toString() {
			return "[" + //$NON-NLS-1$
					"databasePath=" + getDatabasePath() + //$NON-NLS-1$
					", user=" + getUser() + //$NON-NLS-1$
					", toolName=" + getToolName() + //$NON-NLS-1$
					", ghostCvid=" + ghostCvid + //$NON-NLS-1$
					", taskCvid=" + taskCvid + //$NON-NLS-1$
					", relationshipName=" + relationshipName + //$NON-NLS-1$
					", kind=" + kind + //$NON-NLS-1$
					"]"; //$NON-NLS-1$
		}
	}

	/**
	 * Adds one argument, the query string at index 4, which QueryHandler passes to
	 * queryChangeRequestTool.
	 */
	static final class QueryAccentData extends CommonAccentData {
		private final String queryStr;

		public QueryAccentData( JGen_Array requestArgument ) throws CcmIOException {
			super( requestArgument );
			
			Acc_String queryAccent = requestArgument.getValue( NUM_COMMON_ARGS, Acc_String.SEED );
			
			this.queryStr = queryAccent.getValue();
		}
		
		public String getQueryStr() {
			return queryStr;
		}
		
		@Override
		public String toString() {
			return "[" + //$NON-NLS-1$
					"databasePath=" + getDatabasePath() + //$NON-NLS-1$
					", user=" + getUser() + //$NON-NLS-1$
					", toolName=" + getToolName() + //$NON-NLS-1$
					", queryStr=" + queryStr + //$NON-NLS-1$
					"]"; //$NON-NLS-1$
		}
	}
	
	static final class TaskAttrUpdateAccentData extends CommonAccentData {
		
		private final int taskCvid;
		private final String attributeName;
		private final String oldTaskAttrVal;
		private final String newTaskAttrVal;
		
		/**
		 * Reads the task id, attribute name, old value and new value from indices 4 to 7, in that
		 * order.
		 */
		public TaskAttrUpdateAccentData( JGen_Array requestArgument ) throws CcmIOException {
			super( requestArgument );
			
			Acc_Integer taskAccent = requestArgument.getValue( NUM_COMMON_ARGS, Acc_Integer.SEED );
			Acc_String attributeNameAccent = requestArgument.getValue(NUM_COMMON_ARGS + 1, Acc_String.SEED);
			Acc_String oldTaskAttrValAccent = requestArgument.getValue(NUM_COMMON_ARGS + 2, Acc_String.SEED);
			Acc_String newTaskAttrValAccent = requestArgument.getValue(NUM_COMMON_ARGS + 3, Acc_String.SEED);
			
			this.taskCvid = taskAccent.getValue();
			this.attributeName = attributeNameAccent.getValue();
			this.oldTaskAttrVal = oldTaskAttrValAccent.getValue();
			this.newTaskAttrVal = newTaskAttrValAccent.getValue();
		}
		
		public String getAttributeName() {
			return attributeName;
		}
		
		public int getTaskCvid() {
			return taskCvid;
		}
		
		public String getOldTaskAttrVal() {
			return oldTaskAttrVal;
		}
		
		public String getNewTaskAttrVal() {
			return newTaskAttrVal;
		}
		
		@Override
		public String toString() {
			return "[" + //$NON-NLS-1$
					"databasePath=" + getDatabasePath() + //$NON-NLS-1$
					", user=" + getUser() + //$NON-NLS-1$
					", toolName=" + getToolName() + //$NON-NLS-1$
					", taskCvid=" + taskCvid + //$NON-NLS-1$
					", attrName=" + attributeName + //$NON-NLS-1$
					", oldTaskAttrVal=" + oldTaskAttrVal + //$NON-NLS-1$
					", newTaskAttrVal=" + newTaskAttrVal + //$NON-NLS-1$
					"]"; //$NON-NLS-1$
		}
	}
	
	/**
	 * Thrown by createListenerInstance for configuration errors and passed up through
	 * createListenersForTools to init, which logs it.
	 */
	private static final class CannotCreateListnerException extends Exception {

		/** Default version UID, since this class implements Serializable. */
		private static final long serialVersionUID = 1L;

		public CannotCreateListnerException( String message, Throwable cause ) {
			super( message, cause );
		}
		
		public CannotCreateListnerException( String message ) {
			super( message );
		}
	}
}
