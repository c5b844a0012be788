/*
 * A CliException that carries only a message and adds no state or behaviour of its own.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliException;

@Version("%full_filespec: ShowUsageException.java,J#7:java:UJ#1 %")
public class ShowUsageException extends CliException
{
	public ShowUsageException(String message)
	{
		super(message);
	}
}
