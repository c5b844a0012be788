/*
 * Routes client messages and error reports to standard output and to the message window, and can
 * send standard output and error into a timestamped log file that is appended to. initLogFiles
 * opens the file, swaps System.out and System.err to it and rebuilds the console logging handlers
 * so java.util.logging output follows the swap; calling it again first closes the previous stream
 * and restores the saved console streams. The static path helpers pick the log directory and file
 * name from the context and preferences. reportError walks a CcmException, or each per-object
 * exception of a collection failure, and writes its error stack through writeMessage, logging the
 * stack trace at a level that setLogCcmExceptionStackTrace controls.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmErrorAdapter;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.TimeStampOutputStream;
import com.torlavex.cm.ccm_client.util.events.ActivityEvent;
import com.torlavex.cm.ccm_client.util.listeners.ActivityListener;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.resource.bundles.CcmErrorResourceBundle;
import com.torlavex.cm.util.Encodings;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: MessageManager.java,62:java:J#1 %")
public final class MessageManager implements ErrorListener, ActivityListener 
{
    private static final String LOG_FILE_NAME = "ccm_client.log";
    /**
     * Appended to the user's home directory on non-Windows systems, so a home of /home/u gives
     * /home/u/ccmlog.
     */
    private static final String UNIX_LOG_DIR = "/ccmlog";   
    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    private static MessageManager instance = null;    
    /**
     * Current log file stream; while it is set, System.out and System.err both point at it.
     */
    private PrintStream logStream;
    private MessageFrame messageFrame = null; 
    private final static String ERROR_SEPARATOR = "  ----";
    /**
     * Console streams saved just before redirection, so a later initLogFiles call can put them
     * back.
     */
    private PrintStream originalOut; 
    private PrintStream originalErr;    
    /**
     * Level the class logger had before stack-trace logging was switched on; it starts null.
     */
    private Level origLoggingLevel;    
    /**
     * printError logs full stack traces at this level, so they only appear when the logger accepts
     * FINE.
     */
    private final Level levelNeededToShowCcmExceptionStackTrace = Level.FINE;
    /**
     * True only after both standard streams were successfully switched to the log file.
     */
    private boolean redirectingOutputToLogs = false;
    
    private MessageManager()
    {
    }

    /**
     * Returns instance of MessageManager
     * @return Singleton MessageManager
     */
    public static MessageManager getInstance()
    {
        if (instance == null)
            instance = new MessageManager();
        return instance;
    }
    
    public void initLogFiles(final String logPath, final String logFile)
    {
	// Set only when the log file had to be created here, so the encoding notice is written once
	// per file.
	boolean firstTime = false;
        // Re-initialising undoes the earlier redirect first, so the path messages below reach the
        // real console.
        if (logStream != null) 
        {
            logStream.close();
            System.setOut(originalOut);
            System.setErr(originalErr);
            redirectingOutputToLogs = false;
        }
        String fullLogPath = logPath + System.getProperty("file.separator") + logFile;
        File file = new File(fullLogPath);
        try 
        {
            if (!file.exists())
            {
                // A bare file name has no parent, and then no directories are created.
                if(file.getParent() != null){
                    File logDir = new File(file.getParent());
                    logDir.mkdirs();
                }
                // If the file cannot be created, the method returns before redirecting and before
                // resetLogger, leaving output on the console.
                if(! file.createNewFile()){
                    System.out.println(GuiTools.getNotification("LogFileDidNotExist"));
                    return;
                }   
		firstTime = true;		
            }

            logStream = getLogStream(file);
            // These two messages are printed before the swap, so the user sees on the console
            // where output is going.
            String stream = GuiTools.getNotification("StandardOutPath");
            System.out.println(MessageFormat.format(stream, new Object[] { file }));
            stream = GuiTools.getNotification("StandardErrPath");
            System.err.println(MessageFormat.format(stream, new Object[] { file }));
            // The originals are captured just before each swap, since System.out still refers to
            // the console at this point.
            originalOut = System.out;
            System.setOut(logStream);
            originalErr = System.err;
            System.setErr(logStream);
            redirectingOutputToLogs = true;
        } 
        catch (IOException ctorException) 
        {
            String msg = CcmClient.
                getBundleManager().
                getBundle(CcmErrorResourceBundle.class).
                getString("LOGFILE_INIT_ERROR");
            msg = new java.text.MessageFormat(msg).format(new Object[]{ file, ctorException.getMessage() });
            System.err.println(msg);
            ctorException.printStackTrace();
            if (logStream != null) 
            {
                logStream.close();
            }
        } 
        catch (SecurityException secEx) 
        {
             String msg = CcmClient.getBundleManager().
                 getBundle("CcmErrorResourceBundle").
                 getString("LOGFILE_INIT_ERROR");
            msg = new java.text.MessageFormat(msg).format(new Object[]{ file, secEx.getMessage() });
            System.err.println(msg);
            secEx.printStackTrace();
            if (logStream != null) 
            {
                logStream.close();
            }
        }
	// The encoding notice is written only for a newly created file that is actually receiving
	// redirected output.
	if(firstTime==true && redirectingOutputToLogs && Encodings.isCustomEncodings()) {
            logStream.println("This file is encoded in "+Encodings.getLogFileEncoding()+" and must be viewed through an editor "+"which supports "+Encodings.getLogFileEncoding()+" encoding.");
	}				
	// Rebuilt console handlers pick up the current System.err, so logging now lands in the log
	// file.
	resetLogger();
    }
    /**    
     * Return a PrintStream appropriate for this environment.      
     */
    private PrintStream getLogStream(File logFile) throws IOException
    {
        // With custom encodings the stream and the timestamping layer share the log file encoding;
        // otherwise the platform default is used. The file is opened for append and the
        // PrintStream flushes automatically.
        if (Encodings.isCustomEncodings()) 
        {
            return new PrintStream(new TimeStampOutputStream(
                new FileOutputStream(logFile,true),
                Encodings.getLogFileEncoding(),
                new SimpleDateFormat("MM/dd HH:mm:ss ")), true, Encodings.getLogFileEncoding());
        }
        else 
        {
            return new PrintStream(new TimeStampOutputStream(
                new FileOutputStream(logFile,true)), true);
        }
    }
    
    /**
     * Tries sources in order: the context's log home, the directory of the preferred log file, the
     * platform's home-path preference, then a platform default.
     */
    public static String getLogFilePath() 
    {
        String result = null;
        if (CcmClient.getContext()!=null && CcmClient.getContext().getLogHome()!=null) 
        {
            result = CcmClient.getContext().getLogHome().getAbsolutePath();
            return result;
        }
        result = CcmClient.getPreference("user.default.logfile");
        if (result!=null) 
        {
            File dir = new File(result);
            // A relative preference is resolved against the working directory first, so
            // "client.log" run from /work gives /work.
            result = dir.getAbsoluteFile().getParentFile().getAbsolutePath();
            return result;
        }
        String platformPrefix = StartClient.isOSWindows()?"windows":"unix";
        String key = platformPrefix+"."+"user.home.path";
        result = CcmClient.getPreference(key);
        if (result!=null && StartClient.isOSWindows()) 
        {
            // This fixed Windows default path is ignored here, so the method falls through to the
            // application location.
            if (result.trim().equalsIgnoreCase("c:\\CMSynergy\\%user")) 
            {
                result = null;
            }
        }
        if (result!=null) 
        {
            return result;
        }
        if (StartClient.isOSWindows()) 
        {
                result = CcmClient.getDefaultApplicationLocation().getAbsolutePath();
        }
        else 
        {
            result = System.getProperty("user.home")+UNIX_LOG_DIR;
        }
        return result;
    }
    
    /**
     * Only the name part of the preference is kept, so "/tmp/x/client.log" gives "client.log";
     * without the preference the default "ccm_client.log" is returned.
     */
    public static String getLogFileNameFromPreferences() 
    {
        String result;
        result = CcmClient.getPreference("user.default.logfile");
        if (result!=null) 
        {
            File dir = new File(result);
            result = dir.getName();
            return result;
        }
        return MessageManager.getDefaultLogFileName();
    }    
    
    
    public static String getDefaultLogFileName() 
    {
        return LOG_FILE_NAME;
    }    
    
    public boolean isStdoutStderrGoingToLogFile() 
    {
        return redirectingOutputToLogs;
    }    
    
    public void activityReport(ActivityEvent activity) 
    {
        String message = activity.getActivityMessage();
        if (message != null) 
        {
            writeMessage(message);
        }
    }
    
    /**
     * Goes to System.out, which is the log file once initLogFiles has redirected it, and is echoed
     * to the message window if one exists.
     */
    public void writeMessage(String message) 
    {
        System.out.println(message);
        // The frame is fetched again on every call, so a window created after startup still
        // receives messages.
        this.messageFrame = CcmClient.getMessageFrame();
        if (this.messageFrame != null) 
        {
            this.messageFrame.appendln(message);
        }
    }
    
    /**
     * Restores an iconified window, shows a hidden one, and otherwise brings it to the front.
     */
    public void view() 
    {
        this.messageFrame = CcmClient.getMessageFrame();
        if (this.messageFrame != null) 
        {
            int state = this.messageFrame.getState();
            if (state == Frame.ICONIFIED) 
            {
                this.messageFrame.setState(Frame.NORMAL);
            } 
            else
            {
                if (this.messageFrame.isShowing() == false) 
                {
                    this.messageFrame.show();
                }
                else 
                {
                    this.messageFrame.toFront();
                }
            }
        }
    }
    
    /**
     * Synchronized so two reportError calls cannot interleave their blocks between the begin and
     * end markers.
     */
    public synchronized void reportError(CcmException ex) 
    {
       ResourceBundle rb = CcmClient.
            getBundleManager().
            getBundle(CcmErrorResourceBundle.class);
       this.writeMessage(rb.getString("BeginErrorReporting"));
        if (ex instanceof CollectionOperationException) 
        {
            CollectionOperationException cex = (CollectionOperationException) ex;
            // For a collection failure, each object in the exception map gets its own block framed
            // by separators, with that object's own exception printed inside.
            Set objSet = cex.getExceptionMap().keySet();
            Iterator objIt = objSet.iterator();
             while (objIt.hasNext()) 
            {
                ControlledObject obj = (ControlledObject) objIt.next();
                Map attrMap = obj.getCachedAttributes();
                String objName = null;
                // Objects without a cached name attribute are labelled by their numeric id
                // instead.
                if (attrMap.get("objectname")!=null) 
                {
                        objName = (String)((Attribute)attrMap.get("objectname")).getValue();
                }
                else 
                {
                    objName = Integer.toString(obj.getObjectId());
                }
                String errorOnObjectPattern = rb.getString("ERROR_ON_OBJECT");
                this.writeMessage(rb.getString("MULTIPLE_ERROR_SEPARATOR"));
                String formattedError = MessageFormat.format(errorOnObjectPattern, new Object[] { objName, Integer.toString(obj.getObjectId()) });
                this.writeMessage(formattedError);
                printError((CcmException)cex.getExceptionMap().get(obj));
                this.writeMessage(rb.getString("MULTIPLE_ERROR_SEPARATOR"));    
            }
        }
        else 
        {
            printError(ex);
        }
        this.writeMessage(rb.getString("EndErrorReporting"));
    }
    
    /**
     * Writes the top-level user message, then each error from the stack, then the stack trace (to
     * the logger or to standard error), and raises the message window in no-DWB mode.
     */
    private void printError(CcmException ex) 
    {
         Stack errorStack = ex.getErrorStack();
        boolean isFirst = true;
         ResourceBundle rb = CcmClient.
            getBundleManager().
            getBundle(CcmErrorResourceBundle.class);
        String topLevelMsg = CcmErrorAdapter.userMessage(ex);
        //CcmErrorAdapter.userMessage returns the top level error message, if there is one
        if (topLevelMsg != null) 
        {
            this.writeMessage(topLevelMsg);
            this.writeMessage(ERROR_SEPARATOR);            
        }
        
        if ((errorStack != null) && (errorStack.empty() == false))
        {
            // Entries are popped, so the most recently pushed error is printed first; the
            // separator goes between entries, never before the first.
            while (!errorStack.empty()) 
            {
                //Do not want to draw this at beginning
                if (!isFirst) 
                {
                    this.writeMessage(ERROR_SEPARATOR);
                }
                else
                {
                    isFirst = false;
                }
                CcmError error = (CcmError) errorStack.pop();
                CcmErrorAdapter adapter = new CcmErrorAdapter(error);
                try 
                {
                    this.writeMessage(adapter.getSynopsis());
                    this.writeMessage(adapter.getDescription());
                    String recommendation = adapter.getRecommendation();
                    recommendation = recommendation.trim();
                    // A recommendation that is empty after trimming is left out.
                    if (recommendation.length() > 0) 
                    {
                        recommendation = MessageFormat.format(rb.getString("Recommendation"), new Object[] { recommendation });
                        this.writeMessage(recommendation);
                    }
                } 
                catch (CcmErrorNotFoundException ee) 
                {
                    // If an entry's message text cannot be found, a not-found notice is written
                    // and the loop moves on to the next entry.
                    String errorNotFound = GuiTools.getNotification("ERROR_NOT_FOUND");
                    errorNotFound = MessageFormat.format(errorNotFound, new Object[] { adapter.getClass().getName() });
                    this.writeMessage(errorNotFound);
                }
            }
            Logger internalLogger = Logger.getLogger(MessageManager.class.getName());
            // Seen only when the logger accepts FINE, for example after
            // setLogCcmExceptionStackTrace(true).
            internalLogger.log(levelNeededToShowCcmExceptionStackTrace, ex.toString(), ex);
        }
        else 
        {
            //got an unrecognized exception
            String errorOccurred = GuiTools.getNotification("ERROR_OCCURRED");
            errorOccurred = MessageFormat.format(errorOccurred, new Object[] { ex.getClass().getName() });
            this.writeMessage(errorOccurred);
            String errorNotFound = GuiTools.getNotification("ERROR_NOT_FOUND");
            errorNotFound = MessageFormat.format(errorNotFound, new Object[] { ex.getClass().getName() });
            this.writeMessage(errorNotFound);
            ex.printStackTrace();
        }
        if (CcmClient.inNoDWBMode() == true) 
        {
            this.view();
        }
    }
    
    /**
    * Returns whether this is a visual or programmatic progress monitor
    */
    public boolean isVisual() 
    {
        return true;
    }
    
    public void showMessage(String message) 
    {
        writeMessage(message);
    }
    
    /**
     * Enabling saves the current level and lowers it to FINE; disabling restores the saved level,
     * which is null if enabling never ran, and a null level makes the logger inherit its parent's.
     */
    public void setLogCcmExceptionStackTrace(boolean enableLogging) 
    {
        Logger log = Logger.getLogger(MessageManager.class.getName());
        if (enableLogging == true) 
        {
            origLoggingLevel = log.getLevel();
            log.setLevel(levelNeededToShowCcmExceptionStackTrace);
        }
        else 
        {
            log.setLevel(origLoggingLevel);
        }
    }
    
    public boolean getLogCcmExceptionStackTrace() 
    {
        Logger log = Logger.getLogger(MessageManager.class.getName());
        // isLoggable also takes an inherited level into account, so this can be true even if the
        // setter was never called.
        return log.isLoggable(levelNeededToShowCcmExceptionStackTrace);
    }
    
    private void resetLogger() 
    {
        // The root logger's console handlers are replaced one for one; handlers of any other type
        // are left in place.
        Logger globalLogger = Logger.getLogger("");
        Handler[] handlers = globalLogger.getHandlers();
        for (int i = 0; i < handlers.length; i++) 
        {
            if (handlers[i] instanceof ConsoleHandler) 
            {
                globalLogger.removeHandler(handlers[i]);
                globalLogger.addHandler(new ConsoleHandler());
            }
        }
    }    
}
