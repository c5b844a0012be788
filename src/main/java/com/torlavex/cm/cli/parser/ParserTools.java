/*
 * Builds a CliParser from the XML definition files in one directory and prints the usage summaries
 * of the commands it knows. common.xml is parsed first, then every other entry of the directory.
 * main runs both steps once for a fixed directory and platform.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.Platform;

import java.io.File;
import java.util.List;

public @Version("%full_filespec: ParserTools.java,1:java:J#1 %") final class ParserTools
{
	private ParserTools()
	{
	}
	
	public static CliParser getParser(String commonDirectory, boolean isVerbose) throws CliParser.CliDefinitionParseException
	{
		CliParser cliParser = new CliParser();
		// Resolved against commonDirectory, so a relative directory depends on the process working
		// directory.
		File commonXmlFile = new File(commonDirectory, "common.xml");
		if (isVerbose)
			System.out.println("Parsing " + commonXmlFile.getAbsolutePath());
		// common.xml is parsed before any other file; the loop below skips it by File equality so
		// it is not parsed twice.
		cliParser.parseDefinitions(commonXmlFile);
		// Every other entry is parsed in the order listFiles returns, which that method does not
		// specify.
		for (File xmlFile : new File(commonDirectory).listFiles())
		{
			if (!xmlFile.equals(commonXmlFile))
			{
				if (isVerbose)
					System.out.println("Parsing " + xmlFile.getAbsolutePath());
				cliParser.parseDefinitions(xmlFile);
			}
		}
		return cliParser;
	}
	
	public static void printCommandUsage(CliParser cliParser, Platform platform)
	{
		// Commands come from the parser already sorted, so the printed order is stable across
		// runs.
		List<CommandDefinition> cmdDefList = cliParser.getSortedCommands();
		System.out.println("Command usage summaries:");
		for (CommandDefinition commandDefinition : cmdDefList)
		{
			List<UsageNode> usageSummary = commandDefinition.getUsageSummary(platform);
			// A command with an empty summary prints nothing, not even a separator line.
			if (!usageSummary.isEmpty())
			{
				System.out.println("\n-----------------------------------------------------------");
				for (UsageNode usageNode : usageSummary)
					System.out.print(usageNode.toString());
			}
		}
	}
	
	public static void main(String argv[])
	{
		try
		{
			CliParser cliParser = getParser("xml/mode6.5", false);
			printCommandUsage(cliParser, Platform.Solaris);
		}
		catch (CliParser.CliDefinitionParseException e)
		{
			e.printStackTrace();
		}
	}
}
