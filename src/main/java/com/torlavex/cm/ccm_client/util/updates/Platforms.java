package com.torlavex.cm.ccm_client.util.updates;

import com.torlavex.cm.annotations.Version;

/**
 * Static class to handle platform information for the update system.
 *
 */
@Version("%full_filespec: Platforms.java,4:java:J#1 %")
public final class Platforms
{

	/*
	 * Platform constants
	 */
	public static final int PLATFORM_ANY = 0;
	/**
	 * Distinct powers of two. An unrecognized OS maps to PLATFORM_ANY (0).
	 */
	public static final int PLATFORM_WINDOWS = 1;
	public static final int PLATFORM_SOLARIS = 2;
	public static final int PLATFORM_HPUX = 4;
	public static final int PLATFORM_LINUX = 8;
	public static final int PLATFORM_AIX = 16;

	/**
	 * This must stay declared before currentSuffix, because static initializers run in textual
	 * order and initCurrentSuffix reads this field. Read too early, it is 0, which equals
	 * PLATFORM_ANY and yields the empty suffix.
	 */
	private static final int currentPlatform = initCurrentPlatform();

	private static final String SUFFIX_UNKNOWN = "";
	private static final String SUFFIX_WINDOWS = "_win";
	private static final String SUFFIX_SOLARIS = "_sol";
	private static final String SUFFIX_HPUX = "_hpux";
	private static final String SUFFIX_LINUX = "_linux";
	private static final String SUFFIX_AIX = "_aix";

	private static final String currentSuffix = initCurrentSuffix();

	private Platforms()
	{
		// Ensure no one makes an instance of this class
		throw new RuntimeException("Do not create instances of Platforms");
	}

	/**
	 * Get the ID of the current platform.
	 *
	 * @return The ID of the current platform.
	 */
	public static int getCurrentPlatform()
	{
		return currentPlatform;
	}

	/**
	 * Get the suffix of the current platform
	 *
	 * @return The suffix of the current platform
	 */
	public static String getPlatformSuffix()
	{
		return currentSuffix;
	}

	// Determine the platform id
	private static int initCurrentPlatform()
	{
		// The first match wins, in the order checked here. Any other os.name, for example "Mac OS
		// X", yields PLATFORM_ANY.
		String osName = System.getProperty("os.name");

		if (osName.indexOf("Windows") != -1)
		{
			return PLATFORM_WINDOWS;
		}

		if (osName.indexOf("SunOS") != -1)
		{
			return PLATFORM_SOLARIS;
		}

		if (osName.indexOf("HP-UX") != -1)
		{
			return PLATFORM_HPUX;
		}

		if (osName.indexOf("Linux") != -1)
		{
			return PLATFORM_LINUX;
		}

		if (osName.indexOf("AIX") != -1)
		{
			return PLATFORM_AIX;
		}

		return PLATFORM_ANY;
	}

	// Determine which suffix to use
	private static String initCurrentSuffix()
	{

		switch (currentPlatform)
		{
			case PLATFORM_WINDOWS:
				return SUFFIX_WINDOWS;

			case PLATFORM_SOLARIS:
				return SUFFIX_SOLARIS;

			case PLATFORM_HPUX:
				return SUFFIX_HPUX;

			case PLATFORM_LINUX:
				return SUFFIX_LINUX;

			case PLATFORM_AIX:
				return SUFFIX_AIX;

			case PLATFORM_ANY:
				return SUFFIX_UNKNOWN;

			default:
				throw new RuntimeException("initCurrentPlatform must be called before initCurrentSuffix");
		}

	}

}
