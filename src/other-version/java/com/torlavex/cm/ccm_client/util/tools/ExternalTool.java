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

/**
 * Serves as the base class for all tools.
 */

@Version("%full_filespec: ExternalTool.java,47:java:J#1 %")
public class ExternalTool
{

	//	Builds hex digit array
	private static final char[] HEX_DIGIT =
		new char[] {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

	//    Key for ccm_spawn preference under which it can be enabled/disabled.
	private static final String CCM_SPAWN_ENABLE_KEY =
			"ccm.client.tool.ccm_spawn.enable";

	/**
	 * Constant - file/rev1 merge
	 */
	public static final int MERGE = 1;

	/**
	 * Constant - file/rev1 vs. file/rev2 compare
	 */
	public static final int COMPARE = 2;

	/**
	 * Constant - help
	 */
	public static final int HELP = 3;

	/**
	 * Constant - edit
	 */
	public static final int EDIT = 4;

	/**
	 * Constant - view a file
	 */
	public static final int VIEW = 5;

	/**
	 * Constant - view a change request
	 */
	public static final int CHANGE_REQUEST = 6;
	
	public static final int BROWSER = 7;
	
	/**
	 * Which external tool
	 */
	private int tool;

	private final WeakReferenceEventListenerSupport externalToolWRELS;

	private final WeakReferenceEventListenerSupport.EventHandler externalToolEventHandler;

	/**
	 * Remembers the template used
	 */
	private ToolTemplate template;

	/**
	 * The command that was executed
	 */
	private String command;

	/**
	 * Constructor
	 * @param which one of the tool constants
	 */
	protected ExternalTool(int which)
	{
		this.tool = which;
		this.externalToolWRELS =
			new WeakReferenceEventListenerSupport();
		// The cast holds because addToolListener accepts only ToolListener instances.
		this.externalToolEventHandler = new WeakReferenceEventListenerSupport.EventHandler(externalToolWRELS)
		{
			@Override
			public void sendEvent(EventListener listener, EventObject param)
			{
				((ToolListener) listener).toolExecuted(param);
			}
		};
	}

	/**
	 * Get the tool's type
	 * @return one of the tool constants
	 */
	public int getTool()
	{
		return tool;
	}

	/**
	 * Set the tool's type
	 * @param which one of the tool constants
	 */
	public void setTool(int which)
	{
		tool = which;
	}

	/**
	 * Get the template used by the tool
	 * @return the template
	 */
	public ToolTemplate getTemplate()
	{
		return template;
	}

	/**
	 * Setup the tool template with a single file to handle
	 * @param file The file to handle
	 * @param multiline If file contains a newline...
	 */
	private void setupTemplate(String file, boolean multiline)
	{
		List<String> files = null;

		if (file != null)
		{
			files = Factories.arrayList();
			files.add(file);
		}

		setupTemplate(files, multiline);
	}

	/**
	 * Setup the tool template with multiple files to handle
	 * @param files The files to handle
	 * @param multiline If a file contains a newline...
	 */
	public void setupTemplate(List<String> files, boolean multiline)
	{
		// The template captures the tool type now, so a later setTool() does not affect it until
		// setup is called again.
		template = new ToolTemplate(tool, files, multiline);
	}

	/**
	 * Expand the template with the files given in the setup template.
	 * @param options template options
	 * @throws CcmToolException if the template has not yet been set with
	 *   the setupTemplate method or if another error occurred while
	 *   expanding.
	 */
	public void expand(String [] options)
		throws CcmToolException
	{
		if (template != null)
		{
			template.expand(options);
		}
		else
		{
			CcmError err =
				new CcmError(
					CcmClientErrorDef.TOOL_FILE_ERROR,
					null,
					"", // No template has been setup yet
					null);
			throw new CcmToolException(err);
		}
	}

	/**
	 * Execute the tool template with the files given in the setup template.
	 * This method will block until the tool is finished. The template and
	 * files must be set before this method is called.
	 * @throws CcmToolException if the template has not yet been set with
	 *   the setupTemplate method or if another error occurred while
	 *   executing.
	 */
	public void executeSync()
		throws CcmToolException
	{
		executeSync(null);
	}

	/**
	 * Execute the tool template with the files given in the setup template.
	 * This method will block until the tool is finished. The template and
	 * files must be set before this method is called.
	 * @param dir The working directory of the execution
	 * @throws CcmToolException if the template has not yet been set with
	 *   the setupTemplate method or if another error occurred while
	 *   executing.
	 */
	public void executeSync(File dir)
		throws CcmToolException
	{
		Process proc = execute(dir); // throws CcmToolException
		readProcessInputStreamAndExitValue(proc, command, template);
	}

	/**
	 * Execute the tool template with the files given in the setup template.
	 * This method will not wait for the tool to finish. The template and
	 * files must be set before this method is called.
	 * @throws CcmToolException if the template has not yet been set with
	 *   the setupTemplate method or if another error occurred while
	 *   executing.
	 */
	public void executeAsync()
		throws CcmToolException
	{
		executeAsync(null);
	}

	/**
	 * Execute the tool template with the files given in the setup template.
	 * This method will not wait for the tool to finish. The template and
	 * files must be set before this method is called.
	 * @param dir The working directory of the execution
	 * @throws CcmToolException if the template has not yet been set with
	 *   the setupTemplate method or if another error occurred while
	 *   executing.
	 */
	public void executeAsync(File dir)
		throws CcmToolException
	{
		final Process proc = execute(dir); // throws CcmToolException
		// The command and template are copied now because the monitor thread reads them later,
		// after another execute or setupTemplate on this object may have replaced the fields.
		final String finalCommand = command;
		final ToolTemplate finalTemplate = template;
		Thread thread = new Thread("ExternalTool monitor")
		{
			@Override
			public void run() {
				try {
					readProcessInputStreamAndExitValue(proc,
							finalCommand, finalTemplate);
				} catch (CcmToolException exc) {
					// The monitor thread cannot throw to the caller, so failures are reported and
					// shown from here.
					CcmClient.getMessageManager().reportError(exc);
					ClientErrorUtil.showErrorSomewhere(exc);
				}
            }
        };
		thread.start();
	}

	/**
	 * Actually do the executing and start the tool.
	 * @param dir The working directory of the execution
	 * @return the process object created by the process.
	 */
	private Process execute(File dir) throws CcmToolException
	{
		if (template == null)
		{
			CcmError err =
				new CcmError(
					CcmClientErrorDef.TOOL_FILE_ERROR,
					"", // No template has been setup yet
					null,
					null);
			throw new CcmToolException(err);
		}

		// The template stays set but its command is cleared, so each execution consumes the
		// expanded command and a new expand() is needed before the next one.
		String newCommand = template.getCommand();
		template.resetCommand();
		try
		{
			// Expand command for execution
			List<String> vec = Factories.arrayList();
			boolean isOSWindows = StartClient.isOSWindows();
			boolean spawnEnabled = CcmClient.getBooleanPreference( CCM_SPAWN_ENABLE_KEY, true );
			// ccm_spawn wraps the command only on Windows with custom encodings, and only while
			// the preference is on; a missing preference counts as enabled.
			boolean isCCMLaunched = isOSWindows && Encodings.isCustomEncodings() && spawnEnabled;
			if( isCCMLaunched )
			{
				vec.add( CcmClient.getCcmHome() + File.separator + "bin" + File.separator + "util" + File.separator + "ccm_spawn" );
				if( dir != null )
				{
					// A directory that does not exist is silently left out, so ccm_spawn then runs
					// without "-d".
					if( dir.exists() )
					{
						vec.add( "-d" );
						// The directory goes through the same escaping as the command tokens and
						// is quoted because it may contain spaces.
						vec.add( "\"" + unicodeToEscapes( dir.getAbsolutePath() ) + "\"" );
					}
				}
				vec.add( "-c" );
			}

			// StringTokenizer never yields empty tokens, so repeated delimiters do not create
			// empty arguments.
			for (
				StringTokenizer st = new StringTokenizer(
					newCommand,
					ToolTemplate.ARGUMENT_DELIMITER.toString());
				st.hasMoreElements();
				)
			{
				// Sticky spaces turn into real spaces only after splitting, so an argument
				// containing spaces stays a single token.
				String token = st.nextToken().replace(ToolTemplate.STICKY_SPACE.charValue(), ' ');
				if( isCCMLaunched )
				{
					token = unicodeToEscapes( token );
				}
				
				vec.add( token );				
			}
			String [] tokens =
				(String [])vec.toArray( new String[vec.size()] );
			
			StringBuffer cmdBuffer = new StringBuffer();
			for ( String token : tokens )
			{
				if ( cmdBuffer.length() > 0 )
				{
					cmdBuffer.append( " " );
				}
				cmdBuffer.append( token );
			}
			
			// The field holds the quoted form shown to the user, even though quotes may be
			// stripped from the tokens afterwards; it is set before exec, so it also holds a
			// command that then fails to start.
			command = cmdBuffer.toString();
			String notification = GuiTools.getNotification( "TOOL_COMMAND_STARTED", command );
			CcmClient.getMessageManager().showMessage(notification);
		
			tokens = this.stripCommandQuotesIfUNCPath(tokens);
			if (isOSWindows)
				return Runtime.getRuntime().exec(
						tokens, null, dir);
			else
			{
				if( isCCMLaunched )
				{
					return Runtime.getRuntime().exec(tokens);
				}
				else
				{
					return Runtime.getRuntime().exec(
							tokens, null, dir);
				}
			}
		}
		catch (IOException e)
		{
			CcmError err =
				new CcmError(
					CcmClientErrorDef.TOOL_FILE_ERROR,
					null,
					e.getMessage(), // Internal error executing a given tool
					null);
			throw new CcmToolException(err);
		}
	}
	
	/**
	 * Changes the given array in place. If the first argument is a quote followed by a backslash,
	 * its leading quote is removed, and so is the trailing quote of the first argument that ends
	 * in one, which may be that same first argument.
	 */
	private String [] stripCommandQuotesIfUNCPath(String [] args)
	{
		if (Pattern.matches("^\"\\\\.*", args[0]))
		{
			// Argument starts with a quote and is a UNC path => strip start quote!
			args[0] = args[0].substring(1);
			// Find arguments ending with a quote character...
			for (int i=0; i<args.length; i++)
			{
				if (Pattern.matches(".*\"$", args[i]))
				{
					args[i] = args[i].substring(0, args[i].length()-1);
					break;
				}
			}
		}
		return args;
	}

	/**
	 * Read the process' input stream. This prevents the pipe from blocking
	 * and allows the process to complete execution without blocking on the
	 * write.
	 * @param proc process returned from the execute method
	 * @param finalCommand the command that was executed
	 * @param finalTemplate the template used for the command
	 */
	private void readProcessInputStreamAndExitValue(
		Process proc, String finalCommand, ToolTemplate finalTemplate) throws CcmToolException
	{
		InputStreamReader reader =
			new InputStreamReader(proc.getInputStream());
		BufferedReader buffer = new BufferedReader(reader);
		
		InputStreamReader readerErr =
			new InputStreamReader(proc.getErrorStream());
		final BufferedReader bufferErr = new BufferedReader(readerErr);
		String line;
		// log debug output
		try
		{
			StringBuffer out = new StringBuffer();
			final StringBuffer errOut = new StringBuffer();
			// Stderr is drained on its own thread while stdout is read; the combined text, stdout
			// first, is printed and shown even when it is empty.
			Thread errThread = new Thread("ExternalTool stderr reader")
			{
				@Override
				public void run() {
					try {
						String errLine;
						while ((errLine = bufferErr.readLine()) != null)
						{
							errOut.append(errLine + "\n");
						}
					} catch (IOException e) {
						Logger.getLogger(ExternalTool.this.getClass().getName()).log(Level.INFO, "ExternalTool.readProcessInputStreamAndExitValue caught IOException", e);
					}
				}
			};
			errThread.start();
			while ((line = buffer.readLine()) != null)
			{
				out.append(line + "\n");
			}
			reader.close();
			buffer.close();
			errThread.join();
			out.append(errOut);
			readerErr.close();
			bufferErr.close();
			System.out.println(out.toString());
			CcmClient.getMessageManager().showMessage(out.toString());			
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		catch (IOException e)
		{
			// A read failure is only logged; waiting for the exit code still goes ahead.
			Logger.getLogger(getClass().getName()).log(Level.INFO, "ExternalTool.readProcessInputStreamAndExitValue caught IOException", e);
		}
		finally
		{
			try
			{
				buffer.close();
				bufferErr.close();
			}
			catch (IOException e)
			{
				// If we can't close then just keep going.
			}
		}
		try {
			int exitValue = 0;
			proc.waitFor();
			String notification = GuiTools.getNotification( "TOOL_COMMAND_COMPLETED", finalCommand );
			CcmClient.getMessageManager().showMessage(notification);
			exitValue = proc.exitValue();
			// The template is never null here because execute() refused to run without one.
			// Non-zero codes the template marks as ignorable count as success.
			if (exitValue != 0 && !finalTemplate.shouldStatusCodeBeIgnored(exitValue))
			{  
				// Exit code 2 is reported as tool not found; any other failing code is reported as
				// a file error.
				CcmError error = new CcmError(exitValue==2
				            ? CcmClientErrorDef.TOOL_NOT_FOUND_ERROR
				            : CcmClientErrorDef.TOOL_FILE_ERROR,
				            null,
				            GuiTools.getNotification("EDIT_FAILED_MSG", Integer.valueOf(exitValue)),
				            null);
				
				throw new CcmToolException(error);
			}
		} catch (InterruptedException e) {
			CcmError err =
						new CcmError(
							CcmClientErrorDef.TOOL_FILE_ERROR,
							null,
							e.getMessage(), // Internal error executing a given tool
							null);
			throw new CcmToolException(err);
		}
	}

	/**
	 * Calls ToolTemplate.supportedType with this tool's type
	 * @see ToolTemplate#supportedType
	 */
	public boolean supportedType(List<String> files, boolean multiline)
	{
		return ToolTemplate.supportedType(tool, files, multiline);
	}

	/**
	 * Adds a tool listener
	 * @param listener the listener
	 */
	public void addToolListener(ToolListener listener)
	{
		externalToolWRELS.addListener(listener);
	}

	/**
	 * Removes a tool listener
	 * @param listener The listener to remove
	 */
	public void removeToolListener(ToolListener listener)
	{
		externalToolWRELS.removeListener(listener);
	}

	/**
	 * Sends a tool event to the listeners which are listening
	 * @param event the event
	 */
	public void reportToolEvent(EventObject event)
	{
		externalToolEventHandler.fireEvent(event);	
	}
	
	
	// Convert from Unicode to Escapes for String.
	// Backslashes are doubled, characters above '~' become \\uXXXX.
	private String unicodeToEscapes( String unicode )
	{
		int mySize = unicode.length();
		StringBuffer escaped = new StringBuffer( mySize * 2 );

		for (int i=0; i < mySize ; i++ )
		{
			char aChar = unicode.charAt(i);
			switch(aChar)
			{
				case 0x5c /*'\\'*/:

					// double the backslash
					escaped.append( '\\' );
					escaped.append( '\\' );
					break;

				default:
					if ((aChar > 126) )
					{
						escaped.append('\\');
						escaped.append('u');
						escaped.append(toHex((aChar >> 12) & 0xF));
						escaped.append(toHex((aChar >> 8) & 0xF));
						escaped.append(toHex((aChar >> 4) & 0xF));
						escaped.append(toHex(aChar & 0xF));
					} 
					else
					{
						escaped.append( aChar );
					}
			}
		}
		return escaped.toString();
	}
	
    // Converts to hex character for unicodeToEscape method.
	private static char toHex( int hex )
	{
		// The mask keeps the index within 0..15 for any int.
		return HEX_DIGIT[ hex & 0xF ];
	}
	
	/**
	 * Replaces every non-overlapping match from left to right, so replace("aaa", "aa", "b") gives
	 * "ba". A null argument throws NullPointerException, and an empty oldToken is rejected.
	 */
	public static String replace( String src, String oldToken, String newToken)
	{
		final int nLen = oldToken.length();
	
		if (nLen == 0)
		{
			throw new IllegalArgumentException("String to be replaced must not be empty");
		}
	
		int startIndex = src.indexOf(oldToken);
	
		// Is there anything to do?
	
		if (startIndex == -1)
			return src;
	
		boolean expanding = (newToken.length() >= nLen);
	
		StringBuffer dest;
	
		if (expanding)
		{
			// The new str is longer or same length than the old one.
	
			if (oldToken.equals(newToken))
				return src;
	
			// The source length is only a starting capacity; the buffer grows when the result is
			// longer.
			dest = new StringBuffer(src.length());
		}
		else
		{
			// The new str is shorter than the old one.
	
			dest = new StringBuffer();
		}
	
		int prev  = 0;
		char[] s1 = src.toCharArray();
	
		while (startIndex != -1)
		{
			dest.append(s1, prev, startIndex-prev);
			dest.append(newToken);
			// Searching resumes after the replaced text, so text from newToken is never matched
			// again.
			prev = startIndex+nLen;
			startIndex = src.indexOf(oldToken, prev);
		}
	
		dest.append(s1, prev, s1.length-prev);
	
		return dest.toString();
	}
}
