/*
 * Starts the cache server when the servlet container calls init, and gives the rest of the package
 * the port and the server log. init first routes System.out and System.err through pipes, where
 * reader threads pass each line to a logger. It then takes the port and host from CMSERVER_URL or
 * the jetty.port property, builds a status monitor, starts HttpRemote with RMI off, registers the
 * URL and runs any configured module init methods. Any failure calls stopServer, which shuts the
 * process down from its own thread. The static serverPort and ccmHome that init sets are later
 * read by getLog and getServerPort.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.service.RemoteService;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.util.CacheServerProperties;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.StatusMonitor;
import com.torlavex.cm.util.io.ByteStreamPipe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Main class for web-application
 */
@Version(value="%full_filespec: CcmCacheServer.java,J#7:java:BJ#1 %")
public class CcmCacheServer extends HttpServlet {
    
    private static final long serialVersionUID = 1L;

    /**
     * Monitor activities key
     */
    private static final String MONITOR_AVTIVITIES_KEY="monitor.activities";
    /**
     * Used as a regex by String.split; a value of "a,b" gives the list ["a", "b"].
     */
    private static final String MONITOR_AVTIVITIES_DELIMITER=",";
    
    private static final String MONITOR_INTERVAL_KEY="monitor.interval";
    /**
     * Sixty seconds, used when monitor.interval is absent from the cache server properties.
     */
    private static final long DEFAULT_MONITOR_INTERVAL_IN_MS=60000; // amount of time in between each status interval output
    
    /**
     * Read with a default of -1, and passed to the monitor only when it is greater than zero.
     */
    private static final String MONITOR_MAX_LOGFILE_SIZE_KEY="monitor.max.logfile.size";
    
    private static final String MONITOR_BACKUP_LOGFILE_CUTOFF_PERIOD_KEY ="monitor.backup.logfile.cutoff.period";
    
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(CcmCacheServer.class.getPackage().getName());  
  
    /**
     * Server Port number
     */
    private static int serverPort;
    
    /**
     * ccm home
     */
    private static String ccmHome;
    
    /**
     * While true, the reader threads echo each captured line to the original console streams as
     * well as to the loggers; init clears it in its finally block.
     */
    private static boolean duplicateMsgToStdOuts = true;
    
    /**
     * Captured before System.setOut and System.setErr replace them, so the reader threads can
     * still reach the real console.
     */
    private static PrintStream orgStdout;
    private static PrintStream orgStderr;
    
    /**
     * Does the same for stderr and then stdout: makes a ByteStreamPipe, starts a thread that reads
     * lines from its input side, then installs a PrintStream over its output side. Any Throwable
     * is logged and leaves the redirection partly done.
     */
    private void redirectOutputs()
    {
        try {
            orgStdout = System.out;
            orgStderr = System.err;
            
            final ByteStreamPipe stderr = new ByteStreamPipe(5000);
            Thread t = new Thread(new Runnable() {

                @Override
                public void run()
                {
                    LineNumberReader reader = new LineNumberReader(new InputStreamReader(stderr.getInputStream()));
                    Logger stderrLogger = Logger.getLogger("Standard Error");
                    try {
                        while (true) {
                            String line = reader.readLine();
                            // Checked on every line, so clearing the flag after startup ends
                            // console echo for lines read after that point.
                            if (duplicateMsgToStdOuts) {
                                orgStderr.println(line);
                            }
                            // Captured stderr lines go out at WARNING; captured stdout lines go
                            // out at INFO.
                            stderrLogger.warning(line);
                        }
                    }
                    catch(IOException e) {
                        // An IOException ends the loop, so nothing more is read from this pipe.
                        stderrLogger.log(Level.SEVERE, "Failed to read stderr messages." , e);
                    }
                }
            });
            // The reader is running before System.err is switched to the pipe.
            t.start();
            
            System.setErr(new PrintStream(stderr.getOutputStream()));
            
            
            final ByteStreamPipe stdout = new ByteStreamPipe(5000);
            t = new Thread(new Runnable() {

                @Override
                public void run()
                {
                    LineNumberReader reader = new LineNumberReader(new InputStreamReader(stdout.getInputStream()));
                    Logger stdoutLogger = Logger.getLogger("Standard Out");
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (duplicateMsgToStdOuts) {
                                orgStdout.println(line);
                            }
                            stdoutLogger.info(line);
                        }
                    }
                    catch(IOException e) {
                        stdoutLogger.log(Level.SEVERE, "Failed to read stdout messages." , e);
                    }
                }
            });
            t.start();
            
            // From here on, System.out writes reach the stdout reader thread rather than the
            // console.
            System.setOut(new PrintStream(stdout.getOutputStream()));
        }
        catch(Throwable ex) {
            Logger stderrLogger = Logger.getLogger("Standard Error");
            stderrLogger.log(Level.SEVERE, "Failed to redirect stdout & stderr messages." , ex);
        }
    }
    
    /**
     * On Windows it flushes stderr and exits with code 0. Elsewhere it starts
     * ccmHome/bin/ccm_cache with -stop and the current serverPort, and does not wait for that
     * process. If startup failed before the port was read, serverPort still holds 0, or -1 when it
     * came from a URL without a port.
     */
    private static void stopServer()
    {
        System.out.println("Stopping Cache server");
        /* Stops the server from a separate thread. */
        (new Thread(new Runnable() {
            public void run() {
                if (Environment.isOSWindows()) {
                    logger.finer("Exiting cache server process");
                    System.err.flush();
                    JavaUtils.systemExit(0);
                } 
                else {
                    /* Invokes the cache server binary with the stop command. */
                    String dir  = "bin"; 
                    String cmd  = "ccm_cache";
                    String options = "-stop -port " + serverPort;
                    // For example, ccmHome "/opt/ccm" and port 8400 give "/opt/ccm/bin/ccm_cache
                    // -stop -port 8400".
                    String fullcmd = new File(new File(ccmHome, dir), cmd).getAbsoluteFile() + " " + options;
                    String failMsg = "Exec failed: '"+fullcmd+"'";
                    try {
                        logger.finer("Executing ccm_server -stop command");
                        Runtime.getRuntime().exec(fullcmd);
                    } catch(IOException err) {
                        logger.log(Level.SEVERE, failMsg, err);
                        System.err.println(failMsg);
                        err.printStackTrace();
                        System.err.flush();
                        // The process exits here only when the stop command could not be started.
                        JavaUtils.systemExit(0);
                    }
                }
            }
        })).start();
    }
    
    /**
     * init
     * @param config
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value="ST", justification="This is safe to set static variables in Servlet init method")
    public void init( ServletConfig config ) {
        // Runs first, so startup messages reach the loggers and, while duplicateMsgToStdOuts is
        // still true, the console too.
        redirectOutputs();
        
        System.out.println("Starting CCM Cache server ...");
        
        CacheServerProperties props;
        try {
            props = CacheServerProperties.getInstance();
            ccmHome = props.getCcmHome();
            
            String cacheUrlStr = "Unknown";
            String hostname = null;
            try {
                /* Use the CMSERVER_URL environment variable if set, otherwise
                   the jetty port. */
                String envUrlStr = System.getenv("CMSERVER_URL");
                // When CMSERVER_URL is set, port and host come from it and it is used as
                // cacheUrlStr. URI.getPort gives -1 if the URL has no port.
                if (envUrlStr != null) {
                    // A malformed URL lands in the Throwable catch below and is wrapped in a
                    // ServletException.
                    URI url = new URI(envUrlStr);
                    cacheUrlStr = envUrlStr;
                    serverPort = url.getPort();
                    hostname = url.getHost();
                }
                else {
                    // When CMSERVER_URL is unset this property is required; without it startup
                    // fails.
                    String jettyPort = System.getProperty("jetty.port", null);
                    if(jettyPort == null) {
                        throw new ServletException("Unknown server port number");
                    }
                    
                    // A non-numeric value throws NumberFormatException and takes the same failure
                    // path.
                    serverPort = Integer.parseInt(jettyPort);
                    hostname = CacheServerProperties.getCcmHostName();
                    
                    String jettySSL = System.getProperty("jetty.keystore", null);
                    if(jettySSL != null) {
                        cacheUrlStr = "https://" + hostname + ":" + jettyPort;
                    } 
                    else {
                        cacheUrlStr = "http://" + hostname + ":" + jettyPort;
                    }
                }
            }
            catch(Throwable err) {
                logger.log(Level.WARNING, "Unable to get server URL address", err);
                // The outer catch for Throwable receives this, logs it and calls stopServer.
                throw new ServletException(err);
            }
            
            //
            // Get activities that need monitoring from initial parameters
            //
           
            List<String> activitiesToMonitor= Arrays.asList(CacheServerProperties.getInstance().getProperty(MONITOR_AVTIVITIES_KEY, config.getInitParameter(MONITOR_AVTIVITIES_KEY)).split(MONITOR_AVTIVITIES_DELIMITER));        
            long intervalInMilleSeconds=CacheServerProperties.getInstance().getLongProperty(MONITOR_INTERVAL_KEY, DEFAULT_MONITOR_INTERVAL_IN_MS);
            long maxLogfileSize=CacheServerProperties.getInstance().getLongProperty(MONITOR_MAX_LOGFILE_SIZE_KEY, -1L);
            long monitorBackupFileCutoffPeriod=CacheServerProperties.getInstance().getLongProperty(MONITOR_BACKUP_LOGFILE_CUTOFF_PERIOD_KEY, -1L);
            // For example, host "build1" and port 8400 write to
            // ccmHome/log/build1_8400_status.log.
            StatusMonitor statusMonitor = StatusMonitor.createSystemStatusMonitor(intervalInMilleSeconds, new File(new File(ccmHome, "log"), hostname + "_" + serverPort + "_status.log"), activitiesToMonitor);
            // Only a positive value replaces the monitor's own limit; the default of -1 leaves it
            // unchanged.
            if (maxLogfileSize > 0)
                statusMonitor.setMaxLogFileSize(maxLogfileSize);
            if (monitorBackupFileCutoffPeriod > 0)
                statusMonitor.setBackupLogfileCutOffPeriod(monitorBackupFileCutoffPeriod);
            
            ServiceContainer.getContainer().disableRMI();
            RemoteService.allowRMIForRemoteServices(false);
            HttpRemote.listen(ServiceContainer.getContainer());
            // getLog treats any line containing "HttpRemote Started!!" as a start marker until a
            // "Checking Resource aliases" line appears.
            logger.fine("Cache Server HttpRemote Started!!");

            // The registered URL is the CMSERVER_URL value when that variable was used.
            DatabaseManagerUtils.registCacheServer(cacheUrlStr);
            
            //======================================================================
            // initializes installed module's if any
            //======================================================================
            logger.fine("Init params --");
            // Each init parameter whose name starts with init_module_ holds a class name. That
            // class's public no-argument init is called statically, in the order the container
            // enumerates the names.
            for( Enumeration<?> e = config.getInitParameterNames(); e.hasMoreElements(); ) {
                String paramName = (String)e.nextElement();
                if( ! paramName.startsWith("init_module_") ) continue;
                final String className = config.getInitParameter(paramName);
                
                logger.fine("Initialize " + className + " module ...");
                try {
                    ClassLoader cl = CcmCacheServer.class.getClassLoader();
                    // Passing null as the target only works for a static init method.
                    cl.loadClass(className).getMethod("init").invoke(null);
                }
                catch( InvocationTargetException ite ) {
                    // re-throw real exception...
                    throw ite.getTargetException();
                }
                catch( Throwable cause ) {
                    // print and continue when the module could not be loaded or has no 'init' method
                    cause.printStackTrace();
                }
            }
            
            // Printed only when every earlier step has succeeded.
            System.out.println("CCM Cache server started.");
        }
        catch (CcmException e) {
            // Both catches log the failure, print a short notice and start shutdown, and neither
            // rethrows, so the container sees init return normally.
            logger.log(Level.SEVERE, "Cache Server startup failed.", e);
            System.err.println("Cache Server startup failed. See the log files for more information.");
            stopServer();
        }
        catch (Throwable e) {
            logger.log(Level.SEVERE, "Cache Server startup failed.", e);
            System.err.println("Cache Server startup failed. See the log files for more information.");
            stopServer();
        }
        finally {
            // Runs on both success and failure. It flushes both streams and waits half a second so
            // the reader threads can echo pending lines before console echo is turned off. An
            // interruption only cuts the wait short.
            System.out.flush();
            System.err.flush();
            
            try {
                TimeUnit.MILLISECONDS.sleep(500);
            }
            catch(InterruptedException ex) {
            }
            
            duplicateMsgToStdOuts = false;
        }
    }
  
    /**
     * <p>
     * loads current cache server log file contents as a list of string
     * 
     * @return	a list of log contents
     * @throws	IOException
     */
     static List<String> getLog() throws IOException { 
        // Once set, "HttpRemote Started!!" lines no longer reset the list.
        boolean markFound = false;
        
        String hostname = LogUtils.getHostname();
        File logDir = new File(ccmHome, "log");
        // The host name here comes from LogUtils rather than from the URL chosen in init.
        File logFile = new File( logDir, "synergy_"+hostname+"_"+serverPort+".log" );
        
        // A missing log file throws FileNotFoundException to the caller.
        FileInputStream fis = new FileInputStream(logFile);
        LineNumberReader lnr = new LineNumberReader( new InputStreamReader( fis ) );
        
        List<String> list = new LinkedList<String>();
        String line;
        
        // Each marker clears the list and is then added itself. For example, A, HttpRemote
        // Started!!, B, Checking Resource aliases, C, HttpRemote Started!!, D gives Checking
        // Resource aliases, C, HttpRemote Started!!, D.
        while( (line = lnr.readLine()) != null ) {
            // keep only the lines written since the latest marker line
            if (line.contains("Checking Resource aliases")) {
                list.clear();
                markFound = true;
            } else if (!markFound && line.contains("HttpRemote Started!!")) {
                list.clear();
            }
            
            list.add(line);
        }
        lnr.close();
        fis.close();
        
        return list;
    }
    
    /**
     * Returns 0 before init has set it, and -1 when CMSERVER_URL had no port.
     */
    static int getServerPort() {
        return serverPort;
    }
    
}
