package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

/**
 * This class is used to keep definitions of environment variables used by the CLI.
 * This class should never be subclassed! Use the "final" keyword to prevent subclassing.
 * This class should never be instantiated!
 */
@Version("%full_filespec: CliEnvironmentVariables.java,2:java:UJ#1 %")
public final class CliEnvironmentVariables
{
       /**
	 * Environment variable used to allow RFC mode.
	 */
	public static final String ALLOW_RFC_MODE = "CCM_CLI_ALLOW_RFC_MODE";

    /**
     * Environment variable that can be used to specify the directory of the XML command definition files.
     */
    public final static String XML_DIR = "CCM_CLI_XML_DIR";

    /**
     * Environment variable used to control the use of default privileges.
     */
    public final static String USE_DEFAULT_PRIVILEGES = "CCM_CLI_USE_DEFAULT_PRIVILEGES";
    /**
     * Constructor that should not be used since it will never be invoked.
     */
    private CliEnvironmentVariables()
	{
		// Never invoked
	}
}
