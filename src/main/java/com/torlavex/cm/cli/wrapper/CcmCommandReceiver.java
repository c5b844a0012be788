package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Environment;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Binary;
import com.torlavex.cm.jrfc.types.Acc_BinaryArray;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.util.SynergyCallable2;
import com.torlavex.cm.util.SynergyContextManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The CcmCommandReceiver class is responsible for receiving CCM command from
 * the CCC Accent process and dispatch command to a command executor.
 */
@Version("%full_filespec: CcmCommandReceiver.java,UJ#11:java:J#1 %")
public final class CcmCommandReceiver {
	private final RFC_Environment rfcEnv ;

	private final CallableFromACcent accentCmdReceiver;
	private final RFC_Address localAddress;
	private final CcmCommandExecutor cmdExecutor;
	private boolean isActive = true;
	private byte[] userCredential;
	private final Map<RFC_Address, CcmCommand> runningCmds =
		new HashMap<RFC_Address, CcmCommand>();
	
	private static String decode(final byte[] bytes, Charset charset) {
		return charset.decode(ByteBuffer.wrap(bytes)).toString();
	}
	
	/**
	 * This is a placeholder for a better implementation of security.
	 * The first credential seen is remembered; afterwards only commands
	 * carrying the same credential are accepted.
	 * @param credential The credential to be checked.
	 * @return true if the credential is okay.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings(
			value = "UwF",
			justification = "User credential is placeholder for better implementation"
	)
	private boolean isCredentialOkay(final byte[] credential) {
		if (this.userCredential != null) {
			if (credential.length != this.userCredential.length) {
				return false;
			}
			else {
				for (int i = 0; i < credential.length; ++i) {
					if (credential[i] != this.userCredential[i]) {
						return false;
					}
				}
			}
		}
		else {
			this.userCredential = new byte[credential.length];
			System.arraycopy(credential, 0, userCredential, 0, credential.length);
		}
		return true;
	}
	
	private CcmCommandReceiver(CcmCommandExecutor commandExecutor)
			throws CcmException {
		this.rfcEnv = new RFC_Environment();
		this.cmdExecutor = commandExecutor;
		this.accentCmdReceiver = SynergyContextManager.run(
				this.rfcEnv,
				new SynergyCallable2<CallableFromACcent, CcmJRFCException, CcmIOException>() {
					@Override
					public CallableFromACcent call()
						throws CcmJRFCException, CcmIOException {
						final CallableFromACcent ccent = new CallableFromACcent();
						ccent.ready();
						return ccent;
					}
				});
        this.localAddress =
            SynergyContextManager.run(rfcEnv, new Callable<RFC_Address>() {
            	@Override
                public RFC_Address call() throws CcmIOException {
                    return accentCmdReceiver.getLocalAddress();
                }
            });
	}
	
	/**
	 * Create an instance of the CcmCommandReceiver class.
	 * @param commandExecutor The wrapper for execution of CLI commands.
	 * @throws CcmException
	 */
	static public CcmCommandReceiver createCcmCommandReceiver(final CcmCommandExecutor commandExecutor)
            throws CcmException {
        return new CcmCommandReceiver(commandExecutor);
    }
	
	public RFC_Address getAddress() {
		return this.localAddress;
	}
	
	/**
	 * Get the current user authentication token.
	 * @return The authentication token in byte array.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings(
			value = "PZLA",
			justification = "null return is ok"
	)
	public byte[] getAuthenticationToken() {
		if (this.userCredential == null) {
			return null;
		}
		else {
			return this.userCredential.clone();
		}
	}
	
	/**
	 * Set the current user authentication token.
	 * @param token The authentication token to be set.
	 */
	public void setAuthenticationToken(final byte[] token) {
		if (token == null) {
			this.userCredential = null;
		}
		else {
			this.userCredential = token.clone();
		}
	}
	
	/**
	 * Stop this CcmCommandReceiver.
	 */
	public void stop() {
		this.isActive = false;
		new Thread(SynergyContextManager.createRunnable(
				new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
						}
						catch (Exception e) {
							// ignore
						}
						if (CcmCommandReceiver.this.rfcEnv != null) {
							CcmCommandReceiver.this.rfcEnv.close();
						}
					}
				}
			)).start();
	}
	
	/**
	 * The CallableFromACcent is responsible for processing the remote commands
	 * and output results from CLI back to the remote client.
	 */
	public final class CallableFromACcent extends AccentCallable {
		private CallableFromACcent() throws CcmJRFCException {
			// name of this remote object
			super("JavaCLI");
			try {
				publish(
						"executeCmd",
						new RfcConstructor[] {
								Acc_Binary.SEED,
								Acc_BinaryArray.SEED,
								Acc_BinaryArray.SEED,
								Acc_Binary.SEED
						},
						Acc_Integer.getRfcType()
				);
				publish(
						"interrupted",
						new RfcConstructor[] {},
						Acc_Integer.getRfcType()
				);
				publish(
						"isJavaCli",
						new RfcConstructor[] {},
						Acc_Boolean.getRfcType()
				);
			}
			catch (CcmInvalidMethodException e) {
				CcmError e1 = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
				throw new CcmJRFCException(e1, e);
			}
		}
		
        /**
         * Execute a command requested from a remote client.
         * @param credential The user authentication credential.
         * @param args The command arguments.
         * @param envs The environment variables in name=value pairs from the
         * remote client.
         * @param cwd The current working directory of the remote client.
         * @return The exit status of the command.
         */
		public Acc_Integer executeCmd(
			Acc_Binary credential,
			Acc_BinaryArray args,
			Acc_BinaryArray envs,
			final Acc_Binary cwd
			)
		{
			try {
				Charset byteStreamCharset = Charset.defaultCharset();
				Charset byteCharset = Charset.defaultCharset();
				
				if (System.getProperty("os.name").contains("Windows")) {
					byteStreamCharset = Charset.forName("UTF-16");
					if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
						byteCharset = Charset.forName("UTF-16BE");
					}
					else {
						byteCharset = Charset.forName("UTF-16LE");
					}
				}
				final CcmWrapperImpl ccmWrapper =
						new CcmWrapperImpl(this.getCallerAddress(), byteCharset);
				// once the session has been stopped, reject any further commands
				if (!CcmCommandReceiver.this.isActive) {
					ccmWrapper.getStdErr().println(
							CliUtils.getResource("SESSION_HAS_BEEN_STOPPED"));
					return new Acc_Integer(1);
				}
				if (!isCredentialOkay(credential.getValue())) {
					final String errMsg =
						CliUtils.getResource("CONNECTION_SECURITY_FAILURE");
					System.out.println(errMsg); // server side
					ccmWrapper.getStdErr().println(errMsg); // client side
					return new Acc_Integer(1);
				}
				
				final ByteBuffer[] argsRaw = args.getValue();
				final String[] argsDecoded = new String[argsRaw.length];
				for (int i = 0; i < argsRaw.length; ++i) {
					argsDecoded[i] = decode(argsRaw[i].array(), byteStreamCharset);
				}
				final ByteBuffer[] envsRaw = envs.getValue();
				String[] envsDecoded = new String[envsRaw.length];
				for (int i = 0; i < envsRaw.length; ++i) {
					envsDecoded[i] = decode(envsRaw[i].array(), byteStreamCharset);
				}
				final String cwdDecoded =
					decode(cwd.getValue(), byteStreamCharset);
				
				final CcmCommand ccmCommand = new CcmCommand(
						Arrays.asList(argsDecoded),
						Arrays.asList(envsDecoded),
						cwdDecoded,
						CcmCommandReceiver.this,
						ccmWrapper
				);
				try {
					synchronized (CcmCommandReceiver.this.runningCmds) {
						CcmCommandReceiver.this.runningCmds.put(
								ccmWrapper.getClientAddr(),
								ccmCommand
						);
					}
					return new Acc_Integer(cmdExecutor.executeCmd(ccmCommand));
				}
				finally {
					synchronized (CcmCommandReceiver.this.runningCmds) {
						CcmCommandReceiver.this.runningCmds.remove(
								ccmWrapper.getClientAddr()
						);
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				return new Acc_Integer(1);
			}
		}

		/**
		 * Notify that the current running command has been interrupted from
		 * a remote client.
		 * @return 0.
		 */
		public Acc_Integer interrupted() {
			CcmCommand ccmCommand;
			synchronized (CcmCommandReceiver.this.runningCmds) {
				ccmCommand = CcmCommandReceiver.this.runningCmds.get(this
						.getCallerAddress());
			}
			Runnable interruptHandler;
			if (ccmCommand != null
					&& (interruptHandler = ccmCommand.getInterruptHandler()) != null) {
				interruptHandler.run();
			}
			return new Acc_Integer(0);
		}

		/**
		 * Return true indicating that this is running on a java cli.
		 */
		public Acc_Boolean isJavaCli() {
			return new Acc_Boolean(true);
		}
	}
}
