package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Preference key names used by the cache server
 */
@Version("%full_filespec: CcmCacheServerPreferenceKeys.java,J#5:java:BJ#1 %")
public final class CcmCacheServerPreferenceKeys
{

	/**
	 * The cache expiry time interval
	 */
	public static final String CACHE_EXPIRY_DAYS = "ccm.cache.expiry.days";

	/**
	 * The cache size limit
	 */
	public static final String CACHE_SIZE_LIMIT = "ccm.cache.size.limit";

	/**
	 * The cache size limit report
	 */
	public static final String CACHE_SIZE_LIMIT_REPORT = "ccm.cache.size.limit.report";

	/**
	 * The Timer for the Thread which monitors the Cache Size
	 */
	public static final String CACHE_SIZE_MONITOR_TIMER = "ccm.cache.size.monitor.timer";

	/**
	 * The cache repository path
	 */
	public static final String CACHE_REPOSITORY_PATH = "ccm.cache.repository.path";

	/**
	 * The local.ccm.home
	 */
	static final String LOCAL_CCM_HOME_KEY = "local.ccm.home";

	/**
	 * The timeout to acquire the read lock (Readable files) of source files
	 */
	public static final String CACHE_FILE_READ_TIMEOUT = "ccm.cache.file.read.timeout";

	private CcmCacheServerPreferenceKeys()
	{
	}
}
