package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.util.Factories;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.ChoiceFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * Singleton class that controls the lifetime of the CCM Client. The CCM client may create
 * this to manage the lifetime of the application.
 */
@Version("%full_filespec: RequestSessionSupport.java,9:java:J#1 %")
public final class RequestSessionSupport {

	private static final RequestSessionSupport SINGLETON = new RequestSessionSupport();
	private static final String TIMEOUT_PREF = "client.background.timeout";
	private static final int DEFAULT_TIMEOUT = 15 * 60 * 1000;

	public static RequestSessionSupport getInstance() {
		return SINGLETON;
	}
	
	/**
	 * Construct the singleton instance. This retrieves any timeout value.
	 */
	private RequestSessionSupport() {

		String timeoutValue = PreferencesManager.getInstance().getPreference(TIMEOUT_PREF);
		if (timeoutValue != null) {
			int timeoutInSeconds;
			try {
				timeoutInSeconds = Integer.parseInt(timeoutValue);
				getLogger().finest("client.background.timeout = " + timeoutInSeconds +
						" seconds");
			} catch (NumberFormatException nfe) {
				timeoutInSeconds = DEFAULT_TIMEOUT / 1000;
			}
			timeout = timeoutInSeconds * 1000;
		} else {
			timeout = DEFAULT_TIMEOUT;
		}
	}
	
	/**
	 * Set this session to run even if it has no windows. Call this method if
	 * the SharedClient will accept non-ui requests.
	 */
	public synchronized void setPersistWithoutWindows() {
		getLogger().fine("Called setPersistWithoutWindows()");
		persistWithoutWindows = true;
	}

	/**
	 * Add a window to the window set. If the window is closed, it will be
	 * removed from the set. When no windows remain and persistWithoutWindows
	 * was not called, the session will be shut down after the timeout unless
	 * a window has been added again by then.
	 * 
	 * @param window
	 */
	public synchronized void addWindow(Window window) {
		getLogger().finest("Called addWindow(" + window + ")");
		if (windowSet.add(window)) {
			window.addWindowListener(windowClosingListener);
			numberOfWindows++;
		}
		logNumberOfWindows();
	}
	
	/*
	 * Remove this window from the set; start the idle timer if none remain.
	 */
	@SuppressWarnings("synthetic-access")
    private synchronized void removeWindow(Window window) {
		getLogger().finest("Called removeWindow(" + window + ")");
		if (windowSet.remove(window)) {
			numberOfWindows--;
			if (numberOfWindows == 0 && !persistWithoutWindows) {
				// reset the timer, if we're not persisting
				dontStopBefore = System.currentTimeMillis() + timeout;
				startTimer(timeout);
			}
		}
		logNumberOfWindows();
	}
	
	/**
	 * Start a non-repeating timer with the given delay.
	 * @param delay
	 */
	private void startTimer(int delay) {
		getLogger().finest("Called startTimer(" + delay + ")");
		Timer timer = new Timer(delay, timerListener);
		timer.setRepeats(false);
		timer.start();
	}
	
	/*
	 * If the session is inactive, shut it down.
	 */
	private synchronized void shutdownIfIdle() {
		getLogger().finest("Called shutdownIfIdle()");
		logNumberOfWindows();
		if (numberOfWindows == 0 && !persistWithoutWindows) {
			// OK to exit:
			// 1) there is no active window
			// 2) the specified timeout has expired
			// 3) the setPersistWithoutWindows method was not called
			
			long now = System.currentTimeMillis();
			if (now < dontStopBefore) {
				getLogger().finest("Not yet idle, restarting timer");
				startTimer((int)(dontStopBefore - now));
			} else {
				getLogger().fine("Session is idle, shutting down");
				try {
					CcmActionSet.getAction(ExitAction.class).exitApplication(0);
				} catch (UnknownActionException uae) {
					getLogger().log(Level.FINE, "Exception in shutdownIfIdle", uae);
		            ErrorSupport errSup = new ErrorSupport();
		            errSup.addErrorListener(CcmClient.getMessageManager());
		            errSup.reportError(uae);
					System.exit(1);
				}
			}
		}
	}
	
	private void logNumberOfWindows() {
		Logger logger = getLogger();
		if (logger.isLoggable(Level.FINEST)) {
			logger.finest(getNumWindowsFormat().format(new Object[] { Integer.valueOf(numberOfWindows) }));
		}
	}

	private static synchronized Format getNumWindowsFormat() {
		final double[] fileLimits = { 0, 1, ChoiceFormat.nextDouble(1) };
	    final String[] fileParts = { "There are no active windows",
	    		                     "There is one active window",
	                                 "There are {0,number,integer} active windows" };
		MessageFormat fmt = new MessageFormat("{0}");
		fmt.setFormat(0, new ChoiceFormat(fileLimits, fileParts));
		return fmt;
	}

	/*
	 * Is it OK to remove the window assuming a window closing event is received?
	 * All JFrames, except those with DO_NOTHING_ON_CLOSE default close operation,
	 * must be removed.
	 */
	private static boolean windowIgnoresClose(Window window) {
		if (window instanceof JFrame) {
			return ((JFrame) window).getDefaultCloseOperation() == JFrame.DO_NOTHING_ON_CLOSE;
		}
		return true;
	}
	
	/*
	 * Get the logger for this instance.
	 */
	private static Logger getLogger() {
		return Logger.getLogger(RequestSessionSupport.class.getName());
		
	}
	
	/*
	 * A window listener that removes closed windows from the window set.
	 */
	private final WindowListener windowClosingListener =
		new WindowAdapter() {
		
		/**
		 * Remove this window from the window set; the idle timer
		 * starts if no windows remain.
		 */
		public void windowClosed(WindowEvent we) {
			removeWindow(we.getWindow());
		}
		
		/**
		 * Remove this window from the window set unless it
		 * ignores close requests.
		 *
		 */
		public void windowClosing(WindowEvent we) {
			Window window = we.getWindow();
			if (!windowIgnoresClose(window)) {
				removeWindow(we.getWindow());
			}
		}
	};
	
	/*
	 * Called by the Timer object when it is time to shut down the client.
	 */
	private final ActionListener timerListener = new ActionListener() {
		
		/**
		 * Attempt to shut down the session.
		 */
		public void actionPerformed(ActionEvent ae) {
			shutdownIfIdle();
		}
	};
	
	// How long to persist if no windows exist
	private final int timeout;
	
	// How many windows are open?
	private int numberOfWindows = 0;
	
	// Should the server persist if NumberOfWindows is 0?
	private boolean persistWithoutWindows = false;
	
	// When the timer starts, don't stop it before this future time 
	private long dontStopBefore;
	
	// The windows that have been added and have listeners.
	private final Set<Window> windowSet = Factories.hashSet();
}
