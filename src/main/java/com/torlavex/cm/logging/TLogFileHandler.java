package com.torlavex.cm.logging;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CountingStream;
import com.torlavex.cm.commons.GeneralUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;
import java.util.regex.Pattern;

/**
 * File handler that writes to a fixed set of rotating files built from a pattern. Index 0 is
 * always the live file and higher indices hold older output. Files are opened lazily on the first
 * published record.
 */
@Version("%full_filespec: TLogFileHandler.java,13:java:J#1 %")
public class TLogFileHandler extends StreamHandler {

  /**
   * Default size in bytes a log file may reach before the files are rotated.
   */
  private static final long DEFAULT_FILE_LIMIT = 4194000;

  /**
   * Default number of log files kept in rotation.
   */
  private static final int DEFAULT_FILE_COUNT = 4;

  /**
   * Whether to append to an existing log file by default.
   */
  private static final boolean DEFAULT_FILE_APPEND = true;

  /**
   * The default log file pattern.
   */
  private static final String DEFAULT_FILE_PATTERN = "%h/ccmlog/synergy%g.log";

  /**
   * Variant property locations: <PREFIX>
   * <PREFIX>.limit <PREFIX>.count <PREFIX>.append <PREFIX>.pattern <PREFIX>.logdir
   */
  private long limit; // "prefix.limit"
  private int count; // "prefix.count"
  private boolean append; // "prefix.append"
  private String pattern; // "prefix.pattern"
  private boolean initialized = false;

  /* write pass-through stream */
  private CountingStream output;

  /* files constructed as needed from pattern */
  private File[] files;


  /**
   * Settings are read under the class name as prefix. A negative limit is raised to 0, which turns
   * rotation off. A count below 1 becomes 1, so the file array is never empty.
   */
  public TLogFileHandler() {
    String prefix = getClass().getName();
    this.pattern = getFilePattern(prefix);
    this.limit = LogUtils.getLongProperty(prefix + ".limit", DEFAULT_FILE_LIMIT);
    if (this.limit < 0) {
      this.limit = 0;
    }
    this.count = LogUtils.getIntProperty(prefix + ".count", DEFAULT_FILE_COUNT);
    if (count <= 0) {
      count = 1;
    }
    this.append = LogUtils.getBooleanProperty(prefix + ".append", DEFAULT_FILE_APPEND);
    generateFiles();
    configure(prefix);
  }

  private void configure(String prefix) {
    // read default configuration options for each parameter
    setLevel(LogUtils.getLevelProperty(prefix + ".level", Level.ALL));
    setFilter(LogUtils.getFilterProperty(prefix + ".filter", null));
    setFormatter(LogUtils.getFormatterProperty(prefix + ".formatter", new XMLFormatter()));
    try {
      setEncoding(LogUtils.getStringProperty(prefix + ".encoding", null));
    } catch (Exception ex) {
      try {
        setEncoding(null);
      } catch (Exception ex2) {
        // doing a setEncoding with null should always work.
      }
    }
  }

  /**
   * CCM_LOGFILE, when set, wins outright and bypasses both logdir and pattern. This may create the
   * log directory as a side effect.
   */
  private static String getFilePattern(final String prefix) {
    // either read overriding absolute log file name
    String logfile = System.getenv("CCM_LOGFILE");
    if (logfile != null) {
      return LogUtils.expand(logfile);
    }
    String parent = LogUtils.expand(LogUtils.getPropertyVariant(prefix + ".logdir",
        "%h/ccmlog"));
    File dir = new File(parent);
    // fall back to the home directory if the log directory can't be created
    if (!dir.isDirectory() && !dir.mkdirs()) {
      parent = LogUtils.expand("%h");
    }
    return parent + "/"
        + LogUtils.expand(LogUtils.getStringProperty(prefix + ".pattern", DEFAULT_FILE_PATTERN));
  }

  /**
   * Example: "synergy%g.log" gives synergy.log for generation 0 and synergy2.log for 2. Without
   * %g, "x.log" gives x.log and x.log.2.
   */
  private static File generateFile(String pattern, int generation) {
    final String template;
    if (Pattern.compile("%g").matcher(pattern).find()) {
      // replace "%g" with the generation number, generation 0 gets no number
      template = pattern.replaceAll("%g", generation == 0 ? "" : String.valueOf(generation));
    } else
      /* if parameterized generation substitution is not found then emulate classic behavior */
      if (generation == 0) {
        // if no generation is specified, don't add anything
        template = pattern;
      } else {
        // append the generation as a suffix, e.g. synergy.log.1
        template = pattern + "." + generation;
      }

    return new File(template);
  }

  /**
   * Static, so it needs no handler instance. It recomputes the path from the current environment
   * and properties, which can differ from a live handler's files.
   */
  public static String getLogFileLocation() {
    String expanded = getFilePattern(TLogFileHandler.class.getName());
    return generateFile(expanded, 0).getAbsolutePath();
  }

  public synchronized String getLogFilePath() {
    return files[0].getAbsolutePath();
  }

  @Override
  public synchronized void publish(LogRecord record) {
    // Runs before the level check, so even a filtered-out first record opens the log.
    openLog();
    if (!isLoggable(record)) {
      return;
    }
    super.publish(record);
    flush();

    // Rotation happens after the record that reaches the limit, so a file can exceed the limit by
    // one record. With the default 4194000, a record that ends at byte 4194100 triggers it.
    if (limit > 0 && output.getBytesWritten() >= limit) {
      try {
        rotate();
      } catch (IOException ex) {
        System.err.println("WARNING: could not rotate log files");
        ex.printStackTrace();
        // Once rotation fails, limit 0 disables every later rotation attempt for this handler.
        limit = 0; // turn off limit and keep going
      }
    }
  }

  private void generateFiles() {
    files = new File[count];
    for (int i = 0; i < count; i++) {
      files[i] = generateFile(pattern, i);
    }
  }

  /**
   * initialized is set before opening, so a failed open is not retried on each publish. The
   * warning logged below cannot reopen the log if it is routed back here.
   */
  private void openLog() {
    if (initialized) {
      return;
    }
    initialized = true;
    Logger logger = Logger.getLogger(getClass().getPackage().getName());
    try {
      openFiles();
    } catch (IOException e) {
      try {
        // fall back to default settings
        String logfilePattern = pattern;
        // All four settings revert together, so the files are regenerated from the default pattern
        // and count.
        pattern = LogUtils.expand(DEFAULT_FILE_PATTERN);
        GeneralUtils.ignore(new File(pattern).getParentFile().mkdirs());
        limit = DEFAULT_FILE_LIMIT;
        count = DEFAULT_FILE_COUNT;
        append = DEFAULT_FILE_APPEND;
        generateFiles();
        openFiles();
        logger.log(Level.WARNING, "failed to open log with pattern {0}", logfilePattern);
      } catch (IOException e1) {
        System.err.println("WARNING: failed to open log with default configuration");
        e1.printStackTrace();
      }
    }
  }

  /**
   * When not appending, the existing files are shifted first, so the previous live file survives
   * as generation 1 instead of being truncated.
   */
  private void openFiles() throws IOException {
    if (!append) {
      rotate();
    }
    open(files[0]);
  }

  /**
   * The level is OFF while the stream is closed, so records published meanwhile are dropped. The
   * finally block restores the level even when a rename fails.
   */
  private synchronized void rotate() throws IOException {
    /* suppress logging while the files are rotated */
    Level level = getLevel();

    setLevel(Level.OFF);
    try {
      // close the current file before renaming it
      super.close();

      // Runs oldest first. With count 4 the moves are 2→3, 1→2, 0→1, and the old 3 is deleted.
      // With count 1 the loop is empty.
      for (int i = count - 2; i >= 0; i--) {
        File src = files[i];
        File dst = files[i + 1];

        if (src.exists()) {
          if (dst.exists()) {
            GeneralUtils.ignore(dst.delete());
          }
          if (!src.renameTo(dst)) {
            throw new IOException("Log rotation failed");
          }
        }
      }
      // with count 1 nothing was moved, so the live file is emptied instead
      GeneralUtils.ignore(files[0].delete());
      open(files[0]);
    } catch (IOException ex) {
      // keep writing to the live file when it could not be moved
      output = new CountingStream(new BufferedOutputStream(new FileOutputStream(files[0], true)),
          files[0].length());
      setOutputStream(output);
      throw ex;
    } finally {
      setLevel(level);
    }
  }

  /**
   * When appending, the counter starts at the file's existing length, so the limit covers the
   * whole file, not only this session's bytes.
   */
  private void open(File file) throws FileNotFoundException {
    long len = 0;
    if (append) {
      len = file.length();
    }

    output = new CountingStream(new BufferedOutputStream(new FileOutputStream(file, append)), len);
    setOutputStream(output);
  }
}
