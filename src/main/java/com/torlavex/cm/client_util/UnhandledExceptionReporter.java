/*
 * Builds a plain-text report for an unexpected throwable, framed by begin and end markers. In
 * order, it gives the time, the exception class and message, and the full stack trace. It then
 * lists the versions ClassVersion finds for the trace's classes, the release and build id from
 * CcmBranding, the Java runtime, and the build ID of each package JarBuildInfo finds on the
 * classpath. main prints a sample report for a test exception.
 */
package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.classutil.ClassVersion;
import com.torlavex.cm.util.JarBuildInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A class to allow for the generation of reports about unhandled exceptions.
 */
@Version("%full_filespec: UnhandledExceptionReporter.java,J#2:java:UJ#1 %")
public final class UnhandledExceptionReporter
{
  private UnhandledExceptionReporter() { }

  /**
   * Return the full report for the given unhandled exception.
   */
  public static String getReport( final Throwable thw )
  {
    // The platform line separator; the %n in the class version lines produces the same one.
    final String newline = System.getProperty( "line.separator" );

    final StringBuilder report = new StringBuilder();

    report.append(
      "--- BEGIN UNHANDLED EXCEPTION ERROR REPORT ---" + newline );

    report.append(
      "An internal error has occurred at " +
      new Date().toString() + newline );

    report.append(
      "Unhandled runtime exception: " + thw.getClass().getName() + newline );

    // A throwable without a message prints "null" here.
    report.append(
     "Exception Message: " + thw.getMessage() + newline + newline );

    report.append( "Stack trace:" + newline );

    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    final PrintStream ps = new PrintStream( baos );

    // The stack trace, including any cause chain, is printed into an in-memory buffer and appended
    // as text in the platform's default charset.
    thw.printStackTrace( ps );

    report.append( baos.toString() );

    report.append( newline + "Versions of implicated classes:" + newline );
    for ( final ClassVersion cv : ClassVersion.getClassVersions( thw ) )
    {
      // Class names are right-aligned in 24 columns; longer names are printed in full.
      report.append( String.format(
                       "   %24s   %s%n", cv.getName(), cv.getVersion() ) );
    }

    // Both values are cached by CcmBranding and print as [UNKNOWN] when unreadable.
    report.append( newline +
                   "Release " + CcmBranding.getRelease() + " " +
                   CcmBranding.getBuildId() + newline );

    report.append( System.getProperty( "java.runtime.name" ) + " " +
                   System.getProperty( "java.vm.version" ) + " by " +
                   System.getProperty( "java.vm.vendor" ) + newline );

    report.append( newline + "Build numbers:" + newline );

    final Map<String, String> packages =
      JarBuildInfo.getAllPackageBuildIDsInClasspath();

    // A null map is reported in the text instead of failing.
    if ( packages != null )
    {
      final Set<Entry<String, String>> entries = packages.entrySet();

      for ( final Entry<String, String> entry : entries )
      {
        report.
          append( " " + entry.getKey() + " " + entry.getValue() + newline );
      }
    }
    else
    {
      report.append( "Unable to get build numbers due to JarBuildInfo returning null." + newline );
    }

    report.append( "--- END UNHANDLED EXCEPTION ERROR REPORT ---" );

    return report.toString();
  }

  public static void main( final String[] args )
  {
    try
    {
      throw new NullPointerException( "Test" );
    }
    catch ( final Throwable t )
    {
      System.out.print( UnhandledExceptionReporter.getReport( t ) );
    }
  }
}
