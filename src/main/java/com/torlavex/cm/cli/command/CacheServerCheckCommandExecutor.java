/*
 * Compares, for an admin session only, the checksums the cache server holds for cached objects
 * with those the main server reports, and prints the mismatches and failures. executeCommand picks
 * the objects and walks them in batches of the limit size, calling process on each batch. process
 * asks the cache server and then the main server for checksums and appends to the two result
 * lists. executeCommand resets those lists at the start of each run and reads them only after
 * every batch has finished.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheHelper;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CLI Command executor that compares checksums of objects cached on the
 * cache server with those on the main server.
 */
@Version("%full_filespec: CacheServerCheckCommandExecutor.java,4:java:J#1 %")
class CacheServerCheckCommandExecutor implements CommandExecutor {

	/**
	 * Batch size used when the user gives no limit; getLimit lowers it to the object count, so 30
	 * objects give one batch of 30.
	 */
	private static final int LIMIT_DEFAULT_VALUE 	= 100;
	private static final String LIMIT_VALUE_ID 		= "cache_server_limit_value";
	private static final String ADMIN_ROLE_NAME 	= "ccm_admin";

	/**
	 * Paths whose two checksums differ; filled by process across all batches and read once for the
	 * summary.
	 */
	private List<String> inconsistentObjects;
	/**
	 * Paths for which either server returned no checksum.
	 */
	private List<String> failedObjects;
	
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		ClientSessionContext session = command.getClientSessionContext();
		// The role check comes before any server call, so a non-admin user fails without the cache
		// server being contacted.
		if (!session.getRole().equals(ADMIN_ROLE_NAME)) {
			throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.NON_ADMIN_USER));
		}
		// New lists for each run keep results from an earlier execution of this executor out of
		// the summary.
		this.inconsistentObjects = new ArrayList<String> ();
		this.failedObjects = new ArrayList<String> ();
		try {
			List<String> objects = getCachedObjectsToCheck(command);
			int total = objects.size();
			command.getClientOut().println(
					PreferencesManager.getProperty("ccm.cli.cache_server.check.start.message",
							Integer.valueOf(total)));
			
			int limit = getLimit(command, total);
			// to is an exclusive end index. With 120 objects and limit 50 the batches are [0,50),
			// [50,100) and [100,120), the last end clamped below. With no objects the limit is 0
			// and the loop never runs.
			int from = 0, to = limit, remaining = total, batchNo = 0;
			
			while (from < total) {
				command.checkInterrupted();
				
				List<String> checkingObjects = new ArrayList<String> ();
				// The batch is copied out of the subList view before it is handed to process.
				checkingObjects.addAll(objects.subList(from, to));
				int batchObjectCount = checkingObjects.size();
				
				// The same progress message is printed before and after the batch, told apart by
				// its first argument: 0 here, 1 after process.
				command.getClientOut().println(
						PreferencesManager.getProperty("ccm.cli.cache_server.check.progress.message",
								Integer.valueOf(0), Integer.valueOf(batchObjectCount), Integer.valueOf(batchNo), Integer.valueOf(remaining)));
				
				process(command, checkingObjects);
				
				command.getClientOut().println(
						PreferencesManager.getProperty("ccm.cli.cache_server.check.progress.message",
								Integer.valueOf(1), Integer.valueOf(batchObjectCount), Integer.valueOf(batchNo), Integer.valueOf(remaining)));
				
				// batchNo is not a counter: it is 0 for the first batch and 1 for every later one.
				batchNo = 1;
				remaining = remaining - batchObjectCount;
				from = to;
				to = to + limit;
				if (to > total) {
					to = total;
				}
			}
			
			/* Print Summary */
			String failedStr = "";
			// Each path goes on its own tab-indented line; an empty list adds an empty string to
			// the summary.
			for (int i = 0; i < failedObjects.size(); i++) {
				failedStr += "\n\t" + failedObjects.get(i);
			}
			
			String inconsisteinStr = "";
			for (int i = 0; i < inconsistentObjects.size(); i++) {
				inconsisteinStr += "\n\t" + inconsistentObjects.get(i);
			}
			command.getClientOut().println(
					PreferencesManager.getProperty("ccm.cli.cache_server.check.summary",
							Integer.valueOf(total), Integer.valueOf(failedObjects.size()), failedStr, Integer.valueOf(inconsistentObjects.size()), inconsisteinStr)); 
		} catch (CcmException e) {
			// Errors are reported on the command rather than rethrown; the summary is skipped in
			// that case.
			command.reportError(e);
		} catch (IOException e) {
			command.reportError(CliError.ERROR_GENERAL, e.getMessage());
		}
	}
		
	/**
	 * Process to compare checksums of objects and logging result.
	 * Detail information are printed if verbose option is set.
	 * @param command
	 * @param objects
	 * @throws CcmException
	 * @throws IOException
	 * @throws FailedCommandException 
	 */
	private void process(ParsedCommand command, List<String> objects) throws CcmException, IOException, FailedCommandException  {
		printVerboseMessage(command, PreferencesManager.getProperty("ccm.cli.cache_server.check.checksum.message", Integer.valueOf(0)));
		// A null map fails the whole command as cache server unavailable, not just this batch.
		Map<String, Long> cacheServerChecksums = ClientCacheHelper.getChecksum(objects);
		
		if (cacheServerChecksums == null) {
			throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.CACHE_SERVER_NOT_AVAILABLE));
		}
		// Only the keys the cache server returned are checked further; a requested path missing
		// from that map is counted neither as failed nor as inconsistent.
		List<String> incompleteCachedObjects = new ArrayList<String> (cacheServerChecksums.keySet());
		
		command.checkInterrupted();
		printVerboseMessage(command, PreferencesManager.getProperty("ccm.cli.cache_server.check.checksum.message", Integer.valueOf(1)));
		// The main server is asked only about the paths the cache server answered for.
		Map<String, Long> mainServerChecksums = getChecksumFromMainServer(command.getClientSessionContext(), incompleteCachedObjects);
		
		command.checkInterrupted();
		printVerboseMessage(command, PreferencesManager.getProperty("ccm.cli.cache_server.check.compare.results.message"));
		for (String objectPath: incompleteCachedObjects) {
			Long cacheServerChecksum = cacheServerChecksums.get(objectPath);			
			// A key with a null value counts as failed. The message gets argument 0 here and 1 for
			// the main-server case below.
			if (cacheServerChecksum == null) {
				this.failedObjects.add(objectPath);
				command.getClientOut().println(
						PreferencesManager.getProperty("ccm.cli.cache_server.check.failed.message", objectPath, Integer.valueOf(0)));
				continue;
			}
			Long mainServerChecksum = mainServerChecksums.get(objectPath);
			if (mainServerChecksum == null) {
				this.failedObjects.add(objectPath);
				command.getClientOut().println(
						PreferencesManager.getProperty("ccm.cli.cache_server.check.failed.message", objectPath, Integer.valueOf(1)));
				continue;				
			}
					
			// compareTo compares the boxed Long values numerically rather than by reference; equal
			// checksums print nothing.
			if (cacheServerChecksum.compareTo(mainServerChecksum) != 0) {
				this.inconsistentObjects.add(objectPath);
				command.getClientOut().println(
						PreferencesManager.getProperty("ccm.cli.cache_server.check.object.inconsistent.message", objectPath));
			}			
		}
	}	
	
	/**
	 * Gets the list of all objects specified by command.
	 * @param command
	 * @return list of object to check
	 * @throws ServerCommunicationException
	 * @throws IOException
	 * @throws FailedCommandException
	 */
	private List<String> getCachedObjectsToCheck(ParsedCommand command) throws ServerCommunicationException, IOException, FailedCommandException {
		List<Integer> objectIds = (List<Integer>) command.getValidatedValues("value");
		List<String> allCachedObjects = getAllCachedObjects(command.getClientSessionContext());
		
		if (allCachedObjects == null) {
			throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.CACHE_SERVER_NOT_AVAILABLE));
		}
		
		// No ids specified
		if (objectIds == null || objectIds.isEmpty()) {
			return allCachedObjects;
		}
		
		// Get list of cached objects that specified by Id Lists
		List<String> objectPaths = new ArrayList<String> ();
		for (String objectPath: allCachedObjects) {
			// The last path component is parsed as the object id; a path ending in 42 yields 42,
			// which is boxed and matched against the requested ids with equals.
			int objectId = Integer.parseInt(new File(objectPath).getName());
			if (objectIds.contains(objectId)) {
				objectPaths.add(objectPath);
			}
		}
		return objectPaths;
	}
	
	/**
	 * Gets limit size. If it is not specified by end-user, set is to default value.
	 * The limit never exceeds the number of objects.
	 * @param command
	 * @param objectCount
	 * @return the batch size
	 */
	private int getLimit(ParsedCommand command, int objectCount) {
		int limit = LIMIT_DEFAULT_VALUE;
		
		if (command.isValueSpecified(LIMIT_VALUE_ID)) {
			limit = Integer.parseInt(command.getValidatedValueAsString(LIMIT_VALUE_ID));
		}	
		
		// Clamping keeps the first subList end within the list, since subList throws when its end
		// index exceeds the size: limit 100 with 30 objects gives 30.
		if (objectCount < limit) {
			limit = objectCount;
		}
		
		return limit;
	}
	
	private List<String> getAllCachedObjects(ClientSessionContext session) throws ServerCommunicationException, IOException {
		String dbId = CliUtils.getCmRoot().databaseUtils().getDatabaseIdentifier(session);
		return ClientCacheHelper.getAllCachedObjects(dbId);
	} 
	
	private Map<String, Long> getChecksumFromMainServer(ClientSessionContext session, List<String> fileList) throws CcmException {						
		return CliUtils.getCmRoot().databaseUtils().getChecksum(session, fileList);
	}

	private void printVerboseMessage(ParsedCommand command, String msg) {
		if (command.isOptionSpecified("verbose")) {
			command.getClientOut().println(msg);
		}
	}	
}
