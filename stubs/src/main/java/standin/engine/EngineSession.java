/*
 * Stand-in for the native CM engine: one engine session, as `ccm start` starts it. Each session
 * listens on its own RFC address (its own jrfc RFC_ConnectionManager, in its own RFC_Environment
 * context), registers with the router stand-in as process "engine" for its database, runs the
 * requests it receives one at a time, and ends after "quit". The same address serves the session's
 * object registrar (ObjregModule).
 */
package standin.engine;

import com.torlavex.cm.jrfc.RFC_Environment;
import com.torlavex.cm.util.SynergyContextManager;

import standin.router.Registry;
import standin.router.StandinConfig;

import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EngineSession {

	/** How long a session that ran "quit" still answers (AccentUserInterface.stopSession then releases the lock). */
	private static final long QUIT_DELAY_MILLIS = 1000;

	private static final ScheduledExecutorService CLOSER = Executors.newSingleThreadScheduledExecutor();

	private final StandinConfig config;
	private final Registry registry;
	private final String database;
	private final String user;
	private final RFC_Environment env = new RFC_Environment();
	private final ExecutorService requests = Executors.newSingleThreadExecutor();
	private final String address;

	private String clientAddress;
	private boolean personalTraceFiles;
	private String lockHolder;
	private int apiReturnCode;
	private boolean quitting;
	private ScheduledFuture<?> close;

	public EngineSession(StandinConfig config, Registry registry, String database, String host, String user) {
		this.config = config;
		this.registry = registry;
		this.database = database;
		this.user = user;
		this.address = SynergyContextManager.run(env, new Callable<String>() {
			public String call() throws Exception {
				RequestsModule module = new RequestsModule(EngineSession.this);
				module.ready();
				new ObjregModule().ready();
				new SchedulerModule().ready();
				new PipeModule().ready();
				return module.getLocalAddress().toString();
			}
		});
		Map<String, String> attrs = new LinkedHashMap<String, String>();
		attrs.put("process", "engine");
		attrs.put("database", database.endsWith("/db") ? database : database + "/db");
		attrs.put("user", user);
		attrs.put("host", host);
		attrs.put("pid", String.valueOf(ProcessHandle.current().pid()));
		registry.register(address, attrs);
	}

	public String getAddress() {
		return address;
	}

	public String getUser() {
		return user;
	}

	public String getDatabase() {
		return database;
	}

	public StandinConfig getConfig() {
		return config;
	}

	public synchronized String getClientAddress() {
		return clientAddress;
	}

	synchronized void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}

	synchronized void setPersonalTraceFiles(boolean on) {
		this.personalTraceFiles = on;
	}

	boolean addRouterAttributes(Map<String, String> attrs) {
		return registry.addAttributes(address, attrs);
	}

	/** The command lock: free, or already held by the same holder. */
	synchronized boolean getLock(String holder) {
		if (lockHolder != null && !lockHolder.equals(holder)) {
			return false;
		}
		lockHolder = holder;
		return true;
	}

	synchronized void releaseLock() {
		lockHolder = null;
	}

	synchronized int getApiReturnCode() {
		return apiReturnCode;
	}

	synchronized void setApiReturnCode(int code) {
		apiReturnCode = code;
	}

	/** Runs a request after the ones before it, in this session's RFC context. */
	synchronized void submit(Runnable request) {
		if (close != null) {
			close.cancel(false);
			close = null;
		}
		requests.submit(SynergyContextManager.createRunnable(request));
	}

	/** The session leaves the router now and stops listening once its last answer is out. */
	synchronized void quitAfterReply() {
		quitting = true;
		registry.unregister(address);
	}

	/** Called after each answer: a session that ran "quit" closes when no request follows. */
	synchronized void afterReply() {
		if (quitting && close == null) {
			close = CLOSER.schedule(new Runnable() {
				public void run() {
					env.close();
					requests.shutdown();
				}
			}, QUIT_DELAY_MILLIS, TimeUnit.MILLISECONDS);
		}
	}
}
