package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Version("%full_filespec: SVMProgressUpdater.java,3:java:J#1 %")
public class SVMProgressUpdater {

	/**
	 * Progress state for one CVM. lastReported starts at startProgress.
	 */
	private static class Progress {
		private final int startProgress;
		private final int endProgress;
		private final int increment;
		private final ServerRequest requester;
		private int lastReported;
		
		Progress(int startProgress, int endProgress, int increment, ServerRequest requester) {
			this.startProgress = startProgress;
			this.endProgress = endProgress;
			this.increment = increment;
			this.requester = requester;
			lastReported = startProgress;
		}
		
		private void updateProgress(String message) {
			if( startProgress < endProgress ) {
				// Each report advances by increment and is capped at endProgress.
				lastReported += increment;
				if( lastReported > endProgress ) {
					lastReported = endProgress;
				}
				DatabaseAPIImpl.getDatabaseAPI().addProgress( message, lastReported, requester );
			}
		}
	}
	
	/**
	 * Keyed by CVM identifier. A new requester for the same identifier replaces the old one.
	 */
	private static Map<String,Progress> progressMap = new ConcurrentHashMap<String,Progress>();

	/**
	 * Set the progress requester.
	 * @param cvmID the CVM identifier
	 * @param startProgress the progress value to start from
	 * @param endProgress the progress value to end at
	 * @param count the number of commands
	 * @param request the request to report progress to
	 * @return the number of finished commands between progress updates
	 */
	public static float setProgressRequester(String cvmID, int startProgress, int endProgress, int count, ServerRequest request) {
		// Example with start 10 and end 50: 25 commands give divisor 2.5 and increment 4, so 10
		// steps reach 50. 3 commands give divisor 1 and increment 13, reaching 49. 0 commands
		// count as 1.
		int increment = endProgress;
		int commands = count;
		float commandsDivisor = 0;
		if( startProgress < endProgress ) {
			if( commands < 10 ) {
				if( commands == 0) {
					commands = 1;
				}
				commandsDivisor = 1f;
				increment = (endProgress - startProgress) / commands;
			} else {
				commandsDivisor = count / 10f;
				increment = (endProgress - startProgress) / 10;
			}
		}
		Progress progress = new Progress(startProgress, endProgress, increment, request );
		progressMap .put(cvmID, progress);
		
		// Returns 0 when start is not below end, which turns off counting in SVMCommandArray.
		return commandsDivisor;
	}
	/**
	 * Remove the progress requester
	 * @param cvmID the CVM identifier
	 */
	public static void removeProgressRequester(String cvmID) {
		progressMap.remove(cvmID);
	}

	
	public static void updateProgress(String cvmID, String message) {
		Progress progress = progressMap.get(cvmID);
		if( progress != null ) {
			progress.updateProgress(message);
		}
	}
}
