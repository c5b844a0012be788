package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import com.sun.management.HotSpotDiagnosticMXBean;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a dump of the Java heap to a file in the current directory.
 */
@Version("%full_filespec: HeapDumper.java,1:java:J#1 %")
public final class HeapDumper {
   private static final Logger LOGGER = Logger.getLogger(HeapDumper.class.getName());

   private HeapDumper() {
      // disallow instantiation
   }

   /**
    * Dumps the live objects of the heap to heapdump.PID.TIME.hprof in the current
    * directory. A failure is logged, not thrown.
    */
   public static void dumpHeap() {
      final String time = new SimpleDateFormat("yyyyMMdd.HHmmss").format(new Date()); // $NON-NLS-1$
      final File file = new File("heapdump." + ProcessUtils.getPid() + "." + time + ".hprof"); // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
      try {
         final HotSpotDiagnosticMXBean bean = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
         bean.dumpHeap(file.getAbsolutePath(), true);
         LOGGER.info("Heap dumped to " + file.getAbsolutePath()); // $NON-NLS-1$
      } catch (IOException e) {
         LOGGER.log(Level.WARNING, "Heap dump to " + file.getAbsolutePath() + " failed", e); // $NON-NLS-1$ $NON-NLS-2$
      } catch (RuntimeException e) {
         LOGGER.log(Level.WARNING, "Heap dump to " + file.getAbsolutePath() + " failed", e); // $NON-NLS-1$ $NON-NLS-2$
      }
   }
}
