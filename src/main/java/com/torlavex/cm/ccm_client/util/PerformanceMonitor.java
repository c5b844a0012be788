package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.Environment;

import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

/**
 * <p>A Singleton class which is used to measure performance of operations.  To guarantee that
 * only one operation is being measured at a time, this class must be used properly.  To start
 * a timer, startTimer() with the operation's name will start the clock.  To stop the clock,
 * stopTimer() with the correct operation needs to be called.  cancelTimer() with the correct
 * operation drops the running timer without logging it.</p>
 * 
 * <p>Timers that are setup to include events from the EventQueue, should call semaphoreUpForEvents()
 * when an event that they want to measure has begun, and semaphoreDownForEvents() when the event is
 * completed.  These events can be nested as long as semaphoreUpForEvents() are called before new events
 * begin and semaphoreDownForEvents() are called when each is completed.</p>
 */
@Version( "%full_filespec: PerformanceMonitor.java,33:java:J#1 %" )
public final class PerformanceMonitor
{
	//
	// FILE OPERATIONS
	//

	/**
	 * The name of this operation.
	 */
	public static final String CHECKIN_OPERATION = "CHECKIN";

	/**
	 * The name of this operation.
	 */
	public static final String CHECKOUT_OPERATION = "CHECKOUT";

	/**
	 * The name of this operation.
	 */
	public static final String DELETE_OPERATION = "DELETE";

	/**
	 * The name of this operation.
	 */
	public static final String LOGIN_OPERATION = "LOGIN";

	/**
	 * The name of this operation.
	 */
	public static final String SYNC_OPERATION = "SYNC";

	/**
	 * The name of this operation.
	 */
	public static final String UPDATE_OPERATION = "UPDATE";

	/**
	 * The name of this operation.
	 */
	public static final String USE_OPERATION = "USE";

	//
	// VIEW OPERATIONS
	//

	/**
	 * The name of this operation.
	 */
	public static final String REFRESH_OPERATION = "REFRESH";
	
	/**
	 * The name of this operation.
	 */
	public static final String REFRESH_EXPLORER_OPERATION = "REFRESH_EXPLORER";
	
	/**
	 * The name of this operation.
	 */
	public static final String SORT_EXPLORER_OPERATION = "SORT_EXPLORER";
	
	/**
	 * The name of this operation.
	 */
	public static final String TREE_COLLAPSE_OPERATION = "TREE_COLLAPSE";

	/**
	 * The name of this operation.
	 */
	public static final String TREE_EXPAND_OPERATION = "TREE_EXPAND";

	//
	// OBJECT OPERATIONS
	//

	public static final String CREATE_OBJECT_OPERATION = "CREATE_OBJECT";
	/**
	 * Like the other names, these strings are logged as given and matched with equals, so
	 * startTimer and stopTimer need the same string.
	 */
	public static final String CREATE_FILE_OPERATION = "CREATE_FILE";
	public static final String CREATE_DIRECTORY_OPERATION = "CREATE_DIRECTORY";
	public static final String CREATE_SUBPROJECT_OPERATION = "CREATE_SUBPROJECT";
	public static final String COPY_PROJECT_OPERATION = "COPY_PROJECT";
	public static final String CREATE_PROJECT_OPERATION = "CREATE_PROJECT";
	public static final String CREATE_TASK_OPERATION = "CREATE_TASK";
	public static final String CREATE_BASELINE_OPERATION = "CREATE_BASELINE";

	/**
	 * The name of this operation.
	 */
	public static final String GET_PREVIEW_VERSIONS_OPERATION = "GET_PREVIEW_VERSIONS_OPERATION";

	/**
	 * The name of this operation.
	 */
	public static final String PASTE_OPERATION = "PASTE";

	/**
	 * The name of this operation.
	 */
	public static final String CUT_OPERATION = "CUT";

	/**
	 * The name of this operation.
	 */
	public static final String MAKE_OPERATION = "MAKE";

	/**
	 * The name of this operation.
	 */
	public static final String RENAME_OPERATION = "RENAME";

	/**
	 * The name of this operation.
	 */
	public static final String SET_CURRENT_TASK_OPERATION = "SET_CURRENT_TASK";

	/**
	 * The name of this operation.
	 */
	public static final String SHOW_HISTORY_OPERATION = "SHOW_HISTORY";

	/**
	 * The name of this operation.
	 */
	public static final String SHOW_PROPERTIES_OPERATION = "SHOW_PROPERTIES";

	/**
	 * The name of this operation.
	 */
	public static final String UPDATE_PROJECT_GROUP_OPERATION = "UPDATE_PROJECT_GROUP";

	/**
	 * The name of this operation.
	 */
	public static final String UNDO_UPDATE_PROJECT_GROUP_OPERATION = "UNDO_UPDATE_PROJECT_GROUP";

	//
	// PROJECT OPERATIONS
	//

	/**
	 * The name of this operation.
	 */
	public static final String ASSOCIATE_OPERATION = "ASSOCIATE";

	/**
	 * The name of this operation.
	 */
	public static final String DISASSOCIATE_OPERATION = "DISASSOCIATE";

	/**
	 * The name of this operation.
	 */
	public static final String COPY_TO_FILE_SYSTEM_OPERATION = "COPY_TO_FILE_SYSTEM";

	//
	// MISC
	//

	/**
	 * The name of this operation.
	 */
	public static final String DETECT_MEMBERSHIP_CONFLICTS = "DETECT_MEMBERSHIP_CONFLICTS";

	/**
	 * The name of this operation.
	 */
	public static final String CREATE_RELEASE_OPERATION = "CREATE_RELEASE_OPERATION";

	/**
	 * The name of this operation.
	 */
	public static final String SHOW_CREATE_RELEASE_DIALOG = "SHOW_CREATE_RELEASE_DIALOG";

	/**
	 * The name of this operation.
	 */
	public static final String CREATE_FOLDER_OPERATION = "CREATE_FOLDER_OPERATION";

	/**
	 * The name of this operation.
	 */
	public static final String CREATE_COMPONENT_FOLDER_OPERATION = "CREATE_COMPONENT_FOLDER_OPERATION";

	/**
	 * The name of this operation.
	 */
	public static final String CREATE_FOLDER_TEMPLATE_OPERATION = "CREATE_FOLDER_TEMPLATE_OPERATION";

	/**
	 * The name of this operation.
	 */
	public static final String CREATE_PROCESS_OPERATION = "CREATE_PROCESS_OPERATION";

	/**
	 * The name of this operation.
	 */
	public static final String CREATE_PROCESS_RULE_OPERATION = "CREATE_PROCESS_RULE_OPERATION";


	/**
	 * Creating the query dialog
	 */
	public static final String BUILD_QUERY_DIALOG = "BUILD_QUERY_DIALOG";

	/**
	 * Flag denoting whether performance monitoring is enabled.
	 */
	private static boolean enabled = false;

	/**
	 * Flag denoting whether the computer the monitoring is performed upon should also play a tone.
	 */
	private static boolean playBell = false;

	/**
	 * Flag denoting whether a timer is currently active.
	 */
	private static boolean active = false;

	/**
	 * Flag denoting whether this operation can be aborted.
	 */
	private static boolean abortable = false;

	/**
	 * The operation currently being timed.
	 */
	private static String timedOperation = null;

	/**
	 * The start time of the current operation.
	 */
	private static long startTime;

	/**
	 * The end time of the current operation.
	 */
	private static long endTime;

	/**
	 * The paused time of the current operation.
	 */
	private static long prePauseTime = -1;

	/**
	 * The flag indicating whether to time sub operations within the top-level operation.
	 */
	private static boolean timeSubOperations = false;

	// Inner class to keep track of a sub operation and its start time.
	private static class SubTimerEntry
	{
		/**
		 * Stacked by startSubTimer and popped by stopSubTimer, so sub operations must stop in
		 * reverse order of starting.
		 */
		private final String operation;

		private final long startTime;

		public SubTimerEntry( final String operation, final long startTime )
		{
			this.operation = operation;
			this.startTime = startTime;
		}

		public String getOperation()
		{
			return operation;
		}

		public long getStartTime()
		{
			return startTime;
		}
	}

	/**
	 * The collection of nested sub operation start times.
	 */
	private static Stack<SubTimerEntry> startSubTimes = new Stack<SubTimerEntry>();

	/**
	 * The log stream to write to.
	 */
	private static PrintStream logStream;

	/**
	 * Flag denoting whether this timer should measure queued events.
	 */
	private static boolean includeEvents;

	/**
	 * Flag denoting whether events associated with an operation have begun after it's initialization.
	 */
	private static boolean eventsHaveStarted;

	/**
	 * Flag to denote that the user operation has completed.
	 */
	private static boolean operationCompleted;

	/**
	 * The Semaphore used to keep track of the operation's queued events.
	 */
	private static Semaphore semaphore = null;

	/**
	 * Format for displaying the times to give an easy to read alignment.
	 */
	private static final DecimalFormat TIME_FORMAT = new DecimalFormat( "0.000" );

	/**
	 * Singleton implementation - never instantiate me.
	 */
	private PerformanceMonitor()
	{
	}

	/**
	 * <p>Method to select the log file to send output to.</p>
	 * 
	 * <p>If the specified file does not exist, the named file will be created.
	 * If the log file cannot be opened the PerformanceMonitor is disabled.</p>
	 * 
	 * <p>The file will remain open for writing until the VM exits.</p>
	 * 
	 * @param		logFileName		The log file to send output to, or null to disable monitoring.
	 * @param		permitTone		Flag denoting whether a tone should occur when an operation begins or ends.
	 */
	public static void setLogFile( final String logFileName, final boolean permitTone )
	{
		// Make sure we actually want it to be turned on.
		if ( logFileName != null )
		{
			try
			{
				final File perfLogFile = new File( logFileName );
				final boolean logFileTest = perfLogFile.exists();
				boolean logFileCreated = false;

				// If the log file doesn't exist yet, create it.
				if ( logFileTest == false )
				{
					// Make sure that the parent directory for the file exists or
					// we'll get a FileNotFoundException when trying to create the
					// file.
					if ( perfLogFile.getParent() != null )
					{
						// The mkdirs result is ignored. If the directory is still missing,
						// createNewFile throws and monitoring is disabled.
						new File( perfLogFile.getParent() ).mkdirs();
					}

					// False means the file appeared after the exists check. The message is printed
					// but logging carries on.
					if ( perfLogFile.createNewFile() == false )
					{
						System.out.println( GuiTools
						                       .getNotification( "LogFileDidNotExist" ) );
					}

					// Set even when createNewFile returned false, so the encoding notice goes out
					// whenever the file was missing at the check.
					logFileCreated = true;
				}

				// The stream appends, so output from earlier runs stays in the file.
				initializeLogStream( logFileName );

				if ( logFileCreated && Encodings.isCustomEncodings() )
				{
					logStream
					         .println( "This file is encoded in "
							         + Encodings.getLogFileEncoding()
							         + " and must be viewed through an editor "
							         + "which supports " + Encodings.getLogFileEncoding()
							         + " encoding." );
				}

				// Log a datestamp of when the performance monitoring is initiated.
				final String buildName = CcmBranding.getRelease() + "."
						+ CcmBranding.getBuildId();
				logStream.println( "Performance Monitoring Initiated: " + new Date()
						+ " on build: " + buildName );

				logStream
				         .println( "The process which logs this information is in "
						         + Environment.getDefaultEncoding() + " encoding." );

				// Enable performance monitor
				enabled = true;
				// Any timer running when the log was switched is dropped unlogged, since stopTimer
				// needs active.
				active = false;

				// Set the tone setting
				PerformanceMonitor.playBell = permitTone;
			}
			catch ( final IOException ioe )
			{
				System.out
				         .println( "IOException caught while setting PerformanceMonitor log file: "
						         + ioe.getMessage() );
				// Any IOException, including a failed create or open, leaves monitoring off.
				enabled = false;
			}
		}
		else
		{
			// Turn off the PerformanceMonitor
			enabled = false;
		}
	}

	/**
	 * Common code to initialize logStream.
	 * 
	 * @param logFileName
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	private static void initializeLogStream( final String logFileName )
			throws UnsupportedEncodingException, FileNotFoundException
	{
		if ( Encodings.isCustomEncodings() )
		{
			// Autoflush is off on both branches. The timer methods flush after each line they
			// write, while the header lines wait for the next flush.
			logStream = new PrintStream( new TimeStampOutputStream(
			                                                          new BufferedOutputStream(
			                                                                                      new FileOutputStream(
			                                                                                                              logFileName,
			                                                                                                              true ) ),
			                                                          Encodings
			                                                                   .getLogFileEncoding(),
			                                                          new SimpleDateFormat(
			                                                                                  "MM/dd HH:mm:ss " ) ),
			                             false, Encodings.getLogFileEncoding() );
		}
		else
		{
			logStream = new PrintStream( new TimeStampOutputStream(
			                                                          new BufferedOutputStream(
			                                                                                      new FileOutputStream(
			                                                                                                              logFileName,
			                                                                                                              true ) ) ) );
		}
	}

	/**
	 * Getter - reveals whether performance monitoring is enabled.
	 * 
	 * @return Boolean denoting whether performance monitoring is enabled.
	 */
	public static boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Converts milliseconds to seconds with three decimals, left-padded to seven characters to
	 * align columns. Example: 1234 gives "  1.234"; from 100000 ms on there is no padding.
	 */
	private static String formatDuration( final long duration )
	{
		final String durationStr = TIME_FORMAT.format( duration / 1000.0 );
		final StringBuffer formattedDuration = new StringBuffer();
		for ( int i = durationStr.length(); i < 7; i++ )
		{
			formattedDuration.append( ' ' );
		}
		formattedDuration.append( durationStr );

		return formattedDuration.toString();
	}

	/**
	 * Given an operation name, start the timer clock ticking.
	 * 
	 * @param		currentOperation	Operation to start timing.
	 */
	public static void startTimer( final String currentOperation )
	{
		// Shorthand for a timer that ignores events and may be aborted by the next startTimer.
		startTimer( currentOperation, false, true );
	}

	/**
	 * Given an operation name, start the timer clock ticking, allowing for the timer to also account for queued
	 * events from the EventQueue.
	 * 
	 * @param		currentOperation	The name of the operation to monitor
	 * @param		hasEvents			Whether that operation generates some sort of event.
	 */
	public static void startTimer( final String currentOperation,
			final boolean hasEvents )
	{
		// Also abortable; pass false through the three-argument form to protect a timer.
		startTimer( currentOperation, hasEvents, true );
	}

	/**
	 * While off, the sub-timer methods do nothing. Turning it off between a start and its stop
	 * leaves that entry on the stack.
	 */
	public static void timeSubOperations( final boolean flag )
	{
		timeSubOperations = flag;
	}

	public static void startSubTimer( final String subOperation )
	{
		if ( enabled == true && timeSubOperations )
		{
			// Checked only with assertions enabled; otherwise unbalanced starts let the stack keep
			// growing.
			assert startSubTimes.size() < 100 : "PerformanceMonitor.startSubTimer: More than 100 nested timed sub operations";

			startSubTimes.add( new SubTimerEntry( subOperation, System
			                                                          .currentTimeMillis() ) );
		}
	}

	public static void stopSubTimer( final String subOperation )
	{
		if ( enabled == true && timeSubOperations )
		{
			final long stopSubTime = System.currentTimeMillis();
			// With assertions disabled, a stop with no matching start is ignored.
			if ( startSubTimes.size() == 0 )
			{
				assert false : "PerformanceMonitor.stopSubTimer: The list of sub operation start times is empty";
				return;
			}

			// The entry is popped before the name check, so a mismatched stop discards that entry
			// and logs nothing for it.
			final SubTimerEntry subStart = startSubTimes.pop();
			if ( subStart.getOperation().equals( subOperation ) )
			{
				final StringBuffer subLabel = new StringBuffer( formatDuration( stopSubTime
						- subStart.getStartTime() ) );
				// Indents size+2 blocks of four spaces after the pop. An outermost sub operation
				// gets eight spaces, and each deeper level gets four more.
				for ( int i = -1; i <= startSubTimes.size(); ++i )
				{
					subLabel.append( "    " );
				}
				subLabel.append( "SubOperation: " ).append( subOperation );
				logStream.println( subLabel.toString() );
				logStream.flush();
			}
			else
			{
				assert false : "PerformanceMonitor.stopSubTimer: The subOperation "
						+ subOperation
						+ " does not match the last nested timed subOperation "
						+ subStart.getOperation();
			}
		}
	}

	/**
	 * Given an operation name, start the timer clock ticking, allowing for the timer to also account for queued
	 * events from the EventQueue and allowing for aborted timers to be allowed. If a timer is already running and
	 * it was not started as abortable, nothing happens and it must be stopped using a stopTimer() of the same
	 * operation name.
	 * 
	 * @param		currentOperation		The name of the operation to monitor.
	 * @param		hasEvents				Whether that operation generates some sort of event.
	 * @param		abortable				Whether it is acceptable to abort this timer when another one is started.
	 */
	public static void startTimer( final String currentOperation,
			final boolean hasEvents, final boolean abortable )
	{
		if ( enabled == true )
		{
			// If a timer is already running, abort it.
			if ( active )
			{
				// If we're not abortable, then start nothing.
				if ( PerformanceMonitor.abortable == false )
				{
					// A running non-abortable timer blocks the new one silently. A later stopTimer
					// with the new name is then ignored if the names differ.
					return;
				}

				// Abort the previous timer.
				actuallyStopTimer();
				// The aborted operation's duration is already logged as a normal line; this marker
				// follows it.
				logStream.println( "** ABORTED EXISTING TIMER TO START NEW OPERATION" );
				logStream.flush();
			}

			// Set includeEvents to match the request
			PerformanceMonitor.includeEvents = hasEvents;

			// Set abortable to match the request
			PerformanceMonitor.abortable = abortable;

			// If this timer will measure events from the EventQueue, then
			// start by initializing the semaphore to 0
			// and setting the eventsHaveStarted flag to false.
			if ( hasEvents == true )
			{
				// Replaced only for event timers. includeEvents is true only together with a fresh
				// semaphore, so other timers never consult the old one.
				semaphore = new Semaphore();
				eventsHaveStarted = false;
			}

			// Denote that the operation has not yet completed.
			operationCompleted = false;

			// Play a bell if requested.
			if ( playBell )
			{
				Toolkit.getDefaultToolkit().beep();
			}

			// Initialize remaining member variables.
			timedOperation = currentOperation;
			active = true;
			prePauseTime = -1;
			// Taken last so the bell and setup are not counted.
			startTime = System.currentTimeMillis();
		}
	}

	/**
	 * Pause a running timer.
	 */
	public static void pauseTimer()
	{
		if ( active )
		{
			// -1 means not paused, so a second pause is ignored. continueTimer resets it, as do
			// starting or stopping a timer.
			if ( prePauseTime == -1 )
			{
				// Remember how long the timer has run so far.
				prePauseTime = System.currentTimeMillis() - startTime;

				final String logMessage = formatDuration( prePauseTime ) + "\t- "
						+ timedOperation + " (PAUSED)";

				logStream.println( logMessage );
				logStream.flush();
			}
		}
	}

	/**
	 * Continue a running timer.
	 */
	public static void continueTimer()
	{
		if ( active && prePauseTime > -1 )
		{
			// Shifts the start so the paused interval is excluded. Example: paused after 2000 ms
			// and resumed at time t gives startTime t-2000.
			startTime = System.currentTimeMillis() - prePauseTime;
			final String logMessage = formatDuration( prePauseTime ) + "\t- "
					+ timedOperation + " (CONTINUED)";

			logStream.println( logMessage );
			logStream.flush();

			prePauseTime = -1;
		}
	}

	/**
	 * Given a name of what is being stopped, made certain that the operation currently being timed is indeed the
	 * one that should be halted. Upon this, log the results.
	 * 
	 * @param		currentOperation	Operation timer to stop.
	 */
	public static void stopTimer( final String currentOperation )
	{
		// Only pay attention if the operation being stopped is the one being
		// timed.
		if ( active && timedOperation.equals( currentOperation ) )
		{
			// Denote that the operation has completed.
			operationCompleted = true;

			// With events, this only records completion unless events have begun and all have
			// finished; otherwise the last semaphoreDownForEvents performs the stop. If no event
			// ever starts, the timer is logged only when a later startTimer aborts it.
			if ( includeEvents )
			{
				// Only stop once events have started and none of them are
				// still outstanding.
				if ( eventsHaveStarted == false || semaphore.getCount() != 0 )
				{
					return;
				}
			}

			actuallyStopTimer();
		}
	}

	/**
	 * Actually stop the timer and flush the results out to the log stream.
	 */
	private static void actuallyStopTimer()
	{
		// Stop the clock.
		endTime = System.currentTimeMillis();
		if ( prePauseTime > -1 )
		{
			startTime = endTime - prePauseTime;
			prePauseTime = -1;
		}

		// Play a bell if requested.
		if ( playBell )
		{
			Toolkit.getDefaultToolkit().beep();
		}

		// Log the results.
		String logMessage;
		// If the timer wasn't active, mark the entry with an asterisk.
		if ( active )
		{
			logMessage = formatDuration( endTime - startTime ) + "\t- "
					+ timedOperation;
		}
		else
		{
			// Reached while inactive when events finish after the timer was cancelled or already
			// stopped, since neither clears includeEvents or operationCompleted.
			logMessage = formatDuration( endTime - startTime ) + "\t- "
					+ timedOperation + "*";
		}
		active = false;
		logStream.println( logMessage );
		logStream.flush();
	}

	/**
	 * Cancel the timer in progress if the cancel request matches the timed operation.
	 * 
	 * @param		currentOperation	Operation that is being canceled.
	 */
	public static void cancelTimer( final String currentOperation )
	{
		// Only cancel if the operation matches the one being timed.
		if ( active && timedOperation.equals( currentOperation ) )
		{
			// Cancel the timer
			active = false;
		}
	}

	/**
	 * Add one to the count, informing us that a tracked event has begun.
	 */
	public static void semaphoreUpForEvents()
	{
		// semaphore is non-null here because includeEvents only becomes true alongside a new
		// Semaphore in startTimer.
		if ( enabled && includeEvents )
		{
			eventsHaveStarted = true;
			semaphore.up();
		}
	}

	/**
	 * Equivalent to calling <code>semaphoreDownForEvents( 1 )</code>.
	 * @see #semaphoreDownForEvents(int)
	 */
	public static void semaphoreDownForEvents()
	{
		semaphoreDownForEvents( 1 );
	}

	/**
	 * Remove numberOfEvents from the count, informing us that tracked events have been completed.
	 * 
	 * @param numberOfEvents
	 *            The number of events which have completed.
	 */
	public static void semaphoreDownForEvents( final int numberOfEvents )
	{
		// Only do something with this if enabled and the timer is waiting for
		// events.
		if ( enabled && includeEvents && numberOfEvents > 0 )
		{
			// The count may drop below zero if downs outnumber ups. While it stays negative, no
			// stop is logged from here.
			semaphore.down( numberOfEvents );

			// Stops only after stopTimer has marked the operation complete; events ending earlier
			// just lower the count.
			if ( operationCompleted && semaphore.getCount() == 0 )
			{
				// The operation has completed and there are no more events in
				// the queue to wait for.
				actuallyStopTimer();
			}
		}
	}

	/**
	 * A class which is meant to keep track of the queued events from the EventQueue.
	 */
	private static class Semaphore
	{
		/**
		 * The count of the Semaphore.
		 */
		private int count;

		/**
		 * Constructor - Initialize the semaphore to a count of zero.
		 */
		public Semaphore()
		{
			// A plain counter with no locking or blocking, unlike java.util.concurrent.Semaphore.
			this.count = 0;
		}

		/**
		 * Increment the count of the Semaphore by one.
		 */
		public void up()
		{
			count++;
		}

		/**
		 * Decrement the count of the Semaphore by one.
		 */
		public void down()
		{
			count--;
		}

		/**
		 * Decrement the count of the Semaphore by a given number.
		 * 
		 * @param		count	The number of items to remove from the queue.
		 */
		public void down( final int count )
		{
			this.count -= count;
		}

		/**
		 * Getter - returns the Semaphore's current count value.
		 * 
		 * @return The count value.
		 */
		public int getCount()
		{
			return count;
		}
	}
}
