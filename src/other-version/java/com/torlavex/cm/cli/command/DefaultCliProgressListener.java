/*
 * Prints throttled progress lines for a long-running command. start schedules a first report after
 * an initial delay. progressUpdate records each event and then prints it now, schedules a delayed
 * print, or only remembers it. close cancels any pending report and finishes at 100 percent if
 * anything was shown. All instances share one static Timer, and mutable state is changed under the
 * lock object so timer callbacks and event callers do not interleave. Events print nothing
 * directly until some line has been printed, because every direct print requires
 * anyProgressMessageOutput.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.event.ProgressEvent;

import java.util.Timer;
import java.util.TimerTask;

@Version("%full_filespec: DefaultCliProgressListener.java,J#18:java:UJ#1 %")
class DefaultCliProgressListener
	implements CliProgressListener {

	// TODO: How to get rid of instances of TIMER when not in use so timer thread dies?
	private static final Timer TIMER = new Timer();

	private Object lock;
	private boolean startCalled;
	private volatile boolean closed;
	/**
	 * Non-null while a report is scheduled but has not yet run or been cancelled. The timer task
	 * clears it when it fires.
	 */
	private TimerTask timerTask;
	/**
	 * Set by the first printed line. Until then events only update the fields, so a command that
	 * reaches 100 percent before the initial delay prints no progress at all.
	 */
	private boolean anyProgressMessageOutput;
	private volatile String messageFromLastEvent;
	private volatile int percentCompleteFromLastEvent;
	private volatile long nanoTimeOfLastMessageOutput;
	private CliProgressListenerOptions options;

	public DefaultCliProgressListener(CliProgressListenerOptions options) {
		this.options = options;
		lock = new Object();
	}
	
	public CliProgressListenerOptions getOptions() {
		return options;
	}
	
	public void setOptions(CliProgressListenerOptions options) {
		this.options = options;
	}
	
	/**
	 * Must precede progressUpdate. It resets the message to the options' initial message and the
	 * percent to 0, so the first timer report shows those unless events replace them.
	 */
	public void start() {
		synchronized (lock) {
			startCalled = true;
			messageFromLastEvent = options.getInitialMessage();
			percentCompleteFromLastEvent = 0;
			timerTask = new ReportTimerProgress();
			TIMER.schedule(timerTask, options.getInitialDelayMilliseconds());
		}
	}
	
	class ReportTimerProgress
		extends TimerTask {
		
		@Override
		public void run() {
			synchronized (lock) {
				timerTask = null;
				// Prints whatever the latest event left in the fields, not the values at
				// scheduling time.
				reportProgress(true, messageFromLastEvent, percentCompleteFromLastEvent);
			}
		}
	}

	protected void reportProgress(boolean fromTimerEvent, String message, int percentComplete) {
		options.getOutputStream().println(options.getProgressMessage(message, percentComplete));
		// The output time feeds both the minimum-interval test and getDelay.
		nanoTimeOfLastMessageOutput = System.nanoTime();
		anyProgressMessageOutput = true;
	}

	public void progressUpdate(ProgressEvent progressEvent) {
		if (!startCalled) {
			options.getErrorStream().println("start method was not called before ProgressUpdate");
			assert startCalled : "start method was not called before ProgressUpdate";
		}
		synchronized (lock) {
			// ignore events after the listener was closed
			if (closed) {
				return;
			}
			String messageFromCurrentEvent = progressEvent.getMessage();
			int percentCompleteFromCurrentEvent = progressEvent.getPercentComplete();
			if (timerTask != null) {
				// need to close out timer to prevent late use
				if (percentCompleteFromCurrentEvent == 100) {
					// At 100 percent with a report pending, this prints now only if something was
					// printed before. It then drops the pending report so no stale line follows
					// completion.
					if (anyProgressMessageOutput) {
						reportProgress(false, messageFromCurrentEvent, percentCompleteFromCurrentEvent);
					}
					timerTask.cancel();
					timerTask = null;
					// Clean up to prevent accumulation
					TIMER.purge();
				}
				else if (!messageFromCurrentEvent.equals(messageFromLastEvent) && options.isAlwaysOutputIfDifferentMessage() && anyProgressMessageOutput) {
					// a timer task is already pending, so output directly
					reportProgress(false, messageFromCurrentEvent, percentCompleteFromCurrentEvent);
				}
			}
			else if (!messageFromCurrentEvent.equals(messageFromLastEvent) && options.isAlwaysOutputIfDifferentMessage() && anyProgressMessageOutput) {
				// With no report pending, a changed message prints at once when the options ask
				// for it, even inside the minimum interval.
				reportProgress(false, messageFromCurrentEvent, percentCompleteFromCurrentEvent);
			}
			else if (percentCompleteFromCurrentEvent != percentCompleteFromLastEvent && anyProgressMessageOutput) {
				// Output now when complete or when the minimum interval since the last message has passed,
				// otherwise schedule a delayed report
				if (percentCompleteFromCurrentEvent == 100 
						|| (System.nanoTime() - nanoTimeOfLastMessageOutput) / 1000000 > options.getMinimumMessageIntervalMilliseconds()) {
					// Example: with a 1000 ms minimum interval and 300 ms since the last print, a
					// move from 40 to 50 percent is deferred by a timer. Later events then take
					// the pending-report branch and only update the fields.
					reportProgress(false, messageFromCurrentEvent, percentCompleteFromCurrentEvent);
				}
				else {
					timerTask = new ReportTimerProgress();
					TIMER.schedule(timerTask, getDelay());
				}
			}
			// Updated on every event that arrives before close, including events that print
			// nothing, so a pending timer report shows the newest values.
			messageFromLastEvent = messageFromCurrentEvent;
			percentCompleteFromLastEvent = percentCompleteFromCurrentEvent;
		}
	}

	/**
	 * Returns the milliseconds left in the minimum interval since the last print. For example, a
	 * print 700 ms ago with a 1000 ms interval gives 300. A result of zero or less falls back to a
	 * full interval.
	 */
	private long getDelay() {
		long nowMilliseconds = System.nanoTime() / 1000000;
		long result = (nanoTimeOfLastMessageOutput / 1000000) + options.getMinimumMessageIntervalMilliseconds() - nowMilliseconds;
		// Should never be less than zero or equal to zero but...
		if (result < 0 || result == 0) {
			result = options.getMinimumMessageIntervalMilliseconds();
		}
		return result;
	}

	public void close() {
		synchronized (lock) {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
				TIMER.purge();
			}
			// Once closed is set, later events return early, so nothing prints after the final
			// line.
			closed = true;
			// If progress was shown, finish with a 100 percent message
			if (anyProgressMessageOutput && percentCompleteFromLastEvent != 100) {
				reportProgress(false, messageFromLastEvent, 100);
			}
		}
	}

	public void errorOccurred(CcmError ccmError) {
		// Without a parsed command the error text goes straight to the error stream. Otherwise it
		// is reported as a general error.
		ParsedCommand parsedCommand = options.getParsedCommand();
		String detail = CliUtils.getErrorString(ccmError, options.isConciseErrorReportingEnabled());
		if (parsedCommand == null) {
			options.getErrorStream().println(detail);
		}
		else {
			// Reporting may throw for a fatal error; it is ignored here
			try {
				parsedCommand.reportError(CliError.ERROR_GENERAL, detail);
			} catch (FailedCommandException fce) {
			}
		}
	}
}
