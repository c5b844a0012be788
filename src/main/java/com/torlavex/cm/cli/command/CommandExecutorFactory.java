package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CommandExecutorFactory.java,J#9:java:UJ#1 %")
public final class CommandExecutorFactory
{
	private CommandExecutorFactory()
	{
	}

	/**
	  * Returns a CommandExecutor for a specified identifier.
	  * For instance, "Create" results in a com.torlavex.cm.cli.command.CreateCommandExecutor.
	  * It is not required that an identifier have a CommandExecutor.  If no executor exists,
	  * null is returned.
	  *
	  * @param aIdentifier The identifier for which a CommandExecutor should be returned.
	  * @return A CommandExecutor for a specified identifier.
	  */
	public static CommandExecutor getCommandExecutorForIdentifier(String aIdentifier)
	{
		// The identifier is joined unchanged, so its case must match the class name: "Create"
		// loads CreateCommandExecutor in this package.
		String lClassName = "com.torlavex.cm.cli.command" + "." + aIdentifier + "CommandExecutor";
		try
		{
			// This needs an accessible no-argument constructor; every failure below is printed and
			// ends in null.
			Object lTest = Class.forName(lClassName).newInstance();
			// A class found under the name that does not implement CommandExecutor also yields
			// null.
			if (lTest instanceof CommandExecutor)
				return (CommandExecutor) lTest;
			else
				System.err.println("Class " + lTest.getClass().getName() + " is not a CommandExecutor");
		}
		catch (ClassNotFoundException e)
		{
			// This is not a problem, it implies there is no class for the command
			e.printStackTrace();
		}
		catch (NoClassDefFoundError aNoClassDefFoundError)
		{
			aNoClassDefFoundError.printStackTrace();
		}
		catch (Exception e)
		{
			/*
			 * This is a problem, it implies that a class exists, but couldn't be
			 * instantiated.  This could be the result of many problems:
			 * - No accessible default constructor
			 * - etc.
			 */
			System.err.println("Exception occured creating instance of " + lClassName);
			e.printStackTrace();
		}
		return null;
	}
}
