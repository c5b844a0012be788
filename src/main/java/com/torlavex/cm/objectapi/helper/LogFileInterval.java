package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * Predefined logs time interval enumeration. With this enumeration
 * logs can be retrieved using specific time intervals.
 *
 */
@Version("%full_filespec: LogFileInterval.java,4:java:J#1 %")
public enum LogFileInterval {

	/**
	 * Represents a time interval of the last 12 hours.
	 */
	INTERVAL_12_HOURS(3600 * 12 * 1000L),

	/**
	 * Represents a time interval of the last 24 hours.
	 */
	INTERVAL_24_HOURS(3600 * 24 * 1000L),

	/**
	 * Represents a time interval of all available logs.
	 */
	INTERVAL_ALL(0L);
	
	/**
	 * Length in milliseconds, e.g. 3600 * 12 * 1000 = 43,200,000 for 12 hours. The 0 of
	 * INTERVAL_ALL means all logs, not an empty interval.
	 */
	private long time;

	private LogFileInterval(long time) {
		this.time= time;
	}
	
	/**
	 * Gets the time interval of this interval object in ms. 
	 * 
	 * @return the time interval of this interval object in ms
	 */
	public long getTimeInterval() {
		return this.time;
	}

}
