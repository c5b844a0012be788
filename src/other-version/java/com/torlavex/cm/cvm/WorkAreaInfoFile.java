/*
 * Reads, writes and locates the small id file (".ccmwaid.inf" on Unix clients, "_ccmwaid.inf" on
 * Windows) that ties a directory to a database and a project. The content is three lines joined by
 * the system line separator: database, project id number, project full name. create writes it as
 * UTF-8, hides it and removes write permission; checkFile, getProjectObjectFromInfoFile and
 * getDatabaseFromInfoFile read it back, and turn read or decoding failures into CorruptWorkAreaId.
 * Static lookups find the file either directly in a directory or by walking up its parent
 * directories. The file name is held in one static field that each constructor sets.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.exception.CorruptWorkAreaId;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version(value="%full_filespec: WorkAreaInfoFile.java,30:java:J#1 %")
public class WorkAreaInfoFile {
  private final static Logger LOGGER = Logger.getLogger(WorkAreaInfoFile.class.getPackage().getName());

  protected final static String UNIXFILENAME = ".ccmwaid.inf";
  protected final static String WINDOWSFILENAME = "_ccmwaid.inf";
  private final static String SYSTEMNEWLINE = System.getProperty("line.separator");

  /**
   * Set by every constructor according to the client type, so it is null until the first instance
   * is built; after that it holds whatever the most recent constructor chose.
   */
  private static String fileName;
  private File waInfoFile;

  WorkAreaInfoFile(ProjectObject project, String rootPath) {
    File projectRoot = new File(rootPath, project.getProjectName());
    if (CVMImpl.isWindowsClient()) {
      fileName = WorkAreaInfoFile.WINDOWSFILENAME;
    } else {
      fileName = WorkAreaInfoFile.UNIXFILENAME;
    }
    this.waInfoFile = new File(projectRoot, fileName);
  }

  /**
   * Points at the file directly inside the given directory, with no project name added; the static
   * lookups use this constructor.
   */
  private WorkAreaInfoFile(String synchroPathStr) {
    if (CVMImpl.isWindowsClient()) {
      fileName = WorkAreaInfoFile.WINDOWSFILENAME;
    } else {
      fileName = WorkAreaInfoFile.UNIXFILENAME;
    }
    this.waInfoFile = new File(synchroPathStr, fileName);
  }

  /**
   * No trailing separator is added; for example, database "db1", id 42 and name "app" give the
   * three lines "db1", "42", "app".
   */
  private static String getWorkAreaInfoContent(ProjectObject project, String db) {
    return db + WorkAreaInfoFile.SYSTEMNEWLINE + project.getProject().getIdNumber() + WorkAreaInfoFile.SYSTEMNEWLINE
        + project.getProjectFullName();
  }

  /**
   * Matches when there are at least two lines, the first line equals db or db equals the first
   * line plus "/db", and the second line as an integer equals the project id. For example, a file
   * starting "srv" matches db "srv/db". The third line is ignored. The second line must be a
   * decimal integer, otherwise parseInt throws NumberFormatException out of this method.
   */
  private static boolean compareWorkAreaInfoContext(CmObjectId cmObjectId, String db, String content) {
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.log(Level.FINER, "Compare work area file content database: '" + db + "'\n projectId: "
          + cmObjectId.getIdNumber() + "\nContent: '" + content);
    }
    // Splits with this client's separator, so a file written on a client with a different
    // separator does not split into the same lines and fails to match.
    String[] lines = content.split(SYSTEMNEWLINE);
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Number of lines detected " + lines.length);
      if (lines.length > 0) {
        LOGGER.log(Level.FINEST, "db id from file '" + lines[0].equals(db) + "'");
      }
      if (lines.length > 1) {
        LOGGER.log(Level.FINEST, "cvid from file '" + Integer.parseInt(lines[1]) + "'");
      }
    }
    if ((lines.length > 1) && (lines[0].equals(db) || db.equals(lines[0] + "/db"))
        && cmObjectId.getIdNumber() == Integer.parseInt(lines[1])) {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "Content match");
      }
      return true;
    } else {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "Content does not match!");
      }
      return false;
    }
  }

  /**
   * Returns the name most recently chosen by a constructor, or null if no constructor has run yet.
   */
  protected static String getWorkAreaInfoFileName() {
    return fileName;
  }

  protected VMDate lastModified() {
    return new VMDate(VMFile.lastModified(this.waInfoFile));
  }

  protected String getPath() {
    return this.waInfoFile.getPath();
  }

  protected String getRootDirPath() {
    return this.waInfoFile.getParent();
  }

  protected boolean exists() {
    return this.waInfoFile.exists();
  }

  protected boolean delete() {
    return this.waInfoFile.delete();
  }

  /**
   * Makes the parent directory if needed, sets its permissions, writes the content, and returns
   * the new file's modification time.
   */
  protected VMDate create(ProjectObject project, String db) throws IOException {
    if (!this.waInfoFile.getParentFile().exists()) {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "Work area info file parent '" + this.waInfoFile.getParentFile().getPath()
            + "' does not exists, creating.");
      }
      this.waInfoFile.getParentFile().mkdirs();
    }
    // fix permissions
    if (project.isPrep()) {
      VMFilePermission permission = VMFilePermission.DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION;
      VMFile.setFilePermission(this.waInfoFile.getParentFile(), permission);
    }
    // Shared is applied after prep, so the directory of a project that is both ends up writable by
    // all.
    if (project.isShared()) {
      VMFilePermission permission = VMFilePermission.DIR_WRITABLE_BY_ALL;
      VMFile.setFilePermission(this.waInfoFile.getParentFile(), permission);
    }

    // The old file is deleted rather than overwritten, because an earlier create left it
    // non-writable.
    if (this.waInfoFile.exists()) {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "Work area info file '" + this.waInfoFile.getPath() + "' exists, delete it.");
      }
      this.waInfoFile.delete();
    }
    // With REPORT, a character that can't be encoded makes the write fail with an IOException
    // instead of being replaced.
    CharsetEncoder encoder = Charset.forName("UTF-8").newEncoder();
    encoder.onMalformedInput(CodingErrorAction.REPORT);
    encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
    OutputStreamWriter outWriter = new OutputStreamWriter(new FileOutputStream(this.waInfoFile), encoder);

    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST,
          "Writing content to work area info file '" + this.waInfoFile.getPath() + "'. "
              + getWorkAreaInfoContent(project, db));
    }
    outWriter.write(getWorkAreaInfoContent(project, db));
    outWriter.close();
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Hide work area info file '" + this.waInfoFile.getPath() + "'.");
    }
    VMFileUtils.setFileHidden(this.waInfoFile.getPath(), true);
    // change permission to read only
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Set non-writable work area info file '" + this.waInfoFile.getPath() + "'.");
    }
    // Passing false as ownerOnly clears write permission for everyone, not just the owner; this is
    // the last change before the timestamp is read.
    this.waInfoFile.setWritable(false, false);
    return lastModified();
  }

  /**
   * Uses only what a single read returns into a 10240-character buffer. An empty file, or any read
   * or UTF-8 decoding error, becomes CorruptWorkAreaId.
   */
  private String readFileContent() throws CorruptWorkAreaId {
    try {
      CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
      decoder.onMalformedInput(CodingErrorAction.REPORT);
      decoder.onUnmappableCharacter(CodingErrorAction.REPORT);

      InputStreamReader inStream = new InputStreamReader(new FileInputStream(this.waInfoFile), decoder);

      char[] buffer = new char[10240];
      int count = inStream.read(buffer);
      inStream.close();

      if (count <= 0) {
        throw new CorruptWorkAreaId();
      }

      return new String(buffer, 0, count);
    } catch (IOException e) {
      e.printStackTrace();
      throw new CorruptWorkAreaId();
    }
  }

  /**
   * Returns false both for a missing file and for content from another project or database; only
   * content that can't be read throws.
   */
  protected boolean checkFile(ProjectObject project, String db) throws CorruptWorkAreaId {
    // check if file exists
    if (!exists()) {
      return false;
    }
    // check if file matches the project
    String content = readFileContent();
    if (!compareWorkAreaInfoContext(project.getProject(), db, content)) {
      return false;
    }
    return true;
  }

  /**
   * Same check, but takes the project id directly instead of a ProjectObject, and logs each step.
   */
  protected boolean checkFile(CmObjectId cvmProjectId, String dbId) throws CorruptWorkAreaId {
    // check if file exists
    if (!exists()) {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "work area file does not exist '" + this.getPath() + "'");
      }
      return false;
    }
    // check if file matches the project
    String content = readFileContent();
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Managed to read work area file '" + this.getPath() + "'");
    }
    return compareWorkAreaInfoContext(cvmProjectId, dbId, content);
  }

  /**
   * Returns null when no file exists and throws CorruptWorkAreaId when there are fewer than three
   * lines. The ProjectObject is built from the id, the full name and an empty string; a
   * non-numeric second line throws NumberFormatException from the Integer constructor.
   */
  protected ProjectObject getProjectObjectFromInfoFile() throws CorruptWorkAreaId {
    // check if file exists
    if (!exists()) {
      return null;
    }
    String[] lines = readFileContent().split(WorkAreaInfoFile.SYSTEMNEWLINE);
    if (lines.length < 3) {
      throw new CorruptWorkAreaId();
    }
    CmObjectId projectId = new CmObjectId(new Integer(lines[1]));
    return new ProjectObject(projectId, lines[2], "");
  }

  /**
   * Returns null when no file exists. Content made only of separators splits into no elements and
   * throws CorruptWorkAreaId.
   */
  protected String getDatabaseFromInfoFile() throws CorruptWorkAreaId {
    if (!exists()) {
      return null;
    }
    String[] lines = readFileContent().split(WorkAreaInfoFile.SYSTEMNEWLINE);
    if (lines.length < 1) {
      throw new CorruptWorkAreaId();
    }
    return lines[0];
  }

  /**
   * Looks only in the given directory, never in its parents; returns null when the file is not
   * there.
   */
  protected static WorkAreaInfoFile getWorkAreaInfoFileFromExactPath(String startPath) {
    WorkAreaInfoFile waInfoFile = new WorkAreaInfoFile(startPath);
    if (waInfoFile.exists()) {
      return waInfoFile;
    } else {
      return null;
    }
  }

  /**
   * Checks startPath and then each parent in turn, returning the nearest directory that holds the
   * file. The walk stops before the file system root: "/a/b" checks "/a/b" and "/a", then returns
   * null if neither has the file. Each parent is made absolute before the recursive call.
   */
  protected static WorkAreaInfoFile getWorkAreaInfoFileFromPath(String startPath) {
    File rootPath = new File(startPath);
    if (rootPath.getParent() == null) {
      return null;
    }
    WorkAreaInfoFile waInfoFile = new WorkAreaInfoFile(startPath);
    if (waInfoFile.exists()) {
      return waInfoFile;
    } else {
      return WorkAreaInfoFile.getWorkAreaInfoFileFromPath(rootPath.getParentFile().getAbsolutePath());
    }
  }

  /**
   * Starts the same upward search at synchroPathStr/project.
   */
  protected static WorkAreaInfoFile getWorkAreaInfoFileFromPath(String synchroPathStr, String project) {
    File rootPath = new File(synchroPathStr, project);
    return WorkAreaInfoFile.getWorkAreaInfoFileFromPath(rootPath.getPath());
  }

  @Override
  public boolean equals(Object obj) {
    // Two instances are equal when their File paths are equal under File.equals, and hashCode uses
    // the same File, so the two stay consistent.
    if (!(obj instanceof WorkAreaInfoFile)) {
      return false;
    }
    return this.waInfoFile.equals(((WorkAreaInfoFile) obj).waInfoFile);
  }

  @Override
  public int hashCode() {
    return this.waInfoFile.hashCode();
  }
}
