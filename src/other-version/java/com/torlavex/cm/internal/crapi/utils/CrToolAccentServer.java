/*
 * Receives relate notifications and change request queries through RequestManager, each served on
 * its own single-thread pool. init registers one handler per request kind, then loads a
 * relationship listener class named in each known tool's properties and records it in a static
 * multimap keyed by tool name. A relate request is parsed into RelateAccentData and dispatched to
 * the listeners of its tool as relate or unrelate. A query request is parsed into QueryAccentData
 * and run through the tool's ChangeRequestUtils, and the reply holds the object ids of the ghost
 * change requests found. Both payloads are positional arrays whose first four slots hold user,
 * database path, tool name and tool context.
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
import com.torlavex.cm.jrfc.router.DatabaseUtils;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.objectapi.ClientSessionContext;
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
 * Server-side wrapper to the ACcent interface for managing change requests. Notifies all registered
 * {@link CrToolRelationshipListener} objects of relationship changes.
 * 
 * 
 */
@Version("%full_filespec: CrToolAccentServer.java,3.1.3:java:J#1 %")
public final class CrToolAccentServer
{
	/**
	 * Listeners are grouped by tool name, and fireCrToolRelationshipEvent only reaches those
	 * registered under the event's tool. Registration, removal and event firing all lock the same
	 * map, so they may be called from different threads.
	 */
	public static void addCrToolRelationshipListener(String toolName,
			CrToolRelationshipListener listener)
	{
		synchronized (relateListeners) {
			relateListeners.put(toolName, listener);
		}
	}

	public static void removeCrToolRelationshipListener(String toolName,
			CrToolRelationshipListener listener)
	{
		synchronized (relateListeners) {
			// Removes only this tool and listener pairing; other listeners registered for the same
			// tool stay in place.
			relateListeners.remove(toolName, listener);
		}
	}

	/**
	 * Notifies the listeners registered for the event's tool of a relate or unrelate
	 * 
	 * @param data
	 */
	static void fireCrToolRelationshipEvent(RelateAccentData data)
	{
		final CrToolRelationshipEvent event = new CrToolRelationshipEvent(data);
		final String toolName = data.getToolName();

		// The listeners are copied while the lock is held and called after it is released, so a
		// listener that registers or removes listeners, or runs slowly, neither blocks other
		// threads on the map nor disturbs this loop.
		final Collection<CrToolRelationshipListener> listeners;
		synchronized (relateListeners) {
			listeners = Factories.arrayList(relateListeners.get(toolName));
		}

		logEvent(event, toolName, listeners.size());

		for (CrToolRelationshipListener listener : listeners) {
			// The kind comes from the boolean in slot 7 of the request, so each listener receives
			// one call, either relate or unrelate.
			switch (data.getKind()) {
			case RELATE:
				listener.relate(event);
				break;
			case UNRELATE:
				listener.unrelate(event);
				break;
			default:
				throw new RuntimeException("Unexpected NotificationKind: " + data.getKind());
			}
		}
	}

	private static void logEvent(CrToolRelationshipEvent event, String toolName, int numListeners)
	{
		// Nothing is formatted unless FINER is enabled; at FINEST the listener count is added to
		// the message.
		if (getLog().isLoggable(Level.FINER)) {
			final String message;
			if (getLog().isLoggable(Level.FINEST)) {
				message =
						String.format("Firing CR Tool relationship event %s for tool %s with %d listener(s)",
								event, toolName, numListeners);
			} else {
				message = String.format("Firing CR Tool relationship event %s for tool %s", event,
						toolName);
			}
			getLog().finer(message);
		}
	}

	/**
	 * Registers both request handlers and then the tool listeners. Any exception, including one
	 * from a single tool's listener, is printed and logged rather than thrown, so whatever was
	 * registered before the failure stays in place.
	 */
	public static void init()
	{
		getLog().fine("Setting up CrToolAccentServer");

		try {
			setUpRequestHandler(new RelateHandler());
			setUpRequestHandler(new QueryHandler());

			createListenersForTools();
		} catch (Exception e) {
			e.printStackTrace();
			getLog().log(Level.SEVERE, "Error setting up CrToolAccentServer", e);
		}
	}

	private static void setUpRequestHandler(Handler handler) throws CcmException
	{
		// Each handler supplies its own executor factory, so relate and query requests run on
		// separate pools.
		RequestManager.setExecutor(handler.requestName(), handler, handler.executorFactory());
	}

	private static void createListenersForTools() throws CcmException, CannotCreateListnerException
	{
		final Collection<String> knownTools = ToolInfo.getKnownTools();
		getLog().finest("Installed change request tools: " + knownTools);
		// A listener failure for one tool throws out of this loop, so tools after it in knownTools
		// get no listener.
		for (String toolName : knownTools) {
			final ToolInfo toolInfo = ToolInfo.forTool(toolName);
			if (toolInfo == null) {
				getLog().finer("No info for tool " + toolName);
				continue;
			}
			addRelationshipListener(toolInfo);
		}
	}

	private static void addRelationshipListener(ToolInfo toolInfo) throws CannotCreateListnerException
	{
		// An empty class name means the tool has no relate listener, and nothing is registered for
		// it.
		final String listenerClassName = toolInfo.getProperty(RELATE_LISTENER_CLASS_KEY_FORMAT);
		if (!listenerClassName.isEmpty()) {
			final CrToolRelationshipListener listener =
					createListenerInstance(CrToolRelationshipListener.class, listenerClassName, toolInfo);
			addCrToolRelationshipListener(toolInfo.getToolName(), listener);
		}
	}

	/**
	 * Loads the named class through the tool's own class loader, checks that it implements the
	 * requested interface and creates it with its no-argument constructor. A missing class, a
	 * wrong type or an inaccessible constructor becomes CannotCreateListnerException; an
	 * InstantiationException is rethrown as RuntimeException, which init also catches.
	 */
	private static <T> T createListenerInstance(Class<T> listenerInterface, String listenerClassName,
			ToolInfo toolInfo) throws CannotCreateListnerException
	{
		getLog().finest(
				String.format("Listener class for tool, %s, interface, %s, is \"%s\"",
						toolInfo.getToolName(), listenerInterface.getSimpleName(), listenerClassName));

		final ClassLoader classLoader = toolInfo.getClassLoader();

		try {
			final Class<?> raw = classLoader.loadClass(listenerClassName);
			// The type check comes before newInstance, so a wrong class is rejected without
			// running its constructor.
			if (!listenerInterface.isAssignableFrom(raw)) {
				final String message =
						String
								.format(
										"Listener class for tool, %s, does not implement interface CrToolRelationshipListener: \"%s\"",
										toolInfo.getToolName(), listenerClassName);
				getLog().severe(message);
				throw new CannotCreateListnerException(message);
			}

			return listenerInterface.cast(raw.newInstance());
		} catch (ClassNotFoundException e) {
			final String message =
					String.format("Listener class for tool, %s, was not found: \"%s\"",
							toolInfo.getToolName(), listenerClassName);
			getLog().log(Level.SEVERE, message, e);
			throw new CannotCreateListnerException(message, e);
		} catch (IllegalAccessException e) {
			final String message =
					String.format("Listener class for tool, %s, does not have a public no-parameter "
							+ "constructor: \"%s\"", toolInfo.getToolName(), listenerClassName);
			getLog().log(Level.SEVERE, message, e);
			throw new CannotCreateListnerException(message, e);
		} catch (InstantiationException e) {
			final String message =
					String.format("Failed to create listener for tool %s", toolInfo.getToolName());
			getLog().log(Level.SEVERE, message, e);
			throw new RuntimeException(message, e);
		}

	}

	private static Logger getLog()
	{
		return Logger.getLogger(CrToolAccentServer.class.getName());
	}

	private abstract static class Handler implements RequestManager.RequestHandler
	{
		protected abstract Acc_Generic performRequest(JGen_Array argument) throws CcmIOException;

		protected abstract String requestName();

		/**
		 * Called once per handler from setUpRequestHandler; each call builds a new single-thread
		 * pool whose threads are named after requestName().
		 */
		public RequestManager.RequestExecutorFactory executorFactory()
		{
			return new ExecutorFactory(new ServerThreadFactory(requestName()));
		}

		/**
		 * Parses the raw argument, runs performRequest and logs start and completion; the
		 * completion line is written from finally, so it also appears when performRequest throws.
		 * Malformed ACcent data is logged and answered with OK_RESULT, so the caller gets the
		 * normal OK reply instead of an error.
		 */
		@Override
		@SuppressWarnings("boxing")
		public final Acc_Generic executeRequest(Object argument, RequestManager.RequestCaller caller)
		{
			try {
				final JGen_Array requestArgument = getRequestArgument(argument);
				if (getLog().isLoggable(Level.FINER)) {
					getLog().finer(
							String.format("Performing request %s: %s", requestName(),
									formatArguments(requestArgument)));
				}
				try {
					return performRequest(requestArgument);
				} finally {
					if (getLog().isLoggable(Level.FINEST)) {
						getLog().finest(
								String.format("Completed request %s: %s", requestName(),
										formatArguments(requestArgument)));
					}
				}
			} catch (CcmIOException e) {
				final String message = String.format("Invalid ACcent data sent to request %s.", requestName());
				getLog().log(Level.SEVERE, message, e);
				return OK_RESULT;
			}
		}

		/**
		 * Builds a one-line description such as "RelateHandler: " followed by the argument array;
		 * when parsing fails it returns the raw argument text instead of throwing.
		 */
		@Override
		public String getRequestData(Object argument)
		{
			try {
				final JGen_Array requestArgument = getRequestArgument(argument);
				return String.format("%s: %s", getClass().getSimpleName(), formatArguments(requestArgument));
			} catch (CcmIOException e) {
				return String.format("Invalid ACcent data sent to request %s: %s", requestName(), argument);
			}
		}

		protected String formatArguments(JGen_Array array)
		{
			return array.toString();
		}

		/**
		 * Only an Acc_Generic wrapper is accepted, and its value is read as a JGen_Array; anything
		 * else is logged and rejected with CcmIOException.
		 */
		protected JGen_Array getRequestArgument(Object argument) throws CcmIOException
		{
			if (argument instanceof Acc_Generic) {
				final Acc_Generic arg = (Acc_Generic) argument;
				return arg.getValue(JGen_Array.SEED);
			}
			getLog().log(Level.SEVERE, "Request must be an ACcent generic.");
			throw new CcmIOException();
		}
	}

	private static final class ExecutorFactory implements RequestManager.RequestExecutorFactory
	{
		public ExecutorFactory(ThreadFactory threadFactory)
		{
			// With MAX_THREADS at 1, the pool runs one request at a time in submission order, so a
			// handler's requests are processed one after another.
			threadPool = Executors.newFixedThreadPool(MAX_THREADS, threadFactory);
		}

		@Override
		public Executor getExecutor(RFC_Address addressToNotify)
		{
			return threadPool;
		}

		private static final int MAX_THREADS = 1;
		private final ExecutorService threadPool;
	}

	private static final class ServerThreadFactory implements ThreadFactory
	{
		public ServerThreadFactory(String handlerName)
		{
			this.handlerName = handlerName;
		}

		@Override
		public Thread newThread(Runnable runnable)
		{
			// Names look like "CR crtool_query request handler thread 1"; the counter starts at 0
			// and incrementAndGet numbers threads from 1 for each factory.
			return new Thread(runnable, String.format("CR %s request handler thread %s", handlerName,
					Integer.valueOf(threadCount.incrementAndGet())));
		}

		private final AtomicInteger threadCount = new AtomicInteger();
		private final String handlerName;
	}

	final static class RelateAccentData extends CommonAccentData
	{
		/**
		 * Slots 0 to 3 are read by CommonAccentData. This reads slot 4 as the ghost cvid, 5 as the
		 * task cvid, 6 as the relationship name and 7 as a boolean that fromIsRelate turns into
		 * the NotificationKind.
		 */
		public RelateAccentData(JGen_Array argument) throws CcmIOException
		{
			super(argument);
			final Acc_Integer ghostCvidValue = argument.getValue(4, Acc_Integer.SEED);
			final Acc_Integer taskCvidValue = argument.getValue(5, Acc_Integer.SEED);
			final Acc_String relationshipNameValue = argument.getValue(6, Acc_String.SEED);
			final Acc_Boolean kindValue = argument.getValue(7, Acc_Boolean.SEED);

			ghostCvid = ghostCvidValue.getValue();
			taskCvid = taskCvidValue.getValue();
			relationshipName = relationshipNameValue.getValue();
			kind = NotificationKind.fromIsRelate(kindValue.getValue());
		}

		public int getGhostCvid()
		{
			return ghostCvid;
		}

		public int getTaskCvid()
		{
			return taskCvid;
		}

		public String getRelationshipName()
		{
			return relationshipName;
		}

		public NotificationKind getKind()
		{
			return kind;
		}

		@Override
		public String toString()
		{
			return "[databasePath=" + getDatabasePath() + ", user=" + getUser() + ", toolName="
					+ getToolName() + ", ghostCvid=" + ghostCvid + ", taskCvid=" + taskCvid
					+ ", relationshipName=" + relationshipName + ", kind=" + kind + "]";
	    }
		
		private final int ghostCvid;
		private final int taskCvid;
		private final String relationshipName;
		private final NotificationKind kind;
	}

	final static class QueryAccentData extends CommonAccentData
	{
		public QueryAccentData(JGen_Array argument) throws CcmIOException
		{
			// After the four common slots, slot 4 carries the query string.
			super(argument);
			final Acc_String queryStrValue = argument.getValue(4, Acc_String.SEED);
			queryStr = queryStrValue.getValue();
		}

		public String getQueryStr()
		{
			return queryStr;
		}

		@Override
		public String toString()
		{
			return "[databasePath=" + getDatabasePath() + ", user=" + getUser() + ", toolName="
					+ getToolName() + ", queryStr=" + queryStr + "]";
	    }
		
		private final String queryStr;
	}

	private final static class RelateHandler extends Handler
	{
		@Override
		protected Acc_Generic performRequest(JGen_Array argument) throws CcmIOException
		{
			// The listeners run synchronously on this handler's pool thread before OK_RESULT is
			// returned.
			performRequest(new RelateAccentData(argument));
			return OK_RESULT;
		}

		@Override
		protected String requestName()
		{
			return RELATE_REQUEST_NAME;
		}

		private void performRequest(RelateAccentData data)
		{
			CrToolAccentServer.fireCrToolRelationshipEvent(data);
		}
	}

	private final static class QueryHandler extends Handler
	{
		@Override
		protected Acc_Generic performRequest(JGen_Array argument) throws CcmIOException
		{
			final CVArray result = performRequest(new QueryAccentData(argument));
			return new Acc_Generic(result);
		}

		@Override
		protected String requestName()
		{
			return QUERY_REQUEST_NAME;
		}

		/**
		 * Queries the tool with the request's query string and no extra attributes, keeps only
		 * ghost change requests and returns their object ids as CVs. An undefined tool yields an
		 * empty array without logging; any other CcmException is logged and also yields an empty
		 * array, so query failures reach the caller as an empty result.
		 */
		private CVArray performRequest(QueryAccentData data)
		{
			Collection<CV> tasks;
			try {
				final ChangeRequestUtils utils = ChangeRequestUtilsManager.getUtilsForTool(data.getToolName());
				final ClientSessionContext context = getContext(data);
				final Collection<ChangeRequest> crs = utils.queryChangeRequestTool(context, data.getQueryStr(), Collections
						.<String> emptySet());
				// Sized for all queried change requests, although only the ghost subset is added.
				tasks = Factories.arrayList(crs.size());
				for (ChangeRequest cr : utils.onlyGhostChangeRequests(context, crs)) {
					final int objectId = cr.getObjectId();
					tasks.add(new CV(objectId));
				}
			} catch (ChangeRequestUtilsManager.ToolNotDefinedException e) {
				tasks = Collections.emptySet();
			} catch (CcmException e) {
				getLog().log(Level.SEVERE, "Error performing query", e);
				tasks = Collections.emptySet();
			}

			return new CVArray(tasks.toArray(new CV[tasks.size()]));
		}

		private ClientSessionContext getContext(QueryAccentData data) throws CcmException
		{
			// CommonAccentData already removed a trailing /db; this pattern strips a trailing /db
			// or \db, e.g. "C:\ccm\proj\db" becomes "C:\ccm\proj".
			final String databasePath = data.getDatabasePath().replaceAll("[/\\\\]db$", "");
			// The session is a single sign-on context for ccm_root, using the server looked up
			// from the database path and the home directory of the user running this process.
			final ClientSessionContext context =
					ClientSessionContextImpl.forSingleSignOn(databasePath, DatabaseUtils
							.getServer(databasePath), "ccm_root", System.getProperty("user.home"));
			final String toolName = data.getToolName();
			
			final GenericCrToolContext crtoolContext;
			// A non-empty tool context from the request selects the client context it carries;
			// otherwise the tool's server context is loaded through CrToolPropertiesFileUtils.
			if (!JavaUtils.isEmpty(data.getToolContext()))
			{
				// We want a client context
				final String[] serverAndContext = data.getToolContext().split("\\|");
				// The value must contain a '|', and the second '|'-separated field is parsed, e.g.
				// "srv|form" gives "form".
				crtoolContext = GenericCrToolContext.createFromContextForm(serverAndContext[1]);				
				getLog().finest("Using client context: " + crtoolContext);
			}
			else
			{
				// We want a server context
				crtoolContext = CrToolPropertiesFileUtils.getServerContext(toolName);
				getLog().finest("Using server context: " + crtoolContext);
			}
			// The chosen tool context is attached to the session under the tool name before the
			// session is used for the query.
			context.setCrToolContext(toolName, crtoolContext);
			return context;
		}
	}

	abstract static class CommonAccentData
	{
		/**
		 * Reads the four common slots as strings: 0 user, 1 database path, 2 tool name, 3 tool
		 * context.
		 */
		public CommonAccentData(JGen_Array argument) throws CcmIOException
		{
			final Acc_String userValue = argument.getValue(0, Acc_String.SEED);
			final Acc_String databasePathValue = argument.getValue(1, Acc_String.SEED);
			final Acc_String toolNameValue = argument.getValue(2, Acc_String.SEED);
			final Acc_String toolContext = argument.getValue(3, Acc_String.SEED);
			
			this.user = userValue.getValue();
			this.toolName = toolNameValue.getValue();
			this.toolContext = toolContext.getValue();
			
			// Strip a trailing /db from the database path.
			this.databasePath = databasePathValue.getValue().replaceAll("[\\/]db$", "");
		}

		public String getUser()
		{
			return user;
		}

		public String getDatabasePath()
		{
			return databasePath;
		}

		public String getToolName()
		{
			return toolName;
		}

		public String getToolContext()
		{
			return toolContext;
		}
		
		private final String user;
		private final String databasePath;
		private final String toolName;
		private final String toolContext;
		/**
		 * Number of leading slots this class reads; subclass fields start at this index.
		 */
		static final int NUM_COMMON_ARGS = 4;
	}

	private final static class CannotCreateListnerException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public CannotCreateListnerException(String message, Throwable cause)
		{
			super(message, cause);
		}

		public CannotCreateListnerException(String message)
		{
			super(message);
		}

	}

	/**
	 * Shared reply for relate requests and for requests whose ACcent data could not be parsed.
	 */
	static final Acc_Generic OK_RESULT = new Acc_Generic(new Acc_String("OK"));

	private final static String RELATE_REQUEST_NAME = "crtool_relate";
	private final static String QUERY_REQUEST_NAME = "crtool_query";
	/**
	 * Key of the tool property that holds the relate listener class name.
	 */
	private final static String RELATE_LISTENER_CLASS_KEY_FORMAT = "crtool.listener_class.relate.%s";

	/**
	 * Maps tool name to relate listeners; every access synchronizes on this map.
	 */
	private final static Multimap<String, CrToolRelationshipListener> relateListeners =
			ArrayListMultimap.create();
}
