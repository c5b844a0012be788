package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.LoginPane;
import com.torlavex.cm.ccm_client.remote.RemoteClient;
import com.torlavex.cm.ccm_client.remote.RemoteClientImpl;
import com.torlavex.cm.ccm_client.remote.RequestSessionSupport;
import com.torlavex.cm.ccm_client.remote.RequestWindow;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmCommonDefines;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.updates.UpdateChecker;
import com.torlavex.cm.ccm_client.util.updates.Updater;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.ErrorAPIErrors;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.Obfuscator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 Main class for running the Synergy GUI client.

 The client checks for updates, parses the command line, and then either
 hands itself over to a waiting shared client, invokes a requested window on
 an already-running client, starts up directly, or shows the login pane.
 */
@Version("%full_filespec: StartClient.java,66:java:J#1 %")
public final class StartClient {

	public static final String SHOW_LOGIN_SWITCH = "-showlogin";
	public static final String NO_DWB_SWITCH = "-nodwb";
	public static final String NOTIFY_URL_SWITCH = "-notify";
	public static final String USE_SAVED_VALUES = "-usesavedvalues";
	/**
	 * Pattern.matches requires the whole argument to match, so only "-r", "/r", "-request" and
	 * "/request" select a request window.
	 */
	private static final String REQUEST_WINDOW_SWITCH = "[-/]r(equest)?";
	private static final ErrorSupport errorSupport = new ErrorSupport();
	private final StartupArguments startupArguments;
	/**
	 * These values are also indexes into the options array in askForOptionalPatches, so 0 to 2
	 * must follow the button order there. CANCEL_STARTUP is returned for any other result.
	 */
	private static final int INSTALL_OPTIONAL_PATCHES = 0;
	private static final int IGNORE_OPTIONAL_PATCHES = 1;
	private static final int DO_NOT_INSTALL_OPTIONAL_PATCHES = 2;
	private static final int CANCEL_STARTUP = 3;

	/*
	 * Constructors
	 */
	private StartClient() {
		// 
		// Set uncaught handler before creating anything else
		// Use the CcmClientExceptionHandler which attempts to gracefully shut down
		// the Synergy client on a Runtime or Error.
		// 
		Thread.setDefaultUncaughtExceptionHandler(new CcmClientExceptionHandler());

		startupArguments = new StartupArguments();
		errorSupport.addErrorListener(MessageManager.getInstance());

		try {
			// Set the dev_clnt_interface process attribute on the router
			CcmRouter.getCcmRouter().setProcessAttribute(new Acc_String("dev_clnt_interface"));
		} catch (CcmException e) {
			// Ignore the failure
		}
	}

	/*
	 * Entry point: check for updates, then run the client
	 */
	public static void main(String[] args) {

		// Log the system properties for the JVM that we're running in
		logSystemProperties();

		// The constructor installs the default uncaught exception handler that the Throwable catch
		// in main depends on.
		StartClient client = new StartClient();

		/*
		 * Turn on the ccmException error support to log the actual exception
		 * to ensure the stack trace is not lost at the collateral error info is always logged.
		 */
		MessageManager.getInstance().setLogCcmExceptionStackTrace(true);

		// checkForUpdate may end the JVM itself: 0 after installing and relaunching, 1 on update
		// failure or a cancelled prompt.
		try {
			// Check for updates and restart if required
			client.checkForUpdate(args);

			// Run the client
			client.runClient(args);
		}
		catch (CcmException ce) {
			/*
			 * We've encountered a startup error.  Ensure log file directories
			 * exist before writing to them.
			 */
			MessageManager.getInstance().initLogFiles(
				CcmClient.getDefaultApplicationLocation().getAbsolutePath(),
				MessageManager.getDefaultLogFileName());

			// Log the error
			errorSupport.reportError(ce);

			//Start customize the look and feel if necessary
			GuiTools.performLookAndFeelCustomizations();

			/*
			 * Check to see if the exception contains the FILE_ERROR or
			 * ROUTER_NOT_FOUND error, and if so display a localized error
			 * message for that error.
			 */
			String notification = null;
			// A FILE_ERROR or ROUTER_NOT_FOUND anywhere in the stack is preferred over the top
			// error.
			Stack ccmErrorStack = ce.getErrorStack();
			String logFile = MessageManager.getLogFilePath();
			for (Iterator iter = ccmErrorStack.iterator(); iter.hasNext();) {
				CcmError err = (CcmError) iter.next();
				if (err.getErrorID() == ErrorAPIErrors.FILE_ERROR.getErrorID()
					|| err.getErrorID() == CcmJRFCErrorDef.ROUTER_NOT_FOUND.getErrorID()) {
					notification = GuiTools.getNotification("StartupErrorMessage", err, logFile);
					break;
				}
			}

			// Otherwise, just show the stack we got.
			if (notification == null) {
				notification = GuiTools.getNotification("StartupErrorMessage", ccmErrorStack.pop(), logFile);
			}

			//Display the message to the user
			JOptionPane.showMessageDialog(null, notification, CcmBranding.getProductName(), JOptionPane.ERROR_MESSAGE, null);
			//Exit on error resulting from a failure to start the client.
			System.exit(1);

			return;
		}
		// This catch is here because if we hit an error we will want to capture the error, and compensate
		// That is the job of the uncaughtError handler
		catch (Throwable t) {
			// This delegates to the handler set in the constructor, then exits with 1 whatever the
			// handler did.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
			System.exit(1);
		}
	}

	/**
	 * Returns the first engine host reported by the router for this database whose name resolves.
	 * Returns null if none resolves or the router query fails. For database "/ccmdb/proj" the
	 * router is asked about "/ccmdb/proj/db".
	 */
	private String findHostForDatabase() {
		String dbPath = startupArguments.getDatabase() + "/db";

		try {
			CcmRouter ccmRouter = CcmRouter.getCcmRouter();
			Map attrs = Factories.hashMap();

			attrs.put(CcmRouter.PROCESS_ATTR, new Acc_String("engine"));
			attrs.put(new Acc_String("database"), new Acc_String(dbPath));

			RfcAttrList[] routerResults = ccmRouter.queryAll(attrs);

			// Return the first valid host returned by the router
			for (int i = 0; i < routerResults.length; i++) {
				Acc_String host = routerResults[i].getValue(CcmRouter.HOST_ATTR);

				if (host != null) {
					try {
						String trimmedHost = host.getValue();
						// The lookup result is discarded; it only filters out hosts that cannot be
						// resolved.
						InetAddress.getByName(trimmedHost);
						return trimmedHost;
					} catch (UnknownHostException e) {
						// Ignore the invalid host
					}
				}
			}
		} catch (CcmException e) {
			// Fall through to null return because of error
		}

		return null;
	}

	/**
	 * Asks the user for what to do with optional patches
	 * @return one of INSTALL_OPTIONAL_PATCHES, IGNORE_OPTIONAL_PATCHES,
	 * 	   DO_NOT_INSTALL_OPTIONAL_PATCHES, CANCEL_STARTUP
	 */
	private int askForOptionalPatches() {
		// Make the dialog we create look like the Synergy client
		try {
			// If the system look and feel cannot be set, the dialog keeps the current one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// Ignore
		}
		
		ResourceBundle labelBundle = CcmClient.getBundleManager()
				.getBundle(CcmLabelResourceBundle.class);
		Object[] options = {
				labelBundle.getString("OptionalPatchDialogChoiceInstall"),
				labelBundle.getString("OptionalPatchDialogChoiceIgnore"),
				labelBundle.getString("OptionalPatchDialogChoicePatchLater")
		};
		
		// A dismissed dialog returns null, which matches no option and yields CANCEL_STARTUP.
		Object choice = JOptionPane.showInputDialog(null,
				labelBundle.getString("OptionalPatchDialogMsg"),
				labelBundle.getString("OoptionalPatchDialogTitle"),
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[0]);
		if (options[INSTALL_OPTIONAL_PATCHES].equals(choice)) {
			return INSTALL_OPTIONAL_PATCHES;
		}
		if (options[IGNORE_OPTIONAL_PATCHES].equals(choice)) {
			return IGNORE_OPTIONAL_PATCHES;
		}
		if (options[DO_NOT_INSTALL_OPTIONAL_PATCHES].equals(choice)) {
			return DO_NOT_INSTALL_OPTIONAL_PATCHES;
		}
		return CANCEL_STARTUP;
	}
	
	/**
	 * Checks for client updates.  If updates are
	 * required, they will be performed and the caller will exit.  Optional
	 * updates will be provided to the user so that they can choose to install
	 * them or not if any optional patches are available.
	 * 
	 * @param args the command line
	 * @throws Updater.CcmUpdateException if checking for updates and updating fails
	 */
	public void checkForUpdate(String[] args) throws Updater.CcmUpdateException {

		// Build the command line that relaunches the application
		List command = new ArrayList(args.length + 1);
		// The relaunch command is the Synergy path followed by the original arguments unchanged.
		// For example, {"-d","x"} gives [path, "-d", "x"].
		command.add(UpdateChecker.getSynergyPath());
		command.addAll(Arrays.asList(args));

		// Install the required patches if the requirements are not met
		if (!UpdateChecker.checkPatchCompatibility()) {
			// Required patches never return here: exit 0 after installing and relaunching, exit 1
			// on failure.
			try {
				// Relaunch upon update
				UpdateChecker.installRequiredPatches(command);
				System.exit(0);
			} catch (Updater.CcmUpdateException e) {
				// Fail on update failure
				System.exit(1);
			}
		} else {
			// Prompt for patches if any available but optional
			Collection patches = UpdateChecker.getOptionalPatches();
			if (!patches.isEmpty()) {
				// Do not repeatedly ask the user about ignored optional patches
				String ignoredPatchesPreference = CcmClient.getPreference("user.ignored.patches");
				// The preference is a "|"-separated list, and patches listed there are dropped
				// from the prompt. For example, with available {p1, p2} and preference "p1|p3",
				// only p2 remains.
				if (ignoredPatchesPreference != null) {
					Set ignoredPatches = new HashSet();
					for (Iterator iter = patches.iterator(); iter.hasNext();) {
						String patch = (String) iter.next();
						ignoredPatches.add(patch);
					}
					// split takes a regex, and a bare "|" would match the empty string and split
					// between every character.
					String[] patchArray = ignoredPatchesPreference.split(CcmCommonDefines.escapeForRegex("|"));
					for (int i = 0; i < patchArray.length; i++) {
						String patch = patchArray[i];
						ignoredPatches.remove(patch);
					}
					// From here, patches holds only the patches not listed in the preference.
					patches.clear();
					patches.addAll(ignoredPatches);
					
					// When every optional patch is already listed, startup continues without a
					// prompt.
					if (patches.size() == 0) {
						// All available optional patches are ignored, so do nothing
						return;
					}
				}
				
				// Ask the user whether to install the optional patches
				int userInput = askForOptionalPatches();
				
				switch (userInput) {
				case INSTALL_OPTIONAL_PATCHES:
					// The command built above relaunches the client after installing.
					UpdateChecker.installPatches(patches, command);
					
					// Relaunch upon update
					System.exit(0);
					break;
				case IGNORE_OPTIONAL_PATCHES:
				{	
					// Save the ignored optional patches as a preference
					StringBuilder preferenceValue = new StringBuilder();
					// The delimiter starts empty so a new preference has no leading "|". For
					// example, existing "p1" plus patches {p2, p3} gives "p1|p2|p3". Listed
					// entries were removed above, so none are appended twice.
					String delimiter = "";
					if (ignoredPatchesPreference != null) {
						preferenceValue.append(ignoredPatchesPreference);
						delimiter = "|";
					}
					for (Iterator iter = patches.iterator(); iter.hasNext();) {
						String patch = (String) iter.next();
						preferenceValue.append(delimiter).append(patch);
						delimiter = "|";
					}
					CcmClient.setPreference("user.ignored.patches",
							preferenceValue.toString());
					break;
				}
				case DO_NOT_INSTALL_OPTIONAL_PATCHES:
					// Do nothing
					break;
				case CANCEL_STARTUP:
					// Cancel
					System.exit(1);
					break;
				default:
					assert false : "Unexpected result from askForOptionalPatches()";
				}
			}
		}
	}

	/**
	 * Runs the client.
	 */
	public void runClient(String[] args) throws CcmException {

		/*
		 * Force the creation of the preference manager to force it to start up.
		 */
		PreferencesManager.getInstance();

		// A parse error is held rather than thrown, so log files and look and feel are set up
		// first. It is reported only through the login pane below.
		CcmInvalidParameterException pe = null;

		// Parse the args
		try {
			parseArguments(args);
		} catch (CcmInvalidParameterException e) {
			pe = e;
		}

		/*
		 * We've finished parsing our setup arguments.  Ensure log file
		 * directories exist before writing to them.
		 */
		if (startupArguments.getUseLogFiles()) {
			// Skipped when "-nolog" was given.
			MessageManager.getInstance().initLogFiles(
				CcmClient.getDefaultApplicationLocation().getAbsolutePath(),
				MessageManager.getDefaultLogFileName());
		}

		//Start customize the look and feel if necessary
		GuiTools.performLookAndFeelCustomizations();

		// Check for an incoming shared client
		if (startupArguments.getSharedClientPasser() != null) {
			// When the client is passed to the waiting shared client, this process returns without
			// starting a client of its own.
			try {
				RemoteClient shutdownClient = new RemoteClientImpl();
				try {
					startupArguments.getSharedClientPasser().pass(shutdownClient);
					return;
				} catch (RemoteException e) {
					try {
						writeCriticalErrorFile(e);
					} catch (IOException ioe) {
						JOptionPane.showMessageDialog(null, e);
					}

					// Shutdown the client in case of an exception passing the client.
					shutdownClient.exit();
				}

			} catch (RemoteException e) {
				// Creating the remote client failed. The finally block below exits with 1 whether
				// or not the exception reaches the shared client.
				try {
					writeCriticalErrorFile(e);
				} catch (IOException ioe) {
					JOptionPane.showMessageDialog(null, e);
				}

				// If we can't create a client to shutdown, pass the exception and exit
				try {
					String[] replacementParameters = new String[] { CcmBranding.getProductName() };
					String[] additionalStrings = new String[] { e.getMessage() };
					ClientCreationException clientCreateException = new ClientCreationException(new CcmError(
						CcmClientErrorDef.CLIENT_STARTUP, replacementParameters, additionalStrings, null));
					startupArguments.getSharedClientPasser().setException(clientCreateException);
				} catch (RemoteException e1) {
					/*
					 * If we can't even pass the exception, just end what's going on
					 * forcibly because we have no way to keep going.
					 */
					System.exit(1);
				} finally {
					System.exit(1);
				}
			}
		}

		// Check for an incoming request to invoke via an already-running client
		RequestWindow requestCommand = startupArguments.getRequestCommand();
		// When the remote invoke succeeds the process exits with 0. Otherwise startup continues
		// locally, and the queued post-startup request opens the window.
		if (requestCommand != null) {
			if (!isOSWindows()) {
				// If we're not on Windows, check that the user ID matches before
				// invoking remotely
				String osUserId = System.getProperty("user.name");
				if (!osUserId.equals(startupArguments.getUserID())) {
					JOptionPane.showMessageDialog(null, GuiTools.getNotification("UserIdDisregardedMessage",
						CcmBranding.getProductNickName(), startupArguments.getUserID(), osUserId),
						CcmBranding.getProductName(), JOptionPane.WARNING_MESSAGE);
					startupArguments.setUserID(osUserId);
				}
			}
			// Attempt to invoke via an existing client
			Logger.getLogger(StartClient.class.getName()).fine("Invoking window on existing client: " + requestCommand);
			if (requestCommand.invokeRemotely()) {
				// SUCCESS!!!  Quit the client because invoking remotely succeeded
				System.exit(0);
			}
			Logger.getLogger(StartClient.class.getName())
					.fine("Failed to invoke window on existing client, use local client");
		}
		// Windows needs user, password, database and host. The Unix branch below supplies the user
		// and a blank password itself.
		if (isOSWindows()) {
			//WINDOWS CODE
			if (startupArguments.hasRequiredArguments() && pe == null) { //try to startup the client
				try {
					CcmClient.startupClient(startupArguments, false, true);
				} catch (CcmException e) {
					// See if there's a shared client we need to tell about this problem.
					if (startupArguments.getSharedClientPasser() != null) {
						try {
							startupArguments.getSharedClientPasser().setException(e);
						} catch (RemoteException e1) {
							// showCriticalErrorAndExit does not return, so the exit below is
							// reached only when the exception was passed.
							showCriticalErrorAndExit(e);
						}

						// We have communicated the problem to the other client, so we can exit.
						System.exit(-1);
					}

					if (startupArguments.showGUI()) {
						// On error starting client, show the GUI with the login pane
						LoginPane pane = new LoginPane(startupArguments);
						errorSupport.addErrorListener(pane.getStatusLine());
						errorSupport.reportError(e);
						pane.showInFrame();
					} else { // If no GUI, exit with an error code.
						errorSupport.reportError(e);
						System.exit(-1);
					}
				}
			} else if (!startupArguments.showGUI()) { // If we're to show no GUI and we're missing args, throw exception.
				// The first missing value is reported in the order user, password, database, host.
				// When none of the four is null, the array keeps its single null element.
				Object[] insertedObjects = new Object[1];
				if (startupArguments.getUserID() == null) {
					insertedObjects = new String[] { "user" };
				} else if (startupArguments.getPassword() == null) {
					insertedObjects = new String[] { "password" };
				} else if (startupArguments.getDatabase() == null) {
					insertedObjects = new String[] { "database" };
				} else if (startupArguments.getHost() == null) {
					insertedObjects = new String[] { "host" };
				}
				CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
					"WIN_NO_GUI_MISSING_OPT_SYN", insertedObjects), GuiTools.getNotification(
					"WIN_NO_GUI_MISSING_OPT_DESC", insertedObjects), GuiTools.getNotification(
					"WIN_NO_GUI_MISSING_OPT_REC", insertedObjects));
				throw new CcmInvalidParameterException(ccmError);
			} else { // show a LoginPane with defaults for whatever was set.
				     //on bad options
				LoginPane pane = new LoginPane(startupArguments);
				errorSupport.addErrorListener(pane.getStatusLine());
				if (pe != null) {
					errorSupport.reportError(pe);
				}
				pane.showInFrame();
			}
		} else { // UNIX CODE

			/*
			 * If we're not on Windows, use the current user as the user ID regardless of what the user
			 * provided on the command line.  If someone passed in a user that wasn't the current OS user,
			 * notify them that we're ignoring the user.
			 */
			String osUser = System.getProperty("user.name");
			if (startupArguments.getUserID() != null && !startupArguments.getUserID().equals(osUser)) {
				String userDisregarded = GuiTools.getNotification("UserIdDisregardedMessage",
					CcmBranding.getProductNickName(), startupArguments.getUserID(), osUser);
				MessageManager.getInstance().showMessage(userDisregarded);
			}
			// On Unix the OS user always replaces any user ID from the command line or saved
			// values.
			startupArguments.setUserID(osUser);

			if (startupArguments.hasRequiredArguments() && pe == null) { //try to startup the client
				try {
					/*
					 * If no password is specified on the command line, default to a blank password.
					 */
					if (startupArguments.getPassword() == null) {
						// A blank password is assumed only on Unix; Windows requires one.
						startupArguments.setPassword("");
					}

					CcmClient.startupClient(startupArguments, false, true);
				} catch (CcmException e) {
					if (startupArguments.showGUI()) {
						// On error starting client, show the GUI with the login pane
						LoginPane pane = new LoginPane(startupArguments);
						errorSupport.addErrorListener(pane.getStatusLine());
						errorSupport.reportError(e);
						pane.showInFrame();
					} else {
						//exit with an error code.
						errorSupport.reportError(e);
						System.exit(-1);
					}
				}
			} else if (!startupArguments.showGUI()) { // If we're to show no GUI and we're missing args, throw exception.
				Object[] insertedObjects = new Object[1];
				if (startupArguments.getDatabase() == null) {
					insertedObjects = new String[] { "database" };
				} else if (startupArguments.getHost() == null) {
					insertedObjects = new String[] { "host" };
				}
				CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
					"UNIX_NO_GUI_MISSING_OPT_SYN", insertedObjects), GuiTools.getNotification(
					"UNIX_NO_GUI_MISSING_OPT_DESC", insertedObjects), GuiTools.getNotification(
					"UNIX_NO_GUI_MISSING_OPT_REC", insertedObjects));
				throw new CcmInvalidParameterException(ccmError);
			} else { // show a LoginPane with defaults for whatever was set.
				     //on bad options
				LoginPane pane = new LoginPane(startupArguments);
				errorSupport.addErrorListener(pane.getStatusLine());
				if (pe != null) {
					errorSupport.reportError(pe);
				}
				pane.showInFrame();
			}
		}
	}

	/**
	 * Writes a critical error stack trace to a temp file, "synergy_critical_error_<random>.txt", and notify the user.
	 * 
	 * @param t the exception to dump
	 *  
	 * @throws IOException if writing to the file failed.  The caller is responsible for alerting the user.
	 */
	private static void writeCriticalErrorFile(Throwable t) throws IOException {
		// The file goes in the default temp directory with a generated middle part, for example
		// "synergy_critical_error_12345.txt".
		File errorFile = File.createTempFile("synergy_critical_error_", ".txt");
		FileWriter errorFileWriter = new FileWriter(errorFile);
		try {
			t.printStackTrace(new PrintWriter(errorFileWriter));
			errorFileWriter.flush();

			JOptionPane.showMessageDialog(
				null,
				GuiTools.getNotification("REMOTE_STARTUP_SEE_LOG", CcmBranding.getProductName(),
					errorFile.getCanonicalPath()));
		} catch (IOException ioe) {
			// If the write fails, delete the file on exit and then throw it
			errorFile.deleteOnExit();
			throw ioe;
		} finally {
			try {
				errorFileWriter.close();
			} catch (IOException ioe) {
				// Ignore the error
			}
		}
	}

	/**
	 * Attempts to write the message to a file, notifies the user, and exits the client.
	 * 
	 * @param t the exception or error to report
	 */
	private static void showCriticalErrorAndExit(Throwable t) {
		// The finally block always exits with -1, even when the file was written.
		try {
			writeCriticalErrorFile(t);
		} catch (IOException ioe) {
			StringWriter stringWriter = new StringWriter();
			t.printStackTrace(new PrintWriter(stringWriter));

			JOptionPane.showMessageDialog(
				null,
				GuiTools.getNotification("REMOTE_STARTUP_STACK_TRACE_MESSAGE", CcmBranding.getProductName(),
					stringWriter.toString()));

			/*
			 * Dump the stack here too, since the error file could not be written.
			 */
			t.printStackTrace();
		} finally {
			System.exit(-1);
		}
	}

	/**
	 * Options are matched case-sensitively, and an option given twice keeps its last value.
	 * Options that take a value consume the next argument. When that argument is missing, the
	 * ArrayIndexOutOfBoundsException becomes a NO_OPTION_VALUE error. Order matters: "-u a
	 * -usesavedvalues" ends with the saved user ID if one is stored, while "-usesavedvalues -u a"
	 * ends with "a".
	 */
	private void parseArguments(String[] args) throws CcmException {
		int i = 0;

		while (i < args.length) {
			String arg = args[i++];

			if (arg.equals("-user") || arg.equals("-u") || arg.equals("/user") || arg.equals("/u")) {
				try {
					startupArguments.setUserID(args[i++]);
				} catch (ArrayIndexOutOfBoundsException e) {
					Object[] insertedObjects = new String[] { arg, "userid" };
					CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
						"NO_OPTION_VALUE_SYN", insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_DESC",
						insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_REC", insertedObjects));
					throw new CcmInvalidParameterException(ccmError);
				}
			} else if (arg.equals("-pw") || arg.equals("-password") || arg.equals("/pw") || arg.equals("/password")) {
				try {
					char passwordArray[] = args[i++].toCharArray();
					startupArguments.setPassword(new String(passwordArray));
				} catch (ArrayIndexOutOfBoundsException e) {
					Object[] insertedObjects = new String[] { arg, "password" };
					CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
						"NO_OPTION_VALUE_SYN", insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_DESC",
						insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_REC", insertedObjects));
					throw new CcmInvalidParameterException(ccmError);
				}
			} else if (arg.equals("-h") || arg.equals("-host") || arg.equals("/h") || arg.equals("/host")
				|| arg.equals("-s") || arg.equals("-server") || arg.equals("/s") || arg.equals("/server")) {
				try {
					startupArguments.setHost(args[i++]);
				} catch (ArrayIndexOutOfBoundsException e) {
					Object[] insertedObjects = new String[] { arg, "engine_host" };
					CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
						"NO_OPTION_VALUE_SYN", insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_DESC",
						insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_REC", insertedObjects));
					throw new CcmInvalidParameterException(ccmError);
				}
			} else if (arg.equals("-d") || arg.equals("-database") || arg.equals("/d") || arg.equals("/database")) {
				try {
					startupArguments.setDatabase(args[i++]);
				} catch (ArrayIndexOutOfBoundsException e) {
					Object[] insertedObjects = new String[] { arg, "database" };
					CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
						"NO_OPTION_VALUE_SYN", insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_DESC",
						insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_REC", insertedObjects));
					throw new CcmInvalidParameterException(ccmError);
				}
			} else if (arg.equals(NO_DWB_SWITCH)) {
				startupArguments.setShowDWB(false);

				// Don't quit because there are no windows.  The user asked
				// us not to show the DWB.
				RequestSessionSupport.getInstance().setPersistWithoutWindows();
			} else if (arg.equals("-nogui")) {
				startupArguments.setShowGUI(false);

				// Don't quit because there are no windows.  The user asked
				// us to startup Synergy without a GUI.
				RequestSessionSupport.getInstance().setPersistWithoutWindows();
			} else if (arg.equals("-nolog")) {
				startupArguments.setUseLogFiles(false);
			} else if (arg.equals("-debug")) {
				startupArguments.setDebug(true);
			} else if (arg.equals(USE_SAVED_VALUES)) {
				/*
				 * If we've been instructed to retrieve saved values, indicate that
				 * we should display the "Save password" checkbox, and pull in
				 * any previously saved values.
				 */
				startupArguments.setShowSavePassword(true);
				getSavedValues();
			} else if (arg.equals(NOTIFY_URL_SWITCH)) {
				try {
					String notifyUrl = args[i++];
					// Any failure to look up the RMI URL, other than a missing value, ends the
					// process through showCriticalErrorAndExit.
					SharedClientPasser sharedClientPasser = (SharedClientPasser) Naming.lookup(notifyUrl);
					startupArguments.setSharedClientPasser(sharedClientPasser);
				} catch (ArrayIndexOutOfBoundsException e) {
					Object[] insertedObjects = new String[] { arg, "notify" };
					CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
						"NO_OPTION_VALUE_SYN", insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_DESC",
						insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_REC", insertedObjects));
					throw new CcmInvalidParameterException(ccmError);
				} catch (Exception e) {
					// Inform the user of the error and exit.
					showCriticalErrorAndExit(e);
				}
			} else if (Pattern.matches(REQUEST_WINDOW_SWITCH, arg)) {
				try {
					// Database, user and host are filled from the request only when still unset,
					// so "-d" or "-u" given before the request switch wins over the request's own
					// values.
					final RequestWindow request = new RequestWindow(args[i++]);
					startupArguments.setRequestCommand(request);

					// We're requesting a specific window, turn off the dwb.
					startupArguments.setShowDWB(false);

					// Ensure the database path is set
					if (startupArguments.getDatabase() == null) {
						startupArguments.setDatabase(request.getDatabasePath());
					}

					// Ensure the user ID is set
					if (startupArguments.getUserID() == null) {
						startupArguments.setUserID(request.getUserName());
					}

					// Ensure the host is set
					if (startupArguments.getHost() == null) {
						// findHostForDatabase may return null, which is rejected below with
						// REQUEST_DATABASE_UNAVAILABLE.
						startupArguments.setHost(findHostForDatabase());
					}

					// Set the request to execute after client startup if
					// we can't invoke remotely
					startupArguments.addPostStartup(new Runnable() {
						public void run() {
							CcmClient.processRequest(request);
						}
					});
				} catch (ArrayIndexOutOfBoundsException e) {
					Object[] insertedObjects = new String[] { arg, "request window" };
					CcmError ccmError = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, GuiTools.getNotification(
						"NO_OPTION_VALUE_SYN", insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_DESC",
						insertedObjects), GuiTools.getNotification("NO_OPTION_VALUE_REC", insertedObjects));
					throw new CcmInvalidParameterException(ccmError);
				} catch (CcmException e) {
					// Fail to parse the request window argument
					throw new CcmInvalidParameterException(null, e);
				}

				// No host could be found for the requested database
				if (startupArguments.getHost() == null) {
					CcmError ccmError = new CcmError(CcmClientErrorDef.REQUEST_DATABASE_UNAVAILABLE, "",
						startupArguments.getDatabase(), "");
					throw new CcmInvalidDatabaseException(ccmError);
				}
			} else { //BAD OPTION
				// Any unrecognized argument aborts parsing, including a stray value with no option
				// before it.
				CcmError ccmError = new CcmError(CcmClientErrorDef.BAD_OPTION, GuiTools.getNotification(
					"BAD_OPTION_SYN", arg), GuiTools.getNotification("BAD_OPTION_DESC", arg), GuiTools
					.getNotification("BAD_OPTION_REC"));
				throw new CcmInvalidParameterException(ccmError);
			}
		}
	}

	public static boolean isOSWindows() {
		// This is a substring match on os.name, so any name containing "Windows" counts.
		return System.getProperty("os.name").indexOf("Windows") != -1;
	}

	public static boolean usesCDE() {
		// True when os.name contains any of the four names.
		return (System.getProperty("os.name").indexOf("Solaris") != -1) || (System.getProperty("os.name").indexOf("SunOS") != -1)
			|| (System.getProperty("os.name").indexOf("AIX") != -1) || (System.getProperty("os.name").indexOf("HP-UX") != -1);
	}

	/**
	* Retrieves saved preferences so that the login dialog can use them to
	* pre-load the values: the user ID, the saved password, and the most
	* recent database and host.
	*/
	private void getSavedValues() {
		String temp = PreferencesManager.getInstance().getPreference("user.default.id");

		// Empty preferences are treated as absent, so values set earlier on the command line
		// remain.
		if ((null != temp) && (temp.length() != 0)) {
			startupArguments.setUserID(temp);
		}

		temp = PreferencesManager.getInstance().getPreference("user.saved.password");

		if ((null != temp) && (temp.length() != 0)) { //scrambled
			byte[] bytes = temp.getBytes();

			bytes = Obfuscator.unscramble(bytes);
			startupArguments.setPassword(new String(bytes));
			// Zeroes the byte array once the password string is built, so the unscrambled bytes do
			// not stay in it.
			Arrays.fill(bytes, (byte) 0);
		}

		temp = PreferencesManager.getInstance().getPreference("user.recent.databases");
		if ((null != temp) && (temp.length() != 0)) {
			// Only the first "|"-separated entry is used, trimmed. For example, "db1 | db2" gives
			// "db1".
			StringTokenizer st = new StringTokenizer(temp, "|");
			startupArguments.setDatabase(st.nextToken().trim());
		}

		temp = PreferencesManager.getInstance().getPreference("user.recent.hosts");
		if ((null != temp) && (temp.length() != 0)) {
			StringTokenizer st = new StringTokenizer(temp, "|");
			startupArguments.setHost(st.nextToken().trim());
		}
	}

	/**
	 * The properties are logged at FINER. Any failure is swallowed so logging cannot stop startup.
	 */
	private static void logSystemProperties() {
		try {
			StringBuffer propertySet = new StringBuffer("System.getProperties()=");
			Iterator iter = System.getProperties().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				propertySet.append("\n\t" + entry.getKey() + "=" + entry.getValue());
			}

			Logger.getLogger(StartClient.class.getName()).finer(propertySet.toString());
		} catch (Throwable e) {
			// Don't fail if the properties log fails
		}
	}

}
