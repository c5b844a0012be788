/*
 * Base for shells that run a command line behind a prefix of command words. The prefix is either
 * empty or read from the named preference and split into words by CliUtils.splitCommand;
 * subclasses supply execute, which receives the wrapper and arguments and returns an int.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.errorapi.CcmIOException;

import java.util.Collections;
import java.util.List;

/**
 * Substitute shell through which command line is executed. The command prefix is
 * taken from a preference.
 *
 * @version %full_filespec: ShellWrapper.java,1:java:UJ#1 %
 */
@Version("%full_filespec: ShellWrapper.java,1:java:UJ#1 %")
abstract class ShellWrapper
{
    private List<String> shellPrefix;

    ShellWrapper()
    {
        shellPrefix = Collections.emptyList();
    }
    
    ShellWrapper(String preferenceName) throws FailedCommandException
    {
        shellPrefix = CliUtils.splitCommand(PreferencesManager.getProperty(preferenceName));
    }
    
    List<String> getShellPrefix()
    {
        // Callers get a read-only view, so the prefix cannot be changed through it.
        return Collections.unmodifiableList(shellPrefix);
    }

    abstract int execute(final CcmWrapper ccmWrapper, final List<String> args) throws CcmIOException, FailedCommandException;
    
    
}
