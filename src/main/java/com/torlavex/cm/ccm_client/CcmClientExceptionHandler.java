/*
 * Reports any throwable that reaches it and lets the user decide what happens next. It receives
 * the throwable either as a thread's uncaught-exception handler or through a direct call to
 * handle. On an OutOfMemoryError handle first tries to recover memory. It then shows a
 * notification and writes the report to stderr and the log. Finally it builds an option dialog
 * whose buttons, title and message depend on the kind of throwable. Each button is a Choice built
 * once in the constructor, and the static heapDumped flag limits heap dumps to one until the user
 * picks Continue.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.LaunchCFMAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.client_util.UnhandledExceptionReporter;
import com.torlavex.cm.commons.HeapDumper;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.resource.bundles.CcmErrorResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

@Version("%full_filespec: CcmClientExceptionHandler.java,52:java:J#1 %")
public class CcmClientExceptionHandler implements Thread.UncaughtExceptionHandler {
    
    /**
     * Looked up once when the class is initialized, so CcmClient's bundle manager is called the
     * first time this class is loaded.
     */
    private static final ResourceBundle ERROR_BUNDLE = CcmClient
            .getBundleManager().getBundle(CcmErrorResourceBundle.class);
        
    /**
     * Shared by every handler instance, since handle only synchronizes on its own instance. It is
     * set after the first heap dump and cleared only by the Continue choice. It is volatile
     * because uncaught throwables can arrive on any thread.
     */
    private static volatile boolean heapDumped = false;

    /**
     * Built once by initChoices and reused for every dialog. handle finds the Continue button by
     * identity with indexOf.
     */
    private Choice showCFM;
    private Choice continueRunning;
    private Choice exitClient;
    
    public CcmClientExceptionHandler() {
        // The choices must exist before any throwable is handled, because computeDialogChoices
        // adds these fields directly.
        initChoices();
    }
    
    public void uncaughtException(Thread t, Throwable e) {
        // The failing thread is not used; every throwable is handled the same way whatever thread
        // raised it.
        handle(e);
    }

    /**
     * Handle an exception. See if we can continue or need to quit (the JVM will
     * continue in most cases). Put up a dialog if appropriate.
     * 
     * @param t
     */
    public synchronized void handle(Throwable t) {

        // If we get an out of memory condition from somewhere where we did
        // not expect, try to take some emergency action. The best we can do
        // is flush caches, then continue or quit.
        if (t instanceof OutOfMemoryError) {
            // Frees the client's reserve memory and then the object cache before asking the JVM to
            // collect. This gives the notification, report and dialog that follow a better chance
            // to allocate.
            CcmClient.releaseRainyDayMemory();
            ClientObjectCache.cleanCacheNow();
            Runtime.getRuntime().gc();
            if (!heapDumped) { // don't keep dumping when we can't collect
                HeapDumper.dumpHeap();
                heapDumped = true;
            }
        }

        // Shown for every handled throwable, before the report is written and before the dialog.
        MessageManager.getInstance().showMessage(
                GuiTools.getNotification("UnhandledRuntimeException"));

        // An error status report may have already gone to the stderr log.
        if (!MessageManager.getInstance().isStdoutStderrGoingToLogFile()) {
            System.err.print(UnhandledExceptionReporter.getReport(t));
        }

        // Console logging is suppressed only around this call, so the WARNING record reaches the
        // log without also reaching the console. restoreConsoleLogging must always follow it.
        Logger logger = Logger.getLogger(this.getClass().getName());
        LogUtils.suppressConsoleLogging(logger);
        logger.log(Level.WARNING, UnhandledExceptionReporter.getReport(t));
        LogUtils.restoreConsoleLogging();

        // The last choice is passed as the initial selection. Every list from computeDialogChoices
        // ends with exitClient, so Exit is the default.
        List<Choice> choices = computeDialogChoices(t);
        int choice = JOptionPane.showOptionDialog(
                null, // dialog box is free floating (on no frame)
                computeDialogMessage(t), 
                computeDialogTitle(t), 
                JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE, 
                null, // no custom icon
                choices.toArray(), 
                choices.get(choices.size() - 1));
        // showOptionDialog returns -1 when the dialog is dismissed without a button, which is not
        // a valid list index. For example, an ordinary exception before login gives the list
        // [report, exit]. Closing that dialog picks index 1, which is exit.
        if (choice < 0) {
            // Closing the dialog counts as Continue where it is offered, else as the default choice.
            int continueIndex = choices.indexOf(continueRunning);
            choice = continueIndex >= 0 ? continueIndex : choices.size() - 1;
        }
        // The index matches the order of the array passed to the dialog.
        choices.get(choice).performChoice(t);
    }

    /**
     * Worked cases: an ordinary exception after login gives [report, continue, exit], and before
     * login gives [report, exit]. Assertion and out-of-memory errors give [continue, exit]. A
     * throwable raised with ExitAction on its stack gives [exit].
     */
    private List<Choice> computeDialogChoices(Throwable t) {
        List<Choice> choices = Factories.arrayList();

        if (t instanceof AssertionError) {
            choices.add(continueRunning);
            choices.add(exitClient);
        } else if (t instanceof OutOfMemoryError) {
            choices.add(continueRunning);
            choices.add(exitClient);
        } else if (isExceptionFromExitAction(t)) {
            // Going to quit and there's no option
            choices.add(exitClient);
        } else {
            choices.add(showCFM);
            if (CcmClient.isLoginComplete()) {
                choices.add(continueRunning);
            }
            choices.add(exitClient);
        }
        return choices;
    }

    private String computeDialogTitle(Throwable t) {
        if (t instanceof AssertionError) {
            // Preserve the console-oriented behaviour
            t.printStackTrace();
            return "Internal Assertion Error";
        } else if (t instanceof OutOfMemoryError) {
            return ERROR_BUNDLE.getString("OUT_OF_MEMORY_TITLE");
        } else {
            return ERROR_BUNDLE.getString("RUNTIME_ERROR_TITLE");
        }
    }

    private String computeDialogMessage(Throwable t) {
        if (t instanceof AssertionError) {
            return t.getMessage();
        } else if (t instanceof OutOfMemoryError) {
            return ERROR_BUNDLE.getString("OUT_OF_MEMORY_MESSAGE");
        } else {
            return ERROR_BUNDLE.getString("RUNTIME_ERROR_MESSAGE");
        }
    }
    
    /**
     * Scans only this throwable's own frames, not those of its causes. It looks for a class name
     * exactly equal to ExitAction, so frames of nested or anonymous classes inside it do not
     * match.
     */
    private boolean isExceptionFromExitAction(Throwable t) {
        boolean result = false;
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals(ExitAction.class.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Creates the choices offered in the error dialog.
     */
    private void initChoices() {
        // Hands the full text report to the report-launching action and runs it. If that action is
        // not registered, nothing happens and the dialog simply closes.
        showCFM = new Choice(GuiTools.getLabel("UREDialogReportErrorOption")) {
            @Override
            public void performChoice(Throwable t) {
                try {
                    LaunchCFMAction action = CcmActionSet
                            .getAction(LaunchCFMAction.class);
                    action.setExceptionReport(UnhandledExceptionReporter
                            .getReport(t));
                    // The action is invoked directly with a synthetic event whose source is this
                    // Choice and whose id is -1.
                    action.actionPerformed(new ActionEvent(this, -1, ""));
                } catch (UnknownActionException e) {
                }
            }
        };

        continueRunning = new Choice(GuiTools
                .getLabel("UREDialogContinueOption")) {
            @Override
            public void performChoice(Throwable t) {
                // Continuing re-arms heap dumping, so a later out-of-memory condition can dump
                // again.
                CcmClientExceptionHandler.heapDumped = false;
                PaneManager pm = CcmClient.getPaneManager();
                if (pm != null) {
                    // Any failure while resetting cursors is dropped, so choosing Continue cannot
                    // raise a new throwable from inside the handler.
                    try {
                        pm.resetBusyCursors();
                    } catch (Throwable th) {
                        // swallow
                    }
                }
            }
        };

        exitClient = new Choice(GuiTools.getLabel("UREDialogExitOption",
                CcmBranding.getProductNickName())) {
            @Override
            public void performChoice(Throwable t) {
                try {
                    // Exits with status 1 through the exit action, passing the throwable along. If
                    // looking up or running that action throws, System.exit(1) below is the
                    // fallback.
                    CcmActionSet.getAction(ExitAction.class).exitApplication(1, t);
                } catch (Throwable th) {
                    System.exit(1); // unconditional exit
                }
            }
        };

    }

    /**
     * Inner class whose toString gives the button text, because JOptionPane renders option objects
     * that are not components through toString.
     */
    private abstract class Choice {
        private final String label;

        public Choice(String label) {
            this.label = label;
        }

        public abstract void performChoice(Throwable t);

        public String toString() {
            return label;
        }
    }

}
