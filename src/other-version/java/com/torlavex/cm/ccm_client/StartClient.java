package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.LoginPane;
import com.torlavex.cm.ccm_client.panes.SplashFrame;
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
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.ErrorAPIErrors;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.util.SharedClientPasser;
import com.torlavex.cm.util.CcmRCFile;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.Obfuscator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * StartClient is the class that is invoked on startup when running
 * the Synergy client application in a single VM.
 * 
 * <p>
 * 
 * StartClient main method copies the command line argument(s):
 * userID, password, database and host values, if they exist, and kicks
 * off the user interface. The user is then able to edit any/all of them.
 * After confirming the user credentials are correct, the user is presented
 * with the Synergy client session window.
 * 
 * <p>
 * 
 * The runClient method handles requests locally and through an existing remote client.
 */
@Version("%full_filespec: StartClient.java,85:java:J#1 %")
public final class StartClient
{
	// //////////////////////////////////////
	// Switches.
	public static final String SHOW_LOGIN_SWITCH = "-showlogin";
	public static final String NO_DWB_SWITCH = "-nodwb";
	public static final String NOTIFY_URL_SWITCH = "-notify";
	public static final String USE_SAVED_VALUES = "-usesavedvalues";
	
	/**
	 * Matched against the whole argument: "-r", "/r", "-request" or "/request".
	 */
	private static final String REQUEST_WINDOW_SWITCH = "[-/]r(equest)?";
	/**
	 * Matched against the whole argument, so this accepts "-nolo", "-nolog", "/nolo" and "/nolog".
	 */
	private static final String NO_LOG_SWITCH = "[-/]nolog?";

	private static final ErrorSupport errorSupport = new ErrorSupport();
	private static final StartupArguments startupArguments = new StartupArguments();
	
	// Error encountered during command line parsing, reported when the
	// login pane is shown.
	private static CcmException oError;

	private static Logger logger = Logger.getLogger(StartClient.class.getName());
	
    private final SplashFrame splashFrame;
    
	private StartClient()
	{
		// Installed first so that failures from here on reach the client exception handler.
		Thread.setDefaultUncaughtExceptionHandler(new CcmClientExceptionHandler());

		errorSupport.addErrorListener(MessageManager.getInstance());
				
        splashFrame = SplashFrame.getInstance();
        // The constructor runs after argument parsing, so -nogui keeps the splash hidden.
        splashFrame.setVisible(startupArguments.showGUI());
        
        try {
			// A failure to set the process attribute is ignored and startup continues.
			CcmRouterFactory.getCcmRouter().setProcessAttribute(new Acc_String("dev_clnt_interface"));
		} catch (CcmException e) {			
		}			
	}

	/**
	 * Start the client in single vm mode.
	 * 
	 * <p>
	 * 
	 * Parse the command line arguments, check for updates, and call runClient()
	 * to initialize & login to Synergy.
	 * 
	 * @param args
	 *            the command line arguments.
	 */
	public static void main(String[] args)
	{
		try {
			parseArguments(args);

			MessageManager mInst = MessageManager.getInstance();
			
			mInst.setLogCcmExceptionStackTrace(true);
			
			// Log files are set up only after parsing, so that -nolog can suppress them.
			if (startupArguments.getUseLogFiles())
			{
				String logDir = MessageManager.getLogFilePath();
				mInst.initLogFiles(logDir, MessageManager.getLogFileNameFromPreferences());
			}
			
			// The version goes to the logger here; runClient also prints it on standard output.
			logger.info(CcmBranding.getClientVersionMessage());
			if (!CcmBranding.getClientPatchLevel().isEmpty())
			{
				logger.info(CcmBranding.getClientPatchLevelMessage());
			}
			logSystemProperties();
			
			StartClient client = new StartClient();
			client.checkForUpdate(args);
			// The arguments were already parsed above, so null keeps runClient from parsing them
			// again.
			client.runClient(null);			
		} catch (CcmException e) {			
			errorSupport.reportError(e);
			GuiTools.performLookAndFeelCustomizations();
			
			Stack<CcmError> errors = e.getErrorStack();
			String errNotification = null;
			
			String logDir = MessageManager.getLogFilePath(); 
			// A Stack iterates from its bottom, so the earliest pushed file or router-not-found
			// error wins. Otherwise the topmost error is popped below.
			for(CcmError error : errors)
			{
				if (error.getErrorID().equals(ErrorAPIErrors.FILE_ERROR.getErrorID()) || 
					error.getErrorID().equals(CcmJRFCErrorDef.ROUTER_NOT_FOUND.getErrorID()))
				{					
					errNotification = GuiTools.getNotification("StartupErrorMessage", error, logDir);
					break;
				}
			}
						
			if (errNotification == null)
			{
				errNotification = GuiTools.getNotification("StartupErrorMessage", errors.pop(), logDir);
			}
			
			JOptionPane.showMessageDialog(null, errNotification, CcmBranding.getProductName(),
					JOptionPane.ERROR_MESSAGE, null);
			System.exit(1);
		} catch (Throwable t) {
			// Any other failure goes to the default uncaught-exception handler, and the process
			// still ends with status 1.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
			System.exit(1);
		}		
	}

	/**
	 * Return the server on which the given database is located. (Used for
	 * locating the client password.)
	 * 
	 * @param dbPath
	 *            the path of the database.
	 * 
	 * @return The server on which the database is located. Null if not found.
	 */
	public static String getServerForDatabase(String dbPath)
	{
		String server = null;
		try {
			server = DatabaseUtilsFactory.getDatabaseUtils().getServer(dbPath);
		} catch (CcmIOException e) {					
			errorSupport.reportError(e);
			logger.log(Level.WARNING, "There was a problem fetching the server for the specified database.", e);			
		}
		// Null when the lookup fails; the failure is reported and logged, not thrown.
		return server;
	}
	
	/**
	 * Given the host name, return the stored password for it, if any.
	 * 
	 * @param server
	 *            the host name to use to locate the password.
	 * @param passwordFilePath
	 * 			  the full path to a .rc file that contains passwords for a server. May be null.
	 * 
	 * @return The password for the host name, or null if not found.
	 */
	public static char[] getPasswordForHost(String server, String passwordFilePath)
	{
		try {
			char[] password = CcmRCFile.getDecryptedPassword(server, passwordFilePath);
			// An empty stored password counts as none, so callers get either null or a non-empty
			// array.
			return password != null && password.length > 0 ? password : null;
		} catch (CcmRCFile.CcmRCFileException e) {					
			errorSupport.reportError(e);
			logger.log(Level.WARNING, "There was a problem fetching the stored password for the specified host.", e);
		}
		return null;
	}

	/**
	 * Maps the three-way dialog choice to one of the constants below. The system look and feel is
	 * applied first, and a failure to set it is ignored.
	 */
	private int askForOptionalPatches()
	{
		try {
			// Change the Look and Feel back to the system default for this OS for the message dialog.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}

		ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
		Object[] options = { bundle.getString("OptionalPatchDialogChoiceInstall"),
							 bundle.getString("OptionalPatchDialogChoiceIgnore"),
							 bundle.getString("OptionalPatchDialogChoicePatchLater") };

		final Object choiceIdx = JOptionPane.showInputDialog(
											null,
											bundle.getString("OptionalPatchDialogMsg"),
											bundle.getString("OoptionalPatchDialogTitle"),
								            JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		
		// showInputDialog returns null when the dialog is closed or cancelled. Null matches no
		// option, so it falls through to CANCEL_STARTUP.
		if (options[0].equals(choiceIdx))
		{
			return INSTALL_OPTIONAL_PATCHES;
		}
		else if (options[1].equals(choiceIdx))
		{
			return IGNORE_OPTIONAL_PATCHES;
		}
		else if (options[2].equals(choiceIdx))
		{
			return DO_NOT_INSTALL_OPTIONAL_PATCHES;
		}
		else
		{
			return CANCEL_STARTUP;
		}
	}

	private static final int INSTALL_OPTIONAL_PATCHES = 0;
	private static final int IGNORE_OPTIONAL_PATCHES = 1;
	private static final int DO_NOT_INSTALL_OPTIONAL_PATCHES = 2;
	private static final int CANCEL_STARTUP = 3;
	
	/**
	 * Installs required patches and then ends the process. Optional patches are offered unless
	 * every one of them is on the user's ignore list.
	 */
	private void checkForUpdate(String[] args) throws Updater.CcmUpdateException
	{		
		// See if the client needs to install any required patches before
		// Synergy is started.
		List<String> launchParms = Factories.arrayList((args.length)+1);
		// The Synergy path comes first, followed by the original arguments unchanged; the list is
		// sized for exactly that.
		launchParms.add(UpdateChecker.getSynergyPath());
		launchParms.addAll(Arrays.asList(args));
		
		splashFrame.setValue(5, "STATUS_MESSAGE_CRP"); 
		if (!UpdateChecker.checkPatchCompatibility())
		{
			// Required patches replace normal startup: the splash closes, the patches are
			// installed and the process exits with status 0.
			splashFrame.close();
			UpdateChecker.installRequiredPatches(launchParms);
			JavaUtils.systemExit(0);
		}
		else
		{
			// Check for optional patches; ask the user what to do 
			// (install, don't install, or never ask again for this patch)
			// unless they have specified to never ask again for this optional patch.
			Collection optionalPatches = UpdateChecker.getOptionalPatches();
			if (!optionalPatches.isEmpty())
			{
				String ignoredOptionalPatches = CcmClient.getPreference("user.ignored.patches");
				if (ignoredOptionalPatches != null)
				{
					// Remove any optional patches the user requested Synergy not bother them with again.
					Set optionalPatchesToInstall = Factories.hashSet();
					for (Iterator it = optionalPatches.iterator(); it.hasNext(); )
					{
						String patchID = (String)it.next();
						optionalPatchesToInstall.add(patchID);
					}
					// String.split takes a regular expression, so the "|" separator must be
					// escaped; a bare "|" would split between every character. A stored value such
					// as "p1|p2" gives {"p1", "p2"}.
					String[] patchesToIgnore = ignoredOptionalPatches.split(CcmCommonDefines.escapeForRegex("|"));
					for (int tmpIndex = 0; tmpIndex < patchesToIgnore.length; tmpIndex++)
					{
						String pid = patchesToIgnore[tmpIndex];
						optionalPatchesToInstall.remove(pid);
					}
					
					// The collection is refilled in place so that installPatches below receives
					// only the patches that are not ignored.
					optionalPatches.clear();
					optionalPatches.addAll(optionalPatchesToInstall);
					
					if (optionalPatches.isEmpty())
					{
						// If we removed all the optional patches because the user has 
						// told us they don't ever want to patch (any of) these patches, just return now.
						return;
					}
				}
				
				switch (askForOptionalPatches())
				{
					case INSTALL_OPTIONAL_PATCHES:
						UpdateChecker.installPatches(optionalPatches, launchParms);
						JavaUtils.systemExit(0);
						break;
					case IGNORE_OPTIONAL_PATCHES:
						StringBuilder updatedIgnoredOptionalPatches = new StringBuilder();
						String sep = "";
						// The separator starts empty when there is no ignore list yet, so the
						// result never begins with "|". Adding patch c to "a|b" gives "a|b|c".
						if (ignoredOptionalPatches != null)
						{
							updatedIgnoredOptionalPatches.append(ignoredOptionalPatches);
							sep = "|";
						}
						
						for (Iterator i = optionalPatches.iterator(); i.hasNext(); )
						{
							updatedIgnoredOptionalPatches.append(sep);
							updatedIgnoredOptionalPatches.append(i.next());
							sep = "|";
						}
						CcmClient.setPreference("user.ignored.patches", updatedIgnoredOptionalPatches.toString());
						//fall through
					case DO_NOT_INSTALL_OPTIONAL_PATCHES:
						break;
					case CANCEL_STARTUP:
						JavaUtils.systemExit(1);
						break;
					default:
						assert(false) : "Unexpected result from askForOptionalPatches()";
						break;
				}		
			}	
		}		
	}

	/**
	 * Starts the client. If args is not null, the arguments are parsed first.
	 */
	public void runClient(String[] args) throws CcmException 
	{  	
		if(args != null)
		{
			parseArguments(args);
			
			if (startupArguments.getUseLogFiles())
			{
				String logDir = MessageManager.getLogFilePath();
				MessageManager mInst = MessageManager.getInstance();
				
				mInst.initLogFiles(logDir, MessageManager.getLogFileNameFromPreferences());
			}
		}
		
		System.out.println(CcmBranding.getClientVersionMessage());
		if (!CcmBranding.getClientPatchLevel().isEmpty())
		{
			System.out.println(CcmBranding.getClientPatchLevelMessage());
		}

		GuiTools.performLookAndFeelCustomizations();
		
		SharedClientPasser sharedClientPasser = startupArguments.getSharedClientPasser();
		
		// With a notify callback, this process only creates a remote client and passes it back. On
		// success runClient returns without any local login.
		if (sharedClientPasser != null)
		{
			try {
				RemoteClient rc = new RemoteClientImpl();
				
				try {							
					sharedClientPasser.pass(rc);
					return;
				} catch (RemoteException e) {
					try {
						writeCriticalErrorFile(e);
					} catch (IOException e2) {
						JOptionPane.showMessageDialog(null, e);
					}
					rc.exit();
				}
			} catch (RemoteException e) {					
				try {
					writeCriticalErrorFile(e);
				} catch (IOException e2) {
					JOptionPane.showMessageDialog(null, e);
				}
				
				// The finally clause exits with status 1 whether or not setException succeeds.
				try {																		
					String[] sa = {CcmBranding.getProductName()};
					CcmError ccme = new CcmError(CcmClientErrorDef.CLIENT_STARTUP, sa, new String[]{e.getMessage()}, null );
					ClientCreationException exception = new ClientCreationException(ccme);
					sharedClientPasser.setException(exception);
				} catch (RemoteException e2) {						
					JavaUtils.systemExit(1);
				} finally {
					JavaUtils.systemExit(1);
				}
			}
		}

		RequestWindow requestCommand = startupArguments.getRequestCommand();
		if (requestCommand != null) {
			
			if (!isOSWindows())
			{
				// Since this is the *nix/Solaris version of code,
				// if we have a requestCommand we need to re-formulate the
				// startupArguments.getUserID(), if the userID was not the login name
				String currentUserID = System.getProperty("user.name");
				// On non-Windows systems the request always runs as the OS login user; a different
				// user id is replaced after a warning.
				if (!currentUserID.equals(startupArguments.getUserID()))
				{
					JOptionPane.showMessageDialog(null, GuiTools.getNotification("UserIdDisregardedMessage", CcmBranding.getProductNickName(), startupArguments.getUserID(), currentUserID), 
								 				  CcmBranding.getProductName(), JOptionPane.WARNING_MESSAGE);
					startupArguments.setUserID(currentUserID);
				}
			}
			
			logger.fine("Invoking window on existing client: " + requestCommand);
			
			// If an existing client takes the request, this process exits with status 0. Otherwise
			// it falls through to a local client.
			if (requestCommand.invokeRemotely())
			{
				JavaUtils.systemExit(0);
			}
			logger.fine("Failed to invoke window on existing client, use local client");
		}
		
		// The Windows version has a different startup sequence.
		if (isOSWindows())
		{
			// First check we can start a client without needing a Client instance.
			// Make sure the user hasn't specified a bad option.
			if (startupArguments.hasRequiredArguments() && (oError == null))
			{
				try {			
					CcmClient.startupClient(startupArguments, false, true);
				} catch (CcmException e) {
					// We encountered on error that prevented the client from starting.
					// If there is a shared client passer, pass the exception along
					// back to remote callers. 
					if (startupArguments.getSharedClientPasser() != null)
					{
						try {							
							startupArguments.getSharedClientPasser().setException(e);
						} catch (RemoteException e2) {
							showCriticalErrorAndExit(e);
						}
						JavaUtils.systemExit(-1);						
					}
					
					if (startupArguments.showGUI())
					{
						/*
						 * No such luck; prompt the user for UID, pwd,
						 * etc. and try again.
						 */
	
						LoginPane pane = new LoginPane(startupArguments);
						errorSupport.addErrorListener(pane.getStatusLine());
						errorSupport.reportError(e);
						pane.showInFrame();
					}
					else
					{
						errorSupport.reportError(e);
						JavaUtils.systemExit(-1);						
					}
				}
			}
			// Prompt the user for the username, password, server name and
			// dbpath.
			// (also do this if there was a problem parsing the startup
			// arguments earlier)
			// Note: If we're not running with guis, we terminate
			// with the error.
			else
			{
				if (!startupArguments.showGUI())
				{
					String[] err = new String[2];
					// Checked in this order; only the first missing value is named in the error.
					if (startupArguments.getUserID() == null)
					{
						err[0] = "user";
						err[1] = GuiTools.getNotification("STARTUP_OPTION_USERID");
					}
					else if (startupArguments.getPassword() == null)
					{
						err[0] = "password";
						err[1] = GuiTools.getNotification("STARTUP_OPTION_PASSWORD");
					}
					else if (startupArguments.getDatabase() == null)
					{
						err[0] = "database";
						err[1] = GuiTools.getNotification("STARTUP_OPTION_DATABASE");
					}
					else if (startupArguments.getHost() == null)
					{
						err[0] = "server";
						err[1] = GuiTools.getNotification("STARTUP_OPTION_SERVER");
					}
					CcmError ccme = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err );
					throw new CcmInvalidParameterException(ccme);
				}
				
				LoginPane pane = new LoginPane(startupArguments);
	
				errorSupport.addErrorListener(pane.getStatusLine());
				if (oError != null) {
					errorSupport.reportError(oError);
				}
				pane.showInFrame();
			}
		}
		else
		{
			// On Unix platforms, we get the actual UserID from the environment
			// so any user can invoke 'synergy' and get a login window
			String osUserID = System.getProperty("user.name");
			
			// If they did not supply a userID, or they supplied one that was different
			// than the platform userID, use the platform userID to ensure consistency 
			if (startupArguments.getUserID() == null || !startupArguments.getUserID().equals(osUserID))
			{
				// If they specified the login name, and the login name is not the same as the UserID,
				// issue a warning to them.				
				if (startupArguments.getUserID() != null)
				{					
					String msg = GuiTools.getNotification("UserIdDisregardedMessage", CcmBranding.getProductNickName(), startupArguments.getUserID(), osUserID);					
					MessageManager.getInstance().showMessage(msg);
				}
				// On Unix the OS login name always replaces any supplied user id, and a message is
				// shown if one was given.
				startupArguments.setUserID(osUserID);
			}

			if (startupArguments.hasRequiredArguments() && (oError == null))
			{
				try {
					// A missing password becomes an empty one so that direct startup can proceed.
					if(startupArguments.getPassword() == null)
						startupArguments.setPassword(new char[0]);
					CcmClient.startupClient(startupArguments, false, true);
				} catch (CcmException e) {
					if (startupArguments.showGUI())
					{
						/*
						 * No such luck; prompt the user for UID, pwd,
						 * etc. and try again.
						 */
	
						LoginPane pane = new LoginPane(startupArguments);
						errorSupport.addErrorListener(pane.getStatusLine());
						errorSupport.reportError(e);
						pane.showInFrame();
					}
					else
					{
						errorSupport.reportError(e);
						JavaUtils.systemExit(-1);						
					}
				}
			}
			else
			{
				if (!startupArguments.showGUI())
				{
					String[] err = new String[1];
					// Only the database and host are checked here, because the user id is already
					// the login name. The database is named first if both are missing.
					if (startupArguments.getDatabase() == null)
					{
						err[0] = "database";
					}
					else if (startupArguments.getHost() == null)
					{
						err[0] = "host";
					}
					CcmError ccme = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, err, err, err );
					throw new CcmInvalidParameterException(ccme);
				}
				
				LoginPane pane = new LoginPane(startupArguments);
	
				errorSupport.addErrorListener(pane.getStatusLine());
				if (oError != null) {
					errorSupport.reportError(oError);
				}
				pane.showInFrame();
			}
		}	
	}
	
	private static void writeCriticalErrorFile(Throwable t) throws IOException
	{
		File errorFile = File.createTempFile("synergy_critical_error_", ".txt");
		PrintWriter pw = null;
		FileWriter fw = new FileWriter(errorFile);
		try {			
			pw = new PrintWriter(fw);
			t.printStackTrace(pw);
			pw.flush();
		    JOptionPane.showMessageDialog(null, GuiTools.getNotification("REMOTE_STARTUP_SEE_LOG", CcmBranding.getProductName(), 
		    							  errorFile.getCanonicalPath()));
		} catch (IOException e) {
			// The partly written file is removed at exit, and the exception is rethrown so the
			// caller falls back to a dialog.
			errorFile.deleteOnExit();
			throw e;
		} finally {
			try {								
				// Close errors are ignored; the trace was already flushed.
				fw.close();
			} catch (IOException e) {													
			}
		}	
	}
	
	private static void showCriticalErrorAndExit(Throwable t)
	{
		try {
			writeCriticalErrorFile(t);
		} catch (IOException e2) {
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));
		    JOptionPane.showMessageDialog(null, GuiTools.getNotification("REMOTE_STARTUP_STACK_TRACE_MESSAGE", CcmBranding.getProductName(), 
		    			sw.toString()));
		    t.printStackTrace();
		} finally {
			// Runs even when writing the file or showing the dialog fails, so this method never
			// returns normally.
			System.exit(-1);
		}
	}
	
	/**
	 * Fills the shared startupArguments from args, then defaults the user id, host and password,
	 * in that order.
	 */
	private static void parseArguments(String[] args) throws CcmException
	{		
		int currentArg = 0;

		// Parsing never stops at a bad option. Each CcmInvalidParameterException is caught per
		// argument and kept in oError, so only the last one survives. It is shown on the login
		// pane and it blocks direct startup.
		while (currentArg < args.length)
		{
			// Options that take a value read it with a second post-increment. When the value is
			// missing, for example "-u" as the last argument, the index runs past the end and the
			// error names the switch with NO_OPTION_VALUE.
			String arg = args[currentArg++];
			try {
				if (arg.equals("-user") || arg.equals("-u")
						|| arg.equals("/user") || arg.equals("/u"))
				{
					try {
						startupArguments.setUserID(args[currentArg++]); // will not be seen again by client
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						String[] err = new String[]{ arg,  GuiTools.getNotification("STARTUP_OPTION_USERID") };
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					}
				}
				else if (arg.equals("-pw") || arg.equals("-password")
						 || arg.equals("/pw") || arg.equals("/password"))
				{
					try {
						char[] pwdAsChars = args[currentArg++].toCharArray();
						startupArguments.setPassword(pwdAsChars); // will not be seen again by client
						Arrays.fill(pwdAsChars, (char)0x00);
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						String[] err = new String[]{arg, GuiTools.getNotification("STARTUP_OPTION_PASSWORD") };
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					}
				}
				else if (arg.equals("-fpw") || arg.equals("/fpw"))
				{
					try {
						String passwordFilePath = args[currentArg++]; // will not be seen again by client
						startupArguments.setPasswordFilePath(passwordFilePath);
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						String[] err = new String[]{arg, GuiTools.getNotification("STARTUP_OPTION_PASSWORD_FILE") };
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					}
				}
				else if (arg.equals("-s") || arg.equals("-server")
						 || arg.equals("/s") || arg.equals("/server"))
				{
					try {
						startupArguments.setHost(args[currentArg++]); // will not be seen again by client
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						String[] err = new String[]{arg, GuiTools.getNotification("STARTUP_OPTION_SERVER") };
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					}
				}
				else if (arg.equals("-d") || arg.equals("-database")
						 || arg.equals("/d") || arg.equals("/database"))
				{
					try {
						String database = args[currentArg++];
						// A path with a single leading backslash gets a second one, so "\host\db"
						// becomes "\\host\db"; a path that already starts with two is kept as is.
						if(database.startsWith("\\") && !database.startsWith("\\\\"))
							database = "\\" + database;
						startupArguments.setDatabase(database); // will not be seen again by client
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						String[] err = new String[]{arg, GuiTools.getNotification("STARTUP_OPTION_DATABASE") };
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					}
				}
				else if (arg.equals(NO_DWB_SWITCH))
				{
					startupArguments.setShowDWB(false);
					// Both -nodwb and -nogui make request session support persist without windows.
					RequestSessionSupport.getInstance().setPersistWithoutWindows();
				}
				else if (arg.equals("-nogui"))
				{
					startupArguments.setShowGUI(false);
					RequestSessionSupport.getInstance().setPersistWithoutWindows();
				}
				else if (Pattern.matches(NO_LOG_SWITCH, arg))
				{
					startupArguments.setUseLogFiles(false);
				}
				else if (arg.equals("-debug"))
				{
					startupArguments.setDebug(true);
				}
				else if (arg.equals(USE_SAVED_VALUES))
				{
					startupArguments.setShowSavePassword(true);
					// Saved values overwrite whatever earlier switches set, and later switches
					// overwrite them. So "-u bob -usesavedvalues" ends with the saved user id,
					// while "-usesavedvalues -u bob" ends with bob.
					getSavedValues();
				}
				else if (arg.equals(NOTIFY_URL_SWITCH))
				{
					try {
						String url = args[currentArg++];
						// The notify value is an RMI URL. Any lookup failure other than a missing
						// value ends the process through showCriticalErrorAndExit.
						SharedClientPasser scr = (SharedClientPasser) Naming.lookup(url);
						startupArguments.setSharedClientPasser(scr);
					} catch (ArrayIndexOutOfBoundsException e) {
						String[] err = new String[]{arg, "notify"};
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					} catch (Exception e) {
						showCriticalErrorAndExit(e);
					}
				}
				else if (Pattern.matches(REQUEST_WINDOW_SWITCH, arg))
				{
					try {
						final RequestWindow request = new RequestWindow(args[currentArg++]);
						startupArguments.setRequestCommand(request);
						startupArguments.setShowDWB(false);
						// The request supplies the database and user only where switches parsed
						// earlier left them unset; a -d or -u that appears later still overwrites
						// them.
						if (startupArguments.getDatabase() == null)
						{
							startupArguments.setDatabase(request.getDatabasePath());
						}
						if (startupArguments.getUserID() == null)
						{
							startupArguments.setUserID(request.getUserName());
						}
						// The request is processed only after client startup, through the
						// post-startup hook.
						startupArguments.addPostStartup(new Runnable() {
							public void run() {
								CcmClient.processRequest(request);
							}
						});
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						String[] err = new String[]{arg, "request window"};
						CcmError e2 = new CcmError(CcmClientErrorDef.NO_OPTION_VALUE, null, err, err);
						throw new CcmInvalidParameterException(e2);
					}
					catch (CcmException e)
					{
						// Request parse errors are wrapped so they are kept in oError like other
						// option errors, and parsing goes on.
						throw new CcmInvalidParameterException(null, e);
					}
				}
				else
				{
					// Invalid argument
					String[] err = new String[]{ arg };
					CcmError e = new CcmError(CcmClientErrorDef.BAD_OPTION, err, err, null);
					throw new CcmInvalidParameterException(e);
				}
			} catch (CcmInvalidParameterException e) {
				// Wait until we've finished processing all the command line
				// options before reporting an error to the user; report it at
				// the end.
				oError = e;
			}
		}

		// Use the default userid from the preferences, or else the
		// operating system user name.
		if (startupArguments.getUserID() == null)
		{
			PreferencesManager prefMgr = PreferencesManager.getInstance();
			String userName = prefMgr.getPreference("user.default.id");
			if (userName == null)
			{
				userName = System.getProperty("user.name");
			}
			startupArguments.setUserID(userName);
		}
		
		// If the dbpath was specified but the server wasn't, locate the server in the database table.
		if (startupArguments.getDatabase() != null && startupArguments.getHost() == null)
		{
			// The server lookup must run before the password lookup below, because stored
			// passwords are found by host; a host filled in here can then pick up its password.
			String host = getServerForDatabase(startupArguments.getDatabase());
			startupArguments.setHost(host);
		}
		
		// If the host was specified but the password wasn't, locate any stored password for the host (if any)
		if (startupArguments.getHost() != null && startupArguments.getPassword() == null)
		{
			char[] password = getPasswordForHost(startupArguments.getHost(), startupArguments.getPasswordFilePath());			
			startupArguments.setPassword(password);
		}
	}


	/**
	 * Returns true if running on Win32.
	 */
	public static boolean isOSWindows()
	{
		// Any os.name containing "Windows" counts.
		return System.getProperty("os.name").indexOf("Windows") != -1;
	}

	/**
	 * Returns true if the user is using the CDE or alternative Motif window managers.
	 */
	public static boolean usesCDE()
	{
		// Any os.name containing one of these four names counts.
		return (System.getProperty("os.name").indexOf("Solaris") != -1 || System.getProperty("os.name").indexOf(
				"SunOS") != -1 || System.getProperty("os.name").indexOf("AIX") != -1 || System.getProperty(
				"os.name").indexOf("HP-UX") != -1);
	}
	
	/**
	 * Loads the saved user id, password, database and host from preferences. Each one is left
	 * unchanged when its preference is empty.
	 */
	private static void getSavedValues()
	{
		PreferencesManager prefMgr = PreferencesManager.getInstance();
		String defaultID = prefMgr.getPreference("user.default.id");
		
		if(!JavaUtils.isEmpty(defaultID))
			startupArguments.setUserID(defaultID);
		
		String scrambledPassword = prefMgr.getPreference("user.saved.password");
		if(!JavaUtils.isEmpty(scrambledPassword))
		{
			char[] unscrambledPassword = Obfuscator.unscramble(scrambledPassword.toCharArray());
			startupArguments.setPassword(unscrambledPassword);
			Arrays.fill(unscrambledPassword, (char)0x00);
		}
		
		String recentDBs = prefMgr.getPreference("user.recent.databases");
		
		if(!JavaUtils.isEmpty(recentDBs))
		{
			StringTokenizer st = new StringTokenizer(recentDBs, "|");
			// Only the first "|"-separated entry is used, trimmed: "db1 | db2" gives "db1".
			startupArguments.setDatabase(st.nextToken().trim());
		}
		
		String recentHosts = prefMgr.getPreference("user.recent.hosts");
		
		if(!JavaUtils.isEmpty(recentHosts))
		{
			StringTokenizer st = new StringTokenizer(recentHosts, "|");
			startupArguments.setHost(st.nextToken().trim());
		}
	}

	private static void logSystemProperties()
	{
		// The property dump is built only when FINER is enabled, and any failure while building it
		// is swallowed so that logging cannot stop startup.
		if (logger.isLoggable(Level.FINER))
		{
			try {
				final StringBuffer sb = new StringBuffer("System.getProperties()=");  
				for (Iterator i = System.getProperties().entrySet().iterator(); i.hasNext(); )
				{
					final Map.Entry entry = (Map.Entry)i.next();
					sb.append("\n\t" + entry.getKey() + "=" + entry.getValue());
				}
				logger.finer(sb.toString());
			}
			catch (Throwable t)
			{
				// Ignore any failure while logging the properties
			}
		}
	}
}
