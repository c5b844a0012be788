/*
 * Runs one configured external program as a child process. A subclass fixes a tool code, then
 * calls setupTemplate, then expand with alternating token/value pairs, then executeSync or
 * executeAsync. execute takes the expanded command from the template, resets it there, splits it
 * into arguments and starts the process. readProcessInputStreamAndExitValue relays the process's
 * output and turns a failing exit code into a CcmToolException. The template and command fields
 * are overwritten on every run, which is why executeAsync copies both before its monitor thread
 * starts. Tool listeners are held by a weak-reference support object and notified through
 * reportToolEvent.
 */
package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.listeners.ToolListener;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.Factories;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

@Version("%full_filespec: ExternalTool.java,39:java:J#1 %")
public class ExternalTool
{
    private static final long serialVersionUID = 1L;

    /**
     * Indexed by toHex with a value from 0 to 15.
     */
    private static final char HEX_DIGIT[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * These tool codes are handed to ToolTemplate to pick which template to build or check.
     */
    public static final int MERGE = 1;
    public static final int COMPARE = 2;
    public static final int HELP = 3;
    public static final int EDIT = 4;
    public static final int VIEW = 5;
    public static final int CHANGE_REQUEST = 6;
    public static final int BROWSER = 7;

    private int tool;
    private final WeakReferenceEventListenerSupport externalToolWRELS;
    private final WeakReferenceEventListenerSupport.EventHandler externalToolEventHandler;
    /**
     * Replaced by every setupTemplate call and null before the first one. While it is null, expand
     * and execute throw a TOOL_FILE_ERROR.
     */
    private ToolTemplate template;
    /**
     * Holds the space-joined argument line of the latest execute. It is used only for the started
     * and completed messages.
     */
    private String command;

    protected ExternalTool(int tool)
    {
	this.tool = tool;
	externalToolWRELS = new WeakReferenceEventListenerSupport();
	// Every listener is cast to ToolListener. addToolListener accepts only that type, so the cast
	// holds for anything registered through it.
	externalToolEventHandler = new WeakReferenceEventListenerSupport.EventHandler(externalToolWRELS)
	{
	    public void sendEvent(EventListener eventListener, EventObject eventObject)
	    {
		((ToolListener)eventListener).toolExecuted(eventObject);
	    }
	};
    }

    public int getTool()
    {
	return tool;
    }

    public void setTool(int tool)
    {
	this.tool = tool;
    }

    public ToolTemplate getTemplate()
    {
	return template;
    }

    /**
     * Must run before expand and execute, and each call discards any expansion already applied to
     * the previous template.
     */
    public void setupTemplate(String type, boolean isBinary)
    {
	template = new ToolTemplate(tool, type, isBinary);
    }

    /**
     * The array alternates token and value, for example {"%file1", "/work/a.c"}.
     */
    public void expand(String[] tokenReplacementArray) throws CcmToolException
    {
	if (template != null)
	{
	    template.expand(tokenReplacementArray);
	}
	else
	{
	    final CcmError error =
		new CcmError(
		    CcmClientErrorDef.TOOL_FILE_ERROR,
		    GuiTools.getNotification("TOOL_FILE_ERROR_SYN"),
		    GuiTools.getNotification("TOOL_FILE_ERROR_DESC"),
		    GuiTools.getNotification("TOOL_FILE_ERROR_REC"));
	    throw new CcmToolException(error);
	}
    }

    public void executeSync() throws CcmToolException
    {
	executeSync(null);
    }

    /**
     * The runFromDirectory argument sets the child's working directory. This call returns only
     * after the child's output ends and it exits, and it throws when the exit code is neither zero
     * nor ignored by the template.
     */
    public void executeSync(File runFromDirectory) throws CcmToolException
    {
	readProcessInputStreamAndExitValue(execute(runFromDirectory), command, template);
    }

    public void executeAsync() throws CcmToolException
    {
	executeAsync(null);
    }

    public void executeAsync(File runFromDirectory) throws CcmToolException
    {
	// Starting the process happens on the caller's thread, so start-up failures are thrown here.
	// Only output and exit-status failures come from the monitor thread.
	final Process process = execute(runFromDirectory);
	// These copies keep the monitor tied to this run, even if the same object is set up and
	// executed again before the child exits.
	final String finalCommand = command;
	final ToolTemplate finalTemplate = template;
	Thread monitoringThread = new Thread("ExternalTool monitor")
	{
	    public void run()
	    {
		try
		{
		    readProcessInputStreamAndExitValue(process, finalCommand, finalTemplate);
		}
		catch (CcmToolException e)
		{
		    // No caller can catch an exception on this thread, so the error is logged and shown
		    // instead.
		    CcmClient.getMessageManager().reportError(e);
		    ClientErrorUtil.showErrorSomewhere(e);
		}
	    }
	};
	monitoringThread.start();
    }

    private Process execute(File runFromDirectory) throws CcmToolException
    {
	if (template == null)
	{
	    final CcmError error =
		new CcmError(
		    CcmClientErrorDef.TOOL_FILE_ERROR,
		    GuiTools.getNotification("TOOL_FILE_ERROR_SYN"),
		    GuiTools.getNotification("TOOL_FILE_ERROR_DESC"),
		    GuiTools.getNotification("TOOL_FILE_ERROR_REC"));
	    throw new CcmToolException(error);
	}

	final String command = template.getCommand();
	// The command is read and then reset on the template, so each expansion is executed once.
	template.resetCommand();

	try
	{
	    final List strings = Factories.arrayList();
	    // On Windows with custom encodings, the child is started through the ccm_spawn helper
	    // under the ccm home. The working directory is passed to the helper with -d, quoted and
	    // escaped, and the real command follows -c.
	    boolean forceEscape = StartClient.isOSWindows() && Encodings.isCustomEncodings();
	    if (forceEscape)
	    {
		strings.add(CcmClient.getCcmHome() + File.separator + "bin" + File.separator + "util" + File.separator + "ccm_spawn");
		if (runFromDirectory != null && runFromDirectory.exists())
		{
		    strings.add("-d");
		    strings.add("\"" + unicodeToEscapes(runFromDirectory.getAbsolutePath()) + "\"");
		}
		strings.add("-c");
	    }
	    // Arguments are split only on the template's argument delimiter, so ordinary spaces stay
	    // inside an argument. Each sticky space inside an argument is turned back into a space.
	    StringTokenizer stringTokenizer = new StringTokenizer(command, ToolTemplate.ARGUMENT_DELIMITER.toString());
	    while (stringTokenizer.hasMoreElements())
	    {
		String arg = stringTokenizer.nextToken().replace(ToolTemplate.STICKY_SPACE.charValue(), ' '); // turn sticky spaces back into real spaces
		if (forceEscape)
		    arg = unicodeToEscapes(arg);
		strings.add(arg);
	    }

	    final String[] arguments = (String[]) strings.toArray(new String[strings.size()]);

	    StringBuffer b = new StringBuffer();
	    for (int i = 0; i < arguments.length; i++)
	    {
		String next = arguments[i];
		if (b.length() > 0)
		    b.append(" ");
		b.append(next);
	    }
	    // The joined line is for display only. exec receives the separate arguments.
	    this.command = b.toString();

	    String message = GuiTools.getNotification("TOOL_COMMAND_STARTED", this.command);
	    CcmClient.getMessageManager().showMessage(message);
	    // Quotes are stripped after the message is built, so the message still shows them.
	    final String[] unquotedArguments = stripCommandQuotesIfUNCPath(arguments);
	    if (forceEscape)
		return Runtime.getRuntime().exec(unquotedArguments);
	    // it turns out that passing a null directory here is the same as not specifying one at all.
	    return Runtime.getRuntime().exec(unquotedArguments, null, runFromDirectory);
	}
	catch (IOException e)
	{
	    final CcmError error =
		new CcmError(
		    CcmClientErrorDef.TOOL_FILE_ERROR,
		    GuiTools.getNotification("TOOL_FILE_ERROR_SYN"),
		    GuiTools.getNotification("TOOL_FILE_ERROR_DESC", e.getMessage()),
		    GuiTools.getNotification("TOOL_FILE_ERROR_REC"));
	    throw new CcmToolException(error);
	}
    }

    // A command starting with a quoted UNC path loses its opening quote and the first closing quote found.
    private String[] stripCommandQuotesIfUNCPath(String[] command)
    {
	if (Pattern.matches("^\"\\\\.*", command[0]))
	{
	    command[0] = command[0].substring(1);
	    for (int i = 0; i < command.length; i++)
	    {
		if (Pattern.matches(".*\"$", command[i]))
		{
		    command[i] = command[i].substring(0, command[i].length() - 1);
		    return command;
		}
	    }
	}
	return command;
    }

    private void readProcessInputStreamAndExitValue(final Process process, final String finalCommand, final ToolTemplate finalTemplate) throws CcmToolException
    {
	// Output is copied to System.out before waitFor, and error output to System.err on its own
	// thread, because a child can block once either pipe fills.
	new Thread("ExternalTool stderr reader")
	{
	    @Override
	    public void run()
	    {
		try
		{
		    process.getErrorStream().transferTo(System.err);
		}
		catch (IOException e)
		{
		    // ignored
		}
	    }
	}.start();
	final InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
	final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	try
	{
	    String line;
	    // readLine returns null only when the child closes its standard output, so this loop
	    // normally lasts until the child exits.
	    while ((line = bufferedReader.readLine()) != null)
	    {
		System.out.println(line);
	    }
	    inputStreamReader.close();
	    bufferedReader.close();
	}
	catch (IOException e)
	{
            Logger.getLogger(this.getClass().getName()).log(Level.INFO, "ExternalTool.readProcessInputStreamAndExitValue caught IOException", e);
	}
	finally
	{
	    try
	    {
		bufferedReader.close();
	    }
	    catch (IOException e)
	    {
		// ignored
	    }
	}

	try
	{
	    // Completion is reported only after waitFor returns, and an interrupt while waiting
	    // becomes a TOOL_FILE_ERROR.
	    process.waitFor();

	    String message = GuiTools.getNotification("TOOL_COMMAND_COMPLETED", finalCommand);
	    CcmClient.getMessageManager().showMessage(message);

	    int exitValue = process.exitValue();
	    // An exit code of 0 never raises an error. A code such as 1 raises one unless the template
	    // lists it as ignored.
	    if (exitValue != 0 && !finalTemplate.shouldStatusCodeBeIgnored(exitValue))
	    {
		final CcmError error =
		    new CcmError(
			CcmClientErrorDef.TOOL_FILE_ERROR,
			GuiTools.getNotification("TOOL_FILE_ERROR_SYN"),
			GuiTools.getNotification("TOOL_FILE_ERROR_DESC", GuiTools.getNotification("EDIT_FAILED_MSG", Integer.valueOf(exitValue))),
			GuiTools.getNotification("TOOL_FILE_ERROR_REC"));
		throw new CcmToolException(error);
	    }
	}
	catch (InterruptedException e)
	{
	    final CcmError error =
		new CcmError(
		    CcmClientErrorDef.TOOL_FILE_ERROR,
		    GuiTools.getNotification("TOOL_FILE_ERROR_SYN"),
		    GuiTools.getNotification("TOOL_FILE_ERROR_DESC", e.getMessage()),
		    GuiTools.getNotification("TOOL_FILE_ERROR_REC"));
	    throw new CcmToolException(error);
	}
    }

    public boolean supportedType(String type, boolean isBinary)
    {
	// Checks whether this tool code supports the type without building a template, so the current
	// template is left untouched.
	return ToolTemplate.supportedType(tool, type, isBinary);
    }

    public void addToolListener(ToolListener toolListener)
    {
	externalToolWRELS.addListener(toolListener);
    }

    public void removeToolListener(ToolListener toolListener)
    {
	externalToolWRELS.removeListener(toolListener);
    }

    public void reportToolEvent(EventObject eventObject)
    {
	// Events are delivered only to listeners that are still registered and reachable.
	externalToolEventHandler.fireEvent(eventObject);
    }

    // Doubles backslashes and writes characters above '~' as Unicode escapes.
    private String unicodeToEscapes(final String original)
    {
	int i;
	final int length = original.length();
	final StringBuffer result = new StringBuffer(length * 2);
	char ch;
	for (int j = 0; j < length; j++)
	{
	    ch = original.charAt(j);
	    switch (ch)
	    {
		case '\\':
		    result.append('\\');
		    result.append('\\');
		    break;
		default:
		    if (ch > '~')
		    {
			// The shifts by 12, 8, 4 and 0 take the four nibbles of the char from the highest to
			// the lowest.
			i = ch >> 12 & 0xf;
			result.append('\\');
			result.append('u');
			result.append(toHex(i));

			i = ch >> 8 & 0xf;
			result.append(toHex(i));

			i = ch >> 4 & 0xf;
			result.append(toHex(i));

			i = ch & 0xf;
			result.append(toHex(i));
		    }
		    else
			result.append(ch);
		    break;
	    }
	}
	return result.toString();

    }

    private static char toHex(int nibble)
    {
	return HEX_DIGIT[(nibble & 0xf)];
    }

    /**
     * Replaces every non-overlapping occurrence from left to right. Matching resumes after each
     * replaced match in the original string, so inserted text is never scanned again. For example,
     * replace("a%xb%x", "%x", "1") returns "a1b1". An empty target throws
     * IllegalArgumentException.
     */
    public static String replace(String src, String replace, String replaceWith)
    {
	int l = replace.length();
	if (l == 0)
	    throw new IllegalArgumentException("String to be replaced must not be empty");

	int pos = src.indexOf(replace);
	if (pos == -1)
	    return src;
	StringBuffer result;
	// When the replacement is at least as long as the target, the buffer is presized to the source
	// length. An identical replacement returns the source unchanged.
	boolean increase = replaceWith.length() >= l;
	if (increase)
	{
	    if (replace.equals(replaceWith))
		return src;
	    result = new StringBuffer(src.length());
	}
	else
	    result = new StringBuffer();

	char src_[] = src.toCharArray();

	int current_pos = 0;

	while (pos != -1)
	{
	    result.append(src_, current_pos, pos - current_pos);
	    result.append(replaceWith);
	    current_pos = pos + l;
	    pos = src.indexOf(replace, current_pos);
	}

	result.append(src_, current_pos, src_.length - current_pos);

	return result.toString();
    }
}
