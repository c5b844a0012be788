/*
 * Opens an interactive command-line session for the current CCM context on a pool thread. The task
 * first runs ccm start, answers its password prompt on stdin and takes the next output line as the
 * session address. If that fails, nothing further happens. Otherwise the address is exported as
 * CCM_ADDR and a terminal opens in the user's home directory: ccm_spawn wrapping cmd.exe on
 * Windows, xterm elsewhere. Both child processes get CCM_HOME set and CCM_HOME/bin prepended to
 * the path.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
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

/**
 * Start CCM Shell (CLI client) - this will spawn a new child process, e.x. on Windows it will
 * run cmd.exe, and on other systems xterm.
 */
@Version("%full_filespec: StartCLIAction.java,7:java:J#1 %")
public class StartCLIAction extends CcmActionNoSelectionListeners {

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Handed to the thread pool so the caller returns at once while startCliProcess blocks
        // reading the child's output.
        ThreadPool.instance().execute(new Runnable() {
            @Override
            public void run() {
                String port = startCliProcess();
                // Null means the start process could not be launched, closed stdout before
                // answering, or failed while reading, and no terminal is opened then.
                if (port == null) {
                    return;
                }

                // A fresh environment list, separate from the one startCliProcess used, so
                // CCM_ADDR reaches only the terminal process.
                List<String> env = getEnv();
                env.add("CCM_ADDR=" + port);

                if (StartClient.isOSWindows()) {
                    // On Windows ccm_spawn is used
                    List<String> command;
                    Runtime runtime;
                    try {
                        command = Arrays.asList(
                                new String[] {
                                    CcmClient.getCcmHome() + File.separator + "bin"
                                        + File.separator
                                        + "util" + File.separator + "ccm_spawn",
                                    "-c",
                                    "cmd.exe"
                                });

                        runtime = Runtime.getRuntime();
                        runtime.exec(
                                command.toArray(new String[command.size()]),
                                env.toArray(new String[env.size()]),
                                new File(System.getProperty("user.home")));

                    } catch (IOException exc) {
                        exc.printStackTrace();
                    }


                } else {
                    // Launch failures are only printed, and the user gets no other signal.
                    try {
                        // Otherwise an xterm is started
                        Runtime.getRuntime().exec(
                                "xterm",
                                env.toArray(new String[env.size()]),
                                new File(System.getProperty("user.home")));
                    } catch (IOException exc) {
                        exc.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs a command of the form CCM_HOME/bin/ccm start -d db -s host [-n user] -pwprompt -q -m.
     * It returns the trimmed second stdout line, or null on any failure.
     */
    private String startCliProcess() {
        List<String> command = Factories.arrayList();
        command.add(CcmClient.getCcmHome() + File.separator + "bin" + File.separator + "ccm");

        command.add("start");
        command.add("-d");
        command.add(CcmClient.getContext().getDatabase());

        command.add("-s");
        command.add(CcmClient.getContext().getEngineHost());

        // On Windows the user name is passed explicitly.
        if (StartClient.isOSWindows()) {
            command.add("-n");
            command.add(CcmClient.getContext().getUsername());
        }
        // The password is never on the command line; it is written to stdin below, after the first
        // output line arrives.
        command.add("-pwprompt");
        
        command.add("-q");
        command.add("-m");
        
        List<String> env = getEnv();
        Process xProcess = null;
        CcmIgnorableInputReader err = null;
        CcmIgnorableInputReader out = null;
        try {
            xProcess = Runtime.getRuntime().exec(
                    command.toArray(new String[command.size()]),
                    env.toArray(new String[env.size()]),
                    new File(System.getProperty("user.home")));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        OutputStream xStdIn = null;

        try {
            // stderr is not read until the finally block, after stdout reading has finished.
            err = CcmIgnorableInputReader.make(xProcess.getErrorStream()); // stderr
            err.setUnlimitedBuffering(true);

            out = CcmIgnorableInputReader.make(xProcess.getInputStream()); // stdout
            out.setUnlimitedBuffering(true);

            xStdIn = xProcess.getOutputStream();

            // Only the arrival of this first line matters, and its text is ignored. Null means
            // stdout closed before any output.
            String firstOutLine = out.readString();
            if (firstOutLine == null) {
                return null;
            }

            // Answer the password prompt.
            xStdIn.write((CcmClient.getContext().getPassword() + "\n").getBytes());
            // Flushing pushes the answer to the child before this thread blocks on the next read.
            xStdIn.flush();

            // The line after the prompt is the address handed to CCM_ADDR; trim strips surrounding
            // whitespace, e.g. " host:1234 " becomes "host:1234".
            String port = out.readString();

            if (port == null) {
                return null;
            }
            return port.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every return path, including the early null returns. Collected stderr is
            // printed before its reader closes, and a failing stdin close is ignored.
            if (out != null) {
                out.close();
            }
            if (err != null) {
                showCliErr(err);
                err.close();
            }
            if (xStdIn != null) {
                try {
                    xStdIn.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Print contents of the stream.
     * @param errInRead the stream
     */
    private void showCliErr(CcmIgnorableInputReader errInRead) {
        try {
            String errorRead = null;
            // Prints each chunk unchanged with print, not println, until readString returns null.
            while ((errorRead = errInRead.readString()) != null) {
                System.out.print(errorRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get environment variables.
     * @return environment list
     */
    private List<String> getEnv() {
        // A mutable copy, since the map from System.getenv cannot be modified.
        Map<String, String> environmentHash = new HashMap<String, String>(System.getenv());

        // Make sure that CCM_HOME and PATH contain proper values
        environmentHash.put("CCM_HOME", CcmClient.getCcmHome());
        String pathKey = "PATH";
        // Falls back to the key Path when PATH is absent, a spelling common on Windows.
        if (environmentHash.get(pathKey) == null) {
            pathKey = "Path";
        }
        // Example: CCM_HOME /opt/ccm and PATH /usr/bin give /opt/ccm/bin:/usr/bin, so CCM tools
        // are found first.
        environmentHash.put(pathKey, CcmClient.getCcmHome() + File.separator + "bin"
                + File.pathSeparator + environmentHash.get(pathKey));

        List<String> env = Factories.arrayList(environmentHash.size()); 

        // Converted to NAME=value strings, the envp form Runtime.exec takes. Order follows HashMap
        // iteration.
        for (Map.Entry<String, String> entry : environmentHash.entrySet()) {
            env.add(entry.getKey() + "=" + entry.getValue());
        }
        return env;
    }

}
