package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.asyncarchiver.ArchiveConverter;
import com.torlavex.cm.asyncarchiver.ArchiverProcess;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The {@code ArchiveConversionServlet} is responsible for displaying the
 * progress of all database conversions for archive file storage.
 */
@Version(value="%full_filespec: ArchiveConversionServlet.java,20:java:J#1 %")
public class ArchiveConversionServlet extends AuthenticatedServlet {
    
    private static final long serialVersionUID = 1L;
    
    public static final String ARCHIVE_CONVERSION_PATH = "jsp/archive_conversion.jsp";
    
    public static final String PROGRESS_ATTRIBUTE = "progress";
    
    public static final String ERROR_DATABASE = "error_database";
    
    public static final String UNCONVERTABLE_OBJECTS = "unconvertable_objects";
    
    public static final String PAGE_ATTRIBUTE = "page";
    
    public static final String DEBUG_ATTRIBUTE = "debug";
    
    /**
     * To enable debug mode, set the system property
     * {@code "-Dcom.torlavex.cm.httpserver.ArchiveConversionServlet.debug=true"}.
     */
    private static final String DEBUG_PROPERTY = "com.torlavex.cm.httpserver.ArchiveConversionServlet.debug";

    /** The name of the parameter that optionally names the target database. */
    private static final String DATABASE_PARAM = "database";
    
    /** The name of the parameter that optionally names the target page. */
    private static final String PAGE_QUERY = "page";

    /** The name of the parameter that optionally names the target error. */
    private static final String ERROR_QUERY = "error";

    
    /**
     * The name of the server property used to specify the maximum number of
     * objects to display which could not be converted.
     * 
     * @see #getMaxUnconvertedDisplay()
     */
    private static final String CONVERTER_MAX_UNCONVERTED_DISPLAY = "archive.converter.unconverted.display.max";
    
    /**
     * The default value used for {@link #getMaxUnconvertedDisplay()} if no
     * value is specified for {@link #CONVERTER_MAX_UNCONVERTED_DISPLAY} in the
     * server properties.
     */
    private static final int DEFAULT_MAX_UNCONVERTED_DISPLAY = 100;
    
    
    /**
     * The possible status of the converter, for display to the user.
     * <p>
     * Note: This enumeration is used to maintain an association between the
     * proper operation button keys and the database status. Only the
     * {@link #STOPPED} and {@link #STOPPING} enumerations will display the
     * "Start Conversion" operation button.
     */
    enum ConverterStatus {
        /** Archive conversion is not running for the database. */
        STOPPED("CONVERSION_STOPPED", "START_CONVERSION"),
        
        /** Archive conversion is stopping for the database. */
        STOPPING("CONVERSION_STOPPING", "START_CONVERSION"),
        
        /** Archive conversion is currently running in the server. */
        RUNNING("CONVERSION_RUNNING", "STOP_CONVERSION"),
        
        /** Archive conversion has completed for this database. */
        COMPLETED("CONVERSION_COMPLETED", "REMOVE_DISPLAY");
        
        /**
         * Each operation key matches a request parameter name tested in performRequestedActions:
         * START_CONVERSION, STOP_CONVERSION or REMOVE_DISPLAY.
         */
        ConverterStatus(String resourceKey, String operationKey) {
            this.resourceKey  = resourceKey;
            this.operationKey = operationKey;
        }
        
        public String localizedText(Locale locale) {
            return getResourceString(resourceKey, locale);
        }
        
        public String getOperationKey() {
            return operationKey;
        }
        
        private final String resourceKey, operationKey;
    }
    
    
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // Only a POST whose "cmtoken" parameter equals the current session id is handled; any
        // other POST gets a 400 and no action runs. getSession() creates a session if none exists,
        // and a fresh session id cannot match a token sent earlier.
        if (!request.getSession().getId().equals(request.getParameter("cmtoken"))) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid Token.");
        }
        else {
            super.doPost(request, response);
        }
    }
    
    
    @Override
    protected void doRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // Actions run before the progress list is built, so the page shows the state right after
        // the requested start, stop or removal.
        performRequestedActions(request);
        checkErrorQuery(request);

        try {
            request.setAttribute(DEBUG_ATTRIBUTE, isDebugOn());
            request.setAttribute(PROGRESS_ATTRIBUTE, getConversionProgress(request.getLocale()));
            request.getRequestDispatcher(ARCHIVE_CONVERSION_PATH).forward(request, response);
        }
        catch(CcmIOException callFailure) {
            // On failure the error text is stored under "error_msg", built from the REQUEST_FAILED
            // resource and the exception message.
            getLog().log(Level.SEVERE, "Request failure", callFailure);
            request.setAttribute("error_msg", getResourceString("REQUEST_FAILED", request.getLocale(), callFailure.getMessage()));
        }
    }
    
    private void checkErrorQuery(HttpServletRequest request)
    {
        Map<String, String> queries = getQueries(request);

        // Set error_database and unconvertable_objects.
        String errorDatabase = queries.get(ERROR_QUERY);
        if (errorDatabase != null) {
            request.setAttribute(ERROR_DATABASE, errorDatabase);
            request.setAttribute(UNCONVERTABLE_OBJECTS, getUnconvertableObjects(errorDatabase));
        }

        // Set the desired page.
        int desiredPage = JavaUtils.exceptionSafeParseInt(queries.get(PAGE_QUERY), 1);
        request.setAttribute(PAGE_ATTRIBUTE, desiredPage);
    }

    
    private boolean isDebugOn() {
        // The property defaults to "false", so debug stays off unless it is set explicitly.
        return JavaUtils.asBoolean(System.getProperty(DEBUG_PROPERTY, Boolean.FALSE.toString()));
    }
    

    private void performRequestedActions(HttpServletRequest request) {
        // Only one per-database action runs per request, checked in the order start, stop, remove.
        // The database parameter is passed as given, even when it is absent.
        if (request.getParameter("START_CONVERSION") != null) {
            String databaseName = request.getParameter(DATABASE_PARAM);
            ArchiverProcess.get().startConverter(databaseName);
        }
        else if (request.getParameter("STOP_CONVERSION") != null) {
            String databaseName = request.getParameter(DATABASE_PARAM);
            ArchiverProcess.get().stopConverter(databaseName);
        }
        else if (request.getParameter("REMOVE_DISPLAY") != null) {
            String databaseName = request.getParameter(DATABASE_PARAM);
            
            ArchiveConverter converter = ArchiveConverter.getInstance();
            converter.removeConversionData(databaseName);
        }

        // Archiver restart or stop is checked separately, so it can run in the same request as a
        // per-database action.
        try {
            if (request.getParameter("startAsyncArchiver") != null) {
                ArchiverProcess.get().restart();
            }
            else if (request.getParameter("stopAsyncArchiver") != null) {
                ArchiverProcess.get().stop();
            }
        }
        catch(InterruptedException timedOut) {}
    }
    
    
    /** Builds up the collection of conversion progress objects. */
    private Collection<ConversionProgress> getConversionProgress(Locale locale) throws CcmIOException {
        ArchiveConverter converter = ArchiveConverter.getInstance();
        Collection<ConversionProgress> progressList;
        
        // The database names are copied into a list and sorted, so rows appear in name order.
        List<String> databases = Factories.arrayList(DatabaseManager.getDatabasesForLocalServer());
        Collections.sort(databases);
        // Sized for every database, though rows for skipped databases are never added.
        progressList = Factories.arrayList(databases.size());
        
        for(String database : databases) {
            // An active converter counts as RUNNING even if it is also stopping.
            ConverterStatus status =
                    converter.isActive(database)   ? ConverterStatus.RUNNING :
                    converter.isStopping(database) ? ConverterStatus.STOPPING :
                                                     ConverterStatus.STOPPED;
            
            ArchiveConverter.Status conversionStatus = converter.getConversionStatus(database);
            
            // A completed conversion shows as COMPLETED whatever the converter's run state is.
            if (conversionStatus.isCompleted()) status = ConverterStatus.COMPLETED;
            
            // Ignore the display for this database if the display is stopped
            // and does not require conversion.
            if (status == ConverterStatus.STOPPED && !ArchiveConverter.databaseRequiresConversion(database)) {
                continue;
            }
            
            ConversionProgress progress =
                    new ConversionProgress(database,
                                           conversionStatus.getTotalObjectsToConvert(),
                                           conversionStatus.getRemainingObjects(),
                                           status,
                                           conversionStatus.hasError(),
                                           locale);
            
            progressList.add(progress);
        }
        
        return progressList;
    }

    
    /**
     * Begins conversion on the target database.
     * 
     * @param database The database to convert.
     * 
     * @see #stopConverter(String)
     */
    public static void startConverter(String database) {
        ArchiveConverter converter = ArchiveConverter.getInstance();
        converter.convertDatabase(database);
    }
    
    
    /**
     * Stops the conversion process for the given database.
     * 
     * @param database The database on which to stop conversion.
     * 
     * @see #startConverter(String)
     */
    public static void stopConverter(String database) {
        ArchiveConverter converter = ArchiveConverter.getInstance();
        try {
            // A zero timeout is passed to the shutdown request.
            converter.shutdownConverter(database, 0, TimeUnit.MILLISECONDS);
        }
        catch(InterruptedException ignored) {
            // No-op
        }
    }
    
    
    /**
     * Returns the maximum number of unconverted objects to display. The limit
     * is intended to simply reduce the amount of rendering used to display the
     * data.
     * 
     * @see #CONVERTER_MAX_UNCONVERTED_DISPLAY
     */
    public static int getMaxUnconvertedDisplay() {
        // Returns 100 when the property is absent or the server properties cannot be read.
        return getServerPropertyInt(CONVERTER_MAX_UNCONVERTED_DISPLAY, DEFAULT_MAX_UNCONVERTED_DISPLAY);
    }
    
    
    /**
     * Returns a map of the queries passed to the request.
     * <p>
     * Note: Only pairs that split into exactly one key and one value on the
     * character '=' are kept.
     * 
     * @param request The request
     * @return A potentially empty map, never {@code null}
     */
    private static Map<String, String> getQueries(HttpServletRequest request) {
        Map<String, String> queries = Factories.hashMap();
        String queryString = request.getQueryString();
        if (queryString != null) {
            // The raw query string is split without URL decoding, so keys and values keep any
            // percent escapes.
            String[] savedQueries = queryString.split("&");
            for (String query : savedQueries) {
                String[] pair = query.split("=");
                // "a=1" is kept, but "a=1=2" is dropped. "a=" is also dropped, because split
                // discards the trailing empty string. For a repeated key, the last occurrence
                // wins.
                if (pair.length == 2)
                    queries.put(pair[0], pair[1]);
            }
        }
        
        return queries;
    }


    private static Collection<String> getUnconvertableObjects(String database) {
        ArchiveConverter converter = ArchiveConverter.getInstance();
        return converter.getUnconvertableObjects(database);
    }
    
    
    /**
     * Returns the server property integer value, or the provided default value
     * if the server properties could not be read.
     * 
     * @param name The name of the server property to query.
     * @param defaultValue The default value to use if the property is not found.
     */
    private static int getServerPropertyInt(String name, int defaultValue) {
        try {
            return ServerProperties.getInstance().getIntProperty(name, defaultValue);
        }
        catch(CcmFileException ignored) {
            return defaultValue;
        }
    }
    

    
    /**
     * A simple view object to encapsulate conversion progress information.
     */
    public static final class ConversionProgress {
        
        /**
         * Creates a new immutable conversion progress entry.
         * 
         * @param database       The name of the database.
         * @param totalFiles     The total number of files to convert for the database.
         * @param remainingFiles The number of remaining files to convert in the database.
         * @param runStatus      The run status.
         * @param hasErrors      {@code true} if errors found.
         * @param locale         The best matching locale to display the report
         */
        public ConversionProgress(String database,
                                  long totalFiles,
                                  long remainingFiles,
                                  ConverterStatus runStatus,
                                  boolean hasErrors,
                                  Locale locale)
        {
            this.database        = database;
            this.totalFiles      = totalFiles;
            // A total of -1 means the count is not known yet, so converted is 0. Otherwise, for
            // example, a total of 200 with 50 remaining gives 150 converted.
            this.convertedFiles  = (totalFiles == -1) ? 0 : totalFiles - remainingFiles;
            this.runStatus       = runStatus;
            this.hasErrors       = hasErrors;
            this.locale          = locale;
        }
        
        
        /** Returns the database name. */
        public String getDatabase() {
            return database;
        }
        
        /** Returns the percentage of files converted. */
        @SuppressWarnings("synthetic-access")
        public int getPercentComplete() {
            // A zero total reports 100 and avoids a division by zero. Division truncates: 1 of 3
            // gives 33. A total of -1 yields 0, because converted is 0.
            if (totalFiles == 0) return 100;
            return (int)(100 * convertedFiles / totalFiles);
        }
        
        /**
         * Returns the number of files to convert and the number converted in a
         * localized message.
         */
        @SuppressWarnings("synthetic-access")
        public String getProgressText() {
            // With no known total, STOPPED reads as not started and any other status reads as
            // initializing.
            if (totalFiles == -1) {
                String resourceKey = runStatus == ConverterStatus.STOPPED ? "CONVERSION_UNSTARTED" : "CONVERSION_INITIALIZING";
                return getResourceString(resourceKey, locale);
            }

            return getResourceString("CONVERSION_PROGRESS", locale, totalFiles, convertedFiles);
        }
        
        /** Returns a localized description of the conversion status. */
        @SuppressWarnings("synthetic-access")
        public String getStatusText() {
            // The error text takes precedence over the run status text.
            return hasErrors() ? getResourceString("CONVERSION_ERROR", locale) :
                                 runStatus.localizedText(locale);
        }
        
        /** Returns the operation key. */
        @SuppressWarnings("synthetic-access")
        public String getOperationKey() {
            return runStatus.getOperationKey();
        }
        
        
        /**
         * Returns {@code true} if the user may perform an action with this
         * entry's operation button. You may only perform an action when the
         * database is not in a stopping state.
         */
        @SuppressWarnings("synthetic-access")
        public boolean isOperationEnabled() {
            // Only STOPPING disables the button, so a stop cannot be followed by another action
            // until it finishes.
            return runStatus != ConverterStatus.STOPPING;
        }
        
        
        /**
         * Returns {@code true} if error(s) have been encountered converting this
         * database.
         */
        public boolean hasErrors() {
            return hasErrors;
        }
        
        
        
        private final String                database;
        private final long                  totalFiles,
                                            convertedFiles;
        private final ConverterStatus       runStatus;
        private final boolean               hasErrors;
        private final Locale                locale;
        
        
    }
    
}
