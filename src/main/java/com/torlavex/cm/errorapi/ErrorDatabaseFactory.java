package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

import java.util.MissingResourceException;

/**
 * This factory class provides access to several implementations of the
 * ErrorDatabase.
 * 
 * <p> The production error database is read once from the "CcmError" resource
 * bundle and does not allow modifications afterwards. If the resource bundle
 * cannot be read, it falls back to the definitions carried by the CcmErrors
 * themselves.
 * 
 * <p> The default error database always uses the CcmErrorDef carried by each
 * CcmError.
 * 
 * <p> A developer error database is read from a given resource bundle or
 * from the CcmErrorDef fields of a given class.
 */
@Version("%full_filespec: ErrorDatabaseFactory.java,11:java:J#1 %")
public class ErrorDatabaseFactory
{

	/**
	 * This constructor is private to make this class uninstantiable.
	 */
    private ErrorDatabaseFactory()
    {
    }


	/**
	 * This is the production quality error database.
	 */
    private static final ErrorDatabaseImpl PRODUCTION_ERROR_DB = 
                                                new ErrorDatabaseImpl();


	/**
	 * This is a boolean flag indicating whether or not the error properties
	 * file has been read.
	 */
    private static boolean         readErrDB = false;


    /**
    * This is the name of the default error file that we attempt to load.
    * This file is a resource on the classpath.
    */
    private static final String    ERROR_FILE = "CcmError";


	/**
	 * This is a helper method to read the default error database from the 
	 * properties file in a synchronized manner.
	 */
    private static synchronized void readDefaultErrorDatabase()
    {
        // This is checked again under the lock because getProductionErrorDB tests the flag without
        // it, so two racing callers still read the bundle once.
        if (!readErrDB)
        {
            try
            {
                // Any failure here, including a missing bundle, leaves whatever entries were
                // already added and switches to the definitions carried by the errors.
                PRODUCTION_ERROR_DB.readFromFile(ERROR_FILE);
            }
            catch (Exception e)
            {
                // We couldn't read the error database, so fall back to the
                // definitions carried by the errors themselves instead of
                // passing an exception to the caller.
                PRODUCTION_ERROR_DB.setUseDefaults(true);
            }
            // This must follow the read, since readFromFile refuses to run once modifications are
            // off. Afterwards, addError and both read methods throw UnsupportedOperationException.
            PRODUCTION_ERROR_DB.setAllowModifications(false);
            // Set only after the database is filled and locked, whether the read worked or not, so
            // a failed read is never retried.
            readErrDB = true;
        }
    }
	
	
	/**
	 * This method returns the production quality error database.
	 * 
	 * @return ErrorDatabase containing error messages for the
	 * production environment.
	 */
    public static ErrorDatabase getProductionErrorDB()
    {
        // Once loaded, this skips the synchronized call.
        if (!readErrDB)
            readDefaultErrorDatabase();
            
        return PRODUCTION_ERROR_DB;
    }
    
	
	/**
	 * This method returns a new default (native) error database. This
	 * database uses the error definitions carried by the CcmError objects.
	 * 
	 * @return ErrorDatabase using the default error messages.
	 */
    public static ErrorDatabase getDefaultErrorDB()
    {
        // A new instance each call, with an empty map that lookups never consult.
        return new ErrorDatabaseImpl(true);
    }


	/**
	 * Gets a new developer ErrorDatabase instance, read from the given
	 * resource bundle or class.
	 * 
	 * @param fileOrClass The file from which to read information or the class
	 * from which to read information
	 * 
	 * @return ErrorDatabase containing the read error definitions.
 	 * @throws CcmIllegalDBException when the fileOrClass parameter does not
 	 * represent a valid file or class name
	 */
    public static ErrorDatabase getDeveloperErrorDB(String fileOrClass)
        throws CcmIllegalDBException
    {
        // A new, unlocked instance each call, so callers may still addError on it.
        ErrorDatabaseImpl db = new ErrorDatabaseImpl();
        // MissingResourceException must be caught before Exception or it would be treated as a bad
        // database. A CcmIllegalDBException from readErrorDBFromClass passes straight out, not
        // into the sibling catch.
        try
        {
            // try reading it from a file first
            db.readFromFile(fileOrClass);
        }
        catch (MissingResourceException mre)
        {
            // If the resource bundle could not be found, assume it is a class
            // name. Thus, read in the ccm error definition fields it contains.
            db.readErrorDBFromClass(fileOrClass);
        }
        catch (Exception e)
        {
            // Register an error to store the root cause.
            CcmError em = new CcmError(ErrorAPIErrors.BAD_ERROR_DB,
                                       new String[] {fileOrClass},
                                       new String[] {fileOrClass, e.toString()},
                                       new String[] {fileOrClass});

            // Throw the CcmException to indicate there was a problem.
            throw new CcmIllegalDBException(em);
        }

        return db;
    }
}
