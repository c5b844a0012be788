/*
 * Holds the settings for a command-line progress display: output and error streams, a concise
 * error reporting flag, a delay before the first message and between later ones, an optional
 * opening message, and two message patterns. The streams and the error flag are fixed at
 * construction. The other settings change through setters that return the same object, so calls
 * can be chained. getProgressMessage turns a message text and a percentage into the line to print,
 * choosing one of the two patterns.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;

import java.io.PrintStream;
import java.text.MessageFormat;

@Version("%full_filespec: CliProgressListenerOptions.java,11:java:UJ#1 %")
public class CliProgressListenerOptions
{
	private PrintStream             outStream;
	private PrintStream             errStream;
	private boolean                 conciseErrorReporting;
	private ParsedCommand           parsedCommand;
	private boolean                 alwaysOutputIfDifferentMessage;
	/**
	 * Both intervals default to 3000 milliseconds (three seconds) until a setter replaces them.
	 */
	private long                    initialDelayMilliseconds           = 3000;
	private long                    minimumMessageIntervalMilliseconds = 3000;
	private String                  initialMessage;
	/**
	 * Both patterns are read from the resource bundle once per instance. The with-message pattern
	 * gets the text as argument 0 and the percentage as argument 1; the other pattern gets the
	 * percentage as argument 0.
	 */
	private String                  progressWithMessageFormat          = CliUtils.getResource("PROGRESS_WITH_MESSAGE_FORMAT");
	private String                  progressWithoutMessageFormat       = CliUtils.getResource("PROGRESS_WITHOUT_MESSAGE_FORMAT");

	public CliProgressListenerOptions(PrintStream aOutStream, PrintStream aErrStream, boolean aConciseErrorReporting)
	{
		this.outStream = aOutStream;
		this.errStream = aErrStream;
		this.conciseErrorReporting = aConciseErrorReporting;
	}

	public CliProgressListenerOptions(ParsedCommand aParsedCommand)
	{
		// Takes the streams and the error flag from the command, then records the command itself;
		// with the three-argument constructor, getParsedCommand returns null.
		this(aParsedCommand.getClientOut(), aParsedCommand.getClientErr(), aParsedCommand.isConciseErrorReportingEnabled());
		this.parsedCommand = aParsedCommand;
	}

	public PrintStream getOutputStream()
	{
		return this.outStream;
	}

	public PrintStream getErrorStream()
	{
		return this.errStream;
	}

	public boolean isConciseErrorReportingEnabled()
	{
		return this.conciseErrorReporting;
	}

	public ParsedCommand getParsedCommand()
	{
		return this.parsedCommand;
	}

	/**
	 * Setters return this so options can be chained, as in new
	 * CliProgressListenerOptions(cmd).setInitialDelayMilliseconds(0).setInitialMessage(text).
	 */
	public CliProgressListenerOptions setAlwaysOutputIfDifferentMessage(boolean aAlwaysOutputIfDifferentMessage)
	{
		this.alwaysOutputIfDifferentMessage = aAlwaysOutputIfDifferentMessage;
		return this;
	}

	public boolean isAlwaysOutputIfDifferentMessage()
	{
		return this.alwaysOutputIfDifferentMessage;
	}

	public CliProgressListenerOptions setInitialDelayMilliseconds(long aInitialDelayMilliseconds)
	{
		this.initialDelayMilliseconds = aInitialDelayMilliseconds;
		return this;
	}

	public long getInitialDelayMilliseconds()
	{
		return this.initialDelayMilliseconds;
	}

	public CliProgressListenerOptions setInitialMessage(String aInitialMessage)
	{
		this.initialMessage = aInitialMessage;
		return this;
	}

	public String getInitialMessage()
	{
		return this.initialMessage;
	}

	public CliProgressListenerOptions setMinimumMessageIntervalMilliseconds(long aIntervalMilliseconds)
	{
		this.minimumMessageIntervalMilliseconds = aIntervalMilliseconds;
		return this;
	}

	public long getMinimumMessageIntervalMilliseconds()
	{
		return this.minimumMessageIntervalMilliseconds;
	}

	public CliProgressListenerOptions setProgressWithMessageFormat(String aProgressWithMessageFormat)
	{
		this.progressWithMessageFormat = aProgressWithMessageFormat;
		return this;
	}

	public CliProgressListenerOptions setProgressWithoutMessageFormat(String aProgressWithoutMessageFormat)
	{
		this.progressWithoutMessageFormat = aProgressWithoutMessageFormat;
		return this;
	}

	public String getProgressMessage(String aMessageText, int aPercentComplete)
	{
		// A null or empty text both select the pattern without a message. For example, text
		// Copying with 40 becomes format(withPattern, "Copying", 40), while an empty text with 40
		// becomes format(withoutPattern, 40).
		if (aMessageText == null || aMessageText.length() == 0)
			return MessageFormat.format(this.progressWithoutMessageFormat, aPercentComplete);
		else
			return MessageFormat.format(this.progressWithMessageFormat, aMessageText, aPercentComplete);
	}
}
