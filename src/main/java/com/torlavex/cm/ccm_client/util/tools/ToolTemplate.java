package com.torlavex.cm.ccm_client.util.tools;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.KeywordHandler;

import java.io.Serializable;
import java.util.StringTokenizer;

@Version("%full_filespec: ToolTemplate.java,30:java:J#1 %")
public final class ToolTemplate implements Serializable 
{
	//-------------------------------------------------------------------------------------------
	// Constants
	
	private static final long serialVersionUID = 1L;

	//-------------------------------------------------------------------------------------------
	// Instance variables and initializers

	/** Original template command read from preferences */
	private String template;
	/** Completed command - template with entries expanded (arguments separated by ARGUMENT_DELIMITER) */
	private StringBuilder command;
	
	//-------------------------------------------------------------------------------------------
	// Class variables and initializers
	
	public static final String FILE1            = "%file1";
	public static final String FILE2            = "%file2";
	public static final String PATH             = "%path";
	public static final String OUTFILE			= "%outfile";
	public static final String VERSION          = "%version";
	public static final String TITLE            = "%title";
	public static final String ANCESTOR         = "%ancestor";
	public static final String ANCESTOR_LABEL	= "%ancestor_label";
	public static final String FILENAME		    = "%filename";
	public static final String FILE1_LABEL		= "%file1_label";
	public static final String FILE2_LABEL		= "%file2_label";

	public static final String HELP_HOME        = "%help_home";      
	public static final String HELP_FILE        = "%help_file";     
	public static final String HELP_CONTEXT     = "%help_context";  
	public static final String HELP_TOPIC       = "%help_topic";
	public static final String URL				= "%url";

	// Tool special characters:
	
	/**
	 * Separates the arguments of a command.
	 */
	public static final Character ARGUMENT_DELIMITER = 0x0000;

    /**
     * Replaces spaces inside a delimited argument so it stays together.
     */
    public static final Character STICKY_SPACE = 0x0001; // ctrl-A
    
    /**
     * Marks the start and end of an argument whose spaces are kept.
     */
    private static Character stickySpaceDelimiter = 0x0022; // double quote

    /**
     * Runs once at class load and uses only the first character of the preference. Any exception,
     * such as from a missing or empty value, keeps the double quote.
     */
    static
    {
    	try
        {
            // Override the delimiter value from the default.
            stickySpaceDelimiter = CcmClient.getPreference("ccm.tool.stickyspace.delimiter").charAt(0);
            
        } catch (Exception e) 
        {
			// Keep the default delimiter
        }
    }
	
	//-------------------------------------------------------------------------------------------
	// Constructors
	
	protected ToolTemplate(String template)
	{
		this.template = template;
		// expand only ever rewrites command, never template, which is what lets resetCommand start
		// over.
		command = new StringBuilder(template);
	}

	protected ToolTemplate(int type, String subtype, boolean binary)
	{
		this.template = getTemplateStr(type, subtype, binary);		
		command = new StringBuilder(template);
	}
	
	//-------------------------------------------------------------------------------------------
	// Public methods
	
	public String getTemplate()
	{
		return template;
	}       
	
	public String getCommand()
	{
		return command.toString();
	}

	public void resetCommand()
	{
		command = new StringBuilder(template);
	}
	
	public void setTemplate(String template)
	{
		this.template = template;
		command = new StringBuilder(this.template);
	}

	public void setTemplate(int type, String subtype, boolean binary)
	{
		this.template = getTemplateStr(type, subtype, binary);
		command = new StringBuilder(this.template);
	}

	public void expand(String[] keywords)
	{
		KeywordHandler handler = new KeywordHandler();
		// Keywords are read in name/value pairs. An odd trailing element is ignored: with 3
		// elements only i=0 runs.
		for (int i=0; i<keywords.length - 1; i+=2)
			handler.addKeyword(keywords[i], keywords[i+1]);
		
		String[] arr = new String[]{
				ARGUMENT_DELIMITER.toString(),
				stickySpaceDelimiter.toString(),
				STICKY_SPACE.toString()
        };
		
		// Expansion works on the current command, so repeated calls build on earlier ones until
		// resetCommand restores the template.
		command = new StringBuilder(handler.expand(command.toString(), arr));
	}
	
	private static String getTemplateStr(int type, String subtype, boolean binary)
	{
		String preference = "";
	    int c, current = 0;

	    String preferenceKey = "";
		String cmd = "";
		String os = "";

		if (StartClient.isOSWindows())
			os = "windows";

		else
			os = "unix";

		// Keys take the form os.tool.name. For example, type 1 on Windows gives
		// windows.tool.merge.
		switch (type)
		{
			case 1: // merge
			{
				cmd = os + "." + "tool" + "." + "merge";
				break;
			}
			case 2: // compare
			{
				cmd = os + "." + "tool" + "." + "compare";
				break;
			}
			
			case 3: // help
			{
				cmd = os + "." + "tool" + "." + "help";
				break;
			}
			case 4: // edit
			{
				cmd = os + "." + "tool" + "." + "edit";
				break;
			}
			case 5: // view
			{
				cmd = os + "." + "tool" + "." + "view";
				break;
			}
			case 6: // change request
			{
				cmd = os + "." + "tool" + "." + "changerequest";
				break;
			}
			case 7: // browser
			{
				cmd = os + "." + "tool" + "." + "browser";
				break;
			}
			default:
			{
				throw new RuntimeException("Unexpected tool: " + type);
			}
		}
        
		// A subtype is appended: unix.tool.view with subtype text gives unix.tool.view.text.
		if (subtype != null)
			preferenceKey = cmd + "." + subtype;
		
		else
			preferenceKey = cmd;

		preference = CcmClient.getPreference(preferenceKey);
		
		if (preference == null || preference.equals(""))
            // this tool does not support the specific type
            // try the generic binary/ascii
            // the help tool is the exception, only has generic command
            // the browser tool is the exception, only has generic command
        {
            // Help (3) and browser (7) have no .binary or .ascii fallback; only their generic key
            // is read.
            if (type != 3 && type != 7)
            {
    			String dotbinary = "";
    			
    			if (binary)
    				dotbinary = cmd + "." + "binary";
    			else
    				dotbinary = cmd + "." + "ascii";

    			preference = CcmClient.getPreference(dotbinary);
            }

			// "FAIL" is the not-configured marker that supportedType checks for.
			if (preference == null || preference.equals(""))
				preference = "FAIL";
		}

		// Create a new string with the tokens delimited by ARGUMENT_DELIMITER.
		StringBuilder tokenizedString = new StringBuilder();
		
		// Worked example with delimiter ": the preference tool "a b" c becomes tool,
		// ARGUMENT_DELIMITER, a, STICKY_SPACE, b, ARGUMENT_DELIMITER, c.
		while ((c = preference.indexOf(stickySpaceDelimiter.charValue(), current)) > -1)
		{
			// Get the stuff before the first delimiter, if there is something there.
			if (c > current)
				tokenizedString.append(preference.substring(current, c).replace(' ', ARGUMENT_DELIMITER.charValue()));

			// With no closing delimiter, indexOf returns -1 and substring throws. current is then
			// just past the opening delimiter, the loop ends, and the rest is split as ordinary
			// arguments with that delimiter dropped.
			try
			{
				// Move the current point to just past the first delimiter.
				current = c + 1;
				// Get the index of the second delimiter.
				c = preference.indexOf(stickySpaceDelimiter.charValue(), current);
				// Get the string since last c.
				tokenizedString.append(preference.substring(current, c).replace(' ', STICKY_SPACE.charValue()));
				// Move current past the second delimiter. A.K.A. skip the delimiters.
				current = c + 1;
			}
			catch (StringIndexOutOfBoundsException e)
			{
				// Someone failed to add the other string delimiter.  Print an error and continue;
				// the rest of the string is then handled as ordinary arguments.
				System.err.println(GuiTools.getNotification("UNMATCHED_STICKYSPACE_DELIMITER_ERROR",
						stickySpaceDelimiter, preference));
			}
		}
		if (current < preference.length())
		{
			tokenizedString.append(preference.substring(current, preference.length()).replace(' ', ARGUMENT_DELIMITER.charValue()));
		}
		preference = tokenizedString.toString();
		return preference;
	}
	
	/**
	 * Determines whether the given status code should be ignored for the command
	 * @param statusCode the status code to check
	 * @return true if the status code should be ignored
	 */
	public boolean shouldStatusCodeBeIgnored(int statusCode)
	{		
		String os = "";
		if (StartClient.isOSWindows())
			os = "windows";		
		else
			os = "unix";
		
		boolean ignore = false;
		// Format is prefix=code,code|prefix=code. For example, cmd=1,2 ignores exit codes 1 and 2
		// for templates starting with cmd.
		String statusString = CcmClient.getPreference(os + "." + "tool" + "." + "ignorestatus");
		if (statusString == null) return false;
		
		StringTokenizer stringTokenizer = new StringTokenizer(statusString, "|");
		while (stringTokenizer.hasMoreTokens())
		{
			String statusPair = stringTokenizer.nextToken();
			String[] tokens = statusPair.split("=");
			// Prefixes are matched against the tokenized template, where spaces are already
			// ARGUMENT_DELIMITER, so a prefix containing a space never matches.
			if (tokens.length == 2 && template.startsWith(tokens[0]))
			{
				StringTokenizer statusStringTokenizer = new StringTokenizer(tokens[1], ",");
				while (statusStringTokenizer.hasMoreTokens())
				{
					try 
					{
						int status = Integer.parseInt(statusStringTokenizer.nextToken());
						if (status == statusCode)
						{
							ignore = true;
							break;
						}
					}
					catch (NumberFormatException nfe) {}
				}
				// Only the first matching prefix is used, even when its codes do not include
				// statusCode.
				break;
			}
		}
		return ignore;
	}
	
	/**
	 * Determines whether the given viewing tool type and subtype is
	 * supported (non-empty tool in preferences)
	 * @param type tool type
	 * @param filetype the type of the item, used as the preference subtype
	 * @param binaryTool whether the filetype is binary or text.
	 * @return true if the combination of the tool and the filetype is supported
	 */
	public static boolean supportedType(int type, String filetype, boolean binaryTool)
	{
		// Reads the preferences again on every call; nothing is cached.
		String templateStr = getTemplateStr(type, filetype, binaryTool);
		return !templateStr.equals("FAIL");
	}
}
