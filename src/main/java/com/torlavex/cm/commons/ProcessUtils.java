package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

/**
 * Information about the running process.
 */
@Version("%full_filespec: ProcessUtils.java,1:java:J#1 %")
public final class ProcessUtils {
   private ProcessUtils() {
      // disallow instantiation
   }

   /**
    * @return the operating system process id of this virtual machine
    */
   public static long getPid() {
      return ProcessHandle.current().pid();
   }
}
