/*
 * Receives command-line requests from a wrapper process over an RFC environment and runs them
 * through a CcmCommandExecutor. The constructor publishes a callable named "JavaCLI" with
 * executeCmd, interrupted and isJavaCli, then records its local address. executeCmd decodes the
 * arguments, checks the caller's credential against userCredential, and stores the command in
 * runningCmds under the caller's address while it runs. A later interrupted call from the same
 * address uses that entry to run the command's interrupt handler. The first credential seen
 * becomes the expected one unless setAuthenticationToken set it first, and stop marks the receiver
 * inactive before closing the environment on a background thread.
 */
package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.commons.Platform;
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
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.CcmDebugUtil;
import com.torlavex.cm.util.SynergyCallable1;
import com.torlavex.cm.util.SynergyCallable2;
import com.torlavex.cm.util.SynergyContextManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: CcmCommandReceiver.java,21:java:J#1 %")
public final class CcmCommandReceiver {
    /**
     * Used only for the activation message; command failures go to the CliClient logger.
     */
    private static Logger logger = Logger.getLogger(CcmCommandReceiver.class.getName());

    /**
     * Maps platform ids sent by the wrapper; an id missing from this map is logged as a warning
     * and treated as Windows.
     */
    private static final Map<Integer, Platform> PLATFORM_FOR_WRAPPER;

    static {
        PLATFORM_FOR_WRAPPER = new HashMap<Integer, Platform>();
        PLATFORM_FOR_WRAPPER.put(100, Platform.Windows);
        PLATFORM_FOR_WRAPPER.put(101, Platform.Windows);
        PLATFORM_FOR_WRAPPER.put(102, Platform.Windows);
        PLATFORM_FOR_WRAPPER.put(103, Platform.Windows);
        PLATFORM_FOR_WRAPPER.put(201, Platform.Hpux);
        PLATFORM_FOR_WRAPPER.put(202, Platform.Solaris);
        PLATFORM_FOR_WRAPPER.put(203, Platform.Aix);
        PLATFORM_FOR_WRAPPER.put(209, Platform.Linux);
    }

    /**
     * Decodes the whole array; Charset.decode substitutes replacement characters for malformed
     * input instead of throwing.
     */
    private static String decode(final byte[] data, Charset cs) {
        ByteBuffer buf = ByteBuffer.wrap(data);

        return cs.decode(buf).toString();
    }

    /**
     * Non-static, so each published method reads and updates the enclosing receiver's credential,
     * owner and running-command state.
     */
    public final class CallableFromACcent extends AccentCallable {
        private CallableFromACcent() throws CcmJRFCException {
            super("JavaCLI");

            try {
                // The parameter seeds must stay in the same order and types as executeCmd's
                // parameters, and each return type must match its method.
                publish("executeCmd", new RfcConstructor[] { Acc_Binary.SEED, Acc_String.SEED, Acc_String.SEED,
                        Acc_BinaryArray.SEED, Acc_Integer.SEED, Acc_Binary.SEED }, Acc_Integer.getRfcType());
                publish("interrupted", new RfcConstructor[] {}, Acc_Integer.getRfcType());
                publish("isJavaCli", new RfcConstructor[] {}, Acc_Boolean.getRfcType());
            } catch (CcmInvalidMethodException e) {
                CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);

                throw new CcmJRFCException(error, e);
            }
        }

        /**
         * Returns the executor's exit code, or 1 when the receiver is stopped, the credential does
         * not match, or any exception occurs.
         */
        public Acc_Integer executeCmd(Acc_Binary credentialParam, final Acc_String osUsernameParam,
                final Acc_String hostnameParam, final Acc_BinaryArray argsParam, final Acc_Integer platformIdParam,
                final Acc_Binary commandParam) {

            // The first caller's user name and host name are kept as the owner and reported in
            // later credential failures.
            if (ownerOsUsername == null) {
                ownerOsUsername = osUsernameParam.getValue();
            }

            if (ownerHostname == null) {
                ownerHostname = hostnameParam.getValue();
            }

            try {
                /*
                 * On Windows the arguments are decoded as UTF-16 and the
                 * wrapper output uses the native byte order UTF-16 variant;
                 * elsewhere the default charset is used for both.
                 */

                Charset argCharset = Charset.defaultCharset();
                Charset wrapperCharset = Charset.defaultCharset();
                // The choice depends on this JVM's operating system, not on the platform id the
                // wrapper sends.
                String osName = System.getProperty("os.name");

                if (osName.contains("Windows")) {
                    // Java's "UTF-16" decoder honours a byte-order mark and assumes big-endian
                    // when there is none.
                    argCharset = Charset.forName("UTF-16");
                    if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
                        wrapperCharset = Charset.forName("UTF-16BE");
                    } else {
                        wrapperCharset = Charset.forName("UTF-16LE");
                    }
                }

                // Created before the checks below so that their errors can be written to the
                // wrapper's stderr.
                CcmWrapperImpl wrapper = new CcmWrapperImpl(getCallerAddress(), wrapperCharset);

                // Set to false by stop; later commands get SESSION_HAS_BEEN_STOPPED and exit code
                // 1.
                if (!isActive) {
                    CcmError error = new CcmError(CliErrorDef.SESSION_HAS_BEEN_STOPPED);
                    wrapper.getStdErr().println(CliUtils.getErrorString(error, false));

                    return new Acc_Integer(1);
                }

                Integer wrapperPlatformId = platformIdParam.getValue();

                Platform platform = Platform.Windows;

                if (PLATFORM_FOR_WRAPPER.containsKey(wrapperPlatformId)) {
                    platform = PLATFORM_FOR_WRAPPER.get(wrapperPlatformId);
                } else {
                    CliClient.getLogger().log(Level.WARNING, "UNKNOWN_PLATFORM", wrapperPlatformId.toString());
                }

                byte[] clientCredential = credentialParam.getValue();

                // Also adopts this credential as the expected one when none is stored yet.
                if (!isCredentialOkay(clientCredential)) {
                    String ownerName = osUsernameParam.getValue();
                    String ownerHost = hostnameParam.getValue();

                    // Holds the caller's user and host, this receiver's address, and the recorded
                    // owner's user and host; the same array is passed for all three parameter
                    // slots.
                    String[] errorParams = { ownerName, ownerHost, localAddress.toString(), ownerOsUsername,
                            ownerHostname };
                    CcmError error =
                            new CcmError(CliErrorDef.CONNECTION_SECURITY_FAILURE, errorParams, errorParams,
                                    errorParams);
                    String errMsg = CliUtils.getErrorString(error, false);

                    System.out.println(errMsg);

                    wrapper.getStdErr().println(errMsg);

                    // Both credentials are logged only as a mask and a byte count.
                    CliClient.getLogger().log(
                            Level.WARNING,
                            "CLI_CREDENTIAL_CHECK_FAILURE",
                            new Object[] { getCredentialForLogging(userCredential),
                                    getCredentialForLogging(clientCredential) });

                    return new Acc_Integer(1);
                }

                ByteBuffer[] argList = argsParam.getValue();

                String[] args = new String[argList.length];

                for (int i = 0; i < argList.length; i++) {
                    // Uses each buffer's backing array as a whole.
                    args[i] = decode(argList[i].array(), argCharset);
                }

                String command = decode(commandParam.getValue(), argCharset);

                CcmCommand cmd = new CcmCommand(Arrays.asList(args), platform, command, CcmCommandReceiver.this,
                        wrapper);

                try {
                    // The map is shared with interrupted, which may run during a long command, so
                    // each access locks it.
                    synchronized (runningCmds) {
                        runningCmds.put(wrapper.getClientAddr(), cmd);
                    }

                    int exitCode = cmdExecutor.executeCmd(cmd);

                    return new Acc_Integer(exitCode);
                } finally {
                    synchronized (runningCmds) {
                        runningCmds.remove(wrapper.getClientAddr());
                    }
                }
            } catch (Exception e) {
                // Any failure, including charset lookup or decoding, is printed and reported to
                // the wrapper only as exit code 1.
                e.printStackTrace();
                return new Acc_Integer(1);
            }
        }

        // Describes a credential for the log without revealing its content
        private String getCredentialForLogging(byte[] credential) {
            StringBuilder sb = new StringBuilder();
            sb.append("'***'");
            sb.append(' ');
            sb.append(credential == null ? "null" : credential.length + " bytes");
            return sb.toString();
        }

        /**
         * Looks up the command by the caller's address; if none is running or it has no handler,
         * nothing happens. Either way it returns 0.
         */
        public Acc_Integer interrupted() {
            CcmCommand cmd;

            synchronized (runningCmds) {
                cmd = runningCmds.get(getCallerAddress());
            }

            Runnable interruptHandler;

            if (cmd != null && (interruptHandler = cmd.getInterruptHandler()) != null) {
                interruptHandler.run();
            }

            return new Acc_Integer(0);
        }

        /**
         * Always true, so a caller can tell this receiver apart from other RFC endpoints.
         */
        public Acc_Boolean isJavaCli() {
            return new Acc_Boolean(true);
        }
    }

    private final RFC_Environment rfcEnv;
    private final CallableFromACcent accentCmdReceiver;
    private final RFC_Address localAddress;
    private final CcmCommandExecutor cmdExecutor;
    /**
     * Cleared by stop and never set back to true.
     */
    private boolean isActive = true;
    /**
     * Null until the first command arrives or setAuthenticationToken supplies a value.
     */
    private byte[] userCredential;
    private String ownerOsUsername = null;
    private String ownerHostname = null;

    /**
     * Keyed by the wrapper's client address, so one address has at most one entry at a time.
     */
    private final Map<RFC_Address, CcmCommand> runningCmds = new HashMap<RFC_Address, CcmCommand>();

    /**
     * Both steps run through SynergyContextManager with rfcEnv, and the callable must be created
     * and readied before its local address can be read.
     */
    private CcmCommandReceiver(CcmCommandExecutor cmdExecutor) throws CcmException {
        rfcEnv = new RFC_Environment();

        this.cmdExecutor = cmdExecutor;

        accentCmdReceiver =
                SynergyContextManager.run(rfcEnv, new SynergyCallable2<CallableFromACcent, CcmJRFCException, CcmIOException>() {
                    @Override
                    public CallableFromACcent call() throws CcmJRFCException, CcmIOException {
                        logger.fine("Activating CcmCommandReceiver ...");
                        CcmDebugUtil.activate();

                        CallableFromACcent accentCallable = new CallableFromACcent();

                        // Called only after all methods are published in the callable's
                        // constructor.
                        accentCallable.ready();
                        return accentCallable;
                    }
                });

        localAddress = SynergyContextManager.run(rfcEnv, new SynergyCallable1<RFC_Address, CcmIOException>() {
            @Override
            public RFC_Address call() throws CcmIOException {
                return accentCmdReceiver.getLocalAddress();
            }
        });
    }

    /**
     * A stored credential must match in length and in every byte; for example, 3 bytes against 4
     * fail at once, and equal lengths fail at the first differing byte.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "UwF", justification = "User credential is placeholder for better implementation")
    private boolean isCredentialOkay(final byte[] clientCredential) {
        if (userCredential != null) {
            if (clientCredential.length != userCredential.length) {
                return false;
            }

            for (int i = 0; i < clientCredential.length; i++) {
                if (clientCredential[i] != userCredential[i]) {
                    return false;
                }
            }
        } else {
            // With no stored credential, a copy of the caller's bytes is stored and the check
            // passes, so later commands must present the same bytes.
            userCredential = new byte[clientCredential.length];
            System.arraycopy(clientCredential, 0, userCredential, 0, clientCredential.length);
        }

        return true;
    }

    public static CcmCommandReceiver createCcmCommandReceiver(CcmCommandExecutor cmdExecutor) throws CcmException {
        return new CcmCommandReceiver(cmdExecutor);
    }

    public RFC_Address getAddress() {
        return localAddress;
    }

    /**
     * Returns null until a credential is known, otherwise a copy, so callers cannot change the
     * stored bytes.
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "PZLA", justification = "null return is ok")
    public byte[] getAuthenticationToken() {
        if (userCredential == null) {
            // No user credential yet...
            return null;
        }

        return userCredential.clone();
    }

    /**
     * Stores a copy; passing null clears it, so the next command's credential is adopted again.
     */
    public void setAuthenticationToken(byte[] newAuthenticationToken) {
        if (newAuthenticationToken == null) {
            userCredential = null;
        } else {
            userCredential = newAuthenticationToken.clone();
        }
    }

    /**
     * Returns at once: new commands are refused from now on, and the RFC environment is closed on
     * a new thread about 5000 ms later.
     */
    public void stop() {
        isActive = false;

        new Thread(SynergyContextManager.createRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only shortens the wait; the environment is still closed.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // Fall through...
                }

                if (rfcEnv != null) {
                    rfcEnv.close();
                }
            }
        })).start();
    }
}
