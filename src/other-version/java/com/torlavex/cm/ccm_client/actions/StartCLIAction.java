/*
 * Opens a command-line session for the current context. On a pool thread it runs `ccm start` with
 * the context's database and engine host and reads back the session address from its standard
 * output, first answering the password prompt when the client is not trusted. It then opens a
 * terminal whose environment carries that address as CCM_ADDR: ccm_spawn running cmd.exe on
 * Windows, xterm elsewhere. Both launches use the environment from getEnv and start in the user's
 * home directory.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.util.CcmIgnorableInputReader;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: StartCLIAction.java,8:java:J#1 %")
public class StartCLIAction extends CcmActionNoSelectionListeners
{
	@Override
	public void actionPerformed( ActionEvent ae )
	{
		// Runs off the event thread because startCliProcess blocks while reading the child's
		// output.
		ThreadPool.instance().execute( new Runnable()
		{
			@Override
			public void run()
			{
				// Null means the start process could not be launched, or it ended before printing
				// a prompt or address; then no terminal is opened.
				String ccmAddr = startCliProcess();
				if( ccmAddr == null )
				{
					return;
				}
				List<String> env = getEnv();
				// The terminal inherits the session address so that commands run in it reach the
				// started session.
				env.add( "CCM_ADDR=" + ccmAddr );
				if( StartClient.isOSWindows() )
				{
					try
					{
						List<String> progAndArgs = Arrays.asList( new String[] { CcmClient.getCcmHome() + File.separator + "bin" + File.separator + "util" + File.separator + "ccm_spawn", "-c", "cmd.exe" } );
						Runtime.getRuntime().exec( progAndArgs.toArray( new String[ progAndArgs.size() ] ),
												   env.toArray( new String[ env.size() ] ), new File( System.getProperty( "user.home" ) ) );
					}
					catch( IOException e )
					{
						// TODO: Handle this.
						e.printStackTrace();
					}
					// Ends here so that the xterm launch below does not also run on Windows.
					return;
				}
				try
				{
					Runtime.getRuntime().exec( "xterm", env.toArray( new String[ env.size() ] ), new File( System.getProperty( "user.home" ) ) );
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
			}
		} );
	}

	/**
	 * Builds `ccm start -d <database> -s <host> [-n <user>] [-pwprompt] -q -m` and returns the
	 * trimmed next string from standard output, or null on any failure.
	 */
	private String startCliProcess()
	{
		List<String> progAndArgs = Factories.arrayList();
		progAndArgs.add( CcmClient.getCcmHome() + File.separator + "bin" + File.separator + "ccm" );
		progAndArgs.add( "start" );
		progAndArgs.add( "-d" );
		progAndArgs.add( CcmClient.getContext().getDatabase() );
		progAndArgs.add( "-s" );
		progAndArgs.add( CcmClient.getContext().getEngineHost() );
		if( StartClient.isOSWindows() )
		{
			// The user name is passed only on Windows.
			progAndArgs.add( "-n" );
			progAndArgs.add( CcmClient.getContext().getUsername() );
		}
		if( !CmRootFactory.getCmRoot().isClientTrusted() )
		{
			// This check must match the one before the password write, or the prompt would be
			// misread as the address.
			progAndArgs.add( "-pwprompt" );
		}
		progAndArgs.add( "-q" );
		progAndArgs.add( "-m" );
		List<String> env = getEnv();
		Process ccmProc = null;
		try
		{
			ccmProc = Runtime.getRuntime().exec( progAndArgs.toArray( new String[ progAndArgs.size() ] ),
													env.toArray( new String[ env.size() ] ), new File( System.getProperty( "user.home" ) ) );
		}
		catch( IOException e1 )
		{
			// TODO: Handle this.
			e1.printStackTrace();
			return null;
		}
		CcmIgnorableInputReader stdOut = null;
		CcmIgnorableInputReader errOut = null;
		OutputStream toCcm = null;
		try
		{
			errOut = CcmIgnorableInputReader.make( ccmProc.getErrorStream() );
			errOut.setUnlimitedBuffering( true );
			stdOut = CcmIgnorableInputReader.make( ccmProc.getInputStream() );
			stdOut.setUnlimitedBuffering( true );
			toCcm = ccmProc.getOutputStream();
			// Consume the password prompt before sending the password.
			if( !CmRootFactory.getCmRoot().isClientTrusted() )
			{
				// The first string is the prompt and is discarded; null means the output ended
				// first.
				String prompt = stdOut.readString();
				if( prompt == null )
				{
					return null;
				}
				// Flushed so that the child receives the password before this thread blocks
				// reading the address.
				toCcm.write( ( CcmClient.getContext().getPassword() + "\n" ).getBytes() );
				toCcm.flush();
			}
			String cliAddr = stdOut.readString();
			if( cliAddr == null )
			{
				return null;
			}
			return cliAddr.trim();
		}
		catch( IOException e )
		{
			// TODO: Handle this.
			e.printStackTrace();
			return null;
		}
		finally
		{
			if( stdOut != null )
			{
				stdOut.close();
			}
			if( errOut != null )
			{
				// Runs on every exit after the readers exist, so standard error is echoed on
				// success too.
				showCliErr( errOut );
				errOut.close();
			}
			if( toCcm != null )
			{
				try
				{
					toCcm.close();
				}
				catch( IOException e )
				{
				}
			}
		}
	}

	private void showCliErr( CcmIgnorableInputReader errOut )
	{
		try
		{
			String errLine = null;
			// Prints each string as read, adding no newline, until the reader returns null.
			while( ( errLine = errOut.readString() ) != null )
			{
				System.out.print( errLine );
			}
		}
		catch( IOException e )
		{
			// TODO: Handle this.
			e.printStackTrace();
		}
	}

	private List<String> getEnv()
	{
		// Copied because the map from System.getenv cannot be modified.
		Map<String, String> env = new HashMap<>( System.getenv() );
		env.put( "CCM_HOME", CcmClient.getCcmHome() );
		String envPath = "PATH";
		// Falls back to "Path" when there is no exact "PATH" key, as is common on Windows.
		if( env.get( envPath ) == null )
		{
			envPath = "Path";
		}
		// For example, Path=C:\Windows becomes Path=<home>\bin;C:\Windows.
		env.put( envPath, CcmClient.getCcmHome() + File.separator + "bin" + File.pathSeparator + env.get( envPath ) );
		List<String> envp = Factories.arrayList( env.size() );
		for( Map.Entry<String, String> envvar : env.entrySet() )
		{
			// Runtime.exec takes the environment as "NAME=value" strings.
			envp.add( envvar.getKey() + "=" + envvar.getValue() );
		}
		return envp;
	}
}
