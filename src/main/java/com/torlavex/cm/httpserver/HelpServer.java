/*
 * Starts the help service as a servlet: init routes stdout and stderr through pump threads into
 * java.util.logging, installs a remote shutdown listener, derives the server URL and publishes it
 * to the router under the process attribute helpsrv. The ccmHome and serverPort values set in init
 * are later read by stopServer, which both a failed startup and the remote exitServer call use.
 * The duplicateMsgToStdOuts flag, shared with the pump threads, limits console echoing to the
 * startup phase.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.errorapi.ErrorDatabase;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.io.ByteStreamPipe;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Servlet that initializes the Help server and registers its URL address
 * with the router.
 */
@Version("%full_filespec: HelpServer.java,1:java:J#1 %")
public class HelpServer extends HttpServlet {
	private static String ccmHome;
	private static int serverPort;
	/**
	 * While true, the pump threads echo each captured line to the original console stream as well
	 * as logging it; init clears it once startup ends.
	 */
	private static boolean duplicateMsgToStdOuts = true;
	private static Logger logger = Logger.getLogger(HelpServer.class.getPackage().getName());
	
	@com.torlavex.cm.annotations.SuppressWarnings(value = "ST", justification = "This is safe to set static variables in Servlet init method")
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Redirection comes first so the startup messages below are captured by the logger
		// threads.
		redirectOutputs();
		System.out.println("Starting Help server ...");
		try {
			ccmHome = ServerProperties.getInstance().getCcmHome();
			try {
				// A failure here only warns; startup goes on without the remote exitServer entry
				// point.
				new ShutDownListener().ready();
			} catch (Exception e) {
				System.err.println("Warning: Cannot install shutdown listener.");
				System.err.println("The server will not response to ccm_stop_daemons command.");
				e.printStackTrace();
			}
			String serverUrl;
			String ccmHostName = "Unknown";
			try {
				// HELP_SERVER_URL wins over jetty.port; URI.getPort gives -1 when that URL names
				// no port.
				String helpServerUrl = System.getenv("HELP_SERVER_URL");
				if(helpServerUrl != null){
					serverPort = new URI(helpServerUrl).getPort();
					serverUrl = helpServerUrl;
				}else{
					String portStr = System.getProperty("jetty.port", null);
					if(portStr != null){
						serverPort = Integer.parseInt(portStr);
						ccmHostName = ServerProperties.getCcmHostName();
						serverUrl = "http://" + ccmHostName + ":" + portStr;
					}else{
						// Caught just below, logged, rewrapped, then handled by the outer
						// Throwable branch, which stops the server.
						throw new ServletException("Unknown server port number");
					}
				}
				CcmRouter router = CcmRouterFactory.getCcmRouter();
				router.setProcessAttribute(new Acc_String("helpsrv"));
				router.setAttribute(new Acc_String("url"), new Acc_String(serverUrl));
				System.out.println("Help server started.");
			} catch (Throwable t) {
				logger.log(Level.WARNING, "Unable to get server URL address", t);
				throw new ServletException(t);
			}
		} catch (CcmException e) {
			printErrorMessage(e);
			System.err.println("Server startup failed.");
			stopServer();
		} catch (Throwable t) {
			t.printStackTrace();
			System.err.println("Server startup failed.");
			stopServer();
		} finally{
			System.out.flush();
			System.err.flush();
			// The pause lets the pump threads echo pending lines to the console before the flag
			// below turns echoing off.
			try {Thread.sleep(500);} catch (InterruptedException e) {}
			duplicateMsgToStdOuts = false;
		}
	}
	
	/**
	 * Replaces System.out and System.err with pipes, each drained by its own thread that logs
	 * every line, WARNING for stderr and INFO for stdout, keeping the original streams for
	 * echoing. Each reader thread starts before its stream is swapped.
	 */
	private void redirectOutputs(){
		try{
			final PrintStream orgStdout = System.out;
			final PrintStream orgStderr = System.err;
			final ByteStreamPipe stderr = new ByteStreamPipe(5000);
			new Thread(
				new Runnable(){
					@Override
					public void run() {
						LineNumberReader reader = new LineNumberReader(new InputStreamReader(stderr.getInputStream()));
						Logger logger = Logger.getLogger("Standard Error");
						try {
							while(true){
								String line = reader.readLine();
								if(duplicateMsgToStdOuts){
									orgStderr.println(line);
								}
								logger.warning(line);
							}
						} catch (IOException e) {
							logger.log(Level.SEVERE, "Failed to read stderr messages.", e);
						}
					}
				}
			).start();
			System.setErr(new PrintStream(stderr.getOutputStream()));
			
			final ByteStreamPipe stdout = new ByteStreamPipe(5000);
			new Thread(
				new Runnable(){
					@Override
					public void run() {
						LineNumberReader reader = new LineNumberReader(new InputStreamReader(stdout.getInputStream()));
						Logger logger = Logger.getLogger("Standard Out");
						try {
							while(true){
								String line = reader.readLine();
								if(duplicateMsgToStdOuts){
									orgStdout.println(line);
								}
								logger.info(line);
							}
						} catch (IOException e) {
							logger.log(Level.SEVERE, "Failed to read stdout messages.", e);
						}
					}
				}
			).start();
			System.setOut(new PrintStream(stdout.getOutputStream()));

		}catch (Throwable t) {
			Logger.getLogger("Standard Error").log(Level.SEVERE, "Failed to redirect stdout & stderr messages.", t);
		}
	}
	
	/**
	 * Prints to stderr the synopsis, description and recommendation of each stacked error with
	 * visibility below 4, skipping empty parts. For visibilities 2 and 5 only the first is
	 * printed; if none qualifies, the stack trace is printed instead.
	 */
	private void printErrorMessage(CcmException ce) {
        ErrorDatabase ccmErrorDb = ErrorDatabaseFactory.getProductionErrorDB();
        try {
        	boolean isErrorPrinted = false;
        	for (CcmError ccmError : ce.getErrorStack()) {
        		if (ccmErrorDb.getVisibility(ccmError) < 4) {
        			isErrorPrinted = true;
        			String lErrorSynopsis = ccmErrorDb.getSynopsis(ccmError);
        			if (lErrorSynopsis!=null && !lErrorSynopsis.isEmpty()) {
        				System.err.println(lErrorSynopsis);
        			}
        			String lErrorDescription = ccmErrorDb.getDescription(ccmError);
        			if (lErrorDescription !=null && !lErrorDescription.isEmpty()) {
        				System.err.println(lErrorDescription);
                	}
        			String lRecommendation = ccmErrorDb.getRecommendation(ccmError);
        			if(lRecommendation !=null && !lRecommendation.isEmpty()) {
        				System.err.println(lRecommendation);
        			}
        		}
        	}
        	if ( !isErrorPrinted ) {
        		ce.printStackTrace();
        	}
        } catch (Throwable t) {
        	t.printStackTrace();
        }
    }

	/**
	 * Runs on a new thread after a one-second pause so the caller, such as exitServer, returns
	 * first. On Windows it exits the JVM; elsewhere it runs ccmHome/bin/ccm_helpsrv -stop -port
	 * with the saved port.
	 */
	private static void stopServer() {
		new Thread(new Runnable() {
			@Override
			@com.torlavex.cm.annotations.SuppressWarnings(value = "Dm", justification = "It is okay to exit in this method")
			public void run() {
				try {Thread.sleep(1000);} catch(InterruptedException e) {}
				if(Environment.isOSWindows()){
					System.exit(0);
				}else{
					String stopCmd = new File(new File(ccmHome, "bin"), "ccm_helpsrv").getAbsoluteFile() + " -stop -port " + serverPort;
					try {
						Runtime.getRuntime().exec(stopCmd);
					} catch (IOException e) {
						System.err.println("Exec failed: '" + stopCmd + "'");
						e.printStackTrace();
					}
				}
				
			}
		}).start();
	}
	
	/**
	 * Remote-callable object, created and made ready in init, that publishes a no-argument
	 * exitServer method returning a boolean.
	 */
	public static final class ShutDownListener extends AccentCallable {
		private ShutDownListener() throws CcmJRFCException {
			super("ShutDownListener");
			try {
				publish("exitServer", new RfcConstructor[0], Acc_Boolean.getRfcType());
			} catch (CcmInvalidMethodException ce) {
				CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
				throw new CcmJRFCException(error);
			}
		}

		/**
		 * Returns true right away; the actual stop happens later on the thread started by
		 * stopServer.
		 */
		public Acc_Boolean exitServer() {
			System.out.println("Shutting down the server from remote ...");
			stopServer();
			return Acc_Boolean.getBoolean(true);
		}
	}
}
