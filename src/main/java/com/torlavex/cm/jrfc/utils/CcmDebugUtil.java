/*
 * Serves a remote "debug" method that takes a string array and returns text, where the first word
 * picks a built-in (dump_threads, dump_heaps) or a CommandHandler registered in a static map.
 * activate() publishes and readies one instance once, then registers four handlers under a nested
 * "dump" handler. That handler routes the second word to its own map and strips the first word
 * before delegating. Each map is read and written under its own monitor, and addDumpCommand
 * creates and registers the "dump" handler lazily on first use.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.HeapDumper;
import com.torlavex.cm.commons.ThreadDump;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.commons.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Logger;

/**
 * the extension class to accent protocol. To enable the JavaExt support,
 * using activate() to initialize necessary data structures and then
 * add commandhandlers.
 */
@Version("%full_filespec: CcmDebugUtil.java,5:java:J#1 %")
public class CcmDebugUtil extends AccentCallable {
	/**
	 * Names returned by the built-in dump handlers' getCommandName, given as the word after
	 * "dump", e.g. "dump threads".
	 */
	public static final String DUMP_RESOURCE_USAGE_CMD = "resource_usage";
	public static final String DUMP_THREADS_CMD = "threads";
	public static final String DUMP_HEAP_USAGE_CMD = "heap_usage";
	public static final String DUMP_CLASS_CMD = "class";

	/**
	 * Set only after publishing and handler registration both finish, so a failed activation
	 * leaves it false and a later call runs again.
	 */
	private static boolean activated = false;
	private static Logger logger = Logger.getLogger(CcmDebugUtil.class.getName());
	/**
	 * Top-level command table keyed by the first word of a debug request; read and written while
	 * holding its own monitor.
	 */
	private static Map<String, CommandHandler> debugCmds = Factories.hashMap();
	/**
	 * Lazily created "dump" handler; null until the first addDumpCommand call.
	 */
	private static DebugDumpCmd dumpCmd = null;
	/*
	 * Use activate() to create
	 */
	private CcmDebugUtil() throws CcmJRFCException {
		super("CcmDebugUtil");
		try {
			// Publishes a method named debug with one string-array parameter and a string result,
			// matching debug below.
			publish("debug", new RfcConstructor[] { Acc_StringArray.SEED },
				Acc_String.getRfcType());
		} catch (CcmInvalidMethodException exc) {
			CcmError errObj = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
			throw new CcmJRFCException(errObj, exc);
		}
	}

	/**
	 * Class-level synchronization serializes concurrent activations, and the flag check turns
	 * repeated calls into no-ops.
	 */
	public static synchronized void activate() throws CcmIOException {
		if (!activated) {
			try {
				logger.fine("Activating CcmDebugUtil module ...");
				(new CcmDebugUtil()).ready();
				logger.fine("CcmDebugUtil module activayed.");
			} catch (CcmJRFCException exc) {
				throw new CcmIOException(null, exc);
			}
			// The first call here also creates the "dump" handler and registers it in debugCmds.
			addDumpCommand(new DumpResourceUsageCmd());
			addDumpCommand(new DumpThreadCmd());
			addDumpCommand(new DumpHeapUsageCmd());
			addDumpCommand(new DumpClassCmd());
			activated = true;
		}
	}

	/**
	 * A null cmd omits the unknown-command line; the list shows the two built-ins, then each key
	 * of debugCmds, such as "dump".
	 */
	private String getUsage(String cmd) {
		StringBuffer usage = new StringBuffer();
		if (cmd != null)
			usage.append("Unknow command: " + cmd + "\n\n");

		usage.append("Available commands:\n")
			.append("    dump_threads\n")
			.append("    dump_heaps\n");

		for (String cmdName : debugCmds.keySet())
			usage.append("    " + cmdName + "\n");
		return usage.toString();
	}

	public Acc_String debug(Acc_StringArray rfcCmd) {
		String result = "";
		String[] cmd = rfcCmd.getValue();
		// An empty request returns the usage text with no error line.
		if (cmd.length == 0)
			result = getUsage(null);
		else if (cmd[0].equals("dump_threads")) {
			result = ThreadDump.dump();
		} else if (cmd[0].equals("dump_heaps")) {
			Runtime.getRuntime().gc();
			Runtime.getRuntime().gc();
			HeapDumper.dumpHeap();
			// A File with an empty path resolves to the process's current working directory, which
			// is reported as the dump location.
			File file = new File("");
			result = "Heap dump is created in the " + file.getAbsolutePath() + " directory";
		} else {
			CommandHandler cmdHandler;
			// Only the lookup holds the map monitor; the handler runs outside it, so a slow
			// handler does not block registration.
			synchronized (debugCmds) {
				cmdHandler = debugCmds.get(cmd[0]);
			}
			if (cmdHandler != null) {
				// The handler receives the whole array including the command word, e.g.
				// ["dump","threads"].
				result = cmdHandler.execute(cmd);
			} else
				result = getUsage(cmd[0]);
		}
		return new Acc_String(result);
	}

	/**
	 * Registering a name that already exists replaces the earlier handler.
	 */
	public static void addDebugCommand(CommandHandler handler) {
		synchronized (debugCmds) {
			debugCmds.put(handler.getCommandName(), handler);
		}
	}

	/**
	 * Class-level synchronization ensures concurrent callers create and register dumpCmd only
	 * once.
	 */
	public static synchronized void addDumpCommand(CommandHandler handler) {
		if (dumpCmd == null) {
			dumpCmd = new DebugDumpCmd();
			addDebugCommand(dumpCmd);
		}

		dumpCmd.addDumpCommand(handler);
	}

	/**
	 * Returns null when no dump command was ever added or the name is unknown.
	 */
	public static synchronized CommandHandler getDumpCommandHandler(String cmdName) {
		if (dumpCmd == null)
			return null;
		return dumpCmd.getDumpCommandHandler(cmdName);
	}

	private static class DebugDumpCmd implements CommandHandler {
		private Map<String, CommandHandler> dumpCmds = Factories.hashMap();

		private void addDumpCommand(CommandHandler handler) {
			synchronized (dumpCmds) {
				dumpCmds.put(handler.getCommandName(), handler);
			}
		}

		private CommandHandler getDumpCommandHandler(String cmdName) {
			synchronized (dumpCmds) {
				return dumpCmds.get(cmdName);
			}
		}

		private String showUsage() {
			StringBuffer usage = new StringBuffer();
			usage.append("Usage: dump <resource_name>\n\n");
			usage.append("Available resources:\n");
			synchronized (dumpCmds) {
				for (String cmdName : dumpCmds.keySet()) {
					usage.append("    " + cmdName + "\n");
				}
			}
			return usage.toString();
		}

		public String execute(String[] args) {
			String usage;
			// args[0] is "dump"; a missing or unknown resource name yields the usage text.
			if (args.length > 1) {
				CommandHandler cmdHandler;
				synchronized (dumpCmds) {
					cmdHandler = dumpCmds.get(args[1]);
				}
				if (cmdHandler != null) {
					// Drops the leading "dump" so the resource handler sees its own name at index
					// 0: ["dump","class","X"] becomes ["class","X"].
					String[] modArgs = new String[args.length - 1];
					System.arraycopy(args, 1, modArgs, 0, modArgs.length);
					usage = cmdHandler.execute(modArgs);
				} else {
					usage = showUsage();
				}
			} else {
				usage = showUsage();
			}
			return usage;
		}

		public String getCommandName() {
			return "dump";
		}
	}

	private static class DumpResourceUsageCmd implements CommandHandler {
		public String execute(String[] args) {
			StringBuilder buffer = new StringBuilder();
			buffer.append("Available CPU:  ").append(Runtime.getRuntime().availableProcessors()).append("\n");
			// Memory figures are the byte counts reported by Runtime.
			buffer.append("Max memory:     ").append(Runtime.getRuntime().maxMemory()).append("\n");
			buffer.append("Total memory:   ").append(Runtime.getRuntime().totalMemory()).append("\n");
			buffer.append("Free memory:    ").append(Runtime.getRuntime().freeMemory()).append("\n");
			buffer.append("Active threads: ").append(Thread.activeCount()).append("\n");
			return buffer.toString();
		}

		public String getCommandName() {
			return "resource_usage";
		}
	}

	private static class DumpThreadCmd implements CommandHandler {
		public String execute(String[] args) {
			return ThreadDump.dump();
		}

		public String getCommandName() {
			return "threads";
		}
	}

	private static class DumpHeapUsageCmd implements CommandHandler {
		@com.torlavex.cm.annotations.SuppressWarnings(value = "DM_GC", justification="This is okay to run gc() before dummping the heaps")
		public String execute(String[] args) {
			Runtime.getRuntime().gc();
			Runtime.getRuntime().gc();
			HeapDumper.dumpHeap();
			File file = new File("");
			return "Heap dump is created in the " + file.getAbsolutePath() + " directory";
		}

		public String getCommandName() {
			return "heap_usage";
		}
	}

	private static class DumpClassCmd implements CommandHandler {
		public String execute(String[] args) {
			Object object = null;
			// Index 1 is the word after the resource name: "dump class a.B" arrives here as
			// ["class","a.B"].
			String className = args[1];
			try {
				// Looks up a public no-argument method named dump and invokes it with a null
				// target, so only a static method works.
				Method m = Class.forName(className).getMethod("dump", (Class[])null);
				object = m.invoke((Object) null, (Object[])null);
			} catch(Exception exc) {
				// Any failure, such as an unknown class, a missing method or an exception thrown
				// inside dump, returns its stack trace text instead.
				object = StringUtils.getStackTrace(exc);
			}

			// A null result from dump is reported as the text "null".
			return object != null ? object.toString() : "null";
		}

		public String getCommandName() {
			return "class";
		}
	}

	/**
	 * An interface to handle any CcmDebug command.
	 */
	public interface CommandHandler {
		public String getCommandName();
		public String execute(String[] args);
	}
}
