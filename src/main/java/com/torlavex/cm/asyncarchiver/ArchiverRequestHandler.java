package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.archiver.ArchiveLocation;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A base class used for archiver requests.
 * 
 */
@Version("%full_filespec: ArchiverRequestHandler.java,9:java:J#1 %")
public abstract class ArchiverRequestHandler implements RequestManager.RequestHandler {
    private static final String DB_SUFFIX = "db";

    @Override
    public String getRequestData(Object request) {
        throw new UnsupportedOperationException(
                "ArchiveExtractRequestHandler.getRequestData not yet implemented");
    }

    /**
     * Returns the name of this request.
     * @return The request name.
     */
    public abstract String getRequestName();

    @Override
    public final Object executeRequest(Object request, RequestManager.RequestCaller caller) {
        // Only Acc_Generic requests are processed. Any other type is logged and answered with an
        // error result instead of an exception.
        if (request instanceof Acc_Generic) {
            try {
                JGen_Array requestArray = ((Acc_Generic) request).getValue(JGen_Array.SEED);
                // This runs before performRequest, so a request whose database archiver is not
                // active gets a STOPPED result and does no work.
                if (isStopped(requestArray)) {
                    return createStoppedResult();
                }

                // The guard avoids building the argument string when FINEST is off.
                if (getLog().isLoggable(Level.FINEST)) {
                    getLog().finest("Performing request: " + formatArguments(requestArray));
                }

                // The finally block logs completion even when performRequest throws.
                try {
                    return performRequest(requestArray);
                } finally {
                    if (getLog().isLoggable(Level.FINEST)) {
                        getLog().finest("Completed request: " + formatArguments(requestArray));
                    }
                }
            } catch (CcmIOException err) {
                // This catches unmarshalling failures both from reading the request array and from
                // performRequest.
                getLog().log(Level.SEVERE, "Invalid ACcent data sent to request.", err);
                return createErrorResult("Invalid ACcent data sent to request.");
            }
        } else {
            getLog().log(Level.SEVERE, "Request must be an ACcent generic.");
            return createErrorResult("Failure to archive file.");
        }
    }

    /**
     * Formats the request for log.
     * @param argArray The array of args.
     * @return The formatted request for log.
     */
    protected String formatArguments(JGen_Array argArray) {
        return argArray.toString();
    }

    /**
     * The implementation of the request.
     * @param arguments The array of arguments to the request.
     * @return A Acc_Generic with the results. Also use {@link #createSuccessResult(Acc_Object)},
     *         {@link #createStoppedResult()}, and {@link #createErrorResult(String)} to create the
     *         results.
     * @throws CcmIOException
     *             Thrown if there is a problem unmarshalling the array.
     */
    protected abstract Acc_Generic performRequest(JGen_Array arguments) throws CcmIOException;

    /**
     * Retrieves the logger to log to.
     * @return The logger.
     */
    protected Logger getLog() {
        // The logger is named after the concrete subclass, not this base class.
        return Logger.getLogger(getClass().getName());
    }

    /**
     * Looks in the array for the 'db' subfolder and removes it.
     * @param arguments The array of arguments that have the database in them.
     * @return Returns the database.
     * @throws CcmIOException
     *             Thrown if there is a problem unmarshalling the array.
     */
    protected String getDatabase(JGen_Array arguments) throws CcmIOException {
        // Paths are stored with the 'db' subfolder. Remove it.
        File path = new File(
                arguments.getValue(0, Acc_String.SEED).getValue());
        // Only a last path component of exactly "db" is dropped. For example, "/data/proj/db"
        // becomes "/data/proj", while "/data/proj" stays as it is. Argument 0 must be the database
        // path string.
        if (path.getName().equals(DB_SUFFIX)) {
            path = path.getParentFile();
        }

        // A relative path is resolved against the process working directory.
        return path.getAbsolutePath();
    }

    /**
     * Checks to see if the archiver for this request has been stopped.
     * @param arguments The array of arguments that have the database in them.
     * @return Whether the archiver for this request has been stopped.
     */
    private boolean isStopped(JGen_Array arguments) {
        try {
            String database = getDatabase(arguments);
            return !AsynchronousArchiver.getInstance().isActive(database);
        }
        catch (CcmIOException ex) {
            // Let the request continue.
        }

        // Reached only when the database argument could not be read. The request is then treated
        // as not stopped, and performRequest runs.
        return false;
    }

    protected static Map<String, String> asStringStringMap(JStrStrTbl table) {
        // The size argument is twice the entry count, for example 10 for a table of 5 entries.
        Map<String, String> map = Factories.hashMap(2 * table.size());
        for (Acc_String key : table.getKeys()) {
            Acc_String value = table.get(key);

            map.put(key.getValue(), value.getValue());
        }

        return map;
    }

    protected static Acc_Generic createSuccessResult(Acc_Object result) {
        return createResult(new Acc_String(RequestResult.OK.toString()), result);
    }

    protected static Acc_Generic createSuccessResult() {
        return createResult(new Acc_String(RequestResult.OK.toString()));
    }

    protected static Acc_Generic createErrorResult(String cause) {
        return createResult(new Acc_String(RequestResult.ERROR.toString()), new Acc_String(cause));
    }

    protected static Acc_Generic createStoppedResult() {
        return createResult(new Acc_String(RequestResult.STOPPED.toString()));
    }

    protected static ArchiveLocation createLocation(File file, String filename) {
        return new ArchiveLocation(file.getPath(), filename);
    }

    /**
     * Creates the location of an entry in an archive named relative to the given directory.
     */
    protected static ArchiveLocation createLocation(File dir, String archiveName, String filename) {
        return new ArchiveLocation(new File(dir, archiveName).getPath(), filename);
    }

    /**
     * Every result array holds the status string first, followed by an optional payload or error
     * cause.
     */
    private static Acc_Generic createResult(Acc_Object... results) {
        // This is checked only when assertions are enabled.
        assert results.length > 0;

        JGen_Array array = new JGen_Array(results);

        return new Acc_Generic(array);
    }
}
