/*
 * Builds a text report of the JVM's threads, logs it at info level and returns it. dump climbs to
 * the root thread group and has subGroupInfo print the group tree with a thread count for each
 * group. It then lists each thread from one stack-trace snapshot, sorted, with its frames.
 */
package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Produces a dump of all threads as a string and logs it.
 */
@Version("%full_filespec: ThreadDump.java,1:java:J#1 %")
public final class ThreadDump {
   private static Logger logger = Logger.getLogger(ThreadDump.class.getName());

   private ThreadDump() {
   }

   private static void subGroupInfo(final PrintStream out, final int level, final ThreadGroup group) {
      final int numberOfThreads = group.activeCount();

      // activeCount is only an estimate, and threads may start before enumerate runs. enumerate
      // drops anything that does not fit, so the 100 spare slots leave room for that growth.
      final Thread[] threads = new Thread[numberOfThreads + 100];

      // Passing false counts only the group's direct members. Subgroups are counted by the
      // recursive calls below, each indented two spaces deeper.
      final int totalThreads = group.enumerate(threads, false);
      for (int i = 0; i < level; i++) {
         out.print("  ");
      }
      out.println("'" + group.getName() + "' thread Group " + " contains: " + totalThreads + " threads");

      // Get thread subgroups of this threadgroup.
      final int numberOfGroups = group.activeGroupCount();
      final ThreadGroup[] groups = new ThreadGroup[numberOfGroups + 100];
      final int totalGroups = group.enumerate(groups, false);

      // Recursively visit each subgroup
      for (int i = 0; i < totalGroups; i++) {
         subGroupInfo(out, level + 1, groups[i]);
      }
   }

   /**
    * @return the thread dump
    */
   public static String dump() {
      // Find the root thread group.
      ThreadGroup boot;
      // Walks up the parents until getParent returns null, so the printed tree starts at the top
      // group.
      for (boot = Thread.currentThread().getThreadGroup(); boot.getParent() != null; boot = boot.getParent()) {
      }

      final ByteArrayOutputStream output = new ByteArrayOutputStream();
      final PrintStream out = new PrintStream(output, true);
      out.println();
      out.println("************ Thread Dump Start ************");

      subGroupInfo(out, 0, boot);

      // One snapshot supplies both the threads to list and their frames, so names and traces stay
      // consistent even if threads start or end in the meantime.
      final Map<Thread, StackTraceElement[]> stackTraceMap = Thread.getAllStackTraces();

      // sort by thread group name, then thread name
      final Comparator<Thread> threadNameComparator = new Comparator<Thread>() {
         @Override
         public int compare(Thread o1, Thread o2) {
            final int groupCompare =
                  o1.getThreadGroup().getName().compareTo(o2.getThreadGroup().getName());
            if (groupCompare != 0)
               return groupCompare;
            return o1.getName().compareTo(o2.getName());
         }
      };

      // The map's key set cannot be sorted in place, so it is copied into a list first.
      final List<Thread> threadList = new Vector<Thread>(stackTraceMap.keySet());
      Collections.sort(threadList, threadNameComparator);

      int cnt = 1;
      for (Thread thread : threadList) {
         out.println();
         out.println(cnt++ + ") " + thread.getName() + " (" + thread.getId() + ") ");

         final StackTraceElement[] stackElements = stackTraceMap.get(thread);
         for (StackTraceElement stackElement : stackElements)
            out.println("    " + stackElement.toString());
      }
      out.println();
      out.println("************ Thread Dump End ************");
      // Closing flushes the stream before the buffer is read. toString decodes with the platform
      // default charset, the same one the PrintStream used to encode.
      out.close();

      final String memory = output.toString();
      logger.info(memory);

      return memory;
   }

}
