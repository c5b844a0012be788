package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

@Version("%full_filespec: WindowsShellWrapper.java,1:java:UJ#1 %")
class WindowsShellWrapper extends ShellWrapper {

   /**
    * The capture runs from the first non-blank run through the end of the argument, and the
    * replacement wraps it in double quotes. The backslashes escape the quote for replacement
    * syntax. Example: my file.txt becomes "my file.txt", while file.txt has no whitespace, does
    * not match, and stays as is.
    */
   private static final List<ShellArgumentJoiner.ReplacementItem> WINDOWS_JOIN_OPTIONS =
      Arrays.asList(
         new ShellArgumentJoiner.ReplacementItem("([^\\s]+[\\s]+.*)", "\\\"$1\\\"")
      );

   WindowsShellWrapper() throws FailedCommandException {
      super("ccm.cli.tools.shell.windows");
   }

   /**
    * Create a batch file with the passed arguments concatenated together and executed in a
    * shell.
    *
    * @param ccm A CcmWrapper instance
    * @param arguments The arguments to use
    * @return The exit code of the external process
    * @throws com.torlavex.cm.errorapi.CcmIOException Thrown when a temporary file cannot be created
    */
   @Override
   int execute(CcmWrapper ccm, List<String> arguments) throws CcmIOException {
      String joinedArguments = new ShellArgumentJoiner(WINDOWS_JOIN_OPTIONS).getJoinedArguments(arguments);
      String tmpFile;

      // Stays null until the stream is opened, so the finally block closes only a stream that
      // exists.
      PrintStream writer = null;
      try {
         // The .bat suffix makes the Windows shell run the file as a batch script.
         tmpFile = ccm.getTempFile("shell", ".bat");
         writer = new PrintStream(ccm.createFile(tmpFile));

         // Must be the first line, or the shell echoes the command line into the output before
         // running it.
         writer.println("@echo off");
         writer.println(joinedArguments);
      } catch (IOException e) {
         // This covers failure from either creating the temp file name or opening it. Because of
         // the throw, tmpFile is always assigned once past this block.
         throw new CcmIOException(new CcmError(CliErrorDef.COULD_NOT_CREATE_TEMP_FILE), e);
      } finally {
         if (writer != null) {
            writer.close();
         }
      }

      // Copied into a new list so adding the file name does not change the prefix list that
      // getShellPrefix returns.
      final List<String> execArgs = new ArrayList<>(getShellPrefix());
      execArgs.add(tmpFile);
      try {
         return ccm.exec(execArgs);
      } finally {
         // Runs whether exec returns or throws, so the batch file is removed either way.
         try {
            ccm.deleteFile(tmpFile);
         } catch (IOException e) {
            // A failed delete is only logged at FINE. It never replaces the exit code or an
            // exception from exec.
            CliClient.getLogger().log(Level.FINE, "COULD_NOT_DELETE_TEMP_FILE", tmpFile);
         }
      }
   }
}
