package com.torlavex.cm.cli.wrapper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.commons.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CcmCommand class represents a CLI command.
 */
@Version("%full_filespec: CcmCommand.java,UJ#6:java:J#1 %")
public final class CcmCommand {
    private final List<String> args;
    private final List<String> envs;
    private final String cwd;
    private final CcmCommandReceiver ccmCommandReceiver;
    private final CcmWrapper ccmWrapper;
    private Runnable interruptHandler;
    private Platform platform;
    
    /**
     * Create an instance of CcmCommand.
     * @param args The command arguments.
     * @param envs The variables in name=value pair of the remote client.
     * @param cwd The current directory of the remote client.
     * @param ccmCommandReceiver The CCM command receiver.
     * @param ccmWrapper The wrapper around the CCM CLI.
     */
    public CcmCommand(
        final List<String> args,
        final List<String> envs,
        final String cwd,
        final CcmCommandReceiver ccmCommandReceiver,
        final CcmWrapper ccmWrapper
        )
    {
        this.args = new ArrayList<String>(args);
        this.envs = new ArrayList<String>(envs);
        this.cwd = cwd;
        this.ccmCommandReceiver = ccmCommandReceiver;
        this.ccmWrapper = ccmWrapper;
    }
    
    /**
     * Create an instance of CcmCommand, intended for local running.
     * @param ccmWrapper The wrapper around the CCM CLI.
     * @param args The command arguments.
     * @param cwd The file system path of the current directory.
     */
    public CcmCommand(
    	final List<String> args,
    	final String cwd,
        final CcmWrapper ccmWrapper
        )
    {
        this(args, new ArrayList<String>(), cwd, null, ccmWrapper);
    }
    
    /**
     * Get the command arguments from the remote client.
     * @return The command arguments.
     */
    public List<String> getArgs() {
        return Collections.unmodifiableList(this.args);
    }
    
    /**
     * Get the variables in name=value pair of the remote client.
     * @return Variables of the remote client.
     */
    public List<String> getEnvs() {
        return Collections.unmodifiableList(this.envs);
    }
    
    /**
     * Get the current working directory of the remote client.
     * @return The current working directory of the remote client.
     */
    public String getCwd() {
        return this.cwd;
    }
    
    /**
     * Get the CCM command receiver.
     * @return The CCM command receiver.
     */
    public CcmCommandReceiver getCmdReceiver() {
        return this.ccmCommandReceiver;
    }
    
    /**
     * Get the wrapper around the CCM CLI.
     * @return The wrapper around the CCM CLI.
     */
    public CcmWrapper getWrapper() {
        return this.ccmWrapper;
    }
    
    /**
     * Get the interrupt handler.
     * @return The interrupt handler.
     */
    public Runnable getInterruptHandler() {
        return this.interruptHandler;
    }
    
    /**
     * Set the interrupt handler.
     * @param interruptHandler The interrupt handler.
     */
    public void setInterruptHandler(final Runnable interruptHandler) {
        this.interruptHandler = interruptHandler;
    }

    /**
     * Specify a platform for the command.
     * @param platform The specified platform for the command.
     */
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}
	
	/**
	 * Get the platform of this command.
	 * @return The platform of the command.
	 */
	public Platform getPlatform() {
		if (this.platform == null) {
			try {
				this.platform = Platform.getPlatform();
			}
			catch (Platform.UnknownPlatformException e) {
				// unknown platform: report it and fall back to Windows
				this.getWrapper().getStdErr().println(
						CliUtils.getResource("UNKNOWN_PLATFORM", e.getMessage()));
				this.platform = Platform.Windows;
			}
		}
		return this.platform;
	}
}
