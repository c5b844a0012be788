/*
 * Starts one backend session process, or wraps an existing connection to one, and owns the RPC
 * connection to it. The session-starting constructor checks the credential, then startUp builds a
 * platform-specific command line and launches it, either as a local process or, for a different
 * Unix user, through a localhost socket handshake in rexec and UnixCi. startUp answers a
 * "password:" prompt on the process output and reads the last output line as the RFC_Address that
 * the AccentUserInterface connects to. When no address is printed, checkError matches the error
 * text against known messages to pick a specific exception. terminate, called directly or from
 * finalize when autoTerminate is set, frees the engine host and stops the session at most once.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.ProcessUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.utils.AccentUserInterface;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.CcmIgnorableInputReader;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.MacException;
import com.torlavex.cm.util.MacUtilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A session is built in one of two ways: around an already connected AccentUserInterface, which
 * starts no process, or by starting a new backend process with the SessionContext constructor,
 * which is the only way that fills logFiles and enables auto-termination.
 */
@Version("%full_filespec: BackendSession.java,89:java:J#1 %")
class BackendSession {

	private final static String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Shared by every instance and read at each start, so a change made through setStartupOptions
	 * affects only sessions started afterwards. On Windows it is passed as one separate argument,
	 * even when it is empty. On Unix it is appended to the shell command string without quoting.
	 */
	private static String startupOptions = "";
	private final Logger logger = Logger.getLogger(BackendSession.class.getName());

	/**
	 * Set only as the last step of terminate, so that later terminate calls and finalize skip the
	 * shutdown work.
	 */
	private boolean terminated = false;

	/**
	 * True only on non-Windows hosts when the credential user differs from the JVM user. It
	 * switches the launch to rexec, wraps the shell command in double quotes and extra escaping,
	 * skips the password-prompt exchange, and makes readAll stop after its first chunk.
	 */
	private final boolean impersonateUser;
	private AccentUserInterface ui;
	private final HostManager.HostHandle engineHost;	// null if backend is client-server
	private final String startupUser;
	private final boolean useLinkWorkarea;
	/**
	 * Only the process-starting constructor sets this, so finalize never terminates a session that
	 * was merely wrapped.
	 */
	private final boolean autoTerminate;
	private final long sessionQualifier;
	/**
	 * Stays null for wrapped sessions, which makes getLogFiles throw. startUp fills it with
	 * ccm_ui.log and ccm_eng.log under the log home before launching, so it is set even when the
	 * start then fails.
	 */
	private List<File> logFiles;

	/**
	 * Wraps a live connection: no process is started, no user is impersonated, the qualifier is 0
	 * and finalize will not terminate the session.
	 */
	BackendSession(AccentUserInterface ui, String startupUser, HostManager.HostHandle engineHost, boolean useLinkWorkarea) {
		this.impersonateUser = false;
		this.ui = ui;
		this.startupUser = startupUser;
		this.engineHost = engineHost;
		this.useLinkWorkarea = useLinkWorkarea;
		this.autoTerminate = false;
		this.sessionQualifier = 0;
	}

	BackendSession(SessionContext ctx, HostManager.HostHandle engineHost, String cliCcmHome)
	        throws CcmInvalidLoginException, CcmInvalidDatabaseException, CcmSessionStartException {
		this.autoTerminate = true;
		this.engineHost = engineHost;
		this.startupUser = ctx.getCredential().getUser();
		this.useLinkWorkarea = ctx.getUseLinkWorkArea();
		// On non-Windows hosts the session is started as the credential user when it differs from the OS user.
		impersonateUser = !Environment.isOSWindows() && !System.getProperty("user.name").equals(ctx.getCredential().getUser());

		CcmUserCredentials cred = ctx.getCredential();
		// The checks run before any process is started. User is checked first, so a credential
		// with both the user and the database empty yields the login error.
		if (cred.getUser() == null || cred.getUser().equals("")) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
			throw new CcmInvalidLoginException(error);
		} else if (cred.getDatabase() == null || cred.getDatabase().equals("")) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.DATABASE_ERROR);
			throw new CcmInvalidDatabaseException(error);
		} else {
			// Any login, database or start failure from startUp propagates from here, so
			// sessionQualifier and ui are assigned only after a process has printed an address
			// that parses.
			RFC_Address address = startUp(ctx, cliCcmHome);
			sessionQualifier = ctx.getSessionQualifier();
			try {
				ui = new AccentUserInterface(address);
			} catch (CcmException e) {
				CcmError error = new CcmError(CcmSessionMgrErrorDef.JRFC_ERROR, new String[]{e.toString()}, new String[]{e.getMessage()}, null);
				throw new CcmSessionStartException(error, e);
			}

			try {
				// The connection's local address as text serves both as the key registered for the
				// permanent connection and, for a private session, as the dc_address attribute.
				String hn = ui.getLocalAddress().toString();
				ui.uiCall("uiscontext", "Uis_register_permanent_conn", new RFC_Argument[]{new Acc_String(hn)}, true, Acc_Void.getRfcType());
				// With a trace directory the session is labelled shared: its parent attribute is
				// this JVM's process id, and it is switched to personal trace files. Without one
				// it is labelled private and tagged with the connection's local address.
				if (ctx.getTraceDir() != null) {
					RfcAttrList attrs = new RfcAttrList(Collections.singletonList(new Acc_String("parent")),
							Collections.singletonList(new Acc_String(String.valueOf(ProcessUtils.getPid()))));
					attrs.setValue(new Acc_String("display_name"), new Acc_String("Shared Session"));
					ui.uiCall("acrfc", "add_new_attrs", new RFC_Argument[]{attrs}, true, Acc_Boolean.getRfcType());
					ui.uiCall("uiscontext", "Uis_use_personal_trace_files", new RFC_Argument[0], true, Acc_Boolean.getRfcType());
				} else {
					RfcAttrList attrs = new RfcAttrList(Collections.singletonList(new Acc_String("dc_address")),
							Collections.singletonList(new Acc_String(hn)));
					attrs.setValue(new Acc_String("display_name"), new Acc_String("Private Session"));
					ui.uiCall("acrfc", "add_new_attrs", new RFC_Argument[]{attrs}, true, Acc_Boolean.getRfcType());
				}
			} catch (CcmException e) {
				CcmError error = new CcmError(CcmSessionMgrErrorDef.JRFC_ERROR, new String[]{e.toString()}, new String[]{e.getMessage()}, null);
				throw new CcmSessionStartException(error, e);
			}
		}
	}

	/**
	 * Takes the part after the first colon of the local router address, so "hostA:8830" gives
	 * "8830". An address without a colon throws ArrayIndexOutOfBoundsException. The result is used
	 * as the MAC key for single sign-on.
	 */
	private static String getRouterPort() throws CcmException {
		return ServerProperties.getInstance(null).getLocalRouterAddr().split(":")[1];
	}

	@Override
	public String toString() {
		// Queries the live connection through isAlive, so the text reflects the session state at
		// the moment of the call.
		return "BackendSession " + ui.getRemoteAddress() + " for " + startupUser + (isAlive() ? " is alive" : " is dead");
	}

	MachineType getEngineHostType() {
		// Requires an engine host, which is null for client-server sessions.
		return this.engineHost.getHost().getHostType();
	}

	RFC_Address getAddress() {
		return ui.getRemoteAddress();
	}

	AccentUserInterface getAccentInterface() {
		return ui;
	}

	/**
	 * terminate, toString, getAddress and isAlive all use whichever interface was set most
	 * recently.
	 */
	void replaceAccentInterface(AccentUserInterface ui) {
		this.ui = ui;
	}

	boolean usesLinkWorkArea() {
		return useLinkWorkarea;
	}

	long getSessionQualifier() {
		return this.sessionQualifier;
	}

	List<File> getLogFiles() {
		if (logFiles == null) {
			throw new UnsupportedOperationException("Unknown log file location for CS backend sessions.");
		}

		return logFiles;
	}

	/**
	 * The log line comes before the flag check, so repeated calls still log. The engine host is
	 * freed before the session is stopped, and any failure while stopping is swallowed so that
	 * terminated is always set. A session that is no longer alive gets no quit command.
	 */
	synchronized void terminate() {
		logger.log(Level.FINE, "Terminating: {0}", ui.getRemoteAddress());
		if (terminated) {
			return;
		}

		if (engineHost != null) {
			engineHost.free();
		}

		try {
			if (ui.isAlive()) {
				logger.finer("Executing 'ccm quit' command.");
				ui.stopSession(System.getProperty("user.dir"), startupUser);
			}
		}
		catch (Exception e) {
			// Ignore
		}

		terminated = true;
	}

	/**
	 * Returns the address printed on the last line of the process's standard output. The password
	 * bytes are zeroed on every exit path, and when no address appears, the error text decides
	 * which exception checkError throws.
	 */
	private RFC_Address startUp(SessionContext ctx, String cliCcmHome)
			throws CcmInvalidLoginException, CcmInvalidDatabaseException, CcmSessionStartException {

		String sEngineHost = null;
		try {
			// An EngineHost server property overrides only the host passed with -h; checkError
			// still reports the engine host's own name. A failure to read the properties is
			// printed and the default host name is used.
			sEngineHost = ServerProperties.getInstance().getProperty("EngineHost", null);
			if (sEngineHost != null)
				System.out.println("DebugVersion: Backend session running with remote engine on '" + sEngineHost + "'.");
		} catch (CcmFileException e1) {
			e1.printStackTrace();
		}
		if (sEngineHost == null)
			sEngineHost = engineHost.getHost().getHostName();

		String engHome = engineHost.getHost().getCcmHome();
		byte[] password = ctx.getCredential().getPassword();
		boolean isAccent = ctx.getCredential().isTrustedCredential();
		boolean isSingleSignOn = ctx.getCredential().isSingleSignOn();
		String userHome = null, logHome = null, localDBPath = null;
		Process ts;
		CcmIgnorableInputReader err, outStream;

        try {
			boolean isOSWindows = Environment.isOSWindows();
			File binDir = new File(cliCcmHome, "bin");

			userHome = ctx.getUserHome();
			logHome = ctx.getLogHome();
			localDBPath = ctx.getLocalDBPath();
			logFiles = new LinkedList<File>();
			logFiles.add(new File(logHome, "ccm_ui.log"));
			logFiles.add(new File(logHome, "ccm_eng.log"));

			String[] exectxt;
			// On Windows the user home is created when missing, and each value is wrapped in
			// double quotes as its own element of the exec argument array.
			if (isOSWindows) {
				File userHomeFile = new File(userHome);
				if (!userHomeFile.exists()) {
					if (!userHomeFile.mkdirs()) {
						// can't create logs directory
						CcmError error = new CcmError(CcmSessionMgrErrorDef.LOG_PATH_ERROR, null, new String[]{userHomeFile.toString()}, null);
						throw new CcmSessionStartException(error);
					}
				}

				File execfile = new File(binDir, "ccm_win.exe");
				List<String> args = new ArrayList<String>();
				args.add(execfile.getPath());
				args.add("start");
				args.add("-nogui");
				args.add("-m");
				args.add("-q");
				args.add("-d");
				args.add("\"" + ctx.getCredential().getDatabase() + "\"");
				args.add("-h");
				args.add("\"" + sEngineHost + "\"");
				args.add("-rc");
				args.add("-u");
				args.add("\"" + localDBPath + "\"");
				args.add("-home");
				args.add("\"" + userHome + "\"");
				// A trusted credential sends neither a user name nor a password flag. Otherwise
				// -acnp2 marks single sign-on and -acnp a plain password, and either is answered
				// later through the prompt on standard input.
				if (!isAccent) {
					args.add("-n");
					args.add("\"" + ctx.getCredential().getUser() + "\"");
					args.add(isSingleSignOn ? "-acnp2" : "-acnp");
				}
				args.add("-f");
				args.add("\"" + userHome + "\\jc.ini\"");
				if (engHome != "DEFAULT_ENGINE_CCM_HOME") {
					args.add("-eng_ccm_home");
					args.add("\"" + engHome + "\"");
				}
				args.add("-cli_ccm_home");
				args.add("\"" + cliCcmHome + "\"");
				args.add(startupOptions);
				exectxt = args.toArray(new String[args.size()]);
			} else {
				// On Unix the whole command is one /bin/sh -c string whose values are quoted by
				// shellArg. Without impersonation it first exports CCM_UILOG and CCM_ENGLOG. With
				// impersonation the exports are left out and the string is enclosed in double
				// quotes instead. -rc -u is omitted when a link work area is used. The password
				// flag is -acnp2 for single sign-on, -acnp when a password exists, and nothing
				// when impersonating.
				File execfile = new File(binDir, "ccm");
                String[] ccmargs = { 
                			"/bin/sh", 
                			"-c", 
                			(impersonateUser ? "\"" : ("CCM_UILOG=" + shellArg(ctx.getLogHome() + "/ccm_ui.log") + "; export CCM_UILOG;" ) + 
                					"CCM_ENGLOG=" + shellArg(ctx.getLogHome() + "/ccm_eng.log") + "; export CCM_ENGLOG;") +
                			shellArg(execfile.toString()) + " " 
                			+ "start" + " " 
                			+ "-nogui" + " " 
                			+ "-m" + " " 
                			+ "-q" + " " 
                			+ "-d" + " " + shellArg(ctx.getCredential().getDatabase()) + " " 
                			+ "-h" + " " + shellArg(sEngineHost) + " " 
                			+ (usesLinkWorkArea() ? "" : ("-rc -u " + shellArg(localDBPath) + " ")) 
                			+ "-f" + " " + shellArg(userHome + "/jc.ini") + " " 
                			+ "-cli_ccm_home" + " " + shellArg(cliCcmHome) + " " 
                			+ (impersonateUser ? "" : (isSingleSignOn ? "-acnp2 " : (password != null ? "-acnp " : ""))) + startupOptions 
                			+ (impersonateUser ? "\"" : "") 						
					} ;
				exectxt = ccmargs;
            }
            // Joins the arguments with spaces only for the log. The password never appears in the
            // command; it is sent through standard input or the rexec handshake.
            if (logger.isLoggable(Level.FINE)) {
                StringBuilder cmdln = new StringBuilder();
                for (int i = 0; i < exectxt.length; i++) {
                    cmdln.append(exectxt[i]);
                    cmdln.append(" ");
                }
                logger.log(Level.FINE, "exec command: {0}", cmdln);
            }

            try {
            	// Windows gets the current environment plus the two log-file variables; the array
            	// is sized exactly env.size() + 2. On Unix the log variables come from the shell
            	// string, and an impersonated start goes through rexec.
            	if (isOSWindows) {
        			Map<String,String> env = System.getenv();
        			String[] passEnv = new String[env.size() + 2];
        			int idx = 0;
        			for (Map.Entry<String, String> envEntry : env.entrySet())
        				passEnv[idx++] = envEntry.getKey() + '=' + envEntry.getValue();
        			passEnv[idx++] = "CCM_UILOG=" + new File(logHome, "ccm_ui.log").getAbsolutePath();
        			passEnv[idx++] = "CCM_ENGLOG=" + new File(logHome, "ccm_eng.log").getAbsolutePath();
        			ts = Runtime.getRuntime().exec(exectxt, passEnv);
        		} else {
        			if (impersonateUser) {
        				ts = rexec(ctx.getCredential().getUser(), password, exectxt);
        			} else
        				ts = Runtime.getRuntime().exec(exectxt);
        		}
			} catch (Exception e2) {
				CcmError error = new CcmError(CcmSessionMgrErrorDef.SESSION_START_ERROR, new String[]{e2.toString()}, new String[]{e2.getMessage()}, null);
				throw new CcmSessionStartException(error, e2);
			}

        // The error stream is wrapped before the prompt exchange and buffered without limit,
        // because it is read only later, when standard output turns out to be empty.
        err = CcmIgnorableInputReader.make(ts.getErrorStream());
            err.setUnlimitedBuffering(true);

        // Get the output stream and write the password to it if applicable.
			OutputStream os = ts.getOutputStream();
			// The prompt is answered on Windows, or on Unix only when not impersonating, because
			// rexec already sent the password in its handshake and its standard input discards
			// writes.
			if (!impersonateUser || isOSWindows) {
	            if (isSingleSignOn || password != null) {
					try {
						InputStream is = ts.getInputStream();
						// Reads exactly nine bytes, the length of "password:". Partial reads
						// accumulate through off, so reads of 4 then 5 bytes reach off == 9 and
						// stop. End of stream before nine bytes leaves off short and raises a
						// start error carrying the bytes read.
						byte[] bytes = new byte[9];
						int read = 0;
						int off = 0;
						while ((read = is.read(bytes, off, bytes.length - off)) >= 0) {
							if ((off += read) == bytes.length) {
								break;
							}
						}
						if (off != bytes.length || !new String(bytes).equals("password:")) {
							CcmError error = new CcmError(CcmSessionMgrErrorDef.SESSION_START_ERROR, new String[]{new String(bytes)}, new String[]{new String(bytes)}, null);
							throw new CcmSessionStartException(error);
						}
						logger.log(Level.FINE, "session output: {0}", new String(bytes));
	                	if (isSingleSignOn) {
	                		String messageText;
	                		try {
	                			// Single sign-on sends a timestamped MAC message built over a
	                			// random number from 0 to 9999 and keyed with the router port, in
	                			// place of a password.
	                			char[] pass = getRouterPort().toCharArray();
	                			messageText = new MacUtilities(pass).makeTimestampedMessage(Integer.toString(new Random().nextInt(10000)));
	                		} catch (MacException e1) {
								e1.printStackTrace();
								CcmError error = new CcmError(CcmSessionMgrErrorDef.IO_ERROR);
								throw new CcmSessionStartException(error, e1);
	                		} catch (CcmException e1) {
	                			throw new CcmSessionStartException(e1.getTopError(), e1);
	                		}
	                		messageText += '\n';
	                		os.write( messageText.getBytes() );
	                	} else {
	                		// The password bytes are decoded with the platform charset and sent
	                		// newline-terminated; the flush below applies to both answers.
	                		String pw = new String(password) +'\n';
	                		os.write(pw.getBytes());
	                	}
		                os.flush();
					} catch (IOException e) {
						CcmError error = new CcmError(CcmSessionMgrErrorDef.IO_ERROR);
						throw new CcmSessionStartException(error, e);
					} catch (ArrayIndexOutOfBoundsException e) {
						// Ignore
					}
	            }
		    }
		}
		finally {
			// The array taken from the credential is zero-filled even when startUp throws. rexec
			// has already read it by then, because the UnixCi handshake runs inside its
			// constructor.
			if (password != null) {
				Arrays.fill(password, (byte) 0);
			}
		}

		// The nine prompt bytes have already been consumed from this stream, so only the output
		// after the prompt is read here.
		outStream = CcmIgnorableInputReader.make(ts.getInputStream());
		outStream.setUnlimitedBuffering(true);

		String out;
		try {
		    out = readInput(outStream);
		}
		catch (CcmIOException e) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.IO_ERROR);
			throw new CcmSessionStartException(error, e);
		}
		logger.log(Level.FINE, "session output: {0}", out);

		// An empty address line means the process failed, so the error stream is read and
		// checkError turns it into an exception. checkError always throws, so parseCcmAddr is
		// reached only with non-empty output.
		if (out.equals("")) {
			try {
				out = readError(err);
                logger.log(Level.WARNING, "Unable to start session: {0}", out);
            }
			catch (CcmIOException e) {
				CcmError error = new CcmError(CcmSessionMgrErrorDef.IO_ERROR);
				throw new CcmSessionStartException(error, e);
			}

			if (out == null) {
				CcmError error = new CcmError(CcmSessionMgrErrorDef.CONNECT_ERROR, null, new String[]{sEngineHost}, null);
				throw new CcmSessionStartException(error, 1);
			}

			checkError(out, ctx);
		}

		return parseCcmAddr(out);
	}

	boolean isAlive() {
        return ui.isAlive();
    }

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'', so O'Brien becomes
	 * 'O'\''Brien'. A null value becomes 'null'. When impersonating, the result sits inside a
	 * double-quoted string, so backslash, dollar, backtick and double quote are escaped once more.
	 */
	private String shellArg(String value) {
		String quoted = "'" + String.valueOf(value).replace("'", "'\\''") + "'";
		if (impersonateUser) {
			// the command line is additionally enclosed in double quotes
			quoted = quoted.replace("\\", "\\\\").replace("$", "\\$").replace("`", "\\`").replace("\"", "\\\"");
		}
		return quoted;
	}

	/**
	 * Matches the output against known messages in the listed order, so the first match decides
	 * the exception. The host named in errors is the engine host's name, not the EngineHost
	 * override. It never returns: unrecognized output becomes a generic start error carrying the
	 * whole text.
	 */
	private void checkError(String output, SessionContext ctx)
	      throws CcmInvalidLoginException, CcmInvalidDatabaseException, CcmSessionStartException {
		int start, end;
		String sEngineHost = this.engineHost.getHost().getHostName();
		if (output.lastIndexOf("Unable to validate the password") != -1 ||
            output.lastIndexOf("No password found to authenticate") != -1) {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.LOGIN_ERROR);
			throw new CcmInvalidLoginException(error);
		}
		else if (output.lastIndexOf("does not exist on host") != -1 ||
		         output.lastIndexOf("is not a CM Synergy database") != -1 ||
		         output.lastIndexOf("db does not exist") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.DATABASE_ERROR, null,
					new String[]{ctx.getCredential().getDatabase(), sEngineHost}, null);
			throw new CcmInvalidDatabaseException(error);
		}
		else if (output.lastIndexOf("is not a valid engine server") != -1) {
            CcmError error = new CcmError(CcmSessionMgrErrorDef.INVALID_HOST_ERROR, null, new String[]{sEngineHost}, null);
			throw new CcmSessionStartException(error);
		}
		else if (((start = output.lastIndexOf("Run-area")) != -1) &&
		        ((end = output.lastIndexOf("does not exist on host")) != -1)) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.INVALID_RUN_AREA, null,
					new String[]{output.substring(start + "Run-area".length(), end), sEngineHost}, null);
			throw new CcmSessionStartException(error);
		}
		else if (output.lastIndexOf("Execution denied: License for") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.NO_LICENSE, null, new String[]{ctx.getCredential().getDatabase()}, null);
			throw new CcmSessionStartException(error);
		}
		else if (output.lastIndexOf("Illegal user or role, access denied") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.ILLEGAL_USER_ERROR, null, new String[]{ctx.getCredential().getDatabase()}, null);
			throw new CcmSessionStartException(error);
		}
		else if (output.lastIndexOf("Could not find the router") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{output});
			throw new CcmSessionStartException(error);
		}
		else if (output.lastIndexOf("is protected. Engine startup not allowed.") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.DATABASE_PROTECTED, null,
					new String[]{ctx.getCredential().getDatabase()}, new String[]{output});
			throw new CcmSessionStartException(error);
		}
		else if (output.lastIndexOf("Incompatible database version") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.DATABASE_VERSION_MISMATCH, null,
					new String[]{ctx.getCredential().getDatabase()}, new String[]{output});
			throw new CcmSessionStartException(error);
		}
		else if (output.lastIndexOf("Engine startup failed.") != -1) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.ENGINE_STARTUP_FAILED, null, null, new String[]{output});
			throw new CcmSessionStartException(error);
		}

		CcmError error = new CcmError(CcmSessionMgrErrorDef.SESSION_START_ERROR, null, new String[]{output}, null);
		throw new CcmSessionStartException(error);
	}

	/**
	 * Concatenates readString chunks until null is returned. An impersonated Unix session keeps
	 * only the first chunk. An IOException is reported as an inactive-session error.
	 */
	private String readAll(CcmIgnorableInputReader in) throws CcmIOException {
		StringBuilder sb = new StringBuilder();
		try {
			String eol;

			while ((eol = in.readString()) != null) {
			    sb.append(eol);
			    if (impersonateUser && !Environment.isOSWindows())
			        break;
			}
		}
		catch (IOException e) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_INACTIVE_ERROR);
			throw new CcmIOException(error, e);
		}

		return sb.toString();
	}

	private String readInput(CcmIgnorableInputReader in) throws CcmIOException {

        String out = readAll(in).trim();

        // trim all but the last line, i.e. the CCM_ADDR
        int start = out.lastIndexOf(LINE_SEPARATOR);
        if (start > -1)
            out = out.substring(start + LINE_SEPARATOR.length());

        return out;
	}

	private String readError(CcmIgnorableInputReader in) throws CcmIOException {
		return readAll(in);
	}

	/**
	 * Trims again before parsing, and on failure the error carries the untrimmed text as well as
	 * the parser message.
	 */
	private RFC_Address parseCcmAddr(String addr) throws CcmSessionStartException {
		String trimmed = addr.trim();

		try {
			return new RFC_Address(trimmed);
		}
		catch (CcmException e) {
			CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_ADDR_ERROR, new String[]{e.toString()}, new String[]{e.getMessage(), addr}, null);
			throw new CcmSessionStartException(error, e);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (!terminated && autoTerminate) {
			terminate();
		}
		super.finalize();
	}

	/**
	 * Stores the options in the shared static field read by every later startUp.
	 */
	static void setStartupOptions(String options) {
		startupOptions = options;
	}

    /**
     * Requires a password. The handshake with localhost port 512 happens inside the UnixCi
     * constructor, and the wrapper Process returned here has an empty error stream, reads standard
     * output from the socket and discards writes. destroy, exitValue and waitFor throw, and
     * startUp does not call them.
     */
    private static Process rexec(final String user, final byte[] password, String[] args)
        throws IOException {
        if (password == null) {
            System.out.println("Can not support starting up 7.0 backend sessions w/o password.");
            throw new IOException("Can not support starting up 7.0 backend sessions w/o password.");
        }
        TransactionSettings tx = new TransactionSettings() {
            public char[] getSessionPassword() {
                return new String(password).toCharArray();
            }
            public String getSessionUsername() {
                return user;
            }
        };
        final UnixCi accentProcess;
        try {
            accentProcess = new UnixCi("localhost", 512, tx, args);
        } catch (IOException e) {
            throw e;
        }
        Process result;
        result = new Process() {
            public void destroy() { throw new UnsupportedOperationException(".destroy not yet implemented"); }
            public int exitValue() { throw new UnsupportedOperationException(".exitValue not yet implemented"); }
            public InputStream getErrorStream() { return new ByteArrayInputStream(new byte[0]); }
            // If the socket stream cannot be obtained, an empty stream is returned. readInput then
            // yields "", the empty error stream is read, and checkError raises the generic start
            // error.
            public InputStream getInputStream() {
                try {
                    return accentProcess.getInputStream();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return new ByteArrayInputStream(new byte[0]);
                }
            }
            public OutputStream getOutputStream() { 
            	return new OutputStream() {

					@Override
					public void write(int b) throws IOException {
						// Data written to the remote session is discarded.
					}
            		
            	};
            }
            public int waitFor() throws InterruptedException { throw new UnsupportedOperationException(".waitFor not yet implemented"); }
        };
        return result;
    }

    /**
     * Sends the frame NUL, user, NUL, password, NUL, then each argument followed by a space, then
     * NUL, so {"/bin/sh","-c","x"} is sent as "/bin/sh -c x ". Strings are encoded with the
     * platform charset. The reply must be a single zero byte.
     */
    private static class UnixCi extends CommandInterpreter {
        UnixCi(String addr, int port, TransactionSettings tx, String[] ccmArgs) throws IOException {
            super(addr, port, tx);
            try {
                OutputStream os = getOutputStream();
                // Send a NULL message to initiate the authentication sequence
                os.write('\0');
                os.write(tx.getSessionUsername().getBytes());
                os.write('\0');
                String sessionPassword = new String(tx.getSessionPassword());
                os.write(sessionPassword.getBytes());
                os.write('\0');
                for (int i = 0; i < ccmArgs.length; i++) {
                	os.write(ccmArgs[i].getBytes());
                	os.write(" ".getBytes());
                }
                os.write('\0');
                InputStream is = getInputStream();
                int b = is.read();
                // End of stream makes read return -1, which is reported as "found -1".
                if (0 != b) throw new IOException("bad response: expected 0 (zero), found "+b);

            } catch (IOException e) {
                throw e;
            }
        }
    }

	/**
	 * This is an abstraction of a Transaction connection to an account daemon.
	 */
	private static abstract class CommandInterpreter {
		/**
		 * The transaction Settings ...
		 */
		private final TransactionSettings tx;

		/**
		 * The actual socket connection
		 */
		private volatile SocketChannel sockChannel;

		/**
		 * Use to execute this account daemon.
		 *
		 * @param addr    The address of this inet connection
		 * @param port	  The port used by this inet communication.
		 * @param _def	  This transaction's settings.
		 * @throws java.io.IOException If there are inet communication issues.
		 */
		protected CommandInterpreter(String addr, int port, TransactionSettings _def) throws IOException {
			tx = _def;
			try {
				// Opens a blocking channel at construction. The volatile field becomes null after
				// close, and each accessor reads it once into a local variable, so a concurrent
				// close gives either the open channel or the closed-socket error.
				sockChannel = SocketChannel.open(new InetSocketAddress(addr, port));
			}
			catch (UnknownHostException unknown) {
				throw new IOException("Unknown host: " + unknown.getMessage(), unknown);
			} catch (IOException e) {
				throw new IOException("Connection failure: " + e.getMessage(), e);
			}
		}

		protected TransactionSettings getTransactionSettings() {
			return tx;
		}

		/**
		 * The inputstream of this socket connection
		 *
		 * @return this socket channel input stream.
		 * @throws java.io.IOException Indicates an issue with this socket conection.
		 */
		public InputStream getInputStream() throws IOException {
			final SocketChannel ch = sockChannel;
			if (ch != null)
				return ch.socket().getInputStream();
			throw new IOException("Input Stream Error");
		}

		/**
		 * To read the result of the socket connection.
		 *
		 * @param buffer  the buffer to store the results.
		 * @param timeout the timeout for reading.
		 * @param units   the thime units to timeout
		 * @throws java.io.IOException If a communication error was encountered.
		 */
		public int readResult(byte[] buffer, int timeout, TimeUnit units) throws IOException {
			// The timeout is converted to milliseconds and cast to int, so 5 SECONDS becomes 5000,
			// and it is applied as the socket read timeout. The previous timeout is put back after
			// a successful read. ClosedSelectorException closes the channel and is rethrown
			// wrapped in an IOException.
			final SocketChannel ch = sockChannel;
			if (null == ch)
				throw new IOException("socket already closed");
			int originalSoTimeout = ch.socket().getSoTimeout();
			ch.socket().setSoTimeout((int) units.toMillis(timeout));
			try {
				int ret = getInputStream().read(buffer);
				ch.socket().setSoTimeout(originalSoTimeout);
				return ret;
			}
			catch (ClosedSelectorException tooBad) {
				System.out.println("Forcefully closing connection to Torlavex Synergy session. It may take several minutes to stop.");
				close();
				IOException ioException = new IOException();
				ioException.initCause(tooBad);
				throw ioException;
			}
		}

		/**
		 * The outputstream of this socket connection
		 *
		 * @return this socket channel output stream.
		 * @throws java.io.IOException Indicates an issue with this socket conection.
		 */
		protected OutputStream getOutputStream() throws IOException {
			final SocketChannel ch = sockChannel;
			if (ch != null)
				return ch.socket().getOutputStream();
			throw new IOException("Output Stream Error");
		}

		/**
		 * The method to check and verify if this socket connection is still active.
		 *
		 * @return true if this socket connection is still active.
		 */
		public boolean isStillActive() {
			// Returns false after close, because close sets the field to null.
			final SocketChannel ch = sockChannel;
			if (null == ch) {
				return false;
			}
			final Socket socket = ch.socket();
			return !socket.isClosed() && !socket.isInputShutdown() && !socket.isOutputShutdown();
		}

		/**
		 * To actually run the commad.
		 *
		 * @throws java.io.IOException If a failure occurred.
		 */
		public void runCommand(String cmd) throws IOException {
			// Uses the same framing as the handshake: the command bytes followed by a NUL
			// terminator, then a flush.
			OutputStream os = getOutputStream();
			os.write(cmd.getBytes());
			getOutputStream().write('\0');
			getOutputStream().flush();
		}

		/**
		 * Repeated calls do nothing once the field is null.
		 */
		public void close() throws IOException {
			final SocketChannel ch = sockChannel;
			if (null == ch) {
				return;
			}
			ch.close();
			sockChannel = null;
		}
	}

	/**
	 * Supplies the user name and password that the UnixCi handshake writes. In rexec the password
	 * char array is built fresh from the byte array on each call.
	 */
	private interface TransactionSettings {
		/**
		 * The session username
		 *
		 * @return the username
		 */
		String getSessionUsername();

		/**
		 * The session password
		 *
		 * @return the password
		 */
		char[] getSessionPassword();

	}
}
