package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Reads error properties from a file. The class uses CcmErrorDefs as the
 * conduit to exchange information between the file and the in memory
 * representation.
 * 
 * This class also contains a main routine to create the ".properties" file from
 * java classes containing CcmErrorDef fields.
 */
@Version("%full_filespec: ErrorDatabaseImpl.java,14:java:J#1 %")
public class ErrorDatabaseImpl implements ErrorDatabase
{
	/**
	 * The file header information for the properties file created with this
	 * class.
	 */
	private static final String FILE_HEADER =
		"# Torlavex error message file (2.0)";
	
	/**
	 * Separates error messages in the properties file.
	 */
	private static final String DEF_SEPARATOR = "# =========================";
	
	/** Separator between the base name and the locale */
	private static final String FILE_SEPARATOR = "_";
	
	/** File suffix */
	private static final String FILE_SUFFIX = ".properties";
	
	/** Keys used in the error properties file */
	private static final String ID_KEY = ".id";
	/**
	 * Property keys are the decimal id plus a suffix; for example, 0x801 is written as
	 * "2049.severity = 2".
	 */
	private static final String SEVERITY_KEY = ".severity";
	private static final String VISIBILITY_KEY = ".visibility";
	private static final String MODULE_KEY = ".module";
	private static final String SYNOPSIS_KEY = ".synopsis";
	private static final String DESCRIPTION_KEY = ".description";
	private static final String RECOMMENDATION_KEY = ".recommendation";
	/**
	 * The properties reader skips whitespace around '=', so the value reads back without the
	 * leading space.
	 */
	private static final String EQUALS = " = ";
	
	/**
	 * This is the map containing the actual error information. The errors can
	 * be retrieved based on their ID.
	 */
	private final Map errorDB = new HashMap();
    
	/**
	 * This is a boolean flag indicating whether or not the error database
	 * contained in errorDB should be treated as the default (native) rendition
	 * or not. When this flag is true, no CcmErrorDef objects are actually
	 * looked up.
	 */
	private boolean useDefaults = false;

    /**
     * This is a boolean flag indicating whether or not this error database
     * can add errors to itself. By default, this flag is true, indicating 
     * that operations can add errors.
     */
    private boolean allowModifications = true;


	/**
	 * Creates a database from which information can be obtained. The use 
	 * defaults flag is initialized to the default value of false.
	 */
	public ErrorDatabaseImpl()
	{
	}
	
	
	/**
	 * Creates a database from which information can be obtained. When running
	 * in default mode, all of the information obtained is from the CcmErrorDef
	 * object itself. Otherwise, the information is retrieved from the error
	 * definitions in this database.
	 * 
	 * @param useDefaults If true, indicates that this class should be
	 * operating against (treated as) the default (native) error database.
	 */
	ErrorDatabaseImpl(boolean useDefaults)
	{
		// Package-private; the factory uses it for default databases.
		this.useDefaults = useDefaults;
	}
	
	/**
	 * Change the default mode for this error database to the one specified.
	 * 
	 * @param useDefaults sets the default mode for this error database
	 */
	void setUseDefaults(boolean useDefaults)
	{
		this.useDefaults = useDefaults;
	}

    /**
     * This method allows/disallows modifications to this ErrorDatabaseImpl.
     * When passed the attribute value false, any calls which modify the
     * contents of the errorDB are prohibited (ie, UnsupportedOperationException
     * will be thrown).
     * 
     * @param value of the boolean expected by this ErrorDatabaseImpl.
     */
    void setAllowModifications(boolean value)
    {
        this.allowModifications = value;
    }

	 
	/**
	 * Adds the given CcmErrorDef to this error database, keyed by its id.
	 * 
	 * @param e The CcmErrorDef to add to this error database
     * @throws UnsupportedOperationException if the allowModifications 
     * attribute is set to false.
	 */
	public void addError(CcmErrorDef e)
	{
        // A null definition fails on getErrorID.
        if (!allowModifications)
            throw new UnsupportedOperationException();
            
		// A definition with an id already present replaces the earlier one. The key must equal the
		// one getDef looks up from CcmError.getErrorID().
		errorDB.put(e.getErrorID(), e);
	}

	
	/**
	 * Creates a properties file from this error database.
	 * An error database can be formatted in the following ways using 
	 * the arguments of this method:
	 * <ul>
	 *   <li>Overwrite an existing database, file per language</li>
	 *   <li>Append to an existing database, file per language</li>
	 * </ul>
	 * 
	 * @param baseName the base name of the file to which this error
	 * database should be written
     * @param append     If true, it writes the database onto the end 
     *                   of the specified fileName.  If false, it writes the
     *                   database onto fileName in a new file.
	 * @param locale the language for which this file should be created
	 * @exception IOException Thrown if problems occured while writing to the
	 * output file
	 */
	public void writeToFile(String baseName,
							boolean append,
							Locale locale) throws IOException
	{
		// Locale.toString supplies the suffix; for example, "CcmError" with Locale.GERMANY gives
		// "CcmError_de_DE", then ".properties".
		writeToFile(baseName + FILE_SEPARATOR + locale, append);
	}
	

	/**
	 * Creates a properties file from this error database.
	 * 
	 * This error database can be formatted in the following ways using the
	 * arguments of this method:
	 * <ul>
	 *   <li>Overwrite an existing database, file per language</li>
	 *   <li>Append to an existing database, file per language</li>
	 * </ul>
	 * 
	 * @param fileName   The name of the file to write the database to.
	 * @param append     If true, it writes the database onto the end 
	 *                   of the specified fileName.  If false, it writes the
	 * 				     database onto fileName in a new file.
	 * @exception IOException Thrown if problems occured while writing to the
	 * output file
	 */
	public void writeToFile(String fileName, boolean append)
		throws IOException
	{
		// If the extension does not exist, append it.
		if (fileName.indexOf(FILE_SUFFIX) == -1)
			fileName += FILE_SUFFIX;
		
		// With append true the existing file is kept and this output follows it.
		BufferedWriter out = new BufferedWriter(new FileWriter(fileName, 
                                                               append));
		// The header is written on every call, so an appended file holds it more than once; lines
		// starting with '#' are comments to the reader.
		out.write(FILE_HEADER);
		out.newLine();
		out.write(DEF_SEPARATOR);
		out.newLine();
		
		// HashMap order, so definitions come out in no fixed order.
		Iterator it = errorDB.values().iterator();
		while (it.hasNext())
		{
			CcmErrorDef			e = (CcmErrorDef)it.next();

			try
			{
				// readFromFile finds definitions only through this "<id>.id" line and builds the
				// other keys from its value.
				out.write(e.getErrorID() + ID_KEY + EQUALS + e.getErrorID());
				out.newLine();
				out.write(e.getErrorID() + SEVERITY_KEY + EQUALS + e.getSeverity());
				out.newLine();
				out.write(e.getErrorID() + VISIBILITY_KEY + EQUALS + e.getVisibility());
				out.newLine();
				// Only the text fields go through the newline check; the numeric fields cannot
				// contain line breaks.
				out.write(e.getErrorID() + MODULE_KEY + EQUALS);
				writeStringWithoutNewLines(out, e.getModule());
				out.newLine();
				out.write(e.getErrorID() + SYNOPSIS_KEY + EQUALS);
				writeStringWithoutNewLines(out, e.getSynopsis());
				out.newLine();
				out.write(e.getErrorID() + DESCRIPTION_KEY + EQUALS);
				writeStringWithoutNewLines(out, e.getDescription());
				out.newLine();
				out.write(e.getErrorID() + RECOMMENDATION_KEY + EQUALS);
				writeStringWithoutNewLines(out, e.getRecommendation());
				out.newLine();
				out.write(DEF_SEPARATOR);
				out.newLine();
			}
			catch (IOException ioe)
			{
				// This is rethrown as is so the Throwable branch below does not wrap it.
				throw ioe;
			}
			catch (Throwable t)
			{
				// For example, a null text field fails in the newline check with a
				// NullPointerException and is reported here as an IOException naming the
				// definition.
				throw new IOException("Unexpected error while writing " +
									  e.toString() + ".", t);
			}
		}
		// Closing flushes the buffer; without it, the tail of the output may never reach the file.
		out.close();
	}


	/**
	 * Helper method to write an error definition string to a file. The string
	 * must contain only valid characters; that is no new lines are allowed
	 * within the error definition strings.
	 * 
	 * @param out output stream to write the string to
	 * @param str String to output
	 * 
	 * @exception IOException thrown if invalid characters are encountered
	 */
	private void writeStringWithoutNewLines(final BufferedWriter out,
											final String str)
		throws IOException
	{
		// double-check for a line return or carriage return; 
		// we don't support them because the PropertyResourceBundle does not
		// escape them
		if (str.indexOf('\n') >= 0 || str.indexOf('\r') >= 0)
			throw new IOException("Newlines are not allowed in error definitions: " + 
								  str);
			
		out.write(str);
	}

	
	/**
	 * Reads the resource bundle with the given base name and locale into
	 * memory.
	 *
	 * @param	baseName	the base name of the file to read from
	 * @param	locale		the locale to which this parameter corresponds
     * @throws UnsupportedOperationException if the allowModifications 
     * attribute is set to false.
	 */
	public void readFromFile(String baseName, Locale locale)
	{
        // The check comes before getBundle, so a locked database does not even load the bundle.
        if (!allowModifications)
            throw new UnsupportedOperationException();
            
		// getBundle throws MissingResourceException when nothing is found. A class-based bundle
		// fails this cast with ClassCastException.
		readFromFile((PropertyResourceBundle)ResourceBundle.getBundle(baseName, 
																	  locale));
	}
	
	/**
	 * Reads the resource bundle with the given base name into memory. 
	 * @param	fileName	the name of the file to read from
     * @throws UnsupportedOperationException if the allowModifications 
     * attribute is set to false.
	 */
	public void readFromFile(String fileName)
	{
        if (!allowModifications)
            throw new UnsupportedOperationException();
            
		// The factory relies on MissingResourceException from here to retry the name as a class.
		readFromFile((PropertyResourceBundle)ResourceBundle.getBundle(fileName));
	}
	
	
	/**
	 * Helper method to read the error database from the provided 
	 * PropertyResourceBundle.
	 * 
	 * @param	bundle		the pre-read property resource bundle to read from
	 */
	private void readFromFile(PropertyResourceBundle bundle)
	{
		// getKeys also returns keys inherited from parent bundles.
		Enumeration 		keys = bundle.getKeys();

		while (keys.hasMoreElements())
		{
			final String		key = (String)keys.nextElement();
			
			// Greater than zero requires an id before ".id"; for example, "2049.id" matches.
			if (key.indexOf(ID_KEY) > 0)
			{
				final String		idValue = bundle.getString(key);

				// The other keys are built from the id value, not the key prefix. A missing key
				// throws MissingResourceException and a non-numeric value throws
				// NumberFormatException, keeping the entries added before it.
				addError(new CcmErrorDef(Integer.parseInt(idValue),
										 Integer.parseInt(
												bundle.getString(idValue + 
																 SEVERITY_KEY)),
										 Integer.parseInt(
												bundle.getString(idValue + 
																 VISIBILITY_KEY)),
										 bundle.getString(idValue + MODULE_KEY),
										 bundle.getString(idValue + SYNOPSIS_KEY),
										 bundle.getString(idValue + DESCRIPTION_KEY),
										 bundle.getString(idValue + 
														  RECOMMENDATION_KEY)));
			}
		}
	}
	
	
	/**
	 * Helper method to perform the parameter fill for error messages. This
	 * class mainly creates the MessageFormat object and calls format on it
     * to perform the fill.
     * 
     * @param pattern to do substitutions on.
     * @param arguments to fill into the pattern. The appropriate arguments
     * for ARG0 would be found in arguments[0].
     * 
     * @return String containing the pattern with arguments inserted.
	 */
	private static String fillMessage(final String pattern,
									  final Object[] arguments)
	{
		// Single quotes in the pattern are MessageFormat escapes. With a null or short argument
		// array, a placeholder such as {1} is left in the text as is.
		MessageFormat   format = new MessageFormat(pattern);
        return format.format(arguments);
	}
	
	
	/**
	 * Helper method to get the actual error definition object for this 
	 * CcmError. This method throws an exception when the error definition 
	 * information is not found.
	 * 
	 * @param 	ce	CcmError representing the id to obtain the CcmErrorDef for
	 * 
	 * @throws CcmErrorNotFoundException thrown when the error definition 
	 * information is not found.
	 */
	private CcmErrorDef getDef(final CcmError ce)
						throws CcmErrorNotFoundException
	{
		// Only the id is used; the definition carried by the error is ignored in this mode.
		final CcmErrorDef e = (CcmErrorDef)errorDB.get(ce.getErrorID());
		
		if (e == null)
		{
			CcmError em = new CcmError(ErrorAPIErrors.INVALID_ERROR_ID, 
									   new String[] {Integer.toString(ce.getErrorID())},
									   new String[] {Integer.toString(ce.getErrorID())},
									   new String[] {Integer.toString(ce.getErrorID())});
			
			throw new CcmErrorNotFoundException(em);		
		}
		
		return e;
	}
	
	
	/**
	 * Helper method to ensure that the given error and its definition are not
	 * null. If they are, a CcmErrorNotFoundException is thrown.
	 * 
	 * @param ce The CcmError to check for nullity
	 * @throws CcmErrorNotFoundException when null appears where it shouldn't
	 */
	private void checkForNulls(CcmError ce) throws CcmErrorNotFoundException
	{
		// The null error is tested first because the next branch dereferences it. The definition
		// must be non-null even when lookups go to errorDB.
		if (ce == null)
		{
			CcmError em = new CcmError(ErrorAPIErrors.NULL_ERROR, 
									   new String[] {},
									   new String[] {},
									   new String[] {});
			
			throw new CcmErrorNotFoundException(em);				
		}
		else if (ce.getErrorDef() == null)
		{
			CcmError em = new CcmError(ErrorAPIErrors.NULL_ERROR_DEF, 
									   new String[] {},
									   new String[] {},
									   new String[] {});
			
			throw new CcmErrorNotFoundException(em);			
		}
	}

	// Documentation for this method is inherited.
	@Override
	public String getDescription(CcmError arg) throws CcmErrorNotFoundException
	{
		checkForNulls(arg);

        // The rewrite below runs before the mode branch, so it applies in both modes.
        Serializable[] args = arg.getDescriptionArgs();

        if (args != null) {
            for (int i = 0; i < args.length; ++i) {
                // Null arguments are skipped. replaceAll takes a regex, but this text has no
                // metacharacters, so it matches literally.
                if( args[i] instanceof String )
                    args[i] = ((String) args[i]).replaceAll(
                        "You can use Reconcile to resolve work area conflicts",
                        "You can use Sync Work Area to resolve work area conflicts" );
            }
        }

		// In default mode errorDB is never consulted and an unknown id cannot fail.
		if (useDefaults)
			return fillMessage(arg.getErrorDef().getDescription(), args);
		
        return fillMessage(getDef(arg).getDescription(), args);
	}
	
	// Documentation for this method is inherited.
	@Override
	public String getSynopsis(CcmError arg) throws CcmErrorNotFoundException
	{
		checkForNulls(arg);
		
		if (useDefaults)
			return fillMessage(arg.getErrorDef().getSynopsis(), 
							   arg.getSynopsisArgs());

		return fillMessage(getDef(arg).getSynopsis(), arg.getSynopsisArgs());
	}

	// Documentation for this method is inherited.
	@Override
	public String getRecommendation(CcmError arg) throws CcmErrorNotFoundException
	{
		checkForNulls(arg);
		
		if (useDefaults)
			return fillMessage(arg.getErrorDef().getRecommendation(), 
							   arg.getRecommendationArgs());

		return fillMessage(getDef(arg).getRecommendation(), 
						   arg.getRecommendationArgs());
	}
	
	// Documentation for this method is inherited.
	@Override
	public int getSeverity(CcmError arg) throws CcmErrorNotFoundException
	{
		checkForNulls(arg);
		
		if (useDefaults)
			return arg.getErrorDef().getSeverity();

		return getDef(arg).getSeverity();
	}

	// Documentation for this method is inherited.
	@Override
	public int getVisibility(CcmError arg) throws CcmErrorNotFoundException
	{
		checkForNulls(arg);
		
		if (useDefaults)
			return arg.getErrorDef().getVisibility();

		return getDef(arg).getVisibility();
	}
	
	// Documentation for this method is inherited.
	@Override
	public String getModule(CcmError arg) throws CcmErrorNotFoundException
	{
		checkForNulls(arg);
		
		if (useDefaults)
			return arg.getErrorDef().getModule();

		return getDef(arg).getModule();
	}

    /**
     * Reads all CcmErrorDefs from the given class and adds them to this
     * ErrorDatabaseImpl. Any public field found in the class which is of type
     * CcmErrorDef is added to the database.
     * 
     * @param	clsName	the name of the class to read from
     * @throws CcmIllegalDBException if an error occurs while reading the
     * class.
     * @throws UnsupportedOperationException if the allowModifications 
     * attribute is set to false.
     */
    void readErrorDBFromClass(String clsName) throws CcmIllegalDBException
    {
        if (!allowModifications)
            throw new UnsupportedOperationException();
            
        try
        {
            // Class.forName runs the class's static initializers. getFields returns only public
            // fields, including inherited ones.
            Field []        fields = Class.forName(clsName).getFields();

            for (int i = 0; i < fields.length; ++i)
            {    
                // Only fields declared exactly as CcmErrorDef are read. get(null) works only for
                // static fields; an instance field or a null value fails, and the failure becomes
                // BAD_ERROR_DB below, keeping the definitions already added.
                if (fields[i].getType().equals(CcmErrorDef.class))
                    addError((CcmErrorDef)fields[i].get(null));
            }
        }
        catch (Exception e)
        {
            // Register an error to store the root cause.
            CcmError em = new CcmError(ErrorAPIErrors.BAD_ERROR_DB, 
                                       new String[] {clsName},
                                       new String[] {clsName, e.toString()},
                                       new String[] {clsName});
            
            // Throw the CcmException to indicate there was a problem.
            throw new CcmIllegalDBException(em);
        }
    }

	
	/**
	 * Helper method to print usage information and exit the VM.
	 */
	private static void printUsageAndExit()
	{
		System.err.println("usage:\t" + " ErrorDatabaseImpl [-a] -f filename classnames");
		System.exit(1);
	}

    /**
     * Main method for this class. Reads the CcmErrorDef fields of the given
     * classes and writes them to the file given with the required "-f"
     * option; "-a" appends to that file. The output file will always contain
     * the ".properties" extension.
     * 
     * @param args [-a] -f filename classnames
     */
	public static void main(final String[] args)
	{
		boolean		append = false;
		int			i = 0;
		// Always replaced, since "-f" is required.
		String		outputFile = "error";
		ErrorDatabaseImpl		ccmEDD = new ErrorDatabaseImpl();
		
		// "-f file class" is the shortest valid form. "-a -f file" also passes and writes a file
		// with only the header.
		if (args == null || args.length < 3)
		{
			System.err.println("Too few arguments.");
			// This exits the VM, so the argument indexing below is never reached with too few
			// arguments.
			printUsageAndExit();
		}
		
		// Process arguments.
		if (args[i].equalsIgnoreCase("-a"))
		{
			append = true;
			i++;
		}
		
		// "-f" must come first, or right after "-a".
		if (args[i].equalsIgnoreCase("-f"))
		{
			i++;
			outputFile = args[i++];
		}
		else
		{
			System.err.println("-f option required.");
			printUsageAndExit();
		}
		
		try
		{
			// Read in all of errors from the given classes.
			for (; i < args.length; ++i)
				ccmEDD.readErrorDBFromClass(args[i]);

			// The file is written only after every class was read, so a bad class leaves the file
			// untouched.
			ccmEDD.writeToFile(outputFile, append);
		}
		catch (Exception e)
		{
			System.err.println("Error Database Create Error:" + e.getMessage());
			e.printStackTrace();
			System.exit(1);
		}
	}
}
