/*
 * Runs a command through a Unix shell: each shell-special character in the arguments is
 * backslash-escaped, the arguments are joined into one string, and that string is appended after
 * the shell prefix before the list goes to the wrapper's exec.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.errorapi.CcmIOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unix shelling to cover the case where arguments can contain embedded spaces, double quotes and
 * other unix shell quotation constructs
 */
@Version("%full_filespec: UnixShellWrapper.java,1:java:UJ#1 %")
class UnixShellWrapper extends ShellWrapper {

  /**
   * The capture group matches one backslash, quote, backtick, dollar, shell operator, bracket,
   * glob, comment or whitespace character, and the replacement puts a backslash before it, so a b
   * is meant to become a\ b.
   */
  private static final List<ShellArgumentJoiner.ReplacementItem> UNIX_JOIN_OPTIONS =
      Arrays.asList(new ShellArgumentJoiner.ReplacementItem(
          "([\\\\\"'`$&|;<>(){}\\[\\]*?!#~^\\s])", "\\\\$1"));

  UnixShellWrapper() throws FailedCommandException {
    super("ccm.cli.tools.shell.unix");
  }

  @Override
  public int execute(CcmWrapper ccmWrapper, List<String> command) throws CcmIOException {
    ShellArgumentJoiner joiner = new ShellArgumentJoiner(UNIX_JOIN_OPTIONS);
    // Copying into a new ArrayList lets the add below leave the prefix list returned by
    // getShellPrefix unchanged.
    List<String> shellCommand = new ArrayList<String>(getShellPrefix());
    // The whole escaped command is passed as one final argument, for the shell to split again.
    shellCommand.add(joiner.getJoinedArguments(command));
    return ccmWrapper.exec(shellCommand);
  }

}
