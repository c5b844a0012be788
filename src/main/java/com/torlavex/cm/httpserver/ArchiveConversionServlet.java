/*
 * Serves the archive conversion status page. Each request first carries out any start, stop or
 * remove action named in its parameters. It then copies error details and the page number from the
 * raw query string into request attributes. Finally it builds one ConversionProgress row per local
 * database and forwards to the JSP. Per-database state comes from the shared ArchiveConverter
 * singleton, and ConverterStatus pairs each run state with a label key and the same action names
 * that performRequestedActions looks for.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.asyncarchiver.ArchiveConverter;
import com.torlavex.cm.asyncarchiver.ArchiverProcess;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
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

@Version("%full_filespec: ArchiveConversionServlet.java,17:java:J#1 %")
public class ArchiveConversionServlet extends AuthenticatedServlet {
	/**
	 * The view every successful request forwards to; the names below are the request attributes
	 * set for it.
	 */
	public static final String ARCHIVE_CONVERSION_PATH = "jsp/archive_conversion.jsp";
	public static final String PROGRESS_ATTRIBUTE = "progress";
	public static final String ERROR_DATABASE = "error_database";
	public static final String UNCONVERTABLE_OBJECTS = "unconvertable_objects";
	public static final String PAGE_ATTRIBUTE = "page";
	public static final String DEBUG_ATTRIBUTE = "debug";
	
	private static final String DATABASE_PARAM = "database";
	
	/**
	 * Keys read from the raw query string by getQueries, not from servlet parameters.
	 */
	private static final String PAGE_QUERY = "page";
	private static final String ERROR_QUERY = "error";

	/** The maximum number of unconverted objects to display */
	private static final String CONVERTER_MAX_UNCONVERTED_DISPLAY = "archive.converter.unconverted.display.max";
	/**
	 * Used when the property is absent or the server properties cannot be read.
	 */
	private static final int DEFAULT_MAX_UNCONVERTED_DISPLAY = 100;
	
	@Override protected void doRequest(HttpServletRequest request, 
			HttpServletResponse response) throws ServletException, IOException {

		// Actions run before progress is gathered so the rendered rows already reflect a start,
		// stop or removal.
		performRequestedActions(request);
		checkErrorQuery(request);
		
		try {
			request.setAttribute(DEBUG_ATTRIBUTE, isDebugOn());
			// If listing databases throws CcmIOException, the forward is skipped and only
			// error_msg is set; exceptions from the forward itself propagate.
			request.setAttribute(PROGRESS_ATTRIBUTE, getConversionProgress(request.getLocale()));
			request.getRequestDispatcher(ARCHIVE_CONVERSION_PATH).forward(request, response);
		} catch (CcmIOException e) {
			getLog().log(Level.SEVERE, "Request failure", e);
			request.setAttribute("error_msg", 
					getResourceString("REQUEST_FAILED", request.getLocale(), e.getMessage()));
		}
	}

	private void checkErrorQuery(HttpServletRequest request) {
		// Error information is encoded in a URL like:
		// jsp/archive_conversion.jsp?error=dbname&page=X
		// ... where X is the page number for the page of results to 
		// display
		
		Map<String,String> queries = getQueries(request);
		// Values are taken exactly as they appear in the query string, without URL decoding.
		String errorDatabase = queries.get(ERROR_QUERY);
		if (errorDatabase != null) {
			request.setAttribute(ERROR_DATABASE, errorDatabase);
			request.setAttribute(UNCONVERTABLE_OBJECTS, getUnconvertableObjects(errorDatabase));
		}
		// 1 is passed as the fallback page number.
		request.setAttribute(PAGE_ATTRIBUTE, 
				JavaUtils.exceptionSafeParseInt(queries.get(PAGE_QUERY), 1));
		
	}

	private boolean isDebugOn() {
		// Reads a JVM system property, defaulting to the string "false".
		return JavaUtils.asBoolean(System.getProperty("com.torlavex.cm.httpserver.ArchiveConversionServlet.debug", 
				Boolean.FALSE.toString()));
	}

	private void performRequestedActions(HttpServletRequest request) {
		// At most one of the three per-database actions runs per request, in this order of
		// precedence; the archiver start/stop below is checked separately and can run in the same
		// request.
		if (request.getParameter("START_CONVERSION") != null) 
		{
			String database = request.getParameter(DATABASE_PARAM);
			// The database parameter is passed on as given, including null when it is missing.
			ArchiverProcess.get().startConverter(database);
		} 
		else if (request.getParameter("STOP_CONVERSION") != null) 
		{
			String database = request.getParameter(DATABASE_PARAM);
            ArchiverProcess.get().stopConverter(database);

		} 
		else if (request.getParameter("REMOVE_DISPLAY") != null) 
		{
			String database = request.getParameter(DATABASE_PARAM);
			ArchiveConverter.getInstance().removeConversionData(database);
		}
		
		try
		{
			if(request.getParameter("startAsyncArchiver") != null)
			{
				// An InterruptedException from restart or stop is dropped and the page is still
				// rendered.
				ArchiverProcess.get().restart();
			}
			else if(request.getParameter("stopAsyncArchiver") != null)
			{
				ArchiverProcess.get().stop();
			}
		}
		catch (InterruptedException e)
		{
			// ignored
		}
	}

	
	private Collection<ConversionProgress> getConversionProgress(Locale locale) 
			throws CcmIOException {

		ArchiveConverter converter = ArchiveConverter.getInstance();
		
		// The set from getDatabasesForLocalServer has no order, so it is copied and sorted to give
		// a stable row order; DatabaseInfo's natural ordering decides it.
		List<DatabaseInfo> databases = Factories.arrayList(getDatabasesForLocalServer());
		Collections.sort(databases);
		
		Collection<ConversionProgress> progress = 
			Factories.arrayList(databases.size());
		for (DatabaseInfo database : databases) 
		{
			// Running takes precedence over stopping, and a completed status overrides both.
			ConverterStatus runStatus = ConverterStatus.STOPPED;
			if(converter.isActive(database.getDatabase()))
				runStatus = ConverterStatus.RUNNING;
			else
				if(converter.isStopping(database.getDatabase()))
					runStatus = ConverterStatus.STOPPING;

			ArchiveConverter.Status status = converter.getConversionStatus(database.getDatabase());
			if(status.isCompleted())
				runStatus = ConverterStatus.COMPLETED;
			// A stopped database gets a row only if it still needs conversion, so fully converted
			// idle databases are hidden.
			if(runStatus != ConverterStatus.STOPPED || ArchiveConverter.databaseRequiresConversion(database.getDatabase()))
				progress.add(new ConversionProgress(database.getDatabase(), status.getTotalObjectsToConvert(), 
						status.getRemainingObjects(), runStatus, status.hasError(), locale));
		}
		return progress;
	}
	
	public static void startConverter(String database) {
		ArchiveConverter converter = ArchiveConverter.getInstance();
		converter.convertDatabase(database);
	}
	
	public static void stopConverter(String database) {
		ArchiveConverter converter = ArchiveConverter.getInstance();
		try {
			// A zero timeout asks for shutdown without waiting for it; interruption is ignored.
			converter.shutdownConverter(database, 0, TimeUnit.MILLISECONDS);
		} catch (InterruptedException ioe) {
			// no op
		}
	}
	
	public static int getMaxUnconvertedDisplay() {
		return getServerPropertyInt(CONVERTER_MAX_UNCONVERTED_DISPLAY, 
				DEFAULT_MAX_UNCONVERTED_DISPLAY);
	}
	
	/**
	 * Splits on "&" and then "=", so "error=db1&page=3" gives {error=db1, page=3}; a clause such
	 * as "flag" or "a=b=c" is dropped, and a repeated key keeps its last value.
	 */
	private static Map<String, String> getQueries(HttpServletRequest request) {
		Map<String, String> queries = Factories.hashMap();
		String query = request.getQueryString();
		if (query != null) {
			for (String clause : query.split("&")) {
				String[] pair = clause.split("=");
				if (pair.length == 2) {
					queries.put(pair[0], pair[1]);
				}
			}
		}
		return queries;
	}

	private static Collection<String> getUnconvertableObjects(String database) {
		ArchiveConverter converter = ArchiveConverter.getInstance();
		return converter.getUnconvertableObjects(database);
	}

	private static Collection<DatabaseInfo> getDatabasesForLocalServer() throws CcmIOException {
		Collection<DatabaseInfo> databases = Factories.hashSet();
		for (DatabaseInfo database : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases()) {
			// Keeps only active databases whose server is this host.
			if (DatabaseManager.isLocalServer(database.getServer())) {
				databases.add(database);
			}
		}
		return databases;
	}

	/**
	 * Asks the server properties for the given property name.  If no
	 * property is set, then the default value parameter is returned.
	 */
	private static int getServerPropertyInt(String propertyName, int defaultValue) {
		try {
			return ServerProperties.getInstance()
					.getIntProperty(propertyName, defaultValue);
		} catch (CcmFileException e) {
			return defaultValue;
		}
	}

	/**
	 * A simple class for the jsp that displays conversion progress
	 */
	public static final class ConversionProgress {
		private final String database;
		private final long totalFiles;
		private final long convertedFiles;
		private final ConverterStatus runStatus;
		private final boolean hasErrors;
		private final Locale locale;
		
		public ConversionProgress(String database, long totalFiles, long remainingFiles,
				ConverterStatus runStatus, boolean hasErrors, Locale locale) {
			
			this.database = database;
			this.totalFiles = totalFiles;
			// totalFiles of -1 means the object count is not yet known, so nothing is counted as
			// converted; e.g. 200 total with 50 remaining gives 150 converted.
			this.convertedFiles = (totalFiles == -1) ? 0 : totalFiles - remainingFiles;
			this.runStatus = runStatus;
			this.hasErrors = hasErrors;
			this.locale = locale;
		}
		
		public String getDatabase() {
			return database;
		}
		
		public int getPercentComplete() {
			// An empty database shows as done; otherwise e.g. 150 of 200 gives 75, and the -1 case
			// gives 0 because convertedFiles is 0.
			if (totalFiles == 0) {
				return 100;
			}
			return (int) (100 * convertedFiles / totalFiles);
		}

		public String getProgressText() {
			// With an unknown total, a stopped converter reads as not started and any other state
			// as initializing.
			if (totalFiles == -1) {
				return getResourceString(runStatus == ConverterStatus.STOPPED ? 
						"CONVERSION_UNSTARTED" : "CONVERSION_INITIALIZING", locale);
			}
			return getResourceString("CONVERSION_PROGRESS", locale, totalFiles, convertedFiles);
		}
		
		public String getStatusText() {
			// An error replaces the run-state label.
			if (hasErrors()) {
				return getResourceString("CONVERSION_ERROR", locale);
			}
			return runStatus.localizedText(locale);
		}
		
		public String getOperationKey() {
			return runStatus.getOperationKey();
		}
		
		public boolean isOperationEnabled() {
			// The action button is disabled only while a stop is in progress.
			return (runStatus == ConverterStatus.STOPPING) ? false : true;
		}
		
		public boolean hasErrors() {
			return hasErrors;
		}
		
	}
	
	/**
	 * Each state carries the resource key of its label and the action name offered next; STOPPING
	 * offers START_CONVERSION but the action is disabled.
	 */
	enum ConverterStatus {
		STOPPED("CONVERSION_STOPPED", "START_CONVERSION"),
		STOPPING("CONVERSION_STOPPING", "START_CONVERSION"),
		RUNNING("CONVERSION_RUNNING", "STOP_CONVERSION"),
		COMPLETED("CONVERSION_COMPLETED", "REMOVE_DISPLAY");
		
		private final String resourceKey;
		private final String operationKey;
		
		private ConverterStatus(String resourceKey, String operationKey) {
			this.resourceKey = resourceKey;
			this.operationKey = operationKey;
		}
		
		public String localizedText(Locale locale) {
			return getResourceString(resourceKey, locale);
		}
		
		public String getOperationKey() {
			return operationKey;
		}
		
	}

	
}
