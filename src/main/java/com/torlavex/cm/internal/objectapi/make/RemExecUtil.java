/*
 * Builds the command line and remote-environment spec for running a command on another host.
 * getRemexecCmd returns the command unchanged for the local host. Otherwise it rereads
 * baseDir/etc/remexec.cfg into a shared static map, picks an entry with findRemMethod, expands the
 * placeholders in that entry's command, and derives the remote environment string. All state lives
 * in the static map, which is cleared and rebuilt on every remote lookup.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: RemExecUtil.java,1:java:J#1 %")
public final class RemExecUtil {
	private static final String DEFAULT_PURPOSE = "DEFAULT"; //$NON-NLS-1$
	private static final String DEFAULT_HOST = "DEFAULT"; //$NON-NLS-1$

	private static final String ALL_HOST = "ALL"; //$NON-NLS-1$
	private static final String ENV_ALL = "ALL"; //$NON-NLS-1$
	/**
	 * Keyed by source host, destination host and purpose. After a successful read it always holds
	 * a DEFAULT/DEFAULT/DEFAULT entry, either the seeded one or one taken from the file.
	 */
	private static final Map<RemexecLookUpKey, RemexecDef> remexecDefs =
			new HashMap<RemexecLookUpKey, RemexecDef>();

	private RemExecUtil() {
		// Prevent instantiation
	}

	private static final class RemexecLookUpKey {
		private final String srcHost;
		private final String destHost;
		private final String purpose;

		private RemexecLookUpKey(final String srcHost, final String destHost, final String purpose) {
			this.srcHost = srcHost;
			this.destHost = destHost;
			this.purpose = purpose;
		}

		@Override
		public int hashCode() {
			// A sum of the three field hashes, so it stays consistent with equals, which compares
			// the same three fields.
			return srcHost.hashCode() + destHost.hashCode() + purpose.hashCode();
		}

		@Override
		public boolean equals(final Object o) {
			if (!(o instanceof RemexecLookUpKey)) {
				return false;
			}

			final RemexecLookUpKey other = (RemexecLookUpKey) o;
			return srcHost.equals( other.srcHost ) && destHost.equals( other.destHost ) &&
					purpose.equals( other.purpose );
		}

		@Override
		public String toString() {
			return "srcHost = " + srcHost + //$NON-NLS-1$
					", destHost = " + destHost + //$NON-NLS-1$
					", purpose = " + purpose; //$NON-NLS-1$
		}
	}

	private static final class RemexecDef {
		private final String env;
		private final String cmd;

		private RemexecDef(final String env, final String cmd) {
			this.env = env;
			this.cmd = cmd;
		}

		@Override
		public String toString() {
			return "env = " + env + ", cmd = " + cmd; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static final class RemoteCmd {
		private final String remoteEnv;
		private final List<String> command;

		private RemoteCmd(final String remoteEnv, final List<String> command) {
			this.remoteEnv = remoteEnv;
			this.command = command;
		}

		public String getRemoteEnv() {
			return remoteEnv;
		}

		public List<String> getCommand() {
			return command;
		}
	}

	/**
	 * A config line has the form "src dest [%purpose] env command...". For example, "hostA hostB
	 * %build -PATH on -n %hostname %command" gives key (hostA, hostB, build), env "-PATH" and
	 * command "on -n %hostname %command".
	 */
	private static void readConfigFile(final File file) throws BusinessLogicException {
		try {
			final LineNumberReader in = new LineNumberReader( new FileReader( file ) );
			try {
				// The clear happens only after the file has opened, so if the file is missing, the
				// map keeps the entries from the previous read.
				remexecDefs.clear();
				// Seeded before parsing so findRemMethod always has a final fallback. A file line
				// "DEFAULT DEFAULT env cmd" replaces this seed.
				remexecDefs.put( new RemexecLookUpKey( DEFAULT_HOST, DEFAULT_HOST, DEFAULT_PURPOSE ),
						new RemexecDef( ENV_ALL, "on -n %hostname %command" ) ); //$NON-NLS-1$

				String line = null;
				while ((line = in.readLine()) != null) {
					// Skips blank lines and lines starting with #.
					if (line.isEmpty() || line.startsWith( "#" )) { //$NON-NLS-1$
						continue;
					}

					final String[] tokens = line.split( "( |\t)+" ); //$NON-NLS-1$
					String line2 = null;
					// At least four tokens are needed: source, destination, env and one command
					// word. Shorter lines are dropped silently.
					if (tokens.length <= 3) {
						continue;
					}

					final String srcHost = tokens[0];
					final String purpose;
					final String env;
					final String remexecDef;

					// Each consumed token is removed from a copy of the line, so the trimmed
					// remainder keeps the command's original spacing.
					line2 = line.replaceFirst( srcHost, "" ); //$NON-NLS-1$

					final String destHost = tokens[1];
					line2 = line2.replaceFirst( destHost, "" ); //$NON-NLS-1$

					final String purposeOrEnv = tokens[2];
					// A leading % marks an optional purpose. In that case a fifth token is needed,
					// because the env moves to the fourth position.
					if (purposeOrEnv.startsWith( "%" )) { //$NON-NLS-1$
						line2 = line2.replaceFirst( purposeOrEnv, "" ); //$NON-NLS-1$
						purpose = purposeOrEnv.substring( 1 );

						if (tokens.length <= 4) {
							continue;
						}
						env = tokens[3];
						line2 = line2.replaceFirst( env, "" ); //$NON-NLS-1$
					}
					else {
						purpose = DEFAULT_PURPOSE;
						env = purposeOrEnv;
						line2 = line2.replaceFirst( env, "" ); //$NON-NLS-1$
					}
					remexecDef = line2.trim();

					final RemexecLookUpKey key = new RemexecLookUpKey( srcHost, destHost, purpose );
					final RemexecDef value = new RemexecDef( env, remexecDef );
					// A later line with the same key overwrites an earlier one.
					remexecDefs.put( key, value );
				}
			}
			finally {
				in.close();
			}
		}
		catch (final IOException ex) {
			// Any I/O failure, including a missing file, is rethrown as a BusinessLogicException.
			throw new BusinessLogicException( null, ex );
		}
	}

	/**
	 * Tries the requested purpose first, then DEFAULT. For each purpose it tries (local, dest),
	 * (ALL, dest), (local, ALL) and (DEFAULT, DEFAULT) in that order, and the final fallback is
	 * the seeded default. (ALL, ALL) is never tried.
	 */
	private static RemexecDef findRemMethod(final String purpose, final String destHost)
			throws BusinessLogicException {
		final String localHostName = MakeCmdExecutor.getLocalHostName();
		RemexecDef remexecDef;

		remexecDef = remexecDefs.get( new RemexecLookUpKey( localHostName, destHost, purpose ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		remexecDef = remexecDefs.get( new RemexecLookUpKey( ALL_HOST, destHost, purpose ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		remexecDef = remexecDefs.get( new RemexecLookUpKey( localHostName, ALL_HOST, purpose ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		remexecDef = remexecDefs.get( new RemexecLookUpKey( DEFAULT_HOST, DEFAULT_HOST, purpose ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		remexecDef =
				remexecDefs.get( new RemexecLookUpKey( localHostName, destHost, DEFAULT_PURPOSE ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		remexecDef = remexecDefs.get( new RemexecLookUpKey( ALL_HOST, destHost, DEFAULT_PURPOSE ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		remexecDef = remexecDefs.get( new RemexecLookUpKey( localHostName, ALL_HOST, DEFAULT_PURPOSE ) );
		if (remexecDef != null) {
			return remexecDef;
		}

		return remexecDefs.get( new RemexecLookUpKey( DEFAULT_HOST, DEFAULT_HOST, DEFAULT_PURPOSE ) );
	}

	public static RemoteCmd getRemexecCmd(final String host, final String purpose, final List<String> command,
			final String baseDir) throws BusinessLogicException {
		// Local hostname ?
		if (host.equals( MakeCmdExecutor.getLocalHostName() )) {
			// For the local host the env is empty and the caller's own list is returned, so no
			// config file is read.
			return new RemoteCmd( "", command ); //$NON-NLS-1$
		}

		final File remexecCfg = new File( new File( baseDir, "etc" ), "remexec.cfg" );

		// The file is reread on every remote call, so edits take effect without a restart.
		readConfigFile( remexecCfg );
		final RemexecDef remexecDef = findRemMethod( purpose, host );
		final String[] rawRemoteCmds = remexecDef.cmd.split( "( |\t)+" ); //$NON-NLS-1$
		final List<String> remoteCommand = new LinkedList<String>();
		// Tokens between standalone "[" and "]" are dropped. For example, "rsh [ -x ] %hostname
		// %command" with command [make] on host h2 yields [rsh, h2, make].
		boolean inBrackets = false;

		for (final String raw : rawRemoteCmds) {
			if (raw.equals( "[" )) { //$NON-NLS-1$
				inBrackets = true;
			}
			else if (raw.equals( "]" )) { //$NON-NLS-1$
				inBrackets = false;
			}
			else if (!inBrackets) {
				// %shell is dropped, %hostname becomes the target host, and %cmdline, %cmdargv and
				// %command each splice in every command token. Any other word is copied unchanged.
				if (raw.equals( "%shell" )) { //$NON-NLS-1$
					// Ignored
				}
				else if (raw.equals( "%cmdline" ) || raw.equals( "%cmdargv" )) { //$NON-NLS-1$ //$NON-NLS-2$
					// Both expand to the command tokens
					for (final String token : command) {
						remoteCommand.add( token );
					}
				}
				else if (raw.equals( "%hostname" )) { //$NON-NLS-1$
					remoteCommand.add( host );
				}
				else if (raw.equals( "%command" )) { //$NON-NLS-1$
					for (final String token : command) {
						remoteCommand.add( token );
					}
				}
				else {
					remoteCommand.add( raw );
				}
			}
		}
		// A REMOTE_ENV environment variable wins over the config, unless it is unset or equals
		// "PLEASE IGNORE".
		String remoteEnv = System.getenv( "REMOTE_ENV" ); //$NON-NLS-1$

		if ((remoteEnv == null) || remoteEnv.equals( "PLEASE IGNORE" )) { //$NON-NLS-1$
			String env = remexecDef.env;
			// For example, "-PATH,HOME" becomes "-PATH,HOME,CCM_REMOTE_ENV", then "-PATH HOME
			// CCM_REMOTE_ENV", then "- PATH HOME CCM_REMOTE_ENV". ALL ends up as "-
			// CCM_REMOTE_ENV", while "PATH,HOME" without a dash just becomes "PATH HOME".
			if (env.equals( ENV_ALL )) {
				env = "-CCM_REMOTE_ENV"; //$NON-NLS-1$
			}
			else if (env.startsWith( "-" ) && (env.indexOf( "CCM_REMOTE_ENV" ) == -1)) { //$NON-NLS-1$ //$NON-NLS-2$
				env = env + ",CCM_REMOTE_ENV"; //$NON-NLS-1$
			}
			remoteEnv = env.replace( ",", " " ); //$NON-NLS-1$ //$NON-NLS-2$
			if (remoteEnv.startsWith( "-" )) { //$NON-NLS-1$
				remoteEnv = "- " + remoteEnv.substring( 1 ); //$NON-NLS-1$
			}
		}
		return new RemoteCmd( remoteEnv, remoteCommand );
	}
}
